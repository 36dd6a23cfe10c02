/*
 * Saves the splash image on screen to Pictures/jmportal on external storage under a timestamp
 * name, asks the media scanner to index it and reports the outcome in a toast. It copies the
 * cached file when the fragment shows remote images and re-encodes the built-in drawable
 * otherwise. The index it reads has already been advanced past the shown image by ImageCycleTask.
 */
package com.eldero.android.product.components.base.splash.ui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.eldero.android.platform.util.FileUtils;
import com.eldero.android.platform.util.ImageUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 点击下载图片时的监听
 * 
 */
class DownloadClickListener implements View.OnClickListener {

    final SplashFragment fragment;

    DownloadClickListener(SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        boolean downloadSuccess = false;// 表示是否下载成功
        // Second resolution, so two saves within the same second produce the same name.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");// 命名时使用
        String fileName = format.format(new Date());
        if (fragment.hasRemoteImages) {// 如果是远程服务展示，直接复制到相册
            // currentIndex - 1 because ImageCycleTask increments the index right after showing an
            // image; e.g. index 2 means position 1 is on screen.
            downloadSuccess = FileUtils.copyFile(new File(fragment.imagePaths.get(fragment.currentIndex - 1)), Environment.getExternalStorageDirectory()
                    .getPath() + "/Pictures/jmportal/", fileName);
        } else {
            // Same index offset as above, applied to the built-in drawable ids.
            downloadSuccess = ImageUtils.saveBitmap(BitmapFactory.decodeResource(fragment.getResources(), fragment.localImageIds[fragment.currentIndex - 1]),
                    Environment.getExternalStorageDirectory().getPath() + "/Pictures/jmportal/", fileName);
        }
        if (downloadSuccess) {
            Toast.makeText(fragment.getActivity(), "已下载到jmportal目录下", Toast.LENGTH_SHORT).show();
            try {
                // From API 19 on, only the system may send the mounted broadcast, so the saved file
                // is scanned instead. The catch covers broadcasts the platform refuses.
                if (Build.VERSION.SDK_INT >= 19) {
                    // The intent names only the single saved file.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(new File(Environment.getExternalStorageDirectory().getPath() + "/Pictures/jmportal/" + fileName)));
                    fragment.getActivity().sendBroadcast(intent);
                } else {
                    // Older platforms rescan the whole external storage through the mounted
                    // broadcast.
                    fragment.getActivity().sendBroadcast(
                            new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Shown whenever the copy or bitmap save reports failure.
            Toast.makeText(fragment.getActivity(), "下载失败", Toast.LENGTH_SHORT).show();
        }

    }
}
