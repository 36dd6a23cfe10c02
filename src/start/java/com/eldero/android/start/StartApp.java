package com.eldero.android.start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedHashSet;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start under Robolectric (README: the start command). It runs the portal stand-in,
 * launches the manifest's launcher activity, follows each screen the app opens by itself (the splash
 * timer) or through its one button (the guide) to the home screen, prints the texts each screen shows
 * and saves a PNG of it in target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	/**
	 * A running screen count that numbers both the console headings and the PNG file names.
	 */
	private int screen;

	@Test
	public void start() throws Exception {
		// Runs first because UrlResolver reads AppConfig.baseUrl the first time it is used.
		System.out.println("Portal stand-in at " + Portal.start().getBaseUrl());
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		while (intent != null) {
			Activity activity = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
					.setup().get();
			intent = null;
			// Polls every 300 ms of real time and gives up after 8 seconds with the intent still
			// null.
			for (long end = System.currentTimeMillis() + 8000; intent == null && System.currentTimeMillis() < end;) {
				idle(300);
				intent = shadowOf(activity).getNextStartedActivity();
			}
			show(activity);
			// Only a guide screen that started nothing by itself gets a tap; any other such screen
			// ends the loop.
			if (intent == null && activity.getClass().getSimpleName().equals("GuideActivity")) {
				clickButton(activity.getWindow().getDecorView());
				intent = shadowOf(activity).getNextStartedActivity();
			}
		}
	}

	private static void idle(long millis) throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idle();
		// The sleep gives background work such as network requests time to post results, and the
		// second idle runs what they posted.
		Thread.sleep(millis);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void show(Activity activity) throws Exception {
		View root = activity.getWindow().getDecorView();
		// A LinkedHashSet keeps the texts in tree order and prints a repeated text only once.
		Set<String> texts = new LinkedHashSet<String>();
		collect(root, texts);
		System.out.println("== Screen " + (++screen) + ": " + activity.getClass().getSimpleName());
		for (String text : texts) {
			System.out.println("   " + text);
		}
		// A window that has not been laid out has zero size, and createBitmap rejects zero
		// dimensions, so such a screen gets texts but no picture.
		if (root.getWidth() > 0 && root.getHeight() > 0) {
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			File file = new File("target/screens/" + screen + "-" + activity.getClass().getSimpleName() + ".png");
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("   (picture: " + file.getPath() + ")");
		}
	}

	private static void collect(View view, Set<String> texts) {
		// Hidden views and views entirely off screen are skipped together with their children.
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	private static boolean clickButton(View view) {
		// The search is depth-first and stops at the first shown Button; the result says whether a
		// click listener ran.
		if (view instanceof android.widget.Button && view.isShown()) {
			System.out.println("   tap: " + ((TextView) view).getText());
			return view.performClick();
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (clickButton(((ViewGroup) view).getChildAt(i))) {
					return true;
				}
			}
		}
		return false;
	}
}
