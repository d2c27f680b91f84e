/*
 * A LinearLayout for use inside a NestedScrollView that, while a touch gesture is in progress,
 * tells the scroll view not to intercept events, so its children keep the drag; on finger-up it
 * lets the scroll view intercept again. setScollView must be called before the first touch
 * arrives.
 */
package cn.seldenor.ezcx.client.apublic.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 用于在nestedScrollView里面自定义的控件
 */

public class MapLinearLayout extends LinearLayout {
    /**
     * The parent scroll view whose interception is toggled; it stays null until setScollView is
     * called.
     */
    private NestedScrollView scrollView;

    public MapLinearLayout(Context context) {
        super(context);
    }

    public MapLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MapLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP)
            scrollView.requestDisallowInterceptTouchEvent(false);
        else scrollView.requestDisallowInterceptTouchEvent(true);
        // Returning false passes every event on to the children; this layout only changes what the
        // parent may intercept.
        return false;
    }

    public void setScollView(NestedScrollView scollView) {
        this.scrollView = scollView;
    }
}
