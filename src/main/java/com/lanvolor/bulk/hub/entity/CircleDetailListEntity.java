/*
 * Response entity whose public data list holds CircleDetailItem records, each with counts, flags
 * and a typed photo list.
 */
package com.lanvolor.bulk.hub.entity;

import com.ralvato.framework.base.CommEntity;
import com.velnevik.bean.BLDZCirclePhotoBean;

import java.util.List;

public class CircleDetailListEntity extends CommEntity {

    public List<CircleDetailItem> data;

    /**
     * Non-static inner class, so every item belongs to an enclosing CircleDetailListEntity
     * instance.
     */
    public class CircleDetailItem {

        public String circleId;
        public int commentCount;
        public String content;
        public String createrId;
        public int forwardCount;
        public String forwardPostId;
        public String hasAttachment;
        public boolean haslike;
        public String id;
        public String image;
        public String isBestPost;
        public String isForward;
        public String isShare;
        public int likeCount;
        public String parentPost;
        public String postParentId;
        public long postTime;
        public String title;
        public String type;
        public String userId;
        public String userName;
        public String shareUrl;
        /**
         * An int count kept separately from photoList, so the two are not derived from each other
         * here.
         */
        public int photos;
        /**
         * Typed photo beans, unlike the plain String photoList used in CircleCommentEntity.
         */
        public List<BLDZCirclePhotoBean> photoList;
    }
}
