/*
 * Base response whose data field is a nested object that groups three parts: the authorized member
 * record, a list of enterprise certification beans and a list of enterprise type beans used as
 * tags. A caller reads all three from one payload object.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZCertificationMemberBean;
import com.velnevik.bean.BLDZEnterpriseCertificationBean;
import com.velnevik.bean.BLDZEnterpriseTypeBean;

import java.util.List;

/**
 * 企业登录认证信息.
 */
public class BLDZPersonCertificationInfoResponse extends BLDZBaseResponse {
    public BLDZPersonCertificationInfo data;

    public class BLDZPersonCertificationInfo {
        /**
         * 被授权用户信息.
         **/
        public BLDZCertificationMemberBean employee;
        /**
         * 企业认证信息.
         **/
        public List<BLDZEnterpriseCertificationBean> certs;
        /**
         * 企业标签类型.
         **/
        public List<BLDZEnterpriseTypeBean> tags;
    }
}
