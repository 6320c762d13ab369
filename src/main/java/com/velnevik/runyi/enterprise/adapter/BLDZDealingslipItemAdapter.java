/*
 * Binds a list of BLDZResponseOutPutBean records to rows of the bldz_dealingslip_item layout, one
 * deal slip per row. getView fills each row through a ViewHold cache. It then hands the status
 * text and the optional action button to setStatus. Every clickable element passes the row
 * position and an action string to the BLDZRAdapterItemOperate listener through opreate, so the
 * adapter itself only displays data. Which buttons appear depends on the bid status code and on
 * the user role read with BLDZCacheUtil.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.bean.BLDZResponseOutPutBean;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZFormattingUtil;

import java.util.List;

public class BLDZDealingslipItemAdapter extends BaseAdapter {
    /**
     * Created once from the constructor's context and reused for every row inflation.
     */
    private LayoutInflater mInflater;
    /**
     * Holds the caller's list by reference, as assigned in the constructor and setDataList. It may
     * be null, in which case getCount reports zero rows.
     */
    private List<BLDZResponseOutPutBean> dataList;
    /**
     * Receives every row action. Each click handler checks it for null, so a null listener leaves
     * the buttons doing nothing.
     */
    private BLDZRAdapterItemOperate mListener;
    private Context mContext;

    public BLDZDealingslipItemAdapter(Context context, List<BLDZResponseOutPutBean> list, BLDZRAdapterItemOperate mListener) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.dataList = list;
        this.mListener = mListener;
    }

    /**
     * Replaces the whole backing list and asks the attached list view to redraw. Passing null
     * empties the list, because getCount then returns zero.
     */
    public void setDataList(List<BLDZResponseOutPutBean> dataList) {
        this.dataList = dataList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero when no list is set, so the list view does not call getView or getItem in that
        // state.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null instead of throwing when no list is set. With a list set, an out-of-range
        // position throws, as List.get does.
        return dataList == null ? null : dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids do not stay fixed across setDataList calls.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Views are looked up only for a newly inflated row. Storing the ViewHold as the tag lets
        // recycled rows skip the findViewById calls.
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.bldz_dealingslip_item, null);
            ViewHold viewHold = new ViewHold();
            // Several layout ids differ from the bean field they display: the brand id shows the
            // seller, the delivery id shows the buyer, the total-number id shows the broker, the
            // price id shows the delivery place and the commission id shows the transaction price.
            viewHold.markTv = (TextView) convertView.findViewById(R.id.bldz_intention_publish_item_mark_tv);
            viewHold.titleTv = (TextView) convertView.findViewById(R.id.bldz_intention_publish_item_title_tv);
            viewHold.stateTv = (TextView) convertView.findViewById(R.id.bldz_intention_publish_item_toreply_tv);
            viewHold.sellTv = (TextView) convertView.findViewById(R.id.bldz_publish_brand_tv);
            viewHold.buyTv = (TextView) convertView.findViewById(R.id.bldz_publish_delivery_tv);
            viewHold.brokerTv = (TextView) convertView.findViewById(R.id.bldz_publish_totalnumber_tv);
            viewHold.deleveryNameTv = (TextView) convertView.findViewById(R.id.bldz_dealingslip_deliveryname_tv);
            viewHold.deleveryTv = (TextView) convertView.findViewById(R.id.bldz_publish_price_tv);
            viewHold.turnoverTv = (TextView) convertView.findViewById(R.id.bldz_publish_turnover_tv);
            viewHold.transactionpriceTv = (TextView) convertView.findViewById(R.id.bldz_publish_commission_tv);
            viewHold.contactagentTv = (TextView) convertView.findViewById(R.id.bldz_contactagent_tv);
            viewHold.detailTv = (TextView) convertView.findViewById(R.id.bldz_publish_intention_detail_tv);
            viewHold.suretTv = (TextView) convertView.findViewById(R.id.bldz_publish_intention_release_tv);
            convertView.setTag(viewHold);
        }
        ViewHold viewHold = (ViewHold) convertView.getTag();
        // Requires a non-null list and, in the bean, non-null intentionDetails.intentionType,
        // finalPrice and bidStatus, because each is dereferenced directly. An intentionType of "1"
        // selects the sales mark and the delivery-place caption. Any other value selects the buy
        // mark and the receiving-place caption.
        BLDZResponseOutPutBean bldzResponseOutPutBean = dataList.get(position);
        //意向类型
        if (bldzResponseOutPutBean.intentionDetails.intentionType.equals("1")) {
            viewHold.markTv.setText(mContext.getResources().getString(R.string.bldz_intention_sales));
            viewHold.markTv.setBackgroundResource(R.drawable.bldz_enterprise_register_registerbtn_shape);
            viewHold.deleveryNameTv.setText("交货地：");
        } else {
            viewHold.markTv.setText(mContext.getResources().getString(R.string.bldz_intention_buy));
            viewHold.markTv.setBackgroundResource(R.drawable.bldz_intention_buy_shape);
            viewHold.deleveryNameTv.setText("收货地：");
        }
        //商品名称
        viewHold.titleTv.setText(TextUtils.isEmpty(bldzResponseOutPutBean.commodityName) ? "" : bldzResponseOutPutBean.commodityName);
        // Hidden on every bind because a recycled row may still show the action button from its
        // previous status. setStatus turns it back on only for the statuses that need it. The
        // state text colour is likewise reset from BLDZStyleUtil before setStatus writes the text.
        viewHold.suretTv.setVisibility(View.GONE);
        viewHold.stateTv.setTextColor(BLDZStyleUtil.getColor());
        setStatus(position, bldzResponseOutPutBean.bidStatus, viewHold.stateTv, viewHold.suretTv);
        //卖方
        viewHold.sellTv.setText(TextUtils.isEmpty(bldzResponseOutPutBean.sellerMemberName) ? "" : bldzResponseOutPutBean.sellerMemberName);
        //买方
        viewHold.buyTv.setText(TextUtils.isEmpty(bldzResponseOutPutBean.buyerMemberName) ? "" : bldzResponseOutPutBean.buyerMemberName);
        //经纪人或经纪企业
        viewHold.brokerTv.setText(TextUtils.isEmpty(bldzResponseOutPutBean.brokerOrCompany) ? "" : bldzResponseOutPutBean.brokerOrCompany);
        //交货地
        viewHold.deleveryTv.setText(TextUtils.isEmpty(bldzResponseOutPutBean.deliveryPlace) ? "" : (bldzResponseOutPutBean.deliveryPlace));
        //成交量
        viewHold.turnoverTv.setText(TextUtils.isEmpty(bldzResponseOutPutBean.responseQuantity) ? "" : BLDZFormattingUtil.insertComma(bldzResponseOutPutBean.responseQuantity,3) + bldzResponseOutPutBean.quantityUnitName);
        //交易价格
        String result = "<font color='#ff7200'>" + BLDZFormattingUtil.insertComma(bldzResponseOutPutBean.finalPrice.replaceAll(",",""),2) + "元/" + bldzResponseOutPutBean.quantityUnitName + "</font>";
        // Commas are stripped from the price before BLDZFormattingUtil.insertComma reformats it,
        // so "1,200.50" reaches insertComma as "1200.50". The formatted value and the unit name
        // are wrapped in an orange font tag, which Html.fromHtml turns into styled text. The
        // quantity above is formatted only when it is non-empty, with the unit name appended
        // straight after it.
        viewHold.transactionpriceTv.setText(Html.fromHtml(result));
        //查看详情
        viewHold.detailTv.setText(mContext.getString(R.string.bldz_intention_sure_detail));
        viewHold.detailTv.setBackgroundResource(R.drawable.edittext_fang_blue_cicle);
        viewHold.detailTv.setTextColor(mContext.getResources().getColor(R.color.bluea1));
        // Listeners are set again on each bind, replacing the one left from the row's previous
        // use, so a click reports the position captured for the current row.
        viewHold.detailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The action string is how the listener tells the clicks apart: "detail" here
                    // and "contactagent" for the contact label.
                    mListener.opreate(position, "detail");
                }
            }
        });
        //联系经纪企业或某经纪人
        if (BLDZStyleUtil.isTrade) {
            viewHold.contactagentTv.setText(mContext.getString(R.string.bldz_intention_sure_contactagententerprise));
        } else {
            viewHold.contactagentTv.setText(mContext.getString(R.string.bldz_intention_sure_contactagent));
        }
        // The label text depends on the static BLDZStyleUtil.isTrade flag, but the click action is
        // "contactagent" in both cases.
        viewHold.contactagentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                if (mListener != null) {
                    mListener.opreate(position, "contactagent");
                }
            }
        });
        return convertView;
    }

    /**
     * Maps the bidStatus code to the state text and, for some codes, sets up the shared action
     * button passed in as commissionDetailBtn, which is the row's suretTv. Codes "4" and "13" show
     * the button only when BLDZCacheUtil.isBroker is true, and codes "5" and "12" only when
     * isEnterprise is true. Codes "15", "16" and "17" show a details button for every user. A null
     * bidStatus throws, because a switch on a String dereferences it.
     */
    private void setStatus(final int position, String bidStatus, TextView stateTv, TextView commissionDetailBtn) {
        switch (bidStatus) {
            case "0":
                stateTv.setText("待报价");
                break;
            case "1":
                stateTv.setText("待发布方回复");
                break;
            case "2":
                stateTv.setText("待响应方回复");
                break;
            case "3":
                stateTv.setText("待企业支付佣金");
                break;
            case "4":
                stateTv.setText("待生成撮合单");
                // For example, a row with status "4" seen by a broker shows a blue button whose
                // click sends (position, "create"). Any other user sees only the state text,
                // because getView already hid the button.
                if(BLDZCacheUtil.isBroker(mContext,"userInfo")){
                    commissionDetailBtn.setText("生成交易单");
                    commissionDetailBtn.setVisibility(View.VISIBLE);
                    commissionDetailBtn.setTextColor(mContext.getResources().getColor(R.color.bluea1));
                    commissionDetailBtn.setBackgroundResource(R.drawable.edittext_fang_blue_cicle);
                    commissionDetailBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick( View v) {
                            if (mListener != null) {
                                mListener.opreate(position, "create");
                            }
                        }
                    });
                }
                break;
            case "5":
                stateTv.setText("待确认");
                // Enterprise users confirm the deal slip with the orange-styled button, and the
                // click sends "sure".
                if(BLDZCacheUtil.isEnterprise(mContext,"userInfo")){
                    commissionDetailBtn.setText("确认交易单");
                    commissionDetailBtn.setVisibility(View.VISIBLE);
                    commissionDetailBtn.setBackgroundResource(R.drawable.edittext_fang_yelloow_cicle);
                    commissionDetailBtn.setTextColor(mContext.getResources().getColor(R.color.bldz_orange_color));
                    commissionDetailBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick( View v) {
                            if (mListener != null) {
                                mListener.opreate(position, "sure");
                            }
                        }
                    });
                }
                break;
            case "6":
                stateTv.setText("已完成");
                break;
            case "7":
                stateTv.setText("未生成撮合确认单");
                break;
            case "8":
                stateTv.setText("未支付佣金");
                break;
            case "9":
                stateTv.setText("发布方终止");
                break;
            case "10":
                stateTv.setText("撮合超时");
                break;
            case "11":
                stateTv.setText("库存不足");
                break;
            case "12":
                stateTv.setText("待交易确认");
                // Uses the same enterprise-only orange button as code "5", but the click reports
                // "surecompletetransaction".
                if(BLDZCacheUtil.isEnterprise(mContext,"userInfo")){
                    commissionDetailBtn.setText("确认交易完成");
                    commissionDetailBtn.setVisibility(View.VISIBLE);
                    commissionDetailBtn.setBackgroundResource(R.drawable.edittext_fang_yelloow_cicle);
                    commissionDetailBtn.setTextColor(mContext.getResources().getColor(R.color.bldz_orange_color));
                    commissionDetailBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick( View v) {
                            if (mListener != null) {
                                mListener.opreate(position, "surecompletetransaction");
                            }
                        }
                    });
                }
                break;
            case "13":
                stateTv.setText("待佣金确认");
                // Broker-only button for confirming that the commission arrived; the click sends
                // "surecommission".
                if(BLDZCacheUtil.isBroker(mContext,"userInfo")){
                    commissionDetailBtn.setText("确认收到佣金");
                    commissionDetailBtn.setVisibility(View.VISIBLE);
                    commissionDetailBtn.setBackgroundResource(R.drawable.edittext_fang_yelloow_cicle);
                    commissionDetailBtn.setTextColor(mContext.getResources().getColor(R.color.bldz_orange_color));
                    commissionDetailBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick( View v) {
                            if (mListener != null) {
                                mListener.opreate(position, "surecommission");
                            }
                        }
                    });
                }
                break;
            case "14":
                stateTv.setText("违约审核中");
                break;
            case "15":
                stateTv.setText("异议受理中");
                // Shown whatever the user's role. Codes "15" and "17" both report "dissentdetails"
                // and "16" reports "breachdetails". Codes "16" and "17" share the same state text
                // and differ only in the button.
                commissionDetailBtn.setVisibility(View.VISIBLE);
                commissionDetailBtn.setText("异议详情");
                commissionDetailBtn.setTextColor(mContext.getResources().getColor(R.color.bluea1));
                commissionDetailBtn.setBackgroundResource(R.drawable.edittext_fang_blue_cicle);
                commissionDetailBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick( View v) {
                        if (mListener != null) {
                            mListener.opreate(position, "dissentdetails");
                        }
                    }
                });
                break;
            case "16":
                stateTv.setText("作废");
                commissionDetailBtn.setVisibility(View.VISIBLE);
                commissionDetailBtn.setText("违约详情");
                commissionDetailBtn.setTextColor(mContext.getResources().getColor(R.color.bluea1));
                commissionDetailBtn.setBackgroundResource(R.drawable.edittext_fang_blue_cicle);
                commissionDetailBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick( View v) {
                        if (mListener != null) {
                            mListener.opreate(position, "breachdetails");
                        }
                    }
                });
                break;
            case "17":
                stateTv.setText("作废");
                commissionDetailBtn.setVisibility(View.VISIBLE);
                commissionDetailBtn.setText("异议详情");
                commissionDetailBtn.setTextColor(mContext.getResources().getColor(R.color.bluea1));
                commissionDetailBtn.setBackgroundResource(R.drawable.edittext_fang_blue_cicle);
                commissionDetailBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick( View v) {
                        if (mListener != null) {
                            mListener.opreate(position, "dissentdetails");
                        }
                    }
                });
                break;
            default:
                // Unknown codes blank the text, so a recycled row does not keep the previous
                // record's status.
                stateTv.setText("");
        }
    }

    /**
     * Holds a row's views so getView looks them up once per inflated row. suretTv is the
     * status-dependent action button.
     */
    public class ViewHold {
        TextView markTv;
        TextView titleTv;
        TextView stateTv;
        TextView sellTv;
        TextView buyTv;
        TextView brokerTv;
        TextView deleveryNameTv;
        TextView deleveryTv;
        TextView turnoverTv;
        TextView transactionpriceTv;
        TextView contactagentTv;
        TextView detailTv;
        TextView suretTv;
    }
}
