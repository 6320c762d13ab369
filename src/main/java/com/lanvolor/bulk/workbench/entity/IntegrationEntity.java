/*
 * Models a counts reply whose data is a single object, not a list, holding four int totals:
 * registrations overall and today, and integration points overall and today. The whole object is
 * read and replaced through getData and setData, and each counter through its own accessor pair.
 */
package com.lanvolor.bulk.workbench.entity;

import com.ralvato.framework.base.CommEntity;

/**
 * 积分数量实体
 */
public class IntegrationEntity extends CommEntity {

    /**
     * data : {"registerCount":"456","todayRegister":123,"integrationCount":789,"todayIntegration":666}
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds the four counters as private ints. Each starts at 0 and stays 0 until a setter or a
     * parser assigns it, so an absent value reads as 0 rather than null.
     */
    public static class DataBean {
        /**
         * registerCount : 456
         * todayRegister : 123
         * integrationCount : 789
         * todayIntegration : 666
         */

        private int registerCount;
        private int todayRegister;
        private int integrationCount;
        private int todayIntegration;

        public int getRegisterCount() {
            return registerCount;
        }

        public void setRegisterCount(int registerCount) {
            this.registerCount = registerCount;
        }

        public int getTodayRegister() {
            return todayRegister;
        }

        public void setTodayRegister(int todayRegister) {
            this.todayRegister = todayRegister;
        }

        public int getIntegrationCount() {
            return integrationCount;
        }

        public void setIntegrationCount(int integrationCount) {
            this.integrationCount = integrationCount;
        }

        public int getTodayIntegration() {
            return todayIntegration;
        }

        public void setTodayIntegration(int todayIntegration) {
            this.todayIntegration = todayIntegration;
        }

    }
}
