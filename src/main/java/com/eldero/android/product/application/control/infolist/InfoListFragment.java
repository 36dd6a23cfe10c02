/*
 * Shows a pull-to-refresh list of entries for one resource id, with a title bar, optional search
 * bar and a header that is either a web view or a big image. onActivityCreated reads the
 * arguments, builds the header, creates the handler, adapter and InfoListModel, then loads the
 * first page. Paging state (isFirstPage, isLoadingMore, orderType and the topId/orderId/time
 * cursors) decides what loadPage asks the model for. refreshList merges pendingList into infoList,
 * which the adapter displays. Results from opened entries come back through onActivityResult and
 * update the clicked row in place.
 */
package com.eldero.android.product.application.control.infolist;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.application.control.adapter.InfoListAdapter;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.base.infoList.model.InfoListModel;
import com.eldero.android.product.util.AppConfig;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

@SuppressLint("NewApi") 
public class InfoListFragment extends Fragment implements View.OnClickListener {
	protected View rootView;
	@ViewInject(R.id.list_search)
	protected View searchLayout;
	@ViewInject(R.id.top_back_rl)
	private RelativeLayout topBackLayout;
	@ViewInject(R.id.top_btn_rl)
	public RelativeLayout topButtonLayout;

	@ViewInject(R.id.top_back_img)
	private ImageView topBackImage;
	@ViewInject(R.id.top_arrow_back_img)
	private ImageView topArrowBackImage;
	@ViewInject(R.id.top_setting_btn)
	public ImageView settingImage;
	@ViewInject(R.id.top_rl)
	public RelativeLayout topLayout;
	@ViewInject(R.id.top_title_txt)
	public TextView titleText;
	@ViewInject(R.id.list_nodata_layout)
	public LinearLayout noDataLayout;
	@ViewInject(R.id.list)
	public SingleLayoutListView listView;
	public ImageView bigImage;
	WebView headWebView;
	String headUrl;
	private LinearLayout headLayout;
	protected View headerView;
	protected InfoListAdapter listAdapter;
	public Handler handler;
	protected InfoListModel infoListModel;
	/**
	 * Index in infoList of the entry last opened. handleReadResult replaces the item at this
	 * index, so it must still be valid when the result returns.
	 */
	protected int clickedPosition;
	protected String title;
	protected ArrayList<InfoListEntity> infoList = new ArrayList<InfoListEntity>();
	/**
	 * Holds the newest batch for refreshList. It is appended to infoList rather than shown
	 * directly.
	 */
	protected ArrayList<InfoListEntity> pendingList = new ArrayList<InfoListEntity>();
	protected boolean isFirstPage = true;
	protected boolean isLoadingMore = false;
	protected int orderType = 1;// 默认1，有序得到顶置信息，2为按时间排序，不取顶置
	/**
	 * Paging cursors taken from the last item in infoList. loadPage resets them to "" before each
	 * request.
	 */
	protected String topId = "";
	protected String orderId = "";
	protected String time = "";
	/**
	 * 1 for a first-page request, 2 for a load-more request. It keeps its previous value when
	 * neither flag is set.
	 */
	protected int requestType = 1;
	protected String resourceId = "";
	protected boolean isRootFragment = true;
	protected boolean isInSlideMenu = true;
	private int searchFlag = 0;

	/**
	 * Starts false, so refreshList leaves noDataLayout alone unless this flag is set elsewhere.
	 */
	boolean hasNoDataView = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.infolist, container, false);
		ViewUtils.inject(this, rootView);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// A false result means the back button finishes the activity instead of opening the left
		// menu.
		isInSlideMenu = getActivity() instanceof SlideMenuActivity;
		// Pages hosted by IndexTabFragment are child fragments, so their own top bar is hidden
		// there.
		isRootFragment = (getParentFragment() == null);
		// The order matters: initHeaderView reads title and searchFlag set by readArguments, and
		// loadFirstPage needs the infoListModel that bindListeners creates.
		readArguments();
		initHeaderView();
		bindListeners();
		loadFirstPage();
	}

	private void initHeaderView() {
		// 加载更多默认
		listView.setCanLoadMore(true);
		// 是否自动加载更多
		listView.setAutoLoadMore(true);
		// 是否可以下拉刷新
		listView.setCanRefresh(true);
		// 刷新完毕后是否自动滚动到第一行
		listView.setMoveToFirstItemAfterRefresh(false);
		// 是否在界面可见时刷新（从其他页面返回）
		listView.setDoRefreshOnUIChanged(false);
		// Outside a SlideMenuActivity only the arrow back image is shown. onClick then makes the
		// back area finish the activity.
		if (isInSlideMenu) {
			topButtonLayout.setVisibility(View.VISIBLE);
			topBackImage.setVisibility(View.VISIBLE);
			settingImage.setVisibility(View.VISIBLE);
		} else {
			topArrowBackImage.setVisibility(View.VISIBLE);
		}
		titleText.setText(title);
		if (isRootFragment) {
			topLayout.setVisibility(View.VISIBLE);
		} else {
			topLayout.setVisibility(View.GONE);
		}
		
		// searchFlag comes from the "issearch" argument. IndexTabFragment passes 0, so its tabs
		// keep the search bar hidden.
		if (searchFlag == 1) {
			searchLayout.setVisibility(View.VISIBLE);
		}

		// The header is inflated and added for every list, and its contents are switched by title
		// further down. It becomes the list's first row, ahead of the adapter items.
		headerView = LayoutInflater.from(getActivity()).inflate(R.layout.nj_head_webview, null);
		headWebView = (WebView) headerView.findViewById(R.id.head_webview);
		headLayout = (LinearLayout) headerView.findViewById(R.id.head_ll);
		bigImage = (ImageView) headerView.findViewById(R.id.top_big_img);
		 WebSettings webSetting = headWebView.getSettings(); 
		 webSetting.setUseWideViewPort(true); 
		 webSetting.setLoadWithOverviewMode(true); 
		 webSetting.setSupportZoom(false);
		 webSetting.setBuiltInZoomControls(false);
		 webSetting.setDefaultFontSize(17);
		 webSetting.setLoadsImagesAutomatically(true);  
		 webSetting.setJavaScriptEnabled(true);  
		 webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);  //缓存模式
		 webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); 
		 webSetting.setDisplayZoomControls(false);
		 
		 webSetting.setDatabaseEnabled(true); 
		 headWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		 headWebView.setInitialScale(57);
		listView.addHeaderView(headerView);
		
		
		
		// Title "投资者关系", which IndexTabFragment passes for tab 2, shows the web header. Every
		// other title shows bigImage instead. A null title would throw here.
		if(title.equals("投资者关系")){
			headLayout.setVisibility(View.VISIBLE);
			headWebView.setVisibility(View.VISIBLE);
			bigImage.setVisibility(View.GONE);
			headUrl = "http://www.portal.example/col/col18333/index.html";
			headWebView.loadUrl(headUrl);
		}else{
			headWebView.setVisibility(View.GONE);
			headLayout.setVisibility(View.GONE);
			bigImage.setVisibility(View.VISIBLE);
		}

	}
	@SuppressLint("HandlerLeak")
	public void bindListeners() {
		handler = new ListFragmentHandler(InfoListFragment.this);
		listAdapter = new InfoListAdapter(infoList, getActivity(), title);
		listView.setAdapter(listAdapter);
		infoListModel = new InfoListModel(getActivity(), handler);
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnRefreshListener(new PullRefreshListener(InfoListFragment.this));
		listView.setOnLoadListener(new PullLoadListener(InfoListFragment.this));
		// 搜索
		searchLayout.setOnClickListener(new ResourceClickListener(InfoListFragment.this));
		topBackLayout.setOnClickListener(this);
		topButtonLayout.setOnClickListener(this);
	}

	/**
	 * Puts the paging flags back to a first-page state, then loadPage sends a request with
	 * requestType 1 and empty cursors.
	 */
	public void loadFirstPage() {
		isFirstPage = true;
		isLoadingMore = false;
		listView.resetLoadState();
		infoListModel.loadInfoList(resourceId, orderType);
		loadPage();
	}

	/**
	 * Example: orderType 1, loading more, last item with topId 0 and orderId 35 gives topId "0",
	 * orderId "35", time "" and requestType 2. With orderType 2 only time is filled. On an empty
	 * list the cursors stay "" but requestType is still 2.
	 */
	public void loadPage() {
		topId = "";
		orderId = "";
		time = "";
		if (isFirstPage) {
			requestType = 1;
		} else if (isLoadingMore) {
			if (orderType == 1 && infoList.size() > 0) {
				topId = infoList.get(infoList.size() - 1).getTopId() + "";
				orderId = infoList.get(infoList.size() - 1).getOrderId() + "";
			}
			if (orderType == 2 && infoList.size() > 0) {
				time = infoList.get(infoList.size() - 1).getTime();
			}
			requestType = 2;
		}
		infoListModel.requestInfoList(resourceId, orderType, topId, orderId, time, requestType, false);
	}

	protected void refreshList() {
		// A first page replaces the list, and a later page appends to it.
		if (this.isFirstPage) {
			infoList.clear();
		}
		// pendingList is not cleared here, so it must hold only the new batch on each call or the
		// same items are added again.
		infoList.addAll(pendingList);

		// Example: hasNoDataView true and an empty first page shows noDataLayout, and the next
		// non-empty page hides it again.
		if (hasNoDataView) {
			if (infoList.size() > 0) {
				noDataLayout.setVisibility(View.GONE);
			} else {
				noDataLayout.setVisibility(View.VISIBLE);
			}
		}
		listAdapter.notifyDataSetChanged();
	}

	public void readArguments() {

		Bundle bundle = getArguments();
		// Without a bundle every field keeps its initial value, including a null title. Missing
		// keys fall back to "" for the strings, 1 for orderType and 0 for issearch.
		if (bundle != null) {
			resourceId = bundle.getString("resourceid", "");
			title = bundle.getString("title", "");
			orderType = bundle.getInt("orderType", 1);
			searchFlag = bundle.getInt("issearch", 0);
		}
	}

	/**
	 * Expects a non-null "listEntity" extra. Only an entity marked read is stored through markRead
	 * and swapped into infoList at clickedPosition so the row redraws with its new state.
	 */
	public void handleReadResult(Intent data) {
		InfoListEntity readInfoListEntity = (InfoListEntity) data.getSerializableExtra("listEntity");
		if (readInfoListEntity.isRead()) {
			infoListModel.markRead(readInfoListEntity.getInfoId());
			infoList.remove(clickedPosition);
			infoList.add(clickedPosition, readInfoListEntity);

			listAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result codes 33 and 44 are handled the same way, and only when "result" is "readok".
		// Other codes and a null intent are ignored.
		if (resultCode == 33) {
			if (null != data) {
				String text = data.getStringExtra("result");
				if ("readok".equals(text)) {
					handleReadResult(data);
				}
			}
		} else if (resultCode == 44) {
			if (null != data) {
				String text = data.getStringExtra("result");
				if ("readok".equals(text)) {
					handleReadResult(data);
				}
			}
		}
	}

	protected AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);

	@Override
	public void onClick(View v) {
		// In a slide menu the back area opens the left menu. Otherwise it finishes the activity.
		if (v.getId() == R.id.top_back_rl) {
			if (isInSlideMenu) {// 跳转到侧边栏fragment
				if (AppConfig.loadMode != 2) {
				}

				((SlideMenuActivity) getActivity()).showLeftMenu();
			} else {// 结束页面
				getActivity().finish();
			}
		} else if (v.getId() == R.id.top_btn_rl) {
			// The right-menu button does nothing when the host is not a SlideMenuActivity.
			if (getActivity() instanceof SlideMenuActivity) {
				((SlideMenuActivity) getActivity()).showRightMenu();
			}
		}
	}
}
