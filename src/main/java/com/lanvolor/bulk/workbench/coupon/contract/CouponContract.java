/*
 * Pairs a presenter that requests one page of coupons with a view that receives the resulting
 * coupon list; the presenter is typed to the coupon view it drives.
 */
package com.lanvolor.bulk.workbench.coupon.contract;

import android.content.Context;

import com.lanvolor.bulk.workbench.coupon.entity.CouponsEntity;
import com.ralvato.framework.mvp.IPresenter;
import com.ralvato.framework.mvp.IView;

import java.util.List;

public class CouponContract {

    /**
     * 优惠券逻辑契约接口
     */
    public interface CouponPresenter<T extends IView> extends IPresenter<CouponView> {
        /**
         * action and pageNum are strings and go into the request body unchanged; results come back
         * through CouponView.returnCouponList.
         */
        void getCouponList(Context context, String action, String pageNum);
    }

    /**
     * 优惠券视图契约接口
     */
    public interface CouponView extends IView {
        void returnCouponList(List<CouponsEntity.DataBean> list);  //返回优惠券列表
    }


}
