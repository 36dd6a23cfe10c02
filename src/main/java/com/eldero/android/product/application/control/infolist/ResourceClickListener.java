/*
 * On tap, opens WrapFragmentActivity with the integer extra type 8 and a nested bundle holding
 * InfoListFragment's resourceId. It does the same as InfoListClickListener does for
 * InfoListFragment2.
 */
package com.eldero.android.product.application.control.infolist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eldero.android.product.components.WrapFragmentActivity;

/**
 * 搜索监听
 */
class ResourceClickListener implements View.OnClickListener {
    final InfoListFragment fragment;

    ResourceClickListener(InfoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), WrapFragmentActivity.class);
        intent.putExtra("type", 8);
        Bundle bundle = new Bundle();
        bundle.putString("resourceid", fragment.resourceId);
        intent.putExtra("bundle", bundle);
        fragment.startActivity(intent);
    }
}
