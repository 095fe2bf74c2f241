// Stand-in for the SmartRefreshLayout 1.0 library (not served by any registry): the layout as its listeners see it.
package com.scwang.smartrefresh.layout.api;

/**
 * What a refresh or load-more listener receives: the layout that started it, to end the state.
 */
public interface RefreshLayout {

    /** Starts a refresh as if pulled down (posted to the main thread); false when one is running. */
    boolean autoRefresh();

    /** Ends a running refresh; does nothing otherwise. */
    void finishRefresh();

    /** Ends a running load-more; does nothing otherwise. */
    void finishLoadmore();

    /** Whether pulling up at the end of the content loads more. */
    void setEnableLoadmore(boolean enable);
}
