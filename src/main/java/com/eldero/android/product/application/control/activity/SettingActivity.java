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
	private TextView cacheSizeView;
	private CheckBox pushBox;
	private CheckBox saveFlowBox;
	private CacheManager cacheManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_setting);
		cacheSizeView = (TextView) findViewById(R.id.setting_cache_size);
		pushBox = (CheckBox) findViewById(R.id.setting_push);
		saveFlowBox = (CheckBox) findViewById(R.id.setting_saveflow);
		findViewById(R.id.setting_back).setOnClickListener(this);
		findViewById(R.id.setting_clear_cache).setOnClickListener(this);

		// 先设置初始状态再设置监听，避免初始化时触发
		pushBox.setChecked((Boolean) SpUtil.get(this, "issetting_pushopen", false));
		saveFlowBox.setChecked((Boolean) SpUtil.get(this, "issetting_saveflowopen", false));
		pushBox.setOnCheckedChangeListener(this);
		saveFlowBox.setOnCheckedChangeListener(this);

		cacheManager = new CacheManager(new CacheHandler());
		cacheManager.calculateCacheSize();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.setting_back) {
			finish();
		} else if (v.getId() == R.id.setting_clear_cache) {
			cacheManager.new ClearCacheTask().execute();
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (buttonView == pushBox) {
			SpUtil.put(this, "issetting_pushopen", isChecked);
			if (isChecked) {
				MyApplication.registerPush();
			} else {
				MyApplication.unregisterPush();
			}
		} else if (buttonView == saveFlowBox) {
			SpUtil.put(this, "issetting_saveflowopen", isChecked);
		}
	}

	/**
	 * 1：缓存大小文字；789：清除完成，重新统计
	 */
	private class CacheHandler extends Handler {
		CacheHandler() {
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				cacheSizeView.setText((String) msg.obj);
			} else if (msg.what == 789) {
				cacheManager.calculateCacheSize();
			}
		}
	}
}
