/*
 * Response whose data holds an ArrayList of BLDZCustomerBean entries.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZCustomerBean;

import java.util.ArrayList;

public class BLDZCustomerResponse extends BLDZBaseResponse{
    public ArrayList<BLDZCustomerBean> data;
}
