/*
 * Base activity with a content frame and left and right drawers in a DrawerLayout. Subclasses fill
 * the frames through replace and move between them with the show methods.
 */
package com.eldero.android.product.components.base.indexFrame.slidingMenu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.eldero.android.R;

/**
 * 侧滑菜单页面：内容区加左右两个菜单（support DrawerLayout），子类设置菜单与内容。
 */
public class SlideMenuActivity extends FragmentActivity {
	/**
	 * Set in onCreate; every other method needs onCreate to have run.
	 */
	private DrawerLayout drawerLayout;
	private View leftMenuFrame;
	private View rightMenuFrame;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.slide_menu_activity);
		drawerLayout = (DrawerLayout) findViewById(R.id.slide_drawer_layout);
		leftMenuFrame = findViewById(R.id.slide_left_menu_frame);
		rightMenuFrame = findViewById(R.id.slide_right_menu_frame);
	}

	/**
	 * Shows the fragment in a frame: slide_content_frame, slide_left_menu_frame or slide_right_menu_frame.
	 */
	protected void replace(int frameId, Fragment fragment) {
		// commitAllowingStateLoss lets the swap happen even after state is saved, but the change
		// may then be lost if the activity is restored.
		getSupportFragmentManager().beginTransaction().replace(frameId, fragment).commitAllowingStateLoss();
	}

	public void showLeftMenu() {
		// The other drawer is closed first so that only one menu is open.
		drawerLayout.closeDrawer(rightMenuFrame);
		drawerLayout.openDrawer(leftMenuFrame);
	}

	public void showRightMenu() {
		drawerLayout.closeDrawer(leftMenuFrame);
		drawerLayout.openDrawer(rightMenuFrame);
	}

	public void showContent() {
		drawerLayout.closeDrawers();
	}

	public void switchContent(Fragment fragment) {
		// The drawers close after the swap, so the new content is shown.
		replace(R.id.slide_content_frame, fragment);
		showContent();
	}
}
