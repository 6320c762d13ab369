package com.lanvolor.bulk.workbench.coupon.entity;

import com.ralvato.framework.base.CommEntity;

import java.io.Serializable;

/**
 * Subscription income of the column author.
 */
public class MyIncomeEntity extends CommEntity implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String totalIncome;
        private String settledAmount;
        private String unSettleAmount;

        public String getTotalIncome() {
            return totalIncome;
        }

        public void setTotalIncome(String totalIncome) {
            this.totalIncome = totalIncome;
        }

        public String getSettledAmount() {
            return settledAmount;
        }

        public void setSettledAmount(String settledAmount) {
            this.settledAmount = settledAmount;
        }

        public String getUnSettleAmount() {
            return unSettleAmount;
        }

        public void setUnSettleAmount(String unSettleAmount) {
            this.unSettleAmount = unSettleAmount;
        }

    }

}
