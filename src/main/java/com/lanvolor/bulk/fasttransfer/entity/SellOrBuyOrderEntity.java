/*
 * Holds one public DataBean with buy and sell lists of QualityBean records, each carrying price,
 * standardId, quantity and isOwner as Strings.
 */
package com.lanvolor.bulk.fasttransfer.entity;

import com.ralvato.framework.base.CommEntity;

import java.util.List;

public class SellOrBuyOrderEntity extends CommEntity {

    public DataBean data;

    public static class DataBean {
        /**
         * buyOrder and sellOrder share the QualityBean type, so both lists have the same shape.
         */
        public List<QualityBean> buyOrder;
        public List<QualityBean> sellOrder;

        public static class QualityBean {
            public String price;
            public String standardId;
            public String quantity;
            public String isOwner;
        }
    }
}
