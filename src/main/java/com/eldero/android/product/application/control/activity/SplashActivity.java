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
        if (savedInstanceState == null) {
            // 首次启动且开启引导页时进入引导页，否则进入主界面
            String target = AppConfig.homeActivityName;
            Object guideShown = SpUtil.get(this, "guide_shown", false);
            if (AppConfig.showGuide && !Boolean.TRUE.equals(guideShown)) {
                target = GuideActivity.class.getName();
            }
            Bundle args = new Bundle();
            args.putString("targetActivity", target);
            SplashFragment fragment = new SplashFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
