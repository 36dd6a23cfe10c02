/*
 * Shows feedback entries as rows of author name, formatted creation time and indented content.
 * setOpinions swaps the backing list and calls notifyDataSetChanged so the list redraws with the
 * new data. Empty names and times are replaced with fallback values before display.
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
import com.eldero.android.product.application.setting.model.OpinionEntity;

import java.util.ArrayList;

/**
 * 说明：意见反馈列表Adapter
 */
public class OpinionListAdapter extends BaseAdapter {
	private ArrayList<OpinionEntity> opinions = new ArrayList<OpinionEntity>();
	private Activity activity;

	public OpinionListAdapter(Activity activity,
			ArrayList<OpinionEntity> opinions) {
		this.activity = activity;
		this.opinions = opinions;
	}

	/**
	 * The new list must be non-null, since getCount calls size on it during the redraw this
	 * triggers.
	 */
	public void setOpinions(ArrayList<OpinionEntity> opinions) {
		this.opinions = opinions;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return opinions.size();
	}

	@Override
	public Object getItem(int position) {
		return opinions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.product_opinion_list_item, null);
		}
		TextView title = (TextView) ViewUtils.find(convertView,
				R.id.opinionlist_item_title);
		TextView time = (TextView) ViewUtils.find(convertView,
				R.id.opinionlist_item_time);
		TextView content = (TextView) ViewUtils.find(convertView,
				R.id.opinionlist_item_content);

		OpinionEntity entity = opinions.get(position);

		String loginName = entity.getLoginName();
		// A null or empty login name is shown as a fixed guest label.
		if (loginName == null || "".equals(loginName)) {
			loginName = "游客";
		}

		String createTime = entity.getCreateTime();
		// When present, createTime must be a numeric string, or parseLong throws
		// NumberFormatException. When it is null or empty, the time field is left blank.
		if (createTime != null && !"".equals(createTime)) {
			createTime = DateUtils.formatDateTime(Long.parseLong(createTime));
		} else {
			createTime = "";
		}
		title.setText(loginName);
		time.setText(createTime);
		// Two full-width spaces are prepended as a first-line indent.
		content.setText("　　" + entity.getContent());
		return convertView;
	}
}
