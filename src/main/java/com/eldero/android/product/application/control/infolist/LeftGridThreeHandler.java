/*
 * Routes IndexFrameModel and InfoListModel replies to LeftGridThreeFragment. Message 123 carries a
 * menu list, and only a non-empty one dismisses the progress dialog and refreshes the grid, so a
 * null or empty reply leaves the shown items unchanged. A frames-done message dismisses the dialog
 * and asks for the local frames again. An open-info message turns the entity into a fragment
 * through InfoRouter and shows it when the host is a SlideMenuActivity. Any other message just
 * dismisses the dialog.
 */
package com.eldero.android.product.application.control.infolist;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.eldero.android.product.components.InfoRouter;
import com.eldero.android.product.components.base.indexFrame.model.IndexFrameEntity;
import com.eldero.android.product.components.base.indexFrame.model.IndexFrameModel;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.base.infoList.model.InfoListModel;

import java.util.ArrayList;

class LeftGridThreeHandler extends Handler {
	final LeftGridThreeFragment fragment;

	LeftGridThreeHandler(LeftGridThreeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 123) {
			fragment.newMenuItems = (ArrayList<IndexFrameEntity>) msg.obj;
			if (fragment.newMenuItems == null || fragment.newMenuItems.size() <= 0) {
			} else {
				fragment.progressDialog.dismiss();
				fragment.updateList();
			}
		} else if (msg.what == IndexFrameModel.MSG_FRAME_DONE) {
			fragment.progressDialog.dismiss();
			fragment.model.loadLocalFrames();

		} else if (msg.what == InfoListModel.MSG_OPEN_INFO) {
			InfoListEntity infoListEntity = (InfoListEntity) msg.obj;
			Fragment contentFragment = InfoRouter.createFragment(fragment.getActivity(), infoListEntity, "", "");
			if (fragment.getActivity() != null && fragment.getActivity() instanceof SlideMenuActivity) {
				if (contentFragment != null) {
					((SlideMenuActivity) fragment.getActivity()).switchContent(contentFragment);
				}
			}

		} else {
			fragment.progressDialog.dismiss();
		}
	}
}
