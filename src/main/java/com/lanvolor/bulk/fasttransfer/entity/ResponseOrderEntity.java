/*
 * Holds one public DataBean carrying two Strings, a list of BankAccountEntity records and a
 * PayDetailBean of String amounts. All members are public fields with no accessors or checks.
 */
package com.lanvolor.bulk.fasttransfer.entity;

import com.lanvolor.bulk.business.entity.BankAccountEntity;
import com.ralvato.framework.base.CommEntity;

import java.util.List;

public class ResponseOrderEntity extends CommEntity {

    public DataBean data;

    public static class DataBean {
        public String bondType;
        public String dateLimit;
        public List<BankAccountEntity> memberBankList;
        public PayDetailBean payDetail;
    }

    /**
     * Declared beside DataBean rather than inside it; DataBean can still refer to it by its simple
     * name because both are nested in the same outer class.
     */
    public static class PayDetailBean{
        public String firstBond;
        public String firstDeposit;
        public String lockTotal;
        public String totalPrice;
        public String payBond;
        public String totalBond;
        public String spreadBond;
        public String payDeposit;
        public String totalDeposit;
        public String buyerFeePrice;
        public String sellerFeePrice;
        public String price;
        public String quantity;
        public String totalFeePrice;
        public String title;
        public String remark;
    }
}
