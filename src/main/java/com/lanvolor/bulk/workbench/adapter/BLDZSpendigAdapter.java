package com.lanvolor.bulk.workbench.adapter;

import android.content.Context;

/**
 * 我的钱包--交易明细--我买到的 (spending records): the rows of BLDZSalesRecordAdapter with the amount
 * shown as spent ("-").
 */
public class BLDZSpendigAdapter extends BLDZSalesRecordAdapter {

    public BLDZSpendigAdapter(Context context) {
        super(context, "-");
    }
}
