/*
 * Declares a paged fans list request and an unread-fans update. The list comes back as the whole
 * entity.
 */
package com.lanvolor.bulk.workbench.contract;

import android.content.Context;

import com.lanvolor.bulk.workbench.entity.LoreFansListEntity;
import com.ralvato.framework.mvp.IPresenter;
import com.ralvato.framework.mvp.IView;

public class LoreFansContract {
    public interface LoreFansPresenter<T extends IView> extends IPresenter<LoreFansView>{
        void getFansList(Context context, int pageNo, int pageSize);
        /**
         * Takes no Context, and the view has no callback that matches it.
         */
        void updateUnreadFans();
    }
    public interface LoreFansView extends IView{
        void returnDataList(LoreFansListEntity e);
    }
}
