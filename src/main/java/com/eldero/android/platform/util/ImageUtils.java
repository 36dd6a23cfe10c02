package com.eldero.android.platform.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads images to files and writes bitmaps to files.
 */
public class ImageUtils {
	private static final int TIMEOUT = 8000;

	/**
	 * 阻塞下载图片到 dir/name（目录不存在时创建），失败时不留下残缺文件
	 */
	public static void downloadImage(String url, String dir, String name) {
		if (url == null || url.length() == 0) {
			return;
		}
		File folder = new File(dir);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		File target = new File(folder, name);
		HttpURLConnection conn = null;
		InputStream in = null;
		OutputStream out = null;
		boolean ok = false;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("GET");
			if (conn.getResponseCode() >= 400) {
				return;
			}
			in = conn.getInputStream();
			out = new FileOutputStream(target);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			ok = true;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			FileUtils.closeQuietly(in);
			FileUtils.closeQuietly(out);
			if (conn != null) {
				conn.disconnect();
			}
			if (!ok && target.exists()) {
				target.delete();
			}
		}
	}

	/**
	 * 保存图片到 dir/name：名字以 .png 结尾时为 PNG，否则为 JPEG
	 */
	public static boolean saveBitmap(Bitmap bitmap, String dir, String name) {
		if (bitmap == null) {
			return false;
		}
		File folder = new File(dir);
		if (!folder.exists() && !folder.mkdirs()) {
			return false;
		}
		Bitmap.CompressFormat format = name.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG
				: Bitmap.CompressFormat.JPEG;
		OutputStream out = null;
		try {
			out = new FileOutputStream(new File(folder, name));
			boolean ok = bitmap.compress(format, 100, out);
			out.flush();
			return ok;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			FileUtils.closeQuietly(out);
		}
	}
}
