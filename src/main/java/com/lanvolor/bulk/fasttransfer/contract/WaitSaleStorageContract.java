/*
 * Declares the for-sale stock list: a presenter typed on StorageDistributionView sends a request
 * with a JSONObject, and the view receives the item list through returnData. These types are
 * separate from StorageDistributeContract's, despite the similar names.
 */
package com.lanvolor.bulk.fasttransfer.contract;

import android.content.Context;

import com.lanvolor.bulk.fasttransfer.entity.StorageDistributeEntity;
import com.ralvato.framework.mvp.IPresenter;
import com.ralvato.framework.mvp.IView;

import java.util.List;

import org.json.JSONObject;

public class WaitSaleStorageContract {

    public interface StorageDistributionView extends IView{
        void returnData(List<StorageDistributeEntity.StorageDistributeItem> list);
    }

    public interface StorageDistributionPresenter<T extends IView> extends IPresenter<StorageDistributionView> {
        void requestDataList(Context context, JSONObject jsonObject);
    }
}
