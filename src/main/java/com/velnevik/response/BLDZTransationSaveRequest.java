/*
 * Extends the base response with data typed as its own inner BLDZTransationSaveBean, which holds a
 * single publishId string.
 */
package com.velnevik.response;

public class BLDZTransationSaveRequest extends  BLDZBaseResponse{

    /**
     * data : {"publishId":"542649192356798464"}
     */

    public BLDZTransationSaveBean data;



    public class BLDZTransationSaveBean {
        /**
         * publishId : 542649192356798464
         */


        public String publishId;
    }
}
