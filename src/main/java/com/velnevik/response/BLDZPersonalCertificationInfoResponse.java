/*
 * Base response whose data field is a plain list of enterprise certification beans, with no
 * wrapping object.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZEnterpriseCertificationBean;

import java.util.List;

/**
 * 个人登录认证信息.
 */
public class BLDZPersonalCertificationInfoResponse extends BLDZBaseResponse {
    public List<BLDZEnterpriseCertificationBean> data;
}
