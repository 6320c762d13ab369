package com.velnevik.response;

/**
 * Reply to agreeing to a quoted price: on success data carries the number of the order made.
 */
public class BLDZLookPriceInfoAgreeResponse extends BLDZBaseResponse {

    public DataBean data;

    public static class DataBean {
        public String orderNo;
    }
}
