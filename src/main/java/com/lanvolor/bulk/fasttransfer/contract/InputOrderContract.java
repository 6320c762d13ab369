/*
 * Pairs a single save request that takes a JSONObject with a single success callback on
 * InputOrderView; no failure callback is declared.
 */
package com.lanvolor.bulk.fasttransfer.contract;

import com.ralvato.framework.mvp.IPresenter;
import com.ralvato.framework.mvp.IView;

import org.json.JSONObject;

public class InputOrderContract {
    public interface InputOrderView extends IView{
        void saveSuccess();
    }

    public interface InputOrderPresenter<T extends IView> extends IPresenter<InputOrderView>{
        void onRequestSava(JSONObject jsonObject);
    }
}
