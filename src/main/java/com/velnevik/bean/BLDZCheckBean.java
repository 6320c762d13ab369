/*
 * Pairs an id and reason with a BLDZCheckCircleBean and a BLDZCheckNameBean.
 */
package com.velnevik.bean;

public class BLDZCheckBean {
	public String id;
	public String reason;
	public BLDZCheckCircleBean userVo;
	public BLDZCheckNameBean circleVo;
}
