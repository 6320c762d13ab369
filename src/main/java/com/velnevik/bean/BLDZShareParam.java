/*
 * Carries eleven text fields between Android components as a Parcelable. writeToParcel emits the
 * fields in declaration order. The Parcel constructor, reached through CREATOR, reads them back in
 * that same order, so the two lists must always change together.
 */
package com.velnevik.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 功能描述：分享js bean
 */
public class BLDZShareParam implements Parcelable {
    /**
     *     linkTitle	分享链接标题
     linkUrl   	分享链接地址
     intentionType	资源类型
     commodityName	商品名称
     coreAttribute 	核心属性
     importantAttribute	重要属性
     price	报价
     priceUnit 	报价单位
     intentionSource	资源来源
     newsImageUrl	资讯图片链接地址
     newsContent	资讯内容
     */

    private String linkTitle = "";
    /**
     * Fields start as empty strings, so a no-argument instance returns no null from a getter until
     * a setter or a parcel supplies one.
     */
    private String linkUrl ="";
    private String intentionType = "";
    private String commodityName = "";
    private String coreAttribute = "";
    private String importantAttribute ="";
    private String price = "";
    private String priceUnit = "";
    private String intentionSource="";
    private String newsImageUrl = "";
    private String newsContent ="";

    /**
     * Reads each string in exactly the order writeToParcel wrote it. Since every value is a
     * String, a mismatch does not fail; it silently shifts values. For example, swapping the last
     * two reads would put the news text into newsImageUrl.
     */
    public BLDZShareParam(Parcel in) {
        linkTitle = in.readString();
        linkUrl = in.readString();
        intentionType = in.readString();
        commodityName = in.readString();
        coreAttribute = in.readString();
        importantAttribute = in.readString();
        price = in.readString();
        priceUnit = in.readString();
        intentionSource = in.readString();
        newsImageUrl = in.readString();
        newsContent = in.readString();
    }

    /**
     * Leaves every field at its empty-string default.
     */
    public BLDZShareParam() {

    }

    /**
     * Android looks up this public static field named CREATOR to rebuild instances from a Parcel.
     * Removing or renaming it breaks unparcelling.
     */
    public static final Creator<BLDZShareParam> CREATOR = new Creator<BLDZShareParam>() {
        @Override
        public BLDZShareParam createFromParcel(Parcel in) {
            return new BLDZShareParam(in);
        }

        @Override
        public BLDZShareParam[] newArray(int size) {
            return new BLDZShareParam[size];
        }
    };

    public String getLinkTitle() {
        return linkTitle;
    }

    public void setLinkTitle(String linkTitle) {
        this.linkTitle = linkTitle;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getIntentionType() {
        return intentionType;
    }

    public void setIntentionType(String intentionType) {
        this.intentionType = intentionType;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public String getCoreAttribute() {
        return coreAttribute;
    }

    public void setCoreAttribute(String coreAttribute) {
        this.coreAttribute = coreAttribute;
    }

    public String getImportantAttribute() {
        return importantAttribute;
    }

    public void setImportantAttribute(String importantAttribute) {
        this.importantAttribute = importantAttribute;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Setters store values as given, including null, which then replaces the empty-string default.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public String getIntentionSource() {
        return intentionSource;
    }

    public void setIntentionSource(String intentionSource) {
        this.intentionSource = intentionSource;
    }

    public String getNewsImageUrl() {
        return newsImageUrl;
    }

    public void setNewsImageUrl(String newsImageUrl) {
        this.newsImageUrl = newsImageUrl;
    }

    public String getNewsContent() {
        return newsContent;
    }

    public void setNewsContent(String newsContent) {
        this.newsContent = newsContent;
    }


    /**
     * Returns 0 because the object holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in declaration order and ignores flags; null values pass through and come
     * back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(linkTitle);
        dest.writeString(linkUrl);
        dest.writeString(intentionType);
        dest.writeString(commodityName);
        dest.writeString(coreAttribute);
        dest.writeString(importantAttribute);
        dest.writeString(price);
        dest.writeString(priceUnit);
        dest.writeString(intentionSource);
        dest.writeString(newsImageUrl);
        dest.writeString(newsContent);
    }


}
