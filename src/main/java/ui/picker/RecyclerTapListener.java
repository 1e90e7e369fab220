/*
 * Turns single taps on a RecyclerView into two callbacks: a tap that the StickyHeaderDecoration
 * resolves to a position goes to onChildClick, and a tap on a list item goes to onItemClick. Every
 * intercepted event passes through the gesture detector, and a single tap is claimed once it has
 * been handled.
 */
package ui.picker;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.decoration.StickyHeaderDecoration;

public abstract class RecyclerTapListener extends RecyclerView.SimpleOnItemTouchListener {

    private RecyclerView recyclerView;
    private GestureDetectorCompat gestureDetector;
    private StickyHeaderDecoration gestureListener;

    public RecyclerTapListener (RecyclerView recyclerView, StickyHeaderDecoration gestureListener) {
        this.recyclerView = recyclerView;
        this.gestureListener = gestureListener;

        gestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // The decoration's hit test runs first; any result other than NO_POSITION is used
                // as a RecyclerView child index and turned into an adapter position.
                int position = gestureListener.findItemAt((int)e.getX(), (int)e.getY());
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Only linear layout managers are handled; with any other layout manager no
                // callback runs.
                if (!(layoutManager instanceof LinearLayoutManager))
                    return false;

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager)layoutManager;

                if (position != RecyclerView.NO_POSITION) {
                    View child = recyclerView.getChildAt(position);
                    int index = recyclerView.getChildAdapterPosition(child);

                    RecyclerTapListener.this.onChildClick(index);
                }
                else {
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null)
                        onItemClick(linearLayoutManager.getPosition(child));
                }

                return true;
            }
        });
    }

    public abstract void onItemClick(int index);

    public abstract void onChildClick(int index);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            // Returning true claims the event from the RecyclerView's children.
            return gestureDetector.onTouchEvent(e);
    }
}
