/*
 * Holds an article's title, string entries, BLDZCmsInfoAtt items, id and release date.
 */
package com.velnevik.bean;

import java.io.Serializable;
import java.util.List;

public class BLDZArticle implements Serializable {

	/**
	 * 标题
	 */
	public String title;
	/**
	 * 内容
	 */
	public List<String> cmsInfoAttList;
	/**
	 * 图片
	 */
	public List<BLDZCmsInfoAtt> cmsInfoAttRes;

	public String infoId;

	public String releaseDate;
}
