package com.lanvolor.bulk.home.entity;

import com.ralvato.framework.base.CommEntity;

/**
 * 提交询价的返回
 */
public class InquiryEntity extends CommEntity {

    public Object data;
}
