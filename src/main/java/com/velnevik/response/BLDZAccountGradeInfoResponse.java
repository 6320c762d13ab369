/*
 * Response carrying a single BLDZAccountGradeInfoBean object as its data.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZAccountGradeInfoBean;

public class BLDZAccountGradeInfoResponse extends BLDZBaseResponse {
    public BLDZAccountGradeInfoBean data;
}
