/*
 * Carries a base response whose data field holds a list of BLDZInfomationPriceWindowAbssmeiList
 * entries.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZInfomationPriceWindowAbssmeiList;

import java.util.List;

public class BLDZInformationPriceWindowAbssmeListResponse extends BLDZBaseResponse {
    public List<BLDZInfomationPriceWindowAbssmeiList> data;
}
