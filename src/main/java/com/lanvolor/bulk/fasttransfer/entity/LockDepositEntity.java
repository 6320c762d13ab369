package com.lanvolor.bulk.fasttransfer.entity;

import com.ralvato.framework.base.CommEntity;

/**
 * 锁定保证金的返回; callers read only success and message.
 */
public class LockDepositEntity extends CommEntity {

    public Object data;
}
