/*
 * Links the business-account profile view to a presenter that loads the profile, loads fan counts
 * and toggles follow. Results come back only through the view's callbacks.
 */
package com.lanvolor.bulk.lore.contract;

import android.content.Context;

import com.lanvolor.bulk.lore.entity.BusinessNoInfoEntity;
import com.lanvolor.bulk.lore.entity.FansCountsEntity;
import com.ralvato.framework.mvp.IPresenter;
import com.ralvato.framework.mvp.IView;

public class BusinessNoDetailContract {


    public interface BusinessNoDetailView extends IView {
        /**
         * Receives the inner DataBean, not the whole BusinessNoInfoEntity.
         */
        void returnPersionData(BusinessNoInfoEntity.DataBean entity);

        void returnFansCounts(FansCountsEntity.DataBean entity);

        void returnAttentionView();

    }

    public interface BusinessNoDetailPresenter<T extends IView> extends IPresenter<BusinessNoDetailView> {
        void getPersionInfo(Context context, String businessId);

        void getFansCounts(Context context, String businessId);

        /**
         * Boxed Boolean. A null value throws if it is unboxed.
         */
        void getAttentionRequest(Context context, String businessId, Boolean isClickAttention);

    }
}
