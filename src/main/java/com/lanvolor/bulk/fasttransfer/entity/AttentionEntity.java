package com.lanvolor.bulk.fasttransfer.entity;

import com.ralvato.framework.base.CommEntity;

import java.util.List;

/**
 * 我的关注品类: every category with whether the member follows it ("1" followed, "0" not).
 */
public class AttentionEntity extends CommEntity {

    public List<DataBean> data;

    public static class DataBean {
        public String categoryId;
        public String categoryName;
        /** "1" 已关注, "0" 未关注 */
        public String isFollow;
    }
}
