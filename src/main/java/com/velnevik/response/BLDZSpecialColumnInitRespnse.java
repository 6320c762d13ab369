/*
 * Extends the base response with data as an ArrayList of BLDZSpecialColumnInitBean entries.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZSpecialColumnInitBean;

import java.util.ArrayList;

public class BLDZSpecialColumnInitRespnse extends BLDZBaseResponse{

    public ArrayList<BLDZSpecialColumnInitBean> data;
}
