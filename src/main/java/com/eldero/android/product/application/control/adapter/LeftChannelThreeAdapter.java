/*
 * Fills channel-list rows with each IndexFrameEntity's name and first picture, using its own row
 * layout and LeftChannelThreeImageListener. Unlike the other channel adapters here, it tracks no
 * selected row, so rows differ only in text and image.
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
import com.eldero.android.product.components.base.indexFrame.model.IndexFrameEntity;

import java.util.ArrayList;

public class LeftChannelThreeAdapter extends BaseAdapter {
	/**
	 * The constructor replaces this empty list with the caller's list, so the adapter reads that
	 * list directly.
	 */
	private ArrayList<IndexFrameEntity> entities = new ArrayList<IndexFrameEntity>();
	private Context context;

	public LeftChannelThreeAdapter(ArrayList<IndexFrameEntity> entities,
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
			convertView = LayoutInflater.from(context).inflate(
					R.layout.product_left_fragment_three_item, null);
		}
		ImageView imageView = (ImageView) ViewUtils.find(convertView, R.id.channel_img);
		TextView title = (TextView) ViewUtils.find(convertView, R.id.channel_title);
		title.setText(indexFrameEntity.getName());
		// A recycled row starts a fresh load into the same ImageView, with a new listener that
		// draws the result into the view the loader reports.
		ImageLoaderUtil.loadImage(indexFrameEntity.getFirstPic(), imageView, new LeftChannelThreeImageListener(this));
		return convertView;
	}
}
