/*
 * Extends the base response with data as one BLDZStaffInfoBean object.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZStaffInfoBean;

/**
 *  根据职业获取用户信息
 */
public class BLDZStaffBeanResponse extends BLDZBaseResponse {


    public BLDZStaffInfoBean data;
}
