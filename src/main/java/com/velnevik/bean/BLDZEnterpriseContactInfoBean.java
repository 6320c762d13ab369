package com.velnevik.bean;

/**
 * 名片-公司信息
 */

public class BLDZEnterpriseContactInfoBean {
    /** ID*/
    public String storeId;
    /** 公司ID*/
    public String memberId;
    /** 店铺名称*/
    public String storeName;
    /** 店铺备注*/
    public String storeRemark;
    /** 行业id*/
    public String tradeId;
    /** 行业名称*/
    public String tradeName;
    /** logo*/
    public String shopLogo;
    /** 登记地址*/
    public String registerAddress;
    /** 联系人*/
    public String contactName;
    /** 联系方式*/
    public String contactTel;
    /** 公司名称*/
    public String memberName;
    /** 市场ID*/
    public String marketId;
    /** 语言版本*/
    public String langVersion;
    /** 创建人*/
    public String createUser;
    /** 创建时间*/
    public long createDate;
    /** 更新人*/
    public String updateUser;
    /** 更新时间*/
    public long updateDate;
    /** 业务范围*/
    public String businessScope;
    /** 信息审核实体*/
    public String auditInformation;
    /** 审核状态[N已提交未审核,S审核通过,F审核驳回]*/
    public String aliveFlag;
    /** 模版ID*/
    public String templateId;
    /** 关注人数*/
    public int followNumber;
    /**店铺启用使用该哪个模板 0默认公司名片 2微店首页 默认0*/
    public String useType;
    /**用户ID*/
    public String userId;
    /** 域名*/
    public String domainName;
    /** 模板名称*/
    public String templateName;
    /** 所有等级地区排名、指标*/
    public int rankNum;
    /** 地区排名*/
    public int areaRankNum;
    /** 产品 所有求购、报价指标*/
    public int productRankNum;
}
