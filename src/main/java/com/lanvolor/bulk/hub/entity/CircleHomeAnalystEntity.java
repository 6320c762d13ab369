/*
 * Response entity that carries a list of DataBean records, one per entry, each describing a
 * person, their column and its price and cycle, follow state, fan count and detail links. The
 * outer class exposes the list through getData and setData. Each DataBean keeps every field
 * private and pairs it with a plain getter and setter that only read or write that field, with no
 * checks or conversions, so a null or missing value passes straight through to callers.
 */
package com.lanvolor.bulk.hub.entity;

import com.ralvato.framework.base.CommEntity;

import java.util.List;

public class CircleHomeAnalystEntity extends CommEntity {

    /**
     * Private with an accessor pair, unlike the public data fields of the sibling entities, so
     * callers must use getData.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without an outer CircleHomeAnalystEntity instance.
     */
    public static class DataBean {
        /**
         * Held as double, so a price such as 9.9 keeps its fraction; its setter sits further down,
         * apart from the getter.
         */
        private double columnPrice;
        private String biggerId;
        private String biggerLogoUrl;
        private String biggerName;
        private String biggerNickName;
        private String columnCyc;
        private String columnCycValue;
        private String columnId;
        private String gradeCode;
        private String gradeName;
        private String iconUrl;
        /**
         * A boolean read and written by two accessor pairs, isAttention and setAttention as well
         * as isIsAttention and setIsAttention, so either pair changes the same value.
         */
        private boolean isAttention;
        private String industryName;
        private String infoDetailUrl;
        private String introduction;
        /**
         * Kept as a String even though it reads like a flag, so checks on it must compare text.
         */
        private String isColumn;
        private String title;
        /**
         * Declared as Object, so callers must check its runtime type before casting it.
         */
        private Object top;
        private String tex;
        /**
         * Double rather than int, so a count such as 1200 is stored as 1200.0 and needs rounding
         * or casting before display as a whole number.
         */
        private double fansCount;
        private String columnTitle;//栏目标题
        /**
         * Plain text and HTML forms of the text are two separate fields, and nothing here keeps
         * them in step.
         */
        private String texHtml;
        private String general;

        public double getColumnPrice() {
            return columnPrice;
        }

        public String getIndustryName() {
            return industryName;
        }

        public void setIndustryName(String industryName) {
            this.industryName = industryName;
        }

        public String getBiggerId() {
            return biggerId;
        }

        public void setBiggerId(String biggerId) {
            this.biggerId = biggerId;
        }

        public String getBiggerName() {
            return biggerName;
        }

        public void setBiggerName(String biggerName) {
            this.biggerName = biggerName;
        }

        public Object getTop() {
            return top;
        }

        public void setTop(Object top) {
            this.top = top;
        }

        public String getBiggerNickName() {
            return biggerNickName;
        }

        public void setBiggerNickName(String biggerNickName) {
            this.biggerNickName = biggerNickName;
        }

        public String getBiggerLogoUrl() {
            return biggerLogoUrl;
        }

        public void setBiggerLogoUrl(String biggerLogoUrl) {
            this.biggerLogoUrl = biggerLogoUrl;
        }

        public String getGradeCode() {
            return gradeCode;
        }

        public void setGradeCode(String gradeCode) {
            this.gradeCode = gradeCode;
        }

        public String getGradeName() {
            return gradeName;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public double getFansCount() {
            return fansCount;
        }

        public void setFansCount(double fansCount) {
            this.fansCount = fansCount;
        }

        /**
         * Reads the same field that isIsAttention reads.
         */
        public boolean isAttention() {
            return isAttention;
        }

        /**
         * Writes the same field that setIsAttention writes, so the most recent call from either
         * pair wins.
         */
        public void setAttention(boolean attention) {
            isAttention = attention;
        }

        /**
         * Setter for columnPrice, placed apart from its getter.
         */
        public void setColumnPrice(double columnPrice) {
            this.columnPrice = columnPrice;
        }

        /**
         * Second getter for isAttention and the same value as isAttention().
         */
        public boolean isIsAttention() {
            return isAttention;
        }

        /**
         * Second setter for isAttention with the same effect as setAttention.
         */
        public void setIsAttention(boolean isAttention) {
            this.isAttention = isAttention;
        }

        public String getInfoDetailUrl() {
            return infoDetailUrl;
        }

        public void setInfoDetailUrl(String infoDetailUrl) {
            this.infoDetailUrl = infoDetailUrl;
        }

        public String getGeneral() {
            return general;
        }

        public void setGeneral(String general) {
            this.general = general;
        }

        public String getTex() {
            return tex;
        }

        public void setTex(String tex) {
            this.tex = tex;
        }

        public String getTexHtml() {
            return texHtml;
        }

        public void setTexHtml(String texHtml) {
            this.texHtml = texHtml;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getColumnCyc() {
            return columnCyc;
        }

        public void setColumnCyc(String columnCyc) {
            this.columnCyc = columnCyc;
        }

        public String getColumnId() {
            return columnId;
        }

        public void setColumnId(String columnId) {
            this.columnId = columnId;
        }

        public String getColumnTitle() {
            return columnTitle;
        }

        public void setColumnTitle(String columnTitle) {
            this.columnTitle = columnTitle;
        }

        public String getIsColumn() {
            return isColumn;
        }

        public void setIsColumn(String isColumn) {
            this.isColumn = isColumn;
        }

        public String getColumnCycValue() {
            return columnCycValue;
        }

        public void setColumnCycValue(String columnCycValue) {
            this.columnCycValue = columnCycValue;
        }
    }
}
