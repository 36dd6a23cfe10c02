/*
 * Reports and clears the app's cache through a Handler given at construction. calculateCacheSize
 * starts a CacheSizeThread that posts the size text back. ClearCacheTask deletes five cache
 * directories and the image loader's cache off the UI thread, then sends a message with what 789.
 * Both paths send through this handler, so the no-argument constructor leaves it null and fits
 * only callers that use neither path.
 */
package com.eldero.android.product.application.feedback;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.platform.util.AppUtil;
import com.eldero.android.platform.util.FileUtils;
import com.eldero.android.platform.util.ImageLoaderUtil;

public class CacheManager {
	/**
	 * Package-visible so CacheSizeThread can post its result through the same handler.
	 */
	Handler handler;

	public CacheManager(Handler handler) {
		this.handler = handler;
	}

	public CacheManager() {

	}

	/**
	 * 统计缓存大小
	 */
	public void calculateCacheSize() {
		// Each call starts a new thread, and the result arrives later as a handler message, not as
		// a return value.
		CacheSizeThread thread = new CacheSizeThread(this);
		thread.start();
	}

	/**
	 * 清除缓存
	 */
	public class ClearCacheTask extends AsyncTask<String, Void, String> {

		/**
		 * This runs on a background thread. As an inner class, the task reads the enclosing
		 * manager's handler in onClearFinished, so it must be created from a CacheManager
		 * instance.
		 */
		@Override
		protected String doInBackground(String... params) {
			return clearCache(params);
		}

		@Override
		protected void onPostExecute(String result) {
			onClearFinished(result);
		}

		protected String clearCache(String... params) {
			FileUtils.delete(AppUtil.CACHE_DIR_1);
			FileUtils.delete(AppUtil.CACHE_DIR_2);
			FileUtils.delete(AppUtil.CACHE_DIR_3);
			FileUtils.delete(AppUtil.CACHE_DIR_4);
			FileUtils.delete(AppUtil.CACHE_DIR_5);
			ImageLoaderUtil.clearCache();
			// The result is fixed at "success", so onClearFinished sends the message whenever this
			// method returns normally.
			return "success";
		}

		protected void onClearFinished(String result) {
			if ("success".equals(result)) {
				Message msg = new Message();
				msg.what = 789;
				handler.sendMessage(msg);
			}
			super.onPostExecute(result);
		}

	}

}
