/*
 * Shows a list of strings with a selection icon on each row, where addSelect toggles an entry in
 * or out of selectData by value. Because selection is stored by string, not by position, duplicate
 * strings are selected or cleared together. showExtra reports whether the last entry is selected.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvolor.R;

import java.util.ArrayList;
import java.util.List;

public class BldzFreedBlackAdapter extends BaseAdapter {

    private List<String> mData;
    private Context mContext;
    public List<String> selectData = new ArrayList<>();

    public BldzFreedBlackAdapter(Context c, List<String> data) {
        mContext = c;
        mData = data;
    }

    public void addSelect(int pisition) {
        // Positions at or past the end of the list are ignored, and nothing is redrawn.
        if (pisition < mData.size()) {
            if (selectData.contains(mData.get(pisition))) {
                selectData.remove(mData.get(pisition));
            } else {
                selectData.add(mData.get(pisition));
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mData == null || mData.size() == 0 ? 0 : mData.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.bldz_freedblack_item, null);
        }
        ImageView imageView = view.findViewById(R.id.select);
        if (!selectData.contains(mData.get(i))) {
            imageView.setBackgroundResource(R.drawable.bldz_seletion_goods_cancle);
        } else {
            imageView.setBackgroundResource(R.drawable.bldz_intenion_select_trade);
        }
        TextView desc = view.findViewById(R.id.desc);
        desc.setText(mData.get(i));
        return view;
    }

    public boolean showExtra() {
        // Needs at least one entry; an empty list makes the index -1 and throws.
        return selectData.contains(mData.get(mData.size() - 1));
    }
}
