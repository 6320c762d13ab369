/*
 * Lists fund account balances, one row per entry, and opens a transaction-detail screen for a
 * row's bank type when its detail text is tapped. The list given to the constructor or to
 * setDataList is held by reference. getView inflates a row and tags it with a ViewHold on first
 * use, then always reads the holder back from the tag. It fills the bank image and the available
 * and frozen amounts, then installs a click listener that captures that row's bank type.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvolor.R;
import com.lanvolor.bulk.workbench.entity.MyFoundsEntity;
import com.velnevik.runyi.enterprise.activity.myfunds.BLDZFundsTransDetailActivity;

import java.util.List;

public class BLDZMyfundsAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * May be null; getCount treats null as an empty list.
     */
    private List<MyFoundsEntity.DataBean> dataList;

    public BLDZMyfundsAdapter(Context context, List<MyFoundsEntity.DataBean> data) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        dataList = data;
    }
    /**
     * Replaces the reference and then asks for a redraw.
     */
    public void setDataList(List<MyFoundsEntity.DataBean> data){
        this.dataList = data;

        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return (dataList == null) ? 0 : dataList.size();
    }

    @Override
    public MyFoundsEntity.DataBean getItem(int position) {
        // No bounds check: a position outside the list throws.
        return (dataList == null) ? null : dataList.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.bldz_myfunds_item, null);
            ViewHold hold = new ViewHold();
            hold.mBankimg = convertView.findViewById(R.id.bldz_myfunds_item_iv);
            hold.mUsable = convertView.findViewById(R.id.bldz_myfunds_balance_tv);
            hold.mFrost = convertView.findViewById(R.id.bldz_myfunds_frost_tv);
            hold.mDetail = convertView.findViewById(R.id.bldz_myfunds_item_detail_tv);

            hold.mBankimgCcb = convertView.findViewById(R.id.bldz_myfunds_item_bank);
            hold.mDetailCcb = convertView.findViewById(R.id.bldz_myfunds_item_detail_tv_ccb);
            hold.mFrostCcb = convertView.findViewById(R.id.bldz_myfunds_frost_tv_ccb);
            hold.mUsableCcb = convertView.findViewById(R.id.bldz_myfunds_balance_tv_ccb);

            convertView.setTag(hold);
        }

        // Read from the tag in both cases, so a new holder is fetched the same way as a recycled
        // one.
        ViewHold hold = (ViewHold) convertView.getTag();
        // Read directly from dataList. The AdapterView asks only for positions below getCount,
        // which is 0 when dataList is null.
        MyFoundsEntity.DataBean myFundsBean = dataList.get(position);
        final String type = myFundsBean.getBankType();
        // String.valueOf does not pad the amount, e.g. 1234.5 shows as "1234.5", not "1234.50".
        String usable = String.valueOf(myFundsBean.getAvailableBalance());
        String frost = String.valueOf(myFundsBean.getFrozenAmount());

        // The null check comes first so equals is never called on null. The later comparison
        // ignores case, so "b001" matches as well.
        if(type!=null&&!type.equals("")){
            if(type.equalsIgnoreCase("B001")){
                hold.mBankimg.setImageResource(R.drawable.bldz_pinganyinhang);
            }else{
                hold.mBankimg.setImageResource(R.drawable.bldz_pinganyinhang);
            }
        }

        // "0.00" is shown when the text is null or empty.
        if(usable==null||usable.equals("")){
            hold.mUsable.setText("0.00");
        }else{
            hold.mUsable.setText(usable);
        }

        if(frost==null||frost.equals("")){
            hold.mFrost.setText("0.00");
        }else{
            hold.mFrost.setText(frost);
        }

        // A new listener is set on every bind and replaces the old one on a recycled row, so a tap
        // always uses the current row's type.
        hold.mDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The extra may be null when the entry has no bank type.
                intent.putExtra("bankType", type);
                // mContext should be an Activity. Starting an activity from a non-Activity context
                // without FLAG_ACTIVITY_NEW_TASK throws AndroidRuntimeException.
                intent.setClass(mContext, BLDZFundsTransDetailActivity.class);
                mContext.startActivity(intent);
            }
        });


        return convertView;
    }

    /**
     * Not static, so each holder keeps a reference to its adapter.
     */
    class ViewHold {
        ImageView mBankimg;
        TextView mUsable;
        TextView mFrost;
        TextView mDetail;

        ImageView mBankimgCcb;
        TextView mUsableCcb;
        TextView mFrostCcb;
        TextView mDetailCcb;

    }
}
