/*
 * Pairs a presenter that loads the fund settlement account and creates or updates it with a view
 * that has a success and a failure callback for each request, none of them carrying a message.
 */
package com.lanvolor.bulk.workbench.contract;

import android.content.Context;

import com.lanvolor.bulk.workbench.entity.FoundDepositEntity;
import com.ralvato.framework.mvp.IPresenter;
import com.ralvato.framework.mvp.IView;

public class BLDZFoundDepositContract {
    public interface BLDZFoundDepositPresenter<T extends IView> extends IPresenter<BLDZFoundDepositView>{
        void getFundSettAccount(Context context);
        /**
         * All five account values, pwd included, are passed as plain strings along with the
         * Context.
         */
        void createOrUpdateAccount(Context context,String accountType,String account,String bank,String branch,String pwd);
    }
    public interface BLDZFoundDepositView extends IView{
        void returnData(FoundDepositEntity e);
        void returnDataFail();
        void withdrawSuccess();
        void withdrawFail();
    }
}
