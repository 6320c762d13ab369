/*
 * Declares the my-entries screen. IPendPayOrderContractPresenter, typed on its view, queries
 * filter conditions and a paged, date-bounded list, then releases, retracts, deletes or pays the
 * deposit for one entry by id, with each outcome arriving through a view callback.
 */
package com.lanvolor.bulk.fasttransfer.contract;

import android.content.Context;

import com.lanvolor.bulk.fasttransfer.entity.PendPayOrderEntity;
import com.lanvolor.bulk.fasttransfer.entity.SaveSuccessEntity;
import com.lanvolor.bulk.fasttransfer.entity.SearchListEntity;
import com.ralvato.framework.mvp.IPresenter;
import com.ralvato.framework.mvp.IView;

import java.util.List;

/**
 * Because this is an interface, its nested interfaces are implicitly public and static, so the
 * explicit public modifiers change nothing.
 */
public interface PendPayOrderContract {
    public interface IPendPayOrderContractView extends IView {
        void queryIndexConditionSuccess(SearchListEntity entity);

        void returnData(List<PendPayOrderEntity.DataBean> mDatas, PendPayOrderEntity pendPayOrderEntity);

        void returnDataError();

        void releaseGuadaData(String isRelease, SaveSuccessEntity.SaveSuccessItem saveSuccessItem);

        /**
         * 赶单支付额度锁定成功
         */
        void lockDepositSuccess();

        /**
         * 撤回赶单
         */
        void retractGuadanByIdSuccess();

        /**
         * 删除赶单
         */
        void deleteGuadanByIdSuccess();

        void onError();

    }

    public interface IPendPayOrderContractPresenter<T extends IView> extends IPresenter<IPendPayOrderContractView> {
        void queryIndexCondition(String url);

        /**
         * Paging comes as int page and pageSize, while the time bounds, status and product name
         * are Strings, so date formatting is left to the caller.
         */
        void queryMyValidGuadan(Context context, String status, int page, int pageSize, String startTime, String endTime, String productName);

        void releaseGuada(Context context, String guadanId);

        void retractGuadanById(Context context, String guadanId);

        /**
         * 赶单支付
         *
         * @param guadanId
         * @param standardId
         * @param depositAmount
         * @param channel
         */
        void lockDeposit(String guadanId, String standardId, String depositAmount, String channel);

        void deleteGuadanById(String guadanId) ;
    }
}
