package com.eldero.android.platform.util.http;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.eldero.android.platform.util.AppUtil;
import com.eldero.android.platform.util.net.HttpUtils;
import com.eldero.android.platform.util.net.NetworkUtils;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

/**
 * Asynchronous HTTP requests: run on a background thread, answered on the main thread.
 */
public class HttpRequest {

	/** POST of the form. */
	public static void request(String url, HashMap<String, String> params, int code, ResultCallback callback) {
		new Thread(() -> {
			Bundle bundle = new Bundle();
			String result = AppUtil.BAD_NET;
			boolean ok = false;
			if (NetworkUtils.isNetworkAvailable(AppUtil.appContext)) {
				try {
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					ok = HttpUtils.fetch(url, params, out);
					result = ok ? out.toString("UTF-8") : AppUtil.SERVER_ERROR;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			bundle.putString(AppUtil.RESULT_KEY, result);
			final boolean success = ok;
			new Handler(Looper.getMainLooper()).post(() -> {
				if (success) {
					callback.onResult(bundle, code);
				} else {
					callback.onError(bundle, code);
				}
			});
		}).start();
	}

	/** GET. */
	public static void request(String url, int code, ResultCallback callback) {
		request(url, null, code, callback);
	}
}
