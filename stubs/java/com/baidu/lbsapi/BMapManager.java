// Stand-in for the Baidu map SDK's map manager (a device service no registry serves):
// initialisation always succeeds; no map engine is behind it.
package com.baidu.lbsapi;

import android.content.Context;

public class BMapManager {

	public BMapManager(Context context) {
	}

	public boolean init(MKGeneralListener listener) {
		return true;
	}
}
