/*
 * Pairs the business-account list view with its presenter. Void presenter methods feed the view's
 * return callbacks with tabs, the paged list, invite results and follow changes.
 */
package com.lanvolor.bulk.lore.contract;

import android.content.Context;

import com.lanvolor.bulk.lore.entity.BusinessNoIndustryEntity;
import com.lanvolor.bulk.lore.entity.BusinessNoListEntity;
import com.ralvato.framework.base.CommEntity;
import com.ralvato.framework.mvp.IPresenter;
import com.ralvato.framework.mvp.IView;

import java.util.List;

public class BusinessNoContract {


    public interface BusinessNoView extends IView {

        /**
         * Takes the same BusinessNoIndustryEntity.listBean list type as
         * ColumnListView.returnTabView, so both screens can share tab data.
         */
        void returnTabView(List<BusinessNoIndustryEntity.listBean> entity);

        void returnBusinessList(BusinessNoListEntity entity);

        void returnInviteView(CommEntity entity);

        void returnAttentionView();

    }

    public interface BusinessNoPresenter<T extends IView> extends IPresenter<BusinessNoView> {

        void getTabData(Context context);

        /**
         * Pages with int pageIndex and pageSize. exportStatus is an int, while the other filters
         * are Strings.
         */
        void getBusinessNoData(Context context, String content, String areaCode, String subTypeCode, int pageIndex, int pageSize, String industryId, int exportStatus);

        void getInviteRequest(Context context, String businessId, String id, String name, String title);

        /**
         * isClickAttention is a boxed Boolean, so null is a possible argument and unboxing it
         * would throw.
         */
        void getAttentionRequest(Context context, String keyId, Boolean isClickAttention);

    }
}
