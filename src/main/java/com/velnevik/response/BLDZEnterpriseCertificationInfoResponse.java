/*
 * Response whose data groups a certification member, enterprise type tags and certification
 * records.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZCertificationMemberBean;
import com.velnevik.bean.BLDZEnterpriseCertificationBean;
import com.velnevik.bean.BLDZEnterpriseTypeBean;

import java.util.List;

public class BLDZEnterpriseCertificationInfoResponse extends BLDZBaseResponse {

    public ICRYEnterpriseCertificationInfo data;

    /**
     * A non-static inner class, so every instance is tied to an enclosing response object.
     */
    public class ICRYEnterpriseCertificationInfo{
        public BLDZCertificationMemberBean member;
        public List<BLDZEnterpriseTypeBean> tags;
        public List<BLDZEnterpriseCertificationBean> certs;
    }
}
