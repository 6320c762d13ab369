/*
 * Plain data holder, not derived from the base response, with a private field and a getter and
 * setter pair for each value. Setters store what they are given unchanged, and no accessor checks
 * input. The only derived result is getSubscribeCount, which substitutes a default. Most values
 * are kept as strings, with fansCount as an int, isAttention as a boolean and columnCyc as an
 * untyped Object.
 */
package com.velnevik.response;

/**
 * 专栏
 */
public class BldzBuisnessNumberResponse {

    private String biggerId;
    private String biggerLogoUrl;
    private String biggerName;
    private String biggerNickName;
    /**
     * Typed as Object, so callers must check or cast whatever was stored before using it.
     */
    private Object columnCyc;
    private String columnId;
    private String columnPrice;
    private String columnTitle;
    /**
     * An int that reads 0 until set, while subscribeCount below is held as text.
     */
    private int fansCount;
    private String gradeCode;
    private String gradeName;
    private String iconUrl;
    private String introduction;
    /**
     * Defaults to false, and its accessor is named isIsAttention. isColumn next to it stays a
     * string, so callers compare text there rather than a boolean.
     */
    private boolean isAttention;
    private String isColumn;
    private String subscribeCount;
    private String title;




    public String getBiggerId() {
        return biggerId;
    }

    public void setBiggerId(String biggerId) {
        this.biggerId = biggerId;
    }

    public String getBiggerLogoUrl() {
        return biggerLogoUrl;
    }

    public void setBiggerLogoUrl(String biggerLogoUrl) {
        this.biggerLogoUrl = biggerLogoUrl;
    }

    public String getBiggerName() {
        return biggerName;
    }

    public void setBiggerName(String biggerName) {
        this.biggerName = biggerName;
    }

    public String getBiggerNickName() {
        return biggerNickName;
    }

    public void setBiggerNickName(String biggerNickName) {
        this.biggerNickName = biggerNickName;
    }

    public Object getColumnCyc() {
        return columnCyc;
    }

    public void setColumnCyc(Object columnCyc) {
        this.columnCyc = columnCyc;
    }

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public String getColumnPrice() {
        return columnPrice;
    }

    public void setColumnPrice(String columnPrice) {
        this.columnPrice = columnPrice;
    }

    public String getColumnTitle() {
        return columnTitle;
    }

    public void setColumnTitle(String columnTitle) {
        this.columnTitle = columnTitle;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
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

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public boolean isIsAttention() {
        return isAttention;
    }

    public void setIsAttention(boolean isAttention) {
        this.isAttention = isAttention;
    }

    public String getIsColumn() {
        return isColumn;
    }

    public void setIsColumn(String isColumn) {
        this.isColumn = isColumn;
    }

    public String getSubscribeCount() {
        // Null becomes "0" so callers get a displayable count; an empty string or any other text
        // passes through unchanged, and the stored field itself stays null.
        return subscribeCount == null ? "0" : subscribeCount;
    }

    public void setSubscribeCount(String subscribeCount) {
        this.subscribeCount = subscribeCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


}
