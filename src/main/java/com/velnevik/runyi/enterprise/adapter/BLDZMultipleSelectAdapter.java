/*
 * Backs a list of titled rows, each with a checkbox that mirrors a flag on its bean. Rows reuse
 * their views through a holder kept in the view's tag. Tapping a row's layout flips that bean's
 * flag and redraws the list. Callers read the selections back from the same list they passed in.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.bean.BLDZMultipleSelectBean;

import java.util.ArrayList;

public class BLDZMultipleSelectAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Kept by reference, so flag changes made here show up in the caller's list and in
     * getDataList.
     */
    private ArrayList<BLDZMultipleSelectBean> dataList;

    public BLDZMultipleSelectAdapter(Context context, ArrayList<BLDZMultipleSelectBean> dataList) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHold hold;
        // Only new rows look up their child views; recycled rows take their holder from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.bldz_multiple_select_item, null);
            hold = new ViewHold();
            hold.title = (TextView) convertView.findViewById(R.id.icry_multiple_select_title_tv);
            hold.selectCb = (CheckBox) convertView.findViewById(R.id.icry_multiple_select_cb);
            hold.selectLayout = (RelativeLayout)convertView.findViewById(R.id.icry_multiple_select_layout);

            convertView.setTag(hold);
        } else {
            hold = (ViewHold) convertView.getTag();
        }
        final BLDZMultipleSelectBean bean = dataList.get(position);
        hold.title.setText(bean.title);
        // Set on every bind because a recycled checkbox still shows the previous row's state.
        hold.selectCb.setChecked(bean.isSelect);

        // The listener is replaced on each bind, so it always refers to the current position and
        // bean.
        hold.selectLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The new flag is the inverse of what the box shows. For example, an unchecked box
                // sets isSelect to true, and the redraw then checks the box from the bean.
                bean.isSelect = !hold.selectCb.isChecked();
                dataList.set(position, bean);
                notifyDataSetChanged();
            }
        });


        return convertView;
    }

    public ArrayList<BLDZMultipleSelectBean> getDataList() {
        return this.dataList;
    }

    class ViewHold {
        TextView title;
        CheckBox selectCb;
        RelativeLayout selectLayout;
    }

}
