/*
 * Holds a list of BLDZMenuClassBean entries behind a getter and setter instead of a public field.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZMenuClassBean;

import java.util.List;

public class BLDZHomeMyChannelResponse extends BLDZBaseResponse {
    private List<BLDZMenuClassBean> data ;

    public List<BLDZMenuClassBean> getData() {
        return data;
    }

    public void setData(List<BLDZMenuClassBean> data) {
        this.data = data;
    }
}
