// Stand-in for the Baidu location SDK's location result (a device service no registry serves):
// the values LocationClient took from the device's last known fix, or an error type.
package com.baidu.location;

import android.location.Location;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BDLocation {

	public static final int TypeGpsLocation = 61;
	public static final int TypeNetWorkLocation = 161;
	public static final int TypeOffLineLocation = 66;
	public static final int TypeServerError = 167;
	public static final int TypeNetWorkException = 63;
	public static final int TypeCriteriaException = 62;

	private final int locType;
	private double latitude;
	private double longitude;
	private String time;
	private float radius;
	private float speed;
	private double altitude;
	private float direction;

	/** The fix's values, or only the type when fix is null. */
	BDLocation(int locType, Location fix) {
		this.locType = locType;
		if (fix != null) {
			latitude = fix.getLatitude();
			longitude = fix.getLongitude();
			time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(fix.getTime()));
			radius = fix.getAccuracy();
			speed = fix.getSpeed();
			altitude = fix.getAltitude();
			direction = fix.getBearing();
		}
	}

	public double getLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public String getTime() {
		return time;
	}

	public int getLocType() {
		return locType;
	}

	public float getRadius() {
		return radius;
	}

	public float getSpeed() {
		return speed;
	}

	/** Not known from a last known fix, as the address, city and operator below. */
	public int getSatelliteNumber() {
		return 0;
	}

	public double getAltitude() {
		return altitude;
	}

	public float getDirection() {
		return direction;
	}

	public String getAddrStr() {
		return null;
	}

	public String getCity() {
		return null;
	}

	public int getOperators() {
		return 0;
	}
}
