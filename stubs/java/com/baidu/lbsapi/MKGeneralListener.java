// Stand-in for the Baidu map SDK's general listener (a device service no registry serves):
// told the result of the map manager's key check.
package com.baidu.lbsapi;

/**
 * Listener of BMapManager's initialisation.
 */
public interface MKGeneralListener {
	void onGetPermissionState(int iError);
}
