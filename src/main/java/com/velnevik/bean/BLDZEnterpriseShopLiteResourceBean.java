/*
 * Carries one resource listed in a company shop: its cover image, title, price texts, brand,
 * delivery place and date, quantities and progress. All of these are ready-formatted strings
 * except the int hot flag. Every field is public, and only five of them also have getters and
 * setters. Those accessors do nothing beyond reading or writing the field, so code may use either
 * route with the same effect.
 */
package com.velnevik.bean;

public class BLDZEnterpriseShopLiteResourceBean {
    /** 封面图片地址*/
    public String coverImg;
    /** 最小价格*/
    public String formatUnitPrice;
    /** 是否精品  1 是*/
    public int hot;
    /** 资源标题*/
    public String publishTitle;

    /** 手机资源简介*/
    public String  moblieDetailUrl;

    /** 品牌*/
    public String brandName;
    /**交收日*/
    public String deliveryDateOfMonth;
    /** 单价*/
    public String unitPriceDesc;
    /** 交收地*/
    public String deliveryCity;
    /** 数量万吨/克 */
    public String lockWeight;
    /** 已成交占比*/
    public String remainPercent;
    public String productName;
    public String deliveryName;
    /** 已截标*/
    public String publishEndDateStr;

    /** 重量单位*/
    public String weightUnitDesc;
    /** 资源总量*/
    public String totalQuantity;
    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getFormatUnitPrice() {
        return formatUnitPrice;
    }

    public void setFormatUnitPrice(String formatUnitPrice) {
        this.formatUnitPrice = formatUnitPrice;
    }

    public int getHot() {
        return hot;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    public String getPublishTitle() {
        return publishTitle;
    }

    public void setPublishTitle(String publishTitle) {
        this.publishTitle = publishTitle;
    }

    public String getMoblieDetailUrl() {
        return moblieDetailUrl;
    }

    public void setMoblieDetailUrl(String moblieDetailUrl) {
        this.moblieDetailUrl = moblieDetailUrl;
    }
}
