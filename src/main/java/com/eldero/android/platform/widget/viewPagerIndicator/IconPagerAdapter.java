package com.eldero.android.platform.widget.viewPagerIndicator;

/**
 * Implemented by a pager adapter whose tabs carry icons: getIconResId(index) is the tab's icon id.
 */
public interface IconPagerAdapter {
	int getIconResId(int index);
}
