// Stand-in for the SmartRefreshLayout 1.0 library (not served by any registry): the load-more callback.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener {

    /** Called on the main thread when a load-more starts; end it with refreshlayout.finishLoadmore(). */
    void onLoadmore(RefreshLayout refreshlayout);
}
