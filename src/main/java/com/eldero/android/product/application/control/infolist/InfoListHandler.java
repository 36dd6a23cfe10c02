/*
 * Applies InfoListModel replies to InfoListFragment2. A loaded list ends the load-more indicator,
 * clearing its failed mark, or the refresh indicator; it then sets hasLoaded and hands the page to
 * updateList. Message 123 hands over a page without touching the indicators or hasLoaded. Any
 * other message ends the indicator, marks load-more as failed, and shows the no-data view only
 * while dataList is empty.
 */
package com.eldero.android.product.application.control.infolist;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.base.infoList.model.InfoListModel;

import java.util.ArrayList;

/**
 * 处理列表加载回调 Title: InfoListHandler
 */
class InfoListHandler extends Handler {
    final InfoListFragment2 fragment;

    InfoListHandler(InfoListFragment2 fragment) {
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
            fragment.hasLoaded = true;
            // newDataList is replaced, not merged, so each page is passed to updateList before the
            // next message is handled.
            fragment.newDataList = (ArrayList<InfoListEntity>) msg.obj;

            fragment.updateList();
        } else if (msg.what == 123) {
            fragment.newDataList = (ArrayList<InfoListEntity>) msg.obj;

            fragment.updateList();
        } else {
            if (fragment.isLoadingMore) {
                fragment.listView.setLoadFailed(true);
                fragment.listView.onLoadMoreComplete();
            } else {
                fragment.listView.onRefreshComplete();
            }
            // 有数据时隐藏无数据提示
            if (fragment.dataList.size() > 0) {
                fragment.noDataLayout.setVisibility(View.GONE);
            } else {
                fragment.noDataLayout.setVisibility(View.VISIBLE);
            }
        }
        super.handleMessage(msg);
    }
}
