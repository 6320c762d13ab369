/*
 * Shows delivery addresses in a list, one row per BLDZDeliveryAddressItem, with the name, contact,
 * joined address and phone. The public IsTrue flag switches every row between a normal and an edit
 * look. In edit mode the delete area is shown, and a tap on it reports the row position to the
 * BLDZRAdapterItemOperate listener.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.bean.BLDZDeliveryAddressItem;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;

import java.util.ArrayList;
import java.util.List;

public class BLDZRDeliveryAddressAdapter extends BaseAdapter {
    private Context context;
    private List<BLDZDeliveryAddressItem> list = new ArrayList<>();
    /**
     * Read on each getView, so after changing it the owner must call notifyDataSetChanged for rows
     * already on screen to follow.
     */
    public boolean IsTrue = false;
    private BLDZRAdapterItemOperate mListener;

    public BLDZRDeliveryAddressAdapter(Context context, List<BLDZDeliveryAddressItem> myList,BLDZRAdapterItemOperate listener) {
        this.context = context;
        this.list = myList;
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        Log.i("getView", IsTrue + "");
        View views;
        BLDZDeliveryAddressItem item = list.get(position);
        // Reuses the given row when there is one. No holder is stored, so the child views are
        // looked up again on every call.
        if (view == null) {
            views = LayoutInflater.from(context).inflate(R.layout.bldz_delivery_address_item, null);
        } else {
            views = view;
        }
        LinearLayout delete = (LinearLayout) views.findViewById(R.id.bldz_delivery_address_item_delete_layout);
        ImageView right = (ImageView) views.findViewById(R.id.bldz_delivery_address_item_storeiv);
        TextView storename = (TextView) views.findViewById(R.id.bldz_delivery_address_item_storename);
        TextView storeuser = (TextView) views.findViewById(R.id.bldz_delivery_address_item_storeuser);
        TextView storeaddress = (TextView) views.findViewById(R.id.bldz_delivery_address_item_storeaddress);
        TextView storetel = (TextView) views.findViewById(R.id.bldz_delivery_address_item_storetel);
        // Outside edit mode the delete area is removed from the layout, but the right icon is only
        // hidden and keeps its space.
        if (IsTrue) {
            delete.setVisibility(View.VISIBLE);
            right.setVisibility(View.VISIBLE);
        } else {
            delete.setVisibility(View.GONE);
            right.setVisibility(View.INVISIBLE);
        }
        // Set on every bind, so a reused row reports its current position rather than an old one.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener!=null){
                    mListener.opreate(position);
                }
            }
        });
        storename.setText(item.getDeliveryName());
        storeuser.setText(item.getContactName());//联系人
        // Null or empty parts become "", so province "A", city null, area "C" and address "D" give
        // "ACD", with no separators.
        String provice  = TextUtils.isEmpty(item.getProvince())?"":item.getProvince();
        String city =  TextUtils.isEmpty(item.getCity())?"":item.getCity();
        String area =  TextUtils.isEmpty(item.getArea())?"":item.getArea();
        storeaddress.setText(provice+ city +area+
                (TextUtils.isEmpty(item.getAddress()) ? "" : item.getAddress()));
        storetel.setText(item.getContactTel());//电话

        return views;
    }

}
