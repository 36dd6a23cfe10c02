/*
 * Shows a channel's columns as tabs. It requests the columns of the "channelId" argument and, when
 * they arrive, builds a pager adapter with one InfoListFragment per column and ties the tab
 * indicator to it. Results of activities started by the children go on to the page in view, which
 * the adapter records in setPrimaryItem.
 */
package com.eldero.android.product.components.base.column.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eldero.android.R;
import com.eldero.android.platform.widget.viewPagerIndicator.TabPageIndicator;
import com.eldero.android.product.application.control.infolist.InfoListFragment;
import com.eldero.android.product.components.base.indexFrame.model.IndexFrameEntity;
import com.eldero.android.product.components.base.indexFrame.model.IndexFrameModel;

import java.util.ArrayList;

/**
 * 频道下的栏目：每个栏目一个标签页，页面为栏目的信息列表。
 */
public class ColumnListFragment extends Fragment {
	private TabPageIndicator tabIndicator;
	private ViewPager viewPager;
	private ColumnPagerAdapter pagerAdapter;
	/**
	 * Replaced whole by each column answer; the adapter reads it on every call, so it is set
	 * before a new adapter is built.
	 */
	ArrayList<IndexFrameEntity> columns = new ArrayList<>();

	@SuppressLint("HandlerLeak")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.column_list_fragment, container, false);
		tabIndicator = (TabPageIndicator) rootView.findViewById(R.id.column_indicator);
		viewPager = (ViewPager) rootView.findViewById(R.id.column_pager);
		// The model is not kept; only its handler receives the answer.
		new IndexFrameModel(getActivity(), new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// the columns, unless the view is gone by now
				if (msg.what == 123 && getView() != null) {
					// Only what 123 builds tabs; a failed request arrives as 457 and leaves the
					// pager without pages.
					columns = (ArrayList<IndexFrameEntity>) msg.obj;
					// The child fragment manager keeps the column pages inside this fragment, so
					// they go with it.
					pagerAdapter = new ColumnPagerAdapter(getChildFragmentManager());
					viewPager.setAdapter(pagerAdapter);
					tabIndicator.setViewPager(viewPager);
				}
			}
		}).requestColumns(getArguments().getString("channelId", ""));
		return rootView;
	}

	/**
	 * The children open content through getParentFragment().startActivityForResult; the shown child gets the result.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Before the columns arrive, or before any page has been shown, the result is dropped.
		if (pagerAdapter != null && pagerAdapter.currentFragment != null) {
			pagerAdapter.currentFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * A state adapter: pages far from the shown one are destroyed and rebuilt from their position
	 * through getItem.
	 */
	class ColumnPagerAdapter extends FragmentStatePagerAdapter {
		Fragment currentFragment;

		ColumnPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// The pager passes positions from 0 to getCount()-1, so position indexes columns.
			IndexFrameEntity column = columns.get(position);
			Fragment fragment = new InfoListFragment();
			Bundle bundle = new Bundle();
			bundle.putString("resourceid", column.getId());
			bundle.putString("title", column.getName());
			fragment.setArguments(bundle);
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return columns.get(position).getName();
		}

		@Override
		public int getCount() {
			return columns.size();
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position, Object object) {
			super.setPrimaryItem(container, position, object);
			// Runs each time the shown page changes, so currentFragment follows swipes.
			currentFragment = (Fragment) object;
		}
	}
}
