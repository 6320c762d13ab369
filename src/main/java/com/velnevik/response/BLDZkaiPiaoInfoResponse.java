/*
 * Extends the base response with data as its inner KaiPiaoInfoBean, five public strings: extend5,
 * memberName, regArea, regCity, regProvince.
 */
package com.velnevik.response;

public class BLDZkaiPiaoInfoResponse extends BLDZBaseResponse {


    public KaiPiaoInfoBean data;


    public class KaiPiaoInfoBean {

        public String extend5;
        public String memberName;
        public String regArea;
        public String regCity;
        public String regProvince;
    }
}
