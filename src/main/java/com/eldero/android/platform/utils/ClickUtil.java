package com.eldero.android.platform.utils;

/**
 * Detects clicks that follow the previous one too closely.
 */
public class ClickUtil {
	private static final long INTERVAL = 500;
	private static long lastClickTime;

	/**
	 * 距上次调用不足 500 毫秒时返回 true
	 */
	public static synchronized boolean isFastDoubleClick() {
		long now = System.currentTimeMillis();
		long diff = now - lastClickTime;
		lastClickTime = now;
		return diff >= 0 && diff < INTERVAL;
	}
}
