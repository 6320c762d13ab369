package com.velnevik.bean;

import java.util.List;

/**
 * 供需发布，挂牌大宗，求购大宗
 */
public class BLDZTradeInfoBean {

    /**
     * 有效期范围
     */
    public List<String> valid;
    /**
     * 物品信息
     */
    public List<com.velnevik.bean.BLDZIntentionCommodtityBean> intentionCommodtityVO;
    /**
     * 物品受用范围信息
     */
    public List<com.velnevik.bean.BLDZIntentionCommodtityBean> intentionResponseVO;
    /**
     * 参考价格信息
     */
    public List<com.velnevik.bean.BLDZReferencePriceBean> intentionReferencePriceVO;

    /**
     * 报价信息
     */
    public List<com.velnevik.bean.BLDZIntentionQuotationPriceBean> intentionQuotationPrice;

    /**
     * 数量信息
     */
    public List<com.velnevik.bean.BLDZIntentionQuantityBean> intentionQuantity;

    /**
     * 系统配置信息
     */
    public List<com.velnevik.bean.BLDZIntentionSysCodeSetBean> intentionSysCodeSetVO;

    /**
     * bond信息
     */
    public com.velnevik.bean.BLDZBondBean bondVo;
}
