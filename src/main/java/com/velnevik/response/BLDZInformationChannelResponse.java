/*
 * Carries a base response whose data field holds a list of BLDZInformationChannelBean entries.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZInformationChannelBean;

import java.util.List;

public class BLDZInformationChannelResponse extends BLDZBaseResponse {
    public List<BLDZInformationChannelBean> data;
}
