/*
 * On pull-to-refresh, puts InfoListFragment back on its first page and leaves load-more mode,
 * calls loadPage, and also reloads the header web view from headUrl.
 */
package com.eldero.android.product.application.control.infolist;

import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;

class PullRefreshListener implements SingleLayoutListView.OnRefreshListener {
    final InfoListFragment fragment;

    PullRefreshListener(InfoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.isFirstPage = true;
        fragment.isLoadingMore = false;
        fragment.loadPage();
        fragment.headWebView.loadUrl(fragment.headUrl);
    }
}
