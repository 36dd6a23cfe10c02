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
	private View rootView;
	private TabPageIndicator tabIndicator;
	private ViewPager viewPager;
	private ColumnPagerAdapter pagerAdapter;
	private String channelId = "";
	private String title = "";
	ArrayList<IndexFrameEntity> columns = new ArrayList<IndexFrameEntity>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.column_list_fragment, container, false);
		tabIndicator = (TabPageIndicator) rootView.findViewById(R.id.column_indicator);
		viewPager = (ViewPager) rootView.findViewById(R.id.column_pager);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			channelId = bundle.getString("channelId", "");
			title = bundle.getString("title", "");
		}
		new IndexFrameModel(getActivity(), new ColumnHandler(this)).requestColumns(channelId);
	}

	/**
	 * 栏目加载完成后建立标签页
	 */
	void showColumns(ArrayList<IndexFrameEntity> list) {
		// 视图已销毁时不再处理
		if (!isAdded() || getView() == null) {
			return;
		}
		columns = list;
		pagerAdapter = new ColumnPagerAdapter(getChildFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		tabIndicator.setViewPager(viewPager);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 子页面通过 getParentFragment().startActivityForResult 打开内容页，结果交给当前子页面
		if (pagerAdapter != null && pagerAdapter.currentFragment != null) {
			pagerAdapter.currentFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@SuppressLint("HandlerLeak")
	static class ColumnHandler extends Handler {
		final ColumnListFragment owner;

		ColumnHandler(ColumnListFragment owner) {
			this.owner = owner;
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 123 && msg.obj != null) {
				owner.showColumns((ArrayList<IndexFrameEntity>) msg.obj);
			}
		}
	}

	/**
	 * 每个栏目一页 InfoListFragment
	 */
	class ColumnPagerAdapter extends FragmentStatePagerAdapter {
		Fragment currentFragment;

		ColumnPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			IndexFrameEntity column = columns.get(position);
			Fragment fragment = new InfoListFragment();
			Bundle bundle = new Bundle();
			bundle.putString("resourceid", column.getId());
			bundle.putString("title", column.getName());
			bundle.putInt("issearch", 0);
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
			currentFragment = (Fragment) object;
		}
	}
}
