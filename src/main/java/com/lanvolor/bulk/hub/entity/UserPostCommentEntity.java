package com.lanvolor.bulk.hub.entity;

import com.ralvato.framework.base.CommEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Comments of the user on circle posts, each with the post it answers.
 */
public class UserPostCommentEntity extends CommEntity implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String id;
        private String postParentId;
        private String userId;
        private String userName;
        private String image;
        private String content;
        private long postTime;
        private ParentPostBean parentPost;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPostParentId() {
            return postParentId;
        }

        public void setPostParentId(String postParentId) {
            this.postParentId = postParentId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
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

        public ParentPostBean getParentPost() {
            return parentPost;
        }

        public void setParentPost(ParentPostBean parentPost) {
            this.parentPost = parentPost;
        }

        public static class ParentPostBean implements Serializable {
            private String id;
            private String userId;
            private String title;
            private String content;
            private List<PhotoListBean> photoList;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public List<PhotoListBean> getPhotoList() {
                return photoList;
            }

            public void setPhotoList(List<PhotoListBean> photoList) {
                this.photoList = photoList;
            }

            public static class PhotoListBean implements Serializable {
                private String url;

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

            }

        }

    }

}
