/*
 * Describes a company's registration place and profile. The fields tags, certs and member reuse
 * this same type, so the data can nest to any depth.
 */
package com.velnevik.bean;

import java.io.Serializable;
import java.util.List;

public class BLDZEnterpriseInfoBean implements Serializable {
    public String regArea;
    public String regAddress;
    public String regProvince;
    public String regCity;
    public String memberName;
    public String companyProfile;
    public List<BLDZEnterpriseInfoBean> tags;
    public List<BLDZEnterpriseInfoBean> certs;
    public BLDZEnterpriseInfoBean member;
}
