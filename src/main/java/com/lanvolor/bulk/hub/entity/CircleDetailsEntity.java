package com.lanvolor.bulk.hub.entity;

import com.ralvato.framework.base.CommEntity;
import com.velnevik.bean.BLDZCirclePhotoBean;

import java.io.Serializable;
import java.util.List;

/**
 * Posts of a circle, as listed on its detail page.
 */
public class CircleDetailsEntity extends CommEntity implements Serializable {

    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        public String id;
        public String circleId;
        public String userId;
        public String userName;
        public String image;
        public String title;
        public String content;
        public long postTime;
        public int forwardCount;
        public int commentCount;
        public int likeCount;
        public boolean haslike;
        /** "1" when the post is a forward of another post */
        public String isForward;
        public List<BLDZCirclePhotoBean> photoList;

        public List<BLDZCirclePhotoBean> getPhotoList() {
            return photoList;
        }
    }
}
