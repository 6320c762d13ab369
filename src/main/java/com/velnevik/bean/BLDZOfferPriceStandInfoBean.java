package com.velnevik.bean;

import java.io.Serializable;

/**
 * Quotation standard. Every flag is text, e.g. isSeparate and aliveFlag hold "0" or "1", so
 * compare them with equals.
 */
public class BLDZOfferPriceStandInfoBean implements Serializable {

    public String accountsDate;//账期
    public String memberId;//会员ID
    public String ext1;
    public String createDate;
    public String standardId;//报价标准ID()
    public String categoryId;//品类ID
    public String isSeparate;//是否需要分仓要货  (0不需要1需要)
    public String bondPrice;//竞价（浮动）标准报价,联盟在参看文档
    public String isDistribution;//是否铺货
    public String price;//价格
    public String updateUser;//修改用户
    public String categoryName;//品类名
    public String isRealName;//是否实名
    public String brand;//品牌()
    public String deliveryDate;//交货日期
    public String dealDate;//成交日期
    public String lastBasePrice;//最近基准价格(目前不知干啥用的)
    public String deliveryPlace;//交货地点
    public String createUser;//创建用户
    public String qualityCriterion;//质量标准()
    public String memberName;//会员名
    public String updateDate;//修改日期
    public String stockList;//库存列表()
    public String payModeName;//支付方式名
    public String productPlace;//产地
    public String remark;//备注
    public String langVersion;

    public String payType;//支付方式Id
    public String payModeId;//支付方式
    public String tradeDate;//交易日期()
    public String deliveryModeName;//提货方式
    public String ext2;
    public String totalSaleQuantity;
    public String ext3;
    public String ext4;
    public String ext5;
    public String ext6;
    public String totalQuantity;//总销售数量
    public String stockId;//库存ID
    public String aliveFlag;//是否有效 (0无效1有效)
    public String deliveryModeId;//提货方式Id
    public String depositPrice;//保证金

    public String deliveryDateStr;




    public TurnWhetherBean turnWhether;


    /**
     * Static nested class, so it can be created without an outer instance. Each switch is text,
     * not a boolean.
     */
    public static class TurnWhetherBean {
        public String isShowProductplace;
        public String isShowWarehoiuse;
        public String isShowBrand;
    }
}
