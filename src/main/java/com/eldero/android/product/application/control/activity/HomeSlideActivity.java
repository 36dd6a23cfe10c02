package com.eldero.android.product.application.control.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.eldero.android.product.application.control.infolist.IndexTabFragment;
import com.eldero.android.product.application.control.infolist.LeftGridThreeFragment;
import com.eldero.android.product.application.control.infolist.LeftGridTwoFragment;
import com.eldero.android.product.application.control.infolist.LeftListOneFragment;
import com.eldero.android.product.application.control.infolist.RightMenuFragment;
import com.eldero.android.product.components.base.indexFrame.model.IndexFrameEntity;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.util.AppConfig;

import java.util.ArrayList;

/**
 * 主页面：左侧频道菜单（样式由 AppConfig.listMode 决定）、右侧用户菜单，内容先显示首页。
 */
public class HomeSlideActivity extends SlideMenuActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 重建时由 FragmentManager 恢复各 fragment
		if (savedInstanceState != null) {
			return;
		}
		Fragment index = new IndexTabFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("list", new ArrayList<IndexFrameEntity>());
		index.setArguments(bundle);
		switchContent(index);

		Fragment leftMenu;
		if (AppConfig.listMode == 1) {
			leftMenu = new LeftListOneFragment();
		} else if (AppConfig.listMode == 3) {
			leftMenu = new LeftGridThreeFragment();
		} else {
			leftMenu = new LeftGridTwoFragment();
		}
		setLeftMenu(leftMenu);
		setRightMenu(new RightMenuFragment());
	}
}
