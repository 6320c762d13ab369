/*
 * Ties the follow-category screen to its presenter: AddAttentionPresenter is typed on
 * AddAttentionView, and because both of its methods return void, the loaded list and the save
 * result come back through the view's two callbacks.
 */
package com.lanvolor.bulk.fasttransfer.contract;

import android.content.Context;

import com.lanvolor.bulk.fasttransfer.entity.AttentionEntity;
import com.ralvato.framework.mvp.IPresenter;
import com.ralvato.framework.mvp.IView;

import java.util.List;

import org.json.JSONArray;

public class AddAttentionContract {
    public interface AddAttentionView extends IView {
        void returnAddAttention(List<AttentionEntity.DataBean> list);
        void addAttentionSuccess();
    }

    public interface AddAttentionPresenter<T extends IView> extends IPresenter<AddAttentionView> {
        void requestAddention(Context context);

        /**
         * Takes a JSONArray, whatever the parameter name suggests, so callers pass an array of
         * entries.
         */
        void commitAttention(Context context,JSONArray jsonObject);
    }
}
