/*
 * Holds a single public industryName string, null until set.
 */
package com.velnevik.bean;

public class BLDZMemberTypeBean {

    public String industryName;
}
