package com.eldero.android.platform.widget.viewPagerIndicator;

/**
 * Implemented by a pager adapter whose tabs carry icons.
 */
public interface d {
	/**
	 * 第 index 个标签的图标资源 id
	 */
	int b(int index);
}
