// Stand-in for the SmartRefreshLayout 1.0 library (not served by any registry): the refresh callback.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {

    /** Called on the main thread when a refresh starts; end it with refreshlayout.finishRefresh(). */
    void onRefresh(RefreshLayout refreshlayout);
}
