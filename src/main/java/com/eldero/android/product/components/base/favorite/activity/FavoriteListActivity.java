/*
 * Lists the infos saved in favorite.db and opens the tapped one in WrapFragmentActivity.
 */
package com.eldero.android.product.components.base.favorite.activity;

import static com.eldero.android.product.components.base.indexFrame.model.IndexFrameModel.findAll;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.eldero.android.R;
import com.eldero.android.product.application.control.adapter.InfoListAdapter;
import com.eldero.android.product.components.InfoRouter;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.lidroid.xutils.DbUtils;

import java.util.ArrayList;

/**
 * 我的收藏：favorite.db 中保存的信息，点击打开正文。
 */
public class FavoriteListActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_favorite_list);
		// findAll returns an empty list, never null, when the table is empty or cannot be read, so
		// the empty view shows in that case.
		ArrayList<InfoListEntity> favorites = findAll(DbUtils.create(this, "favorite.db", 1, null), InfoListEntity.class);
		ListView listView = (ListView) findViewById(R.id.favorite_list);
		listView.setAdapter(new InfoListAdapter(favorites, this, ""));
		listView.setEmptyView(findViewById(R.id.favorite_no_data));
		// position indexes favorites, the same list given to the adapter, which is read once in
		// onCreate.
		listView.setOnItemClickListener((parent, view, position, id) ->
				startActivity(InfoRouter.createIntent(this, favorites.get(position), "", "")));
	}
}
