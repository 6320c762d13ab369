/*
 * Plain holder for the follow state of one news item: whether it is followed, whether it is a
 * column, the page it appears on, and the item and publisher ids. Every field has a getter and
 * setter with no checks, so the values stay false, zero or null until they are set.
 */
package com.lanvolor.bulk.lore.entity.jsEntity;

/**
 *【资讯关注】
 */
public class InfoAttentionEntity {
    private boolean isAttention;//关注状态
    private boolean isColumn;//是否是专栏
    private int pageNum;//所在页
    private String releaseId;//资讯id
    private String bizId;//发布者id
    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public boolean isIsColumn() {
        return isColumn;
    }

    public void setIsColumn(boolean isColumn) {
        this.isColumn = isColumn;
    }

    public boolean isIsAttention() {
        return isAttention;
    }

    public void setIsAttention(boolean isAttention) {
        this.isAttention = isAttention;
    }

    public String getReleaseId() {
        return releaseId;
    }

    public void setReleaseId(String releaseId) {
        this.releaseId = releaseId;
    }

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }
}
