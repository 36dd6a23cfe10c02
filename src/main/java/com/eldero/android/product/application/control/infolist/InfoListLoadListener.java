/*
 * Switches InfoListFragment2 into load-more mode and requests the next page. The flags are set
 * first because loadPage picks the cursor and request type from them.
 */
package com.eldero.android.product.application.control.infolist;

import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;

class InfoListLoadListener implements SingleLayoutListView.OnLoadMoreListener {
    final InfoListFragment2 fragment;

    InfoListLoadListener(InfoListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.isLoadingMore = true;
        fragment.isRefreshing = false;
        fragment.loadPage();
    }
}
