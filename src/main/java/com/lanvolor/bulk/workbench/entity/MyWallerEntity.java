package com.lanvolor.bulk.workbench.entity;

import com.ralvato.framework.base.CommEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Wallet totals and one page of its income or spending records.
 */
public class MyWallerEntity extends CommEntity implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private double totalIncome;
        private double balance;
        private double totalExpend;
        private List<FarvoListsBean> farvoLists;

        public double getTotalIncome() {
            return totalIncome;
        }

        public void setTotalIncome(double totalIncome) {
            this.totalIncome = totalIncome;
        }

        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public double getTotalExpend() {
            return totalExpend;
        }

        public void setTotalExpend(double totalExpend) {
            this.totalExpend = totalExpend;
        }

        public List<FarvoListsBean> getFarvoLists() {
            return farvoLists;
        }

        public void setFarvoLists(List<FarvoListsBean> farvoLists) {
            this.farvoLists = farvoLists;
        }

        public static class FarvoListsBean implements Serializable {
            private long createDate;
            private String bizType;
            private double amount;
            private double afterAmount;

            public long getCreateDate() {
                return createDate;
            }

            public void setCreateDate(long createDate) {
                this.createDate = createDate;
            }

            public String getBizType() {
                return bizType;
            }

            public void setBizType(String bizType) {
                this.bizType = bizType;
            }

            public double getAmount() {
                return amount;
            }

            public void setAmount(double amount) {
                this.amount = amount;
            }

            public double getAfterAmount() {
                return afterAmount;
            }

            public void setAfterAmount(double afterAmount) {
                this.afterAmount = afterAmount;
            }

        }

    }

}
