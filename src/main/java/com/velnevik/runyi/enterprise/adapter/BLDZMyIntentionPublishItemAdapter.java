/*
 * Binds a list of TradeEntity records to swipeable list rows in one of three display modes chosen
 * by ITEMTYPE: "1", "2" or "3". The swipe base adapter inflates a row through generateView, which
 * caches the row's child views in a ViewHold stored as the view's tag. It then calls fillValues to
 * bind a record into that holder each time the row is shown. fillValues fills the fields shared by
 * all modes and hides every action button, then turns on and wires only the buttons and swipe-menu
 * entries the current mode needs. Every button and swipe-menu click is reported to the
 * BLDZRAdapterItemOperate listener as the row position plus an action string such as "edit",
 * "delete", "revocation" or "rePublish".
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.lanvolor.bulk.business.entity.TradeEntity;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.runyi.enterprise.view.BLDZItemMenuView;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZFormattingUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class BLDZMyIntentionPublishItemAdapter extends BaseSwipeAdapter implements BLDZItemMenuView.ISlideFocusManager{
    /**
     * Replaced by the caller's list in the constructor; a null list is allowed and reads as zero
     * rows in getCount.
     */
    private List<TradeEntity> dataList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Display mode read by fillValues on every bind: "1", "2" and "3" each pick a branch, and any
     * other value leaves only the shared fields filled and every action button hidden.
     */
    public String ITEMTYPE="1";
    private int flag ;
    private BLDZItemMenuView mCurretnMenuView;

    /**
     * Rows already on screen keep their old look until the adapter binds them again through
     * fillValues.
     */
    public void setItmeType(String type){
        ITEMTYPE=type;
    };

    /**
     * Stores a reference to the given list rather than a copy, so changes the caller makes to that
     * list show up once the list view refreshes. The detail, publish and quote buttons check the
     * listener for null, but the swipe-menu entries and the publish-again button call it directly.
     */
    public BLDZMyIntentionPublishItemAdapter(Context context,List<TradeEntity> data,BLDZRAdapterItemOperate listener,int flag) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        dataList = data;
        mListener = listener;
        this.flag = flag;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null only for a null list; an index outside the list still throws from List.get.
        return dataList == null ? null : dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so an id follows the slot, not the record, when the list
        // changes.
        return i;
    }

    @Override
    public int getSwipeLayoutResourceId(int i) {
        // The base adapter uses this id to find each row's SwipeLayout, and closeItem(position)
        // acts on that layout. It must match the item_root view that ViewHold also looks up.
        return R.id.item_root;
    }

    @Override
    public View generateView(final int position, ViewGroup viewGroup) {
        // Inflating with a null parent means the row root's layout_ attributes from the XML are
        // not resolved against the list's parent.
        View convertView = mInflater.inflate(R.layout.bldz_intention_minepublish_item_new,null);
        // The holder is built once per inflated view and kept as its tag, so fillValues reads it
        // back instead of looking the child views up again.
        ViewHold hold = new ViewHold(convertView);
        convertView.setTag(hold);
        return convertView;
    }

    @Override
    public void fillValues(final int position, View convertView) {
        // The base adapter may pass a row view that was bound to another position before. Every
        // visibility, text, color and listener below therefore has to be set for each record, or
        // the earlier row's value stays.
        final TradeEntity item = dataList.get(position);
        final ViewHold hold = (ViewHold) convertView.getTag();
        //设置买卖途径
        if (item.intentionType.equals("1")) {
            // Only intentionType "1" gets the sales label and "交货地："; any other value gets the buy
            // label and "收货地：".
            hold.markTv.setText(mContext.getResources().getString(R.string.bldz_intention_sales));
            hold.markTv.setBackgroundResource(R.drawable.bldz_enterprise_register_registerbtn_shape);
            hold.deleveryNameTv.setText("交货地：");
        } else {
            hold.markTv.setText(mContext.getResources().getString(R.string.bldz_intention_buy));
            hold.markTv.setBackgroundResource(R.drawable.bldz_intention_buy_shape);
            hold.deleveryNameTv.setText("收货地：");
        }
        // The brand and origin line below swaps each ASCII colon in importStr for a full-width
        // one, so "a:b" shows as "a：b".
        hold.titleTv.setText(item.commodityName);
        // 品牌产地
        hold.brandTv.setText(item.importStr.replaceAll(":", "："));
        // 交货地
        hold.deleveryTv.setText(item.deliveryPlace);
        // 采购数量
        String tn = MessageFormat.format("{0}{1}",
                BLDZFormattingUtil.insertComma(item.quantity, 3),
                item.quantityUnitName);
        // The quantity text is insertComma(quantity, 3) followed directly by the unit name, joined
        // with no space by MessageFormat's {0}{1} pattern.
        hold.totalnumberTv.setText(tn);

        //设置状态
        hold.tv_publish_again.setVisibility(View.GONE);
        // tv_publish_again was hidden just before this switch, so only the ended states handled by
        // setCompleted show it. Codes "0" to "6" set a fixed label, while "7", "8" and any other
        // code all call setCompleted. In mode "2" the label set here is later overwritten with
        // "撮合中".
        switch (item.statusDetails) {
            case "0":// 未支付保证金
                hold.stateTv.setText("未支付保证金");
                break;
            case "1":// 未提交
                hold.stateTv.setText("未提交");
                break;
            case "2":// 待审核
                hold.stateTv.setText("待审核");
                break;
            case "3":// 审核驳回
                hold.stateTv.setText("审核驳回");
                break;
            case "4":// 待响应
                hold.stateTv.setText("待响应");
                break;
            case "5":// 待回复
                hold.stateTv.setText("待回复");
                break;
            case "6":// 待完成
                hold.stateTv.setText("待完成");
                break;
            case "7":
                setCompleted(position, hold);
                break;
            case "8":
                setCompleted(position, hold);
                break;
            default:
                setCompleted(position, hold);
                break;
        }
        // The color is applied after the switch, so the ended label from setCompleted gets the
        // same color as the others.
        hold.stateTv.setTextColor(BLDZStyleUtil.getColor());

        // 报价单位
        String result = BLDZFormattingUtil.getPriceFormat(item.priceQuotationId, item.price,
                item.quantityUnitName, TextUtils.isEmpty(item.referencePriceName) ? "" : item.referencePriceName);
        // The price string from getPriceFormat is parsed as HTML, so any markup in it renders as
        // styled text. A null or empty referencePriceName is passed as an empty string.
        hold.priceTv.setText(Html.fromHtml(result));
        //设置按钮背景颜色
        if(BLDZStyleUtil.isTrade){
            // These backgrounds follow the global isTrade flag. The mode branches below overwrite
            // the backgrounds of the buttons they style, so the flag's choice lasts only on
            // buttons a mode leaves alone, such as quoteTv in mode "1" and publishTv in mode "3".
            hold.intentionDetailTv.setBackgroundResource(R.drawable.bldz_enterprise_register_registerbtn_shape);
            hold.publishTv.setBackgroundResource(R.drawable.bldz_enterprise_register_registerbtn_shape);
            hold.quoteTv.setBackgroundResource(R.drawable.bldz_enterprise_register_registerbtn_shape);
        }else{
            hold.intentionDetailTv.setBackgroundResource(R.drawable.edittext_btn_bgyelloow_click);
            hold.publishTv.setBackgroundResource(R.drawable.edittext_btn_bgyelloow_click);
            hold.quoteTv.setBackgroundResource(R.drawable.edittext_btn_bgyelloow_click);
        }

        // The click listeners below capture position directly rather than reading this stored
        // value back.
        hold.setPosition(position);
        // The action buttons and both count badges start hidden, so each mode only turns on what
        // it uses and nothing stays visible from the row's earlier binding.
        hold.intentionDetailTv.setVisibility(View.GONE);
        hold.publishTv.setVisibility(View.GONE);
        hold.quoteTv.setVisibility(View.GONE);
        hold.createwishlistTv.setVisibility(View.GONE);
        hold.quoteNumberTv.setVisibility(View.GONE);
        // Mode "1" hides validityTv and uses turnoverNameTv for either a remaining time or a
        // validity label, depending on status.
        if(ITEMTYPE.equals("1")) {
            hold.validityTv.setVisibility(View.GONE);
            // For status "2" or "3" the turnover value is hidden and turnoverNameTv shows the
            // remaining time instead; an empty remainTime or the text "null" shows as expired.
            if(item.statusDetails.equals("2") ||item.statusDetails.equals("3")){
                hold.turnoverTv.setVisibility(View.GONE);
                if(!TextUtils.isEmpty(item.remainTime)&&!"null".equals(item.remainTime)){
                   // remainTime must hold a whole number, because Long.parseLong throws
                   // NumberFormatException on any other text.
                   String timeStr = BLDZFormattingUtil.getFormatTimeStr(Long.parseLong(item.remainTime));
                    // An expired result gets the no-publish color; any other formatted time T
                    // shows as "剩余:T" in grey.
                    if(TextUtils.equals("已过期",timeStr)){
                        hold.turnoverNameTv.setText(timeStr);
                        hold.turnoverNameTv.setTextColor(mContext.getResources().getColor(R.color
                                .bldz_zixun_list_no_publish));
                    }else{
                        hold.turnoverNameTv.setText("剩余:"+timeStr);
                        hold.turnoverNameTv.setTextColor(mContext.getResources().getColor(R.color.grey1));
                    }
                }else{
                    hold.turnoverNameTv.setText("已过期");
                    hold.turnoverNameTv.setTextColor(mContext.getResources().getColor(R.color
                            .bldz_zixun_list_no_publish));
                }
            }else{
                // Other statuses show "有效期：" with validPeriods plus "小时", so "24" shows as "24小时";
                // an empty value or "null" clears the field.
                hold.turnoverTv.setVisibility(View.VISIBLE);
                hold.turnoverNameTv.setTextColor(mContext.getResources().getColor(R.color.grey1));
                hold.turnoverNameTv.setText("有效期：");
                if(!TextUtils.isEmpty(item.validPeriods)&&!"null".equals(item.validPeriods)){
                    hold.turnoverTv.setText(item.validPeriods+"小时");
                }else{
                    hold.turnoverTv.setText("");
                }
            }

            //佣金
            setCommision(hold.commissionTv,item.commissionId,item.commissionValue,item.quantityUnitName,item.commissionType);

            //按钮
            if(!TextUtils.equals(item.statusDetails,"2")){
                // Every status except "2" shows the detail and publish buttons and allows swiping
                // to the edit/delete menu. Status "2" shows only the detail button and locks the
                // swipe menu.
                hold.intentionDetailTv.setVisibility(View.VISIBLE);
                hold.publishTv.setVisibility(View.VISIBLE);
                hold.swipeLayout.setSwipeEnabled(true);
            }else{
                hold.intentionDetailTv.setVisibility(View.VISIBLE);
                hold.publishTv.setVisibility(View.GONE);
                hold.swipeLayout.setSwipeEnabled(false);
            }
            // These styles replace the isTrade backgrounds chosen above for these two buttons in
            // this mode.
            hold.intentionDetailTv.setText(mContext.getResources().getString(R.string.bldz_publish_intention_detail));
            hold.publishTv.setText(mContext.getResources().getString(R.string.bldz_publish_intention_publish));
            hold.publishTv.setBackgroundResource(R.drawable.edittext_fang_yelloow_cicle);
            hold.publishTv.setTextColor(mContext.getResources().getColor(R.color.bldz_orange_color));
            hold.intentionDetailTv.setBackgroundResource(R.drawable.edittext_fang_blue_cicle);
            hold.intentionDetailTv.setTextColor(mContext.getResources().getColor(R.color.bluea1));


            // A reused view gets fresh listeners on every bind, so a click always reports the
            // position the view was last bound to.
            hold.intentionDetailTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.opreate(position, "intentionDetail");
                    }
                }
            });

            hold.publishTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.opreate(position, "commit");
                    }
                }
            });

            // Mode "2" hides the edit entry and recolors and relabels the delete entry. This mode
            // shows the edit entry again and puts back the background and label the delete entry
            // had when its ViewHold was built.
            hold.editLayout.setVisibility(View.VISIBLE);
            hold.deleteLayout.setBackgroundDrawable(hold.deleteBackground);
            hold.rePublishTv.setText(hold.deleteLabel);
            // Both swipe-menu handlers close the open row with closeItem before reporting, so the
            // row is back in place when the listener acts.
            hold.editLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeItem(position);
                    mListener.opreate(position, "edit");
                }
            });

            hold.deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeItem(position);
                    mListener.opreate(position, "delete");
                }
            });

        }else if(ITEMTYPE.equals("2")){
            // Mode "2" replaces whatever label the status switch set and always allows swiping to
            // the revocation entry.
            hold.stateTv.setText("撮合中");
            hold.validityTv.setVisibility(View.VISIBLE);
            hold.turnoverTv.setVisibility(View.VISIBLE);
            hold.swipeLayout.setSwipeEnabled(true);
            setCommision(hold.commissionTv,item.commissionId,item.commissionValue,item.quantityUnitName,item.commissionType);
            // Same remaining-time rule as mode "1", but shown in validityTv: empty or "null" reads
            // as expired, and any other formatted time is prefixed with "剩余:" unless it is the
            // expired text.
            if(!TextUtils.isEmpty(item.remainTime) && !"null".equals(item.remainTime)){
                String timeStr = BLDZFormattingUtil.getFormatTimeStr(Long.parseLong(item.remainTime));
                if(TextUtils.equals("已过期",timeStr)){
                    hold.validityTv.setText(timeStr);
                    hold.validityTv.setTextColor(mContext.getResources().getColor(R.color
                            .bldz_zixun_list_no_publish));
                }else{
                    hold.validityTv.setText("剩余:"+timeStr);
                    hold.validityTv.setTextColor(mContext.getResources().getColor(R.color.grey1));
                }
            }else{
                hold.validityTv.setText("已过期");
                hold.validityTv.setTextColor(mContext.getResources().getColor(R.color.bldz_zixun_list_no_publish));
            }
            hold.turnoverNameTv.setText("余量：");
            // With no surplus quantity, turnoverTv is cleared.
            if(!TextUtils.isEmpty(item.surplusQuantity)&&!"null".equals(item.surplusQuantity)){
                // The surplus quantity goes through insertComma with 3 and is followed directly by
                // the unit name.
                hold.turnoverTv.setText(BLDZFormattingUtil.insertComma(item.surplusQuantity, 3)+item.quantityUnitName);
            }else{
                hold.turnoverTv.setText("");
            }
            hold.intentionDetailTv.setVisibility(View.VISIBLE);
            hold.intentionDetailTv.setBackgroundResource(R.drawable.edittext_fang_blue_cicle);
            hold.intentionDetailTv.setTextColor(mContext.getResources().getColor(R.color.bluea1));
            hold.quoteTv.setVisibility(View.VISIBLE);
            hold.quoteTv.setBackgroundResource(R.drawable.edittext_fang_yelloow_cicle);
            hold.quoteTv.setTextColor(mContext.getResources().getColor(R.color.bldz_orange_color));

            // The quote badge shows only for a count that is not empty, "null" or "0". A count
            // above 99 shows "99+", so "120" becomes "99+" and "35" stays "35"; text that is not a
            // number makes Double.valueOf throw.
            if(!TextUtils.isEmpty(item.priceDetailsNumber)&&!TextUtils.equals("null",item.priceDetailsNumber)&&!TextUtils.equals("0",item.priceDetailsNumber)){
                hold.quoteNumberTv.setVisibility(View.VISIBLE);
                if(Double.valueOf(item.priceDetailsNumber)>99){
                    hold.quoteNumberTv.setText("99+");
                }else {
                    hold.quoteNumberTv.setText(item.priceDetailsNumber);
                }
            }

            // Brokers see the create count and a "生成交易单" button when createNumber is a non-zero
            // count; otherwise publishTv is hidden. If the user also counts as an enterprise, the
            // check below runs after this one and its publishTv setting is the one that stays.
            if(BLDZCacheUtil.isBroker(mContext,"userInfo")){
                if(!TextUtils.isEmpty(item.createNumber)&&!TextUtils.equals("null",item.createNumber)&&!TextUtils.equals("0",item.createNumber)){
                    hold.createwishlistTv.setVisibility(View.VISIBLE);
                    if(Double.valueOf(item.createNumber)>99){
                        hold.createwishlistTv.setText("99+");
                    }else {
                        hold.createwishlistTv.setText(item.createNumber);
                    }
                    hold.publishTv.setText("生成交易单");
                    hold.publishTv.setVisibility(View.VISIBLE);
                }else{
                    hold.publishTv.setVisibility(View.GONE);
                }
            }

            // Enterprises see the pending count and a "确认交易单" button when indeterminateNumber is a
            // non-zero count, with the same 99+ cap. If neither role check passes, publishTv stays
            // hidden from the reset above.
            if(BLDZCacheUtil.isEnterprise(mContext,"userInfo")){
                if(!TextUtils.isEmpty(item.indeterminateNumber)&&!TextUtils.equals("null",item.indeterminateNumber)&&!TextUtils.equals("0",item.indeterminateNumber)){
                    hold.createwishlistTv.setVisibility(View.VISIBLE);
                    if(Double.valueOf(item.indeterminateNumber)>99){
                        hold.createwishlistTv.setText("99+");
                    }else {
                        hold.createwishlistTv.setText(item.indeterminateNumber);
                    }
                    hold.publishTv.setText("确认交易单");
                    hold.publishTv.setVisibility(View.VISIBLE);
                }else{
                    hold.publishTv.setVisibility(View.GONE);
                }
            }
            // The blue style is applied whether or not publishTv ended up visible.
            hold.publishTv.setBackgroundResource(R.drawable.edittext_fang_blue_cicle);
            hold.publishTv.setTextColor(mContext.getResources().getColor(R.color.bluea1));


            hold.intentionDetailTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.opreate(position, "intentionDetail");
                    }
                }
            });

            hold.quoteTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.opreate(position, "quoteDetail");
                    }
                }
            });

            hold.publishTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The action comes from the button's current text: "生成交易单" reports
                    // "createwishlist", and any other text reports "surewishlist".
                    String text = ((TextView)v).getText().toString();
                    if (mListener != null) {
                        if(TextUtils.equals("生成交易单",text)){
                            mListener.opreate(position, "createwishlist");
                        }else {
                            mListener.opreate(position, "surewishlist");
                        }
                    }
                }
            });


            // Here the swipe menu offers only revocation: the edit entry is hidden, and the delete
            // entry gets the red background and revocation label that mode "1" later restores.
            hold.editLayout.setVisibility(View.GONE);
            hold.deleteLayout.setBackgroundResource(R.color.bldz_intention_button_red);
            hold.rePublishTv.setText(mContext.getString(R.string.bldz_publish_revocation));
            hold.deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeItem(position);
                    mListener.opreate(position, "revocation");
                }
            });

        }else if(ITEMTYPE.equals("3")) {
            // Mode "3" reuses validityTv for the total number of quoters and
            // turnoverNameTv/turnoverTv for the traded quantity.
            hold.validityTv.setVisibility(View.VISIBLE);
            hold.turnoverTv.setVisibility(View.VISIBLE);
            hold.swipeLayout.setSwipeEnabled(true);
            setCommision(hold.commissionTv,item.commissionId,item.commissionValue,item.quantityUnitName,item.commissionType);
            hold.intentionDetailTv.setVisibility(View.VISIBLE);
            hold.quoteTv.setVisibility(View.VISIBLE);
            hold.intentionDetailTv.setText(mContext.getString(R.string.bldz_publish_intention_detail));
            hold.quoteTv.setText(mContext.getString(R.string.bldz_publish_intention_quote));
            hold.intentionDetailTv.setBackgroundResource(R.drawable.edittext_fang_blue_cicle);
            hold.intentionDetailTv.setTextColor(mContext.getResources().getColor(R.color.bluea1));
            hold.quoteTv.setBackgroundResource(R.drawable.edittext_fang_yelloow_cicle);
            hold.quoteTv.setTextColor(mContext.getResources().getColor(R.color.bldz_orange_color));
            // A null or empty responsePerson shows the label with nothing after it.
            hold.validityTv.setText("总报价人数：" + (TextUtils.isEmpty(item.responsePerson) ? "" : item
                    .responsePerson));
            hold.turnoverNameTv.setText("成交量：");
            // An empty or "null" successQuantity shows as "0" directly followed by the unit name.
            if(!TextUtils.isEmpty(item.successQuantity)&& !TextUtils.equals("null",item.successQuantity)){
                hold.turnoverTv.setText(BLDZFormattingUtil.insertComma(item.successQuantity,3)+item.quantityUnitName);
            }else{
                hold.turnoverTv.setText("0"+item.quantityUnitName);
            }
            hold.intentionDetailTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.opreate(position, "intentionDetail");
                    }
                }
            });

            hold.publishTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.opreate(position, "intentionmanager");
                    }
                }
            });

            hold.quoteTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.opreate(position, "quoteDetail");
                    }
                }
            });


            hold.editLayout.setVisibility(View.GONE);
            // Only republishing is offered from the swipe menu; the label is split one character
            // per line, so it reads top to bottom.
            hold.rePublishTv.setText("再\n次\n发\n布");
            hold.deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeItem(position);
                    mListener.opreate(position, "rePublish");
                }
            });
        }

    }


    /**已结束的设置*/
    private void setCompleted(final int position, ViewHold hold) {
        // Marks the row as ended and shows the publish-again button, whose click reports
        // "rePublish" for this position. That is the same action as the mode "3" swipe entry.
        hold.stateTv.setText("已结束");
        hold.tv_publish_again.setVisibility(View.VISIBLE);
        hold.tv_publish_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.opreate(position, "rePublish");
            }
        });
    }

    /**设置佣金*/
    private void setCommision(TextView tv, String commissionId, String commissionValue, String quantityUnitName, String type) {
        // An empty or null commissionId shows "所需佣金:" followed by the not-charged string.
        // Otherwise the whole text comes from getCommissionValue with the value, unit and type.
        if(!TextUtils.isEmpty(commissionId)){
            tv.setText(BLDZFormattingUtil.getCommissionValue(commissionId,commissionValue,quantityUnitName,type));
        }else{
            tv.setText("所需佣金:"+mContext.getResources().getString(R.string.bldz_not_charge));
        }
    }

    /**
     * Returns the whole hours left in the gap to ms after removing whole days, stored in a double.
     * For a gap of 26.5 hours the remainder is 2.5 hours, long division gives 2, and the text is
     * "2.0小时"; a time not after now gives "0小时".
     */
    public String updateShow(long ms) {
        String s = "";
        long nowDate = System.currentTimeMillis();
        if ((ms - nowDate) <= 0){
            s = "0小时";
        }else {
            double hour = (ms - nowDate)% (1000 * 24 * 60 * 60) /(1000 * 60 * 60) ;
            s = hour +"小时";
        }
        return s;
    }

    /**
     * Empty, so focus changes reported through ISlideFocusManager have no effect on this adapter.
     */
    @Override
    public void onFocus(BLDZItemMenuView view) {

    }


    /**
     * Holds one row's child views, looked up once when the row is inflated, plus the delete
     * entry's original background and label.
     */
    class ViewHold {
        int position;

        public void setPosition(int position) {
            this.position = position;
        }

        public int getPosition() {
            return this.position;
        }

        SwipeLayout swipeLayout;
        TextView markTv;//买卖标记
        TextView titleTv;//采购标题
        TextView stateTv;//待回复标记
        TextView brandTv;//品牌产地
        TextView deleveryNameTv;//交货地
        TextView deleveryTv;//交货地地址
        TextView totalnumberTv;//总量
        TextView priceTv;//单价
        TextView turnoverTv;//成交量
        TextView turnoverNameTv;//成交量Name
        TextView commissionTv;//所需佣金
        TextView validityTv;//剩余有效时间
        TextView intentionDetailTv;//意向详情
        TextView publishTv;//发布
        TextView quoteTv;//报价管理,采购管理
        LinearLayout editLayout;//编辑
        LinearLayout deleteLayout;//删除
        LinearLayout contentLayout;//左移视图
        TextView createwishlistTv;//确认交易单数量，生成交易单数量
        TextView quoteNumberTv;//报价管理，采购管理数量
        TextView rePublishTv;//再次发布
        TextView tv_publish_again;//重新发布
        Drawable deleteBackground;//删除背景
        CharSequence deleteLabel;//删除文字

        /**
         * Every lookup assumes the bldz_intention_minepublish_item_new layout; an id that is not
         * in it leaves that field null.
         */
        public ViewHold(View convertView) {
            swipeLayout = (SwipeLayout) convertView.findViewById(R.id.item_root);
            markTv = (TextView) convertView.findViewById(R.id.bldz_intention_publish_item_mark_tv);
            titleTv = (TextView) convertView.findViewById(R.id.bldz_intention_publish_item_title_tv);
            stateTv = (TextView) convertView.findViewById(R.id.bldz_intention_publish_item_toreply_tv);
            brandTv = (TextView) convertView.findViewById(R.id.bldz_publish_brand_tv);
            deleveryNameTv = (TextView) convertView.findViewById(R.id.bldz_publish_delivery_name_tv);
            deleveryTv = (TextView) convertView.findViewById(R.id.bldz_publish_delivery_tv);
            totalnumberTv = (TextView) convertView.findViewById(R.id.bldz_publish_totalnumber_tv);
            priceTv = (TextView) convertView.findViewById(R.id.bldz_publish_price_tv);
            turnoverTv = (TextView) convertView.findViewById(R.id.bldz_publish_turnover_tv);
            turnoverNameTv = (TextView)convertView.findViewById(R.id.bldz_intention_publish_turnover_tv);
            commissionTv = (TextView) convertView.findViewById(R.id.bldz_publish_commission_tv);
            validityTv = (TextView) convertView.findViewById(R.id.bldz_publish_validity_tv);
            intentionDetailTv = (TextView) convertView.findViewById(R.id.bldz_publish_intention_detail_tv);
            publishTv = (TextView) convertView.findViewById(R.id.bldz_publish_intention_release_tv);
            quoteTv = (TextView) convertView.findViewById(R.id.bldz_publish_intention_quote_tv);
            editLayout = (LinearLayout) convertView.findViewById(R.id.edit_layout);
            deleteLayout = (LinearLayout) convertView.findViewById(R.id.delete_layout);
            contentLayout = (LinearLayout) convertView.findViewById(R.id.content);
            createwishlistTv =(TextView)convertView.findViewById(R.id.bldz_createwishlist_tv);
            quoteNumberTv =(TextView)convertView.findViewById(R.id.bldz_quote_tv);
            rePublishTv = (TextView)convertView.findViewById(R.id.publish_tv_delete);
            tv_publish_again = (TextView) convertView.findViewById(R.id.tv_publish_again);
            // These are read before any fillValues call, so they keep the layout's own delete
            // background and label for mode "1" to restore on reused rows.
            deleteBackground = deleteLayout.getBackground();
            deleteLabel = rePublishTv.getText();
        }
    }

    /**
     * Receives every row action as a position plus an action string; only the constructor assigns
     * it.
     */
    private BLDZRAdapterItemOperate mListener;



}
