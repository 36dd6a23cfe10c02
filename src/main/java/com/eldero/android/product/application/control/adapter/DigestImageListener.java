/*
 * Image-loader callback that puts a finished bitmap straight into the view it was loaded for.
 */
package com.eldero.android.product.application.control.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Shows the loaded bitmap on the digest row's ImageView.
 */
class DigestImageListener extends SimpleImageLoadingListener {

	DigestImageListener(DigestListAdapter adapter) {
	}

	/**
	 * The view is cast to ImageView, so this listener may only be used with image views.
	 */
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		((ImageView) view).setImageBitmap(bitmap);
	}
}
