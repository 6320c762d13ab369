/*
 * Models the hot-shop search reply that searchLiteResource parses. It holds the CommEntity fields
 * plus a data list, and each DataBean entry describes one listing: its title, cover image, price
 * texts, owner customer id and hot score. The response parser matches reply keys to these field
 * names, so renaming a field changes which key it binds to.
 */
package com.lanvolor.bulk.home.entity;

import com.ralvato.framework.base.CommEntity;

import java.util.List;

public class HotShopResourceEntity extends CommEntity {

    /**
     * A reply without a data key leaves this null, so check it before iterating.
     */
    private List<DataBean> data;
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Holds one listing from the reply. Its fields are declared next to their accessors in no
     * fixed order, and that order has no effect on parsing.
     */
    public static class DataBean{

        private String moblieDetailUrl;
        /**
         * Weight and price values are kept as strings exactly as sent, so any arithmetic on them
         * needs parsing first.
         */
        private String lockWeight;

        public String getLockWeight() {
            return lockWeight;
        }

        public void setLockWeight(String lockWeight) {
            this.lockWeight = lockWeight;
        }

        public String getMoblieDetailUrl() {
            return moblieDetailUrl;
        }
        public void setMoblieDetailUrl(String moblieDetailUrl) {
            this.moblieDetailUrl = moblieDetailUrl;
        }
        private String resourceTypeBig;

        public String getResourceTypeBig() {
            return resourceTypeBig;
        }

        public void setResourceTypeBig(String resourceTypeBig) {
            this.resourceTypeBig = resourceTypeBig;
        }
        private String formatUnitPrice;

        public String getFormatUnitPrice() {
            return formatUnitPrice;
        }

        public void setFormatUnitPrice(String formatUnitPrice) {
            this.formatUnitPrice = formatUnitPrice;
        }
        private String priceMode;

        public String getPriceMode() {
            return priceMode;
        }

        public void setPriceMode(String priceMode) {
            this.priceMode = priceMode;
        }

        private String publishId;

        public String getPublishId() {
            return publishId;
        }

        public void setPublishId(String publishId) {
            this.publishId = publishId;
        }
        private String coverImg;
        private String customerId;
        /**
         * ext1, ext2 and unitPriceDesc are typed Object. Each holds whatever structure the parser
         * produces for that key, or null when the key is absent.
         */
        private Object ext1;
        private Object ext2;
        /**
         * This is a primitive, so a missing hot key leaves it at 0 rather than null.
         */
        private int hot;
        private Object unitPriceDesc;
        private String publishTitle;

        public String getCoverImg() {
            return coverImg;
        }

        public void setCoverImg(String coverImg) {
            this.coverImg = coverImg;
        }

        public String getCustomerId() {
            return customerId;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        public Object getExt1() {
            return ext1;
        }

        public void setExt1(Object ext1) {
            this.ext1 = ext1;
        }

        public Object getExt2() {
            return ext2;
        }

        public void setExt2(Object ext2) {
            this.ext2 = ext2;
        }

        public int getHot() {
            return hot;
        }

        public void setHot(int hot) {
            this.hot = hot;
        }

        public Object getUnitPriceDesc() {
            return unitPriceDesc;
        }

        public void setUnitPriceDesc(Object unitPriceDesc) {
            this.unitPriceDesc = unitPriceDesc;
        }

        public String getPublishTitle() {
            return publishTitle;
        }

        public void setPublishTitle(String publishTitle) {
            this.publishTitle = publishTitle;
        }
    }
}
