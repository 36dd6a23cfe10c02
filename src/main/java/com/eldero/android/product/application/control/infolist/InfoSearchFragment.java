/*
 * Search screen built on PushListFragment's list. It reuses setUpList for the top bar, the list
 * and the no-data text, but starts a keyword search from the button instead of the push request.
 * Results arrive through the inherited handler, which refills the list or shows the no-data text.
 */
package com.eldero.android.product.application.control.infolist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.eldero.android.R;
import com.eldero.android.platform.view.ToastUtil;

/**
 * 信息搜索：关键字框、搜索按钮和结果列表。参数 "resourceid" 可选，限定搜索的栏目。
 */
public class InfoSearchFragment extends PushListFragment {
	private EditText keywordEdit;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.info_search, container, false);
		setUpList(rootView, R.string.list_search_title, R.id.search_list, R.id.search_nodata_txt);
		keywordEdit = (EditText) rootView.findViewById(R.id.search_keyword_edit);
		rootView.findViewById(R.id.search_btn).setOnClickListener(this);
		return rootView;
	}

	@Override
	public void onClick(View v) {
		// Clicks other than search, that is the top back bar, go to the parent, which finishes the
		// activity.
		if (v.getId() != R.id.search_btn) {
			super.onClick(v);
			return;
		}
		String keyword = keywordEdit.getText().toString().trim();
		// A blank or whitespace-only keyword only shows a toast; no request is sent.
		if ("".equals(keyword)) {
			ToastUtil.getInstance().show(getString(R.string.list_search_empty), getActivity());
			return;
		}
		// Without a "resourceid" argument, the empty string is passed as the resource.
		model.searchInfoList(getArguments().getString("resourceid", ""), keyword);
	}
}
