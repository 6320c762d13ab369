/*
 * Declares a fund list request and two balance requests, and the view's callbacks for their
 * results. Each request has its own success callback and its own failure callback, and every
 * failure callback carries a message string.
 */
package com.lanvolor.bulk.workbench.contract;

import android.content.Context;

import com.lanvolor.bulk.workbench.entity.BalanceEntity;
import com.lanvolor.bulk.workbench.entity.MyFoundsEntity;
import com.ralvato.framework.mvp.IPresenter;
import com.ralvato.framework.mvp.IView;

import java.util.List;

public class BLDZMyFundsContract {
    public interface BLDZMyFundsPresenter<T extends IView> extends IPresenter<BLDZMyFundsView>{

        void getMyFunds(Context context);
        void getBalance(Context context,String s);
        /**
         * Takes the same arguments as getBalance. Both results arrive as a BalanceEntity, so the
         * view tells them apart only by which callback is invoked.
         */
        void getBalanceCcb(Context context,String s);
    }
    public interface BLDZMyFundsView extends IView{
        void returnData(List<MyFoundsEntity.DataBean> e);
        void returnDataFail(String msg);
        void returnBalance(BalanceEntity e);
        void returnBalanceFail(String msg);
        void returnBalanceCcb(BalanceEntity e);
        void retyrnBalanceCcbFail(String msg);
    }
}
