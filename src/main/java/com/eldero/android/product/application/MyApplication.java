/*
 * Sets up app-wide state when the process starts and exposes it through static fields that other
 * classes read. onCreate stores the application context, reads the push setting from the
 * "config_info" preferences and registers for push if it is on, creates the map manager, builds
 * the storage directories, and then starts periodic location updates. Those updates are written by
 * LocationReceiver into the static longitude and latitude. Push state lives in the "issuccess"
 * flag: registerPush and unregisterPush read it, and RegisterCallback and UnregisterCallback write
 * it when the push SDK reports back.
 */
package com.eldero.android.product.application;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.baidu.lbsapi.BMapManager;
import com.baidu.lbsapi.MKGeneralListener;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.eldero.android.platform.util.AppUtil;
import com.eldero.android.platform.util.SpUtil;
import com.eldero.android.platform.view.ToastUtil;
import com.eldero.android.product.components.independent.reader.control.util.ReaderControl;
import com.tencent.android.tpush.XGPushManager;

import java.io.File;
import java.util.HashMap;

public class MyApplication extends Application {

	/**
	 * 精简的package包名
	 */
	public static String packageName;
	/**
	 * 系统版本号：eg：4.1.2，4.2.0
	 */
	public static String osVersion = Build.VERSION.RELEASE;
	/**
	 * 系统版本等级：eg：19
	 */
	public static int sdkInt = Build.VERSION.SDK_INT;
	/**
	 * 应用程序的Context
	 */
	public static Context appContext;
	/**
	 * 离线缓存目录
	 */
	public static String offlineDir;
	/**
	 * 下载资源目录
	 */
	public static String downloadDir;
	/**
	 * zip目录
	 */
	public static String zipDir;
	/**
	 * 电子书目录
	 */
	public static String readerDir;
	/**
	 * 分享缓存目录
	 */
	public static String shareDir;
	

	public BMapManager mapManager = null;

	private LocationClientOption.LocationMode locationMode = LocationClientOption.LocationMode.Hight_Accuracy;	// 定位模式
	private String coorType = "bd09ll";   // 坐标系
 
	public LocationClient locationClient;
	public LocationReceiver locationReceiver;
	/**
	 * Key-value store for other code, created in onCreate; it is a plain HashMap with no
	 * synchronization.
	 */
	public HashMap<String, Object> extras;
	/**
	 * Last reported position, 0.0 until the first callback. Both values are written on every
	 * callback before the result type is checked, so a failed fix also overwrites them.
	 */
	public static double longitude;
	public static double latitude;
	
	private SharedPreferences prefs;
	/**
	 * Cache of the stored "issuccess" flag, re-read on each register or unregister call.
	 */
	private static boolean isRegistered;
	private static boolean isPushOpen;

	private static MyApplication instance = null;

	private static ToastUtil toastHelper = new ToastUtil();
	

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first because registerPush and the push callbacks read the static appContext.
		appContext = getApplicationContext();
		AppUtil.init(getPackageName(), appContext);
		prefs = getSharedPreferences("config_info", Context.MODE_PRIVATE);
		// Defaults to false, so push stays off until the setting has been saved as true.
		isPushOpen = prefs.getBoolean("issetting_pushopen", false);
		Log.i("tag123", "ispushopen"+isPushOpen);		
		if(isPushOpen){
			registerPush();
		}
		// Must precede initMap: its failure toast calls getInstance(), which returns null before
		// this line.
		instance = this;
		extras = new HashMap<String, Object>();
		initMap(this);
		// Must come before initStoragePaths, which builds every directory from packageName;
		// otherwise the paths would contain "null".
		packageName = appContext.getPackageName();		
		initStoragePaths();
		initLocation();
	}
	
	
	private void initLocation() {
		SDKInitializer.initialize(getApplicationContext());
		locationClient = new LocationClient(getApplicationContext());
		locationReceiver = new LocationReceiver();
		// The listener and options are set before start, so the first update already uses them and
		// reaches locationReceiver.
		locationClient.registerLocationListener(locationReceiver);
		configLocationOption();
		locationClient.start();
	}
	
	
	/**
	 * 初始化地图管理器
	 */
	private void initMap(Context context) {
		// Reuses an existing manager, but init is still called on every invocation.
		if (mapManager == null) {
			mapManager = new BMapManager(context);
		}
		// A false result from init only shows a toast; startup continues.
		if (!mapManager.init(new MapPermissionListener())) {
			toastHelper.show( "初始化错误", MyApplication.getInstance().getApplicationContext());
		}
	}

	

	/**
	 * 配置定位参数
	 */
	private void configLocationOption() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(locationMode);				// 设置定位模式
		option.setCoorType(coorType);						// 设置坐标系
		// At 10000 ms, the client reports about every 10 seconds, and onReceiveLocation runs at
		// that rate.
		option.setScanSpan(10000);							// 定位间隔
		option.setIsNeedAddress(false);						// 获取位置信息
		option.setOpenGps(false);							// 打开GPS
		option.setLocationNotify(false);					// 是否当GPS有效时按照1S1次的频率输出GPS结果
		option.setIgnoreKillProcess(true);					// 定位SDK内部是一个处理，默认情况下在stop的时候会将这个进程kill掉，设置此接口为true，将不会再stop时kill这个进程
		locationClient.setLocOption(option);
	}
	
	// 供静态方法使用的ContextWrapper
	private static ContextWrapper getInstance() {
		// Returns the object saved in onCreate, or null before then.
		return instance;
	}
		
	
	/**
	 * 信鸽推送启动
	 */
	public static void registerPush() {
		// A default of false means not yet registered. The result arrives later through
		// RegisterCallback, so two calls made before it arrives both reach the push SDK.
		isRegistered = (Boolean) SpUtil.get(appContext, "issuccess", false);
		Log.i("tag123", " 注册信鸽registerSuccessed"+isRegistered);	
		if (!isRegistered) {				
			XGPushManager.registerPush(appContext, new RegisterCallback());						
		}
	}
	
	
	/**
	 * 信鸽推送反注册
	 */
	public static void unregisterPush(){
		// Only unregisters when the stored flag says registration succeeded; otherwise it does
		// nothing.
		isRegistered = (Boolean) SpUtil.get(appContext, "issuccess", false);
		Log.i("tag123", "反注册信鸽registerSuccessed"+isRegistered);	
		if (isRegistered) {				
			XGPushManager.unregisterPush(appContext, new UnregisterCallback());						
		}
	}

	/**
	 * 初始化存储路径
	 */
	public static void initStoragePaths() {
	    try{
	        // Paths sit under the external storage root at Android/data/<packageName>/. For
	        // example, package com.a gives .../com.a/offline and .../com.a/readerload/.
	        offlineDir = Environment.getExternalStorageDirectory() + "/Android/data/" + packageName+"/offline";
	        readerDir = Environment.getExternalStorageDirectory() + "/Android/data/" + packageName+"/readerload/";
	        shareDir = Environment.getExternalStorageDirectory() + "/Android/data/" + packageName+"/share";
	    }catch(Exception e){
	        e.printStackTrace();
	        // The fallback uses a fixed mount point and sets only offlineDir and readerDir;
	        // shareDir keeps its previous value.
	        offlineDir ="/mnt/sdcard/Android/data/"+packageName+"/offline";
	        readerDir ="/mnt/sdcard/Android/data/"+packageName+"/readerload/";
	    }
		// Derived after either branch, so download and zip always sit inside offlineDir, as in
		// .../offline/download/.
		downloadDir = offlineDir + "/download/";
		zipDir = offlineDir + "/zip/";

		File downloadFile = new File(downloadDir);
		if (!downloadFile.exists()) {
			// mkdirs also creates the missing offline parent; its boolean result is not checked.
			downloadFile.mkdirs();
		}
		File zipFile = new File(zipDir);
		if (!zipFile.exists()) {
			zipFile.mkdirs();
		}

        // shareDir is not created here; only the download, zip and reader directories are.
        File readerFile = new File(readerDir);
        if (!readerFile.exists()) {
            readerFile.mkdirs();
        }
	}
	
	
	/**
	 * 百度地图地图监听类
	 *
	 */
	public static class MapPermissionListener implements MKGeneralListener {
		@Override
		public void onGetPermissionState(int iError) {
		}
	}

	/**
	 * 百度地图定位监听类
	 *
	 */
	public class LocationReceiver implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			longitude = location.getLongitude();
			latitude = location.getLatitude();
			// Builds a text summary of the fix. The fields appended after the common ones depend
			// on getLocType(), and types not matched below add nothing more.
			StringBuffer sb1 = new StringBuffer(256);
			sb1.append("time : ");
			sb1.append(location.getTime());
			sb1.append("\nerror code : ");
			sb1.append(location.getLocType());
			sb1.append("\nlatitude : ");
			sb1.append(location.getLatitude());
			sb1.append("\nlontitude : ");
			sb1.append(location.getLongitude());
			sb1.append("\nradius : ");
			sb1.append(location.getRadius());

			// gps定位结果
			if (location.getLocType() == BDLocation.TypeGpsLocation) {
				sb1.append("\nspeed : ");
				sb1.append(location.getSpeed());
				sb1.append("\nsatellite : ");
				sb1.append(location.getSatelliteNumber());
				sb1.append("\nheight : ");
				sb1.append(location.getAltitude());
				sb1.append("\ndirection : ");
				sb1.append(location.getDirection());
				sb1.append("\naddr : ");
				sb1.append(location.getAddrStr());
				sb1.append("\ndescribe : ");
				sb1.append("gps定位成功");
			}
			// 网络定位结果
			else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
				sb1.append("\naddr : ");
				sb1.append(location.getCity());
				sb1.append("\noperationers : ");
				sb1.append(location.getOperators());
				sb1.append("\ndescribe : ");
				sb1.append("网络定位成功");
			}
			// 离线定位结果
			else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
				sb1.append("\ndescribe : ");
				sb1.append("离线定位成功，离线定位结果也是有效的");
			}
			// 服务端网络定位失败
			else if (location.getLocType() == BDLocation.TypeServerError) {
				sb1.append("\ndescribe : ");
				sb1.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
			}
			// 网络不同导致定位失败，请检查网络是否通畅
			else if (location.getLocType() == BDLocation.TypeNetWorkException) {
				sb1.append("\ndescribe : ");
				sb1.append("网络不同导致定位失败，请检查网络是否通畅");
			}
			// 无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机
			else if (location.getLocType() == BDLocation.TypeCriteriaException) {
				sb1.append("\ndescribe : ");
				sb1.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
			}
		}
	}
	
	/**
	 * Held on the application object, which lasts as long as the process. It is null until
	 * setPageListener is called, and each later call replaces it.
	 */
	private ReaderControl.ReaderCallback pageListener = null;

	public void setPageListener(ReaderControl.ReaderCallback pageListener){
		this.pageListener = pageListener;
	}

	public ReaderControl.ReaderCallback getPageListener(){
		return  this.pageListener;
	}
}
