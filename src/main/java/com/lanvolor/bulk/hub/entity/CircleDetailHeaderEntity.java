/*
 * Response entity whose data field holds one DetailHeader record.
 */
package com.lanvolor.bulk.hub.entity;

import com.ralvato.framework.base.CommEntity;

public class CircleDetailHeaderEntity extends CommEntity {

    public DetailHeader data;

    /**
     * Non-static inner class, so each DetailHeader is tied to an enclosing
     * CircleDetailHeaderEntity instance.
     */
    public class DetailHeader {

        public String circleCount;
        public String id;
        public String image;
        public String instroduce;
        public String isPublic;
        public String name;
        public String requestCount;
        /**
         * Boxed Boolean, so it can be null as well as true or false.
         */
        public Boolean isUserBulid;
        public String requestStatus;
    }
}
