/*
 * Declares one details request keyed by a type string, answered on the view by either a DataBean
 * or a failure message.
 */
package com.lanvolor.bulk.workbench.contract;

import android.content.Context;

import com.lanvolor.bulk.workbench.entity.InvitationDetailsEntity;
import com.ralvato.framework.mvp.IPresenter;
import com.ralvato.framework.mvp.IView;

public class InvitationDetailsContract {
    public interface InvitationDetailsPresenter<T extends IView> extends IPresenter<InvitationDetailsView>{
        void getDetails(Context context, String type);
    }
    public interface InvitationDetailsView extends IView{
        void returnData(InvitationDetailsEntity.DataBean e);
        void returnDataFail(String s);
    }
}
