/*
 * Adds an int total beside a single BLDZSpecialColumnInfo data object.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZSpecialColumnInfo;

public class BLDZSpecialColumnResponse extends BLDZBaseResponse{

    public int total;
    public BLDZSpecialColumnInfo data;
}
