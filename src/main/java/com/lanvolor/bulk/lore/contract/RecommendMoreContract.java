/*
 * Loads a "more" list and returns a NormalListEntity through one view callback.
 */
package com.lanvolor.bulk.lore.contract;

import android.content.Context;

import com.lanvolor.bulk.lore.entity.NormalListEntity;
import com.ralvato.framework.mvp.IPresenter;
import com.ralvato.framework.mvp.IView;

public class RecommendMoreContract {


    public interface RecommendMoreView extends IView {

        void ReturnData(NormalListEntity entity);

    }

    public interface RecommendMoreListPresenter<T extends IView> extends IPresenter<RecommendMoreView> {

        /**
         * Takes eight parameters. page and pageSize are ints, and type, text, id, subTypeCode and
         * sortby are Strings.
         */
        void getData(Context context, int page, int pageSize, String type, String text, String id, String subTypeCode, String sortby);


    }
}
