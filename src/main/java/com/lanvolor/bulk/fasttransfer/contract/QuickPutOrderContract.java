/*
 * Declares the instant-order list screen: a presenter typed on QuickOrderView requests the list
 * with a JSONObject, and the whole QuickPutOrderEntity comes back through returnData. No error
 * callback is declared.
 */
package com.lanvolor.bulk.fasttransfer.contract;

import android.content.Context;

import com.lanvolor.bulk.fasttransfer.entity.QuickPutOrderEntity;
import com.ralvato.framework.mvp.IPresenter;
import com.ralvato.framework.mvp.IView;

import org.json.JSONObject;

public class QuickPutOrderContract {

    public interface QuickOrderView extends IView{
        void returnData(QuickPutOrderEntity quickPutOrderEntity);
    }

    public interface QuickOrderPresenter<T extends IView> extends IPresenter<QuickOrderView> {

        void requestDataList(Context context,JSONObject jsonObject);

    }
}
