/*
 * Serializable circle summary with id, name, image, instroduce, isPublic, creatorId, counts and
 * createTime, all held as strings.
 */
package com.velnevik.runyi.bldzbusinesscircle.utils;

import java.io.Serializable;

public class BLDZRecommendcircleBean implements Serializable {

    public String id;
    public String name;
    public String image;
    public String instroduce;
    public String isPublic;
    public String creatorId;
    public String circleCount;
    public String requestCount;
    public String createTime;
}
