package com.eldero.android.platform.util.net;

import com.eldero.android.platform.util.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Blocking HTTP, also the connection code of HttpRequest and ImageUtils.
 */
public class HttpUtils {

	/** GET (or POST of the form when there is one), body copied to out; false on an HTTP error. */
	public static boolean fetch(String url, HashMap<String, String> form, OutputStream out) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(8000);
			conn.setReadTimeout(8000);
			if (form != null) {
				StringBuilder sb = new StringBuilder();
				for (Map.Entry<String, String> entry : form.entrySet()) {
					String value = entry.getValue();
					sb.append(sb.length() > 0 ? "&" : "").append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
							.append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
				}
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				try (OutputStream body = conn.getOutputStream()) {
					body.write(sb.toString().getBytes("UTF-8"));
				}
			}
			if (conn.getResponseCode() >= 400) {
				return false;
			}
			try (InputStream in = conn.getInputStream()) {
				FileUtils.copy(in, out);
			}
			return true;
		} finally {
			conn.disconnect();
		}
	}

	public static String get(String url) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			return fetch(url, null, out) ? out.toString("UTF-8") : "";
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
