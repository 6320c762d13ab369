/*
 * Shows contacts as rows with a name and a check box, and tracks which rows are ticked in a map
 * keyed by row position. getView restores each recycled check box from that map. A click adds or
 * removes the row's entry and reports the new count through ChoosePersonCallBack. openAllSelect
 * and closeAllSelect fill or empty the map in one step, notify the callback and redraw the list.
 * getChoosePersons hands the map itself to the caller.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.bean.BLDZContactsUserBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BLDZDivideGroupChoosePersonAdapter extends BaseAdapter {
    private Context mContext;
    private List<BLDZContactsUserBean> mData;
    /**
     * Keys are row positions and values are the bean that was at that position when ticked. An
     * entry means the row is checked.
     */
    private Map<Integer, BLDZContactsUserBean> mChoosePersonMap = new HashMap<Integer, BLDZContactsUserBean>();
    private boolean isOpenAllSelect = false;
    private ChoosePersonCallBack mChoosePersonCallBack;

    public BLDZDivideGroupChoosePersonAdapter(Context context, List<BLDZContactsUserBean> data, ChoosePersonCallBack mChoosePersonCallBack) {
        super();
        this.mContext = context;
        this.mData = data;
        this.mChoosePersonCallBack = mChoosePersonCallBack;
    }


    @Override
    public int getCount() {
        // mData must be non-null, since it is used without a check here and in getView.
        return mData.size();
    }


    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.activity_bldz_contacts_divied_group_choose_person_item, null);

            viewHolder.personName = (TextView) convertView.findViewById(R.id.person_name_tv);
            viewHolder.personCheck = (CheckBox) convertView.findViewById(R.id.choose_person_state);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final BLDZContactsUserBean userBean = mData.get(position);
        // Shows the remark when set, and falls back to userName when the remark is null or empty.
        if (!TextUtils.isEmpty(userBean.remark)) {
            viewHolder.personName.setText(userBean.remark);
        } else {
            viewHolder.personName.setText(userBean.userName);
        }


        // 根据已选记录设置勾选状态
        if (mChoosePersonMap.get(position) != null) {
            viewHolder.personCheck.setChecked(true);
        } else {
            viewHolder.personCheck.setChecked(false);
        }

        // A CheckBox has already toggled itself when onClick runs, so isChecked gives the new
        // state. The listener is replaced on every bind, so it always refers to this row's
        // position and bean.
        viewHolder.personCheck.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (view instanceof android.widget.CheckBox) {
                    android.widget.CheckBox tgBtn = (android.widget.CheckBox) view;
                    if (tgBtn.isChecked()) {
                        if (!mChoosePersonMap.containsKey(position)) {
                            mChoosePersonMap.put(position, userBean);
                        }
                    } else {
                        if (mChoosePersonMap.containsKey(position)) {
                            mChoosePersonMap.remove(position);
                        }
                    }
                    if (mChoosePersonCallBack != null) {
                        // The count sent is the map size after the change; for example, ticking a
                        // third row reports 3.
                        mChoosePersonCallBack.refreshChooseNum(mChoosePersonMap.size());
                    }
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView personName;
        CheckBox personCheck;
    }

    public Map<Integer, BLDZContactsUserBean> getChoosePersons() {
        // Returns the live map, not a copy, so later clicks and the select-all methods change what
        // the caller holds.
        return mChoosePersonMap;
    }

    public interface ChoosePersonCallBack {
        public void refreshChooseNum(int choosePersonNum);
    }

    public void openAllSelect() {
        isOpenAllSelect = true;
        mChoosePersonMap.clear();
        // Rebuilds the map with one entry per index. With three contacts the keys are 0, 1 and 2
        // and the callback receives 3.
        for (int i = 0; i < mData.size(); i++) {
            mChoosePersonMap.put(i, mData.get(i));
        }
        if (mChoosePersonCallBack != null) {
            mChoosePersonCallBack.refreshChooseNum(mChoosePersonMap.size());
        }
        notifyDataSetChanged();
    }

    public void closeAllSelect() {
        isOpenAllSelect = false;
        // Empties the selection, so the callback always receives 0 here.
        mChoosePersonMap.clear();
        if (mChoosePersonCallBack != null) {
            mChoosePersonCallBack.refreshChooseNum(mChoosePersonMap.size());
        }
        notifyDataSetChanged();
    }
}
