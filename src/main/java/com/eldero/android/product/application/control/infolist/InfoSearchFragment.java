package com.eldero.android.product.application.control.infolist;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.view.ToastUtil;
import com.eldero.android.product.application.control.adapter.InfoListAdapter;
import com.eldero.android.product.components.InfoRouter;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.base.infoList.model.InfoListModel;

import java.util.ArrayList;

/**
 * 信息搜索：关键字框、搜索按钮和结果列表。参数 "resourceid" 可选，限定搜索的栏目。
 */
public class InfoSearchFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private EditText keywordEdit;
	private TextView noDataText;
	private InfoListAdapter adapter;
	private InfoListModel model;
	private String resourceId = "";
	private ArrayList<InfoListEntity> infoList = new ArrayList<InfoListEntity>();

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == InfoListModel.MSG_LIST_LOADED) {
				infoList.clear();
				infoList.addAll((ArrayList<InfoListEntity>) msg.obj);
				adapter.notifyDataSetChanged();
			}
			// 搜索失败或没有结果时显示无数据
			noDataText.setVisibility(infoList.size() > 0 ? View.GONE : View.VISIBLE);
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.info_search, container, false);
		if (getArguments() != null) {
			resourceId = getArguments().getString("resourceid", "");
		}
		keywordEdit = (EditText) rootView.findViewById(R.id.search_keyword_edit);
		noDataText = (TextView) rootView.findViewById(R.id.search_nodata_txt);
		((TextView) rootView.findViewById(R.id.top_title_txt)).setText(R.string.list_search_title);
		rootView.findViewById(R.id.top_arrow_back_img).setVisibility(View.VISIBLE);
		rootView.findViewById(R.id.top_back_rl).setOnClickListener(this);
		rootView.findViewById(R.id.search_btn).setOnClickListener(this);

		ListView listView = (ListView) rootView.findViewById(R.id.search_list);
		adapter = new InfoListAdapter(infoList, getActivity(), "");
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		model = new InfoListModel(getActivity(), handler);
		return rootView;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.top_back_rl) {
			getActivity().finish();
		} else if (v.getId() == R.id.search_btn) {
			String keyword = keywordEdit.getText().toString().trim();
			if ("".equals(keyword)) {
				ToastUtil.getInstance().show(getString(R.string.list_search_empty), getActivity());
				return;
			}
			model.searchInfoList(resourceId, keyword);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		startActivity(InfoRouter.createIntent(getActivity(), infoList.get(position), "", ""));
	}
}
