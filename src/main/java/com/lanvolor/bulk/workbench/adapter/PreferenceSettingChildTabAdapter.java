/*
 * Binds preference-category rows. The row at the selected position is highlighted in grey. Each
 * row also summarises which sub-preferences in the category's first group have a non-empty flag.
 * setPosition stores the selection and redraws every row, and clearData empties the list in place.
 */
package com.lanvolor.bulk.workbench.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvolor.R;
import com.lanvolor.bulk.workbench.entity.PreferenceSettingEntity;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvato.base.QuickRecyAdapter;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;

import java.util.List;

public class PreferenceSettingChildTabAdapter extends QuickRecyAdapter<PreferenceSettingEntity.DataBean> {
    /**
     * -1 matches no layout position, so no row is highlighted until setPosition is called.
     */
    private int mPosition = -1;

    public PreferenceSettingChildTabAdapter(@Nullable List<PreferenceSettingEntity.DataBean> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder holder, PreferenceSettingEntity.DataBean item) {
        String  preferenceName = item.getPrefName();
        holder.setText(R.id.tv_name, preferenceName);
        if (mPosition == holder.getLayoutPosition()){
            holder.getView(R.id.ll_next).setBackgroundColor(mContext.getResources().getColor(R.color.grey3));
        }else {
            holder.getView(R.id.ll_next).setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
        List<PreferenceSettingEntity.DataBean.PreferencesBeanX> preferences = item.getPreferences();
        //当前个数
        int count = 0;
        String attentionStr = "你已关注" + preferenceName + "下：";
        // Only the first group is read. getPreferences must return a non-empty list here, or
        // get(0) throws.
        PreferenceSettingEntity.DataBean.PreferencesBeanX preferencesBeanX = preferences.get(0);
        if (preferencesBeanX != null) {
            List<PreferenceSettingEntity.DataBean.PreferencesBeanX.PreferencesBean> preferencesBeen =   preferencesBeanX.getPreferences();
            for (int i =0; i < preferencesBeen.size(); i++){
                PreferenceSettingEntity.DataBean.PreferencesBeanX.PreferencesBean preferencesBean = preferencesBeen.get(i);

                // A sub-preference with a null or empty flag counts as not followed and is
                // skipped.
                if (preferencesBean.getFlag() == null || TextUtils.isEmpty(preferencesBean.getFlag()))continue;
                // Only the first two followed names are added to the text. count keeps rising so
                // that it holds the full total.
                if (count == 0){
                    attentionStr += preferencesBean.getPrefName();
                }else if (count==1){
                    attentionStr += ","+preferencesBean.getPrefName();
                }
                count ++;
            }
        }
        // With category X and followed names A and B, the text reads "你已关注X下：A,B 2个分类". With A, B
        // and C followed, it reads "你已关注X下：A,B等3个分类".
        if (count > 0){
            if (count <= 2){
                attentionStr += " " +count +"个分类";
            }else {
                attentionStr += "等"+count + "个分类";
            }
            holder.setText(R.id.tv_attention, attentionStr);
            holder.setTextColor(R.id.tv_attention,mContext.getResources().getColor(R.color.grey650));
        }else {
            holder.setText(R.id.tv_attention,mContext.getResources().getString(R.string.never_attention));
            // When nothing is followed, the placeholder is blue if BLDZStyleUtil.isTrade is set
            // and orange otherwise.
            if (BLDZStyleUtil.isTrade){
                holder.setTextColor(R.id.tv_attention,mContext.getResources().getColor(R.color.bluea1));
            }else {
                holder.setTextColor(R.id.tv_attention,mContext.getResources().getColor(R.color.bldz_orange_color));
            }
        }
    }

    public void clearData() {
        // Clears the adapter's list object itself, so a list shared with the caller is emptied
        // too.
        mData.clear();
        notifyDataSetChanged();
    }

    public void setPosition(int position) {
        mPosition = position;
        notifyDataSetChanged();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.list_item_prefencechild_tab;
    }
}
