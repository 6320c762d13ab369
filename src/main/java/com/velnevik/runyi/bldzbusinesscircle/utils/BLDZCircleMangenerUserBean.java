/*
 * Serializable member entry with memberId, imgurl, circleId and nickName, all strings.
 */
package com.velnevik.runyi.bldzbusinesscircle.utils;

import java.io.Serializable;

public class BLDZCircleMangenerUserBean implements Serializable {
    public String memberId;
    public String imgurl;
    public String circleId;
    public String nickName;

}
