package com.lanvolor.bulk.workbench.contract;

import android.content.Context;

import com.lanvolor.bulk.workbench.entity.RefereeListEntity;
import com.ralvato.framework.mvp.IPresenter;
import com.ralvato.framework.mvp.IView;

public class BLDZInvitationContract {
    public interface BLDZInvitationPresenter<T extends IView> extends IPresenter<BLDZInvitationView>{
        /**
         * type is forwarded as given, with the page asked for. The view receives the whole list
         * entity or a failure message.
         */
        void getRefereeList(Context context, String type, int pageNum, int pageSize);
    }
    public interface BLDZInvitationView extends IView{
        void returnData(RefereeListEntity e);
        void returnDataFail(String s);
    }
}
