/*
 * Right side menu showing the user's name and avatar and a set of entries. onCreateView injects
 * the views, registers clicks and creates UserInfoModel, then refreshUserInfo reads the login type
 * and user info. onResume repeats that only when UserInfoModel.needRefresh is set. loggedIn
 * decides whether the avatar and subscription entries open a login screen or act directly.
 * avatarView, userNameView, userModel, userInfo and loggedIn are package-private so
 * AvatarLoadListener and LogoutDialogCallback can update them.
 */
package com.eldero.android.product.application.control.infolist;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.ClickUtil;
import com.eldero.android.platform.util.ImageLoaderUtil;
import com.eldero.android.platform.widget.materialdialogs.MaterialDialog;
import com.eldero.android.platform.widget.materialdialogs.Theme;
import com.eldero.android.product.application.control.activity.Opinion;
import com.eldero.android.product.application.control.activity.SettingActivity;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.favorite.activity.FavoriteListActivity;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.base.subscribe.activity.SubscribeMyListActivity;
import com.eldero.android.product.components.base.user.activity.UserCommonLogin;
import com.eldero.android.product.components.base.user.activity.UserGroupLogin;
import com.eldero.android.product.components.base.user.activity.UserPhoneLogin;
import com.eldero.android.product.components.base.user.activity.UserSocialLogin;
import com.eldero.android.product.components.base.user.model.UserInfoEntity;
import com.eldero.android.product.components.base.user.model.UserInfoModel;
import com.eldero.android.product.components.independent.offlineDownLoad.activity.OfflineMyList;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class RightMenuFragment extends Fragment implements View.OnClickListener {
	@ViewInject(R.id.home_right_user_avatar)
	ImageView avatarView;

	@ViewInject(R.id.user_avatar_default)
	private ImageView avatarImage;
	@ViewInject(R.id.user_avatar_linear)
	private LinearLayout avatarLayout;

	@ViewInject(R.id.home_right_user_name)
	TextView userNameView;

	@ViewInject(R.id.home_right_search)
	private RelativeLayout searchLayout;

	@ViewInject(R.id.home_right_subscribe)
	private RelativeLayout subscribeLayout;

	@ViewInject(R.id.home_right_message)
	private RelativeLayout messageLayout;

	@ViewInject(R.id.home_right_myfavor)
	private RelativeLayout favoriteLayout;

	@ViewInject(R.id.home_right_feedback)
	private RelativeLayout feedbackLayout;

	@ViewInject(R.id.home_right_settings)
	private RelativeLayout settingsLayout;

	@ViewInject(R.id.home_right_offlinedown)
	private RelativeLayout offlineLayout;

	private View rootView;
	/**
	 * Static and reassigned from "config_info" on every refreshUserInfo call, so all instances
	 * share the last one loaded.
	 */
	public static SharedPreferences preferences;
	UserInfoModel userModel;
	UserInfoEntity userInfo;
	/**
	 * Set by refreshUserInfo from whether user info exists, and cleared by LogoutDialogCallback
	 * after a confirmed logout.
	 */
	boolean loggedIn;

	/**
	 * Selects the login screen: "1", "2", "3" or "4". refreshUserInfo turns a missing or empty
	 * value into "4".
	 */
	private String loginType;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.product_tab_right, container, false);
		ViewUtils.inject(this, rootView);
		// initListeners must run first because it creates the userModel that refreshUserInfo
		// reads.
		initListeners();
		refreshUserInfo();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The flag is cleared only after the refresh, so one set flag causes exactly one refresh
		// here.
		if (UserInfoModel.needRefresh) {
			refreshUserInfo();
			UserInfoModel.needRefresh = false;
		}
	}

	private void initListeners() {
		avatarLayout.setOnClickListener(this);
		searchLayout.setOnClickListener(this);
		subscribeLayout.setOnClickListener(this);
		messageLayout.setOnClickListener(this);
		favoriteLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		settingsLayout.setOnClickListener(this);
		offlineLayout.setOnClickListener(this);

		userModel = new UserInfoModel(getActivity(), null);
	}

	public void refreshUserInfo() {
		preferences = getActivity().getSharedPreferences("config_info", Activity.MODE_PRIVATE);
		loginType = preferences.getString("login_type", "");
		// Example: no "login_type" saved gives "", which becomes "4", so a tap while logged out
		// opens UserGroupLogin.
		if ("".equals(loginType) || loginType == null) {
			loginType = "4";
		}
		userInfo = userModel.getUserInfo();

		if (userInfo != null) {

			loggedIn = true;
			userNameView.setText(userInfo.getUserName());
			// avatarView is reset to the default before the load. The head image loads into
			// avatarImage, and AvatarLoadListener copies a successful bitmap onto avatarView.
			avatarView.setImageResource(R.drawable.product_right_user_avatar);
			ImageLoaderUtil.loadImage(userInfo.getHeadUrl(), avatarImage, new AvatarLoadListener(this));
		} else {
			loggedIn = false;
			avatarView.setImageResource(R.drawable.product_right_user_avatar);
			userNameView.setText("立即登录");
		}
	}

	@Override
	public void onClick(View v) {

		// A tap that ClickUtil reports as a fast double click is dropped before any intent is
		// built.
		if (ClickUtil.isFastDoubleClick()) {
			return;
		}
		Intent intent = new Intent();
		switch (v.getId()) {
		// Acts only when hosted by SlideMenuActivity, whose content is then shown again.
		case R.id.back_rl:
			if (getActivity() instanceof SlideMenuActivity) {
				((SlideMenuActivity) getActivity()).showContent();
			}
			break;

		// Logged out: opens the login screen for loginType with request code 3. Logged in: asks
		// for confirmation, and LogoutDialogCallback does the logout.
		case R.id.user_avatar_linear:
			if (!loggedIn) {
				if ("2".equals(loginType)) { // 普通
					intent.setClass(getActivity(), UserCommonLogin.class);
				} else if ("1".equals(loginType)) { // 手机号
					intent.setClass(getActivity(), UserPhoneLogin.class);
				} else if ("3".equals(loginType)) {// 社交
					intent.setClass(getActivity(), UserSocialLogin.class);
				} else if ("4".equals(loginType)) {// 分群
					intent.setClass(getActivity(), UserGroupLogin.class);
				}
				startActivityForResult(intent, 3);

			} else {
				new MaterialDialog.Builder(getActivity()).theme(Theme.LIGHT).title("退出登录").content("是否退出登录？")
						.typeface(Typeface.DEFAULT, Typeface.DEFAULT).positiveText(R.string.sure)
						.negativeText(R.string.cancle).contentColor(Color.parseColor("#444344"))
						.callback(new LogoutDialogCallback(RightMenuFragment.this)).show();
			}
			break;
		// When logged out, the login screen gets a "tragetName" extra carrying the subscription
		// list's class name. It is started without a request code, so no result returns here.
		case R.id.home_right_subscribe: // 我的订阅
			if (loggedIn) {
				intent.setClass(getActivity(), SubscribeMyListActivity.class);
				startActivity(intent);
			} else {
				if ("2".equals(loginType)) { // 普通
					intent.setClass(getActivity(), UserCommonLogin.class);
				} else if ("1".equals(loginType)) { // 手机号
					intent.setClass(getActivity(), UserPhoneLogin.class);
				} else if ("3".equals(loginType)) {// 社交
					intent.setClass(getActivity(), UserSocialLogin.class);
				} else if ("4".equals(loginType)) {// 分群
					intent.setClass(getActivity(), UserGroupLogin.class);
				}
				intent.putExtra("tragetName",
						"com.eldero.android.product.components.base.subscribe.activity.SubscribeMyListActivity");
				startActivity(intent);
			}
			break;

		// Type 7 with backType 2 in a nested "bundle" extra. The search entry below uses type 8
		// with the same extras.
		case R.id.home_right_message:
			intent.setClass(getActivity(), WrapFragmentActivity.class);

			Bundle bundle = new Bundle();// 传bundle
			bundle.putInt("backType", 2);
			intent.putExtra("bundle", bundle);

			intent.putExtra("type", 7);
			startActivity(intent);
			break;
		case R.id.home_right_search:
			intent.setClass(getActivity(), WrapFragmentActivity.class);
			intent.putExtra("type", 8);

			Bundle b1 = new Bundle();// 传bundle
			b1.putInt("backType", 2);
			intent.putExtra("bundle", b1);

			startActivity(intent);
			break;
		case R.id.home_right_myfavor:
			intent.setClass(getActivity(), FavoriteListActivity.class);
			startActivity(intent);
			break;
		case R.id.home_right_feedback:
			intent.setClass(getActivity(), Opinion.class);
			startActivity(intent);
			break;
		case R.id.home_right_settings:
			intent.setClass(getActivity(), SettingActivity.class);
			startActivity(intent);
			break;
		case R.id.home_right_offlinedown:
			intent.setClass(getActivity(), OfflineMyList.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

}
