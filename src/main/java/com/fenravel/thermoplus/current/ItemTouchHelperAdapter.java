/*
 * Callbacks a list adapter implements so ItemTouchHelperCallback can forward drags, swipes,
 * selection changes, clears and off-screen position swaps.
 */
package com.fenravel.thermoplus.current;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemTouchHelperAdapter {

  void onDataSwap(int from, int to);

  void onItemMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target);

  void onItemSwiped(RecyclerView.ViewHolder vh);

  void onItemSelectedChanged(RecyclerView.ViewHolder vh, int actionState);

  void onItemClear(RecyclerView.ViewHolder vh);

}
