/*
 * Plain holder for the logged-in user in jmportal.db; UserInfoModel builds it after a successful
 * login, and getUserInfo reads it back.
 */
package com.eldero.android.product.components.base.user.model;

/**
 * 说明：登录用户信息实体（保存在 jmportal.db 中）
 */
public class UserInfoEntity {
	private String loginName;
	private String userName;
	private String headUrl;
	/**
	 * Holds the login type string that was sent, for example "2" from the common login screen.
	 */
	private String type;

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
