/*
 * Robolectric start-up tests built on PortalTest. The first test reruns MyApplication.onCreate
 * with push switched on and a stubbed GPS fix. It then checks the push flag, the stored
 * coordinates and the reader folder, and that the launcher intent opens SplashActivity showing
 * "下载". The second test checks AppConfig.parseLatLng on a "lat,lng" pair and on a string without a
 * comma.
 */
package com.eldero.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.eldero.android.platform.util.AppUtil;
import com.eldero.android.platform.util.SpUtil;
import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.application.control.activity.SplashActivity;
import com.eldero.android.product.util.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class AppStartTest extends PortalTest {

	/** Start: MyApplication sets folders, push, map, storage and location, then AppConfig; the launcher is the splash. */
	@Test
	public void startsApp() throws Exception {
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		assertTrue(new File(AppUtil.SPLASH_DIR).isDirectory() && new File(AppUtil.CACHE_DIR_1).isDirectory());
		assertTrue(new File(MyApplication.downloadDir).isDirectory());
		assertNotNull(app.mapManager);
		// The first start ran with push off and left issuccess false; after push is switched on,
		// the rerun of onCreate must set it.
		assertEquals(false, SpUtil.get(app, "issuccess", false));
		SpUtil.put(app, "issetting_pushopen", true);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(32.05);
		fix.setLongitude(118.78);
		// The fix is stubbed before onCreate, which must pick up these coordinates for the asserts
		// below.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		app.onCreate();
		assertEquals(true, SpUtil.get(app, "issuccess", false));
		assertEquals(32.05, MyApplication.latitude, 1e-9);
		assertEquals(118.78, MyApplication.longitude, 1e-9);
		// The reader folder must be an absolute path ending in readerload/jmp_reader/ with a
		// trailing slash.
		assertTrue(AppConfig.readerDir, AppConfig.readerDir.matches("/.*/readerload/jmp_reader/"));
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		ActivityController<? extends Activity> c = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
		assertTrue(c.get() instanceof SplashActivity);
		assertNotNull(findText(c.get().getWindow().getDecorView(), "下载"));
		c.pause();
	}

	/** parseLatLng: "lat,lng" gives that LatLng, a string without a comma gives null. */
	@Test
	public void parsesLatLng() {
		assertEquals(32.05, AppConfig.parseLatLng("32.05,118.78").latitude, 1e-9);
		assertEquals(118.78, AppConfig.parseLatLng("32.05,118.78").longitude, 1e-9);
		assertNull(AppConfig.parseLatLng("32.05"));
	}
}
