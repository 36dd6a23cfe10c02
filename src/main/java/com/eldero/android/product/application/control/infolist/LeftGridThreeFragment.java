/*
 * Shows the channel menu as a grid inside a sliding menu and opens the chosen channel in the
 * content area. onCreateView builds the views, then creates the handler, the fragment factory and
 * IndexFrameModel, and asks the model for cached frames and then network frames.
 * LeftGridThreeHandler stores each non-empty list in newMenuItems and calls updateList.
 * selectedIndex is static, so every instance shares it and it outlives any single fragment.
 */
package com.eldero.android.product.application.control.infolist;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.eldero.android.R;
import com.eldero.android.product.application.control.adapter.LeftChannelThreeAdapter;
import com.eldero.android.product.components.ComponentDataModel;
import com.eldero.android.product.components.base.indexFrame.model.IndexFrameEntity;
import com.eldero.android.product.components.base.indexFrame.model.IndexFrameModel;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;

import java.util.ArrayList;

public class LeftGridThreeFragment extends Fragment implements AdapterView.OnItemClickListener {

	private View rootView;
	private GridView gridView;
	ProgressDialog progressDialog;
	private Handler handler;
	private ComponentDataModel fragmentFactory;
	// 业务类
	IndexFrameModel model;
	private LeftChannelThreeAdapter adapter;
	private ArrayList<IndexFrameEntity> menuItems = new ArrayList<IndexFrameEntity>();
	ArrayList<IndexFrameEntity> newMenuItems = new ArrayList<IndexFrameEntity>();
	public static int selectedIndex = 0;
	public boolean isFirstLoad = true;// 标识数据加载完成后是否打开选中的频道

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.product_left_fragment_three, null);
		initViews();
		initAdapter();
		return rootView;
	}

	private void initViews() {
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage(getString(R.string.please_wait));
		gridView = (GridView) rootView.findViewById(R.id.gridview);
	}

	@SuppressLint("HandlerLeak")
	private void initAdapter() {
		// Both models are given the handler for their replies, so it is created first. The adapter
		// is attached before loadData so that updateList always has one to notify.
		handler = new LeftGridThreeHandler(this);
		fragmentFactory = new ComponentDataModel(getActivity(), handler);
		model = new IndexFrameModel(getActivity(), handler);
		adapter = new LeftChannelThreeAdapter(menuItems, getActivity());
		gridView.setAdapter(adapter);

		loadData();

		gridView.setOnItemClickListener(this);
	}

	/**
	 * 加载列表数据
	 */
	private void loadData() {
		// 加载缓存
		model.loadLocalFrames();
		// 加载网络，网络加载完成后会刷新列表
		model.requestFrames();
	}

	/**
	 * Replaces the items. The first non-empty update opens the selected channel (the first one when
	 * the static index lies past the new list) and clears the flag; only an empty update sets it
	 * again.
	 */
	final void updateList() {

		menuItems.clear();
		menuItems.addAll(newMenuItems);
		// For example, with selectedIndex 5 and a new list of 3 items, the index drops to 0 before
		// any item is opened.
		if (selectedIndex >= menuItems.size()) {
			selectedIndex = 0;
		}
		adapter.notifyDataSetChanged();
		if (menuItems.size() > 0 && isFirstLoad) {
			openSelectedFragment();
			isFirstLoad = false;
		} else if (menuItems.size() == 0) {
			isFirstLoad = true;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Tapping the channel that is already open only reveals the content; this branch requires
		// the host activity to be a SlideMenuActivity.
		if (selectedIndex == position) {
			((SlideMenuActivity) getActivity()).showContent();
		} else {
			selectedIndex = position;
			adapter.notifyDataSetChanged();
			openSelectedFragment();
		}
	}

	private void openSelectedFragment() {
		// selectedIndex must lie within menuItems. The content switches only when the factory
		// returns a fragment and the host is a SlideMenuActivity.
		Fragment fragment = fragmentFactory.createFragment(menuItems.get(selectedIndex));
		if (getActivity() != null && getActivity() instanceof SlideMenuActivity) {
			if (fragment != null) {
				((SlideMenuActivity) getActivity()).switchContent(fragment);
			}
		}
	}

}
