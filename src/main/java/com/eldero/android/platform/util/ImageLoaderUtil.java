package com.eldero.android.platform.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.eldero.android.R;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

/**
 * Image loading through Universal Image Loader, set up on first use with the disc cache in
 * AppUtil.CACHE_DIR_1.
 */
public class ImageLoaderUtil {

	private static synchronized ImageLoader loader() {
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			loader.init(new ImageLoaderConfiguration.Builder(AppUtil.appContext)
					.defaultDisplayImageOptions(new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build())
					.diskCache(new UnlimitedDiskCache(new File(AppUtil.CACHE_DIR_1))).build());
		}
		return loader;
	}

	public static void loadImage(String uri, ImageView imageView, ImageLoadingListener listener) {
		if (TextUtils.isEmpty(uri)) {
			imageView.setImageResource(R.drawable.nj_default_img);
		} else {
			loader().displayImage(uri, imageView, listener);
		}
	}

	public static void clearCache() {
		loader().clearMemoryCache();
		loader().clearDiskCache();
	}
}
