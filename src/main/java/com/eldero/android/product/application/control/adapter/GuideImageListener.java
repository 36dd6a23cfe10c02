/*
 * Image-load callback for guide pages. On success it puts the decoded bitmap into the ImageView
 * captured at construction, and on failure it shows the default drawable there. It writes to that
 * stored view rather than to the view argument the loader passes in.
 */
package com.eldero.android.product.application.control.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.eldero.android.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class GuideImageListener extends SimpleImageLoadingListener {

    final GuidePagerAdapter adapter;
    final ImageView imageView;

    GuideImageListener(GuidePagerAdapter adapter, ImageView imageView) {
        super();
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        super.onLoadingComplete(imageUri, view, bitmap);
        //imageview赋值
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);
        imageView.setImageResource(R.drawable.nj_default_img);
    }


}
