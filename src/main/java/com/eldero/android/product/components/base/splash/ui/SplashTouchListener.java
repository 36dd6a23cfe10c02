/*
 * Treats a leftward swipe on the image of more than 100 pixels as a skip by clicking the skip
 * view. Down and up events are consumed so the up event is delivered. Example: down at x 400 and
 * up at x 250 gives 150, which skips; a rightward swipe gives a negative difference and does
 * nothing.
 */
package com.eldero.android.product.components.base.splash.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸事件监听
 * 
 */
class SplashTouchListener implements View.OnTouchListener {

    final SplashFragment fragment;

    SplashTouchListener(SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            fragment.downX = (int) event.getX();
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            fragment.upX = (int) event.getX();
            // 如果距离大于某个值，认为是向左滑动，等同于点击跳过
            if (fragment.downX - fragment.upX > 100) {
                fragment.skipView.performClick();
            }
            return true;
        }
        // Other actions, such as moves, are left unhandled.
        return false;
    }
}
