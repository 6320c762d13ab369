package com.lanvolor.bulk.fasttransfer.entity;

import com.ralvato.framework.base.CommEntity;

/**
 * 支付保证金(接盘预付款)的返回; callers read only success and message.
 */
public class ReleasePayDepositEntity extends CommEntity {

    public Object data;
}
