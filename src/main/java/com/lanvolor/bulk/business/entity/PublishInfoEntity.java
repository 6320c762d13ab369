/*
 * Bundles one PublishEntity with its product info, property list, lists such as delivery codes,
 * payment codes, price modes and weight units, bond rules, account data, the current user, and a
 * PublishInfoExtendEntity of text fields.
 */
package com.lanvolor.bulk.business.entity;

import java.util.List;

public class PublishInfoEntity {

    public PublishEntity publishInfo;

    public BankAccountListEntity accountList;

    public List<BondRuleEntity> bonRuleList;

    public List<ExpiryModeResultEntity> expiryModeResult;

    public String currentUserId;
    public String currentUserName;
    public ProductInfoEntity productInfo;

    public List<PropertyEntity> propertyList;
    public List<DeliveryCodeEntity> deliveryCodeList;
    public DeliveryInfoEntity deliveryInfo;
    public List<PaymentCodeEntity> paymentCodeList;
    public List<PremiumAndDiscountEntity> premiumAndDiscountList;
    public List<PriceModeEntity> priceModeList;
    public List<WeightUnitEntity> weightUnitList;
    public List<DispatchGroupEntity> dispatchGroupList;
    public DirectionalInfoEntity directionalInfo;
    public MemEmpIdListEntity memEmpIdList;
    /**
     * Typed as a List of PayAssignEntity, unlike the String payAssignList of OrderEntity.
     */
    public List<PayAssignEntity> payAssignList;
    public List<BuyerBondRuleEntity> buyerBondRule;
    public List<BankAccountModeEntity> accountModeList;
    public PublishInfoExtendEntity publishInfoExtend;
}
