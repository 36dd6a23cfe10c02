package com.eldero.android.platform.util;

import android.content.Context;

import java.io.File;

/**
 * Application-wide context, storage folders and result keys of the platform library.
 */
public class AppUtil {
	public static final String RESULT_KEY = "result";
	public static final String BAD_NET = "bad_net";
	public static final String SERVER_ERROR = "server_error";

	public static Context appContext;
	public static String SPLASH_DIR;
	public static String CACHE_ROOT_DIR;
	public static String CACHE_DIR_1;
	public static String CACHE_DIR_2;
	public static String CACHE_DIR_3;
	public static String CACHE_DIR_4;
	public static String CACHE_DIR_5;

	public static void init(String packageName, Context context) {
		appContext = context;
		SPLASH_DIR = context.getFilesDir().getAbsolutePath() + "/splash/";
		CACHE_ROOT_DIR = context.getCacheDir().getAbsolutePath() + "/";
		CACHE_DIR_1 = CACHE_ROOT_DIR + "images/";
		CACHE_DIR_2 = CACHE_ROOT_DIR + "lists/";
		CACHE_DIR_3 = CACHE_ROOT_DIR + "contents/";
		CACHE_DIR_4 = CACHE_ROOT_DIR + "downloads/";
		CACHE_DIR_5 = CACHE_ROOT_DIR + "temp/";
		for (String dir : new String[] { SPLASH_DIR, CACHE_DIR_1, CACHE_DIR_2, CACHE_DIR_3, CACHE_DIR_4, CACHE_DIR_5 }) {
			new File(dir).mkdirs();
		}
	}
}
