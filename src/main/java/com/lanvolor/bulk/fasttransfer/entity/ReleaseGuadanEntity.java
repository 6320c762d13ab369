/*
 * Holds one DataBean whose amounts are whole-number ints, whose orderId may be of any type, and
 * which carries a list of account records with double amounts. The accessors only store and return
 * fields; they do no arithmetic, so the relations between the amounts are left to the code that
 * fills the object.
 */
package com.lanvolor.bulk.fasttransfer.entity;

import com.ralvato.framework.base.CommEntity;

import java.util.List;

public class ReleaseGuadanEntity extends CommEntity {

    /**
     * Null until setData is called; getData returns this same DataBean object, not a copy.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A single record returned alongside whatever CommEntity declares.
     */
    public static class DataBean {
        private String guadanId;
        /**
         * price, bondPrice, depositPrice and feePrice are ints, so an unset value reads as 0 and
         * only whole numbers fit; a value such as 12.5 cannot be held here.
         */
        private int price;
        private int bondPrice;
        private String payFlag;
        private String payDesc;
        private int depositPrice;
        private int feePrice;
        private String title;
        /**
         * Declared as Object, so it can hold a value of any type. Callers must check its runtime
         * type before casting, since casting a String value to Long throws ClassCastException.
         */
        private Object orderId;
        /**
         * Null until set; getPayAccountList returns this same list, so edits through it change
         * this record.
         */
        private List<PayAccountListBean> payAccountList;

        public String getGuadanId() {
            return guadanId;
        }

        public void setGuadanId(String guadanId) {
            this.guadanId = guadanId;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getBondPrice() {
            return bondPrice;
        }

        public void setBondPrice(int bondPrice) {
            this.bondPrice = bondPrice;
        }

        public int getDepositPrice() {
            return depositPrice;
        }

        public void setDepositPrice(int depositPrice) {
            this.depositPrice = depositPrice;
        }

        public int getFeePrice() {
            return feePrice;
        }

        public void setFeePrice(int feePrice) {
            this.feePrice = feePrice;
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

        public Object getOrderId() {
            return orderId;
        }

        public void setOrderId(Object orderId) {
            this.orderId = orderId;
        }

        public List<PayAccountListBean> getPayAccountList() {
            return payAccountList;
        }

        public void setPayAccountList(List<PayAccountListBean> payAccountList) {
            this.payAccountList = payAccountList;
        }

        /**
         * An account entry whose amounts are doubles, unlike the ints in the enclosing record.
         */
        public static class PayAccountListBean {
            /**
             * statusCode and statusDoc are a pair of Strings set independently; one is not derived
             * from the other.
             */
            private String statusCode;
            private String statusDoc;
            /**
             * totalPrice, lockTotalPrice and usablePrice are stored separately, with no check that
             * usable equals total minus locked. As doubles they carry binary rounding, so 0.1 +
             * 0.2 gives 0.30000000000000004, and an exact equality test between them can fail.
             */
            private double totalPrice;
            private double lockTotalPrice;
            private double usablePrice;
            private String bankCode;

            public String getStatusCode() {
                return statusCode;
            }

            public void setStatusCode(String statusCode) {
                this.statusCode = statusCode;
            }

            public String getStatusDoc() {
                return statusDoc;
            }

            public void setStatusDoc(String statusDoc) {
                this.statusDoc = statusDoc;
            }

            public double getTotalPrice() {
                return totalPrice;
            }

            public void setTotalPrice(double totalPrice) {
                this.totalPrice = totalPrice;
            }

            public double getLockTotalPrice() {
                return lockTotalPrice;
            }

            public void setLockTotalPrice(double lockTotalPrice) {
                this.lockTotalPrice = lockTotalPrice;
            }

            public double getUsablePrice() {
                return usablePrice;
            }

            public void setUsablePrice(double usablePrice) {
                this.usablePrice = usablePrice;
            }

            public String getBankCode() {
                return bankCode;
            }

            public void setBankCode(String bankCode) {
                this.bankCode = bankCode;
            }
        }
    }
}
