/*
 * Opens the tapped entry of InfoListFragment through InfoRouter, in the same way
 * InfoListItemClickListener does for InfoListFragment2.
 */
package com.eldero.android.product.application.control.infolist;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.product.components.InfoRouter;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final InfoListFragment fragment;

    ItemClickListener(InfoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                            long arg3) {
        fragment.listAdapter.notifyDataSetChanged();
        // Subtracting 2 maps position 2 to infoList index 0; lower positions give a negative index
        // and are ignored.
        fragment.clickedPosition = position - 2;
        if (fragment.clickedPosition >= 0) {
        Intent intent = InfoRouter.createIntent(fragment.getActivity(),
                fragment.infoList.get(fragment.clickedPosition), "", "");
        if (intent != null) {
            // From a nested fragment, the parent starts the activity, so the parent receives the
            // result for request code 3.
            if (fragment.getParentFragment() != null)
                fragment.getParentFragment().startActivityForResult(intent, 3);
            else
                fragment.startActivityForResult(intent, 3);

        }
        }
    }
}
