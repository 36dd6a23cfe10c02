package com.eldero.android.product.components.base.indexFrame.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.platform.util.AppUtil;
import com.eldero.android.platform.util.http.HttpRequest;
import com.eldero.android.platform.util.http.ResultCallback;
import com.eldero.android.product.util.UrlResolver;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道数据的处理类：本地缓存的频道、网络更新频道、频道下的栏目。结果经 handler 返回。
 */
public class IndexFrameModel {
	/** 网络频道已保存到本地 */
	public static final int MSG_FRAME_DONE = 456;
	/** 网络请求失败或无数据 */
	private static final int MSG_FRAME_FAILED = 457;
	/** 本地或栏目数据已加载 */
	private static final int MSG_LOADED = 123;

	private static final int CODE_FRAMES = 1;
	private static final int CODE_COLUMNS = 2;

	Context context;
	Handler handler;
	DbUtils db;

	public IndexFrameModel(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		db = DbUtils.create(context, "jmportal.db", 2, null);
		db.b(true);
		db.a(true);
	}

	/**
	 * 加载本地保存的频道，what=123，obj 为列表（无数据时为空列表）
	 */
	public void loadLocalFrames() {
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
	 * 从网络获取频道，非空时替换本地保存的频道并发送 MSG_FRAME_DONE，失败或为空时发送 457
	 */
	public void requestFrames() {
		String url = UrlResolver.getInstance().resolve(UrlResolver.getInstance().getChannelCatesUrl());
		HttpRequest.request(url, CODE_FRAMES, new FramesCallback());
	}

	/**
	 * 从网络获取频道下的栏目，what=123，obj 为栏目列表；失败时发送 457
	 */
	public void requestColumns(String channelId) {
		String url = UrlResolver.getInstance().resolve(UrlResolver.getInstance().getCatesUrl(channelId));
		HttpRequest.request(url, CODE_COLUMNS, new ColumnsCallback());
	}

	/**
	 * 解析 {"infolist":[...]}；格式错误时返回 null
	 */
	static ArrayList<IndexFrameEntity> parse(String json) {
		if (json == null || json.trim().length() == 0) {
			return null;
		}
		try {
			JSONObject root = new JSONObject(json);
			JSONArray array = root.optJSONArray("infolist");
			if (array == null) {
				return null;
			}
			ArrayList<IndexFrameEntity> list = new ArrayList<IndexFrameEntity>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.optJSONObject(i);
				if (item == null) {
					continue;
				}
				IndexFrameEntity entity = new IndexFrameEntity();
				entity.setId(text(item, "id"));
				entity.setName(text(item, "name"));
				entity.setFirstPic(text(item, "firstpic"));
				entity.setHudongUrl(text(item, "hudongurl"));
				entity.setType(text(item, "type"));
				list.add(entity);
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String text(JSONObject item, String key) {
		if (item.isNull(key)) {
			return "";
		}
		return item.optString(key, "");
	}

	void send(int what, Object obj) {
		if (handler == null) {
			return;
		}
		Message msg = Message.obtain();
		msg.what = what;
		msg.obj = obj;
		handler.sendMessage(msg);
	}

	/**
	 * 频道请求的回调：保存后通知
	 */
	class FramesCallback implements ResultCallback {
		@Override
		public void onResult(Bundle bundle, int code) {
			ArrayList<IndexFrameEntity> list = parse(bundle == null ? null : bundle.getString(AppUtil.RESULT_KEY));
			if (list == null || list.isEmpty()) {
				send(MSG_FRAME_FAILED, null);
				return;
			}
			try {
				db.deleteAll(IndexFrameEntity.class);
				db.saveAll(list);
			} catch (DbException e) {
				e.printStackTrace();
				send(MSG_FRAME_FAILED, null);
				return;
			}
			send(MSG_FRAME_DONE, null);
		}

		@Override
		public void onError(Bundle bundle, int code) {
			send(MSG_FRAME_FAILED, null);
		}
	}

	/**
	 * 栏目请求的回调
	 */
	class ColumnsCallback implements ResultCallback {
		@Override
		public void onResult(Bundle bundle, int code) {
			ArrayList<IndexFrameEntity> list = parse(bundle == null ? null : bundle.getString(AppUtil.RESULT_KEY));
			if (list == null) {
				send(MSG_FRAME_FAILED, null);
			} else {
				send(MSG_LOADED, list);
			}
		}

		@Override
		public void onError(Bundle bundle, int code) {
			send(MSG_FRAME_FAILED, null);
		}
	}
}
