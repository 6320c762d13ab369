/*
 * Declares two preference loads and their view callbacks. They match the getData and
 * queryPreferenceByMemberId signatures of PreferenceSettingChildContract, along with its onError
 * and its two list callbacks, without the record and update requests.
 */
package com.lanvolor.bulk.workbench.contract;

import android.content.Context;

import com.lanvolor.bulk.workbench.entity.PreferenceSettingEntity;
import com.ralvato.framework.mvp.IPresenter;
import com.ralvato.framework.mvp.IView;

import java.util.List;

public class PreferenceSettingContract {
    public interface PreferenceSettingPresenter<T extends IView> extends IPresenter<PreferenceSettingView> {
        void getData(Context context, String memberId);
        void queryPreferenceByMemberId(Context context,String memberId);

    }

    public interface PreferenceSettingView extends IView{
        /**
         * Takes no argument, so the view learns only that a failure happened.
         */
        void onError();
        void returnData( List<PreferenceSettingEntity.DataBean> dataList);
        void returnLoginPreferenceByMemberId( List<PreferenceSettingEntity.DataBean> dataList);
    }
}
