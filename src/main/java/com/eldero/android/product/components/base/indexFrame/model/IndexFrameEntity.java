/*
 * A serializable channel or column record with five string fields, filled by IndexFrameModel.parse
 * and stored by its database helpers.
 */
package com.eldero.android.product.components.base.indexFrame.model;

import java.io.Serializable;

/**
 * 频道（首页栏目）实体：portal chancates.do / cates.do keys id, name, firstpic, hudongurl, type.
 */
public class IndexFrameEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Every field starts as "", and parse writes "" for JSON nulls, so a getter returns null only
	 * after its setter was given null.
	 */
	private String id = "";
	private String name = "";
	private String firstPic = "";
	private String hudongUrl = "";
	/**
	 * ComponentDataModel opens "index" as the home tab; any other value falls through to the
	 * hudongUrl check.
	 */
	private String type = "";

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFirstPic() {
		return firstPic;
	}

	public void setFirstPic(String firstPic) {
		this.firstPic = firstPic;
	}

	public String getHudongUrl() {
		return hudongUrl;
	}

	public void setHudongUrl(String hudongUrl) {
		this.hudongUrl = hudongUrl;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
