/*
 * Plain holder for one message's text, parties, status and business link. It has the same fields
 * as BLDZMessageInfoBean but, unlike it, is not Serializable.
 */
package com.velnevik.bean;

public class BLDZInteralMessageDetailBean {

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
