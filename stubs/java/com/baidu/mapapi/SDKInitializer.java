// Stand-in for the Baidu map SDK's initializer (a device service no registry serves):
// there is nothing to initialise.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	public static void initialize(Context context) {
	}
}
