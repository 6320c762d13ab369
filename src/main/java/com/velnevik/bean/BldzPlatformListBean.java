/*
 * An area with display fields and its store list; storeCount is stored separately, not computed
 * from the list.
 */
package com.velnevik.bean;

import com.velnevik.response.BLDZEnterpriseShopListResponse;

import java.util.List;

public class BldzPlatformListBean {

    public String areaRemark;
    public List<BLDZEnterpriseShopListResponse.BLDZEnterpriseShopBean> storeList;
    public String areaTypeCode;
    public String ext1;
    public int storeCount;
    public String areaName;
    public String areaUrl;
    public String areaId;

}
