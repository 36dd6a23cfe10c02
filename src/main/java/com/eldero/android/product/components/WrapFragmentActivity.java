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
		if (bundle == null) {
			bundle = new Bundle();
		}
		Fragment fragment = null;
		if (type == 7) {
			fragment = new PushListFragment();
			fragment.setArguments(bundle);
		} else if (type == 8) {
			fragment = new InfoSearchFragment();
			fragment.setArguments(bundle);
		} else if (type == 9) {
			InfoListEntity entity = (InfoListEntity) bundle.getSerializable("listEntity");
			if (entity != null) {
				fragment = InfoRouter.createFragment(this, entity, "", "");
				// 打开正文即为已读，返回给列表页面
				entity.setRead(true);
				Intent result = new Intent();
				result.putExtra("result", "readok");
				result.putExtra("listEntity", entity);
				setResult(33, result);
			}
		}
		if (fragment == null) {
			finish();
			return;
		}
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		}
	}
}
