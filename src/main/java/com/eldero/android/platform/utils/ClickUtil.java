package com.eldero.android.platform.utils;

/**
 * Detects a click (call) under 500 ms after the previous one.
 */
public class ClickUtil {
	private static long lastClickTime;

	public static synchronized boolean isFastDoubleClick() {
		long now = System.currentTimeMillis();
		long diff = now - lastClickTime;
		lastClickTime = now;
		return diff >= 0 && diff < 500;
	}
}
