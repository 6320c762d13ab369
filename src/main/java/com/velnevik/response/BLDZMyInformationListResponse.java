/*
 * Carries a base response holding a BLDZInformationListBean list, the same element type as the
 * general information list.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZInformationListBean;

import java.util.List;

public class BLDZMyInformationListResponse extends BLDZBaseResponse {
    public List<BLDZInformationListBean> data;
}
