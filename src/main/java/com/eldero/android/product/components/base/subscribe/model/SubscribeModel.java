package com.eldero.android.product.components.base.subscribe.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.platform.util.AppUtil;
import com.eldero.android.platform.util.http.HttpRequest;
import com.eldero.android.platform.util.http.ResultCallback;
import com.eldero.android.product.components.base.indexFrame.model.IndexFrameEntity;
import com.eldero.android.product.util.UrlResolver;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：我的订阅数据处理类，订阅的栏目保存在 subscribe.db 中
 */
public class SubscribeModel implements ResultCallback {
	private static final int MSG_LOADED = 123;
	private static final int MSG_FAILED = 2;
	private static final int LIST_CODE = 1;

	private Handler handler;
	private DbUtils db;

	/**
	 * With a null handler the model only clears or saves; nothing is reported.
	 */
	public SubscribeModel(Context context, Handler handler) {
		this.handler = handler;
		db = DbUtils.create(context, "subscribe.db", 1, null);
	}

	/**
	 * 清除本地保存的订阅栏目
	 */
	public void clearSubscriptions() {
		try {
			db.deleteAll(IndexFrameEntity.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 读取本地保存的订阅栏目，what=123
	 */
	public void loadSubscriptions() {
		ArrayList<IndexFrameEntity> list = new ArrayList<IndexFrameEntity>();
		try {
			List<IndexFrameEntity> saved = db.b(IndexFrameEntity.class);
			if (saved != null) {
				list.addAll(saved);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		send(MSG_LOADED, list);
	}

	/**
	 * 从网络获取用户的订阅栏目，保存后 what=123，失败 what=2
	 */
	public void requestSubscriptions(String loginName) {
		String url = UrlResolver.getInstance().resolve(UrlResolver.getInstance().getMyBookCatesListUrl(loginName));
		HttpRequest.request(url, LIST_CODE, this);
	}

	@Override
	public void onResult(Bundle bundle, int code) {
		String result = bundle.getString(AppUtil.RESULT_KEY);
		ArrayList<IndexFrameEntity> list = new ArrayList<IndexFrameEntity>();
		try {
			JSONObject json = new JSONObject(result);
			if (!json.isNull("infolist")) {
				JSONArray array = json.getJSONArray("infolist");
				for (int i = 0; i < array.length(); i++) {
					JSONObject item = array.getJSONObject(i);
					IndexFrameEntity entity = new IndexFrameEntity();
					entity.setId(item.isNull("id") ? "" : item.getString("id"));
					entity.setName(item.isNull("name") ? "" : item.getString("name"));
					entity.setFirstPic(item.isNull("firstpic") ? "" : item.getString("firstpic"));
					entity.setHudongUrl(item.isNull("hudongurl") ? "" : item.getString("hudongurl"));
					entity.setType(item.isNull("type") ? "" : item.getString("type"));
					list.add(entity);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			send(MSG_FAILED, null);
			return;
		}
		// 用网络数据替换本地保存的订阅
		try {
			db.deleteAll(IndexFrameEntity.class);
			if (list.size() > 0) {
				db.saveAll(list);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		send(MSG_LOADED, list);
	}

	@Override
	public void onError(Bundle bundle, int code) {
		send(MSG_FAILED, null);
	}

	private void send(int what, Object obj) {
		if (handler == null) {
			return;
		}
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj;
		handler.sendMessage(msg);
	}
}
