/*
 * Builds the white, centred 18 sp caption views that the splash TextSwitcher swaps between, using
 * the owning fragment's activity as context.
 */
package com.eldero.android.product.components.base.splash.ui;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/**
 * Makes the caption views of the splash TextSwitcher.
 */
class TextViewFactory implements ViewSwitcher.ViewFactory {

    final SplashFragment fragment;

    TextViewFactory(SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(fragment.getActivity());
        textView.setTextColor(Color.WHITE);
        // Sp units scale with the user's font-size setting, unlike plain pixels.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textView.setGravity(Gravity.CENTER);
        // The view takes the full width and wraps its height, and the centre gravity keeps a
        // one-line caption in the middle of the switcher's FrameLayout.
        textView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return textView;
    }
}
