/*
 * Response entity that carries a list of DataBean records through a getter and setter pair on top
 * of CommEntity.
 */
package com.lanvolor.bulk.hub.entity;

import com.ralvato.framework.base.CommEntity;

import java.util.List;

public class CircleCommentEntity extends CommEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class, so instances can be created without an outer CircleCommentEntity.
     */
    public static class DataBean {

        public int commentCount;
        public String content;
        public String createrId;
        public int forwardCount;
        public String forwardPostId;
        public String hasAttachment;
        public String id;
        public String image;
        public String isBestPost;
        /**
         * Flags such as isForward, isBestPost and hasAttachment are held as String, not boolean,
         * so any check must compare text.
         */
        public String isForward;
        public int likeCount;
        public String parentPost;
        public String photoList;
        public String postParentId;
        public long postTime;
        public String title;
        public String type;
        public String userId;
        public String userName;
        public String circleId;
        /**
         * A real boolean, unlike the String flags above.
         */
        public boolean haslike;
    }
}
