// Stand-in for the Tencent XG push SDK's manager (a push service no registry serves): registration
// succeeds at once with a device token made once per install (kept in the "xg_push" preferences).
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Registers the device with the push service.
 */
public class XGPushManager {

	private static final String PREFS_NAME = "xg_push";
	private static final String KEY_TOKEN = "token";

	private XGPushManager() {
	}

	/**
	 * Answers callback.onSuccess(token, 0) with this install's device token.
	 */
	public static void registerPush(Context context, XGIOperateCallback callback) {
		String token = deviceToken(context);
		if (callback != null) {
			callback.onSuccess(token, 0);
		}
	}

	/**
	 * Answers callback.onSuccess(null, 0).
	 */
	public static void unregisterPush(Context context, XGIOperateCallback callback) {
		if (callback != null) {
			callback.onSuccess(null, 0);
		}
	}

	private static synchronized String deviceToken(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String token = prefs.getString(KEY_TOKEN, null);
		if (token == null) {
			token = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString(KEY_TOKEN, token).commit();
		}
		return token;
	}
}
