package com.velnevik.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 资讯专栏头部信息：专栏（标题、简介、封面、分类）、作者、订阅数、价格、周期与更新频率、
 * 审核状态（status "01" …）。isColumn tells whether the user has a column at all. Parsed from
 * the answer's "data"; Parcelable so it can be handed to the edit screen.
 */
public class BldzBuisnessInformationHeaderResponse implements Parcelable {

    private String id;
    private boolean isColumn;
    private String status;
    private String examineNoDesc;
    private String columnTitle;
    private String columnBrief;
    private String columnCover;
    private String columnClassify;
    private String authorName;
    private String subscribeCount;
    private double columnPrice;
    private String columnCyc;
    private String columnCycValue;
    private String frequency;
    private String frequencyValue;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isIsColumn() {
        return isColumn;
    }

    public void setIsColumn(boolean isColumn) {
        this.isColumn = isColumn;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getExamineNoDesc() {
        return examineNoDesc;
    }

    public void setExamineNoDesc(String examineNoDesc) {
        this.examineNoDesc = examineNoDesc;
    }

    public String getColumnTitle() {
        return columnTitle;
    }

    public void setColumnTitle(String columnTitle) {
        this.columnTitle = columnTitle;
    }

    public String getColumnBrief() {
        return columnBrief;
    }

    public void setColumnBrief(String columnBrief) {
        this.columnBrief = columnBrief;
    }

    public String getColumnCover() {
        return columnCover;
    }

    public void setColumnCover(String columnCover) {
        this.columnCover = columnCover;
    }

    public String getColumnClassify() {
        return columnClassify;
    }

    public void setColumnClassify(String columnClassify) {
        this.columnClassify = columnClassify;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getSubscribeCount() {
        return subscribeCount;
    }

    public void setSubscribeCount(String subscribeCount) {
        this.subscribeCount = subscribeCount;
    }

    public double getColumnPrice() {
        return columnPrice;
    }

    public void setColumnPrice(double columnPrice) {
        this.columnPrice = columnPrice;
    }

    public String getColumnCyc() {
        return columnCyc;
    }

    public void setColumnCyc(String columnCyc) {
        this.columnCyc = columnCyc;
    }

    public String getColumnCycValue() {
        return columnCycValue;
    }

    public void setColumnCycValue(String columnCycValue) {
        this.columnCycValue = columnCycValue;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getFrequencyValue() {
        return frequencyValue;
    }

    public void setFrequencyValue(String frequencyValue) {
        this.frequencyValue = frequencyValue;
    }

    public BldzBuisnessInformationHeaderResponse() {
    }

    protected BldzBuisnessInformationHeaderResponse(Parcel in) {
        id = in.readString();
        isColumn = in.readByte() != 0;
        status = in.readString();
        examineNoDesc = in.readString();
        columnTitle = in.readString();
        columnBrief = in.readString();
        columnCover = in.readString();
        columnClassify = in.readString();
        authorName = in.readString();
        subscribeCount = in.readString();
        columnPrice = in.readDouble();
        columnCyc = in.readString();
        columnCycValue = in.readString();
        frequency = in.readString();
        frequencyValue = in.readString();
    }

    public static final Creator<BldzBuisnessInformationHeaderResponse> CREATOR = new Creator<BldzBuisnessInformationHeaderResponse>() {
        @Override
        public BldzBuisnessInformationHeaderResponse createFromParcel(Parcel in) {
            return new BldzBuisnessInformationHeaderResponse(in);
        }

        @Override
        public BldzBuisnessInformationHeaderResponse[] newArray(int size) {
            return new BldzBuisnessInformationHeaderResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeByte((byte) (isColumn ? 1 : 0));
        dest.writeString(status);
        dest.writeString(examineNoDesc);
        dest.writeString(columnTitle);
        dest.writeString(columnBrief);
        dest.writeString(columnCover);
        dest.writeString(columnClassify);
        dest.writeString(authorName);
        dest.writeString(subscribeCount);
        dest.writeDouble(columnPrice);
        dest.writeString(columnCyc);
        dest.writeString(columnCycValue);
        dest.writeString(frequency);
        dest.writeString(frequencyValue);
    }
}
