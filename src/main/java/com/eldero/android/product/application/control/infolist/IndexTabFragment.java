/*
 * Builds a four-tab home screen: a view pager of child fragments with a tab indicator, under a
 * title bar whose two buttons open WrapFragmentActivity and the host's left menu. After the views
 * exist, initPager creates an IndexFrameModel wired to an IndexFrameHandler and starts frame
 * loading. It then reads the frame list from the arguments and installs TabPagerAdapter. The
 * handler later writes indexFrameList and interactionUrl back into this fragment, and the adapter
 * reads interactionUrl when it builds the last tab.
 */
package com.eldero.android.product.application.control.infolist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.eldero.android.R;
import com.eldero.android.platform.widget.viewPagerIndicator.IconPagerAdapter;
import com.eldero.android.platform.widget.viewPagerIndicator.TabPageIndicator;
import com.eldero.android.product.components.ComponentDataModel;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.column.fragment.ColumnListFragment;
import com.eldero.android.product.components.base.indexFrame.model.IndexFrameEntity;
import com.eldero.android.product.components.base.indexFrame.model.IndexFrameModel;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.view.IndexViewPager;

import java.util.ArrayList;

public class IndexTabFragment extends Fragment implements View.OnClickListener {
	private View rootView;
	private IndexViewPager viewPager;
	private TabPageIndicator tabIndicator;
	private TabPagerAdapter pagerAdapter;
	private RelativeLayout topBackLayout;
	private RelativeLayout topButtonLayout;
	private ImageView settingImage;
	private ImageView findImage;
	private ImageView topImage;
	private ComponentDataModel dataModel;

	/**
	 * Package-private so IndexFrameHandler can call loadLocalFrames on it when MSG_FRAME_DONE
	 * arrives.
	 */
	IndexFrameModel indexModel;
	/**
	 * Index-aligned with tabTitles. getCount uses the title count, so every title needs an icon
	 * here or getIconResId goes out of bounds.
	 */
	private int[] tabIconIds = { R.drawable.nj_bottom_one_selector, R.drawable.nj_bottom_two_selector,
			R.drawable.nj_bottom_three_selector, R.drawable.nj_bottom_four_selector };

	private String[] tabTitles = new String[] { "新闻资讯", "企业推介", "投资者关系", "官方微信", };
	/**
	 * Written from two places: the "list" argument in initPager and message 123 in
	 * IndexFrameHandler. Whichever assignment runs last wins.
	 */
	ArrayList<IndexFrameEntity> indexFrameList = new ArrayList<IndexFrameEntity>();
	/**
	 * Starts empty, so the last tab gets an empty "url" argument if it is built before
	 * IndexFrameHandler finds a matching entry.
	 */
	String interactionUrl="";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Wrapping the activity in nj_StyledIndicators and cloning the inflater applies that style
		// to this layout only, leaving the activity's own theme alone.
		ContextThemeWrapper context = new ContextThemeWrapper(getActivity(), R.style.nj_StyledIndicators);
		LayoutInflater localinflater = inflater.cloneInContext(context);
		rootView = localinflater.inflate(R.layout.njcenter_fragment, container, false);

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Runs here rather than in onCreateView because both steps need rootView and an attached
		// activity. bindViews must come first since initPager uses viewPager and tabIndicator.
		bindViews();
		initPager();
	}

	private void bindViews() {
		viewPager = (IndexViewPager) rootView.findViewById(R.id.pager);
		tabIndicator = (TabPageIndicator) rootView.findViewById(R.id.indicator);
		topBackLayout = (RelativeLayout) rootView.findViewById(R.id.top_back_rl);
		topButtonLayout = (RelativeLayout) rootView.findViewById(R.id.top_btn_rl);
		topImage = (ImageView) rootView.findViewById(R.id.img_top);
		settingImage = (ImageView) rootView.findViewById(R.id.setting);
		findImage = (ImageView) rootView.findViewById(R.id.find);
		findImage.setVisibility(View.VISIBLE);
		settingImage.setVisibility(View.VISIBLE);
		topImage.setVisibility(View.VISIBLE);
		topBackLayout.setOnClickListener(this);
		topButtonLayout.setOnClickListener(this);
	}

	private void initPager() {
		// The handler is built on the UI thread, so messages posted to it are handled on that
		// thread's looper.
		IndexFrameHandler indexhandler = new IndexFrameHandler(IndexTabFragment.this);
		indexModel = new IndexFrameModel(getActivity(), indexhandler);
		loadIndexData();

		// getArguments() must not be null here, so this fragment has to be created with a bundle.
		// A missing "list" key yields null.
		indexFrameList = (ArrayList<IndexFrameEntity>) getArguments().getSerializable("list");
		dataModel = new ComponentDataModel(getActivity(), null);

		// The child fragment manager makes the pages children of this fragment, which is why they
		// see getParentFragment() as non-null.
		pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		tabIndicator.setViewPager(viewPager);
	}

	@Override
	public void onStop() {

		super.onStop();

	}

	/**
	 * The tab pages are this fragment's children and open content through it; the shown page gets
	 * the result.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The page is found through instantiateItem, which for FragmentStatePagerAdapter returns
		// the fragment already kept for that position and calls getItem only when none exists.
		super.onActivityResult(requestCode, resultCode, data);
		((Fragment) pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem())).onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Sends type 8 with backType 2 inside a nested "bundle" extra, the same extras
		// RightMenuFragment uses for its home_right_search entry.
		case R.id.top_back_rl:
			Intent intent = new Intent();
			intent.setClass(getActivity(), WrapFragmentActivity.class);
			intent.putExtra("type", 8);

			Bundle b1 = new Bundle();// 传bundle
			b1.putInt("backType", 2);
			intent.putExtra("bundle", b1);

			startActivity(intent);
			break;
		// The cast requires the host activity to be a SlideMenuActivity, otherwise this click
		// throws ClassCastException.
		case R.id.top_btn_rl:
			((SlideMenuActivity) getActivity()).showLeftMenu();
			break;
		default:
			break;
		}
	}

	/**
	 * FragmentStatePagerAdapter calls getItem only when a page has to be created. An already
	 * created page keeps the arguments it was given, including an earlier interactionUrl.
	 */
	class TabPagerAdapter extends FragmentStatePagerAdapter implements IconPagerAdapter {

		public TabPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			Bundle bundle = new Bundle();
			// Each position gets a fresh bundle. Positions 0 to 2 get fixed channel or resource
			// ids, and every other position falls to the web tab, which getCount limits to index
			// 3.
			if (position == 0) {

				fragment = new ColumnListFragment();
				bundle.putString("channelId", "488");
				bundle.putString("title", "新闻资讯");
				fragment.setArguments(bundle);

			} else if (position == 1) {

				fragment = new InfoListFragment2();
				bundle.putString("resourceid", "1701");
				bundle.putString("title", "企业推介");
				bundle.putInt("issearch", 0);
				fragment.setArguments(bundle);
			} else if (position == 2) {

				fragment = new InfoListFragment();
				bundle.putString("resourceid", "1704");
				bundle.putString("title", "投资者关系");
				bundle.putInt("issearch", 0);
				fragment.setArguments(bundle);
			} else {
				fragment = new WebIntroFragment();
				
				bundle.putString("resourceid", "1700");
				bundle.putString("title", "官方微博");
				bundle.putString("url", interactionUrl);
				bundle.putInt("issearch", 0);
				fragment.setArguments(bundle);
			}

			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return tabTitles[position];
		}

		/**
		 * tabIconIds is initialised in its declaration and never reassigned, so the 0 fallback
		 * does not occur with the shown code.
		 */
		@Override
		public int getIconResId(int index) {
			return tabIconIds != null ? tabIconIds[index] : 0;
		}

		@Override
		public int getCount() {
			return tabTitles.length;
		}

	}
	
	
	
	/**
	 * loadLocalFrames is called before requestFrames. Both report back through the
	 * IndexFrameHandler passed to the model.
	 */
	private void loadIndexData() {
		indexModel.loadLocalFrames();
		indexModel.requestFrames();
	}

}
