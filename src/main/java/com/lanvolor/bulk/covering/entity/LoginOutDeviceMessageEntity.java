package com.lanvolor.bulk.covering.entity;

import com.ralvato.framework.base.CommEntity;

/**
 * 退出登录时注销设备信息的返回
 */
public class LoginOutDeviceMessageEntity extends CommEntity {

    public Object data;
}
