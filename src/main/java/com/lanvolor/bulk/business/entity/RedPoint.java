/*
 * Only nests BidNumEntity, whose six int counters each start at zero.
 */
package com.lanvolor.bulk.business.entity;

public class RedPoint {

   public static class BidNumEntity {

        public int wcy_jjzCount;
        public int wfb_yjsCount;
        public int wfb_jjzCount;
        public int wfb_dfbCount;
        public int wcy_wzbCount;
        public int wcy_zbCount;

    }
}
