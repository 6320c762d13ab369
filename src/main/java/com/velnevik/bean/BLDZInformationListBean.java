/*
 * Holds one entry of an information list: title, summary, channel, counters, tags, attachments and
 * status flags, carried as strings or lists with no behaviour.
 */
package com.velnevik.bean;

import java.io.Serializable;
import java.util.List;

public class BLDZInformationListBean implements Serializable {
    public String author;
    public String fansCount;
    public String displayMode;
    public String rewardFlag;
    public List<BLDZInformationTagBean> tagList;
    public String browseCount;
    public String commentCount;
    public String stick;//拼音：zhi   此字段大写后 取 第一个 字母  如果为 A 则 是有 置顶标志的，其他不做处理
    public String infoDetailUrl;

    public String channelId;

    /**
     * 0,表示禁用；1表示正常
     */
    public String status;
    public String fabulousCount;//点赞数量
    public String releaseDate;
    public String infoId;
    /**
     * isAttention is a String here, while the details bean uses a boolean, so callers compare text
     * instead of testing a flag.
     */
    public String isAttention;
    public String shareCount;
    public String trampleCount;
    public String channelCode;
    public String imagePath;
    public String channelName;
    public String collectionCount;
    public String title;
    public List<String> tagNameList;
    public String informationType;
    public String tex;
    public String articleType;
    public String general;
    public String texHtml;
    /**
     * Attachments come in two forms: cmsInfoAttRes holds attachment beans and cmsInfoAttList holds
     * plain strings; this class does not relate the two.
     */
    public List<BLDZAttachmentListBean> cmsInfoAttRes;//附件
    public String probationFlag;
    public List<String> cmsInfoAttList;

    public BLDZInformationListBean() {
    }
}
