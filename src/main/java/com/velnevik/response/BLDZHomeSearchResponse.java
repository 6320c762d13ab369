/*
 * Carries a base response whose data field holds one BLDZHistorySearchBean.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZHistorySearchBean;

public class BLDZHomeSearchResponse extends BLDZBaseResponse {
    public BLDZHistorySearchBean data;
}
