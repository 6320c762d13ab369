/*
 * Shows BLDZMinePinTuanBean entries as rows of the item_bldz_mine_pintuan layout, each with text
 * fields and a set of action buttons whose visibility follows the row's publishStatus. The owner
 * fills the adapter through update, which replaces the whole backing list and asks the list to
 * redraw; the list then calls getCount, getItem and getView for each visible row. Each button
 * click goes to the BLDZRAdapterItemOperate given to the constructor as an integer code plus the
 * row's publishId, and the record button also sends publishStatus. Rows are recycled, and a
 * ViewHolder kept in each row's tag caches the child views.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.bean.BLDZMinePinTuanBean;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;

import java.util.ArrayList;

public class BLDZMinePinTuanAllListAdapter extends BaseAdapter {
    private Activity mContext;
    private final LayoutInflater mInflater;
    /**
     * Owned by the adapter and changed only through update; the reference itself is never
     * reassigned.
     */
    private ArrayList<BLDZMinePinTuanBean> mMinePinTuanList = new ArrayList<BLDZMinePinTuanBean>();

    /**
     * Receives every button action; the constructor does not check it, so a null listener would
     * only fail once a button is clicked.
     */
    private BLDZRAdapterItemOperate mListener;

    public BLDZMinePinTuanAllListAdapter(Activity context,BLDZRAdapterItemOperate listener) {
        this.mContext = context;
        // Created once from the Activity and reused for every row that has to be inflated.
        mInflater = LayoutInflater.from(mContext);
        this.mListener = listener;
    }

    /**
     * Copies the elements into the adapter's own list instead of keeping the caller's list, so
     * later edits to the caller's list show only after the next update. The argument must be
     * non-null because ArrayList.addAll throws on null. notifyDataSetChanged makes the list ask
     * for the count again and rebind the visible rows.
     */
    public void update(ArrayList<BLDZMinePinTuanBean> joinedPinTuanList) {
        mMinePinTuanList.clear();
        mMinePinTuanList.addAll(joinedPinTuanList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The row count is the list size, and 0 when the list is empty.
        return mMinePinTuanList != null && mMinePinTuanList.size() > 0 ? mMinePinTuanList.size() : 0;
    }

    @Override
    public BLDZMinePinTuanBean getItem(int position) {
        // Returns null for an empty list; on a non-empty list, a position outside 0 to size-1
        // makes ArrayList.get throw IndexOutOfBoundsException.
        return mMinePinTuanList != null && mMinePinTuanList.size() > 0 ? mMinePinTuanList.get(position)
                : null;
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids do not stay with an entry across update.
        return position;
    }

    @SuppressLint("SetTextI18n")
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A new row is inflated only when the list has no view to recycle, so each findViewById
        // lookup runs once per inflated view rather than on every bind.
        if (convertView == null) {
            // With a null root, the layout_ attributes on the item layout's root are not resolved
            // against the parent.
            convertView = mInflater.inflate(R.layout.item_bldz_mine_pintuan, null);
            holder = new ViewHolder();
            holder.tv_pintuan_name = convertView.findViewById(R.id.tv_pintuan_name);
            holder.tv_pintuan_status = convertView.findViewById(R.id.tv_pintuan_status);
            holder.tv_brand_name = convertView.findViewById(R.id.tv_brand_name);
            holder.tv_pintuan_number = convertView.findViewById(R.id.tv_pintuan_number);
            holder.tv_chengtuan_number = convertView.findViewById(R.id.tv_chengtuan_number);
            holder.tv_product_price = convertView.findViewById(R.id.tv_product_price);
            holder.tv_joined_number = convertView.findViewById(R.id.tv_joined_number);
            holder.tv_surplus_date = convertView.findViewById(R.id.tv_surplus_date);
            holder.rl_btn_group = convertView.findViewById(R.id.rl_btn_group);
            holder.btn_copy_pintuan = convertView.findViewById(R.id.btn_copy_pintuan);
            holder.btn_cancel_pintuan = convertView.findViewById(R.id.btn_cancel_pintuan);
            holder.btn_delete_pintuan = convertView.findViewById(R.id.btn_delete_pintuan);
            holder.btn_publish_pintuan = convertView.findViewById(R.id.btn_publish_pintuan);
            holder.btn_joined_pintuan_record = convertView.findViewById(R.id.btn_joined_pintuan_record);
            holder.btn_release_money = convertView.findViewById(R.id.btn_release_money);

            // The tag carries the holder to the recycled branch below; every view this adapter
            // returns gets one, so the cast there holds for the rows it is given back.
            convertView.setTag(holder);
        } else{
            holder = (ViewHolder) convertView.getTag();
        }

        // Declared final so the click listeners below can capture the entry bound to this row.
        final BLDZMinePinTuanBean mMinePinTuanBean = getItem(position);
        if (mMinePinTuanBean != null) {
            holder.tv_pintuan_name.setText(mMinePinTuanBean.publishTitle);
            holder.tv_pintuan_status.setText(mMinePinTuanBean.publishStatusDesc);
            holder.tv_brand_name.setText(mMinePinTuanBean.brandName);
            holder.tv_pintuan_number.setText(mMinePinTuanBean.totalQuantity + mMinePinTuanBean.weightUnitDesc);
            holder.tv_chengtuan_number.setText(mMinePinTuanBean.groupQuantity + mMinePinTuanBean.weightUnitDesc);
            // The price is joined to a fixed currency text and the unit; for example, priceList
            // 120 and weightUnitDesc "kg" show "120元/kg".
            holder.tv_product_price.setText(mMinePinTuanBean.priceList + "元/" + mMinePinTuanBean.weightUnitDesc);
            holder.tv_joined_number.setText(mMinePinTuanBean.lockWeight + mMinePinTuanBean.weightUnitDesc);
            holder.tv_surplus_date.setText(mMinePinTuanBean.publishEndDateStr);

            // Button visibility depends on the publish status code
            if("10".equals(mMinePinTuanBean.publishStatus)){
                // Each branch sets all five status-driven buttons: 10 shows publish and delete, 20
                // shows cancel and record, 30 and 40 show only record, 16 shows none, and 11 shows
                // only release money. The copy button is not touched here. Any other status leaves
                // the five buttons as they were: as the layout defines them on a fresh row, or as
                // the previous bind left them on a recycled one.
                holder.btn_publish_pintuan.setVisibility(View.VISIBLE);
                holder.btn_delete_pintuan.setVisibility(View.VISIBLE);
                holder.btn_joined_pintuan_record.setVisibility(View.GONE);
                holder.btn_cancel_pintuan.setVisibility(View.GONE);
                holder.btn_release_money.setVisibility(View.GONE);
            }else if("20".equals(mMinePinTuanBean.publishStatus)){
                holder.btn_release_money.setVisibility(View.GONE);
                holder.btn_publish_pintuan.setVisibility(View.GONE);
                holder.btn_delete_pintuan.setVisibility(View.GONE);
                holder.btn_cancel_pintuan.setVisibility(View.VISIBLE);
                holder.btn_joined_pintuan_record.setVisibility(View.VISIBLE);
            }else if("30".equals(mMinePinTuanBean.publishStatus)){
                holder.btn_release_money.setVisibility(View.GONE);
                holder.btn_publish_pintuan.setVisibility(View.GONE);
                holder.btn_delete_pintuan.setVisibility(View.GONE);
                holder.btn_cancel_pintuan.setVisibility(View.GONE);
                holder.btn_joined_pintuan_record.setVisibility(View.VISIBLE);
            }else if("40".equals(mMinePinTuanBean.publishStatus)){
                holder.btn_release_money.setVisibility(View.GONE);
                holder.btn_publish_pintuan.setVisibility(View.GONE);
                holder.btn_delete_pintuan.setVisibility(View.GONE);
                holder.btn_joined_pintuan_record.setVisibility(View.VISIBLE);
                holder.btn_cancel_pintuan.setVisibility(View.GONE);
            }else if("16".equals(mMinePinTuanBean.publishStatus)){
                holder.btn_release_money.setVisibility(View.GONE);
                holder.btn_publish_pintuan.setVisibility(View.GONE);
                holder.btn_delete_pintuan.setVisibility(View.GONE);
                holder.btn_cancel_pintuan.setVisibility(View.GONE);
                holder.btn_joined_pintuan_record.setVisibility(View.GONE);
            }else if("11".equals(mMinePinTuanBean.publishStatus)){
                holder.btn_release_money.setVisibility(View.VISIBLE);
                holder.btn_publish_pintuan.setVisibility(View.GONE);
                holder.btn_delete_pintuan.setVisibility(View.GONE);
                holder.btn_cancel_pintuan.setVisibility(View.GONE);
                holder.btn_joined_pintuan_record.setVisibility(View.GONE);
            }

            // Listeners are set again on every bind, so a recycled row's buttons act on the entry
            // it now shows and not on the earlier one. Only this button also sends publishStatus.
            holder.btn_joined_pintuan_record.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.opreate(2, mMinePinTuanBean.publishId,mMinePinTuanBean.publishStatus);
                }
            });
            // The other buttons send only publishId, with code 0 for cancel, 4 for copy, 1 for
            // publish, 5 for delete and 6 for release money; what each code does is up to the
            // listener.
            holder.btn_cancel_pintuan.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.opreate(0, mMinePinTuanBean.publishId);
                }
            });
            holder.btn_copy_pintuan.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.opreate(4, mMinePinTuanBean.publishId);
                }
            });
            holder.btn_publish_pintuan.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.opreate(1, mMinePinTuanBean.publishId);
                }
            });
            holder.btn_delete_pintuan.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.opreate(5, mMinePinTuanBean.publishId);
                }
            });

            // Listeners are attached even to buttons hidden above; a GONE button takes no clicks,
            // so they fire only when the status branch made the button visible.
            holder.btn_release_money.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.opreate(6, mMinePinTuanBean.publishId);
                }
            });

        }
        // When getItem returns null, the row is returned with no text or buttons rebound.
        return convertView;
    }

    /**
     * Caches the row's child views so that binding a recycled row needs no lookups.
     */
    static class ViewHolder {
        TextView tv_pintuan_name;
        TextView tv_pintuan_status;
        TextView tv_brand_name;
        TextView tv_pintuan_number;
        TextView tv_chengtuan_number;
        TextView tv_product_price;
        TextView tv_joined_number;
        TextView tv_surplus_date;


        RelativeLayout rl_btn_group;
        Button btn_copy_pintuan;
        Button btn_cancel_pintuan;
        Button btn_delete_pintuan;
        Button btn_publish_pintuan;
        Button btn_joined_pintuan_record;
        Button btn_release_money;
    }

}
