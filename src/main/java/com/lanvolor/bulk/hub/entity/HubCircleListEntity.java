/*
 * Response entity whose data field is an ArrayList of HubCircleListItem records, each describing
 * one circle.
 */
package com.lanvolor.bulk.hub.entity;

import com.ralvato.framework.base.CommEntity;

import java.util.ArrayList;

public class HubCircleListEntity extends CommEntity {

    /**
     * Typed as the concrete ArrayList, not List, so any value assigned to it must be an ArrayList.
     */
    public ArrayList<HubCircleListItem> data;

    /**
     * Non-static inner class tied to an enclosing HubCircleListEntity; counts and flags are held
     * as String.
     */
    public class HubCircleListItem {

        public String circleCount;
        public String createTime;
        public String creatorId;
        public String id;
        public String image;
        public String instroduce;
        public String isPublic;
        public String name;
        public String requestCount;
    }
}
