package com.eldero.android.platform.util;

import android.graphics.Bitmap;

import com.eldero.android.platform.util.net.HttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Downloads images to files and writes bitmaps to files.
 */
public class ImageUtils {

	/** Blocking download to dir/name; a failure leaves no file there. */
	public static void downloadImage(String url, String dir, String name) {
		if (url == null || url.length() == 0) {
			return;
		}
		new File(dir).mkdirs();
		File target = new File(dir, name);
		boolean ok = false;
		try (OutputStream out = new FileOutputStream(target)) {
			ok = HttpUtils.fetch(url, null, out);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (!ok) {
			target.delete();
		}
	}

	/** PNG when the name ends with .png, else JPEG. */
	public static boolean saveBitmap(Bitmap bitmap, String dir, String name) {
		if (bitmap == null) {
			return false;
		}
		new File(dir).mkdirs();
		try (OutputStream out = new FileOutputStream(new File(dir, name))) {
			return bitmap.compress(name.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG
					: Bitmap.CompressFormat.JPEG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
