package com.eldero.android.product.components.base.indexFrame.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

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
 * Channels: the saved ones, an update from the network, and a channel's columns; results go to the handler.
 */
public class IndexFrameModel implements ResultCallback {
	public static final int MSG_FRAME_DONE = 456;
	private static final int MSG_FRAME_FAILED = 457;
	private static final int MSG_LOADED = 123;
	private static final int CODE_FRAMES = 1;
	private static final int CODE_COLUMNS = 2;

	Handler handler;
	DbUtils db;

	public IndexFrameModel(Context context, Handler handler) {
		this.handler = handler;
		db = DbUtils.create(context, "jmportal.db", 2, null);
	}

	/**
	 * The saved channels, what=123 (an empty list when there are none).
	 */
	public void loadLocalFrames() {
		send(handler, MSG_LOADED, findAll(db, IndexFrameEntity.class));
	}

	/**
	 * A non-empty network list replaces the saved channels, MSG_FRAME_DONE; otherwise what=457.
	 */
	public void requestFrames() {
		String url = UrlResolver.getInstance().resolve(UrlResolver.getInstance().getChannelCatesUrl());
		HttpRequest.request(url, CODE_FRAMES, this);
	}

	/**
	 * The columns of a channel, what=123; failure what=457.
	 */
	public void requestColumns(String channelId) {
		String url = UrlResolver.getInstance().resolve(UrlResolver.getInstance().getCatesUrl(channelId));
		HttpRequest.request(url, CODE_COLUMNS, this);
	}

	@Override
	public void onResult(Bundle bundle, int code) {
		ArrayList<IndexFrameEntity> list = parse(bundle.getString(AppUtil.RESULT_KEY));
		if (list == null) {
			onError(bundle, code);
		} else if (code == CODE_COLUMNS) {
			send(handler, MSG_LOADED, list);
		} else {
			boolean saved = !list.isEmpty() && replaceAll(db, IndexFrameEntity.class, list);
			send(handler, saved ? MSG_FRAME_DONE : MSG_FRAME_FAILED, null);
		}
	}

	@Override
	public void onError(Bundle bundle, int code) {
		send(handler, MSG_FRAME_FAILED, null);
	}

	/**
	 * Parses {"infolist":[...]} of channels; null when it is not such JSON.
	 */
	public static ArrayList<IndexFrameEntity> parse(String json) {
		try {
			JSONArray array = new JSONObject(json).optJSONArray("infolist");
			if (array == null) {
				return null;
			}
			ArrayList<IndexFrameEntity> list = new ArrayList<>();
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
		return item.isNull(key) ? "" : item.optString(key);
	}

	/**
	 * Sends what/obj to the handler; a null handler is told nothing.
	 */
	public static void send(Handler handler, int what, Object obj) {
		if (handler != null) {
			handler.obtainMessage(what, obj).sendToTarget();
		}
	}

	/**
	 * All saved rows of the class; an empty list when there are none or they cannot be read.
	 */
	public static <T> ArrayList<T> findAll(DbUtils db, Class<T> type) {
		ArrayList<T> list = new ArrayList<>();
		try {
			List<T> saved = db.findAll(type);
			if (saved != null) {
				list.addAll(saved);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Replaces the saved rows of the class with the list; false when the database fails.
	 */
	public static boolean replaceAll(DbUtils db, Class<?> type, List<?> list) {
		try {
			db.deleteAll(type);
			db.saveAll(list);
			return true;
		} catch (DbException e) {
			e.printStackTrace();
			return false;
		}
	}
}
