/*
 * Fills channel-list rows with each IndexFrameEntity's name and first picture. The row whose
 * position equals the static LeftListOneFragment.selectedIndex is highlighted. Because the
 * selection lives in that static field, the highlight only moves when rows are redrawn after the
 * field changes, for example after notifyDataSetChanged.
 */
package com.eldero.android.product.application.control.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.util.ImageLoaderUtil;
import com.eldero.android.platform.util.ViewUtils;
import com.eldero.android.product.application.control.infolist.LeftListOneFragment;
import com.eldero.android.product.components.base.indexFrame.model.IndexFrameEntity;

import java.util.ArrayList;

public class LeftChannelOneAdapter extends BaseAdapter {

	/**
	 * The constructor replaces this empty list with the caller's list, so the adapter reads the
	 * caller's list directly. Changes to it appear once the rows are redrawn.
	 */
	private ArrayList<IndexFrameEntity> entities = new ArrayList<IndexFrameEntity>();
	private Context context;

	public LeftChannelOneAdapter(ArrayList<IndexFrameEntity> entities,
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
			convertView = LayoutInflater.from(context).inflate(R.layout.product_left_fragment_one_item, null);
		}
		RelativeLayout item = (RelativeLayout) ViewUtils.find(convertView, R.id.item_rl);
		ImageView imageView = (ImageView) ViewUtils.find(convertView, R.id.channel_img);
		TextView title = (TextView) ViewUtils.find(convertView, R.id.channel_title);
		title.setText(indexFrameEntity.getName());
		// Each call creates a new listener, which places the bitmap into whatever view the loader
		// reports.
		ImageLoaderUtil.loadImage(indexFrameEntity.getFirstPic(), imageView, new LeftChannelOneImageListener(this));

		// 设置item的选中背景色
		if (LeftListOneFragment.selectedIndex != position) {
			// Every branch sets a background so a recycled row never keeps an old highlight.
			item.setBackgroundResource(R.color.transparent);
		} else {
			item.setBackgroundResource(R.color.one_coloum_item_selected);
		}
		return convertView;
	}

}
