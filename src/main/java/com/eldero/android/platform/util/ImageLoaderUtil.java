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

	/**
	 * 初始化图片加载器（只做一次）；没有上下文时返回 false
	 */
	private static synchronized boolean ensureInit() {
		ImageLoader loader = ImageLoader.getInstance();
		if (loader.isInited()) {
			return true;
		}
		if (AppUtil.appContext == null) {
			return false;
		}
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.build();
		ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(AppUtil.appContext)
				.defaultDisplayImageOptions(options);
		if (AppUtil.CACHE_DIR_1 != null) {
			File cacheDir = new File(AppUtil.CACHE_DIR_1);
			cacheDir.mkdirs();
			builder.diskCache(new UnlimitedDiskCache(cacheDir));
		}
		loader.init(builder.build());
		return true;
	}

	/**
	 * 加载图片；地址为空时直接显示默认图
	 */
	public static void loadImage(String uri, ImageView imageView, ImageLoadingListener listener) {
		if (TextUtils.isEmpty(uri)) {
			imageView.setImageResource(R.drawable.nj_default_img);
			return;
		}
		if (!ensureInit()) {
			imageView.setImageResource(R.drawable.nj_default_img);
			return;
		}
		ImageLoader.getInstance().displayImage(uri, imageView, listener);
	}

	/**
	 * 清除内存缓存与磁盘缓存
	 */
	public static void clearCache() {
		if (!ensureInit()) {
			return;
		}
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();
	}
}
