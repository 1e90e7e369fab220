/*
 * An ItemTouchHelper callback for a DeviceAdapter list: vertical drag reorders rows through the
 * adapter, and a left swipe reveals a two-button menu (move up, move down) drawn in the space the
 * row leaves. The swipe never completes. Instead, onChildDraw pins a row released past 60% of
 * MenuWidth at -MenuWidth, storing it in lastViewHolder, which stays null while no menu is open.
 * While lastViewHolder is set, this object's touch-listener methods take every touch. A touch
 * inside upRect or downRect swaps the row with its neighbour, and any touch closes the menu
 * through closeMenu. drawMenu recomputes both hit rects on each frame, so they match the last
 * drawn position.
 */
package com.fenravel.thermoplus.current;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenravel.thermoplus.MyApplication;
import com.fenravel.thermoplus.R;

public class ItemTouchHelperCallback extends ItemTouchHelper.Callback
    implements RecyclerView.OnItemTouchListener {
  private static final String TAG = "ItemTouchHelperCallback";
  private static final boolean animateToOpen = false;
  private final DeviceAdapter mAdapter;
  private final Handler mHandler;
  private final RecyclerView recyclerView;

  private final Drawable upButton;
  private final Drawable downButton;
  private final Drawable upDisables;
  private final Drawable downDisables;
  private final Paint mPaint;
  private final RectF upRect;
  private final RectF downRect;
  /**
   * Width of the revealed menu, 122dp in pixels; an active drag is clamped to it and an open menu
   * rests at -MenuWidth.
   */
  public final float MenuWidth;
  /**
   * Fraction of MenuWidth a released swipe must pass to stay open: with MenuWidth 300px, dX must
   * go below -180px.
   */
  private static final float expandedThreshold = 0.6f;
  /**
   * Offset remembered across released frames; 0 or above means the menu is closed, below
   * -MenuWidth*expandedThreshold means it is held open.
   */
  private float fingerUpDx = 0;

  public ItemTouchHelperCallback(DeviceAdapter adapter, RecyclerView recyclerView) {
    mAdapter = adapter;
    mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    mHandler = new Handler(Looper.getMainLooper());
    this.recyclerView = recyclerView;
    upButton = ContextCompat.getDrawable(recyclerView.getContext(), R.drawable.ic_up_enable);
    downButton = ContextCompat.getDrawable(recyclerView.getContext(), R.drawable.ic_down_enable);
    upDisables = ContextCompat.getDrawable(recyclerView.getContext(), R.drawable.ic_up_disables);
    downDisables =
        ContextCompat.getDrawable(recyclerView.getContext(), R.drawable.ic_down_disables);
    upRect = new RectF();
    downRect = new RectF();
    MenuWidth = dp2px(122);
  }

  /**
   * Converts with the application's display metrics, not the RecyclerView's context.
   */
  private float dp2px(int size) {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size,
        MyApplication.getInstance().getResources().getDisplayMetrics());
  }

  @Override public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder vh) {
    // Vertical drag reorders rows; a left swipe reveals the up/down menu.
    return makeMovementFlags(ItemTouchHelper.DOWN | ItemTouchHelper.UP, ItemTouchHelper.LEFT);
  }

  /**
   * Returning true tells ItemTouchHelper the move was accepted; the data reorder itself is left to
   * the adapter's onItemMove.
   */
  @Override public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source,
      RecyclerView.ViewHolder target) {
    mAdapter.onItemMove(source, target);
    return true;
  }

  //恢复到初始状态时（Action = Idle）调用该方法
  @Override public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
    super.clearView(recyclerView, viewHolder); //恢复
    // With a menu open, onItemClear is deferred to closeMenu and only the row's translation is
    // reset here.
    if (lastViewHolder == null) {
      mAdapter.onItemClear(viewHolder);
    } else {
      viewHolder.itemView.setTranslationX(0);
    }
  }

  /**
   * While a menu is open, take over touches so its buttons can be handled.
   */
  @Override public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
    if (lastViewHolder != null) {
      // Handled here as well because the intercepted event itself never reaches onTouchEvent, so
      // the first touch (usually the down) acts at once.
      onTouchEvent(rv, e);
      return true;
    }
    return false;
  }

  @Override public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    // Every event handled here, whatever its action, closes the menu; a point inside a hit rect
    // first moves the row. Example: menu open on position 0, a tap in upRect calls swap(0, -1),
    // which changes nothing.
    if (lastViewHolder != null) {
      int currentPosition = lastViewHolder.getAdapterPosition();
      if (downRect.contains((int) e.getX(), (int) e.getY())) {  //下移
        swap(currentPosition, currentPosition + 1);
      } else if (upRect.contains((int) e.getX(), (int) e.getY())) { //上移
        swap(currentPosition, currentPosition - 1);
      }
      closeMenu();
    }
  }

  @Override
  public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

  }

  @Override
  public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
      float dX, float dY, int actionState, boolean isCurrentlyActive) {

    if (isCurrentlyActive) {//onTouch 时调用
      drawMenu(viewHolder, c);
      // While the finger is down, the row can slide left by at most MenuWidth.
      super.onChildDraw(c, recyclerView, viewHolder, Math.max(-MenuWidth, dX), dY, actionState,
          isCurrentlyActive);
    } else {//released
      float tmpFingerUpDx = fingerUpDx;
      float realdx;
      // With MenuWidth 300: menu closed (fingerUpDx 0) and release at dX -200 (< -180) opens it,
      // storing -200 and drawing at -300; a release at dX -100 takes the last branch, so the row
      // follows the spring-back to 0.
      if (tmpFingerUpDx >= 0 && dX < -MenuWidth * expandedThreshold) {
        // swiped past the threshold, keep the menu open
        fingerUpDx = Math.max(dX, -MenuWidth);
        realdx = -MenuWidth;
        lastViewHolder = viewHolder;
      } else if (tmpFingerUpDx < -MenuWidth * expandedThreshold) {
        // menu was open, settle back from the open position
        realdx = makeDx(dX);
        if (dX >= 0) {
          fingerUpDx = 0;
        }
      } else {
        realdx = dX;
        fingerUpDx = dX;
      }
      drawMenu(viewHolder, c);
      super.onChildDraw(c, recyclerView, viewHolder, realdx, dY, actionState, isCurrentlyActive);
    }
  }

  private float makeDx(float dx) {
    if (dx >= 0) {
      return -MenuWidth;
    } else {
      // Keeps an open row near -MenuWidth while the library animates dX back to 0. Example:
      // MenuWidth 300, fingerUpDx -240, dX -120 gives factor 60/300 = 0.2, delta 120, result -240
      // - 24 = -264, moving toward -300 as dX rises.
      double tmpAddPro = Math.abs(MenuWidth + fingerUpDx) / MenuWidth;
      double tmpRealdx = dx - fingerUpDx;
      return (float) (fingerUpDx - tmpRealdx * tmpAddPro);
    }
  }

  private void drawMenu(RecyclerView.ViewHolder viewHolder, Canvas c) {
    int savedCount = c.save();
    // Right edge of the shifted row; the icons sit past it in the strip the left shift reveals.
    float absX = viewHolder.itemView.getX() + viewHolder.itemView.getWidth();
    float absY = viewHolder.itemView.getY();

    float iconLeft = absX + dp2px(32);
    float iconTop = absY + (viewHolder.itemView.getHeight() - dp2px(24)) * 0.5f;
    // Up hit area: 66dp wide from the row's right edge, reaching 12dp above and below the 24dp
    // icon.
    upRect.set(absX, iconTop - dp2px(12), absX + dp2px(66), iconTop + dp2px(36));
    mPaint.setColor(0xffff0000);

    // The first row cannot move up, so its up icon is drawn disabled; its hit rect is still set
    // and swap ignores the out-of-range move.
    if (viewHolder.getAdapterPosition() == 0) {
      upDisables.setBounds((int) iconLeft, (int) iconTop, (int) (iconLeft + dp2px(24)),
          (int) (iconTop + dp2px(24)));
      upDisables.draw(c);
    } else {
      upButton.setBounds((int) iconLeft, (int) iconTop, (int) (iconLeft + dp2px(24)),
          (int) (iconTop + dp2px(24)));
      upButton.draw(c);
    }

    iconLeft += dp2px(44);
    // The down icon starts 44dp after the up icon (76dp from the edge), and its hit rect runs from
    // 66dp to 132dp, so the two rects meet without overlapping.
    downRect.set(iconLeft - dp2px(10), iconTop - dp2px(12), iconLeft + dp2px(56),
        iconTop + dp2px(36));
    mPaint.setColor(0xff00ff00);

    // The last row gets a disabled down icon, matching the range check in swap.
    if (viewHolder.getAdapterPosition() == mAdapter.getItemCount() - 1) {
      downDisables.setBounds((int) (iconLeft), (int) (iconTop), (int) (iconLeft + dp2px(24)),
          (int) (iconTop + dp2px(24)));
      downDisables.draw(c);
    } else {
      downButton.setBounds((int) (iconLeft), (int) (iconTop), (int) (iconLeft + dp2px(24)),
          (int) (iconTop + dp2px(24)));
      downButton.draw(c);
    }

    c.restoreToCount(savedCount);
  }

  @Override
  public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
      float dX, float dY, int actionState, boolean isCurrentlyActive) {
    // Drawn again in the over-children pass, so neighbouring rows cannot paint over the icons.
    drawMenu(viewHolder, c);
  }

  //滑动事件
  @Override public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
    // A release does not reach here, because the threshold and escape velocity below are set out
    // of reach.
    mAdapter.onItemSwiped(viewHolder);
  }

  //选中Item时会调用
  @Override public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
    // viewHolder is null when the action returns to idle, so only real selections reach the
    // adapter.
    if (viewHolder != null) {
      mAdapter.onItemSelectedChanged(viewHolder, actionState);
    }

    super.onSelectedChanged(viewHolder, actionState);
  }

  /**
   * Together with getSwipeThreshold this stops any fling or distance from dismissing a row; it
   * springs back, and onChildDraw decides whether the menu stays open.
   */
  @Override public float getSwipeEscapeVelocity(float defaultValue) {
    return Integer.MAX_VALUE;
  }

  @Override public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
    return Integer.MAX_VALUE;
  }

  //-------------------------------------------- swipe --------------------------------------------
  private RecyclerView.ViewHolder lastViewHolder;

  private RecyclerView.ViewHolder findViewHolder(int position) {
    if (recyclerView == null) {
      return null;
    }

    // Assumes a LinearLayoutManager; findViewByPosition gives null for rows not laid out,
    // including -1 or past the end.
    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
    if (manager == null) {
      return null;
    }
    View v = manager.findViewByPosition(position);
    if (v == null) {
      return null;
    }

    return recyclerView.getChildViewHolder(v);
  }

  private void swap(int from, int to) {
    // A visible neighbour is moved through onItemMove with view holders; an off-screen one within
    // 0..count-1 is swapped by position; anything else is ignored.
    RecyclerView.ViewHolder toViewHolder = findViewHolder(to);
    if (toViewHolder != null) {
      mAdapter.onItemMove(lastViewHolder, toViewHolder);
    } else if (to < mAdapter.getItemCount() && to >= 0) {
      mAdapter.onDataSwap(from, to);
    }
  }

  private void openMenu() {
  }

  private void closeMenu() {
    if (lastViewHolder == null) {
      return;
    }
    // The adapter receives the clear deferred by clearView, then notifyItemChanged rebinds the row
    // so it is redrawn at rest.
    mAdapter.onItemClear(lastViewHolder);
    mAdapter.notifyItemChanged(lastViewHolder.getAdapterPosition());
    lastViewHolder = null;
  }

  interface ItemExpandListener {
    public void onExpanded(final RecyclerView.ViewHolder viewHolder);

    public void onUnExpanded(final RecyclerView.ViewHolder viewHolder);
  }
}
