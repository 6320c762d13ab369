/*
 * Serializable holder for one bidding item: mostly string fields set from outside, plus lists of
 * accounts, images and banners. The only logic is getAppliedQuantity, which substitutes "0" for an
 * empty applied quantity so callers can parse or show it without a null check.
 */
package com.lanvolor.bulk.business.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class BidEntity implements Serializable {

    public String productName;
    public String startPrice;
    public String paymentWay;
    public String textHtml;
    /**
     * bond is a double that defaults to 0.0, unlike the other amounts, which are strings.
     */
    public double bond;
    public String quantity;
    public String category;
    public String brand;
    public String resultsWay;
    public String auDescription;
    public String curAddGrad;
    /**
     * Defaults to 0 when never set.
     */
    public int mLayoutType;

    // 支付限制
    public String payTimeLimit;
    public String bidTotalNum;
    public String sellerDepositAmount;
    public String sellerDepositBank;

    // 竞价周期
    public String validBeginDate;
    public String validEndDate;
    public String nowDayTime;
    public String ifDelay;
    public String jpDate;
    public String jpTimeStart;
    public String jpTimeEnd;
    public String curLowestPrice;
    public String curHighestPrice;
    public String myWin;

    // 支付保证金
    public String depositUnitAmount;
    public String depositRatio;
    public String quantityMin;
    public String quantityMinUnit;
    public String quantityUnit;
    public String finishNumber;
    public String winBidFlag;
    public String ifDepositS;

    // 下单规则
    public String finalEndTime;
    /**
     * Private, unlike its neighbours, so reads go through getAppliedQuantity.
     */
    private String appliedQuantity;
    public String finishWeight;
    public String quantityUnitVal;




    public String deliveryName;
    public String bottomPrice;
    public String paidDeposit;
    public String ifDeposit;
    public String auMode;
    public String orderDealPriceMode;
    public String product_id;
    public String product_name;
    public String sellerName;
    public String productSpec;
    public String addGrad;

    public String conName;
    public String extend2;
    // 支付期限
    public String payDeadlineDay;
    public String payDeadlineTime;
    public String payDeadlineType;
    public String supportBank;
    // 提货期限
    public String deliveryDeadlineDay;
    // 保证金支付抵扣
    public String paidDepositAmount;
    public String minIntentCount;

    public String createDate;
    public String depositAmount;
    public String auCode;
    public String conMobile;
    public String depositWay;
    public String regaddress;
    public String orderId;
    public String minDiscussCount;
    public List<BankAccountEntity> accountList;
    public List<ImageEntity> imgList;

    public String discussFlag;
    public String status;
    public String deliveryWay;
    public String bidWinner;
    public String sellerId;
    public String product_spec;

    public String storeId;
    public String orderCode;
    public String auId;

    public String extend1;
    public String extend3;
    public String extend4;
    public String extend5;
    public String extend6;
    public String extend7;
    public String extend8;
    public String extend9;
    public String extend10;

    // 详情头部轮播图
    public List<BannerEntity> mBanners;

    public String getAppliedQuantity() {
        // For example, a null or "" value is replaced by "0" and stored, so the field stays "0"
        // afterwards, including in any later serialized copy; a value such as "12" is returned
        // untouched.
        if (TextUtils.isEmpty(appliedQuantity)) {
            appliedQuantity = "0";
        }
        return appliedQuantity;
    }
}
