/*
 * Binds a list of response beans to list rows, inflating one row layout and reusing it through a
 * holder kept as the row's tag. getView fills the shared fields (mark, title, brand, place,
 * quantity, status, price), then branches on ITEMTYPE: "1" shows the remaining validity time and a
 * swipe action reporting "delete"; any other value shows the total amount and a swipe action
 * reporting "rePublish". Button and swipe clicks go to the listener as the row position plus an
 * action string. As focus manager of every row's slide menu, the adapter remembers the open menu
 * and closes it when another row's menu takes focus. ITEMTYPE must be set through setItmeType
 * before rows are drawn, because getView calls equals on it directly.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.bean.BLDZResponseOutPutBean;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.runyi.enterprise.view.BLDZItemMenuView;
import com.velnevik.util.BLDZFormattingUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * remark:意向我的响应列表适配器
 */

public class BLDZIntentionResponseItemAdapter extends BaseAdapter implements BLDZItemMenuView.ISlideFocusManager {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Held by reference from the constructor or setDataList; a null list makes getCount report
     * zero rows.
     */
    private List<BLDZResponseOutPutBean> dataList = new ArrayList<>();
    private BLDZRAdapterItemOperate mListener;
    /**
     * The row menu that last took focus; onFocus compares its holder position with the newly
     * focused one to decide whether to close it.
     */
    private BLDZItemMenuView mCurretnMenuView;
    /**
     * Read in getView: "1" selects the validity/delete row variant, and any other value selects
     * the total-amount/republish variant.
     */
    public String ITEMTYPE;
    /**
     * Same value as the literal "1" that getView compares ITEMTYPE against.
     */
    public static final String ITEMTYPE_INMATCH = "1";
    public static final String ITEMTYPE_FINISH = "3";

    /**
     * The list is stored, not copied, so later changes to the caller's list appear after
     * notifyDataSetChanged.
     */
    public BLDZIntentionResponseItemAdapter(Context context, List<BLDZResponseOutPutBean> dataList, BLDZRAdapterItemOperate listener) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.dataList = dataList;
        mListener = listener;
    }

    public void setItmeType(String type) {
        this.ITEMTYPE = type;
    }

    public void setDataList(List<BLDZResponseOutPutBean> list) {
        this.dataList = list;
        // Replacing the list alone would not redraw; the notify makes the list view request rows
        // again.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // A position outside the list is not guarded and fails inside List.get.
        return dataList == null ? null : dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only positions below getCount reach here, so the list is non-null at this point.
        final BLDZResponseOutPutBean itemBean = dataList.get(position);
        ViewHold hold = null;
        // Views are looked up once per new row; recycled rows take the holder back from their tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.bldz_intention_mineresponse_item, null);
            hold = new ViewHold();
            hold.menuView = (BLDZItemMenuView) convertView.findViewById(R.id.item_root);
            hold.markTv = (TextView) convertView.findViewById(R.id.bldz_intention_publish_item_mark_tv);
            hold.titleTv = (TextView) convertView.findViewById(R.id.bldz_intention_publish_item_title_tv);
            hold.stateTv = (TextView) convertView.findViewById(R.id.bldz_intention_publish_item_toreply_tv);
            hold.brandTv = ((TextView) convertView.findViewById(R.id.bldz_publish_brand_tv));
            hold.deleveryNameTv = ((TextView) convertView.findViewById(R.id.bldz_publish_delivery_name_tv));
            hold.deleveryTv = ((TextView) convertView.findViewById(R.id.bldz_publish_delivery_tv));
            hold.totalnumberTv = ((TextView) convertView.findViewById(R.id.bldz_publish_totalnumber_tv));
            hold.priceTv = ((TextView) convertView.findViewById(R.id.bldz_publish_price_tv));
            hold.turnoverTv = ((TextView) convertView.findViewById(R.id.bldz_publish_turnover_tv));
            hold.turnoverNameTv = ((TextView) convertView.findViewById(R.id.bldz_intention_publish_turnover_tv));
            hold.commissionTv = ((TextView) convertView.findViewById(R.id.bldz_publish_commission_tv));
            hold.validityTv = ((TextView) convertView.findViewById(R.id.bldz_publish_validity_tv));
            hold.intentionDetailTv = ((TextView) convertView.findViewById(R.id.bldz_publish_intention_detail_tv));
            hold.quoteTv = ((TextView) convertView.findViewById(R.id.bldz_publish_intention_quote_tv));

            hold.deleteLayout = (RelativeLayout) convertView.findViewById(R.id.delete_layout);
            hold.headviewLayout = (LinearLayout) convertView.findViewById(R.id.headview);
            hold.contentLayout = (LinearLayout) convertView.findViewById(R.id.content);
            hold.rePublishTv = (TextView) convertView.findViewById(R.id.publish_tv_delete);


            // The tag lets recycled rows skip findViewById, and onFocus reads the holder back from
            // the menu view's tag, so the menu view must be the tagged view.
            convertView.setTag(hold);
        }else{
            hold = (ViewHold) convertView.getTag();
        }

        // Set on every bind so each row's slide menu reports focus changes to this adapter.
        hold.menuView.setIsCanDelete(false);
        hold.menuView.setFocusManager(this);

        // Recycled holders move between positions, so the position is refreshed on each bind;
        // onFocus and nothing else compares it.
        hold.setPosition(position);

        /*标识样式及交货地不同*/
        if(itemBean.intentionType.equals("1")){
            hold.markTv.setText(mContext.getResources().getString(R.string.bldz_intention_sales));
            hold.markTv.setBackgroundResource(R.drawable.bldz_enterprise_register_registerbtn_shape);
            hold.deleveryNameTv.setText("交货地：");
        }else{
            hold.markTv.setText(mContext.getResources().getString(R.string.bldz_intention_buy));
            hold.markTv.setBackgroundResource(R.drawable.bldz_intention_buy_shape);
            hold.deleveryNameTv.setText("收货地：");
        }
        hold.titleTv.setText(itemBean.commodityName);

        // Half-width colons become full-width, so "A:B" is shown as "A：B".
        hold.brandTv.setText(TextUtils.isEmpty(itemBean.importStr) ? "" : itemBean.importStr.replaceAll(":", "："));
        hold.deleveryTv.setText(TextUtils.isEmpty(itemBean.deliveryPlace) ? "" : itemBean.deliveryPlace);
        // The unit name is appended after insertComma formats the quantity; an empty quantity
        // leaves the field blank.
        hold.totalnumberTv.setText(TextUtils.isEmpty(itemBean.intentionQuantity) ? "" : BLDZFormattingUtil.insertComma(itemBean.intentionQuantity, 3) + itemBean.quantityUnitName);
        // Codes "1" to "4" each map to a status text; any other code shows the same text as "1". A
        // null responseStatus throws in the string switch.
        switch (itemBean.responseStatus){
            case "1":
                hold.stateTv.setText("撮合中");
                break;
            case "2":
                hold.stateTv.setText("待完成");
                break;
            case "3":
                hold.stateTv.setText("已完成");
                break;
            case "4":
                hold.stateTv.setText("已失效");
                break;
            default:
                hold.stateTv.setText("撮合中");
        }
        hold.stateTv.setTextColor(BLDZStyleUtil.getColor());
        // getPriceFormat's result is rendered as HTML; a missing reference price name is passed as
        // "".
        String priceContent = BLDZFormattingUtil.getPriceFormat(itemBean.priceQuotationId, itemBean.responsePrice, itemBean.quantityUnitName,
                TextUtils.isEmpty(itemBean.referencePriceName)?"":itemBean.referencePriceName);
        hold.priceTv.setText(Html.fromHtml(priceContent));
        if (BLDZStyleUtil.isTrade){
            hold.intentionDetailTv.setBackgroundResource(R.drawable.bldz_enterprise_register_registerbtn_shape);
            hold.quoteTv.setBackgroundResource(R.drawable.bldz_enterprise_register_registerbtn_shape);
        }else{
            hold.intentionDetailTv.setBackgroundResource(R.drawable.edittext_btn_bgyelloow_click);
            hold.quoteTv.setBackgroundResource(R.drawable.edittext_btn_bgyelloow_click);
        }
        // Both buttons are hidden first so a recycled row carries nothing over; each branch below
        // shows them again.
        hold.intentionDetailTv.setVisibility(View.GONE);
        hold.quoteTv.setVisibility(View.GONE);
        // Any ITEMTYPE other than "1" takes this total-amount/republish variant.
        if(!ITEMTYPE.equals("1")){
            setCommision(hold.commissionTv,itemBean.commissionId,itemBean.commissionValue,itemBean.quantityUnitName,itemBean.commissionType);

            hold.intentionDetailTv.setVisibility(View.VISIBLE);
            hold.quoteTv.setVisibility(View.VISIBLE);
            hold.validityTv.setVisibility(View.GONE);
            hold.intentionDetailTv.setText(mContext.getString(R.string.bldz_publish_intention_detail));
            hold.intentionDetailTv.setBackgroundResource(R.drawable.edittext_fang_blue_cicle);
            hold.intentionDetailTv.setTextColor(mContext.getResources().getColor(R.color.bluea1));
            hold.quoteTv.setText(mContext.getString(R.string.bldz_publish_intention_quote));
            hold.quoteTv.setBackgroundResource(R.drawable.edittext_fang_yelloow_cicle);
            hold.quoteTv.setTextColor(mContext.getResources().getColor(R.color.bldz_orange_color));
            hold.turnoverNameTv.setText("总金额：");
            // An empty amount or the literal text "null" is shown as "0元" instead of being
            // formatted.
            if (!TextUtils.isEmpty(itemBean.finalAmounts) && !TextUtils.equals("null", itemBean.finalAmounts)){
                hold.turnoverTv.setText(BLDZFormattingUtil.insertComma(itemBean.finalAmounts, 2) + "元");
            }else {
                hold.turnoverTv.setText("0元");
            }

            // Listeners are reattached on every bind so the captured position always matches the
            // row's current item.
            hold.intentionDetailTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mListener != null){
                        mListener.opreate(position,"intentionDetail");
                    }
                }
            });
            hold.quoteTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mListener != null){
                        mListener.opreate(position,"quoteDetail");
                    }
                }
            });

            // Fixed sizes: 40dp header, 179dp content, and a 66dp by 179dp swipe panel that
            // matches the content height.
            hold.headviewLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext,40)));
            hold.contentLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,DisplayUtil.dip2px(mContext,179)));
            hold.deleteLayout.setLayoutParams(new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,66), DisplayUtil.dip2px(mContext,179)));
            // One character per line makes the label read top to bottom inside the narrow swipe
            // panel.
            hold.rePublishTv.setText("再\n次\n发\n布");
            // hold is assigned in two places and so is not effectively final; the anonymous
            // listener needs this final copy.
            final ViewHold hold1 = hold;
            hold.deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click counts only while the slide menu is open; the menu is hidden
                    // before the listener is told. With no listener, neither happens.
                    if(hold1.menuView.isShow()){
                        if(mListener != null){
                            onHideMenuView(hold1.menuView);
                            mListener.opreate(position,"rePublish");
                        }
                    }
                }
            });
        }else{
            // The label takes the validity heading and the value stays hidden unless a remaining
            // time is present.
            hold.turnoverNameTv.setText("有效期：");
            hold.turnoverNameTv.setTextColor(mContext.getResources().getColor(R.color.grey1));
            hold.turnoverTv.setVisibility(View.GONE);
            // An empty or literal "null" remainTime leaves the value hidden; a non-numeric one
            // throws from Long.valueOf, and a null intentionDetails throws before that.
            if (!TextUtils.isEmpty(itemBean.intentionDetails.remainTime) && !("null".equals(itemBean.intentionDetails.remainTime))) {
                String content = BLDZFormattingUtil.getFormatTimeStr(Long.valueOf(itemBean.intentionDetails.remainTime));
                // 已过期时只在标签处显示提示
                if (content.contains("已过期")) {
                    hold.turnoverNameTv.setText(content);
                    hold.turnoverNameTv.setTextColor(mContext.getResources().getColor(R.color.bldz_zixun_list_no_publish));
                    hold.turnoverTv.setVisibility(View.GONE);
                } else {
                    // The grey is set again because a recycled row may still carry the expired
                    // colour.
                    hold.turnoverNameTv.setTextColor(mContext.getResources().getColor(R.color.grey1));
                    hold.turnoverTv.setText(content);
                    hold.turnoverTv.setVisibility(View.VISIBLE);
                }
            }
            // The validity field stays hidden in both variants; validity is shown through the
            // turnover label and value instead.
            hold.validityTv.setVisibility(View.GONE);
            setCommision(hold.commissionTv,itemBean.commissionId,itemBean.commissionValue,itemBean.quantityUnitName,itemBean.commissionType);

            hold.intentionDetailTv.setVisibility(View.VISIBLE);
            hold.intentionDetailTv.setText(mContext.getString(R.string.bldz_publish_intention_detail));
            hold.intentionDetailTv.setBackgroundResource(R.drawable.edittext_fang_blue_cicle);
            hold.intentionDetailTv.setTextColor(mContext.getResources().getColor(R.color.bluea1));
            hold.intentionDetailTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mListener != null){
                        mListener.opreate(position,"intentionDetail");
                    }
                }
            });
            hold.quoteTv.setVisibility(View.VISIBLE);
            hold.quoteTv.setText(mContext.getString(R.string.bldz_publish_intention_quote));
            hold.quoteTv.setBackgroundResource(R.drawable.edittext_fang_yelloow_cicle);
            hold.quoteTv.setTextColor(mContext.getResources().getColor(R.color.bldz_orange_color));
            hold.quoteTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mListener != null){
                        mListener.opreate(position,"quoteDetail");
                    }
                }
            });

            hold.headviewLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,DisplayUtil.dip2px(mContext,40)));
            hold.contentLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,DisplayUtil.dip2px(mContext,179)));
            hold.deleteLayout.setLayoutParams(new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,66),DisplayUtil.dip2px(mContext,179)));
            final ViewHold hold1 = hold;
            // Same swipe handling as the other variant, but it reports "delete".
            hold.deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(hold1.menuView.isShow()){
                        if(mListener != null){
                            onHideMenuView(hold1.menuView);
                            mListener.opreate(position,"delete");
                        }
                    }
                }
            });
        }

        return convertView;
    }

    /**
     * With a commission id, the text comes from getCommissionValue; without one, the fixed prefix
     * and the not-charged string are shown.
     */
    private void setCommision(TextView view, String commisionId, String commisionValue, String unit, String commissionType){
        if(!TextUtils.isEmpty(commisionId)){
            view.setText(BLDZFormattingUtil.getCommissionValue(commisionId,commisionValue,unit,commissionType));
        }else{
            view.setText("所需佣金:"+ mContext.getResources().getString(R.string.bldz_not_charge));
        }
    }
    /**
     * Keeps one row's views and the position it is currently bound to; stored as the row view's
     * tag.
     */
    class ViewHold {
        /*标识*/
        TextView markTv;
        /*标题*/
        TextView titleTv;
        /*再次发布*/
        TextView rePublishTv;
        /*状态*/
        TextView stateTv;
        /*品牌*/
        TextView brandTv;
         /*交货地（收货地）*/
        TextView deleveryNameTv;
        /*交货地（收货地）内容*/
        TextView deleveryTv;
        /*总数*/
        TextView totalnumberTv;
        /*单价*/
        TextView priceTv;
        /*总金额*/
        TextView turnoverTv;
        /*总金额*/
        TextView turnoverNameTv;
        /*佣金*/
        TextView commissionTv;
        TextView validityTv;

        RelativeLayout deleteLayout;
        LinearLayout headviewLayout;
        LinearLayout contentLayout;

        BLDZItemMenuView menuView;

        /**
         * Written by getView on each bind and compared in onFocus to tell rows apart.
         */
        int position;

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        TextView intentionDetailTv;
        TextView quoteTv;
    }

    /**
     * 续期
     * @param deadline 截止时间（毫秒）
     * @return xx小时
     */
    public String updateShow(long deadline) {
        // Keeps only the hours left within the current day. The remainder and the division are
        // whole-number long arithmetic before the result widens to double, so a deadline 26.5
        // hours away gives 2.5h mod 24h, then 2, shown as "2.0小时". A deadline at or before now
        // gives "0小时".
        String result = "";
        long nowdate = System.currentTimeMillis();
        long c = deadline - nowdate;
        if (c <= 0) {
            result = "0小时";
        } else {
            double d = (c % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
            result = d + "小时";
        }
        return result;
    }

    @Override
    public void onFocus(BLDZItemMenuView menuView) {
        // The first focused menu is just recorded, since nothing else can be open yet.
        if (mCurretnMenuView == null) {
            mCurretnMenuView = menuView;
        } else {
            BLDZIntentionResponseItemAdapter.ViewHold currentViewHold = (BLDZIntentionResponseItemAdapter.ViewHold) mCurretnMenuView.getTag();
            BLDZIntentionResponseItemAdapter.ViewHold clickViewHold = (BLDZIntentionResponseItemAdapter.ViewHold) menuView.getTag();
            int currentTag = currentViewHold.getPosition();
            int clickTag = clickViewHold.getPosition();
            // A different row closes the old menu, blocks its sliding, and becomes current; the
            // same row keeps its menu as it is.
            if (currentTag != clickTag) {
                mCurretnMenuView.hideMenu();
                mCurretnMenuView.setNoMove();
                mCurretnMenuView = menuView;
            }
        }
    }

    /**
     * Hides only a menu that is non-null and open; the swipe handlers call it before notifying the
     * listener.
     */
    private void onHideMenuView(BLDZItemMenuView menuView) {
        if (menuView != null && menuView.isShow()) {
            menuView.hideMenu();
        }
    }
}
