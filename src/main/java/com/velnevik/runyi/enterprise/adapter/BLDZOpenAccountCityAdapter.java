/*
 * Fills a selection list with city area names from BLDZAccountCityBean entries. update shares the
 * caller's list and sends no change notice, so the view picks it up only on its next refresh. Rows
 * are recycled through a holder stored as the view tag.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.bean.BLDZAccountCityBean;

import java.util.ArrayList;

/**
 * 在线开户:市的Adapter
 * 
 * @ClassName: BLDZOpenAccountCityAdapter
 */
public class BLDZOpenAccountCityAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Stays null until update; getCount and getItem both check for that.
     */
    private ArrayList<BLDZAccountCityBean> mCityList;

    //构造函数
    public BLDZOpenAccountCityAdapter(Context context) {
        mContext = context;
    }

    /**
     * @param: @param cityList
     * @return: void
     * @Description: 更新数据
     */
    public void update(ArrayList<BLDZAccountCityBean> cityList) {
        // No notifyDataSetChanged here, so the caller must refresh the list view.
        mCityList = cityList;
    }

    @Override
    public int getCount() {
        return (mCityList != null && mCityList.size() > 0) ? mCityList.size() : 0;
    }

    @Override
    public BLDZAccountCityBean getItem(int position) {
        // A position outside a non-empty list throws.
        return (mCityList != null && mCityList.size() > 0) ? mCityList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The layout is the same one the bank, branch and province adapters use.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_select_card, null);
            holder = new ViewHolder();
            holder.tv_select_card = (TextView) convertView.findViewById(R.id.tv_select_card);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the cityAreaname field is displayed.
        holder.tv_select_card.setText(getItem(position).cityAreaname);


        return convertView;
    }

    public static class ViewHolder {
        TextView tv_select_card;
    }
}
