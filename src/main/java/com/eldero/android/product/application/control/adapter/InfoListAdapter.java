/*
 * Builds text-only list rows for InfoListEntity items, choosing one of two row layouts by the
 * category string given at construction. For the category string tested in getView, rows show
 * title, subtitle and formatted time, with titles cut at 25 characters. For any other category a
 * source line is added and titles are cut at 17. The layout choice is fixed for each adapter, so a
 * recycled convertView always comes from the layout the current branch expects.
 */
package com.eldero.android.product.application.control.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.util.DateUtils;
import com.eldero.android.platform.util.ViewUtils;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;

import java.util.ArrayList;

public class InfoListAdapter extends BaseAdapter {
    private ArrayList<InfoListEntity> entities;
    private Activity activity;
    //判断是不是投资者关系
    private String category;

    public InfoListAdapter(ArrayList<InfoListEntity> entities,
                           Activity activity, String category) {
        this.entities = entities;
        this.activity = activity;
        this.category = category;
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
        // getTime must hold a numeric timestamp string; otherwise Long.parseLong throws
        // NumberFormatException and the row cannot be built.
        String time = DateUtils.formatDate(Long.parseLong(infoListEntity
                .getTime()));
        String source = infoListEntity.getSource();
        boolean isRead = infoListEntity.isRead();

        // The branch depends only on category, so every row of one adapter uses the same layout,
        // and the child views looked up below exist in any recycled view.
        if (category.equals("投资者关系")) {
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.nj_infolist_item_nopic, null);
            }
            TextView titleView = (TextView) ViewUtils.find(convertView, R.id.infolist_item_title);
            TextView contentView = (TextView) ViewUtils.find(convertView, R.id.infolist_item_content);
            TextView timeView = (TextView) ViewUtils.find(convertView, R.id.infolist_item_time);

            // A 30-character title becomes its first 25 characters plus an ellipsis, 26 in all. A
            // title of exactly 25 characters is shown unchanged.
            if (title.length() > 25) {
                title = title.subSequence(0, 25) + "…";
                titleView.setText(title);
            } else {
                titleView.setText(title);
            }
            contentView.setText(content);
            timeView.setText(time);

            if (isRead) {
                titleView.setTextColor(activity.getResources().getColor(R.color.list_title_isread));
            } else {
                titleView.setTextColor(activity.getResources().getColor(R.color.list_title_color));
            }
        } else {
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.nj_infolist_item_nopic_sources, null);
            }
            TextView titleView = (TextView) ViewUtils.find(convertView, R.id.infolist_item_title);
            TextView contentView = (TextView) ViewUtils.find(convertView, R.id.infolist_item_content);
            TextView timeView = (TextView) ViewUtils.find(convertView, R.id.infolist_item_time);
            TextView sourceView = (TextView) ViewUtils.find(convertView, R.id.infolist_item_sources);

            // This is the same truncation with a 17-character limit. A 20-character title becomes
            // 17 characters plus an ellipsis.
            if (title.length() > 17) {
                title = title.subSequence(0, 17) + "…";
                titleView.setText(title);
            } else {
                titleView.setText(title);
            }
            contentView.setText(content);
            timeView.setText(time);
            // The source line is written only when a non-empty source exists, else cleared.
            if (source != null && !source.equals("")) {
                sourceView.setText("来源：" + source);
            } else {
                sourceView.setText("");
            }
            // Both colors are set explicitly so a recycled row does not keep the previous item's
            // read state.
            if (isRead) {
                titleView.setTextColor(activity.getResources().getColor(R.color.list_title_isread));
            } else {
                titleView.setTextColor(activity.getResources().getColor(R.color.list_title_color));
            }

        }
        return convertView;
    }
}
