/*
 * Holds one feedback entry as six string fields set one by one. Content, create time and login
 * name can be read back, while iid, siteId and contact have only setters.
 */
package com.eldero.android.product.application.setting.model;

/**
 * 说明：意见反馈实体
 */
public class OpinionEntity {
	private String iid;
	private String siteId;
	private String content;
	private String contact;
	private String createTime;
	private String loginName;

	public void setIid(String iid) {
		this.iid = iid;
	}

	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
}
