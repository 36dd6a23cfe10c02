/*
 * Fills channel cells with each IndexFrameEntity's name and first picture. The background depends
 * on position: the cell whose position equals the static LeftGridTwoFragment.selectedIndex gets
 * the selected color, and the others alternate between two drawables by even or odd position. The
 * background is set on the whole convertView, and every branch writes it so a recycled cell never
 * keeps a stale background.
 */
package com.eldero.android.product.application.control.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.util.ImageLoaderUtil;
import com.eldero.android.platform.util.ViewUtils;
import com.eldero.android.product.application.control.infolist.LeftGridTwoFragment;
import com.eldero.android.product.components.base.indexFrame.model.IndexFrameEntity;

import java.util.ArrayList;

public class LeftChannelTwoAdapter extends BaseAdapter {

    /**
     * The constructor replaces this empty list with the caller's list, so the adapter reads that
     * list directly.
     */
    private ArrayList<IndexFrameEntity> entities = new ArrayList<IndexFrameEntity>();
    private Context context;

    public LeftChannelTwoAdapter(ArrayList<IndexFrameEntity> entities,
                                 Context context) {
        this.entities = entities;
        this.context = context;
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
        IndexFrameEntity indexFrameEntity = entities.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.product_left_fragment_two_item, null);
        }
        ImageView imageview = (ImageView) ViewUtils.find(convertView, R.id.channel_img);
        TextView title = (TextView) ViewUtils.find(convertView, R.id.channel_title);
        title.setText(indexFrameEntity.getName());
        ImageLoaderUtil.loadImage(indexFrameEntity.getFirstPic(), imageview, new LeftChannelTwoImageListener(this));

        // 设置item的选中背景色
        if (LeftGridTwoFragment.selectedIndex != position) {
            // 奇偶行交替背景
            if (position % 2 == 0) {
                convertView.setBackgroundResource(R.drawable.product_two_column_item_1);
            } else {
                convertView.setBackgroundResource(R.drawable.product_two_column_item_2);
            }
        } else {
            convertView.setBackgroundResource(R.color.two_coloum_item_selected);
        }
        return convertView;
    }
}
