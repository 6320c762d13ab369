package com.velnevik.bean;

/**
 * 用户账户基本信息
 */

public class BLDZEnterpriseAccountInfoBean {
    /** 用户角色*/
    public String role;
    /** 资金账户状态 0-未关联或未开通 1-已开通 2-未登陆且未关联 3-未登陆且已关联*/
    public String status;
    /** 已绑定银行账户数量*/
    public int bankCount;
    /**  发票属性*/
    public int invoiceCount;
}
