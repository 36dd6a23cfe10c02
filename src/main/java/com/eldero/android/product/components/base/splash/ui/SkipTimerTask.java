/*
 * Runs on the Timer's background thread six seconds after initData schedules it. It does what
 * SkipClickListener does: starts the target activity by class name within the app's package,
 * finishes the host activity and stops the timer.
 */
package com.eldero.android.product.components.base.splash.ui;

import android.content.ComponentName;
import android.content.Intent;

import java.util.TimerTask;

/**
 * 倒计时结束后跳转到目标Activity
 * 
 */
class SkipTimerTask extends TimerTask {

    final SplashFragment fragment;

    SkipTimerTask(SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {

        Intent intent = new Intent();
        intent.setComponent(new ComponentName(fragment.getActivity().getPackageName(), fragment.targetClassName));
        fragment.startActivity(intent);
        fragment.getActivity().finish();

        fragment.timer.cancel();
        fragment.timer.purge();
    }
}
