package com.eldero.android.platform.util;

import android.view.View;

/**
 * View lookup helper.
 */
public class ViewUtils {

	public static View find(View view, int id) {
		return view.findViewById(id);
	}
}
