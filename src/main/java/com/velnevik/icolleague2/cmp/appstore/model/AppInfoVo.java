package com.velnevik.icolleague2.cmp.appstore.model;

import java.io.Serializable;

/**
 * 应用商店中的一个应用（用户关注的应用）
 */
public class AppInfoVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String appCode;
	private String appName;
	private String iconUrl;
	private String installUrl;
	private String typeCode;
	private String moduleCode;
	private String latestMsgID;
	private boolean hasRedDot;
	private boolean concerned;
	private boolean pushEnable;
	private int sort;

	public String getAppCode() {
		return appCode;
	}

	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getInstallUrl() {
		return installUrl;
	}

	public void setInstallUrl(String installUrl) {
		this.installUrl = installUrl;
	}

	public String getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

	public String getModuleCode() {
		return moduleCode;
	}

	public void setModuleCode(String moduleCode) {
		this.moduleCode = moduleCode;
	}

	public String getLatestMsgID() {
		return latestMsgID;
	}

	public void setLatestMsgID(String latestMsgID) {
		this.latestMsgID = latestMsgID;
	}

	public boolean isHasRedDot() {
		return hasRedDot;
	}

	public void setHasRedDot(boolean hasRedDot) {
		this.hasRedDot = hasRedDot;
	}

	public boolean isConcerned() {
		return concerned;
	}

	public void setConcerned(boolean concerned) {
		this.concerned = concerned;
	}

	public boolean isPushEnable() {
		return pushEnable;
	}

	public void setPushEnable(boolean pushEnable) {
		this.pushEnable = pushEnable;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}
}
