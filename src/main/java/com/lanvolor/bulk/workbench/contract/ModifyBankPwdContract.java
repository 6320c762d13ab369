/*
 * Declares three password requests: setting a password, checking whether a first set is pending,
 * and changing it with a confirmation value. The view has callbacks for each outcome.
 */
package com.lanvolor.bulk.workbench.contract;

import android.content.Context;

import com.ralvato.framework.mvp.IPresenter;
import com.ralvato.framework.mvp.IView;

public class ModifyBankPwdContract {
    public interface ModifyBankPwdPresenter<T extends IView> extends IPresenter<ModifyBankPwdView>{
        void setPwd(Context context, String pwd);
        /**
         * Takes only the Context. The view declares FirstSetPwd, NoFirstPwd and FirstFail for this
         * first-set case.
         */
        void IsFrist(Context context);
        void getModify(Context context,String newPwd,String confirm);
    }
    public interface ModifyBankPwdView extends IView{
        void returnData();
        void returnDataFail(String s);
        void FirstSetPwd();
        void NoFirstPwd();
        void ModifyPwdSuccess();
        void ModifyPwdFail(String s);
        void FirstFail(String e);
    }
}
