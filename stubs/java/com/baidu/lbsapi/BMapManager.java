// Stand-in for the Baidu map SDK's map manager (a device service no registry serves):
// initialisation always succeeds; no map engine is behind it.
package com.baidu.lbsapi;

import android.content.Context;

/**
 * The map manager of the application.
 */
public class BMapManager {

	private final Context context;
	private MKGeneralListener listener;

	public BMapManager(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the listener and reports success.
	 */
	public boolean init(MKGeneralListener listener) {
		this.listener = listener;
		return true;
	}
}
