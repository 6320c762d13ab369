/*
 * Carries one customer entry as public String fields with no logic, extending BaseResponse and
 * marked Serializable. Its field list is the same as BLDZMySupplierBean's, but the two classes
 * share no code, so a change to one does not reach the other.
 */
package com.velnevik.bean;

import com.velnevik.icolleague2.utils.net.BaseResponse;

import java.io.Serializable;

public class BLDZMyCustomerBean extends BaseResponse implements Serializable {
    public String cusRelationId;//开放表
    public String customerCode;
    public String customerId;
    public String customerName;
    public String sourceType;//0:会员注册  1:交易购买成功 2:手动添加
    public String status;
    public String logoUrl;
    public String gradeId;
    public String gradeName;
    public String gradeDiscount;//折扣
    public String isGradeDiscount;//是否享受等级折扣
    public String customDiscount;// 单独设置的联系人折扣，没有就是0

    public String ctiy;
    public String contactName;
    public String contactTel;
    public String remark;


}
