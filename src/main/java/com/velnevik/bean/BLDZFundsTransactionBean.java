/*
 * Holds an account's available and frozen amounts as strings, along with a list of transfer
 * records. Each ListBean record keeps the request and response texts, the callback and recall
 * counts and times, both sides' names, accounts and bank ids, and the transfer's own ids. Its
 * amount is the only double in the record. ListBean is a non-static inner class, so each record
 * holds a reference to its outer bean, and that bean is serialized along with it.
 */
package com.velnevik.bean;

import java.io.Serializable;
import java.util.List;

public class BLDZFundsTransactionBean implements Serializable {
    /** 可用余额*/
    public String availableBalance;
    /** memberId*/
    public String memberId;
    /** 冻结金额*/
    public String frozenAmount;
    public List<ListBean> list;
    public class ListBean implements Serializable {
        public String acceptId;
        public String aliveFlag;
        public String callbackTime;
        /** 金额*/
        public double amount;
        public String rspstr;
        public String reviverAccountBankId;
        public String sendTime;//请求时间
        public String id;
        public String updateDate;
        public String remark;
        public String status;//状态
        public String createUser;
        public String payName;    //转出者
        public String reviverName;//接收者
        public String marketId;
        public String reviverId;
        public String reqstr;//req
        public String reviverBankAccountNo;//接收者账户
        public String operationName;//交易类型名称
        public String bizType;//IN OUT
        public String notifyUrl;//异步回调
        public String operationId;//交易类型id
        public String recallTime;//recall回调时间
        public String payId;
        public String recallTimes;//recall 次数
        public String payAccountBankId;
        public String callbackData;//响应字段内容
        public String createDate;//创建时间
        public String payBankAccountNo;//转出者账号
        /**
         * callbackNum, like recallTimes, is a count held as a string, so it must be parsed before
         * any comparison.
         */
        public String callbackNum;//回调次数
        public String bizOrderNo;//交易id
        public String updateUser;
        public String payType;//转账方式
        public String bankType;//银行id
        public String bankTransNo;//内部转账单号
        public String bizNo;//银行流水号
        public String ext1;
        public String ext2;
        public String ext3;
        public String ext4;
        public String ext5;
    }
}
