/*
 * Holds app-wide settings as mutable static fields and builds server endpoint URLs as instance
 * fields from the static base URLs. The static fields are set once when the class first loads, and
 * some depend on MyApplication. The device id needs appContext, and the directory fields copy
 * MyApplication's paths, so the class must not be touched before MyApplication.onCreate has run.
 * Each new AppConfig instance concatenates its URLs at construction, so it reflects the base
 * values current at that moment. parseLatLng turns "lat,lng" text into a map coordinate.
 */
package com.eldero.android.product.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.eldero.android.product.application.MyApplication;

public class AppConfig {

	/**
	 * Evaluated at class load through MyApplication.appContext. If that field is still null,
	 * static initialization throws and the class cannot be used afterwards.
	 */
	public static String deviceId = ((TelephonyManager) MyApplication.appContext.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();		// 设备唯一识别码
	public static int requestTimeout = 500;				// 请求超时时间(毫秒)
	public static String appType = "31";				// 应用标识
	public static String clientType = "3";	 			// 平台类型   , 3-android
	public static String versionName = "1.1";			// 应用版本
	public static int buildCode = 26305432;				// 编译版本
	/**
	 * A class name kept as a string, so renaming or moving that activity leaves this value stale.
	 */
	public static String homeActivityName = "com.eldero.android.product.application.control.activity.HomeSlideActivity";	// 默认主Activity

	public static int pageSize = 10;
	public static int loadMode = 2;
	public static int listMode = 2;
	public static int sortMode = 2;
	public static int retryCount = 5;

	public static int splashDuration = 4000;
	public static boolean showGuide = true;

	public static boolean showAd = true;
	public static boolean enableLog = true;

	// 颜色设置
	public static String primaryColor = "#EB413D";
	public static String themeColor = "#EB413D";
	/**
	 * Five colors; the first equals primaryColor and themeColor.
	 */
	public static String[] colorPalette = new String[] { "#EB413D", "#FF8D31", "#379BCD", "#E66466", "#0AAFAA" };

	// 样式设置
	public static String titleTextSize = "25px";
	public static String captionTextSize = "12px";
	public static String bodyTextSize = "16px";
	public static String subtitleTextSize = "18px";
	public static String headlineTextSize = "20px";
	public static String largeTextSize = "30px";
	
	// 天气位置
	public static String cityCode = "101190101";
	public static String defaultCity = "南京";

	public static int selectedIndex = 0;

	// 用户数据
	public static String userToken = "";
	public static String userName = "";

	// 各种路径
	public static String offlineDir = MyApplication.offlineDir;
	public static String downloadDir = MyApplication.downloadDir;
	public static String zipDir = MyApplication.zipDir;
	/**
	 * Must end with a slash because every endpoint below is appended to it directly.
	 */
	public static String baseUrl = "http://portal.example/jmportal/";
	/**
	 * readerDir already ends in a slash, giving .../readerload/jmp_reader/. If readerDir is still
	 * null at load, the result starts with "null".
	 */
	public static String readerDir = MyApplication.readerDir+"jmp_reader/";
	public static String chatBaseUrl = "http://chat.example/vipchat2.1/";

	// 接口地址
	

	public String splashUrl = baseUrl + "interfaces/splash.do";
 

	public String channelCatesUrl = baseUrl + "interfaces/chancates.do";

	public String catesUrl = baseUrl + "interfaces/cates.do";
	public String infoListUrl = baseUrl + "interfaces/infolist.do";
	public String infoContentUrl = baseUrl + "interfaces/infocontent.do";

	public String firstUrl = baseUrl + "interfaces/first.do";

	public String versionUrl = baseUrl + "interfaces/version.do";

	public String goodAddUrl = baseUrl + "interfaces/goodadd.do";
	public String infoCountUrl = baseUrl + "interfaces/infocount.do";

	public String commentAddUrl = baseUrl + "interfaces/commentadd.do";
	public String commentListUrl = baseUrl + "interfaces/commentlist.do";

	public String picUrl = baseUrl + "interfaces/pic.do";
	public String blogUrl = baseUrl + "interfaces/blog_c.do";
	/**
	 * Points to the same endpoint as blogUrl.
	 */
	public String blogUrlBackup = baseUrl + "interfaces/blog_c.do";
	public String weatherUrl = baseUrl + "interfaces/weather.do";
	public String areaUrl = baseUrl + "interfaces/area.do";

	public String pushInfoListUrl = baseUrl + "interfaces/pushinfolist.do";
	public String searchInfoListUrl = baseUrl + "interfaces/searchinfolist.do";

	public String loginUrl = baseUrl + "interfaces/login.do";
	public String updatePassUrl = baseUrl + "interfaces/updatepass.do";
	public String registUrl = baseUrl + "interfaces/regist.do";
	public String sendCodeUrl = baseUrl + "interfaces/sendcode.do";
	public String bookCatesDimensionUrl=baseUrl+"interfaces/bookcatesdimension.do";
	public String bookCatesListUrl=baseUrl+"interfaces/bookcateslist.do";
	public String myBookCatesListUrl=baseUrl+"interfaces/mybookcateslist.do";
	public String myBookCatesUrl=baseUrl+"interfaces/mybookcates.do";
	public String cardInfoListUrl=baseUrl+"interfaces/cardinfolist.do";
	/**
	 * These endpoints sit under their own broke/ subpath of interfaces/.
	 */
	public String brokeGroupUrl = baseUrl+"interfaces/broke/group.do";
	public String brokeAddUrl = baseUrl+"interfaces/broke/brokeadd.do";
	public String brokeListUrl = baseUrl+"interfaces/broke/list.do";
	public String brokeMyListUrl = baseUrl+"interfaces/broke/mylist.do";
	public String brokeDetailUrl = baseUrl+"interfaces/broke/detail.do";
	
	public String infoDetailUrl = baseUrl+"interfaces/infodetail.do";
	
	//用户反馈
	public String feedUploadUrl = baseUrl+"interfaces/feedback/uploadfeed.do";
	public String feedListUrl = baseUrl+"interfaces/feedback/list.do";
	
	public String offlineDownloadUrl=baseUrl+"interfaces/offlinedownload.do";
	public String offlineListUrl=baseUrl+"interfaces/offlinelist.do";
	public String offlineUpdateUrl=baseUrl+"interfaces/offlineupdate.do";
	
	public String saleInfoListUrl = baseUrl+"interfaces/saleinfolist.do";
	public String myOrderUrl = baseUrl+"interfaces/myorder.do";
	public String saleInfoContentUrl = baseUrl+"interfaces/saleinfocontent.do";
	public String areaListUrl = baseUrl+"interfaces/area_list.do";
	public String shopAddressListUrl = baseUrl+"interfaces/shopaddresslist.do";
	public String deleteShipAddressUrl = baseUrl+"interfaces/deleteshipaddress.do";
	public String changeDefaultAddressUrl = baseUrl+"interfaces/changedefaultaddress.do";
	public String changeAddressUrl = baseUrl+"interfaces/changeaddress.do";
	
	public String deleteOrderUrl = baseUrl+"interfaces/deleteorder.do";
	public String orderListUrl = baseUrl+"interfaces/orderlist.do";
	public String orderListDetailUrl = baseUrl+"interfaces/orderlistdetail.do";
	public String submitOrderUrl = baseUrl+"interfaces/submitorder.do";
	public String updateOrderPayUrl = baseUrl+"interfaces/updateorderpay.do";
	
	public String numSenseCatesUrl = baseUrl+"interfaces/numsensecates.do";
	public String numSenseListUrl = baseUrl+"interfaces/numsenselist.do";
	public String numSenseDetailUrl = baseUrl+"interfaces/numsensedetail.do";
	
	public  String childSearchUrl=baseUrl+"interfaces/childsearch.do";
		
	//电子书
	public String eBookCatesUrl=baseUrl+"interfaces/ebookcates.do";
	public String eBookDetailUrl=baseUrl+"interfaces/ebookdetail.do";
	
	 
	// 聊天接口
	public String chatUrl = chatBaseUrl + "interface/mobile/getchat.jsp";
	public String oneChatUrl = chatBaseUrl + "interface/mobile/getonechat.jsp";
	public String liveMsgUrl = chatBaseUrl + "interface/mobile/getlivemsg.jsp";
	public String chatmsgUrl = chatBaseUrl + "interface/mobile/getchatmsg.jsp";
	public String insertmsgUrl = chatBaseUrl + "interface/mobile/insertmsg.jsp";

	/**
	 * 解析经纬度
	 */
	public static LatLng parseLatLng(String longLat) {
		// Latitude comes first. For example, "32.06,118.79" splits into two parts and gives
		// LatLng(32.06, 118.79). The result is null for null or empty text, text with no comma, or
		// a part count other than two, as with "1,2,3". "32.06," also gives null because split
		// drops the trailing empty part.
		LatLng latlng = null;
		if (!TextUtils.isEmpty(longLat) && longLat.contains(",")) {
			String[] arg = longLat.split(",");
			if (arg != null && arg.length == 2) {
				// Double.parseDouble trims surrounding spaces but throws NumberFormatException for
				// a non-numeric part such as "a,b"; the exception is not caught here.
				double latitude = Double.parseDouble(arg[0]);
				double longitude = Double.parseDouble(arg[1]);
				latlng = new LatLng(latitude, longitude);
			}

		}
		return latlng;
	}
}
