package com.velnevik.icolleague2.cmp.appstore.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 应用消息：推送的 APP_MESSAGE 内容经 Gson 解析而来，也存放在应用商店数据库中
 */
public class AppMsgVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String messageId;
	private String appCode;
	private String appName;
	private String title;
	private String content;
	/**
	 * 消息对应的页面地址：完整地址，或接在应用安装地址后面的相对路径/参数
	 */
	private String url;
	private long sendTime;
	private boolean read;

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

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

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public long getSendTime() {
		return sendTime;
	}

	public void setSendTime(long sendTime) {
		this.sendTime = sendTime;
	}

	public boolean isRead() {
		return read;
	}

	public void setRead(boolean read) {
		this.read = read;
	}

	/**
	 * 打开消息的页面地址：消息自带完整地址时直接使用，否则接在应用的安装地址之后
	 */
	public String buildTargetUrl(String installUrl) {
		if (!TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"))) {
			return url;
		}
		String base = installUrl == null ? "" : installUrl;
		if (TextUtils.isEmpty(url)) {
			return base;
		}
		if (url.startsWith("?") || url.startsWith("&")) {
			return base + (base.contains("?") ? "&" + url.substring(1) : "?" + url.substring(1));
		}
		if (base.endsWith("/") && url.startsWith("/")) {
			return base + url.substring(1);
		}
		if (!base.endsWith("/") && !url.startsWith("/") && !TextUtils.isEmpty(base)) {
			return base + "/" + url;
		}
		return base + url;
	}
}
