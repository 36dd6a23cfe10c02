// Stand-in for the Baidu location SDK's listener (a device service no registry serves):
// receives the locations LocationClient finds.
package com.baidu.location;

/**
 * Receiver of location results.
 */
public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
