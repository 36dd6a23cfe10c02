/*
 * Image-loader callback for RightMenuFragment: when a head image finishes loading, the bitmap is
 * copied onto the fragment's avatarView.
 */
package com.eldero.android.product.application.control.infolist;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class AvatarLoadListener extends SimpleImageLoadingListener {
	final RightMenuFragment fragment;

	AvatarLoadListener(RightMenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		// With no bitmap, the default avatar that refreshUserInfo set beforehand stays in place.
		if (loadedImage != null) {
			fragment.avatarView.setImageBitmap(loadedImage);
		}
	}
}
