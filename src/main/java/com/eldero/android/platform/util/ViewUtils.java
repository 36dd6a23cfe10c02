package com.eldero.android.platform.util;

import android.view.View;

/**
 * View lookup helper.
 */
public class ViewUtils {

	/**
	 * 在 view 中查找 id 对应的子控件
	 */
	public static View find(View view, int id) {
		return view.findViewById(id);
	}
}
