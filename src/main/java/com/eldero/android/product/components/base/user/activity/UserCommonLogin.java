/*
 * Login screen for a name and a password. A click requires both to be non-empty, trimming only the
 * name, and passes them with loginType() to UserInfoModel.login. The answer comes back on a
 * main-looper handler. On MSG_LOGIN_OK the screen opens the class named by the "tragetName" extra
 * inside this package, if one is given, reports RESULT_OK and finishes. Any other message shows
 * its text in a toast. Subclasses change only loginType().
 */
package com.eldero.android.product.components.base.user.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.eldero.android.R;
import com.eldero.android.product.components.base.user.model.UserInfoModel;

/**
 * 普通登录（用户名 + 密码）。登录成功后打开 extra "tragetName" 指定的界面（若有）并关闭自身。
 */
public class UserCommonLogin extends Activity implements View.OnClickListener {
	private EditText nameEdit;
	private EditText passwordEdit;
	private UserInfoModel userModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_user_login);
		nameEdit = (EditText) findViewById(R.id.user_login_name);
		passwordEdit = (EditText) findViewById(R.id.user_login_password);
		findViewById(R.id.user_login_button).setOnClickListener(this);
		userModel = new UserInfoModel(this, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == UserInfoModel.MSG_LOGIN_OK) {
					String target = getIntent().getStringExtra("tragetName");
					if (target != null && !"".equals(target)) {
						// The extra must hold a full class name, which is looked up in this app's
						// own package.
						startActivity(new Intent().setComponent(new ComponentName(getPackageName(), target)));
					}
					setResult(RESULT_OK);
					finish();
				} else {
					Toast.makeText(UserCommonLogin.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/** 2: common; the subclasses override it. */
	protected String loginType() {
		return "2";
	}

	@Override
	public void onClick(View v) {
		String name = nameEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString();
		// Only the name is trimmed, so a password made of spaces passes this check and is sent as
		// typed.
		if ("".equals(name) || "".equals(password)) {
			Toast.makeText(this, getString(R.string.user_login_empty), Toast.LENGTH_SHORT).show();
			return;
		}
		userModel.login(name, password, loginType());
	}
}
