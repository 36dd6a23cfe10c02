/*
 * Launcher that picks the first screen and passes it to SplashFragment as a class name in the
 * "targetActivity" argument.
 */
package com.eldero.android.product.application.control.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.eldero.android.platform.util.SpUtil;
import com.eldero.android.product.components.base.splash.ui.SplashFragment;
import com.eldero.android.product.util.AppConfig;

/**
 * Launcher: shows the splash screen, which then opens the guide (first start) or the home screen.
 */
public class SplashActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment that was already added, so
        // adding it again would stack a second splash.
        if (savedInstanceState == null) {
            // The guide is chosen only when AppConfig allows it and the "guide_shown" flag is not
            // yet true; e.g. showGuide true on a fresh install gives GuideActivity.
            boolean guide = AppConfig.showGuide && !(Boolean) SpUtil.get(this, "guide_shown", false);
            Bundle args = new Bundle();
            args.putString("targetActivity", guide ? GuideActivity.class.getName() : AppConfig.homeActivityName);
            SplashFragment fragment = new SplashFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
