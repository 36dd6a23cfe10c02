// Stand-in for the Tencent XG push SDK's manager (a push service no registry serves): registration
// succeeds at once with a device token made once per install (kept in the "xg_push" preferences).
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class XGPushManager {

	/** Answers callback.onSuccess(token, 0) with this install's device token. */
	public static synchronized void registerPush(Context context, XGIOperateCallback callback) {
		SharedPreferences prefs = context.getSharedPreferences("xg_push", Context.MODE_PRIVATE);
		String token = prefs.getString("token", null);
		if (token == null) {
			token = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("token", token).commit();
		}
		callback.onSuccess(token, 0);
	}

	public static void unregisterPush(Context context, XGIOperateCallback callback) {
		callback.onSuccess(null, 0);
	}
}
