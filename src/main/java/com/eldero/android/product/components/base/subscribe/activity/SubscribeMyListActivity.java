/*
 * Shows the names of the channels the logged-in user subscribes to. The saved list is requested
 * first and the network list after it, and both arrive as what=123 messages on a main-looper
 * handler that refills the adapter. When no user is logged in, only the saved list is requested. A
 * what=2 failure leaves the rows as they are.
 */
package com.eldero.android.product.components.base.subscribe.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ArrayAdapter;
import android.widget.ListView;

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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_subscribe_my_list);
		ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
		ListView listView = (ListView) findViewById(R.id.subscribe_list);
		listView.setAdapter(adapter);
		// The empty view takes the list's place whenever the adapter holds no rows.
		listView.setEmptyView(findViewById(R.id.subscribe_no_data));

		// what=123 is a list; a failure keeps the one shown
		SubscribeModel model = new SubscribeModel(this, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 123) {
					// Clearing before adding makes the network list replace the saved one instead
					// of being appended after it.
					adapter.clear();
					for (IndexFrameEntity channel : (ArrayList<IndexFrameEntity>) msg.obj) {
						adapter.add(channel.getName());
					}
				}
			}
		});
		model.loadSubscriptions();
		// A UserInfoModel with a null handler is used here only to read the saved user.
		UserInfoEntity user = new UserInfoModel(this, null).getUserInfo();
		if (user != null) {
			model.requestSubscriptions(user.getLoginName());
		}
	}
}
