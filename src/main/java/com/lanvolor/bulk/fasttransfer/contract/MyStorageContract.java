/*
 * Declares the stock overview screen: MyStoragePresent, typed on MyStorageView, requests the stock
 * list and the filter options, and the view has a callback for each.
 */
package com.lanvolor.bulk.fasttransfer.contract;

import android.content.Context;

import com.lanvolor.bulk.fasttransfer.entity.FilterChooseEntity;
import com.lanvolor.bulk.fasttransfer.entity.StandInfoEntity;
import com.ralvato.framework.mvp.IPresenter;
import com.ralvato.framework.mvp.IView;

import java.util.List;

import org.json.JSONObject;

public class MyStorageContract {

    public interface MyStorageView extends IView{
        void returnStorageDatas(List<StandInfoEntity.DataBean> list);

        void returnFilterData(FilterChooseEntity entity);
    }

    public interface MyStoragePresent<T extends IView> extends IPresenter<MyStorageView> {
        void requestStorageDatas(Context context, JSONObject jsonObject);

        void requestFilterData(Context context, JSONObject jsonObject);
    }

}
