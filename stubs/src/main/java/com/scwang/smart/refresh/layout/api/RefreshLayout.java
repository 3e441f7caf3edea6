// Stand-in for SmartRefreshLayout's layout interface (see SmartRefreshLayout).
package com.scwang.smart.refresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();
}
