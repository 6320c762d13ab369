package com.velnevik.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Recommended article, where informationType is "data" or "news". The like count field is spelled
 * faboulsCount, so bound data must use that exact name.
 */
public class BLDZInformationRecommendBean implements Serializable {
	/**
	 * 信息ID 信息ID
	 */
	public String infoId;//" : "48470b5002c311e98f76b8ca3a7261e9",

	/**
	 * 信息类型 data：数据  news：资讯
	 */
	public String informationType;//: "data",

	/**
	 * 标题
	 */
	public String title;//" : "搜狗是百度要回答的问题",

	/**
	 * 来源
	 */
	public String origin;//" : "搜狗",

	/**
	 * 图片
	 */
	public String imagePath;//" : "/cly/v1/picture/other/other/music/",

	/**
	 * 简介
	 */
	public String general;//" : "简介为空",

	/**
	 * 发布时间
	 */
	public String releaseDate;

	/**
	 * 标签
	 */
	public List<BLDZInformationTagBean> tagList;

	/**
	 * 点赞 量
	 */
	public String faboulsCount;

	/**
	 * 浏览量
	 */
	public String browseCount;

}
