/*
 * Supplies list rows that show a title, a subtitle and one thumbnail for each InfoListEntity, with
 * read items given a different title color. The constructor reads a boolean preference once, and
 * loadImage passes the image loader an empty address instead of the real one whenever that flag
 * was true. The flag in force is therefore the one read when the adapter was built. Rows are
 * recycled through convertView, so getView rewrites every field of the view on each call.
 */
package com.eldero.android.product.application.control.adapter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.util.ImageLoaderUtil;
import com.eldero.android.platform.util.ViewUtils;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;

import java.util.ArrayList;

public class DigestListAdapter extends BaseAdapter {

    private ArrayList<InfoListEntity> entities;
    private Activity activity;

    private SharedPreferences preferences;
    private Boolean saveFlow;

    public DigestListAdapter(ArrayList<InfoListEntity> entities,
                             Activity activity) {
        this.entities = entities;
        this.activity = activity;

        preferences = activity.getSharedPreferences("config_info", 0);
        // This is read only here, so changing the setting has no effect on an existing adapter
        // until a new one is built. A missing key defaults to false, which means images load.
        saveFlow = preferences.getBoolean("issetting_saveflowopen", false);
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InfoListEntity infoListEntity = entities.get(position);
        String title = infoListEntity.getInfotitle();
        String content = infoListEntity.getTitleSubtext();
        // Only the first comma-separated entry is used: "a.jpg,b.jpg" gives "a.jpg". An empty
        // imageurl splits to a single "" and takes the default-image branch below.
        String imageUrl = infoListEntity.getImageurl().split(",")[0];
        boolean isRead = infoListEntity.isRead();

        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item_leftimg_digest, null);
        }

        TextView titleView = (TextView) ViewUtils.find(convertView, R.id.infolist_item_title);
        TextView contentView = (TextView) ViewUtils.find(convertView, R.id.infolist_item_digest);
        ImageView imageView = (ImageView) ViewUtils.find(convertView, R.id.infolist_item_image);

        titleView.setText(title);
        contentView.setText(content);

        // Both branches set a color because a recycled row still carries the previous item's title
        // color.
        if (isRead) {
            titleView.setTextColor(activity.getResources().getColor(
                    R.color.list_title_isread));
        } else {
            titleView.setTextColor(activity.getResources().getColor(
                    R.color.list_title_color));
        }
        // Setting the default drawable in the else branch also replaces any bitmap left in a
        // recycled row.
        if (imageUrl != null && !"".equals(imageUrl)) {
            loadImage(imageView, imageUrl);
        } else {
            imageView.setImageResource(R.drawable.nj_default_img);
        }

        return convertView;
    }

    // 省流量模式下传入空地址，不加载网络图片
    private void loadImage(ImageView imageView, String imageUrl) {
        ImageLoaderUtil.loadImage(saveFlow ? "" : imageUrl, imageView, new DigestImageListener(this));
    }
}
