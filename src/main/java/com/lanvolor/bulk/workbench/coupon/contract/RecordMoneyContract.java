/*
 * Declares the presenter and view pair for the earnings screen. The presenter requests the user's
 * income and total expenditure as two independent calls, and the view receives each response
 * entity separately.
 */
package com.lanvolor.bulk.workbench.coupon.contract;

import android.content.Context;

import com.lanvolor.bulk.workbench.coupon.entity.MyExpenditureEntity;
import com.lanvolor.bulk.workbench.coupon.entity.MyIncomeEntity;
import com.ralvato.framework.mvp.IPresenter;
import com.ralvato.framework.mvp.IView;

public class RecordMoneyContract {

    public interface SubscripeRecordPresenter<T extends IView> extends IPresenter<SubscripeRecordView> {
        void myIncome(Context context);   //我的收益
        void myTotalExpenditure(Context context); // 我的支出
    }

    public interface SubscripeRecordView extends IView {
        /**
         * Each return method receives the full entity, not just a data field, and only when the
         * response reports success.
         */
        void returnMyIncome(MyIncomeEntity entity);   //我的收益
        void returnMyExpenditure(MyExpenditureEntity myExpenditureEntity);  //我的支出
    }
}
