/*
 * Supplies the payload type for BaseEntity's generic parameter: a flat DataBean whose prices,
 * changes, percentages and time all arrive as strings, so any arithmetic on them needs parsing
 * first.
 */
package com.lanvolor.bulk.lore.entity;

import com.ralvato.base.BaseEntity;

public class TopDataInfoEntity extends BaseEntity<TopDataInfoEntity.DataBean> {

    public static class DataBean {
        public String dataName;
        public String templetId;
        public String dataId;
        public String risefall;
        public String highPrice;
        public String lowPrice;
        public String latestPrice;
        public String preClosePrice;
        public String preSettlementPrice;
        public String preRisefall;
        public String preRisefallPercent;
        public String openPrice;
        public String latestTime;
        public String risefallPercent;
    }
}
