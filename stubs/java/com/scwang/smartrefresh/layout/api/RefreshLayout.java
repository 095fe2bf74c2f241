// Stand-in for the SmartRefreshLayout 1.0 library (not served by any registry): the layout as its listeners see it.
package com.scwang.smartrefresh.layout.api;

/**
 * What a refresh or load-more listener receives: the layout that started it.
 */
public interface RefreshLayout {
}
