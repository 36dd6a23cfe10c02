/*
 * Loads info lists from a saved file or from the network and hands each result to one Handler as a
 * message. Network answers are parsed before anything is saved, so a reply that is not valid JSON
 * is reported as a failure and never overwrites the saved first page. Read marks live in one
 * comma-joined preference string. parse reads that string on every call, so every list it builds
 * carries the current read state.
 */
package com.eldero.android.product.components.base.infoList.model;

import static com.eldero.android.product.components.base.indexFrame.model.IndexFrameModel.send;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.eldero.android.platform.util.AppUtil;
import com.eldero.android.platform.util.SpUtil;
import com.eldero.android.platform.util.http.HttpRequest;
import com.eldero.android.platform.util.http.ResultCallback;
import com.eldero.android.product.util.UrlResolver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Scanner;
import java.util.Set;

/**
 * Info lists: the saved first page, network pages, search, push messages and read marks.
 * Every list goes to the handler as an ArrayList of InfoListEntity, never null.
 */
public class InfoListModel {
	/**
	 * Carries the parsed list; failures use 125 with a null obj.
	 */
	public static final int MSG_LIST_LOADED = 124;
	/**
	 * Not sent by this class; LeftGridTwoHandler answers it by opening the entity in msg.obj.
	 */
	public static final int MSG_OPEN_INFO = 126;
	private static final int MSG_LIST_FAILED = 125;
	/**
	 * The preference holds ids joined by commas, e.g. "a1,b2".
	 */
	private static final String READ_KEY = "readinfoids";

	private Context context;
	private Handler handler;

	public InfoListModel(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	/**
	 * The saved first page, what=123 (an empty list when there is none).
	 */
	public void loadInfoList(String resourceId, int orderType) {
		// Starts empty, so a missing or unreadable file still sends an empty list.
		ArrayList<InfoListEntity> list = new ArrayList<>();
		File file = new File(savedFile(resourceId, orderType));
		if (file.exists()) {
			try (Scanner in = new Scanner(file, "UTF-8")) {
				// The "\\A" delimiter makes the whole file one token. An empty file makes next()
				// throw, and the exception is caught, so list keeps its empty value because it is
				// only assigned on success.
				list = parse(in.useDelimiter("\\A").next());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Sent as what 123 rather than MSG_LIST_LOADED, so a handler must check 123 for the saved
		// page and MSG_LIST_LOADED for network pages.
		send(handler, 123, list);
	}

	/**
	 * One page; the answer of requestType 1 (the first page) is saved.
	 */
	public void requestInfoList(String resourceId, int orderType, String topId, String orderId, String time,
			int requestType, boolean unused) {
		// requestType also serves as the request code; only type 1 passes a save path, e.g.
		// resourceId "12" and orderType 0 give CACHE_DIR_2 + "12_0.json".
		request(UrlResolver.getInstance().getInfoListUrl(resourceId, orderType, topId, orderId, time, requestType),
				requestType, requestType == 1 ? savedFile(resourceId, orderType) : null);
	}

	public void searchInfoList(String resourceId, String keyword) {
		// Request code 3; search answers are never saved.
		request(UrlResolver.getInstance().getSearchInfoListUrl(resourceId, keyword), 3, null);
	}

	public void requestPushList() {
		// Request code 4; push answers are never saved.
		request(UrlResolver.getInstance().getPushInfoListUrl(), 4, null);
	}

	/**
	 * Marks the info read in every list handed out afterwards.
	 */
	public void markRead(String infoId) {
		// A null or empty id is ignored.
		if (infoId == null || "".equals(infoId)) {
			return;
		}
		// readIds builds a fresh set from the preference, so add is true only for a new id. E.g.
		// saved "a1" plus "b2" stores "a1,b2", and marking "a1" again changes nothing.
		if (readIds().add(infoId)) {
			String saved = (String) SpUtil.get(context, READ_KEY, "");
			SpUtil.put(context, READ_KEY, "".equals(saved) ? infoId : saved + "," + infoId);
		}
	}

	private Set<String> readIds() {
		String saved = (String) SpUtil.get(context, READ_KEY, "");
		// Splitting "" gives one empty string, which the next line removes.
		Set<String> ids = new HashSet<>(Arrays.asList(saved.split(",")));
		ids.remove("");
		return ids;
	}

	private String savedFile(String resourceId, int orderType) {
		// Plain concatenation: resourceId "12" with orderType 2 gives CACHE_DIR_2 followed by
		// "12_2.json".
		return AppUtil.CACHE_DIR_2 + resourceId + "_" + orderType + ".json";
	}

	/**
	 * Requests the list; a non-null saveTo is the file the answer is saved to.
	 */
	private void request(String url, int requestCode, String saveTo) {
		HttpRequest.request(UrlResolver.getInstance().resolve(url), requestCode, new ResultCallback() {
			@Override
			public void onResult(Bundle bundle, int code) {
				String result = bundle.getString(AppUtil.RESULT_KEY);
				ArrayList<InfoListEntity> list;
				try {
					// A parse failure goes to onError and returns before saving.
					list = parse(result);
				} catch (JSONException e) {
					onError(bundle, code);
					return;
				}
				// Only the raw answer that parsed is saved; a write failure is only logged, and
				// the list is still sent.
				if (saveTo != null) {
					try {
						writeText(saveTo, result);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				send(handler, MSG_LIST_LOADED, list);
			}

			@Override
			public void onError(Bundle bundle, int code) {
				send(handler, MSG_LIST_FAILED, null);
			}
		});
	}

	/**
	 * Parses {"infolist":[...]}: null strings become "", missing numbers 0.
	 */
	private ArrayList<InfoListEntity> parse(String json) throws JSONException {
		ArrayList<InfoListEntity> list = new ArrayList<>();
		JSONObject root = new JSONObject(json);
		// A missing or null "infolist" gives an empty list rather than an error.
		if (root.isNull("infolist")) {
			return list;
		}
		// Read once for each parse, not once per item.
		Set<String> ids = readIds();
		JSONArray array = root.getJSONArray("infolist");
		for (int i = 0; i < array.length(); i++) {
			// An element that is not an object throws, so the whole answer is reported as failed.
			JSONObject item = array.getJSONObject(i);
			InfoListEntity entity = new InfoListEntity();
			entity.setInfoId(text(item, "infoid"));
			entity.setInfotitle(text(item, "infotitle"));
			entity.setTitleSubtext(text(item, "titlesubtext"));
			entity.setImageurl(text(item, "imageurl"));
			entity.setTime(text(item, "time"));
			entity.setSource(text(item, "source"));
			// optInt gives 0 when the key is missing or not numeric; a numeric string such as "5"
			// becomes 5.
			entity.setTopId(item.optInt("topid", 0));
			entity.setOrderId(item.optInt("orderid", 0));
			entity.setRead(ids.contains(entity.getInfoId()));
			list.add(entity);
		}
		return list;
	}

	private static String text(JSONObject item, String key) throws JSONException {
		// isNull is true for a missing key too, so getString only sees present values and turns
		// numbers into text, e.g. 42 becomes "42".
		return item.isNull(key) ? "" : item.getString(key);
	}

	private static void writeText(String path, String text) throws IOException {
		File file = new File(path);
		// Creates the cache folder if needed; a failure surfaces as an IOException from the
		// stream.
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			// UTF-8 here matches the Scanner charset in loadInfoList, and the stream replaces any
			// earlier file content.
			out.write(text.getBytes("UTF-8"));
		}
	}
}
