/*
 * Loads the featured content and hands it to the view as one SelectedEntity.
 */
package com.lanvolor.bulk.lore.contract;

import android.content.Context;

import com.lanvolor.bulk.lore.entity.SelectedEntity;
import com.ralvato.framework.mvp.IPresenter;
import com.ralvato.framework.mvp.IView;

/**
 * 精选
 */

public class SelectedContract {

    public interface SelectedView extends IView {
        void returnData(SelectedEntity selectedEntity);
    }


    public interface SelectedPresenter<T extends IView> extends IPresenter<SelectedView> {


        /**
         * Takes only a Context, with no paging or filter arguments.
         */
        void getSelectedData(Context context);

    }
}
