/*
 * Describes one payment term entry: a term code and description, proportion and amount, timing and
 * status, plus showBtn and type. Both constructors take arguments, so there is no no-argument
 * constructor, and every instance must start from at least a term description and code.
 */
package com.lanvolor.bulk.business.entity;

public class PayAssignEntity {
    //full:首款全款
    public static final int PAYMENT_FULL = 0x00010001;
    //partlyAfterApply:首款预付尾款按复验后支付要求首款支付在申请复验后
    public static final int PAYMENT_PARTLY_AFTER_APPLY = 0x00010002;
    //partlyAfterEffected:首款预付尾款按复验后支付要求首款支付在复验生效后
    public static final int PAYMENT_PARTLY_AFTER_EFFECTED = 0x00010003;

    public String aliveFlag;
    public String langVer;
    public String marketId;
    public long createDate;
    public String createUser;

    public String orderId;
    public String updateDate;
    public String ext7;
    public String assignId;
    public String ext6;
    public int payProp;
    public String payAmount;
    public long payTime;
    public String updateUser;
    public String ext4;
    public long payEndTime;
    public String publishId;
    public String ext3;
    public String ext2;
    public String ext1;
    public String ext10;
    public String ext9;
    public String ext8;
    public String payTerm;
    public int rankNum;
    public String ext5;
    public String payStatus;
    public String payContent;

    public boolean showBtn;
    public int type;
    public String termDesc;
    public String termCode;

    /**
     * Sets only termDesc and termCode; payProp, type, rankNum and the long times stay 0, showBtn
     * stays false, and the other Strings stay null.
     */
    public PayAssignEntity(String termDesc, String termCode) {
        this.termDesc = termDesc;
        this.termCode = termCode;
    }

    public PayAssignEntity(String termDesc, String termCode, String payTerm, int payProp) {
        this.termDesc = termDesc;
        this.termCode = termCode;
        this.payTerm = payTerm;
        this.payProp = payProp;
    }

    /**
     * Prints six fields only. For example, new PayAssignEntity("d", "c") gives
     * PayAssignEntity{type=0, termDesc='d', termCode='c', payTerm='null', payProp=0,
     * showBtn=false}, so a null payTerm appears as null inside quotes.
     */
    @Override
    public String toString() {
        return "PayAssignEntity{" +
                "type=" + type +
                ", termDesc='" + termDesc + '\'' +
                ", termCode='" + termCode + '\'' +
                ", payTerm='" + payTerm + '\'' +
                ", payProp=" + payProp +
                ", showBtn=" + showBtn +
                '}';
    }
}
