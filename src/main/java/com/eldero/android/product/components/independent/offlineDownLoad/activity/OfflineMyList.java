/*
 * Lists the names of the files in the app's download folder, sorted by name, and shows the
 * offline_no_data view when there are none.
 */
package com.eldero.android.product.components.independent.offlineDownLoad.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.eldero.android.R;
import com.eldero.android.product.application.MyApplication;

import java.io.File;
import java.util.Arrays;

/**
 * 离线下载：列出下载目录中的文件。
 */
public class OfflineMyList extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_offline_my_list);
		// list() is null when the folder is missing
		String[] files = new File(MyApplication.downloadDir).list();
		if (files == null) {
			files = new String[0];
		}
		// String sorting compares character codes, so names beginning with upper-case letters come
		// before lower-case ones.
		Arrays.sort(files);
		ListView listView = (ListView) findViewById(R.id.offline_list);
		listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, files));
		listView.setEmptyView(findViewById(R.id.offline_no_data));
	}
}
