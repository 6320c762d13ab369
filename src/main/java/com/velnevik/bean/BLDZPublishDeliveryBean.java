/*
 * Holds one delivery point's city, province, name and address as Strings.
 */
package com.velnevik.bean;

import java.io.Serializable;

public class BLDZPublishDeliveryBean implements Serializable {
    public String deliveryCity;
    public String address;
    public String deliveryProvince;
    public String deliveryName;
}
