package com.eldero.android.platform.view;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows short toasts, replacing the one still on screen.
 */
public class ToastUtil {
	private static final ToastUtil instance = new ToastUtil();
	private Toast toast;

	public static ToastUtil getInstance() {
		return instance;
	}

	public void show(String text, Context context) {
		if (toast != null) {
			toast.cancel();
		}
		toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		toast.show();
	}
}
