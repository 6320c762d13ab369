/*
 * Holds the contract for the information detail page. The presenter loads the detail and hot
 * comments, toggles collection, likes the information or a comment, posts comments, follows an
 * author and saves information. Each void request has a matching view callback, some with a result
 * and some with none.
 */
package com.lanvolor.bulk.lore.contract;

import android.content.Context;

import com.lanvolor.bulk.lore.entity.HotCommendEntity;
import com.lanvolor.bulk.lore.entity.InfomationDetailEntity;
import com.ralvato.framework.base.CommEntity;
import com.ralvato.framework.mvp.IPresenter;
import com.ralvato.framework.mvp.IView;

import org.json.JSONObject;

/**
 * 资讯详情
 */

public class InfoDetailContract {

    public interface InfoDetailView extends IView {

        void returnInfoDetail(InfomationDetailEntity entity);

        /**
         * Carries a boolean result, whereas returnConllect and returnDelCollect carry nothing.
         */
        void returnisCollect(boolean iscollect);

        void returnPraise(String praise);

        void returnCommend();

        void returnChangeAttention(boolean isAttention);

        void returnCommendPraise();

        void returnConllect();

        void returnDelCollect();

        void saveSuccess(CommEntity entity);

        void returnHotCommend(HotCommendEntity hotCommendEntity);

    }


    /**
     * Shares its simple name with LoreContract.LorePresenter. Code that imports both must qualify
     * them by their outer class.
     */
    public interface LorePresenter<T extends IView> extends IPresenter<InfoDetailView> {


        void getInfoDeatil(Context activity, String id);

        void getIsCollect(Context activity, String id);

        /**
         * favorite and isfavorite are both ints. The result comes back to the view as a String
         * through returnPraise.
         */
        void getPraise(Context context, String id, int favorite, int isfavorite);

        void getCommend(Context context, String id, String content);

        /**
         * The parameter is named isCollect but is used in a follow request keyed by userId.
         */
        void getAddAttention(Context context, boolean isCollect, String userId);

        void getCommendPraise(Context context, String id);

        void getCollect(Context context, String id);

        void getDelCollect(Context context, String id);


        /**
         * Sends a raw JSONObject, so the caller builds the request body fields itself.
         */
        void saveInformation(Context activity, JSONObject jsonObject);


        void getHotCommend(Context activity, String id);
    }
}
