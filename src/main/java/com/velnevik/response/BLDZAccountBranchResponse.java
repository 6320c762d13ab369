/*
 * Response whose data holds an ArrayList of BLDZAccountBranchBean entries.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZAccountBranchBean;

import java.util.ArrayList;

public class BLDZAccountBranchResponse extends BLDZBaseResponse {
    public ArrayList<BLDZAccountBranchBean> data;
}
