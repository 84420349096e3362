/*
 * Describes one snap activity: status, participant count, sharing image and text, title, summary,
 * image, time span, links and the time the user joined. It implements Serializable and every field
 * is a String, so Java serialization can write a whole instance. Each accessor pair only gets or
 * sets its own field.
 */
package com.ixtalor.qingkcloud.bean;

import java.io.Serializable;

public class Snap implements Serializable{

	private String snapStatus;//	活动状态
	/**
	 * Participant count kept as text, so it must be parsed before any comparison or arithmetic.
	 */
	private String snapNum;//	参与人数
	private String shareImg;//	拍客分享图像
	/**
	 * A raw string flag; choosing between the cover image and shareImg for sharing is left to the
	 * reading code.
	 */
	private String isUsedImg;//	是否使用封面作为分享
	private String shareContent;//	分享内容

	/**
	 * snapContent : 分享描述
	 * snapImg : 活动图片
	 * snapDes : 拍客摘要
	 * snapId : 拍客编号
	 * snapTitle : 拍客标题
	 * beginTime : 活动开始时间
	 * endTime : 活动结束时间
	 */
	private String snapDes;
	private String snapId;
	private String snapTitle;
	private String snapImg;
	/**
	 * Begin and end times are strings; no format is parsed and nothing checks that the end comes
	 * after the start.
	 */
	private String beginTime;
	private String endTime;
	private String snapContent;
	private String wapUrl;//分享链接地址

	public String getPlatformUrl() {
		return platformUrl;
	}

	public void setPlatformUrl(String platformUrl) {
		this.platformUrl = platformUrl;
	}

	/**
	 * Declared after its accessors; field order has no effect on how the accessors work.
	 */
	private String platformUrl;
	/**
	 * Join time as text, separate from the activity's own begin and end times.
	 */
	private String createTime;//参与拍客时间

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getWapUrl() {
		return wapUrl;
	}

	public void setWapUrl(String wapUrl) {
		this.wapUrl = wapUrl;
	}


	public String getSnapContent() {
		return snapContent;
	}

	public void setSnapContent(String snapContent) {
		this.snapContent = snapContent;
	}

	public String getSnapDes() {
		return snapDes;
	}

	public void setSnapDes(String snapDes) {
		this.snapDes = snapDes;
	}

	public String getSnapId() {
		return snapId;
	}

	public void setSnapId(String snapId) {
		this.snapId = snapId;
	}

	public String getSnapTitle() {
		return snapTitle;
	}

	public void setSnapTitle(String snapTitle) {
		this.snapTitle = snapTitle;
	}

	public String getSnapImg() {
		return snapImg;
	}

	public void setSnapImg(String snapImg) {
		this.snapImg = snapImg;
	}

	public String getSnapStatus() {
		return snapStatus;
	}

	public void setSnapStatus(String snapStatus) {
		this.snapStatus = snapStatus;
	}

	public String getSnapNum() {
		return snapNum;
	}

	public void setSnapNum(String snapNum) {
		this.snapNum = snapNum;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getShareImg() {
		return shareImg;
	}

	public void setShareImg(String shareImg) {
		this.shareImg = shareImg;
	}

	public String getIsUsedImg() {
		return isUsedImg;
	}

	public void setIsUsedImg(String isUsedImg) {
		this.isUsedImg = isUsedImg;
	}

	public String getShareContent() {
		return shareContent;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}


}
