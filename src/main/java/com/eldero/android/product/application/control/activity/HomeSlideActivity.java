package com.eldero.android.product.application.control.activity;

import android.os.Bundle;

import com.eldero.android.R;
import com.eldero.android.product.application.control.infolist.LeftGridThreeFragment;
import com.eldero.android.product.application.control.infolist.LeftGridTwoFragment;
import com.eldero.android.product.application.control.infolist.LeftListOneFragment;
import com.eldero.android.product.application.control.infolist.RightMenuFragment;
import com.eldero.android.product.components.ComponentDataModel;
import com.eldero.android.product.components.base.indexFrame.model.IndexFrameEntity;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.util.AppConfig;

/**
 * 主页面：左侧频道菜单（样式由 AppConfig.listMode 决定）、右侧用户菜单，内容先显示首页。
 */
public class HomeSlideActivity extends SlideMenuActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// a recreated activity gets its fragments back from the FragmentManager
		if (savedInstanceState != null) {
			return;
		}
		IndexFrameEntity home = new IndexFrameEntity();
		home.setType("index");
		switchContent(new ComponentDataModel(this, null).createFragment(home));
		replace(R.id.slide_left_menu_frame, AppConfig.listMode == 1 ? new LeftListOneFragment()
				: AppConfig.listMode == 3 ? new LeftGridThreeFragment() : new LeftGridTwoFragment());
		replace(R.id.slide_right_menu_frame, new RightMenuFragment());
	}
}
