// Stand-in for the Baidu location SDK's location result (a device service no registry serves):
// the values LocationClient took from the device's last known fix, or an error type.
package com.baidu.location;

/**
 * One location result.
 */
public class BDLocation {

	public static final int TypeGpsLocation = 61;
	public static final int TypeNetWorkLocation = 161;
	public static final int TypeOffLineLocation = 66;
	public static final int TypeServerError = 167;
	public static final int TypeNetWorkException = 63;
	public static final int TypeCriteriaException = 62;

	private int locType;
	private double latitude;
	private double longitude;
	private String time;
	private float radius;
	private float speed;
	private int satelliteNumber;
	private double altitude;
	private float direction;
	private String addrStr;
	private String city;
	private int operators;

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

	public int getSatelliteNumber() {
		return satelliteNumber;
	}

	public double getAltitude() {
		return altitude;
	}

	public float getDirection() {
		return direction;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public String getCity() {
		return city;
	}

	public int getOperators() {
		return operators;
	}

	void setLocType(int locType) {
		this.locType = locType;
	}

	void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	void setTime(String time) {
		this.time = time;
	}

	void setRadius(float radius) {
		this.radius = radius;
	}

	void setSpeed(float speed) {
		this.speed = speed;
	}

	void setAltitude(double altitude) {
		this.altitude = altitude;
	}

	void setDirection(float direction) {
		this.direction = direction;
	}
}
