/*
 * Holds one SaveSuccessItem of public String amounts, ids, flags and text, plus a list of
 * BankAccountEntity records. Fields are public and also have accessors, so both routes read and
 * write the same storage; goodsPrice is the one field with no accessors.
 */
package com.lanvolor.bulk.fasttransfer.entity;

import com.lanvolor.bulk.business.entity.BankAccountEntity;
import com.ralvato.framework.base.CommEntity;

import java.util.List;

public class SaveSuccessEntity extends CommEntity {


    /**
     * Public and also reachable through getData and setData, which read and write this same field.
     */
    public SaveSuccessItem data;

    public SaveSuccessItem getData() {
        return data;
    }

    public void setData(SaveSuccessItem data) {
        this.data = data;
    }

    /**
     * All amounts are Strings, so an unset one is null and a caller has to parse any value it uses
     * in arithmetic.
     */
    public static class SaveSuccessItem {
        public String bondPrice;
        public String depositPrice;
        public String feePrice;
        public String guadanId;
        public String price;
        public String orderId;
        /**
         * Null until set; getPayAccountList returns this same list, not a copy.
         */
        public List<BankAccountEntity> payAccountList;
        public String payFlag;
        public String payDesc;
        public String title;
        /**
         * Has no getter or setter and is reached only as a public field.
         */
        public String goodsPrice;

        public String getGuadanId() {
            return guadanId;
        }

        public void setGuadanId(String guadanId) {
            this.guadanId = guadanId;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getBondPrice() {
            return bondPrice;
        }

        public void setBondPrice(String bondPrice) {
            this.bondPrice = bondPrice;
        }

        public String getDepositPrice() {
            return depositPrice;
        }

        public void setDepositPrice(String depositPrice) {
            this.depositPrice = depositPrice;
        }

        public String getFeePrice() {
            return feePrice;
        }

        public void setFeePrice(String feePrice) {
            this.feePrice = feePrice;
        }

        public List<BankAccountEntity> getPayAccountList() {
            return payAccountList;
        }

        public void setPayAccountList(List<BankAccountEntity> payAccountList) {
            this.payAccountList = payAccountList;
        }

        public String getPayFlag() {
            return payFlag;
        }

        public void setPayFlag(String payFlag) {
            this.payFlag = payFlag;
        }

        public String getPayDesc() {
            return payDesc;
        }

        public void setPayDesc(String payDesc) {
            this.payDesc = payDesc;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
    }
}
