/*
 * Group login: the common login screen, sending login type "4".
 */
package com.eldero.android.product.components.base.user.activity;

/**
 * 分群登录：与普通登录相同，登录类型为 4。
 */
public class UserGroupLogin extends UserCommonLogin {

	@Override
	protected String loginType() {
		return "4";
	}
}
