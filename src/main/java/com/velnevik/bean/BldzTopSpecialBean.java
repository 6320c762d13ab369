/*
 * An area's identity, name, remark, type code and two image addresses.
 */
package com.velnevik.bean;

public class BldzTopSpecialBean {
    public String areaId;
    public String areaName;
    public String areaRemark;
    public String areaTypeCode;
    public String areaUrl;
    public String samllUrl;
}
