/*
 * Web page screen that loads the "url" argument into a WebView with JavaScript on, and loads
 * nothing when the argument is missing or empty.
 */
package com.eldero.android.product.application.control.infolist;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eldero.android.R;

/**
 * 以网页显示参数 "url" 指向的页面，页面内的链接仍在本页打开。
 */
public class WebIntroFragment extends Fragment {

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.web_intro_fragment, container, false);
		WebView webView = (WebView) rootView.findViewById(R.id.intro_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new IntroWebClient(this));
		webView.setWebChromeClient(new IntroChromeClient(this));
		String url = getArguments().getString("url", "");
		// An empty url leaves a blank page instead of loading "".
		if (url.length() > 0) {
			webView.loadUrl(url);
		}
		return rootView;
	}

	class WebClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}

	/**
	 * Adds nothing to WebChromeClient's default behavior.
	 */
	class ChromeClient extends WebChromeClient {
	}
}
