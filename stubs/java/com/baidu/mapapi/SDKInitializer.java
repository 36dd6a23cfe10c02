// Stand-in for the Baidu map SDK's initializer (a device service no registry serves):
// records the application context.
package com.baidu.mapapi;

import android.content.Context;

/**
 * Initialises the map SDK.
 */
public class SDKInitializer {

	private static Context appContext;

	private SDKInitializer() {
	}

	public static void initialize(Context context) {
		appContext = context;
	}
}
