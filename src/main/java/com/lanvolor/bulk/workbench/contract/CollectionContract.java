/*
 * Declares a paged list request, a search, a single delete and a batch delete, with one view
 * callback for each.
 */
package com.lanvolor.bulk.workbench.contract;

import android.content.Context;

import com.lanvolor.bulk.lore.entity.CollectionEntity;
import com.ralvato.framework.mvp.IPresenter;
import com.ralvato.framework.mvp.IView;

import java.util.List;

public class CollectionContract {
    public interface CollectionPresent<T extends IView> extends IPresenter<CollectionIView>{
        void getList(int page,int pageSize,Context c ,String s);
        void getSearch(Context c,String s);
        void getDelect(Context c,String s);
        /**
         * Takes a list of id strings, while getDelect takes a single string.
         */
        void getBatchDel(Context c, List<String> s);
    }
    public interface CollectionIView extends IView{
        /**
         * This is the only callback with a payload, a list and a boolean; returnSearch,
         * returnDelect and returnBatchDel take no arguments.
         */
        void returnList(List<CollectionEntity.DataBean> e,boolean b);
        void returnSearch();
        void returnDelect();
        void returnBatchDel();
    }
}
