/*
 * Builds the server request URLs. A single lazily created instance holds an AppConfig whose fields
 * give each endpoint's base address, and each getter appends its own query parameters. resolve
 * then adds the client's common parameters. Every parameter value goes through encode, so null
 * becomes an empty value and reserved characters are percent-escaped.
 */
package com.eldero.android.product.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 接口地址的拼装：各接口地址取自 AppConfig，resolve 附加客户端公共参数
 */
public class UrlResolver {

	private static UrlResolver instance;
	private AppConfig config;

	private UrlResolver() {
		config = new AppConfig();
	}

	/**
	 * The AppConfig is built on first use, so AppConfig.baseUrl must be set before that.
	 */
	public static synchronized UrlResolver getInstance() {
		// Synchronized creation means two threads cannot each build their own AppConfig.
		if (instance == null) {
			instance = new UrlResolver();
		}
		return instance;
	}

	/**
	 * 附加站点、平台、设备、版本参数
	 */
	public String resolve(String url) {
		// The separator depends on whether a query already exists: resolve("a?loginname=x")
		// continues with "&siteid=", while resolve("a") starts with "?siteid=".
		return url + (url.contains("?") ? "&" : "?") + "siteid=" + encode(AppConfig.appType) + "&clienttype="
				+ encode(AppConfig.clientType) + "&uuid=" + encode(AppConfig.deviceId) + "&version="
				+ encode(AppConfig.versionName);
	}

	public String getSplashUrl() {
		return config.splashUrl;
	}

	public String getChannelCatesUrl() {
		return config.channelCatesUrl;
	}

	public String getCatesUrl(String channelId) {
		// Each getter opens its own query with '?', so the AppConfig base address is expected to
		// have none; resolve, applied afterwards, then joins its parameters with '&'.
		return config.catesUrl + "?channelid=" + encode(channelId);
	}

	public String getInfoListUrl(String resourceId, int orderType, String topId, String orderId, String time,
			int requestType) {
		return config.infoListUrl + "?resourceid=" + encode(resourceId) + "&ordertype=" + orderType + "&topid="
				+ encode(topId) + "&orderid=" + encode(orderId) + "&time=" + encode(time) + "&requesttype="
				+ requestType + "&pagesize=" + AppConfig.pageSize;
	}

	public String getSearchInfoListUrl(String resourceId, String keyword) {
		return config.searchInfoListUrl + "?resourceid=" + encode(resourceId) + "&keyword=" + encode(keyword);
	}

	public String getPushInfoListUrl() {
		return config.pushInfoListUrl;
	}

	public String getInfoContentUrl(String infoId) {
		return config.infoContentUrl + "?infoid=" + encode(infoId);
	}

	public String getLoginUrl() {
		return config.loginUrl;
	}

	public String getMyBookCatesListUrl(String loginName) {
		return config.myBookCatesListUrl + "?loginname=" + encode(loginName);
	}

	public String getOpinionUrl() {
		return config.feedUploadUrl;
	}

	public String getOpinionListUrl(String loginName, int page, String siteid) {
		return config.feedListUrl + "?loginname=" + encode(loginName) + "&page=" + page + "&siteid=" + encode(siteid);
	}

	private static String encode(String value) {
		try {
			// URLEncoder applies form encoding, so a space becomes '+'; for example "a b" gives
			// "a+b".
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Java requires every platform to support UTF-8, so this branch is not reached in
			// practice.
			return "";
		}
	}
}
