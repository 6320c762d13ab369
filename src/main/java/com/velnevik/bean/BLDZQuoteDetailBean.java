/*
 * Pairs a quote list with one intention details header.
 */
package com.velnevik.bean;

import java.util.List;

public class BLDZQuoteDetailBean {

    //报价列表
    public List<BLDZQuoteList> list;
    //意向列表头
    public BLDZQuoteDetailDetails intentionDetails;


}
