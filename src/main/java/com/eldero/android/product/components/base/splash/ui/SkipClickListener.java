/*
 * Opens the activity named by targetClassName in the app's own package, finishes the splash
 * activity, and cancels the countdown timer so SkipTimerTask cannot launch the target a second
 * time.
 */
package com.eldero.android.product.components.base.splash.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

/**
 * 点击跳过时的监听
 * 
 */
class SkipClickListener implements View.OnClickListener {

    final SplashFragment fragment;

    SkipClickListener(SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(fragment.getActivity().getPackageName(), fragment.targetClassName));
        fragment.startActivity(intent);
        fragment.getActivity().finish();

        fragment.timer.cancel();
        fragment.timer.purge();
    }
}
