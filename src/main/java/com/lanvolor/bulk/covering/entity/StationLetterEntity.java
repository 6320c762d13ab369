package com.lanvolor.bulk.covering.entity;

import com.ralvato.framework.base.CommEntity;

import java.util.List;

/**
 * 站内信/公告列表
 */
public class StationLetterEntity extends CommEntity {

    public List<StationLetterItem> data;

    public static class StationLetterItem {
        public String id;

        public String title;

        public String content;

        /** 公告的html内容 */
        public String texHtml;

        public long sendDate;

        public long releaseDate;

        /** 业务类型 */
        public String bizUrl;

        /** 业务ID */
        public String bizCode;

        public String getId() {
            return id;
        }
    }
}
