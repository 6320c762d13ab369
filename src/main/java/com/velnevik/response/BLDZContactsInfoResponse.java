/*
 * Response carrying one BLDZContactsUserBean; BLDZContactsListResponse carries a list.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZContactsUserBean;

public class BLDZContactsInfoResponse extends BLDZBaseResponse{
    public BLDZContactsUserBean data;


}
