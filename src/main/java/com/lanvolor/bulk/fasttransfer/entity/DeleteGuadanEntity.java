package com.lanvolor.bulk.fasttransfer.entity;

import com.ralvato.framework.base.CommEntity;

/**
 * 删除挂单的返回; callers read only success and message.
 */
public class DeleteGuadanEntity extends CommEntity {

    public Object data;
}
