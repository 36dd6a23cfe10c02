/*
 * Runs on the main thread, where initData creates it. On message 123 from SplashDataLoader, it
 * repeats initData's choice between cached remote images and built-in ones, now reading the folder
 * the loader may have just switched to. The running ImageCycleTask picks up the new imagePaths,
 * imageCount and hasRemoteImages on its next run.
 */
package com.eldero.android.product.components.base.splash.ui;

import android.os.Handler;
import android.os.Message;

/**
 * 逻辑处理的Handler
 * 
 */
class SplashHandler extends Handler{

    final SplashFragment fragment;

    SplashHandler(SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 123) {// 闪屏数据加载完成
            // 查询是否有缓存的图片
            fragment.imagePaths = fragment.model.getCachedImagePaths();
            if (fragment.imagePaths != null && fragment.imagePaths.size() > 0) {// 如果有图片缓存
                // 获得闪屏实体列表
                fragment.splashEntities = fragment.model.getSplashEntities();
                fragment.imageCount = fragment.imagePaths.size();// 总共缓存的图片数目
                fragment.hasRemoteImages = true;
            } else {
                fragment.imageCount = fragment.localImageIds.length;// 展示内置图片的数目
                fragment.hasRemoteImages = false;
            }

        }

        super.handleMessage(msg);
    }
}
