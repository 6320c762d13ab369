package com.lanvolor.bulk.hub.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ralvato.framework.base.CommEntity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of questions; each row's item type follows its number of pictures (0 none, 1 one, 2 more).
 */
public class QuestionsListEntity extends CommEntity implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable, MultiItemEntity {
        private String questionId;
        private String title;
        private String content;
        private long createDate;
        private String regionId;
        private String regionName;
        private List<AttachmentsBean> attachments;

        public String getQuestionId() {
            return questionId;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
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

        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public String getRegionId() {
            return regionId;
        }

        public void setRegionId(String regionId) {
            this.regionId = regionId;
        }

        public String getRegionName() {
            return regionName;
        }

        public void setRegionName(String regionName) {
            this.regionName = regionName;
        }

        public List<AttachmentsBean> getAttachments() {
            return attachments;
        }

        public void setAttachments(List<AttachmentsBean> attachments) {
            this.attachments = attachments;
        }

        @Override
        public int getItemType() {
            int count = attachments == null ? 0 : attachments.size();
            return count == 0 ? 0 : (count == 1 ? 1 : 2);
        }

        public static class AttachmentsBean implements Serializable {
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
