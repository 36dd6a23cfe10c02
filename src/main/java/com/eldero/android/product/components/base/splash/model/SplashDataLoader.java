/*
 * Runs on a background thread started by SplashModel.loadSplashData and keeps the on-disk splash
 * images in step with the server list. It reads the active folder index from preferences and
 * fetches the list over HTTP when the network is up. It downloads the new images into the other of
 * two folders and switches the stored index only when every image has arrived. When parsing yields
 * no entities, it re-downloads the database-cached entities' images if the active folder's file
 * count differs from theirs. Every path ends by sending message 123 to the handler.
 */
package com.eldero.android.product.components.base.splash.model;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.eldero.android.platform.util.AppUtil;
import com.eldero.android.platform.util.FileUtils;
import com.eldero.android.platform.util.ImageUtils;
import com.eldero.android.platform.util.SpUtil;
import com.eldero.android.platform.util.net.HttpUtils;
import com.eldero.android.platform.util.net.NetworkUtils;
import com.eldero.android.product.components.ListRequestBuilder;
import com.eldero.android.product.util.UrlResolver;

import java.io.File;
import java.util.ArrayList;

/**
 * 网络获取闪屏数据的处理
 * 
 */
class SplashDataLoader extends Thread {

    final SplashModel owner;
    final Handler handler;

    SplashDataLoader(SplashModel owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Folder index 1 or 2, defaulting to 1 when nothing is stored yet.
        int current = (int) SpUtil.get(owner.context, "index", 1);
        // 网络数据获取失败时，若本地图片数目与缓存的实体数目不一致，则按缓存的实体重新下载图片
        String[] fileList = new String[0];
        ArrayList<SplashEntity> splashEntities = owner.getSplashEntities();

        // A newly created folder leaves fileList empty, so the fallback branch below sees a count
        // of 0 and re-downloads any cached entities.
        File file = new File(AppUtil.SPLASH_DIR + current + "/");
        if (!file.exists()) {
            file.mkdirs();
        } else {
            fileList = file.list();
        }
        String strUrl = new ListRequestBuilder(owner.context, owner.db).build("1", "5");
        strUrl = UrlResolver.getInstance().resolve(strUrl);

        if (NetworkUtils.isNetworkAvailable(AppUtil.appContext)) {
            Log.i("fpp123", "splash接口strUrl" + strUrl);
            // Without network, responseJson keeps its earlier value (empty on a new model), and
            // that is what the parser receives.
            owner.responseJson = HttpUtils.get(strUrl);
        }
        SplashListParser parser = new SplashListParser(owner.context, owner.db);
        ArrayList<SplashEntity> entities = parser.parse(owner.responseJson);
        if (entities != null && entities.size() != 0) {
            // 新图片下载到另一个目录，两个目录轮换使用
            int next;
            // Example: current 1 gives next 2; any other stored value gives 1.
            if (current == 1) {
                next = 2;
            } else {
                next = 1;
            }
            // Clearing the target folder first keeps leftover files from an older, longer list
            // from inflating the count checked below.
            FileUtils.deleteDir(AppUtil.SPLASH_DIR + next + "/");
            for (int i = 0; i < entities.size(); i++) {
                // Files are named splash0, splash1, ... by list position, matching the entity
                // order.
                ImageUtils.downloadImage(entities.get(i).getInfoImg(), AppUtil.SPLASH_DIR + next + "/", "splash" + i);
            }
            // The index is switched once every image has arrived, before the message below, so
            // SplashHandler's re-read points at the new folder; else the current folder stays.
            String[] downloaded = new File(AppUtil.SPLASH_DIR + next + "/").list();
            // list() returns null for a missing folder, in which case the index stays unchanged.
            if (downloaded != null && downloaded.length == entities.size()) {
                SpUtil.put(owner.context, "index", next);
            }
        } else if (splashEntities != null) {
            // Example: 3 cached entities but only 2 files present re-downloads all 3 into the
            // current folder under the same names.
            if (fileList == null || fileList.length != splashEntities.size()) {
                for (int i = 0; i < splashEntities.size(); i++) {
                    ImageUtils.downloadImage(splashEntities.get(i).getInfoImg(), AppUtil.SPLASH_DIR + current + "/", "splash" + i);
                }
            }
        }

        // Reached after success, fallback or no data alike, so the UI side always gets a chance to
        // re-read the folder.
        Message msg = new Message();
        msg.what = 123;
        handler.sendMessage(msg);

    }
}
