package com.velnevik.icolleague2.cmp.message.model;

public class SysInfoBean {
}
