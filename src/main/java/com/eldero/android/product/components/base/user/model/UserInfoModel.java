package com.eldero.android.product.components.base.user.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.R;
import com.eldero.android.platform.util.AppUtil;
import com.eldero.android.platform.util.SpUtil;
import com.eldero.android.platform.util.http.HttpRequest;
import com.eldero.android.platform.util.http.ResultCallback;
import com.eldero.android.product.util.UrlResolver;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 说明：用户数据处理类：登录、注销、读取已登录用户
 */
public class UserInfoModel implements ResultCallback {
	/**
	 * Set whenever the saved user changes, so the right menu redraws on its next resume.
	 */
	public static boolean needRefresh;
	public static final int MSG_LOGIN_OK = 1, MSG_LOGIN_FAILED = 2;
	private static final int LOGIN_CODE = 1;

	private Context context;
	private Handler handler;
	private DbUtils db;
	// 正在登录的用户名和登录类型
	private String loginName;
	private String loginType;

	/**
	 * The handler may be null when only getUserInfo or logout is used.
	 */
	public UserInfoModel(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		db = DbUtils.create(context, "jmportal.db", 2, null);
	}

	/**
	 * 获取已登录的用户，未登录时返回 null
	 */
	public UserInfoEntity getUserInfo() {
		try {
			List<UserInfoEntity> users = db.b(UserInfoEntity.class);
			if (users != null && users.size() > 0) {
				return users.get(0);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 登录：结果以 MSG_LOGIN_OK（obj 用户实体）或 MSG_LOGIN_FAILED（obj 提示文字）发给 handler
	 */
	public void login(String loginName, String password, String type) {
		this.loginName = loginName;
		this.loginType = type;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("loginname", loginName);
		params.put("password", password);
		params.put("logintype", type);
		HttpRequest.request(UrlResolver.getInstance().getLoginUrl(), params, LOGIN_CODE, this);
	}

	/**
	 * 注销：删除保存的用户
	 */
	public void logout(String type) {
		try {
			db.deleteAll(UserInfoEntity.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		needRefresh = true;
	}

	@Override
	public void onResult(Bundle bundle, int code) {
		String result = bundle.getString(AppUtil.RESULT_KEY);
		try {
			JSONObject json = new JSONObject(result);
			if ("true".equals(json.optString("result"))) {
				UserInfoEntity entity = new UserInfoEntity();
				entity.setLoginName(loginName);
				entity.setUserName(json.isNull("username") ? loginName : json.getString("username"));
				entity.setHeadUrl(json.isNull("headurl") ? "" : json.getString("headurl"));
				entity.setType(loginType);
				saveUser(entity);
				SpUtil.put(context, "login_type", loginType);
				needRefresh = true;
				send(MSG_LOGIN_OK, entity);
			} else {
				String errorMsg = json.isNull("errormsg") ? "" : json.getString("errormsg");
				if ("".equals(errorMsg)) {
					errorMsg = context.getString(R.string.user_login_failed);
				}
				send(MSG_LOGIN_FAILED, errorMsg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			send(MSG_LOGIN_FAILED, context.getString(R.string.server_error));
		}
	}

	@Override
	public void onError(Bundle bundle, int code) {
		String result = bundle.getString(AppUtil.RESULT_KEY);
		if (AppUtil.BAD_NET.equals(result)) {
			send(MSG_LOGIN_FAILED, context.getString(R.string.bad_net));
		} else {
			send(MSG_LOGIN_FAILED, context.getString(R.string.server_error));
		}
	}

	private void saveUser(UserInfoEntity entity) {
		ArrayList<UserInfoEntity> users = new ArrayList<UserInfoEntity>();
		users.add(entity);
		try {
			db.deleteAll(UserInfoEntity.class);
			db.saveAll(users);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	private void send(int what, Object obj) {
		if (handler == null) {
			return;
		}
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj;
		handler.sendMessage(msg);
	}
}
