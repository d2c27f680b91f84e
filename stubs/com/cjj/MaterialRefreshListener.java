// Stand-in for MaterialRefreshLayout (com.cjj): a plain pull-to-refresh / pull-up-to-load-more FrameLayout.
package com.cjj;

/**
 * Hears a refresh (pull down) and a load more (pull up). The app names these hooks two ways:
 * onRefresh / onRefreshLoadMore, or a / b; override either pair.
 */
public abstract class MaterialRefreshListener {
    /** A pull down was released: reload. Calls a(layout) unless overridden. */
    public void onRefresh(MaterialRefreshLayout layout) {
        a(layout);
    }

    /** A pull up was released: load the next page. Calls b(layout) unless overridden. */
    public void onRefreshLoadMore(MaterialRefreshLayout layout) {
        b(layout);
    }

    /** Same as onRefresh. */
    public void a(MaterialRefreshLayout layout) {
    }

    /** Same as onRefreshLoadMore. */
    public void b(MaterialRefreshLayout layout) {
    }
}
