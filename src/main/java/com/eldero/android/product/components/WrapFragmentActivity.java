/*
 * Hosts a single fragment chosen by the "type" extra; for types other than 9, the "bundle" extra
 * becomes that fragment's arguments.
 */
package com.eldero.android.product.components;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.eldero.android.product.application.control.infolist.InfoSearchFragment;
import com.eldero.android.product.application.control.infolist.PushListFragment;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;

/**
 * 承载单个 Fragment 的页面。extra "type"：7 推送消息列表，8 搜索，9 信息正文；
 * extra "bundle" 为该 Fragment 的参数。
 */
public class WrapFragmentActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int type = getIntent().getIntExtra("type", 0);
		Bundle bundle = getIntent().getBundleExtra("bundle");
		Fragment fragment;
		if (type == 9) {
			// Type 9 requires a "bundle" extra that holds a "listEntity".
			InfoListEntity entity = (InfoListEntity) bundle.getSerializable("listEntity");
			fragment = InfoRouter.createFragment(this, entity, "", "");
			// opening the content reads it; the list is told so
			entity.setRead(true);
			// Result code 33 with "readok" and the entity now marked read is meant for the
			// caller's onActivityResult. It is set at once, so it holds whenever the screen is
			// left.
			setResult(33, new Intent().putExtra("result", "readok").putExtra("listEntity", entity));
		} else {
			// Any type other than 7, including a missing one read as 0, gives the search screen.
			fragment = type == 7 ? new PushListFragment() : new InfoSearchFragment();
			fragment.setArguments(bundle);
		}
		// On recreation the restored fragment is kept and the newly built one is dropped.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		}
	}
}
