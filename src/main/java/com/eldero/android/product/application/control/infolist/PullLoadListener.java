/*
 * Switches InfoListFragment to load-more mode by setting isLoadingMore and clearing isFirstPage,
 * so both flags are in place before loadPage requests the next page.
 */
package com.eldero.android.product.application.control.infolist;

import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;

class PullLoadListener implements SingleLayoutListView.OnLoadMoreListener {
    final InfoListFragment fragment;

    PullLoadListener(InfoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.isLoadingMore = true;
        fragment.isFirstPage = false;
        fragment.loadPage();
    }
}
