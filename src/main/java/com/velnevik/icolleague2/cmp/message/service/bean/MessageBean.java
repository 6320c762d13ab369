package com.velnevik.icolleague2.cmp.message.service.bean;

public class MessageBean {
}
