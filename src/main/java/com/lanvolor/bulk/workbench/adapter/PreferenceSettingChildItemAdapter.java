package com.lanvolor.bulk.workbench.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanvolor.R;
import com.lanvolor.bulk.workbench.entity.PreferenceSettingEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Third-level preference items of the chosen category; row 0 is the "all" row. A non-empty flag
 * marks a row as chosen. Taps go to the listener, which changes the flags.
 */
public class PreferenceSettingChildItemAdapter extends RecyclerView.Adapter<PreferenceSettingChildItemAdapter.ViewHolder> {

    public interface OnTabItemClickListener {
        void onItemClick(int pos);
    }

    private final Context mContext;
    private List<PreferenceSettingEntity.DataBean.PreferencesBeanX.PreferencesBean> mDatas;
    private OnTabItemClickListener mListener;

    public PreferenceSettingChildItemAdapter(List<PreferenceSettingEntity.DataBean.PreferencesBeanX.PreferencesBean> datas, Context context) {
        mDatas = datas == null ? new ArrayList<PreferenceSettingEntity.DataBean.PreferencesBeanX.PreferencesBean>() : datas;
        mContext = context;
    }

    public void setDatas(List<PreferenceSettingEntity.DataBean.PreferencesBeanX.PreferencesBean> datas) {
        mDatas = datas == null ? new ArrayList<PreferenceSettingEntity.DataBean.PreferencesBeanX.PreferencesBean>() : datas;
    }

    public void setOnTabItemClickListener(OnTabItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_prefencechild_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        PreferenceSettingEntity.DataBean.PreferencesBeanX.PreferencesBean bean = mDatas.get(position);
        boolean chosen = !TextUtils.isEmpty(bean.getFlag());
        holder.nameTv.setText(bean.getPrefName());
        holder.nameTv.setTextColor(mContext.getResources().getColor(chosen ? R.color.bluea1 : R.color.grey650));
        holder.checkBox.setChecked(chosen);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (mListener != null && pos != RecyclerView.NO_POSITION) {
                    mListener.onItemClick(pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv;
        CheckBox checkBox;

        ViewHolder(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.tv_pref_item_name);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_pref_item);
        }
    }
}
