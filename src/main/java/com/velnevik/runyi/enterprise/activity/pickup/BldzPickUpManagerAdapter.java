/*
 * Shows a list of pick-up bills, binding each DataBean in mData to a reused row whose views are
 * cached in a ViewHold kept in the row's tag. The bill type label comes from Ext1. The action
 * buttons come from bill status, alive flag and whether the viewer is the seller. Because rows are
 * reused, each bind sets every changed view's text and visibility again. Button taps pass the
 * row's DataBean to the operateListener given through setListener: tvDetails calls delete and
 * tvConfirm calls operate. Tapping the detail area opens BldzPickUpDetailActivity in preview mode.
 */
package com.velnevik.runyi.enterprise.activity.pickup;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.icolleague2.utils.DateUtil;

import java.util.List;

public class BldzPickUpManagerAdapter extends BaseAdapter {

    private Context context;
    private List<BldzPickUpOrderManagerBean.DataBean> mData;
    /**
     * Chooses which side's buttons appear: seller rows get the arrival and payment actions, buyer
     * rows get bill confirm, actual weight and void.
     */
    private boolean isSeller;
    public BldzPickUpManagerAdapter(BldzPickUpManagerActivity act, List<BldzPickUpOrderManagerBean.DataBean> data,boolean isSeller) {
        this.context = act;
        this.mData = data;
        this.isSeller = isSeller;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Rows read their bean straight from mData by position, so no item object or stable ID is
     * exposed here.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    private   operateListener listener;

    public void setListener(operateListener listener){
        this.listener = listener;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated and its views looked up once; a reused row gets the same ViewHold
        // back from its tag.
        ViewHold hold = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.bldz_mineorder_item, null);
            hold = new ViewHold();
            hold.itemLayout = (LinearLayout) convertView.findViewById(R.id.icry_item_layout);
            hold.jumpDetail = (LinearLayout) convertView.findViewById(R.id.jump_detail);

            hold.button_groups = (LinearLayout) convertView.findViewById(R.id.button_groups);
            hold.orderNo = (TextView) convertView.findViewById(R.id.icry_mineorder_orderno_tv);

            hold.state = (TextView) convertView.findViewById(R.id.icry_mineorder_orderstate_tv);

            hold.producatName = (TextView) convertView.findViewById(R.id.icry_mineorder_producat_tv);

            hold.company = (TextView) convertView.findViewById(R.id.icry_brand_tv);

            hold.delivery = (TextView) convertView.findViewById(R.id.icry_type_tv);

            hold.price = (TextView) convertView.findViewById(R.id.icry_producingarea_tv);

            hold.orderDate = (TextView) convertView.findViewById(R.id.icry_shipto_tv);

            hold.total = (TextView) convertView.findViewById(R.id.icry_summation_total_tv);

            hold.totalprice = (TextView) convertView.findViewById(R.id.icry_summation_price_tv);

            hold.tvProduct = (TextView) convertView.findViewById(R.id.icry_mineorder_deliverytype_tv);
            hold.tvMode = (TextView) convertView.findViewById(R.id.bldz_mineorder_ordermode_tv);

            hold.tvDetails = (TextView)convertView.findViewById(R.id.tv_todo_confirm);
            hold.tvConfirm = (TextView)convertView.findViewById(R.id.tv_look_details);
            convertView.setTag(hold);
        } else {
            hold = (ViewHold) convertView.getTag();
        }
        hold.total.setVisibility(View.GONE);
        // Reset on every bind so tvConfirm keeps the same color whichever row last used this view.
        hold.tvConfirm.setBackgroundColor(Color.parseColor("#0c55fb"));
        // Ext1 picks the bill type label from "10", "20" and "30". Any other value clears tvMode,
        // so a reused row does not keep the earlier label.
        if ("10".equalsIgnoreCase(mData.get(position).getExt1())){
            hold.tvMode.setText("提货单");
            hold.tvMode.setBackgroundColor(Color.parseColor("#21a3ff"));
        }else if ("20".equalsIgnoreCase(mData.get(position).getExt1())){
            hold.tvMode.setText("发货单");
            hold.tvMode.setBackgroundColor(Color.parseColor("#95b828"));
        }else if ("30".equalsIgnoreCase(mData.get(position).getExt1())){
            hold.tvMode.setText("过户单");
            hold.tvMode.setBackgroundColor(Color.parseColor("#ff7200"));
        }else {
            hold.tvMode.setText("");
            hold.tvMode.setBackgroundColor(Color.TRANSPARENT);
        }

        // Status "20" and "16" show tvConfirm only to the seller, and "10" and "15" only to the
        // buyer; an alive flag of "0" or any other status hides it. For example, status "16" with
        // alive flag "1" and isSeller true shows 支付货款.
        if ("20".equals(mData.get(position).getBillStatus())&&!"0".equals(mData.get(position).getAliveFlag())){
            if (!isSeller){
                hold.tvConfirm.setVisibility(View.GONE);
            }else {
                hold.tvConfirm.setText("到货确认");
                hold.tvConfirm.setVisibility(View.VISIBLE);
            }
        }else if ("16".equals(mData.get(position).getBillStatus())&&!"0".equals(mData.get(position).getAliveFlag())) {
            if (!isSeller){
                hold.tvConfirm.setVisibility(View.GONE);
            }else{
                hold.tvConfirm.setText("支付货款");
                hold.tvConfirm.setVisibility(View.VISIBLE);
            }
        }else if ("10".equals(mData.get(position).getBillStatus())&&!"0".equals(mData.get(position).getAliveFlag())) {
            if (isSeller){
                hold.tvConfirm.setVisibility(View.GONE);
            }else {
                hold.tvConfirm.setText("提单确认");
                hold.tvConfirm.setVisibility(View.VISIBLE);
            }
        }else if ("15".equals(mData.get(position).getBillStatus())&&!"0".equals(mData.get(position).getAliveFlag())) {
            if (isSeller){
                hold.tvConfirm.setVisibility(View.GONE);
            }else {
                hold.tvConfirm.setText("维护实提量");
                hold.tvConfirm.setVisibility(View.VISIBLE);
            }
        }else {
            hold.tvConfirm.setVisibility(View.GONE);
        }
        // The void button shows only for a buyer on a live status "10" bill, so that row shows
        // both 提单确认 and 作废.
        if (!isSeller&&"10".equals(mData.get(position).getBillStatus())&&!"0".equals(mData.get(position).getAliveFlag())) {
            hold.tvDetails.setBackgroundColor(Color.parseColor("#0c55fb"));
            hold.tvDetails.setVisibility(View.VISIBLE);
            hold.tvDetails.setText("作废");
        }else {
            hold.tvDetails.setVisibility(View.GONE);
        }
        // Both click handlers are set again on every bind so a reused row reports the bean at its
        // current position rather than an earlier one.
        hold.tvDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.delete(mData.get(position));
            }
        });
        hold.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener!=null){
                    listener.operate(mData.get(position));
                }
            }
        });

        hold.orderNo.setText(mData.get(position).getBillNo());
        hold.state.setText(mData.get(position).getBillStatusDesc());
        // Expects getBillDList to hold at least one entry; the product name and warehouse are read
        // from its first element.
        hold.producatName.setText("品名:" + mData.get(position).getBillDList().get(0).getProductName());
        // getBillDate must be a numeric string; it is parsed to a long and formatted by DateUtil
        // as yyyy-MM-dd.
        hold.tvProduct.setText("提货日期:"+DateUtil.long2String(Long.valueOf(mData.get(position).getBillDate()),"yyyy-MM-dd"));
        hold.company.setText("交货地:" + mData.get(position).getDeliveryCity());
        // The warehouse line is hidden when the first entry has no delivery name, so an empty
        // value leaves no blank label.
        if (!TextUtils.isEmpty(mData.get(position).getBillDList().get(0).getDeliveryName())) {
            hold.delivery.setVisibility(View.VISIBLE);
            hold.delivery.setText("仓库:" + mData.get(position).getBillDList().get(0).getDeliveryName());
        } else {
            hold.delivery.setVisibility(View.GONE);
        }
        hold.price.setText("提货量:" + mData.get(position).getBillWeight() +mData.get(position).getWeightUnitDesc());
        // getBillStatus must parse as a number here; statuses below 20, such as "15", hide
        // orderDate.
        if (Double.parseDouble(mData.get(position).getBillStatus()) < 20){
            hold.orderDate.setVisibility(View.GONE);
        }else {
            hold.orderDate.setVisibility(View.VISIBLE);
        }
        // This check sets orderDate's visibility again, so the shown state follows actualWeight: a
        // value of 12.5 with unit desc "吨" shows 实提量:12.5吨, and 0 hides the line.
        if (mData.get(position).getActualWeight()!=0){
            hold.orderDate.setVisibility(View.VISIBLE);
            hold.orderDate.setText("实提量:" + mData.get(position).getActualWeight() + mData.get(position).getWeightUnitDesc());
        }else {
            hold.orderDate.setVisibility(View.GONE);
        }



        hold.jumpDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,BldzPickUpDetailActivity.class);
                // The detail screen gets the bill by orderId and billMId, and "preview" as its
                // type.
                intent.putExtra("orderId",mData.get(position).getOrderId());
                intent.putExtra("billMId",mData.get(position).getBillMId());
                intent.putExtra("type","preview");
                context.startActivity(intent);
            }
        });
        return convertView;
    }
    /**
     * Holds the views found for one inflated row so later binds skip findViewById.
     */
    class ViewHold {
        LinearLayout itemLayout, button_groups,jumpDetail;
        TextView orderNo, state, producatName, price, orderDate, payment, deliverytype, delivery, total, totalprice,company,tvProduct,tvMode;
        TextView tvConfirm, tvDetails;

    }

    /**
     * Implemented by the screen using this adapter; delete receives the bean for the void button
     * and operate the bean for the confirm action.
     */
    public interface operateListener{
       void delete(BldzPickUpOrderManagerBean.DataBean data);
       void operate(BldzPickUpOrderManagerBean.DataBean data);
    }
}
