/*
 * Fills a selection list with branch names taken from BLDZAccountBranchBean entries. The list
 * given to update is kept by reference with no redraw request, so the caller must refresh the view
 * itself once the adapter is attached. Each row uses a tagged holder with one TextView.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.bean.BLDZAccountBranchBean;

import java.util.ArrayList;

/**
 * 在线开户:支行的Adapter
 * 
 * @ClassName: BLDZOpenAccountBranchAdapter
 */
public class BLDZOpenAccountBranchAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Null before the first update, which getCount treats as empty.
     */
    private ArrayList<BLDZAccountBranchBean> mBranchList;

    //构造函数
    public BLDZOpenAccountBranchAdapter(Context context) {
        mContext = context;
    }

    /**
     * @param: @param branchList
     * @return: void
     * @Description: 更新数据
     */
    public void update(ArrayList<BLDZAccountBranchBean> branchList) {
        // Only the reference is swapped; the attached view is not notified.
        mBranchList = branchList;
    }

    @Override
    public int getCount() {
        return (mBranchList != null && mBranchList.size() > 0) ? mBranchList.size() : 0;
    }

    @Override
    public BLDZAccountBranchBean getItem(int position) {
        // Returns null only when the list is null or empty.
        return (mBranchList != null && mBranchList.size() > 0) ? mBranchList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A new LayoutInflater is taken from mContext for each row that has to be inflated.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_select_card, null);
            holder = new ViewHolder();
            holder.tv_select_card = (TextView) convertView.findViewById(R.id.tv_select_card);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Shows the bankname field; reached only for positions that getCount reports.
        holder.tv_select_card.setText(getItem(position).bankname);
        return convertView;
    }

    public static class ViewHolder {
        TextView tv_select_card;
    }
}
