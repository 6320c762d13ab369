/*
 * Serializable message record: id, text, date, sender and receiver ids, status and business type
 * and code, all public strings. Its fields match BLDZInteralMessageDetailBean.
 */
package com.velnevik.bean;

import java.io.Serializable;

public class BLDZMessageInfoBean implements Serializable{
    public String id;
    public String title;
    public String content;
    public String sendDate;
    public String receiverId;
    public String senderId;
    public String status;
    public String bizType;
    public String bizCode;
}
