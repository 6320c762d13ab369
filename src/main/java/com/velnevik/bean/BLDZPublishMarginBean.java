package com.velnevik.bean;

public class BLDZPublishMarginBean {
    public String brandName;//品牌

    public String margin;//保证金

    public String marginInfo;//保证金开关说明
    public String marginMode;//保证金模式（1固定金额 2固定比例）
    /**
     * Percent without a sign: "20" stands for 0.20, so divide by 100 before applying it to an
     * amount.
     */
    public String marginRatio;//（百分比）（例如百分之20则输出“20”）
    public String moblieDetailUrl;//移动端详情
    public String productName;//商品名称

    public String publishEndDateStr;//发布截止时间
    public String publishId;//发布ID

    public String resourceTypeSmall;//资源种类id 老版的时候除100还是100
    public String totalAmount;//交易总金额
    public String totalQuantity;//交易数量
    public String unitPrice;//参考价格
    public String weightUnit;//交易单位
    public String weightUnitDesc;//单位描述
}
