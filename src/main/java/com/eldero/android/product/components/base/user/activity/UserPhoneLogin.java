/*
 * Phone login: the common login screen, sending login type "1".
 */
package com.eldero.android.product.components.base.user.activity;

/**
 * 手机号登录：与普通登录相同，登录类型为 1。
 */
public class UserPhoneLogin extends UserCommonLogin {

	@Override
	protected String loginType() {
		return "1";
	}
}
