package com.eldero.android.product.components.base.user.model;

/**
 * 说明：登录用户信息实体（保存在 jmportal.db 中）
 */
public class UserInfoEntity {
	private String loginName; // 登录名
	private String userName; // 用户昵称
	private String headUrl; // 头像地址
	private String type; // 登录类型

	public UserInfoEntity() {
	}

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
