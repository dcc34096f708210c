// Stand-in for SmartRefreshLayout 1.0's RefreshLayout: the layout as its listeners see it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    void setEnableRefresh(boolean enabled);

    void setEnableLoadmore(boolean enabled);

    void finishRefresh();

    void finishLoadmore();
}
