// Stand-in for MaterialRefreshLayout (com.cjj): a plain pull-to-refresh / pull-up-to-load-more FrameLayout.
package com.cjj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Wraps one scrolling child. Pulling down while the child is at its top and releasing past a
 * threshold calls onRefresh; pulling up at its bottom (when load more is on) calls
 * onRefreshLoadMore. A spinner shows until finishRefresh / finishRefreshLoadMore (c / d).
 */
public class MaterialRefreshLayout extends FrameLayout {
    private static final int IDLE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;

    private MaterialRefreshListener listener;
    private boolean loadMore;
    private boolean refreshing;
    private boolean loadingMore;
    private ProgressBar headSpinner;
    private ProgressBar footSpinner;
    private final int touchSlop;
    private final float threshold;
    private float downY;
    private int mode = IDLE;
    private float offset;

    public MaterialRefreshLayout(Context context) {
        this(context, null);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = 64f * context.getResources().getDisplayMetrics().density;
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        this.listener = listener;
    }

    /** Turns pull-up-to-load-more on or off. */
    public void setLoadMore(boolean enabled) {
        this.loadMore = enabled;
    }

    /** Starts a refresh as if the user had pulled down. */
    public void autoRefresh() {
        startRefresh();
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /** Ends the refresh spinner. */
    public void finishRefresh() {
        refreshing = false;
        updateSpinners();
    }

    /** Ends the load-more spinner. */
    public void finishRefreshLoadMore() {
        loadingMore = false;
        updateSpinners();
    }

    /** Same as finishRefresh. */
    public void c() {
        finishRefresh();
    }

    /** Same as finishRefreshLoadMore. */
    public void d() {
        finishRefreshLoadMore();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing || loadingMore) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                mode = IDLE;
                offset = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                mode = detect(ev.getY() - downY);
                return mode != IDLE;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mode == IDLE) {
            if (!isEnabled() || refreshing || loadingMore) {
                return super.onTouchEvent(ev);
            }
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downY = ev.getY();
                offset = 0;
                return true;
            }
            if (ev.getActionMasked() != MotionEvent.ACTION_MOVE) {
                return true;
            }
            mode = detect(ev.getY() - downY);
            if (mode == IDLE) {
                return true;
            }
        }
        View content = content();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dy = (ev.getY() - downY) / 2f;
                offset = mode == PULL_DOWN ? Math.max(0f, dy) : Math.min(0f, dy);
                if (content != null) {
                    content.setTranslationY(offset);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (content != null) {
                    content.setTranslationY(0f);
                }
                boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(offset) >= threshold;
                int was = mode;
                mode = IDLE;
                offset = 0;
                if (released) {
                    if (was == PULL_DOWN) {
                        startRefresh();
                    } else {
                        startLoadMore();
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private int detect(float dy) {
        View content = content();
        if (dy > touchSlop && (content == null || !content.canScrollVertically(-1))) {
            return PULL_DOWN;
        }
        if (dy < -touchSlop && loadMore && (content == null || !content.canScrollVertically(1))) {
            return PULL_UP;
        }
        return IDLE;
    }

    private void startRefresh() {
        if (refreshing || loadingMore) {
            return;
        }
        refreshing = true;
        updateSpinners();
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        if (refreshing || loadingMore || !loadMore) {
            return;
        }
        loadingMore = true;
        updateSpinners();
        if (listener != null) {
            listener.onRefreshLoadMore(this);
        }
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headSpinner && child != footSpinner) {
                return child;
            }
        }
        return null;
    }

    /**
     * The spinners are plain indeterminate ProgressBars, added on first use as extra children of
     * this layout, while the MaterialRefreshLayout library shows its own animated Material header
     * and footer views.
     */
    private void updateSpinners() {
        if (headSpinner == null) {
            headSpinner = spinner(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            footSpinner = spinner(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        }
        headSpinner.setVisibility(refreshing ? VISIBLE : GONE);
        footSpinner.setVisibility(loadingMore ? VISIBLE : GONE);
    }

    private ProgressBar spinner(int gravity) {
        ProgressBar bar = new ProgressBar(getContext());
        bar.setIndeterminate(true);
        bar.setVisibility(GONE);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity);
        addView(bar, lp);
        return bar;
    }
}
