package com.lanvolor.bulk.workbench.entity;

import com.ralvato.framework.base.CommEntity;
import com.velnevik.bean.BLDZFundRecordItemBean;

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

        /**
         * 一条资金流水 (BLDZFundRecordItemBean).
         */
        public static class FarvoListsBean extends BLDZFundRecordItemBean {
        }

    }

}
