/*
 * Drives the app's first start under Robolectric and checks the guide shows once. skip() builds a
 * fresh splash, clicks its flip-in view and returns the intent that click started. The test
 * follows that intent into GuideActivity, checks the pager and its first image, then presses the
 * finish button. A second skip() at the end depends on what the guide stored earlier in the same
 * test, so the steps must run in this order.
 */
package com.eldero.android;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.eldero.android.product.application.control.activity.GuideActivity;
import com.eldero.android.product.application.control.activity.SplashActivity;
import com.eldero.android.product.util.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class GuideTest extends PortalTest {

	/**
	 * Each call builds a new splash, so the intent it returns reflects whatever first-start state
	 * is stored at that moment. getNextStartedActivity pops the intent from the shadow's queue.
	 */
	static Intent skip() {
		SplashActivity s = Robolectric.buildActivity(SplashActivity.class).setup().get();
		s.findViewById(R.id.splash_filpin).performClick();
		return shadowOf(s).getNextStartedActivity();
	}

	/** First start: splash, guide pages of the bundled images, its button opens the home; the next start skips the guide. */
	@Test
	public void guideOnFirstStartOnly() {
		Intent i = skip();
		assertEquals(GuideActivity.class.getName(), i.getComponent().getClassName());
		GuideActivity g = Robolectric.buildActivity(GuideActivity.class, i).setup().get();
		ViewPager pager = g.findViewById(R.id.guide_viewpager);
		assertEquals(3, pager.getAdapter().getCount());
		ImageView page = (ImageView) pager.getChildAt(0);
		// The page image is set later, so the main looper runs until a BitmapDrawable appears;
		// only then can its corner pixel be compared with the decoded guide1 resource.
		waitFor(() -> page.getDrawable() instanceof BitmapDrawable);
		assertEquals(BitmapFactory.decodeResource(g.getResources(), R.drawable.guide1).getPixel(0, 0),
				((BitmapDrawable) page.getDrawable()).getBitmap().getPixel(0, 0));
		findText(g.getWindow().getDecorView(), "立即体验").performClick();
		assertEquals(AppConfig.homeActivityName, shadowOf(g).getNextStartedActivity().getComponent().getClassName());
		assertTrue(g.isFinishing());
		// A new splash now goes straight to the home.
		assertEquals(AppConfig.homeActivityName, skip().getComponent().getClassName());
	}
}
