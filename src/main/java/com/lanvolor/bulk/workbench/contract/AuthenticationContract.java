/*
 * Pairs a presenter that asks for employee role and member role data with a view that receives
 * each result as a DataBean.
 */
package com.lanvolor.bulk.workbench.contract;

import android.content.Context;

import com.lanvolor.bulk.workbench.entity.EmployeeRoleEntity;
import com.lanvolor.bulk.workbench.entity.MemberRoleEntity;
import com.ralvato.framework.mvp.IPresenter;
import com.ralvato.framework.mvp.IView;

public class AuthenticationContract  {
    public interface AuthenticationPresenter<T extends IView> extends IPresenter<AuthenticationView> {
        /**
         * Each request takes only the caller's Context; no role type or id is passed.
         */
        void getEmployeeRole(Context context);
        void getMemberRole(Context context);
    }
    public interface AuthenticationView extends IView{
        void returnEmployeeRole(EmployeeRoleEntity.DataBean e);
        void returnMemberRole(MemberRoleEntity.DataBean e);
    }
}
