/*
 * A serializable info row: text fields for the list and the page, two number fields, and a read
 * flag that is not read from the JSON.
 */
package com.eldero.android.product.components.base.infoList.model;

import java.io.Serializable;

/**
 * 信息列表的一条信息
 */
public class InfoListEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Strings start as "" so a row that never went through parse still gives non-null text.
	 */
	private String infoId = "";
	private String infotitle = "";
	private String titleSubtext = "";
	private String imageurl = "";
	private String time = "";
	private String source = "";
	/**
	 * topId and orderId are 0 when the JSON has no number for them.
	 */
	private int topId;
	private int orderId;
	/**
	 * Set by InfoListModel.parse from the stored read ids, and set true by WrapFragmentActivity
	 * when the info is opened.
	 */
	private boolean read;

	public String getInfoId() {
		return infoId;
	}

	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}

	public String getInfotitle() {
		return infotitle;
	}

	public void setInfotitle(String infotitle) {
		this.infotitle = infotitle;
	}

	public String getTitleSubtext() {
		return titleSubtext;
	}

	public void setTitleSubtext(String titleSubtext) {
		this.titleSubtext = titleSubtext;
	}

	public String getImageurl() {
		return imageurl;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public int getTopId() {
		return topId;
	}

	public void setTopId(int topId) {
		this.topId = topId;
	}

	public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public boolean isRead() {
		return read;
	}

	public void setRead(boolean read) {
		this.read = read;
	}
}
