/*
 * Fills a selection list with the short names of PubSbank bank entries. update stores the caller's
 * list by reference and does not notify, so new data appears only if update runs before the
 * adapter is attached or the caller triggers a refresh. getView reuses rows through a tagged
 * holder that has one TextView.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.bean.BLDZAccountBankAndProvinceBean;

import java.util.ArrayList;

/**
 * 在线开户:开户银行的Adapter
 * 
 * @ClassName: BLDZOpenAccountBankAdapter
 */
public class BLDZOpenAccountBankAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Null until update is called; getCount then reports 0.
     */
    private ArrayList<BLDZAccountBankAndProvinceBean.PubSbank> mBanks;

    //构造函数
    public BLDZOpenAccountBankAdapter(Context context) {
        // No inflater is cached; getView creates one from mContext whenever it inflates a row.
        mContext = context;
    }

    /**
     * @param: @param banks
     * @return: void
     * @Description: 更新数据
     */
    public void update(ArrayList<BLDZAccountBankAndProvinceBean.PubSbank > banks) {
        // Replaces the reference only, with no notifyDataSetChanged.
        mBanks = banks;
    }

    @Override
    public int getCount() {
        return (mBanks != null && mBanks.size() > 0) ? mBanks.size() : 0;
    }

    @Override
    public BLDZAccountBankAndProvinceBean.PubSbank getItem(int position) {
        return (mBanks != null && mBanks.size() > 0) ? mBanks.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Shares item_select_card with the other opening-account selection adapters.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_select_card, null);
            holder = new ViewHolder();
            holder.tv_select_card = (TextView) convertView.findViewById(R.id.tv_select_card);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // getItem is null only for an empty list, and getView is not asked for rows then.
        holder.tv_select_card.setText(getItem(position).bankShortName);


        return convertView;
    }

    public static class ViewHolder {
        TextView tv_select_card;
    }
}
