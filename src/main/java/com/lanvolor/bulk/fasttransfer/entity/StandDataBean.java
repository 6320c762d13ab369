/*
 * Carries a standard's attributes as public String fields with no accessors, plus a nested
 * TurnWhetherBean held in turnWhether. Both classes implement Serializable, so an instance with a
 * non-null turnWhether can go through Java serialization; a non-serializable nested type there
 * would raise NotSerializableException.
 */
package com.lanvolor.bulk.fasttransfer.entity;

import java.io.Serializable;

public class StandDataBean implements Serializable {
    public String standardId;
    public String categoryId;
    public String categoryName;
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
    /**
     * stockList is a single String, not a collection.
     */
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
    /**
     * Null until assigned, so reading its fields needs a null check first.
     */
    public TurnWhetherBean turnWhether;
    public String lastBasePrice;

    /**
     * This is a separate type from StandInfoEntity.DataBean.TurnWhetherBean even though the field
     * names match. Neither can be assigned to the other's field, so values have to be copied field
     * by field.
     */
    public static class TurnWhetherBean implements Serializable {
        public String isShowBrand;//是否显示品牌
        public String isShowProductplace;//是否显示产地
        public String isShowWarehoiuse;//是否显示仓库
    }
}
