/*
 * Response carrying a single BLDZAdvanceConfirmBean object as its data.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZAdvanceConfirmBean;

public class BLDZAdvanceConfirmResponse extends BLDZBaseResponse{
    public BLDZAdvanceConfirmBean data;
}
