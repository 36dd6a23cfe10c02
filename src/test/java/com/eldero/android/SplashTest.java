/*
 * Robolectric tests of the splash screen, each launching SplashActivity through start() and
 * driving it with the main looper, clicks, swipes, the network state or the splash files on disk.
 * start() records every controller so that pause() can pause each screen after the test. The
 * helpers read the screen back: shownRes and shownText take the child that
 * ViewSwitcher.getNextView returns, list gives the sorted file names of a splash folder, and load
 * waits for SplashModel's handler message.
 */
package com.eldero.android;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.eldero.android.platform.util.AppUtil;
import com.eldero.android.platform.util.SpUtil;
import com.eldero.android.product.application.control.activity.GuideActivity;
import com.eldero.android.product.application.control.activity.SplashActivity;
import com.eldero.android.product.components.base.splash.model.SplashListParser;
import com.eldero.android.product.components.base.splash.model.SplashModel;
import com.lidroid.xutils.DbUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class SplashTest extends PortalTest {
	static final String[] TEXTS = { "新闻资讯 尽在掌握", "企业推介 一览无余", "投资者关系 透明高效" };
	/**
	 * Every controller start() built, in start order; timerSkips pauses one of them by its index.
	 */
	final List<ActivityController<SplashActivity>> started = new ArrayList<>();
	final Context app = RuntimeEnvironment.getApplication();

	SplashActivity start() {
		// setup() takes the activity through create, start and resume, so the screen's start-up
		// work has run before the test goes on.
		started.add(Robolectric.buildActivity(SplashActivity.class).setup());
		return started.get(started.size() - 1).get();
	}

	@After
	public void pause() {
		// Each screen the test started is paused, including ones that are already finishing.
		for (ActivityController<SplashActivity> c : started) c.pause();
	}

	static void idle2s() {
		// Advances the main looper's clock by 2 s and runs every message due by then.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	static int shownRes(SplashActivity a) {
		return shadowOf(((ImageView) ((ViewSwitcher) a.findViewById(R.id.splash_bgimg)).getNextView()).getDrawable()).getCreatedFromResId();
	}

	static String shownText(SplashActivity a) {
		return ((TextView) ((ViewSwitcher) a.findViewById(R.id.splash_title)).getNextView()).getText().toString();
	}

	static String[] list(String dir) {
		// File.list gives no fixed order, so the names are sorted before comparing; a missing
		// folder gives null, and Arrays.sort then throws.
		String[] names = new File(AppUtil.SPLASH_DIR + dir).list();
		Arrays.sort(names);
		return names;
	}

	void networkOff() {
		// A null active network means getActiveNetworkInfo returns null, which is the usual
		// offline check.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/** Splash: built-in image first, splash.do images into folder 2 with their texts, cached at next start, skip opens the target. */
	@Test
	public void splashJob() {
		SplashActivity a = start();
		assertEquals(R.drawable.splash1, shownRes(a));
		// Steps 2 s at a time until a text appears, which happens once the downloaded list has
		// reached the screen.
		waitFor(() -> { idle2s(); return !shownText(a).isEmpty(); });
		assertArrayEquals(new String[] { "splash0", "splash1", "splash2" }, list("2"));
		// The "index" preference defaults to 1 when it is unset, so reading 2 means the folder
		// flipped to "2".
		assertEquals(2, SpUtil.get(app, "index", 1));
		assertEquals(3, new SplashModel(app).getSplashEntities().size());
		// Where the cycle stands is unknown, so only membership is checked first; 2 s later the
		// next text must follow, for example i = 2 gives (2 + 1) % 3 = 0, which is TEXTS[0].
		int i = Arrays.asList(TEXTS).indexOf(shownText(a));
		assertTrue(i >= 0);
		idle2s();
		assertEquals(TEXTS[(i + 1) % 3], shownText(a));
		SplashActivity b = start();
		// The second screen reads the cached list and starts from the first text.
		assertEquals(TEXTS[0], shownText(b));
		b.findViewById(R.id.splash_filpin).performClick();
		assertEquals(GuideActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
		assertTrue(b.isFinishing());
	}

	/** SplashDataLoader: a new list flips and clears the folder, whose images are read in entity order; offline, the cached list is re-downloaded only on a count mismatch. */
	@Test
	public void flipsFolderAndRedownloads() throws Exception {
		// A stray file "old" in folder 2 must be gone after the first load, which shows that the
		// folder is cleared.
		new File(AppUtil.SPLASH_DIR + "2").mkdirs();
		new File(AppUtil.SPLASH_DIR + "2/old").createNewFile();
		load();
		assertArrayEquals(new String[] { "splash0", "splash1", "splash2" }, list("2"));
		String dir = AppUtil.SPLASH_DIR + "2/splash";
		assertEquals(Arrays.asList(dir + 0, dir + 1, dir + 2), new SplashModel(app).getCachedImagePaths());
		// A second load of a new list flips back to folder 1.
		load();
		assertEquals(1, SpUtil.get(app, "index", 1));
		assertEquals(3, list("1").length);
		assertTrue(new SplashListParser(app, DbUtils.create(app, "jmportal.db", 2, null)).parse("{bad").isEmpty());
		networkOff();
		// Two files against three entities is a mismatch, so splash2 comes back.
		new File(AppUtil.SPLASH_DIR + "1/splash2").delete();
		load();
		assertArrayEquals(new String[] { "splash0", "splash1", "splash2" }, list("1"));
		// After the rename there are still three files for three entities, so nothing is
		// downloaded and "x" stays.
		new File(AppUtil.SPLASH_DIR + "1/splash0").renameTo(new File(AppUtil.SPLASH_DIR + "1/x"));
		load();
		assertArrayEquals(new String[] { "splash1", "splash2", "x" }, list("1"));
		// Four files against three entities is a mismatch, so splash0 is fetched again while "x"
		// and "y" stay.
		new File(AppUtil.SPLASH_DIR + "1/y").createNewFile();
		load();
		assertArrayEquals(new String[] { "splash0", "splash1", "splash2", "x", "y" }, list("1"));
		assertEquals(1, SpUtil.get(app, "index", 1));
	}

	void load() {
		// The counter is kept in an array so the lambda can change it; the callback returns true,
		// marking each message handled.
		int[] n = { 0 };
		new SplashModel(app).loadSplashData(new Handler(Looper.getMainLooper(), m -> ++n[0] > 0));
		waitFor(() -> n[0] > 0);
	}

	/** Only a leftward swipe of more than 100 px on the image opens the target and finishes. */
	@Test
	public void swipeThreshold() {
		SplashActivity a = start();
		View img = a.findViewById(R.id.splash_bgimg);
		// 400 to 300 is exactly 100 px, not more, and 300 to 500 goes rightward, so neither opens
		// anything; 400 to 299 is 101 px.
		swipe(img, 400, 300);
		swipe(img, 300, 500);
		assertNull(shadowOf(a).getNextStartedActivity());
		swipe(img, 400, 299);
		assertNotNull(shadowOf(a).getNextStartedActivity());
		assertTrue(a.isFinishing());
	}

	static void swipe(View v, int from, int to) {
		// A DOWN then an UP at y 50, with both times 0, is enough for a swipe.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, 50, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, to, 50, 0));
	}

	/** The download area saves the image on screen (built-in bitmap or cached file) to Pictures/jmportal/, or toasts failure. */
	@Test
	public void savesShownImage() throws Exception {
		networkOff();
		SplashActivity a = start();
		// Offline, 2 s on, the built-in splash2 is the one on screen.
		idle2s();
		assertEquals(R.drawable.splash2, shownRes(a));
		a.findViewById(R.id.splash_download).performClick();
		assertEquals("已下载到jmportal目录下", ShadowToast.getTextOfLatestToast());
		File out = new File(android.os.Environment.getExternalStorageDirectory(), "Pictures/jmportal");
		int p = BitmapFactory.decodeFile(out.listFiles()[0].getPath()).getPixel(5, 5);
		int q = BitmapFactory.decodeResource(a.getResources(), R.drawable.splash2).getPixel(5, 5);
		// Pixel (5, 5) must match within a summed RGB difference of 12 rather than exactly.
		assertTrue(Math.abs(Color.red(p) - Color.red(q)) + Math.abs(Color.green(p) - Color.green(q)) + Math.abs(Color.blue(p) - Color.blue(q)) < 12);
		new File(AppUtil.SPLASH_DIR + "1").mkdirs();
		// A cached splash0 in folder 1 is shown by the next screen, and its bytes must be saved
		// unchanged.
		Files.write(new File(AppUtil.SPLASH_DIR + "1/splash0").toPath(), "cached".getBytes());
		SplashActivity b = start();
		for (File f : out.listFiles()) f.delete();
		out.delete();
		// A plain file in place of the Pictures/jmportal folder makes the save fail; deleting it
		// lets the next click succeed.
		out.createNewFile();
		b.findViewById(R.id.splash_download).performClick();
		assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
		out.delete();
		b.findViewById(R.id.splash_download).performClick();
		assertEquals("已下载到jmportal目录下", ShadowToast.getTextOfLatestToast());
		assertEquals("cached", new String(Files.readAllBytes(out.listFiles()[0].toPath())));
	}

	/** After 6 s the timer opens the target and finishes, unless the screen was paused. */
	@Test
	public void timerSkips() throws Exception {
		networkOff();
		SplashActivity a = start(), b = start();
		started.get(1).pause();
		// Waits 6.5 s of real time, just past the 6 s timer.
		Thread.sleep(6500);
		assertNotNull(shadowOf(a).getNextStartedActivity());
		assertTrue(a.isFinishing());
		assertFalse(b.isFinishing());
	}
}
