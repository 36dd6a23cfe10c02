// Stand-in for the Baidu location SDK's client (a device service no registry serves): start()
// reads the device's last known fix (GPS, then network) from android.location.LocationManager and
// hands it to the registered listeners.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	/** Answers every listener at once: the GPS fix (61), else the network fix (161), else 62. */
	public void start() {
		int type = BDLocation.TypeGpsLocation;
		Location fix = lastKnown(LocationManager.GPS_PROVIDER);
		if (fix == null) {
			type = BDLocation.TypeNetWorkLocation;
			fix = lastKnown(LocationManager.NETWORK_PROVIDER);
		}
		BDLocation result = new BDLocation(fix == null ? BDLocation.TypeCriteriaException : type, fix);
		for (BDLocationListener listener : listeners) {
			listener.onReceiveLocation(result);
		}
	}

	private Location lastKnown(String provider) {
		try {
			return ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).getLastKnownLocation(provider);
		} catch (SecurityException | IllegalArgumentException e) {
			// No location permission, or no such provider on the device.
			return null;
		}
	}
}
