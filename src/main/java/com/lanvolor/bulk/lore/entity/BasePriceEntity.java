/*
 * Holds a list of BasePriceItem records and extends CommEntity. Each item carries one set of
 * string values plus its own nested list of TrendListBean entries, and each entry pairs an avg
 * with a spotpriceDate. Every field is public and also has a getter and setter, so code may reach
 * the same state either way. Number-like values such as low, high and avg are kept as strings,
 * which leaves any parsing or arithmetic to the caller.
 */
package com.lanvolor.bulk.lore.entity;

import com.ralvato.framework.base.CommEntity;

import java.util.List;

public class BasePriceEntity extends CommEntity{

    /**
     * Public as well as wrapped by getData and setData. It stays null until assigned, so readers
     * should check it before iterating.
     */
    public List<BasePriceItem> data;

    public List<BasePriceItem> getData() {
        return data;
    }

    public void setData(List<BasePriceItem> data) {
        this.data = data;
    }


    /**
     * Static nested, so an item can be created without a BasePriceEntity instance.
     */
    public static class BasePriceItem {

        public String brand;
        public String riseFall;
        public String spotpriceTempletId;
        public String standard;
        public String resourceTypeBig;
        public String resourceTypeBigName;
        public String productArea;
        public String spotpriceCode;
        public String spotpriceName;
        public String spotpriceRelationId;
        public String metalCode;
        public String metalName;
        /**
         * low, high and avg are plain strings with no numeric checks. A caller comparing them must
         * parse them first, since String.compareTo puts "10" before "9".
         */
        public String low;
        public String high;
        public String avg;
        public String spotpriceDate;
        /**
         * Kept as a String, not a boolean, so any yes/no test on it has to compare text values.
         */
        public String isfollow;
        /**
         * The only field of the item without a getter or setter. It defaults to false and is read
         * and written directly.
         */
        public boolean isSelect;

        /**
         * May be null or empty. Each TrendListBean in it holds one avg and one spotpriceDate, both
         * as strings, in whatever order the list was filled.
         */
        public List<TrendListBean> trendList;

        public String getSpotpriceTempletId() {
            return spotpriceTempletId;
        }

        public void setSpotpriceTempletId(String spotpriceTempletId) {
            this.spotpriceTempletId = spotpriceTempletId;
        }

        public String getStandard() {
            return standard;
        }

        public void setStandard(String standard) {
            this.standard = standard;
        }

        public String getResourceTypeBig() {
            return resourceTypeBig;
        }

        public void setResourceTypeBig(String resourceTypeBig) {
            this.resourceTypeBig = resourceTypeBig;
        }

        public String getResourceTypeBigName() {
            return resourceTypeBigName;
        }

        public void setResourceTypeBigName(String resourceTypeBigName) {
            this.resourceTypeBigName = resourceTypeBigName;
        }

        public String getProductArea() {
            return productArea;
        }

        public void setProductArea(String productArea) {
            this.productArea = productArea;
        }

        public String getSpotpriceCode() {
            return spotpriceCode;
        }

        public void setSpotpriceCode(String spotpriceCode) {
            this.spotpriceCode = spotpriceCode;
        }

        public String getSpotpriceName() {
            return spotpriceName;
        }

        public void setSpotpriceName(String spotpriceName) {
            this.spotpriceName = spotpriceName;
        }

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getMetalCode() {
            return metalCode;
        }

        public void setMetalCode(String metalCode) {
            this.metalCode = metalCode;
        }

        public String getMetalName() {
            return metalName;
        }

        public void setMetalName(String metalName) {
            this.metalName = metalName;
        }

        public String getLow() {
            return low;
        }

        public void setLow(String low) {
            this.low = low;
        }

        public String getHigh() {
            return high;
        }

        public void setHigh(String high) {
            this.high = high;
        }

        public String getAvg() {
            return avg;
        }

        public void setAvg(String avg) {
            this.avg = avg;
        }

        public String getRiseFall() {
            return riseFall;
        }

        public void setRiseFall(String riseFall) {
            this.riseFall = riseFall;
        }

        public String getSpotpriceDate() {
            return spotpriceDate;
        }

        public void setSpotpriceDate(String spotpriceDate) {
            this.spotpriceDate = spotpriceDate;
        }

        public String getIsfollow() {
            return isfollow;
        }

        public void setIsfollow(String isfollow) {
            this.isfollow = isfollow;
        }

        public String getSpotpriceRelationId() {
            return spotpriceRelationId;
        }

        public void setSpotpriceRelationId(String spotpriceRelationId) {
            this.spotpriceRelationId = spotpriceRelationId;
        }

        /**
         * Returns the stored list itself rather than a copy, so changes made through it show up in
         * this item.
         */
        public List<TrendListBean> getTrendList() {
            return trendList;
        }

        public void setTrendList(List<TrendListBean> trendList) {
            this.trendList = trendList;
        }

        /**
         * Static nested inside BasePriceItem. It is a plain holder with no link back to the item
         * whose trendList contains it.
         */
        public static class TrendListBean {

            public String avg;
            public String spotpriceDate;

            public String getAvg() {
                return avg;
            }

            public void setAvg(String avg) {
                this.avg = avg;
            }

            public String getSpotpriceDate() {
                return spotpriceDate;
            }

            public void setSpotpriceDate(String spotpriceDate) {
                this.spotpriceDate = spotpriceDate;
            }
        }
    }
}
