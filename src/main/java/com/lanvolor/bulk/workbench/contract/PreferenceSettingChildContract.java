/*
 * Declares preference requests: recording a preference for a user who is not logged in, loading
 * preference data, loading a member's preferences, and updating enterprise or personal values. The
 * view gets a separate callback for each result type, plus an onError that carries no detail.
 */
package com.lanvolor.bulk.workbench.contract;

import android.content.Context;

import com.lanvolor.bulk.workbench.entity.PreferenceSettingEntity;
import com.lanvolor.bulk.workbench.entity.RecordUnloginUserPreferenceEntity;
import com.lanvolor.bulk.workbench.entity.UpdatePrefEnterpriseEntity;
import com.lanvolor.bulk.workbench.entity.UpdatePrefPersonalEntity;
import com.ralvato.framework.mvp.IPresenter;
import com.ralvato.framework.mvp.IView;

import java.util.List;

public class PreferenceSettingChildContract {
    public interface PreferenceSettingChildPresenter<T extends IView> extends IPresenter<PreferenceSettingChildView>{
        /**
         * Identifies the item by objectType and objectId and, unlike the other requests, takes no
         * memberId.
         */
        void recordUnloginUserPreference(Context context,String objectType, String objectId);
        void getData(Context context, String memberId);
        void queryPreferenceByMemberId(Context context,String memberId);
        /**
         * Shares its signature with updatePrefPersonal. The view's two update callbacks differ
         * only in their entity types, UpdatePrefEnterpriseEntity and UpdatePrefPersonalEntity.
         */
        void updatePrefEnterprise(Context context,String memberId,String preferenceId,String value);
        void updatePrefPersonal(Context context,String memberId,String preferenceId,String value);
    }
    public interface PreferenceSettingChildView extends IView{
        void onError();
        void returnData( List<PreferenceSettingEntity.DataBean> dataList);
        /**
         * Uses the same list element type as returnData, so both loads deliver
         * PreferenceSettingEntity.DataBean items.
         */
        void returnLoginPreferenceByMemberId( List<PreferenceSettingEntity.DataBean> dataList);
        void returnUnloginUserPreference(RecordUnloginUserPreferenceEntity dateList);
        void returnUpdatePrefEnterprise(UpdatePrefEnterpriseEntity prefEnterprise);
        void returnUpdatePrefPersonal(UpdatePrefPersonalEntity prefPersonal);

    }
}
