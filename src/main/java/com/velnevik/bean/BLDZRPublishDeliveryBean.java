/*
 * Holds one pickup point's address, contact, id, name and city code as Strings, with no logic.
 */
package com.velnevik.bean;

import java.io.Serializable;

/**
 * 发布信息里配置自提点信息
 */
public class BLDZRPublishDeliveryBean implements Serializable {
    public String address;//地区（+ - 分割）
    public String contactName;//联系人名称
    public String contactTel;
    public String deliveryId;//资源id
    public String deliveryName;
    public String cityCode;
}
