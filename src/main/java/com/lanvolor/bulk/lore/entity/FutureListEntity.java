/*
 * Wraps a private list of FutureListItemEntity rows, reachable only through getData and setData,
 * and extends CommEntity. Each row is a flat set of string fields. Both classes implement
 * Serializable.
 */
package com.lanvolor.bulk.lore.entity;

import com.ralvato.framework.base.CommEntity;

import java.io.Serializable;
import java.util.List;

//期货
public class FutureListEntity extends CommEntity implements Serializable {

    private List<FutureListItemEntity> data;

    public List<FutureListItemEntity> getData() {
        return data;
    }

    public void setData(List<FutureListItemEntity> data) {
        this.data = data;
    }

    /**
     * Declared as a non-static inner class, so each item keeps a hidden reference to a
     * FutureListEntity and can only be created through one. Serializing an item also writes that
     * enclosing object.
     */
    public class FutureListItemEntity implements Serializable {
        //交易日
        public String tradingDay;
        //名称
        public String dfName;
        //今开盘
        public String dfOpen;
        //涨跌幅
        public String riseFallAmo;
        //结算价
        public String settlementPrice;
        //涨跌率
        public String riseFallPer;
        //最新价
        public String lastPrice;
        //成交量
        public String volume;
        //持仓量
        public String openInterest;
        //买入价
        public String bidPrice;
        //卖出价
        public String askPrice;
        //合约编号
        public String instrumentID;
        //最高
        public String high;
        //最低
        public String low;
        //交易所编号
        public String exchangeID;
        //K线导图url
        public String kLineUrl;
        //期货编号
        public String dataFutureClass;
        //昨结算价
        public String preSettlePrice;
        //昨收
        public String preSettlementPrice;
        //期货关联id
        public String futuresRelationId;
    }
}
