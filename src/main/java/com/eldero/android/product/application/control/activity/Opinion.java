package com.eldero.android.product.application.control.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.eldero.android.R;
import com.eldero.android.product.application.control.adapter.OpinionListAdapter;
import com.eldero.android.product.application.feedback.OpinionRequester;
import com.eldero.android.product.application.setting.model.OpinionEntity;
import com.eldero.android.product.components.base.user.model.UserInfoEntity;
import com.eldero.android.product.components.base.user.model.UserInfoModel;
import com.eldero.android.product.util.AppConfig;

import java.util.ArrayList;

/**
 * 意见反馈：提交反馈并列出该用户（未登录为游客）的反馈。
 */
public class Opinion extends Activity implements View.OnClickListener {
	private EditText contentEdit;
	private EditText contactEdit;
	private OpinionListAdapter adapter;
	private OpinionRequester requester;
	private String loginName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_opinion);
		contentEdit = (EditText) findViewById(R.id.opinion_content);
		contactEdit = (EditText) findViewById(R.id.opinion_contact);
		findViewById(R.id.opinion_submit).setOnClickListener(this);
		adapter = new OpinionListAdapter(this, new ArrayList<>());
		((ListView) findViewById(R.id.opinion_list)).setAdapter(adapter);

		UserInfoEntity user = new UserInfoModel(this, null).getUserInfo();
		if (user != null) {
			loginName = user.getLoginName();
		}
		// listCode: the list; submitCode: sent, so the form empties and the list reloads (OpinionRequester shows failures)
		requester = new OpinionRequester(this, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == OpinionRequester.listCode) {
					adapter.setOpinions((ArrayList<OpinionEntity>) msg.obj);
				} else if (msg.what == OpinionRequester.submitCode) {
					contentEdit.setText("");
					contactEdit.setText("");
					requester.requestOpinions(loginName, 1, AppConfig.appType);
				}
			}
		});
		requester.requestOpinions(loginName, 1, AppConfig.appType);
	}

	@Override
	public void onClick(View v) {
		String content = contentEdit.getText().toString().trim();
		if ("".equals(content)) {
			Toast.makeText(this, getString(R.string.opinion_empty_content), Toast.LENGTH_SHORT).show();
			return;
		}
		requester.submitOpinion(content, contactEdit.getText().toString().trim(), loginName);
	}
}
