/*
 * Holds one branch bank row: name, number, class code, status and city code, all as strings.
 */
package com.velnevik.bean;

import java.io.Serializable;

/**
 * 开户行地区下分支行下拉列表信息实体类
 *
 */
public class BLDZAccountBranchBean implements Serializable{
	public String bankname;
	public String bankno;
	public String bankclscode;
	public String status;
	public String citycode;
}
