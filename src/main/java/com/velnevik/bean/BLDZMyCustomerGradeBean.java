/*
 * Describes one customer grade as public String fields with no behaviour. Its fields are the same
 * as BLDZMySupplierGradeBean's, yet the two are separate types.
 */
package com.velnevik.bean;

import com.velnevik.icolleague2.utils.net.BaseResponse;

import java.io.Serializable;

public class BLDZMyCustomerGradeBean extends BaseResponse implements Serializable {
    public String memberId;
    public String gradeId;
    public String gradeName;
    public String createDate;
    public String gradeDesc;
    public String gradeType;//0 未分组 1为我的分组
    public String gradeDiscount;//折扣
    public String countCustomer;

}
