/*
 * Applies InfoListModel replies to InfoListFragment. A loaded list ends the load-more indicator,
 * clearing its failed mark, or the refresh indicator; it then sets hasNoDataView, stores the page
 * in pendingList and calls refreshList. Message 123 stores and refreshes without touching the
 * indicators or the flag. Any other reply ends the indicator, marks load-more as failed, and shows
 * the no-data view only while infoList is empty.
 */
package com.eldero.android.product.application.control.infolist;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.base.infoList.model.InfoListModel;

import java.util.ArrayList;

/**
 * 处理列表加载回调 Title: ListFragmentHandler
 */
class ListFragmentHandler extends Handler {
    final InfoListFragment fragment;

    ListFragmentHandler(InfoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == InfoListModel.MSG_LIST_LOADED) {
            if (fragment.isLoadingMore) {
                fragment.listView.setLoadFailed(false);
                fragment.listView.onLoadMoreComplete();
            } else {
                fragment.listView.onRefreshComplete();
            }
            fragment.hasNoDataView = true;
            // pendingList is replaced, not merged, so refreshList takes each page before the next
            // reply is handled.
            fragment.pendingList = (ArrayList<InfoListEntity>) msg.obj;

            fragment.refreshList();
        } else if (msg.what == 123) {
            fragment.pendingList = (ArrayList<InfoListEntity>) msg.obj;

            fragment.refreshList();
        } else {
            if (fragment.isLoadingMore) {
                fragment.listView.setLoadFailed(true);
                fragment.listView.onLoadMoreComplete();
            } else {
                fragment.listView.onRefreshComplete();
            }
            // 有数据时隐藏无数据提示
            if (fragment.infoList.size() > 0) {
                fragment.noDataLayout.setVisibility(View.GONE);
            } else {
                fragment.noDataLayout.setVisibility(View.VISIBLE);
            }
        }
        super.handleMessage(msg);
    }
}
