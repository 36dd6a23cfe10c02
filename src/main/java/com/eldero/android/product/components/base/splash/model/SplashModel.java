/*
 * Owns the context and database handle for splash data and lists the image files of the active
 * folder and the SplashEntity rows cached in the database. It starts SplashDataLoader, which reads
 * these package-private fields directly and writes responseJson. getCachedImagePaths picks its
 * folder by the same "index" preference that the loader switches.
 */
package com.eldero.android.product.components.base.splash.model;

import android.content.Context;
import android.os.Handler;

import com.eldero.android.platform.util.AppUtil;
import com.eldero.android.platform.util.SpUtil;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 闪屏的数据处理类,主要用在splashfragment中
 * 
 */
public class SplashModel {
    String responseJson = ""; // 接口返回值
    Context context;
    DbUtils db;

    public SplashModel(Context context) {
        this.context = context;
        // Opens "jmportal.db" at version 2 with no upgrade listener.
        db = DbUtils.create(context, "jmportal.db", 2, null);
        db.configAllowTransaction(true);
        db.configDebug(true);
    }

    /**
     * 获取本地已经缓存的图片的路径
     */
    public ArrayList<String> getCachedImagePaths() {
        // Same preference key and default as the loader, so both agree on which folder is active.
        int current = (int) SpUtil.get(context, "index", 1);
        final ArrayList<String> imagePaths = new ArrayList<String>();
        File file = new File(AppUtil.SPLASH_DIR + current + "/");
        // A missing folder is created and gives an empty list, which makes callers fall back to
        // the built-in images.
        if (!file.exists()) {
            file.mkdirs();
        } else {
            String[] fileList = file.list();
            if (fileList != null && fileList.length > 0) {
                // Sorted, so splash0, splash1, ... stand at the positions of their entities.
                Arrays.sort(fileList);
                for (int i = 0; i < fileList.length; i++) {
                    imagePaths.add(AppUtil.SPLASH_DIR + current + "/" + fileList[i]);
                }
            }
        }
        return imagePaths;
    }

    /**
     * 获得本地缓存的splashEntity实体集合
     */
    public ArrayList<SplashEntity> getSplashEntities() {
        ArrayList<SplashEntity> list = new ArrayList<>();
        try {
            // On DbException the empty list created above is returned instead.
            list = (ArrayList<SplashEntity>) db.findAll(SplashEntity.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 加载闪屏界面的数据
     */
    public void loadSplashData(Handler handler) {
        // Returns at once; the outcome arrives later as message 123 on the given handler.
        new SplashDataLoader(this, handler).start();
    }
}
