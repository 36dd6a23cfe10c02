/*
 * Opens the tapped entry in the screen that InfoRouter builds for it, after recording the entry's
 * dataList index in the fragment.
 */
package com.eldero.android.product.application.control.infolist;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.product.components.InfoRouter;

class InfoListItemClickListener implements AdapterView.OnItemClickListener {
    final InfoListFragment2 fragment;

    InfoListItemClickListener(InfoListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        fragment.adapter.notifyDataSetChanged();
        // Subtracting 2 maps position 2 to dataList index 0.
        fragment.selectedPosition = position - 2;
        // 点击列表头部时位置为负，不处理
        if (fragment.selectedPosition < 0) {
            return;
        }
        Intent intent = InfoRouter.createIntent(fragment.getActivity(), fragment.dataList.get(fragment.selectedPosition), "", "");
        if (intent != null) {
            // A nested list starts the activity from its parent fragment, so the result for
            // request code 3 goes to the parent's onActivityResult.
            if (fragment.getParentFragment() != null)
                fragment.getParentFragment().startActivityForResult(intent, 3);
            else
                fragment.startActivityForResult(intent, 3);

        }
    }
}
