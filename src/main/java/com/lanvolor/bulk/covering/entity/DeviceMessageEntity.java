package com.lanvolor.bulk.covering.entity;

import com.ralvato.framework.base.CommEntity;

/**
 * 上报设备信息(推送token)的返回
 */
public class DeviceMessageEntity extends CommEntity {

    public Object data;
}
