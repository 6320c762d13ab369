/*
 * Shows a user's offers in an auction as list rows: offered price, offered quantity, dealt
 * quantity, offer time and a dealt or not-dealt icon. The unit text is shared by all rows and set
 * through setQuantityUnitVal, so it should be set before the list is shown, otherwise each row
 * prints null in its place. The list passed in is kept by reference and null counts as empty.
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
import com.velnevik.bean.BLDZBiddingUserOfferListBean;
import com.velnevik.util.BLDZFormattingUtil;
import com.velnevik.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class BLDZEbiddingUserOfferListItemAdapter extends BaseAdapter{


    private List<BLDZBiddingUserOfferListBean> dataList = new ArrayList<BLDZBiddingUserOfferListBean>();

    private Context mContext;
    private LayoutInflater mInflater;


    /**
     * Only stores the unit; rows already on screen pick it up on their next getView.
     */
    public void setQuantityUnitVal(String quantityUnitVal) {
        this.quantityUnitVal = quantityUnitVal;
    }

    private String quantityUnitVal;

    public BLDZEbiddingUserOfferListItemAdapter(Context context, List<BLDZBiddingUserOfferListBean> mbeans) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        dataList = mbeans;
    }

    public void setPagecount(){

    }

    @Override
    public int getCount() {
        return this.dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.dataList == null ? null : dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final BLDZBiddingUserOfferListBean item = this.dataList.get(position);
        ViewHolder hold = null;
        // The inflated row is tagged with its holder so recycled rows skip the findViewById
        // lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.bldz_ebidding_user_offeritem, null);
            hold = new ViewHolder(convertView);
            convertView.setTag(hold);
        }
        else {
            hold = (ViewHolder) convertView.getTag();
        }
        // The three numbers are formatted through BLDZFormattingUtil.formatterNumberBidding and
        // then get the shared unit appended.
        hold.mBldzBiddingConfirmPriceTv.setText("出价："+ BLDZFormattingUtil.formatterNumberBidding(item.confirmPrice)+"元/"+quantityUnitVal);//出价
        hold.mBldzBiddingConfirmQuantityTv.setText("数量:"+ BLDZFormattingUtil.formatterNumberBidding(item.confirmQuantity)+" "+quantityUnitVal); //数量
        hold.mBldzBiddingDealQuantityTv.setText("成交: "+BLDZFormattingUtil.formatterNumberBidding(item.dealQuantity)+" "+quantityUnitVal);//成交
        // confirmTime must be a numeric string, since Long.valueOf throws on null or other text.
        hold.mBldzBiddingConfirmtimeTv.setText(DateUtil.convertLongToTime(Long.valueOf(item.confirmTime)));//时间
        // Any dealt quantity above zero counts as dealt, and dealQuantity must also parse as a
        // number. Both branches set the image, so a recycled row never keeps the previous item's
        // icon.
        if(Double.valueOf(item.dealQuantity)>0){ //已成交
            hold.mBldzBiddingIsdealImage.setImageResource(R.drawable.bldz_bidding_okcircle);
        }else{
            hold.mBldzBiddingIsdealImage.setImageResource(R.drawable.bldz_bidding_cancelcircle);
        }
        return convertView;
    }
    class ViewHolder {
        public View rootView;
        public ImageView mBldzBiddingIsdealImage;
        public TextView mBldzBiddingConfirmtimeTv;
        public TextView mBldzBiddingConfirmPriceTv;
        public TextView mBldzBiddingConfirmQuantityTv;
        public TextView mBldzBiddingDealQuantityTv;
        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.mBldzBiddingIsdealImage =  (ImageView)rootView.findViewById(R.id.bldz_bidding_isdeal_image);
            this.mBldzBiddingConfirmtimeTv =  (TextView)rootView.findViewById(R.id.bldz_bidding_confirmtime_tv);
            this.mBldzBiddingConfirmPriceTv =  (TextView)rootView.findViewById(R.id.bldz_bidding_confirmPrice_tv);
            this.mBldzBiddingConfirmQuantityTv =  (TextView)rootView.findViewById(R.id.bldz_bidding_confirmQuantity_tv);
            this.mBldzBiddingDealQuantityTv =  (TextView)rootView.findViewById(R.id.bldz_bidding_dealQuantity_tv);
        }
    }


}
