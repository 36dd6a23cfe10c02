/*
 * Turns a channel into the fragment that shows it and passes the channel's data as the fragment's
 * arguments.
 */
package com.eldero.android.product.components;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.eldero.android.product.application.control.infolist.IndexTabFragment;
import com.eldero.android.product.application.control.infolist.InfoListFragment;
import com.eldero.android.product.application.control.infolist.WebIntroFragment;
import com.eldero.android.product.components.base.indexFrame.model.IndexFrameEntity;

import java.util.ArrayList;

/**
 * 按频道类型生成内容 fragment：首页、互动网页或信息列表。
 */
public class ComponentDataModel {
	public ComponentDataModel(Context context, Handler handler) {
	}

	/**
	 * A null channel gives null, so callers must check the result before showing it.
	 */
	public Fragment createFragment(IndexFrameEntity entity) {
		if (entity == null) {
			return null;
		}
		Fragment fragment;
		Bundle bundle = new Bundle();
		// The checks run in order: type "index" wins even when a hudongUrl is set, a non-empty
		// hudongUrl gives a web page, and everything else becomes an info list. E.g. type "news"
		// with hudongUrl "" and id "12" gives an InfoListFragment with resourceid "12".
		if ("index".equals(entity.getType())) {
			fragment = new IndexTabFragment();
			bundle.putSerializable("list", new ArrayList<>());
		} else if (!entity.getHudongUrl().isEmpty()) {
			fragment = new WebIntroFragment();
			bundle.putString("url", entity.getHudongUrl());
		} else {
			fragment = new InfoListFragment();
			bundle.putString("resourceid", entity.getId());
			bundle.putString("title", entity.getName());
		}
		fragment.setArguments(bundle);
		return fragment;
	}
}
