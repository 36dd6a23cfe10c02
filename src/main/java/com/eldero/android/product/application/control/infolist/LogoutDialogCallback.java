/*
 * Button callback for RightMenuFragment's logout dialog. Confirm dismisses the dialog, clears
 * subscriptions, logs out by user type and resets the fragment's avatar, name text and loggedIn
 * flag to the logged-out state that refreshUserInfo also shows. Cancel only dismisses.
 */
package com.eldero.android.product.application.control.infolist;

import com.eldero.android.R;
import com.eldero.android.platform.widget.materialdialogs.MaterialDialog;
import com.eldero.android.product.components.base.subscribe.model.SubscribeModel;

class LogoutDialogCallback extends MaterialDialog.ButtonCallback {
	final RightMenuFragment fragment;

	LogoutDialogCallback(RightMenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPositive(MaterialDialog dialog) {// 确定点击事件
		dialog.dismiss();

		new SubscribeModel(this.fragment.getActivity(), null).clearSubscriptions();
		// userInfo is non-null here: the dialog opens only while loggedIn is true, and
		// refreshUserInfo sets that only with a non-null userInfo.
		this.fragment.userModel.logout(this.fragment.userInfo.getType());
		this.fragment.avatarView.setImageResource(R.drawable.product_right_user_avatar);
		this.fragment.userNameView.setText("立即登录");
		this.fragment.loggedIn = false;
	}

	@Override
	public void onNegative(MaterialDialog dialog) {// 取消点击事件
		dialog.dismiss();
	}
}
