/*
 * Social login: the common login screen, sending login type "3".
 */
package com.eldero.android.product.components.base.user.activity;

/**
 * 社交登录：与普通登录相同，登录类型为 3。
 */
public class UserSocialLogin extends UserCommonLogin {

	@Override
	protected String loginType() {
		return "3";
	}
}
