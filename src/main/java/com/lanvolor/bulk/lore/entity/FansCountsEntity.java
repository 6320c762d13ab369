/*
 * Gives BaseEntity a DataBean payload of public fields: a few strings, several untyped Object
 * values, and four int counters that read as 0 until assigned.
 */
package com.lanvolor.bulk.lore.entity;

import com.ralvato.base.BaseEntity;

public class FansCountsEntity extends BaseEntity<FansCountsEntity.DataBean> {
    public static class DataBean {
        public Object metaData;
        public String memberId;
        public String empId;
        public Object empCode;
        public Object password;
        public Object loginName;
        public Object userName;
        public Object nickName;
        public Object imgurl;
        public Object tagsId;
        public Object instruction;
        /**
         * The four counters are ints, so an unset value cannot be told apart from a real zero.
         */
        public int userConcern;
        public int concernUser;
        public int commentUserCount;
        public int atUserCount;
    }
}
