/*
 * Shows a list of gradient price tiers, each drawn by a ChoiceListItemView that receives the tier
 * and the weight unit text. update copies the given tiers into a list the adapter owns, stores the
 * unit, and redraws.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velnevik.bean.BLDZJoinedPinTuanGradientPriceBean;
import com.velnevik.runyi.enterprise.view.ChoiceListItemView;

import java.util.ArrayList;

/**
 * 梯度价格适配器
 */
public class BLDZJoinedRecordGradientAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    private Context mContext;
    /**
     * Created with the adapter and only ever cleared and refilled, so it is never null and later
     * changes to the caller's list do not show here.
     */
    private ArrayList<BLDZJoinedPinTuanGradientPriceBean> mGradientPrices = new ArrayList<>();
    private String mWeightUnitDesc;

    public BLDZJoinedRecordGradientAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Clear and then addAll copy the entries; a null gradientPrices makes addAll throw a
     * NullPointerException after the list has already been cleared.
     */
    public void update(ArrayList<BLDZJoinedPinTuanGradientPriceBean> gradientPrices, String weightUnitDesc) {
        mWeightUnitDesc = weightUnitDesc;
        mGradientPrices.clear();
        mGradientPrices.addAll(gradientPrices);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mGradientPrices != null && mGradientPrices.size() > 0 ? mGradientPrices.size() : 0;
    }

    @Override
    public BLDZJoinedPinTuanGradientPriceBean getItem(int position) {
        return mGradientPrices != null && mGradientPrices.size() > 0 ? mGradientPrices.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new item view is built on every call and convertView is ignored, so no state carries
        // over between rows.
        ChoiceListItemView choiceListItemView = new ChoiceListItemView(mContext);
        choiceListItemView.setData(mGradientPrices.get(position), mWeightUnitDesc);
        return choiceListItemView;
    }
}
