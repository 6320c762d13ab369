/*
 * Declares the storage-location detail screen: one JSONObject request on a presenter typed on
 * StorageDetailsView, answered by returnDetails with the entity's DataBean rather than the whole
 * response.
 */
package com.lanvolor.bulk.fasttransfer.contract;

import android.content.Context;

import com.lanvolor.bulk.fasttransfer.entity.StorageDetailsEntity;
import com.ralvato.framework.mvp.IPresenter;
import com.ralvato.framework.mvp.IView;

import org.json.JSONObject;

public class StorageDetailsContract {
    public interface StorageDetailsView extends IView{
        void returnDetails(StorageDetailsEntity.DataBean dataBean);
    }

    public interface StorageDetailsPresenter<T extends IView> extends IPresenter<StorageDetailsView>{
        void requestDetails(Context context, JSONObject jsonObject);
    }

}
