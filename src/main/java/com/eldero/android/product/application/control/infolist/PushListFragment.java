/*
 * A list of infos shared by the push screen and, through subclassing, the search screen. setUpList
 * wires the top bar, the list and the no-data text and creates the InfoListModel, so it must run
 * before model is used. The model answers through handler, which refills infoList in place and
 * toggles the no-data text. Tapping a row opens the info in WrapFragmentActivity.
 */
package com.eldero.android.product.application.control.infolist;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.application.control.adapter.InfoListAdapter;
import com.eldero.android.product.components.InfoRouter;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.base.infoList.model.InfoListModel;

import java.util.ArrayList;

/**
 * 推送消息列表；InfoSearchFragment 用同一列表显示搜索结果。
 */
public class PushListFragment extends Fragment implements View.OnClickListener {
	private TextView noDataText;
	private InfoListAdapter adapter;
	/**
	 * The same list object is handed to the adapter and refilled by the handler; it is never
	 * reassigned.
	 */
	private ArrayList<InfoListEntity> infoList = new ArrayList<>();

	/**
	 * Package-visible so InfoSearchFragment can start searches; it is null until setUpList runs.
	 */
	InfoListModel model;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == InfoListModel.MSG_LIST_LOADED) {
				infoList.clear();
				// A loaded result replaces the rows rather than adding to them: e.g. 20 rows, then
				// a search answer of 3, leaves 3.
				infoList.addAll((ArrayList<InfoListEntity>) msg.obj);
				adapter.notifyDataSetChanged();
			}
			// a failure or no rows shows the no-data text
			noDataText.setVisibility(infoList.size() > 0 ? View.GONE : View.VISIBLE);
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.push_list, container, false);
		setUpList(rootView, R.string.list_push_title, R.id.push_list, R.id.push_nodata_txt);
		// Called after setUpList, which creates the model.
		model.requestPushList();
		return rootView;
	}

	/**
	 * Title and back button of the top bar, the list and its no-data text.
	 */
	void setUpList(View rootView, int title, int listId, int noDataId) {
		noDataText = (TextView) rootView.findViewById(noDataId);
		((TextView) rootView.findViewById(R.id.top_title_txt)).setText(title);
		rootView.findViewById(R.id.top_arrow_back_img).setVisibility(View.VISIBLE);
		rootView.findViewById(R.id.top_back_rl).setOnClickListener(this);
		ListView listView = (ListView) rootView.findViewById(listId);
		adapter = new InfoListAdapter(infoList, getActivity(), "");
		listView.setAdapter(adapter);
		// position indexes infoList; the intent carries the entity as "listEntity" with type 9.
		listView.setOnItemClickListener((parent, view, position, id) ->
				startActivity(InfoRouter.createIntent(getActivity(), infoList.get(position), "", "")));
		model = new InfoListModel(getActivity(), handler);
	}

	/** The back button. */
	@Override
	public void onClick(View v) {
		// Only the top back bar is registered here, so any click closes the hosting activity.
		getActivity().finish();
	}
}
