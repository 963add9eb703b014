// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): called when the user pulls
// the content down past its top.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshlayout);
}
