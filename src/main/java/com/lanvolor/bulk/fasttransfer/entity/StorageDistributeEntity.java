/*
 * Holds a list of stock rows in data; each row is a StorageDistributeItem made of public String
 * fields with no accessors.
 */
package com.lanvolor.bulk.fasttransfer.entity;

import com.ralvato.framework.base.CommEntity;

import java.util.List;

/**
 * 可被分配库存实体
 */
public class StorageDistributeEntity extends CommEntity {

    /**
     * Null until assigned, which is different from an empty list, so reading code must tell the
     * two apart before iterating.
     */
    public List<StorageDistributeItem> data;

    /**
     * Does not implement Serializable, so Java serialization of an instance throws
     * NotSerializableException.
     */
    public static class StorageDistributeItem {
        public String orderId;
        public String aliveFlag;
        public String brand;
        public String productPlace;
        public String deliveryPlace;
        public String warehouse;
        public String deliveryDateStr;
        public String deliveryModeId;
        public String deliveryModeName;
        public String payModeId;
        public String qualityCriterion;
        /**
         * quantity, saleQuantity, lockQuantity and restQuantity are four separately stored values.
         * None is derived from the others, so setting quantity to "100" leaves restQuantity as it
         * was.
         */
        public String quantity;
        public String saleQuantity;
        public String price;
        public String depositPrice;
        public String bondPrice;
        public String stockStatus;
        public String validDateMin;
        public String stockCode;
        public String createDate;
        public String stockId;
        public String splitFlag;//是否可拆单(Y可拆单，N=不可拆单)
        public String minOrderQuantity;//最小交易量(可拆单的情况下，最小交易量才有效)
        public String stockType;
        public String standardId;
        public String lockQuantity;
        public String orderCode;
        public String categoryId;
        public String restQuantity;//可用量
        public String categoryName;
        public String memberId;
        public String memberName;

    }
}
