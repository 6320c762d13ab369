/*
 * Models an account balance reply: data holds a list of entries, each giving a total, a locked and
 * a usable amount as doubles. Plain getters and setters move values in and out, and setData keeps
 * the list it is given, so the caller and the entity share one list.
 */
package com.lanvolor.bulk.workbench.entity;

import com.ralvato.framework.base.CommEntity;

import java.util.List;

/**
 * 账户余额实体类
 */
public class BalanceEntity extends CommEntity {

    /**
     * data : [{"totalPrice":0,"lockTotalPrice":0,"usablePrice":0}]
     */

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One balance entry. Its fields are public and also reached through the accessors below, so
     * both paths read and write the same value.
     */
    public static class DataBean {
        /**
         * totalPrice : 0
         * lockTotalPrice : 0
         * usablePrice : 0
         */

        public double totalPrice;
        public double lockTotalPrice;
        public double usablePrice;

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
    }
}
