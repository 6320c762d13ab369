/*
 * Declares a type-keyed list request and a paged load-more request keyed by memberId. Each request
 * has its own view callback, and both deliver a LoreWorkbeanchEntity.
 */
package com.lanvolor.bulk.workbench.contract;

import android.content.Context;

import com.lanvolor.bulk.workbench.entity.LoreWorkbeanchEntity;
import com.ralvato.framework.mvp.IPresenter;
import com.ralvato.framework.mvp.IView;

public class LoreWorkbeanchContract {
    public interface LoreWorkbaenchPresenter<T extends IView> extends IPresenter<LoreWorkbeanchView>{
        void getListData(Context context, String type);
        //加载更多
        void getAllListData(Context context,String memberId,int pageNo, int pageSize);
    }
    public interface LoreWorkbeanchView extends IView{
        void returnDataList(LoreWorkbeanchEntity e);
        void returnAllDataList(LoreWorkbeanchEntity e);
    }
}
