/*
 * Builds each full-size image view that the splash ImageSwitcher swaps between, using the owning
 * fragment's activity as context; the switcher calls makeView each time it needs a view.
 */
package com.eldero.android.product.components.base.splash.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

/**
 * Makes the full-size image views of the splash ImageSwitcher.
 */
class ImageViewFactory implements ViewSwitcher.ViewFactory {

    final SplashFragment fragment;

    ImageViewFactory(SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View makeView() {
        ImageView imageView = new ImageView(fragment.getActivity());
        // FIT_XY stretches the picture to fill the view in both directions and does not keep its
        // aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }
}
