// Stand-in for the Baidu location SDK's listener (a device service no registry serves):
// receives the locations LocationClient finds.
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
