package com.eldero.android.product.components.base.infoList.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.platform.util.AppUtil;
import com.eldero.android.platform.util.SpUtil;
import com.eldero.android.platform.util.http.HttpRequest;
import com.eldero.android.platform.util.http.ResultCallback;
import com.eldero.android.product.util.UrlResolver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * 信息列表的数据处理：本地保存的第一页、网络分页、搜索、推送列表和已读标记。
 * Every list goes to the handler as an ArrayList of InfoListEntity, never null.
 */
public class InfoListModel {
	public static final int MSG_LIST_LOADED = 124;
	public static final int MSG_OPEN_INFO = 126;
	private static final int MSG_LIST_FAILED = 125;
	private static final String READ_KEY = "readinfoids";

	private Context context;
	private Handler handler;

	public InfoListModel(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	/**
	 * 读取本地保存的第一页，what=123（没有时为空列表）
	 */
	public void loadInfoList(String resourceId, int orderType) {
		ArrayList<InfoListEntity> list = new ArrayList<InfoListEntity>();
		File file = new File(savedFile(resourceId, orderType));
		if (file.exists()) {
			try {
				list = parse(readText(file));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		send(123, list);
	}

	/**
	 * 请求一页信息，requestType 1（第一页）的返回保存到本地
	 */
	public void requestInfoList(String resourceId, int orderType, String topId, String orderId, String time,
			int requestType, boolean unused) {
		String url = UrlResolver.getInstance().getInfoListUrl(resourceId, orderType, topId, orderId, time,
				requestType);
		String saveTo = requestType == 1 ? savedFile(resourceId, orderType) : null;
		HttpRequest.request(UrlResolver.getInstance().resolve(url), requestType, new ListCallback(saveTo));
	}

	public void searchInfoList(String resourceId, String keyword) {
		String url = UrlResolver.getInstance().getSearchInfoListUrl(resourceId, keyword);
		HttpRequest.request(UrlResolver.getInstance().resolve(url), 3, new ListCallback(null));
	}

	public void requestPushList() {
		String url = UrlResolver.getInstance().getPushInfoListUrl();
		HttpRequest.request(UrlResolver.getInstance().resolve(url), 4, new ListCallback(null));
	}

	/**
	 * 记录已读，之后交出的列表中该信息 read 为 true
	 */
	public void markRead(String infoId) {
		if (infoId == null || "".equals(infoId)) {
			return;
		}
		Set<String> ids = readIds();
		if (ids.add(infoId)) {
			String saved = (String) SpUtil.get(context, READ_KEY, "");
			SpUtil.put(context, READ_KEY, "".equals(saved) ? infoId : saved + "," + infoId);
		}
	}

	private Set<String> readIds() {
		String saved = (String) SpUtil.get(context, READ_KEY, "");
		Set<String> ids = new HashSet<String>(Arrays.asList(saved.split(",")));
		ids.remove("");
		return ids;
	}

	private String savedFile(String resourceId, int orderType) {
		return AppUtil.CACHE_DIR_2 + resourceId + "_" + orderType + ".json";
	}

	private void send(int what, Object obj) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj;
		handler.sendMessage(msg);
	}

	/**
	 * 解析 {"infolist":[...]}，空值字符串为 ""，整数默认 0
	 */
	private ArrayList<InfoListEntity> parse(String json) throws JSONException {
		ArrayList<InfoListEntity> list = new ArrayList<InfoListEntity>();
		JSONObject root = new JSONObject(json);
		if (root.isNull("infolist")) {
			return list;
		}
		Set<String> ids = readIds();
		JSONArray array = root.getJSONArray("infolist");
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.getJSONObject(i);
			InfoListEntity entity = new InfoListEntity();
			entity.setInfoId(text(item, "infoid"));
			entity.setInfotitle(text(item, "infotitle"));
			entity.setTitleSubtext(text(item, "titlesubtext"));
			entity.setImageurl(text(item, "imageurl"));
			entity.setTime(text(item, "time"));
			entity.setSource(text(item, "source"));
			entity.setTopId(item.optInt("topid", 0));
			entity.setOrderId(item.optInt("orderid", 0));
			entity.setRead(ids.contains(entity.getInfoId()));
			list.add(entity);
		}
		return list;
	}

	private static String text(JSONObject item, String key) throws JSONException {
		return item.isNull(key) ? "" : item.getString(key);
	}

	private static String readText(File file) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}

	private static void writeText(String path, String text) throws IOException {
		File file = new File(path);
		file.getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(file);
		try {
			out.write(text.getBytes("UTF-8"));
		} finally {
			out.close();
		}
	}

	/**
	 * 一次请求的回调；saveTo 不为空时把返回的 JSON 保存到该文件
	 */
	private class ListCallback implements ResultCallback {
		private final String saveTo;

		ListCallback(String saveTo) {
			this.saveTo = saveTo;
		}

		@Override
		public void onResult(Bundle bundle, int code) {
			String result = bundle.getString(AppUtil.RESULT_KEY);
			ArrayList<InfoListEntity> list;
			try {
				list = parse(result == null ? "" : result);
			} catch (JSONException e) {
				send(MSG_LIST_FAILED, null);
				return;
			}
			if (saveTo != null) {
				try {
					writeText(saveTo, result);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			send(MSG_LIST_LOADED, list);
		}

		@Override
		public void onError(Bundle bundle, int code) {
			send(MSG_LIST_FAILED, null);
		}
	}
}
