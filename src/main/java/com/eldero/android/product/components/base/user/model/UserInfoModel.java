/*
 * Sends the login request and keeps the resulting user as the single UserInfoEntity row in
 * jmportal.db. login stores the name and type in fields, which onResult reads back to build the
 * entity, so those fields must still describe the request being answered. Success saves the user,
 * writes "login_type", sets needRefresh and sends MSG_LOGIN_OK. Every failure path sends
 * MSG_LOGIN_FAILED with a text to show. logout clears the rows.
 */
package com.eldero.android.product.components.base.user.model;

import static com.eldero.android.product.components.base.indexFrame.model.IndexFrameModel.*;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.eldero.android.R;
import com.eldero.android.platform.util.AppUtil;
import com.eldero.android.platform.util.SpUtil;
import com.eldero.android.platform.util.http.HttpRequest;
import com.eldero.android.platform.util.http.ResultCallback;
import com.eldero.android.product.util.UrlResolver;
import com.lidroid.xutils.DbUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * The logged-in user: login, logout and the saved user (jmportal.db).
 */
public class UserInfoModel implements ResultCallback {
	/** Set whenever the saved user changes, so the right menu redraws on its next resume. */
	public static boolean needRefresh;
	/**
	 * These are the what codes sent to the handler given to the constructor.
	 */
	public static final int MSG_LOGIN_OK = 1, MSG_LOGIN_FAILED = 2;

	private Context context;
	private Handler handler;
	private DbUtils db;
	private String loginName;
	private String loginType;

	/** The handler may be null when only getUserInfo or logout is used. */
	public UserInfoModel(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		db = DbUtils.create(context, "jmportal.db", 2, null);
	}

	/** The logged-in user, null when nobody is. */
	public UserInfoEntity getUserInfo() {
		ArrayList<UserInfoEntity> users = findAll(db, UserInfoEntity.class);
		// Only the first row counts; a login saves exactly one row through replaceAll.
		return users.isEmpty() ? null : users.get(0);
	}

	/** Answers MSG_LOGIN_OK (obj the user) or MSG_LOGIN_FAILED (obj the message). */
	public void login(String loginName, String password, String type) {
		this.loginName = loginName;
		this.loginType = type;
		HashMap<String, String> params = new HashMap<>();
		params.put("loginname", loginName);
		params.put("password", password);
		params.put("logintype", type);
		HttpRequest.request(UrlResolver.getInstance().getLoginUrl(), params, 1, this);
	}

	public void logout(String type) {
		replaceAll(db, UserInfoEntity.class, new ArrayList<>());
		needRefresh = true;
	}

	@Override
	public void onResult(Bundle bundle, int code) {
		try {
			JSONObject json = new JSONObject(bundle.getString(AppUtil.RESULT_KEY));
			// optString turns a JSON boolean true into "true" too; any other value, or a missing
			// field, counts as failure.
			if ("true".equals(json.optString("result"))) {
				UserInfoEntity entity = new UserInfoEntity();
				entity.setLoginName(loginName);
				// isNull is true for both a missing key and a JSON null, so either case falls back
				// to the login name.
				entity.setUserName(json.isNull("username") ? loginName : json.getString("username"));
				entity.setHeadUrl(json.isNull("headurl") ? "" : json.getString("headurl"));
				entity.setType(loginType);
				replaceAll(db, UserInfoEntity.class, Collections.singletonList(entity));
				SpUtil.put(context, "login_type", loginType);
				needRefresh = true;
				send(handler, MSG_LOGIN_OK, entity);
			} else {
				// An empty or absent errormsg falls back to the user_login_failed text.
				String errorMsg = json.isNull("errormsg") ? "" : json.getString("errormsg");
				if ("".equals(errorMsg)) {
					errorMsg = context.getString(R.string.user_login_failed);
				}
				send(handler, MSG_LOGIN_FAILED, errorMsg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			send(handler, MSG_LOGIN_FAILED, context.getString(R.string.server_error));
		}
	}

	@Override
	public void onError(Bundle bundle, int code) {
		// A BAD_NET result marks a request that failed for lack of network; any other failure is
		// reported as a server error.
		boolean badNet = AppUtil.BAD_NET.equals(bundle.getString(AppUtil.RESULT_KEY));
		send(handler, MSG_LOGIN_FAILED, context.getString(badNet ? R.string.bad_net : R.string.server_error));
	}
}
