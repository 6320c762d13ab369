/*
 * A customer's delivery location: delivery name and ID plus address, province, city and area.
 */
package com.velnevik.bean;

public class BLDZWarehouseBean {
    public String customerId;
    public String deliveryName;
    public String deliveryId;

    public String address;
    public String province;
    public String city;
    public String area;
}
