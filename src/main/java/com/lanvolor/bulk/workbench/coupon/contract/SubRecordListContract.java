/*
 * Declares the presenter and view pair for two subscription lists: columns or products the user
 * subscribed to, and those others subscribed to. Both requests are paged by pageNum and pageSize
 * strings.
 */
package com.lanvolor.bulk.workbench.coupon.contract;

import android.content.Context;

import com.lanvolor.bulk.workbench.coupon.entity.SubMineRecordListEntity;
import com.lanvolor.bulk.workbench.coupon.entity.SubscriptionRecordEntity;
import com.ralvato.framework.mvp.IPresenter;
import com.ralvato.framework.mvp.IView;

import java.util.List;

public class SubRecordListContract {

    public interface SubRecordListPresenter<T extends IView> extends IPresenter<SubRecordListView> {
        void getMySubscribeColumn(Context context, String pageNum, String pageSize);//获取订阅了的产品  或者是专栏
        void getBeSubscribed(Context context, String pageNum, String pageSize); //获取被订阅的产品 或者是专栏
    }

    /**
     * Each callback gets only the data list of a successful response, and the two lists use
     * different entity types.
     */
    public interface SubRecordListView extends IView {
        void returnMySubscribeColumn(List<SubscriptionRecordEntity.DataBean> list); //我订阅了的专栏列表
        void returBeSubscribed(List<SubMineRecordListEntity.DataBean> list); //被订阅的专栏列表 或者是产品
    }
}
