package com.eldero.android.platform.util.http;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.eldero.android.platform.util.AppUtil;
import com.eldero.android.platform.util.net.NetworkUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Asynchronous HTTP requests: run on a background thread, answered on the main thread.
 */
public class HttpRequest {
	private static final int TIMEOUT = 8000;

	/**
	 * POST 表单请求
	 */
	public static void request(String url, HashMap<String, String> params, int code, ResultCallback callback) {
		start(url, params, code, callback);
	}

	/**
	 * GET 请求
	 */
	public static void request(String url, int code, ResultCallback callback) {
		start(url, null, code, callback);
	}

	private static void start(final String url, final HashMap<String, String> params, final int code,
			final ResultCallback callback) {
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bundle bundle = new Bundle();
				boolean ok = false;
				if (AppUtil.appContext != null && !NetworkUtils.isNetworkAvailable(AppUtil.appContext)) {
					bundle.putString(AppUtil.RESULT_KEY, AppUtil.BAD_NET);
				} else {
					try {
						String body = execute(url, params);
						if (body == null) {
							bundle.putString(AppUtil.RESULT_KEY, AppUtil.SERVER_ERROR);
						} else {
							bundle.putString(AppUtil.RESULT_KEY, body);
							ok = true;
						}
					} catch (Exception e) {
						e.printStackTrace();
						bundle.putString(AppUtil.RESULT_KEY, AppUtil.BAD_NET);
					}
				}
				final boolean success = ok;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (callback == null) {
							return;
						}
						if (success) {
							callback.onResult(bundle, code);
						} else {
							callback.onError(bundle, code);
						}
					}
				});
			}
		}).start();
	}

	/**
	 * 执行请求；HTTP 状态 >= 400 时返回 null，连接失败时抛出异常
	 */
	private static String execute(String url, HashMap<String, String> params) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (params != null) {
				byte[] form = encodeForm(params).getBytes("UTF-8");
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				conn.setFixedLengthStreamingMode(form.length);
				OutputStream out = conn.getOutputStream();
				try {
					out.write(form);
				} finally {
					out.close();
				}
			} else {
				conn.setRequestMethod("GET");
			}
			if (conn.getResponseCode() >= 400) {
				return null;
			}
			InputStream in = conn.getInputStream();
			try {
				ByteArrayOutputStream buffer = new ByteArrayOutputStream();
				byte[] chunk = new byte[8192];
				int len;
				while ((len = in.read(chunk)) != -1) {
					buffer.write(chunk, 0, len);
				}
				return buffer.toString("UTF-8");
			} finally {
				in.close();
			}
		} finally {
			conn.disconnect();
		}
	}

	private static String encodeForm(HashMap<String, String> params) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=');
			String value = entry.getValue();
			sb.append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
		}
		return sb.toString();
	}
}
