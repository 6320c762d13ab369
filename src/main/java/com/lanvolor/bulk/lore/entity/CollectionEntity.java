package com.lanvolor.bulk.lore.entity;

import com.ralvato.framework.base.CommEntity;

import java.io.Serializable;
import java.util.List;

/**
 * The user's collected (favourite) articles.
 */
public class CollectionEntity extends CommEntity implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String collectionId;
        private String informationId;
        private String title;
        private String author;
        private long createDate;
        private List<String> cmsInfoAttRes;
        private boolean check;

        public String getCollectionId() {
            return collectionId;
        }

        public void setCollectionId(String collectionId) {
            this.collectionId = collectionId;
        }

        public String getInformationId() {
            return informationId;
        }

        public void setInformationId(String informationId) {
            this.informationId = informationId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public List<String> getCmsInfoAttRes() {
            return cmsInfoAttRes;
        }

        public void setCmsInfoAttRes(List<String> cmsInfoAttRes) {
            this.cmsInfoAttRes = cmsInfoAttRes;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

    }

}
