package com.velnevik.icolleague2.utils.net;

import java.io.Serializable;

/**
 * 接口返回的公共字段，返回实体继承此类。
 */
public class BaseResponse implements Serializable {
	public String code;
	public String message;
	public boolean success;
}
