package com.eldero.android.product.components.base.favorite.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.application.control.adapter.InfoListAdapter;
import com.eldero.android.product.components.InfoRouter;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏：favorite.db 中保存的信息，点击打开正文。
 */
public class FavoriteListActivity extends Activity implements AdapterView.OnItemClickListener {
	private ArrayList<InfoListEntity> favorites = new ArrayList<InfoListEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_favorite_list);
		ListView listView = (ListView) findViewById(R.id.favorite_list);
		TextView noDataView = (TextView) findViewById(R.id.favorite_no_data);

		DbUtils db = DbUtils.create(this, "favorite.db", 1, null);
		try {
			List<InfoListEntity> saved = db.b(InfoListEntity.class);
			if (saved != null) {
				favorites.addAll(saved);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}

		listView.setAdapter(new InfoListAdapter(favorites, this, ""));
		listView.setOnItemClickListener(this);
		if (favorites.size() > 0) {
			noDataView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		} else {
			noDataView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		InfoListEntity entity = favorites.get(position);
		startActivity(InfoRouter.createIntent(this, entity, "", ""));
	}
}
