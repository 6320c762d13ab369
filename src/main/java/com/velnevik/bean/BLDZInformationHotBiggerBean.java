/*
 * Holds a featured author and their column: grade, description, column period, title, price,
 * follower count, attention state and profile links.
 */
package com.velnevik.bean;

import java.io.Serializable;

public class BLDZInformationHotBiggerBean implements Serializable {
	public String gradeName;
	public String gradeCode;
	public String tex;//专栏描述
	public String columnCycValue;//专栏周期值
	public String infoDetailUrl;
	public String title;//标题
	public String columnCyc;//专栏周期(0:包月, 1:包季度, 2:包半年, 3:包年, 4:其他)
	public String columnId;//专栏ID
	public String columnTitle;//专栏名称

	public String biggerId;
	public String biggerName;
	public String biggerNickName;
	public String biggerLogoUrl;
	public String fansCount;//粉丝数量
	public String isColumn;//专栏是否存在(0:不是专栏也是不允许再购买，1:不是专栏能够购买, 2:已是专栏，不能购买)
	public String introduction;//大V简介
	public String iconUrl;//等级icon地址
	public boolean isAttention;//关注状态(默认为false)
	/**
	 * columnPrice is a double, while the other money-like values in this package are strings.
	 */
	public double columnPrice;//专栏价格

	public BLDZInformationHotBiggerBean() {
	}

	/**
	 * Sets only seven author-facing fields; the column fields and other strings stay null and
	 * columnPrice stays 0.0, as with the no-argument constructor.
	 */
	public BLDZInformationHotBiggerBean(String biggerId, String biggerName, String gradeName, String biggerLogoUrl, String fansCount, boolean isAttention, String iconUrl) {
		this.biggerId = biggerId;
		this.biggerName = biggerName;
		this.gradeName = gradeName;
		this.biggerLogoUrl = biggerLogoUrl;
		this.fansCount = fansCount;
		this.isAttention = isAttention;
		this.iconUrl = iconUrl;
	}
}
