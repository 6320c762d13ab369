package com.velnevik.icolleague2.cmp.message.service.bean;

/**
 * Field names match the keys in the sample response below, so keep them in step with the server
 * JSON.
 */
public class UploadResponseBean {

    /**
     * success : true
     * message : null
     * code : 0
     * data : {"chatId":"45648","msgId":"getMsgId","md5":"滴滴滴打","tempId":"tempId","attachId":"aba1451f-ea7d-4868-b99b-531af64ebca0-1519280454570"}
     */

    public boolean  success;
    public String message;
    public String code;
    public Data data;

    /**
     * Data is a non-static inner class, so each instance needs an enclosing UploadResponseBean.
     */
    public class Data {
        /**
         * chatId : 45648
         * msgId : getMsgId
         * attachId : aba1451f-ea7d-4868-b99b-531af64ebca0-1519280454570
         * tempId : tempId
         * md5 : 滴滴滴打
         */

        public String chatId;
        public String msgId;
        public String attachId;
        public String tempId;
        public String md5;
    }

}
