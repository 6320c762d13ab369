/*
 * Response whose data holds an ArrayList of BLDZContactsUserBean entries.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZContactsUserBean;

import java.util.ArrayList;

public class BLDZContactsListResponse extends BLDZBaseResponse{
    public ArrayList<BLDZContactsUserBean> data;
}
