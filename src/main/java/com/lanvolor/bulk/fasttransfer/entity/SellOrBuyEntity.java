/*
 * Holds one public DataBean made of an isShow String and a list of MemberBean records. Every field
 * is public, with no accessors or checks.
 */
package com.lanvolor.bulk.fasttransfer.entity;

import com.ralvato.framework.base.CommEntity;

import java.util.List;

public class SellOrBuyEntity extends CommEntity {

    public DataBean data;

    public static class DataBean {
        public String isShow;
        public List<MemberBean> memberList;
    }

    /**
     * Declared beside DataBean; DataBean reaches it by its simple name inside the same outer
     * class.
     */
    public static class MemberBean {
        public String memberId;
        public String categoryId;
        public String sellerType;
        public String aliveFlag;
        public String langVersion;
        public String id;
        public String useType;
        public String memberName;
        /**
         * imemberNamed is used as it stands and is a separate field from memberName.
         */
        public String imemberNamed;
        public String categoryName;
    }

}
