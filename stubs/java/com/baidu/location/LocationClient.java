// Stand-in for the Baidu location SDK's client (a device service no registry serves): start()
// reads the device's last known fix (GPS, then network) from android.location.LocationManager and
// hands it to the registered listeners.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Finds the device's location for the registered listeners.
 */
public class LocationClient {

	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	/**
	 * Answers every listener at once: the GPS fix (61), else the network fix (161), else 62.
	 */
	public void start() {
		BDLocation result = new BDLocation();
		Location fix = lastKnown(LocationManager.GPS_PROVIDER);
		if (fix != null) {
			fill(result, fix, BDLocation.TypeGpsLocation);
		} else {
			fix = lastKnown(LocationManager.NETWORK_PROVIDER);
			if (fix != null) {
				fill(result, fix, BDLocation.TypeNetWorkLocation);
			} else {
				result.setLocType(BDLocation.TypeCriteriaException);
			}
		}
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
			listener.onReceiveLocation(result);
		}
	}

	private Location lastKnown(String provider) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (manager == null) {
			return null;
		}
		try {
			return manager.getLastKnownLocation(provider);
		} catch (SecurityException e) {
			// 没有定位权限
			return null;
		} catch (IllegalArgumentException e) {
			// 设备没有这个定位源
			return null;
		}
	}

	private static void fill(BDLocation result, Location fix, int type) {
		result.setLocType(type);
		result.setLatitude(fix.getLatitude());
		result.setLongitude(fix.getLongitude());
		result.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(fix.getTime())));
		result.setRadius(fix.getAccuracy());
		result.setSpeed(fix.getSpeed());
		result.setAltitude(fix.getAltitude());
		result.setDirection(fix.getBearing());
	}
}
