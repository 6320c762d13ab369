/*
 * Fills a list of bank accounts for bidding, one row per BankAccountEntity from the list given to
 * the constructor. Each row shows a bank logo fetched with Glide from a URL built from the bank
 * code, a bank name picked from a fixed set of codes, and an opening status taken from the status
 * code. Row views are recycled through a ViewHolder kept in the view's tag.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvolor.R;
import com.lanvolor.bulk.business.entity.BankAccountEntity;
import com.bumptech.glide.Glide;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.util.BLDZConfigUtil;

import java.util.ArrayList;
import java.util.List;

public class BiddingBankListAdapter extends BaseAdapter {

    private String quantityUnitVal;
    public void setQuantityUnitVal(String quantityUnitVal) {
        this.quantityUnitVal = quantityUnitVal;
    }


    private List<BankAccountEntity> dataList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mInflater;

    public BiddingBankListAdapter(Context context, List<BankAccountEntity> list) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.dataList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows.
        return this.dataList == null ? 0 : this.dataList.size();

    }

    @Override
    public Object getItem(int position) {
        return this.dataList == null ? null : this.dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The list is read directly here, so this relies on getCount having reported this position
        // from a non-null list.
        final BankAccountEntity item = this.dataList.get(position);
        ViewHolder hold = null;
        if (convertView == null) {
            convertView = this.mInflater.inflate(R.layout.bldz_ebidding_user_bankitem, null);
            hold = new ViewHolder(convertView);
            convertView.setTag(hold);

        } else {
            hold = (ViewHolder) convertView.getTag();
        }

        // The literal string "null" is treated like an empty code. In both cases no logo is
        // loaded, and the image is cleared.
        if(!TextUtils.isEmpty(item.bankCode) && !TextUtils.equals("null",item.bankCode)){
            // The URL is the configured prefix plus the code plus ".png", so code "B001" ends in
            // "B001.png"; the image is resized to 100 by 22 dp and center-cropped.
            String url = BLDZConfigUtil.getInst().getBankLogoPictureUrl()+item.bankCode+".png";
            Glide.with(mContext).load(url)
                    .override(DisplayUtil.dip2px(mContext, 100), DisplayUtil.dip2px(mContext, 22))
                    .centerCrop().into(hold.bldz_bidding_bank_image);
        } else {
            // Loading a null source clears any logo that a recycled row was still showing.
            Glide.with(mContext).load((String) null).into(hold.bldz_bidding_bank_image);
        }


        // A null code is switched on as an empty string, because switching on a null String throws
        // a NullPointerException.
        switch(item.bankCode == null ? "" : item.bankCode){
            // Only the listed codes set a name. Other codes clear the name text.
            case "B001":
                hold.bldz_bidding_bank_name_tv.setText("平安银行");
                break;
            case "B002" :
                hold.bldz_bidding_bank_name_tv.setText("建设银行");
                break;
                default:
                hold.bldz_bidding_bank_name_tv.setText("");
                break;
        }

        // statusCode must not be null here, since a String switch throws on null. Codes "1" and
        // "0" set a status message and echo the code; any other value changes neither text.
        switch(item.statusCode){
            case "1":
                hold.bldz_bidding_bank_status_tv.setText("您已开通");
                hold.bldz_bidding_status_code_tv.setText(item.statusCode);
                break;
            case "0":
                hold.bldz_bidding_bank_status_tv.setText("未开通或本场竞价不可用");
                hold.bldz_bidding_status_code_tv.setText(item.statusCode);
                break;
            default:
                break;
        }

        return convertView;
    }

    /**
     * Holds the row's child views, looked up once when the row is inflated.
     */
    public static class ViewHolder {
        public View rootView;
        public ImageView bldz_bidding_bank_image;
        public TextView bldz_bidding_bank_name_tv;
        public TextView bldz_bidding_bank_status_tv;
        public TextView bldz_bidding_bankcode_tv;
        public TextView bldz_bidding_status_code_tv;


        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.bldz_bidding_bank_image = rootView.findViewById(R.id.bldz_bidding_bank_image);
            this.bldz_bidding_bank_name_tv = rootView.findViewById(R.id.bldz_bidding_bank_name_tv);
            this.bldz_bidding_bank_status_tv = rootView.findViewById(R.id.bldz_bidding_bank_status_tv);
            this.bldz_bidding_bankcode_tv = rootView.findViewById(R.id.bldz_bidding_bankcode_tv);
            this.bldz_bidding_status_code_tv = rootView.findViewById(R.id.bldz_bidding_status_code_tv);

        }

    }
}
