/*
 * Extends the base response with data as one BLDZMemberTypeBean object.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZMemberTypeBean;

public class BLDZSpecialColumnMemberTypeRespnse extends BLDZBaseResponse{

    public BLDZMemberTypeBean data;
}
