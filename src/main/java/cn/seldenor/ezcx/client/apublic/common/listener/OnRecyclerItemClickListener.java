/*
 * Turns raw touches on a RecyclerView into taps and long presses on its rows. Each touch event
 * goes to a gesture detector. Its single-tap and long-press callbacks find the row under the touch
 * point and pass that row's holder to onItemClick or onItemLongClick. A touch that lands where
 * there is no row reports nothing.
 */
package cn.seldenor.ezcx.client.apublic.common.listener;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * A touch listener for a RecyclerView that reports taps and long presses on its rows, with the
 * row's holder. Add it with addOnItemTouchListener.
 */
public abstract class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private final RecyclerView recyclerView;
    /**
     * Built on the list's context, and fed every event that reaches either touch method below.
     */
    private final GestureDetectorCompat gestureDetector;

    public OnRecyclerItemClickListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        gestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                RecyclerView.ViewHolder holder = holderUnder(e);
                if (holder != null) {
                    onItemClick(holder);
                    // True tells the detector that the tap was used; a tap with no row under it
                    // returns false instead.
                    return true;
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                RecyclerView.ViewHolder holder = holderUnder(e);
                if (holder != null) {
                    onItemLongClick(holder);
                }
            }
        });
    }

    public abstract void onItemClick(RecyclerView.ViewHolder vh);

    public abstract void onItemLongClick(RecyclerView.ViewHolder vh);

    private RecyclerView.ViewHolder holderUnder(MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        // findChildViewUnder returns a direct child of the list, which is a row, so its holder is
        // that row's holder; it is null on empty space.
        return child == null ? null : recyclerView.getChildViewHolder(child);
    }

    /**
     * Watches the touches without taking them, so the rows' own buttons still work.
     */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    /**
     * Left empty, because the listener holds no state that a child's request would need to reset.
     */
    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
