/*
 * Measures the cache root directory on its own thread, creating the directory first if it is
 * absent. It formats the size as text and posts it to the owning CacheManager's handler, with what
 * set to 1 and the text as obj.
 */
package com.eldero.android.product.application.feedback;

import android.os.Message;

import com.eldero.android.platform.util.AppUtil;
import com.eldero.android.platform.util.FileUtils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 说明：计算缓存文件大小，开启单独线程运行
 * 
 */
class CacheSizeThread extends Thread {

	final CacheManager cacheManager;

	CacheSizeThread(CacheManager cacheManager) {
		super();
		this.cacheManager = cacheManager;
	}

	@Override
	public void run() {
		DecimalFormat df = new DecimalFormat("#,##0.00");
		File file = new File(AppUtil.CACHE_ROOT_DIR);
		// 缓存目录不存在时先创建
		if (!file.exists()) {
			file.mkdirs();
		}
		double cacheSize = FileUtils.getFolderSize(file);
		// 统计文件大小后更新UI
		String cache = null;
		// The size is treated as megabytes. 2.5 gives "2.50MB", 1234.5 gives "1,234.50MB", 0 gives
		// an empty string, and 0.5 becomes 512 and gives "512.00KB".
		if (cacheSize >= 1) {
			cache = df.format(cacheSize) + "MB";
		} else if (cacheSize == 0) {
			cache = "";
		} else {
			cache = df.format(1024 * cacheSize) + "KB";
		}
		Message msg = new Message();
		msg.obj = cache;
		msg.what = 1;
		cacheManager.handler.sendMessage(msg);
	}
}
