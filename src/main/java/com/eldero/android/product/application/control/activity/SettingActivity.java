/*
 * Shows the cache size with a clear button and two switches, push messages and flow saving, whose
 * states are stored through SpUtil. Measuring and clearing go through CacheManager, which answers
 * on a main-looper Handler. After a clear, the handler asks for the size again, so a second
 * message refreshes the label.
 */
package com.eldero.android.product.application.control.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.util.SpUtil;
import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.application.feedback.CacheManager;

/**
 * 设置：缓存大小与清除、推送开关、省流量开关。
 */
public class SettingActivity extends Activity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	/**
	 * Filled by the handler's what 1 messages, on the main thread.
	 */
	private TextView cacheSizeView;
	/**
	 * Kept as a field so onCheckedChanged can tell the push box from the flow box; the flow box
	 * needs no field.
	 */
	private CheckBox pushBox;
	private CacheManager cacheManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_setting);
		cacheSizeView = (TextView) findViewById(R.id.setting_cache_size);
		pushBox = (CheckBox) findViewById(R.id.setting_push);
		CheckBox saveFlowBox = (CheckBox) findViewById(R.id.setting_saveflow);
		findViewById(R.id.setting_back).setOnClickListener(this);
		findViewById(R.id.setting_clear_cache).setOnClickListener(this);

		// the saved states are set before the listeners, which would otherwise fire
		pushBox.setChecked((Boolean) SpUtil.get(this, "issetting_pushopen", false));
		saveFlowBox.setChecked((Boolean) SpUtil.get(this, "issetting_saveflowopen", false));
		pushBox.setOnCheckedChangeListener(this);
		saveFlowBox.setOnCheckedChangeListener(this);

		// 1: the cache size text; 789: cleared, so it is measured again
		cacheManager = new CacheManager(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					cacheSizeView.setText((String) msg.obj);
				} else if (msg.what == 789) {
					cacheManager.calculateCacheSize();
				}
			}
		});
		// The first measurement; its result reaches cacheSizeView only through the handler.
		cacheManager.calculateCacheSize();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.setting_back) {
			finish();
		} else {
			// Only the back and clear-cache views have this listener, so every other id means
			// clear; the handler's 789 then measures the size again.
			cacheManager.new ClearCacheTask().execute();
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only two boxes share this listener, so anything that is not pushBox is the flow box. The
		// push state is stored before push is registered or unregistered.
		if (buttonView == pushBox) {
			SpUtil.put(this, "issetting_pushopen", isChecked);
			if (isChecked) {
				MyApplication.registerPush();
			} else {
				MyApplication.unregisterPush();
			}
		} else {
			SpUtil.put(this, "issetting_saveflowopen", isChecked);
		}
	}
}
