/*
 * Loads goods categories in two levels: getFirstKindData takes no key, and getNextLevelData takes
 * the id of a chosen parent. Both levels return the same listBean type.
 */
package com.lanvolor.bulk.lore.contract;

import android.content.Context;

import com.lanvolor.bulk.lore.entity.CategoryEntity;
import com.ralvato.framework.mvp.IPresenter;
import com.ralvato.framework.mvp.IView;

import java.util.List;

public interface CategoryContract {


    /**
     * Nested inside an interface, so it is public and static without saying so.
     */
    interface CategoryView extends IView {

        void returnFirstResponse(List<CategoryEntity.listBean> listBeans);

        void retuenNextResponse(List<CategoryEntity.listBean> listBeans);

    }

    interface CategoryPresenter<T extends IView> extends IPresenter<CategoryView> {

        void getFirstKindData(Context context);

        void getNextLevelData(Context context, String id);

    }
}
