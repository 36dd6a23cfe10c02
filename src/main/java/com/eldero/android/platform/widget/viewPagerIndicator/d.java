package com.eldero.android.platform.widget.viewPagerIndicator;

/**
 * Implemented by a pager adapter whose tabs carry icons: b(index) is the tab's icon id.
 */
public interface d {
	int b(int index);
}
