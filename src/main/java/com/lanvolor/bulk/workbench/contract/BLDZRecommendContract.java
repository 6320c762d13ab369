/*
 * Declares a single integration data request. Success hands the view only the DataBean, and
 * failure passes nothing.
 */
package com.lanvolor.bulk.workbench.contract;

import android.content.Context;

import com.lanvolor.bulk.workbench.entity.IntegrationEntity;
import com.ralvato.framework.mvp.IPresenter;
import com.ralvato.framework.mvp.IView;

public class BLDZRecommendContract {
    public interface BLDZRecommendPresenter<T extends IView> extends IPresenter<BLDZRecommendView>{
        void Integration(Context context);
    }
    public interface BLDZRecommendView extends IView{
        void returnData(IntegrationEntity.DataBean e);
        void returnDataFail();
    }
}
