/*
 * Switches InfoListFragment2 into refresh mode and reloads the first page. The flags are set first
 * so that loadPage sends no cursor and updateList replaces the list instead of appending.
 */
package com.eldero.android.product.application.control.infolist;

import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;

class InfoListRefreshListener implements SingleLayoutListView.OnRefreshListener {
    final InfoListFragment2 fragment;

    InfoListRefreshListener(InfoListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.isRefreshing = true;
        fragment.isLoadingMore = false;
        fragment.loadPage();
    }
}
