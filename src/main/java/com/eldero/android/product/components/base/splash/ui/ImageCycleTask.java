/*
 * Shows the next splash image and reposts itself on the fragment's handler every two seconds until
 * onDestroy removes it. It wraps currentIndex back to 0 past the last image and shows a cached
 * file or a built-in drawable depending on hasRemoteImages. It sets the matching entity text when
 * enough entities exist, then advances the index.
 */
package com.eldero.android.product.components.base.splash.ui;

import android.net.Uri;
import android.view.animation.AnimationUtils;

import com.eldero.android.R;

/**
 * 图片轮显
 * 
 */
class ImageCycleTask implements Runnable {

    final SplashFragment fragment;

    ImageCycleTask(SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {

        // Example: imageCount 3 and index 3 wraps to 0; this also catches imageCount shrinking
        // after SplashHandler refreshes the list.
        if (fragment.currentIndex > fragment.imageCount - 1) {
            fragment.currentIndex = 0;
        }
        if (fragment.hasRemoteImages) {// 展示本地缓存图片
            fragment.imageSwitcher.setImageURI(Uri.parse(fragment.imagePaths.get(fragment.currentIndex)));
            // Titles are set only when there are at least as many entities as images, so
            // get(currentIndex) stays in range.
            if (fragment.splashEntities != null && fragment.splashEntities.size() >= fragment.imageCount) {
                fragment.titleSwitcher.setText(fragment.splashEntities.get(fragment.currentIndex).getText());
                fragment.titleSwitcher.setInAnimation(AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.splash_text_in_anim));
                fragment.titleSwitcher.setOutAnimation(AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.splash_text_out_anim));
            }
        } else {// 展示本地内置图片
            fragment.imageSwitcher.setImageResource(fragment.localImageIds[fragment.currentIndex]);
        }
        // From here on, currentIndex points one past the image on screen, which
        // DownloadClickListener relies on.
        fragment.currentIndex++;

        // A single image gets no transition animations.
        if (fragment.imageCount > 1) {
            fragment.imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.imageswitcher_enter));
            fragment.imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.imageswitcher_out));
        }
        fragment.handler.postDelayed(fragment.switchTask, 2000);

    }
}
