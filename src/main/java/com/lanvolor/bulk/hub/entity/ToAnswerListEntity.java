/*
 * Entity whose payload type is a list of DataBean records, each with text, identifiers and a flag.
 */
package com.lanvolor.bulk.hub.entity;

import com.ralvato.base.BaseEntity;

import java.util.List;

public class ToAnswerListEntity extends BaseEntity<List<ToAnswerListEntity.DataBean>> {
    /**
     * Non-static inner class; createDate is a long, while remindFlag stays a String.
     */
    public class DataBean {
        public String content;
        public long createDate;
        public String id;
        public String messageId;
        public String regionName;
        public String remindFlag;
        public String title;
    }
}
