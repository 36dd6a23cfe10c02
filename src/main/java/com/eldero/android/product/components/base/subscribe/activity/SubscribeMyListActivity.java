package com.eldero.android.product.components.base.subscribe.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.components.base.indexFrame.model.IndexFrameEntity;
import com.eldero.android.product.components.base.subscribe.model.SubscribeModel;
import com.eldero.android.product.components.base.user.model.UserInfoEntity;
import com.eldero.android.product.components.base.user.model.UserInfoModel;

import java.util.ArrayList;

/**
 * 我的订阅：已登录用户订阅的栏目名称，先显示本地保存的，再从网络更新。
 */
public class SubscribeMyListActivity extends Activity {
	private ListView listView;
	private TextView noDataView;
	private ArrayList<String> names = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_subscribe_my_list);
		listView = (ListView) findViewById(R.id.subscribe_list);
		noDataView = (TextView) findViewById(R.id.subscribe_no_data);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names);
		listView.setAdapter(adapter);

		SubscribeModel model = new SubscribeModel(this, new SubscribeHandler());
		model.loadSubscriptions();
		UserInfoEntity user = new UserInfoModel(this, null).getUserInfo();
		if (user != null) {
			model.requestSubscriptions(user.getLoginName());
		}
	}

	private void showChannels(ArrayList<IndexFrameEntity> channels) {
		names.clear();
		for (IndexFrameEntity channel : channels) {
			names.add(channel.getName());
		}
		adapter.notifyDataSetChanged();
		updateNoData();
	}

	private void updateNoData() {
		if (names.size() > 0) {
			noDataView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		} else {
			noDataView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}

	/**
	 * 123：订阅列表（本地或网络）；其余为请求失败，保留已显示的列表
	 */
	private class SubscribeHandler extends Handler {
		SubscribeHandler() {
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 123) {
				showChannels((ArrayList<IndexFrameEntity>) msg.obj);
			} else {
				updateNoData();
			}
		}
	}
}
