/*
 * Shows a pull-to-refresh list of info entries for one resource, loaded in pages through
 * InfoListModel. onActivityCreated reads the arguments, builds the views, wires the listeners and
 * starts the first load. The model is given InfoListHandler, which hands each new page to
 * updateList. The refresh and load-more listeners set the isRefreshing and isLoadingMore flags
 * before calling loadPage, and loadPage and updateList both branch on those flags. Tapping an
 * entry stores selectedPosition, and a returned read result replaces the entry at that position.
 */
package com.eldero.android.product.application.control.infolist;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.DensityUtils;
import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.application.control.adapter.DigestListAdapter;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.base.infoList.model.InfoListModel;
import com.eldero.android.product.util.AppConfig;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class InfoListFragment2 extends Fragment implements
        View.OnClickListener {
    @ViewInject(R.id.top_back_rl)
    private RelativeLayout topBackLayout;
    @ViewInject(R.id.top_back_img)
    private ImageView topBackImage;
    @ViewInject(R.id.top_arrow_back_img)
    private ImageView topArrowBackImage;
    protected View rootView;
    @ViewInject(R.id.list_search)
    protected View searchView;
    @ViewInject(R.id.top_btn_rl)
    public RelativeLayout topButtonLayout;
    @ViewInject(R.id.top_setting_btn)
    public ImageView settingButton;
    @ViewInject(R.id.top_rl)
    public RelativeLayout topLayout;
    @ViewInject(R.id.top_title_txt)
    public TextView titleText;
    @ViewInject(R.id.list_nodata_layout)
    public LinearLayout noDataLayout;
    @ViewInject(R.id.list)
    public SingleLayoutListView listView;
    protected DigestListAdapter adapter;
    public Handler handler;
    protected InfoListModel infoListModel;
    /**
     * Index in dataList of the last tapped entry, set by InfoListItemClickListener;
     * handleReadResult replaces the entry at this index.
     */
    protected int selectedPosition;
    protected String title;
    protected ArrayList<InfoListEntity> dataList = new ArrayList<InfoListEntity>();
    protected ArrayList<InfoListEntity> newDataList = new ArrayList<InfoListEntity>();
    /**
     * Mode flags read by loadPage, updateList and InfoListHandler; every caller sets one true and
     * the other false before loading.
     */
    protected boolean isRefreshing = true;
    protected boolean isLoadingMore = false;
    protected int orderType = 1;
    /**
     * Paging cursor taken from the last loaded entry; loadPage empties all three before each
     * request, so a refresh sends none.
     */
    protected String lastTopId = "";
    protected String lastOrderId = "";
    protected String lastTime = "";
    protected int requestType = 1;// 1:刷新 2:加载更多
    protected String resourceId = "";
    protected boolean isRootPage = true;
    protected boolean isInSlideMenu = true;
    private int searchMode = 0;//0:不支持搜索 1支持搜索

    /**
     * Set by the first MSG_LIST_LOADED reply; until then updateList leaves the no-data view as it
     * is.
     */
    boolean hasLoaded = false;

    protected AdapterView.OnItemClickListener itemClickListener = new InfoListItemClickListener(
            this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.nj_infolist, container, false);
        ViewUtils.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A parent fragment means this list is nested, and its top bar is hidden; a
        // SlideMenuActivity host gets the menu buttons instead of the back arrow.
        isInSlideMenu = (getActivity() instanceof SlideMenuActivity);
        isRootPage = (getParentFragment() == null);
        // readArguments must run before initViews, which reads title and searchMode; initList must
        // run before loadFirstPage, which uses the model that initList creates.
        readArguments();

        initViews();
        initList();

        loadFirstPage();
    }

    private void initViews() {
        listView.setCanLoadMore(true);
        listView.setAutoLoadMore(false);
        listView.setCanRefresh(true);
        listView.setMoveToFirstItemAfterRefresh(false);
        listView.setDoRefreshOnUIChanged(false);

		/* 设置顶部按钮 */
        if (isInSlideMenu) {
            topButtonLayout.setVisibility(View.VISIBLE);
            topBackImage.setVisibility(View.VISIBLE);
            settingButton.setVisibility(View.VISIBLE);
        } else {
            topArrowBackImage.setVisibility(View.VISIBLE);
        }
        titleText.setText(title);
        if (isRootPage) {
            topLayout.setVisibility(View.VISIBLE);
        } else {
            topLayout.setVisibility(View.GONE);
        }
        if(searchMode == 1){
            searchView.setVisibility(View.VISIBLE);
        }

		/* 设置列表的第一项 */
        int w = DensityUtils.getScreenWidth(getActivity());
        // 10 dp in pixels, rounded: at density 1.5 this is 15 + 0.5 = 15.5, truncated to 15.
        int h = (int) (getActivity().getResources().getDisplayMetrics().density * 10 + 0.5f);
        AbsListView.LayoutParams param = new AbsListView.LayoutParams(
                w, h);
        View view = new View(getActivity());
        view.setBackgroundColor(Color.TRANSPARENT);
        view.setLayoutParams(param);
        // The transparent spacer becomes a header row, so the item positions seen by the click
        // listener start after it.
        listView.addHeaderView(view);
    }

    @SuppressLint("HandlerLeak")
    public void initList() {
        handler = new InfoListHandler(this);
        adapter = new DigestListAdapter(dataList, getActivity());
        listView.setAdapter(adapter);
        infoListModel = new InfoListModel(getActivity(), handler);

        listView.setOnItemClickListener(itemClickListener);
        listView.setOnRefreshListener(new InfoListRefreshListener(this));
        listView.setOnLoadListener(new InfoListLoadListener(this));
        searchView.setOnClickListener(new InfoListClickListener(this));
        topBackLayout.setOnClickListener(this);
        topButtonLayout.setOnClickListener(this);
    }


    /**
     * Shows the refresh indicator, then calls the model twice: loadInfoList with the resource and
     * order type, and requestInfoList through loadPage in refresh mode.
     */
    public void loadFirstPage() {
        isRefreshing = true;
        isLoadingMore = false;
        listView.startRefreshing();
        infoListModel.loadInfoList(resourceId, orderType);
        loadPage();

    }

    public void loadPage() {
        lastTopId = "";
        lastOrderId = "";
        lastTime = "";
        if (isRefreshing) {
            requestType = 1;
        } else if (isLoadingMore) {
            // The load-more cursor comes from the last entry. Order type 1 sends its top id and
            // order id, order type 2 sends its time, and an empty list sends none. With 20 entries
            // and order type 1, entry 19 supplies both ids.
            if (orderType == 1 && dataList.size() > 0) {
                lastTopId = "" + dataList.get(dataList.size() - 1).getTopId();
                lastOrderId = ""
                        + dataList.get(dataList.size() - 1).getOrderId();
            }
            if (orderType == 2 && dataList.size() > 0) {
                lastTime = dataList.get(dataList.size() - 1).getTime();
            }
            requestType = 2;
        }

        infoListModel.requestInfoList(resourceId, orderType, lastTopId, lastOrderId,
                lastTime, requestType, false);
    }

    /**
     * A refresh replaces the list with the new page and a load-more appends it; the adapter is
     * notified last so it redraws the changed list.
     */
    protected void updateList() {
        if (isRefreshing) {
            dataList.clear();
        }
        dataList.addAll(newDataList);
        if (hasLoaded) {
            if (dataList.size() > 0) {
                noDataLayout.setVisibility(View.GONE);
            } else {
                noDataLayout.setVisibility(View.VISIBLE);
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Missing keys give an empty resource id and title, order type 1 and searchMode 0;
            // without any arguments the field defaults stay.
            resourceId = arguments.getString("resourceid", "");
            title = arguments.getString("title", "");
            orderType = arguments.getInt("orderType", 1);
            searchMode = arguments.getInt("issearch",0);
        }
    }

    /**
     * Only an entry marked read is applied. The model records it through markRead, and the
     * returned entry replaces the one at selectedPosition so its row redraws.
     */
    public void handleReadResult(Intent data) {
        InfoListEntity tmpInfoListEntity = (InfoListEntity) data
                .getSerializableExtra("listEntity");
        if (tmpInfoListEntity.isRead()) {
            infoListModel.markRead(tmpInfoListEntity.getInfoId());
            dataList.remove(selectedPosition);
            dataList.add(selectedPosition, tmpInfoListEntity);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result codes 33 or 44 are handled, and then only when the result extra equals
        // readok.
        if (resultCode == 33 || resultCode == 44) {
            if (data != null && "readok".equals(data.getStringExtra("result"))) {
                handleReadResult(data);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A back tap opens the left menu inside a SlideMenuActivity and otherwise finishes the
        // host activity; the top button opens the right menu only inside a SlideMenuActivity.
        if (v.getId() == R.id.top_back_rl) {
            if (isInSlideMenu) {
                if (AppConfig.loadMode != 2) {
                }
                ((SlideMenuActivity) getActivity()).showLeftMenu();
            } else {
                getActivity().finish();
            }
        } else if (v.getId() == R.id.top_btn_rl) {
            if (getActivity() instanceof SlideMenuActivity) {
                ((SlideMenuActivity) getActivity()).showRightMenu();
            }
        }
    }
}
