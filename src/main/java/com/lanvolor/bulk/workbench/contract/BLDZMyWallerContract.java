/*
 * Declares paged wallet record requests, a first load and a load-more, with separate success and
 * failure callbacks on the view for each.
 */
package com.lanvolor.bulk.workbench.contract;

import android.content.Context;

import com.lanvolor.bulk.workbench.entity.MyWallerEntity;
import com.ralvato.framework.mvp.IPresenter;
import com.ralvato.framework.mvp.IView;

public class BLDZMyWallerContract {
    public interface BLDZMyWallerPresenter<T extends IView> extends IPresenter<BLDZMyWallerView>{
        /**
         * pageNum is a String here, while getMore takes its page number as an int, together with
         * one int and one String change type.
         */
        void getMyWaller(Context context,int type,String pageNum,int pageSize);
        void getMore(Context context,int cahngeType,String changeType,int psgeNum);
    }
    public interface BLDZMyWallerView extends IView{
        void returnData(MyWallerEntity.DataBean e);
        void returnDataFail(String msg);
        void returnMore(MyWallerEntity.DataBean e);
        void returnMoreFail(String msg);
    }
}
