/*
 * Holds a company shop's profile together with two nested parts: template, which carries the page
 * address to show, and memberMsg, which carries the company's logo, follow count and grade. Both
 * nested types are non-static inner classes, so building one needs an enclosing
 * BLDZEnterpriseShopMemberBean.
 */
package com.velnevik.bean;

import java.io.Serializable;

public class BLDZEnterpriseShopMemberBean implements Serializable {
    public long createDate;
    public String memberId;
    public String businessScope;
    public int productRankNum;
    public String contactName;
    public int rankNum;
    public long updateDate;
    public String tradeName;
    public String domainName;
    public String storeId;
    public String memberName;
    public String shopLogo;
    public String storeRemark;
    public String storeName;
    public int followNumber;
    public Template template;
    public String contactTel;
    public String useType;
    /**
     * areaRankNum is a string here, while rankNum and productRankNum are ints.
     */
    public String areaRankNum;
    public String userId;
    public String createUser;
    public BLDZEnterpriseMemberInfoBean memberMsg;
    public String auditInformation;
    public String updateUser;
    public String userName;
    public String appTopImgUrl;//h5头部 分享图片

    public class Template {
        /** 公司名片模板地址（wap只能使用这里给的值） appShowUrl":"account-business-new.html", */
        public String appShowUrl;
    }

    public class BLDZEnterpriseMemberInfoBean {
        /** 公司彩色logo*/
        public String logoUrl;
        public int followCount;
        public String memberName;
        /** "gradeName":"普通会员",*/
        public String gradeName;
    }
}
