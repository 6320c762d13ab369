package com.velnevik.bean;

//订单提交返回数据
public class BLDZOrderCommitBean {
    /**
     * Both come back as text. orderId identifies the order and orderNo is its serial number.
     */
    public String orderId;//订单id
    public String orderNo;//订单流水号
}
