package com.eldero.android.product.application.control.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * Sets the bitmap passed in on the supplied view, cast to ImageView.
 */
class LeftChannelTwoImageListener extends com.b.a.b.f.c {

	final LeftChannelTwoAdapter adapterBean;

	LeftChannelTwoImageListener(LeftChannelTwoAdapter adapterBean) {
		super();
		this.adapterBean = adapterBean;
	}
	@Override
	public void a(String imageUri, View view, Bitmap bitmap) {
		super.a(imageUri, view, bitmap);
		((ImageView) view).setImageBitmap(bitmap);
	}

}
