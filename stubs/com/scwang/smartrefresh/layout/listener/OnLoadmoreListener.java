// Stand-in for SmartRefreshLayout 1.0's OnLoadmoreListener: told when the user pulls for more at the end of the list.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshLayout);
}
