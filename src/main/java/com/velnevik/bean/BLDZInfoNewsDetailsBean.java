/*
 * Holds the full detail of one information article: text and HTML summary, author and grade,
 * channel, counters for views, likes, dislikes, shares, comments, collections and downloads,
 * display and visibility flags, tags, attachments and three category levels.
 */
package com.velnevik.bean;

import java.io.Serializable;
import java.util.List;

public class BLDZInfoNewsDetailsBean implements Serializable {
    public String infoId;//	信息ID
    /**
     * hasFabulous and hasTrample are primitive booleans, so when they are never set they read
     * false rather than null.
     */
    public boolean hasFabulous;
    public String attachmentId;
    public String fabulousCount;//点赞数量
    public boolean isAttention;//关注状态(默认为false)
    public boolean hasTrample;
    public String title;//文章标题
    public String attachmentPath;//100
    public String channelCode;//600
    public String channelName;//601
    public String trampleCount;
    public String tex;//简介
    public String texHtml;//简介图片
    public String articleType;//"base_filed",//	文章基础属性的标识
    public String browseCount;//	浏览数量
    public String gradeName;
    public String commentCount;//评论数量
    public String releaseDate;//2018-06-07 16:47	发布时间
    public String status;//1:未发布,2:已发布
    public String fansCount;//粉丝数
    public String attachmentName;//100
    public String authorImageUrl;//用于大咖显示头像
    public List<BLDZInformationTagBean> tagList;//标签列表
    public String authorName;//作者名字
    public String gradeUrl;
    public String createUser;//100
    public String informationType;//	"data",信息的类型
    public String rewardFlag;//	0:不打赏,1:打赏
    public String bizId;
    public String releaseId;
    public String shareCount;//100
    public String collectionCount;//收藏量    100
    public String imagePath;//600
    public String downloadCount;//下载量  100
    public String roleCode;//550
    /**
     * isColumn is a boolean here, whereas the list beans keep their column and attention flags as
     * strings.
     */
    public boolean isColumn;//是否专栏
    public String displayMode;//	"simple"显示这里返回的图片，"normal":轮播图，"bigImage":大图,"bigVideo":视频,"three":三图
    public boolean isShowOrigin;//是否显示来源
    public String origin;//"",//文章来源
    public String ext2;
    public String appGeneralStyle;
    public String appImageStyle;

    public String isShowGeneral;
    public String isShowCopyright;
    public String isShowDisclaimer;
    public String topLevel;
    public String author;
    public String voidPath;
    /**
     * Attachments reuse this same class as their element type, so the structure can nest to any
     * depth and each attachment carries all of these fields.
     */
    public List<BLDZInfoNewsDetailsBean> cmsInfoAttRes;//附件
    public boolean isSubscribe;
    public String general;
    public String categoryLevel1Id;
    public String categoryLevel2Id;
    public String categoryLevel3Id;

    public BLDZInfoNewsDetailsBean() {
    }
}
