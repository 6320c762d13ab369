package com.lanvolor.bulk.lore.entity.jsEntity;

import java.io.Serializable;

/**
 * 【资讯-更多】 message from the article page: the channel and categories of the list to open.
 */
public class MoreInfoEntity implements Serializable {

    private String channelCode;
    private String categoryLevel1Id;
    private String categoryLevel2Id;
    private String categoryLevel3Id;

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getCategoryLevel1Id() {
        return categoryLevel1Id;
    }

    public void setCategoryLevel1Id(String categoryLevel1Id) {
        this.categoryLevel1Id = categoryLevel1Id;
    }

    public String getCategoryLevel2Id() {
        return categoryLevel2Id;
    }

    public void setCategoryLevel2Id(String categoryLevel2Id) {
        this.categoryLevel2Id = categoryLevel2Id;
    }

    public String getCategoryLevel3Id() {
        return categoryLevel3Id;
    }

    public void setCategoryLevel3Id(String categoryLevel3Id) {
        this.categoryLevel3Id = categoryLevel3Id;
    }

}
