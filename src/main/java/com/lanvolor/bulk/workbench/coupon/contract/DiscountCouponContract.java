/*
 * Declares the presenter and view pair for the coupon badge. The presenter asks for the unused
 * coupon count and records that coupons were viewed, and the view gets each successful response
 * entity back whole.
 */
package com.lanvolor.bulk.workbench.coupon.contract;

import android.content.Context;

import com.lanvolor.bulk.workbench.coupon.entity.CouponCountEntity;
import com.lanvolor.bulk.workbench.coupon.entity.CouponDotEntity;
import com.ralvato.framework.mvp.IPresenter;
import com.ralvato.framework.mvp.IView;

public class DiscountCouponContract {

    public interface DiscountCouponPresenter<T extends IView> extends IPresenter<DiscountCouponView> {
        void getMyCouponsCount(Context context);  //获取优惠券未使用数量
        void updateCouponsLooked(Context context);  // 优惠券查看记录
    }

    public interface DiscountCouponView extends IView {
        /**
         * Called only for a response whose isSuccess is true; a rejected response reaches the view
         * as a toast instead.
         */
        void returnCouponsCount(CouponCountEntity entity);  // 返回优惠券数量
        void returnCouponsLooked(CouponDotEntity entity); // 返回优惠券查看记录
    }

}
