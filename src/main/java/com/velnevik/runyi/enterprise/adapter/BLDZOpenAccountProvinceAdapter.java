/*
 * Fills a selection list with province node names from PubNode entries. update keeps the caller's
 * list by reference and does not notify, so the caller refreshes the view or calls update before
 * attaching the adapter. getView recycles rows through a tagged holder with one TextView.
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
 * 在线开户:省的Adapter
 * 
 * @ClassName: BLDZOpenAccountProvinceAdapter
 */
public class BLDZOpenAccountProvinceAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Null until update; a null list counts as zero rows.
     */
    private ArrayList<BLDZAccountBankAndProvinceBean.PubNode> mProvinceList;

    //构造函数
    public BLDZOpenAccountProvinceAdapter(Context context) {
        mContext = context;
    }

    /**
     * @param: @param provinceList
     * @return: void
     * @Description: 更新数据
     */
    public void update(ArrayList<BLDZAccountBankAndProvinceBean.PubNode> provinceList) {
        // Stores the reference without asking the view to redraw.
        mProvinceList = provinceList;
    }

    @Override
    public int getCount() {
        return (mProvinceList != null && mProvinceList.size() > 0) ? mProvinceList.size() : 0;
    }

    @Override
    public BLDZAccountBankAndProvinceBean.PubNode getItem(int position) {
        // Null for a null or empty list; otherwise an out-of-range position throws.
        return (mProvinceList != null && mProvinceList.size() > 0) ? mProvinceList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The inflater comes from mContext each time, since none is cached.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_select_card, null);
            holder = new ViewHolder();
            holder.tv_select_card = (TextView) convertView.findViewById(R.id.tv_select_card);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Shows nodeNodename, read through getItem for a position that getCount allows.
        holder.tv_select_card.setText(getItem(position).nodeNodename);


        return convertView;
    }

    public static class ViewHolder {
        TextView tv_select_card;
    }
}
