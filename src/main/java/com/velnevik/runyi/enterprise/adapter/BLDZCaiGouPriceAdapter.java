/*
 * Shows a list of banks as radio rows, with the single selection stored in the isSelect flag of
 * each bean rather than in the adapter. getView binds each row: the checked state from the flag, a
 * logo loaded by Glide from the bank-logo base URL plus bankCode plus ".png", and status text
 * chosen by statusCode. Only rows whose statusCode is "1" stay enabled and get a click listener.
 * Clicking an unselected one sets its flag and clears the flags of every other row, then
 * notifyDataSetChanged redraws the list.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanvolor.R;
import com.bumptech.glide.Glide;
import com.velnevik.bean.BLDZSubmitOrderBean;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.util.BLDZConfigUtil;
import com.velnevik.util.BLDZFormattingUtil;

import java.util.List;

public class BLDZCaiGouPriceAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The adapter writes isSelect into these beans, so the caller reads the chosen bank back from
     * the same list.
     */
    private List<BLDZSubmitOrderBean.BankInfo> dataList;

    public BLDZCaiGouPriceAdapter(Context context, List<BLDZSubmitOrderBean.BankInfo> dataList) {
        mContext = context;
        this.dataList = dataList;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list instead of failing.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList == null ? null : dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The holder is created only when a row is inflated; both paths then read it back from
            // the tag below.
            convertView = mInflater.inflate(R.layout.bldz_price_bank_item, null);
            ViewHold viewHold = new ViewHold();
            viewHold.selectCb = (RadioButton) convertView.findViewById(R.id.bldz_price_bank_select);
            viewHold.bankLogoIv = (ImageView) convertView.findViewById(R.id.bldz_price_bank_logo_iv);
            viewHold.bankStatusTv = (TextView) convertView.findViewById(R.id.bldz_price_bank_status_tv);
            convertView.setTag(viewHold);
        }
        ViewHold viewHold = (ViewHold) convertView.getTag();
        BLDZSubmitOrderBean.BankInfo bankInfo = dataList.get(position);
        viewHold.selectCb.setChecked(bankInfo.isSelect);
        viewHold.selectCb.setBackgroundResource(BLDZStyleUtil.getRadioButtonResource());
        // Enabled is reset before the status checks, because a recycled row may have been disabled
        // at its earlier position.
        viewHold.selectCb.setEnabled(true);

        // Any status other than "1", including a null status, leaves the radio disabled.
        if(!TextUtils.equals("1",bankInfo.statusCode)){
            viewHold.selectCb.setEnabled(false);
        }

        // The text "null" is treated as a missing code, the same as an empty or null one.
        if(!TextUtils.isEmpty(bankInfo.bankCode) && !TextUtils.equals("null",bankInfo.bankCode)){
            String url = BLDZConfigUtil.getInst().getBankLogoPictureUrl()+bankInfo.bankCode+".png";
            // The logo is sized from 100 by 22 dp converted to pixels and scaled to fit within
            // that box.
            Glide.with(mContext).load(url)
                    .override(DisplayUtil.dip2px(mContext,100), DisplayUtil.dip2px(mContext,22)).fitCenter()
                    .into(viewHold.bankLogoIv);
        } else {
            // Loading a null model stops a recycled ImageView from keeping the previous bank's
            // logo.
            Glide.with(mContext).load((String) null).into(viewHold.bankLogoIv);
        }

        // The status text is cleared first, so rows whose status is neither "0" nor "1", or that
        // have no usable text, show nothing.
        viewHold.bankStatusTv.setText("");
        if ("0".equals(bankInfo.statusCode)) {
            //禁用
            viewHold.selectCb.setEnabled(false);
            if(!TextUtils.isEmpty(bankInfo.statusDoc) && !TextUtils.equals("null",bankInfo.statusDoc)){
                viewHold.bankStatusTv.setText("("+bankInfo.statusDoc+")");
            }
        } else if ("1".equals(bankInfo.statusCode)) {
            //正常启用
            viewHold.selectCb.setEnabled(true);
            if(!TextUtils.isEmpty(bankInfo.usablePrice) && !TextUtils.equals("null",bankInfo.usablePrice)){
                // The usable amount is shown in brackets with a remaining label and passes through
                // insertComma with 2 as its second argument; an empty or "null" amount shows
                // nothing.
                viewHold.bankStatusTv.setText("(剩余"+ BLDZFormattingUtil.insertComma(bankInfo.usablePrice,2)+"元)");
            }
            // Rows with other statuses may keep a listener from a recycled view, but they are
            // disabled, so it does not fire.
            viewHold.selectCb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the row that is already selected returns early and skips a redraw.
                    if(dataList.get(position).isSelect){
                        return;
                    }
                    // Example with three banks and a click on index 2: the flags become false,
                    // false, true, so exactly one row is checked.
                    for (int i = 0; i < dataList.size(); i++) {
                        dataList.get(i).isSelect = position == i;
                    }
                    //刷新
                    BLDZCaiGouPriceAdapter.this.notifyDataSetChanged();
                }
            });
        }
        return convertView;
    }

    static class ViewHold {
        RadioButton selectCb;
        ImageView bankLogoIv;
        TextView bankStatusTv;
    }
}
