/*
 * One status group: a code and name with its list of code entries.
 */
package com.velnevik.bean;

import java.util.ArrayList;

/**
 * 专栏初始化-》状态列表
 */
public class BLDZSpecialColumnInitBean {
    public String itemCode;
    public String itemName;
    public ArrayList<BLDZSpecialColumnInitItemBean> codeSetList;

}
