package com.eldero.android.product.application.control.infolist;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eldero.android.R;

/**
 * 以网页显示参数 "url" 指向的页面，页面内的链接仍在本页打开。
 */
public class WebIntroFragment extends Fragment {
	private View rootView;
	WebView webView;
	String url = "";

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.web_intro_fragment, container, false);
		webView = (WebView) rootView.findViewById(R.id.intro_webview);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		webView.setWebViewClient(new IntroWebClient(this));
		webView.setWebChromeClient(new IntroChromeClient(this));

		Bundle bundle = getArguments();
		if (bundle != null) {
			url = bundle.getString("url", "");
		}
		if (url != null && url.length() > 0) {
			webView.loadUrl(url);
		}
		return rootView;
	}

	class WebClient extends WebViewClient {
		WebClient() {
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}

	class ChromeClient extends WebChromeClient {
		ChromeClient() {
		}
	}
}
