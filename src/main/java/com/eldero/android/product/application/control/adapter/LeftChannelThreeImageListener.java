package com.eldero.android.product.application.control.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * Puts the bitmap passed in onto the supplied view, which must be an ImageView.
 */
class LeftChannelThreeImageListener extends com.b.a.b.f.c {

	final LeftChannelThreeAdapter adapterBean;

	LeftChannelThreeImageListener(LeftChannelThreeAdapter adapterBean) {
		super();
		this.adapterBean = adapterBean;
	}
	@Override
	public void a(String imageUri, View view, Bitmap bitmap) {
		super.a(imageUri, view, bitmap);
		((ImageView) view).setImageBitmap(bitmap);
	}

}
