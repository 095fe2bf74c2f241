// Stand-in for the SmartRefreshLayout 1.0 library (not served by any registry): the states of the layout.
package com.scwang.smartrefresh.layout.constant;

/**
 * States of a SmartRefreshLayout; the header and the footer show a text for each.
 */
public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    PullUpToLoad,
    ReleaseToLoad,
    Loading;

    /** A refresh or a load-more is running until it is finished. */
    public boolean isWorking() {
        return this == Refreshing || this == Loading;
    }
}
