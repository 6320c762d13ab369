/*
 * Declares the followed-items list screen. The presenter, typed on MyAttentionView, loads the list
 * and the filter options, checks trade permission and applies for it, and each void request is
 * answered through a view callback.
 */
package com.lanvolor.bulk.fasttransfer.contract;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvolor.bulk.fasttransfer.entity.FilterChooseEntity;
import com.lanvolor.bulk.fasttransfer.entity.TransferMainListEntity;
import com.ralvato.framework.mvp.IPresenter;
import com.ralvato.framework.mvp.IView;

import java.util.List;

import org.json.JSONObject;

public class MyAttentionContract {

    public interface MyAttentionView extends IView {
        void returnDataList(List<TransferMainListEntity.TransferDataInfoBean> dataInfo);

        void returnFilterData(FilterChooseEntity entity);

        void returnAuthInfo(String msg, JSONObject jsonObject, String isReason, String reason, String itemId);

        void applyAuthSuccess();

        void applyAuthFail(String msg);
    }

    public interface MyAttentionPresenter<T extends IView> extends IPresenter<MyAttentionView> {
        void requestDataList(Context context, JSONObject jsonObject);

        void requestFilterData(Context context, JSONObject jsonObject);

        /**
         * Takes the same isReason, reason and itemId strings that returnAuthInfo passes back, so
         * the screen's context for the check can travel through to the callback unchanged.
         */
        void getMemberAuth(Context context, @NonNull JSONObject jsonObject, String isReason, String reason, String itemId);

        void applyMemberAuth(Context context, @NonNull JSONObject jsonObject);
    }
}
