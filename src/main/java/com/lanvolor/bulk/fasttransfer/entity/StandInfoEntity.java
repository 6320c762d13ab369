/*
 * Wraps one standard record in the data field of a CommEntity subclass. DataBean repeats every
 * StandDataBean field and adds quantityStep, standardStatus, tradeLimit and defaultGuadanDate. The
 * two are unrelated types, so values move between them field by field. StorageListEntity uses
 * DataBean as its list element, so changing DataBean changes that list's rows too.
 */
package com.lanvolor.bulk.fasttransfer.entity;

import com.ralvato.framework.base.CommEntity;

import java.io.Serializable;

/**
 * 标准实体类
 */
public class StandInfoEntity extends CommEntity {
    /**
     * Null until assigned, so code reading a standard must check data before reaching its fields.
     */
    public DataBean data;

    public static class DataBean implements Serializable {
        public String standardId;
        public String categoryId;
        public String categoryName;
        /**
         * Stored as text like the other amounts; a step of "0.5" stays "0.5" and is never parsed
         * here.
         */
        public String quantityStep;
        public String payType;
        public String brand;
        public String productPlace;
        public String memberId;
        public String memberName;
        public String deliveryDate;
        public String deliveryModeId;
        public String deliveryModeName;
        public String payModeId;
        public String payModeName;
        public String qualityCriterion;
        public String totalQuantity;
        public String bondPrice;//保证金
        public String stockId;
        public String price; //转让额度
        public String depositPrice;//定金
        public String basePrice;//保费
        public String stockList;
        public String updateDate;
        public String updateUser;
        public String createDate;
        public String createUser;
        public String isSeparate;//是否可串换1是
        public String dealDate;
        public String totalSaleQuantity;
        public String aliveFlag;
        public String ext1;
        public String ext2;
        public String ext3;
        public String ext4;
        public String ext5;
        public String ext6;
        public String langVersion;
        public String warehouse;
        public String isDistribution;
        public String accountsDate;
        public String deliveryDateStr;
        public String deliveryPlace;
        public String remark;
        public String isRealName;
        public String contractTemplet;
        public String tradeDate;
        public TurnWhetherBean turnWhether;
        public String lastBasePrice;
        public String standardStatus;
        public String tradeLimit;
        /*默认发布挂单时间*/
        public String defaultGuadanDate;

        /**
         * Must stay Serializable because DataBean is Serializable and holds it in turnWhether;
         * otherwise serializing a DataBean with turnWhether set throws NotSerializableException.
         */
        public static class TurnWhetherBean implements Serializable {
            public String isShowBrand;
            public String isShowProductplace;
            public String isShowWarehoiuse;
        }
    }

}
