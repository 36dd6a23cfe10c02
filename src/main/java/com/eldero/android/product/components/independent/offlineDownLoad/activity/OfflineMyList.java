package com.eldero.android.product.components.independent.offlineDownLoad.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.application.MyApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 离线下载：列出下载目录中的文件。
 */
public class OfflineMyList extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_offline_my_list);
		ListView listView = (ListView) findViewById(R.id.offline_list);
		TextView noDataView = (TextView) findViewById(R.id.offline_no_data);

		ArrayList<String> names = new ArrayList<String>();
		if (MyApplication.downloadDir != null) {
			String[] files = new File(MyApplication.downloadDir).list();
			// list() 在目录不存在或读取出错时返回 null
			if (files != null) {
				Arrays.sort(files);
				names.addAll(Arrays.asList(files));
			}
		}
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		if (names.size() > 0) {
			noDataView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		} else {
			noDataView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}
}
