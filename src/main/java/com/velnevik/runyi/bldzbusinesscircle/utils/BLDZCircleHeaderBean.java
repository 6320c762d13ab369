/*
 * Serializable circle header data, with all fields held as strings except the nullable Boolean
 * isUserBulid.
 */
package com.velnevik.runyi.bldzbusinesscircle.utils;

import java.io.Serializable;

public class BLDZCircleHeaderBean implements Serializable {
    public String id;
    public String name;
    public String image;
    public String isPublic;
    public String circleCount;
    public Boolean isUserBulid;
    public String requestStatus;
    public String requestCount;
    public String instroduce;

}
