package com.eldero.android.platform.utils;

import android.content.Context;

/**
 * Screen measurements.
 */
public class DensityUtils {

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
