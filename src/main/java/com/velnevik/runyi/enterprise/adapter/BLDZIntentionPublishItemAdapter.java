/*
 * Binds a list of TradeEntity trade intentions to swipe-menu list rows in one of three display
 * modes selected by ITEMTYPE ("1", "2" or "3"): editable published intentions, intentions waiting
 * for matching, and trade confirmation. getView inflates row views and caches them in a ViewHold.
 * It then resets the parts that every mode touches, and the mode branch sets labels, badges,
 * button visibility and swipe-menu actions. Each button listener set here reports the row position
 * and an action string such as "delete", "commit" or "revocation" to the BLDZRAdapterItemOperate
 * listener. As the rows' focus manager, the adapter remembers which row's swipe menu is open and
 * closes it when another row's menu takes focus.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.lanvolor.bulk.business.entity.TradeEntity;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.runyi.enterprise.view.BLDZItemMenuView;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZFormattingUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ISlideFocusManager so each row's BLDZItemMenuView can call onFocus when it starts
 * sliding, letting the adapter keep at most one row menu open.
 */
public class BLDZIntentionPublishItemAdapter extends BaseAdapter implements BLDZItemMenuView.ISlideFocusManager{

    /**
     * Receives every row action as (position, action string); each click handler checks it for
     * null, so a null listener turns the buttons into no-ops.
     */
    private BLDZRAdapterItemOperate mListener;
    private Context mContext;
    /**
     * The menu view last registered through onFocus, which is the one that gets hidden when
     * another row's menu takes focus; it stays null until the first slide.
     */
    private BLDZItemMenuView mCurretnMenuView;
    /** 存放数据的容器集合 */
    private List<TradeEntity> dataList = new ArrayList<TradeEntity>();
    /**
     * Created once from the constructor's context and reused for every row inflation.
     */
    private LayoutInflater mInflater;
    /** 我发布意图画面的不同状态
     * 1代表，带有删除修改功能的
     * 2代表合同生成的
     * 3代表交易确认
     * */
    public String ITEMTYPE = "1";

    // 传進來的集合
    public BLDZIntentionPublishItemAdapter(Context con,
                                           List<TradeEntity> list, BLDZRAdapterItemOperate listener) {
        // The list reference is stored as given, not copied, so later changes by the caller show
        // up once the adapter is notified; a null list makes getCount return 0.
        this.mContext = con;
        mInflater = LayoutInflater.from(con);
        this.dataList = list;
        this.mListener = listener;
    }

    /**
     * Only rows bound after this call use the new mode, because nothing here asks the list to
     * redraw rows that are already visible.
     */
    public void setItmeType(String type){
        ITEMTYPE = type;
    }

    @Override
    public int getCount() {
        // Returning 0 for a null list also keeps getView from ever being asked for a row of a null
        // list.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList == null ? null : dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        // The caller only requests positions below getCount, so this lookup runs on a non-null
        // list.
        final TradeEntity item = dataList.get(position);
        ViewHold holder = null;


        // A new row is inflated only when no recycled view is offered, and its child views are
        // looked up once and kept in the holder stored as the view's tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.bldz_intention_minepublish_item,
                null);
            holder = new ViewHold();

            // The row root is the sliding menu view, so swipe state and delete permission are
            // controlled through this reference.
            holder.menuView = (BLDZItemMenuView)convertView.findViewById(R.id.item_root);

            holder.markTv = (TextView)convertView.findViewById(R.id.bldz_intention_publish_item_mark_tv);

            holder.titleTv = (TextView)convertView.findViewById(R.id.bldz_intention_publish_item_title_tv);

            holder.stateTv = (TextView)convertView.findViewById(R.id.bldz_intention_publish_item_toreply_tv);

            /** 品牌 **/
            holder.brandTv = (TextView) convertView.findViewById(R.id.bldz_publish_brand_tv);
            /** 收货地 **/
            holder.deleveryNameTv = (TextView) convertView.findViewById(R.id.bldz_publish_delivery_name_tv);
            /** 收货地的内容 **/
            holder.deleveryTv = (TextView) convertView.findViewById(R.id.bldz_publish_delivery_tv);
            /** 意向总量 **/
            holder.totalnumberTv = (TextView) convertView.findViewById(R.id.bldz_publish_totalnumber_tv);
            /** 意向价格 **/
            holder.priceTv = (TextView) convertView.findViewById(R.id.bldz_publish_price_tv);
            //有效期、余量或成交量
            holder.turnoverTv = (TextView)convertView.findViewById(R.id.bldz_publish_turnover_tv);

            holder.turnoverNameTv = (TextView)convertView.findViewById(R.id.bldz_intention_publish_turnover_tv);
            //所需佣金
            holder.commissionTv = (TextView)convertView.findViewById(R.id.bldz_publish_commission_tv);
            //剩余时间或报价人数
            holder.validityTv = (TextView)convertView.findViewById(R.id.bldz_publish_validity_tv);
            //意向明细按钮
            holder.intentionDetailTv = (TextView)convertView.findViewById(R.id.bldz_publish_intention_detail_tv);
            //发布意向按钮
            holder.publishTv = (TextView)convertView.findViewById(R.id.bldz_publish_intention_release_tv);
            //报价按钮
            holder.quoteTv = (TextView)convertView.findViewById(R.id.bldz_publish_intention_quote_tv);
            //编辑和删除按钮
            holder.editLayout = (RelativeLayout)convertView.findViewById(R.id.edit_layout);
            holder.deleteLayout = (RelativeLayout)convertView.findViewById(R.id.delete_layout);

            holder.headviewLayout = (LinearLayout)convertView.findViewById(R.id.headview);
            holder.contentLayout = (LinearLayout)convertView.findViewById(R.id.content);
            //待生成气泡显示
            holder.createwishlistTv = (TextView)convertView .findViewById(R.id.bldz_createwishlist_tv);
            //待报价气泡显示
            holder.quoteNumberTv = (TextView)convertView.findViewById(R.id.bldz_quote_tv);
            //撤销和重新发布的按钮
            holder.rePublishTv = (TextView)convertView .findViewById(R.id.publish_tv_delete);
            // The background and label that the layout gives the delete button are captured once
            // per inflated row, so mode "1" can restore them after the same recycled view was
            // repainted red or relabelled by mode "2" or "3".
            holder.deleteBackground = holder.deleteLayout.getBackground();
            holder.deleteLabel = holder.rePublishTv.getText();
            convertView.setTag(holder);
        } else {
            // Recycled rows reuse the holder, so every view below keeps whatever the previous item
            // set unless it is written again here.
            holder = (ViewHold) convertView.getTag();
        }

        //买卖意向的标记设置
        if(item.intentionType.equals("1")){
            holder.markTv.setText(mContext.getResources().getString(R.string.bldz_intention_sales));
            holder.markTv.setBackgroundResource(R.drawable.bldz_enterprise_register_registerbtn_shape);
            //卖意向下  交货地
            holder.deleveryNameTv.setText("交货地：");
        }else{
            holder.markTv.setText(mContext.getResources().getString(R.string.bldz_intention_buy));
            holder.markTv.setBackgroundResource(R.drawable.bldz_intention_buy_shape);
            //买意向下  收货地
            holder.deleveryNameTv.setText("收货地：");
        }

        //商品名
        holder.titleTv.setText(item.commodityName);
        //品牌
        holder.brandTv.setText(TextUtils.isEmpty(item.importStr)?"":item.importStr.replaceAll(":","："));
        //交货地 收货地
        holder.deleveryTv.setText(TextUtils.isEmpty(item.deliveryPlace)?"":item.deliveryPlace);
        //意向总量
        holder.totalnumberTv.setText(TextUtils.isEmpty(item.quantity )?"":BLDZFormattingUtil.insertComma(item.quantity,3) + item.quantityUnitName);
        //状态码
        switch (item.statusDetails){
            // Each status code from "0" to "8" maps to its own label, and any other code falls to
            // the same label as "8"; mode "2" later replaces this text entirely.
            case "0":
                holder.stateTv.setText("未支付保证金");
                break;
            case "1":
                holder.stateTv.setText("未提交");
                break;
            case "2": //等待审核
                holder.stateTv.setText("待审核");
                break;
            case "3":
                holder.stateTv.setText("审核驳回");
                break;

            case "4":
                holder.stateTv.setText("待响应");
                break;

            case "5":
                holder.stateTv.setText("待回复");
                break;

            case "6":
                holder.stateTv.setText("待完成");
                break;

            case "7":
                holder.stateTv.setText("已完成");
                break;

            case "8":
                holder.stateTv.setText("未达成");
                break;
            default:
                //状态字
                holder.stateTv.setText("未达成");
                break;
        }
        //状态
        holder.stateTv.setTextColor(BLDZStyleUtil.getColor());

        //意向价格
        String priceString = BLDZFormattingUtil.getPriceFormat(item.priceQuotationName, item.price,item.quantityUnitName,TextUtils.isEmpty(item.referencePriceName)?"":item.referencePriceName);
        // The formatted price is HTML markup, so it is rendered through Html.fromHtml instead of
        // being set as plain text.
        holder.priceTv.setText(Html.fromHtml(priceString));

        //买卖意向各个按钮的 样式
        if(BLDZStyleUtil.isTrade){
            //交易版
            holder.intentionDetailTv.setBackgroundResource(R.drawable.bldz_enterprise_register_registerbtn_shape);
            holder.publishTv.setBackgroundResource(R.drawable.bldz_enterprise_register_registerbtn_shape);
            holder.quoteTv.setBackgroundResource(R.drawable.bldz_enterprise_register_registerbtn_shape);
        }else{
            //综合版
            holder.intentionDetailTv.setBackgroundResource(R.drawable.edittext_btn_bgyelloow_click);
            holder.publishTv.setBackgroundResource(R.drawable.edittext_btn_bgyelloow_click);
            holder.quoteTv.setBackgroundResource(R.drawable.edittext_btn_bgyelloow_click);

        }
        //在viewholder中存放当前的position
        holder.setPosition(position);
        // Registering this adapter lets the row's menu report focus, so opening one row's menu
        // closes the one opened before it.
        holder.menuView.setFocusManager(this);



        //先隐藏各个按钮
        holder.intentionDetailTv.setVisibility(View.GONE);
        holder.publishTv.setVisibility(View.GONE);
        holder.quoteTv.setVisibility(View.GONE);

        final ViewHold hold = holder;
        //买卖双方的待生成
        holder.createwishlistTv.setVisibility(View.GONE);
        //待报价的待处理的气泡
        holder.quoteNumberTv.setVisibility(View.GONE);
        holder.validityTv.setVisibility(View.VISIBLE);
        holder.menuView.setIsCanDelete(true);
        // Mode "1" lists the user's own intentions with edit and delete available in the swipe
        // menu.
        if(ITEMTYPE.equals("1")){
            holder.turnoverNameTv.setText("有效期：");
            // The literal string "null" counts as missing, just like an empty or null value, so
            // the validity field is then left blank instead of reading "null小时".
            if(!TextUtils.isEmpty(item.validPeriods) && !"null".equals(item.validPeriods)){
                holder.turnoverTv.setText(item.validPeriods + "小时");
            }else{
                holder.turnoverTv.setText("");
            }

            // Mode "1" has no remaining-time or respondent-count text, so this field is hidden.
            holder.validityTv.setVisibility(View.GONE);
            //所需佣金
            setCommision(holder.commissionTv,item.commissionId,item.commissionValue,item.quantityUnitName);
            // Only status "2" (under review) hides the submit button and blocks deleting; every
            // other status shows submit and allows the swipe-menu delete.
            if(!TextUtils.equals(item.statusDetails,"2")){
                //未进入审核时，多显示一个发布的按钮
                holder.intentionDetailTv.setVisibility(View.VISIBLE);
                holder.publishTv.setVisibility(View.VISIBLE);
                //未审核时可以删除
                holder.menuView.setIsCanDelete(true);
            }else{
                //审核中不显示发布按钮
                holder.intentionDetailTv.setVisibility(View.VISIBLE);
                holder.publishTv.setVisibility(View.GONE);
                //审核中没有删除按钮
                holder.menuView.setIsCanDelete(false);
            }
            holder.intentionDetailTv.setText(mContext.getResources().getString(R.string.bldz_publish_intention_detail));
            holder.publishTv.setText(mContext.getResources().getString(R.string.bldz_publish_intention_publish));
            holder.publishTv.setBackgroundResource(R.drawable.edittext_fang_yelloow_cicle);
            holder.publishTv.setTextColor(mContext.getResources().getColor(R.color.bldz_orange_color));
            holder.intentionDetailTv.setBackgroundResource(R.drawable.edittext_fang_blue_cicle);
            holder.intentionDetailTv.setTextColor(mContext.getResources().getColor(R.color.bluea1));

            //意向明细
            holder.intentionDetailTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mListener != null){
                        // The listener gets the position captured when this row was last bound;
                        // each rebind replaces the listener, so a recycled row never reports an
                        // old position.
                        mListener.opreate(position,"intentionDetail");
                    }

                }
            });



            //提交
            holder.publishTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mListener != null){
                        mListener.opreate(position,"commit");
                    }

                }
            });

            //处理高度
            holder.headviewLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext,40.0f)));
            holder.contentLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,DisplayUtil.dip2px(mContext,179.0f)));

            //删除item的按钮
            holder.deleteLayout.setLayoutParams(new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,66.0f), DisplayUtil.dip2px(mContext,179.0f)));
            // Restores the delete button's original background and label captured at inflation,
            // undoing the red background or different label left by modes "2" or "3".
            holder.deleteLayout.setBackgroundDrawable(holder.deleteBackground);
            holder.rePublishTv.setText(holder.deleteLabel);

            //显示编辑按钮
            holder.editLayout.setVisibility(View.VISIBLE);
            holder.editLayout.setLayoutParams(new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,66.0f), DisplayUtil.dip2px(mContext,179.0f)));
            //删除点击事件
            holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap only acts while the swipe menu is open; the menu is closed before
                    // the listener runs, so the row is not left open when the list changes.
                    if(hold.menuView.isShow() && mListener != null){
                        onHideMenuView(hold.menuView);
                        mListener.opreate(position,"delete");
                    }
                }
            });

            //edit点击事件
            holder.editLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(hold.menuView.isShow() && mListener != null){
                        onHideMenuView(hold.menuView);
                        mListener.opreate(position,"edit");
                    }
                }
            });
        }else if(ITEMTYPE.equals("2")){
            //待生成合同
            holder.stateTv.setText("撮合中");
            setCommision(holder.commissionTv,item.commissionId,item.commissionValue,item.quantityUnitName);
            // A valid remainTime is parsed as a long and formatted by BLDZFormattingUtil; if the
            // result is the expired label, or the value is empty or "null", the expired text is
            // shown in the no-publish color, otherwise the remaining time is shown in grey.
            if(!TextUtils.isEmpty(item.remainTime) && !"null".equals(item.remainTime)){
                String timeString = BLDZFormattingUtil.getFormatTimeStr(Long.parseLong(item.remainTime));
                if (TextUtils.equals("已过期",timeString)) {
                    holder.validityTv.setText(timeString);
                    holder.validityTv.setTextColor(mContext.getResources().getColor(R.color.bldz_zixun_list_no_publish));
                } else {
                    holder.validityTv.setText("剩余:" + timeString);
                    holder.validityTv.setTextColor(mContext.getResources().getColor(R.color.grey1));
                }
            }else{
                holder.validityTv.setText("已过期");
                holder.validityTv.setTextColor(mContext.getResources().getColor(R.color.bldz_zixun_list_no_publish));
            }
            holder.turnoverNameTv.setText("余量：");
            // The remaining quantity is formatted like the total quantity; an empty or "null"
            // value leaves it blank.
            if(!TextUtils.isEmpty(item.surplusQuantity) && !"null".equals(item.surplusQuantity)){
                holder.turnoverTv.setText(BLDZFormattingUtil.insertComma(item.surplusQuantity,3) + item.quantityUnitName);
            }else{
                holder.turnoverTv.setText("");
            }

            holder.intentionDetailTv.setVisibility(View.VISIBLE);
            holder.intentionDetailTv.setBackgroundResource(R.drawable.edittext_fang_blue_cicle);
            holder.intentionDetailTv.setTextColor(mContext.getResources().getColor(R.color.bluea1));

            //报价
            holder.quoteTv.setVisibility(View.VISIBLE);
            holder.quoteTv.setBackgroundResource(R.drawable.edittext_fang_yelloow_cicle);
            holder.quoteTv.setTextColor(mContext.getResources().getColor(R.color.bldz_orange_color));
            //计算待报价的数量
            if(!TextUtils.isEmpty(item.priceDetailsNumber) && !TextUtils.equals("null",item.priceDetailsNumber) && !TextUtils.equals("0",item.priceDetailsNumber)){
                holder.quoteNumberTv.setVisibility(View.VISIBLE);
                if(Double.valueOf(item.priceDetailsNumber) > 99){
                    holder.quoteNumberTv.setText("99+");
                }else{
                    holder.quoteNumberTv.setText(item.priceDetailsNumber);
                }
            }
            //经纪人的待生成
            if(BLDZCacheUtil.isBroker(mContext,"userInfo")){
                if(!TextUtils.isEmpty(item.createNumber) && !TextUtils.equals("null",item.createNumber) && !TextUtils.equals("0",item.createNumber)){
                    holder.createwishlistTv.setVisibility(View.VISIBLE);
                    if(Double.valueOf(item.createNumber) > 99){
                        holder.createwishlistTv.setText("99+");
                    }else{
                        holder.createwishlistTv.setText(item.createNumber+"");
                    }
                    holder.publishTv.setText("生成撮合单");
                    holder.publishTv.setVisibility(View.VISIBLE);
                }else{
                    holder.publishTv.setVisibility(View.GONE);
                }

            }
            //企业的待确认
            if(BLDZCacheUtil.isEnterprise(mContext,"userInfo")){
                if(!TextUtils.isEmpty(item.indeterminateNumber) && !TextUtils.equals("null",item.indeterminateNumber) && !TextUtils.equals("0",item.indeterminateNumber)){
                    holder.createwishlistTv.setVisibility(View.VISIBLE);
                    if(Double.valueOf(item.indeterminateNumber) > 99){
                        holder.createwishlistTv.setText("99+");
                    }else{
                        holder.createwishlistTv.setText(item.indeterminateNumber+"");
                    }
                    holder.publishTv.setText("确认撮合单");
                    holder.publishTv.setVisibility(View.VISIBLE);
                }else{
                    // With no pending confirmations the button stays hidden; for a user who is
                    // neither broker nor enterprise it also stays hidden from the reset above.
                    holder.publishTv.setVisibility(View.GONE);
                }
            }

            holder.publishTv.setBackgroundResource(R.drawable.edittext_fang_blue_cicle);
            holder.publishTv.setTextColor(mContext.getResources().getColor(R.color.bluea1));
            //意向明细
            holder.intentionDetailTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mListener != null){
                        mListener.opreate(position,"intentionDetail");
                    }

                }
            });

            //报价
            holder.quoteTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mListener != null){
                        mListener.opreate(position,"quoteDetail");
                    }
                }
            });

            //撮合单
            holder.publishTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The action is chosen from the button's current text: only the exact create
                    // label sends "createwishlist", and any other text sends "surewishlist", so
                    // changing the labels above changes the action too.
                    TextView textView = (TextView)v;
                    String string = textView.getText().toString();
                    if(mListener != null){
                        if(TextUtils.equals("生成撮合单",string)){
                            mListener.opreate(position,"createwishlist");
                        }else{
                            mListener.opreate(position,"surewishlist");
                        }

                    }
                }
            });

            //处理高度
            holder.headviewLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext,40.0f)));
            holder.contentLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,DisplayUtil.dip2px(mContext,179.0f)));

            //撤销item的按钮
            holder.deleteLayout.setLayoutParams(new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,66.0f), DisplayUtil.dip2px(mContext,179.0f)));

            // Hiding the edit button and sizing it to 0 by 0 leaves only the red revocation button
            // in the swipe menu.
            holder.editLayout.setVisibility(View.GONE);
            holder.deleteLayout.setBackgroundResource(R.color.bldz_intention_button_red);
            holder.editLayout.setLayoutParams(new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,0.0f), DisplayUtil.dip2px(mContext,0.0f)));


            //撤销
            holder.rePublishTv.setText(mContext.getString(R.string.bldz_publish_revocation));
            holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(hold.menuView.isShow() && mListener != null){
                        onHideMenuView(hold.menuView);
                        // In this mode the swipe-menu button revokes the intention instead of
                        // deleting it, using the same open-menu check and close-first order as
                        // mode "1".
                        mListener.opreate(position,"revocation");
                    }
                }
            });

        }else if(ITEMTYPE.equals("3")){
            //交易确认界面，
            //所需佣金
            setCommision(holder.commissionTv,item.commissionId,item.commissionValue,item.quantityUnitName);
            holder.intentionDetailTv.setVisibility(View.VISIBLE);
            holder.quoteTv.setVisibility(View.VISIBLE);

            holder.intentionDetailTv.setText(mContext.getString(R.string.bldz_publish_intention_detail));
            holder.quoteTv.setText(mContext.getString(R.string.bldz_publish_intention_quote));

            holder.intentionDetailTv.setBackgroundResource(R.drawable.edittext_fang_blue_cicle);
            holder.intentionDetailTv.setTextColor(mContext.getResources().getColor(R.color.bluea1));

            holder.quoteTv.setBackgroundResource(R.drawable.edittext_fang_yelloow_cicle);
            holder.quoteTv.setTextColor(mContext.getResources().getColor(R.color.bldz_orange_color));

            // An empty or null respondent count leaves only the label.
            holder.validityTv.setText("总报价人数：" + (TextUtils.isEmpty(item.responsePerson)?"": item.responsePerson));
            holder.turnoverNameTv.setText("成交量：");
            // A missing or "null" traded volume is shown as zero followed by the unit, instead of
            // a blank as in the other modes.
            if(!TextUtils.isEmpty(item.successQuantity) && !TextUtils.equals("null",item.successQuantity)) {
                holder.turnoverTv.setText(BLDZFormattingUtil.insertComma(item.successQuantity, 3) + item.quantityUnitName);
            } else {
                holder.turnoverTv.setText("0" + item.quantityUnitName);
            }
            //意向明细
            holder.intentionDetailTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mListener != null){
                        mListener.opreate(position,"intentionDetail");
                    }

                }
            });

            //交易确定
            holder.publishTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mListener != null){
                        mListener.opreate(position,"intentionmanager");
                    }

                }
            });

            //报价
            holder.quoteTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mListener != null){
                        mListener.opreate(position,"quoteDetail");
                    }
                }
            });

            //处理高度
            holder.headviewLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext,40.0f)));
            holder.contentLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,DisplayUtil.dip2px(mContext,179.0f)));

            //重新发布item的按钮
            holder.deleteLayout.setLayoutParams(new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,66.0f), DisplayUtil.dip2px(mContext,179.0f)));

            // The edit button is collapsed as in mode "2", but the delete button keeps whatever
            // background the row last had.
            holder.editLayout.setVisibility(View.GONE);
            holder.editLayout.setLayoutParams(new RelativeLayout.LayoutParams(DisplayUtil.dip2px(mContext,0.0f), DisplayUtil.dip2px(mContext,0.0f)));


            //重新发布
            holder.rePublishTv.setText("再\n次\n发\n布");
            holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(hold.menuView.isShow() && mListener != null){
                        onHideMenuView(hold.menuView);
                        mListener.opreate(position,"rePublish");
                    }
                }
            });

        }
        // An ITEMTYPE outside "1" to "3" returns the row with all three action buttons hidden and
        // the swipe-menu handlers left from the previous bind.
        return convertView;
    }

    /**
     * The commission text depends on commissionId. "00" is free, "01" is per unit, "02" is a
     * percentage and "03" is a fixed amount. For example "02" with value v gives the formatted v
     * followed by "%(线下)". An unknown code, or a missing price for 01–03, leaves the TextView
     * empty. An empty id shows "所需佣金:0元".
     */
    private void setCommision(TextView textView, String priceIde, String price, String unit){
        if(!TextUtils.isEmpty(priceIde)){
            // Clearing first matters for recycled rows: for an unknown code, or a code whose value
            // is missing, the view would otherwise keep the previous item's commission text.
            textView.setText("");
            switch (priceIde){
                case "00":
                    textView.setText("0元");
                    break;

                case "01":
                    if(!TextUtils.isEmpty(price) && !TextUtils.equals("null",price)) {
                        textView.setText(BLDZFormattingUtil.insertComma(price, 2) + "元/" + unit + "(线下)");
                    }
                    break;

                case "02":
                    if(!TextUtils.isEmpty(price) && !TextUtils.equals("null",price)) {
                        textView.setText(BLDZFormattingUtil.insertComma(price, 2) + "%(线下)");
                    }
                    break;

                case "03":
                    if(!TextUtils.isEmpty(price) && !TextUtils.equals("null",price)) {
                        textView.setText(BLDZFormattingUtil.insertComma(price, 2) + "元(线下)");
                    }
                    break;
            }
        }else{
            textView.setText("所需佣金:" + "0元");
        }
    }
    /**
     * Returns the time left until the epoch-millisecond date as hours, or "0小时" once that time has
     * passed.
     */
    public String updateShow(long date){
        String timeString = "";
        long nowDate = System.currentTimeMillis();
        if((date - nowDate) <= 0){
            timeString = "0小时";
        }else{
            // 不足一天的剩余部分，按整小时计算
            long hour = (date - nowDate) % (24 * 60 * 60 * 1000);
            // The division is on longs before the result becomes a double, so 23400000 / 3600000
            // gives 6 and the text reads "6.0小时".
            double result = hour / (60 * 60 * 1000);
            timeString = result +"小时";
        }
        return timeString;
    }

    /**
     * Caches the child views of one inflated row, along with the delete button's original look and
     * the row position, so rebinding avoids repeated view lookups.
     */
    class ViewHold {
        //买卖意向标记
        TextView markTv;
        //内容
        TextView titleTv;
        //意向状态或者是订单状态等
        TextView stateTv;
        /** 品牌 **/
        TextView brandTv;
        /** 收货地 **/
        TextView deleveryNameTv;
        /** 收货地的内容 **/
        TextView deleveryTv;
        /** 意向总量 **/
        TextView totalnumberTv;
        /** 意向价格 **/
        TextView priceTv;
        //有效期、余量或成交量
        TextView turnoverTv;

        /**
         * Label for turnoverTv, set by mode to validity, remaining quantity or traded volume.
         */
        TextView turnoverNameTv;

        //所需佣金
        TextView commissionTv;

        /**
         * Hidden in mode "1", shows remaining time in mode "2" and the total respondent count in
         * mode "3".
         */
        TextView validityTv;

        TextView intentionDetailTv;

        TextView publishTv;

        TextView quoteTv;

        /**
         * The swipe-menu button whose action depends on the mode: delete, revoke or re-publish.
         */
        RelativeLayout deleteLayout;

        /**
         * Shown only in mode "1"; collapsed to zero size otherwise.
         */
        RelativeLayout editLayout;

        LinearLayout headviewLayout;

        LinearLayout contentLayout;

        /**
         * Badge for pending matching orders, filled in mode "2" for brokers or enterprises.
         */
        TextView createwishlistTv;

        /**
         * Badge for pending quotes in mode "2", capped at "99+".
         */
        TextView quoteNumberTv;

        /**
         * Sliding row root that reports focus to this adapter and shows the delete and edit
         * buttons.
         */
        BLDZItemMenuView menuView;

        //撤销按钮
        TextView rePublishTv;
        //删除按钮原来的背景和文字
        Drawable deleteBackground;
        CharSequence deleteLabel;
        // 在viewholder存放当前的position
        int position;

        public void setPosition(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }

    /**
     * 注册焦点控制，当某个菜单项获得焦点时，会将自己注册到适配器中，让其他item菜单收回
     */
    @Override
    public void onFocus(BLDZItemMenuView v) {
        // The first menu to slide is simply remembered; nothing needs hiding yet.
        if(mCurretnMenuView == null){
            mCurretnMenuView = v;
        } else {
            // Both casts expect each menu view's tag to be its row's ViewHold, because positions
            // are read from the holders.
            ViewHold currentViewHold = (ViewHold)mCurretnMenuView.getTag();
            ViewHold clickViewHold = (ViewHold)v.getTag();
            int currentTag = currentViewHold.getPosition();
            int clickTag = clickViewHold.getPosition();
            // A different position means another row's menu took focus, so the old one is closed,
            // locked with setNoMove and replaced; the same row sliding again changes nothing.
            if(currentTag != clickTag){
                mCurretnMenuView.hideMenu();
                mCurretnMenuView.setNoMove();
                mCurretnMenuView = v;
            }
        }
    }


    /**
     * 隐藏已经显示的菜单
     */
    private void onHideMenuView(BLDZItemMenuView view){
        // Hides only a menu that is currently shown, and a null view is ignored.
        if(view != null && view.isShow()){
            view.hideMenu();
        }
    }

}
