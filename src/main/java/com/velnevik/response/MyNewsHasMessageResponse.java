/*
 * Adds to the base response a data holder with an unread count, a red-dot flag and a photo URL.
 */
package com.velnevik.response;

import java.io.Serializable;

/**
 * 是否有未读消息的响应
 **/

public class MyNewsHasMessageResponse extends BLDZBaseResponse {
    public MyNewsHasMessageResponse.DataBean data;

    public class DataBean implements Serializable {
        public int unReadMsgCount;
        public boolean showRedPoint;
        public String headPhotoUrl;
    }

}
