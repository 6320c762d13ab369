/*
 * Holds three String values, one for each order status group, with no logic.
 */
package com.velnevik.bean;

public class BLDZQueryCommodTradeOrderBean {
    public String waitPublishConfirm;//待发布确认
    public String waitFinish;//待完成
    public String finished;//已完成

}
