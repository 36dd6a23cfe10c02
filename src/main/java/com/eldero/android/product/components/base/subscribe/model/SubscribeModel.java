/*
 * Keeps the user's subscribed channels in subscribe.db and hands lists to the caller's handler.
 * loadSubscriptions sends the saved rows. requestSubscriptions fetches the network list, and
 * onResult saves that list over the stored rows and then sends it. Every list goes out as
 * what=123, and an unparsable answer or a failed request sends what=2 with no object.
 */
package com.eldero.android.product.components.base.subscribe.model;

import static com.eldero.android.product.components.base.indexFrame.model.IndexFrameModel.*;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.eldero.android.platform.util.AppUtil;
import com.eldero.android.platform.util.http.HttpRequest;
import com.eldero.android.platform.util.http.ResultCallback;
import com.eldero.android.product.components.base.indexFrame.model.IndexFrameEntity;
import com.eldero.android.product.util.UrlResolver;
import com.lidroid.xutils.DbUtils;

import java.util.ArrayList;

/**
 * The user's subscribed channels, saved in subscribe.db; lists go to the handler as what=123, failure what=2.
 */
public class SubscribeModel implements ResultCallback {
	private Handler handler;
	private DbUtils db;

	public SubscribeModel(Context context, Handler handler) {
		this.handler = handler;
		db = DbUtils.create(context, "subscribe.db", 1, null);
	}

	public void clearSubscriptions() {
		replaceAll(db, IndexFrameEntity.class, new ArrayList<>());
	}

	public void loadSubscriptions() {
		send(handler, 123, findAll(db, IndexFrameEntity.class));
	}

	/**
	 * The network list replaces the saved one.
	 */
	public void requestSubscriptions(String loginName) {
		// The getter adds loginname, and resolve then appends the client's common parameters with
		// '&'.
		String url = UrlResolver.getInstance().resolve(UrlResolver.getInstance().getMyBookCatesListUrl(loginName));
		HttpRequest.request(url, 1, this);
	}

	@Override
	public void onResult(Bundle bundle, int code) {
		ArrayList<IndexFrameEntity> list = parse(bundle.getString(AppUtil.RESULT_KEY));
		// A null parse result is handled as a failed request, so the saved rows stay untouched.
		if (list == null) {
			onError(bundle, code);
		} else {
			replaceAll(db, IndexFrameEntity.class, list);
			send(handler, 123, list);
		}
	}

	@Override
	public void onError(Bundle bundle, int code) {
		send(handler, 2, null);
	}
}
