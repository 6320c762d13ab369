package com.lanvolor.bulk.hub.entity;

import com.ralvato.framework.base.CommEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Unread messages of the user's circle posts: 0101 forward, 0102 comment, 0103 like.
 */
public class CircleMessageListEntity extends CommEntity implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String id;
        private String type;
        private String createrName;
        private String content;
        private long postTime;
        private String dynamicPostId;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCreaterName() {
            return createrName;
        }

        public void setCreaterName(String createrName) {
            this.createrName = createrName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getPostTime() {
            return postTime;
        }

        public void setPostTime(long postTime) {
            this.postTime = postTime;
        }

        public String getDynamicPostId() {
            return dynamicPostId;
        }

        public void setDynamicPostId(String dynamicPostId) {
            this.dynamicPostId = dynamicPostId;
        }

    }

}
