/*
 * Serializable record of one circle post with its counts, text, author, forwarding and sharing
 * fields and its photo list. Flags such as isBestPost, isForward, hasAttachment and isShare are
 * strings, while haslike is a boolean, so callers test them differently.
 */
package com.velnevik.runyi.bldzbusinesscircle.utils;

import com.velnevik.bean.BLDZCirclePhotoBean;

import java.io.Serializable;
import java.util.List;

public class BLDZCircleBodyBean implements Serializable {

    public int likeCount;
    public boolean haslike;
    public int commentCount;
    public long postTime;
    public String content;
    public String circleId;
    public String isBestPost;
    public String parentPost;
    public int forwardCount;
    public String createrId;
    public String forwardPostId;
    public String shareUrl;
    public String hasAttachment;
    public String isForward;
    public String id;
    public String postParentId;
    public String title;
    public String type;
    public int photos;
    public String userId;
    public List<BLDZCirclePhotoBean> photoList;
    public String userName;
    public String image;
    public String isShare;

}
