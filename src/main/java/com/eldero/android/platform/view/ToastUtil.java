package com.eldero.android.platform.view;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows short toasts, replacing the one still on screen.
 */
public class ToastUtil {
	private static ToastUtil instance;
	private Toast toast;

	public ToastUtil() {
	}

	public static synchronized ToastUtil getInstance() {
		if (instance == null) {
			instance = new ToastUtil();
		}
		return instance;
	}

	/**
	 * 显示一条短提示
	 */
	public void show(String text, Context context) {
		if (toast != null) {
			toast.cancel();
		}
		toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		toast.show();
	}
}
