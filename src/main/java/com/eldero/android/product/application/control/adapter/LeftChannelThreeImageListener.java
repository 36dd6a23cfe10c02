/*
 * Image-load callback that, on success, draws the loaded bitmap into the view the loader reports,
 * casting it to ImageView. Other events fall through to SimpleImageLoadingListener's empty
 * methods.
 */
package com.eldero.android.product.application.control.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class LeftChannelThreeImageListener extends SimpleImageLoadingListener {

	final LeftChannelThreeAdapter adapter;

	LeftChannelThreeImageListener(LeftChannelThreeAdapter adapter) {
		super();
		this.adapter = adapter;
	}
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		super.onLoadingComplete(imageUri, view, bitmap);
		((ImageView) view).setImageBitmap(bitmap);
	}

}
