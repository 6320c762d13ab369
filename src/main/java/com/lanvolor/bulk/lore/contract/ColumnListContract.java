/*
 * Ties the column list view to a presenter that loads industry tabs and a paged column list
 * filtered by id and title.
 */
package com.lanvolor.bulk.lore.contract;

import android.content.Context;

import com.lanvolor.bulk.lore.entity.BusinessNoIndustryEntity;
import com.lanvolor.bulk.lore.entity.ColumnEntity;
import com.ralvato.framework.mvp.IPresenter;
import com.ralvato.framework.mvp.IView;

import java.util.List;

public class ColumnListContract {


    public interface ColumnListView extends IView {
        void returnTabView(List<BusinessNoIndustryEntity.listBean> entity);

        void returnColumnList(ColumnEntity entity);

    }

    public interface ColumnListPresenter<T extends IView> extends IPresenter<ColumnListView> {

        /**
         * page and pageSize are ints, and the id and title filters are Strings.
         */
        void getColumnListData(Context context, int page, int pageSize, String id, String title);

        void getTabData(Context context);

    }
}
