/*
 * Response entity whose data object holds three string fields: tkey, type and uuid.
 */
package com.lanvolor.bulk.covering.entity;

import com.ralvato.framework.base.CommEntity;

public class ThirdAuthorizeEntity extends CommEntity {

    public DataBean data;

    public static class DataBean {
        public String tkey;

        public String type;

        public String uuid;
    }
}
