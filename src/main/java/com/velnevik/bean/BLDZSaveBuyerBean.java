/*
 * Serializable wrapper carrying a single publishId string, null until set.
 */
package com.velnevik.bean;

import java.io.Serializable;

/**
 * 功能描述：保存采购员
 **/
public class BLDZSaveBuyerBean implements Serializable {

    public String publishId;
}
