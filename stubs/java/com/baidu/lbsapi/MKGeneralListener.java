// Stand-in for the Baidu map SDK's general listener (a device service no registry serves):
// told the result of the map manager's key check.
package com.baidu.lbsapi;

public interface MKGeneralListener {
	void onGetPermissionState(int iError);
}
