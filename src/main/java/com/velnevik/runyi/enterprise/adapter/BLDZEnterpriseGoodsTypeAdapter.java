/*
 * Backs a list of goods-type names, one string per row. update swaps in a new set of names and
 * refreshes the list. getView reuses recycled rows through a ViewHolder stored in the row's tag.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvolor.R;

import java.util.ArrayList;

public class BLDZEnterpriseGoodsTypeAdapter extends BaseAdapter {
    private Context mContext;
    private final LayoutInflater mLayoutInflater;

    /**
     * Owned by the adapter and never null. update copies entries into it, so later changes to the
     * caller's list do not show here.
     */
    private ArrayList<String> mGoodsTypes = new ArrayList<String>();

    public BLDZEnterpriseGoodsTypeAdapter(Context context) {
        this.mContext = context;
	    mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Clearing before adding replaces the old contents rather than appending. notifyDataSetChanged
     * then makes the list redraw with the new names.
     */
    public void update(ArrayList<String> enterpriseGoodsTypes) {
	    mGoodsTypes.clear();
	    mGoodsTypes.addAll(enterpriseGoodsTypes);
	    notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The field is always initialised, so this is simply the list size, and 0 when it is
        // empty.
        return  mGoodsTypes != null && mGoodsTypes.size() > 0 ? mGoodsTypes.size() : 0;
    }

    @Override
    public String getItem(int position) {
	    return mGoodsTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
	    return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	    ViewHolder holder;
	    // A row is inflated only when there is nothing to recycle. The holder is stored in the
	    // tag, so findViewById runs once per row view, not once per bind.
	    if(convertView == null) {
		    convertView = mLayoutInflater.inflate(R.layout.item_enterprise_goods_type, null);
		    holder = new ViewHolder();
		    holder.tv_goods_type = (TextView) convertView.findViewById(R.id.tv_goods_type);
		    convertView.setTag(holder);
	    } else {
		    holder = (ViewHolder) convertView.getTag();
	    }
	    holder.tv_goods_type.setText(getItem(position));
	    return convertView;
    }

    static class ViewHolder {
	    TextView tv_goods_type;
    }
}
