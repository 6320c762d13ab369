package com.lanvolor.bulk.fasttransfer.entity;

import com.ralvato.framework.base.CommEntity;

import java.util.List;

/**
 * 库存详情: the stock entries of one standard, plus the default order date for a new listing.
 * Quantities and prices are text, as the server sends them.
 */
public class StorageDetailsEntity extends CommEntity {

    public DataBean data;

    public static class DataBean {
        /** 默认挂单日期 */
        public String defaultGuadanDate;
        public List<StockListBean> stockList;

        public static class StockListBean {
            public String stockId;
            /** 入库时间 (millis) */
            public long createDate;
            /** 库存状态: 1 可销售, 2 不可销售, 3 已售完 */
            public String stockStatus;
            public String price;
            /** 总数量 */
            public String quantity;
            /** 剩余数量 */
            public String restQuantity;
            /** 挂单中数量 */
            public String lockQuantity;
            /** 已售数量 */
            public String saleQuantity;
            /** 是否可拆单 (Y/N) */
            public String splitFlag;
            public String minOrderQuantity;
        }
    }
}
