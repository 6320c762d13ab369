/*
 * Adapter that renders a list of response items into recycled rows, each row showing the
 * commodity, status, price, commission and, for items with a positive countdown start, a live
 * countdown. The constructor starts a java.util.Timer that fires every 10 ms. Each tick posts
 * mRefreshTimeRunnable to a Handler, which walks the SparseArray of registered view holders and
 * updates each countdown. When an item's end time has passed, the runnable drops that holder and
 * calls notifyDataSetChanged. getView registers holders, and cancelRefreshTime stops the timer and
 * clears queued ticks. The ViewType string fixed at construction picks each row's labels,
 * visibilities and the action string the button reports to the listener.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.bean.BLDZMineResponseInmatchItem;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.runyi.enterprise.view.countdownview.CountdownView;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZFormattingUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BLDZMineResponseInMatchAdapter extends BaseAdapter {
    /**
     * Replaced by the constructor's list reference, not a copy. getCount and getItem read the
     * caller's list directly, so changes to it show up after notifyDataSetChanged.
     */
    private List<BLDZMineResponseInmatchItem> list = new ArrayList<>();
    private Context context;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the adapter. The countdown runnable, and the view updates it makes, run on that
     * thread.
     */
    private Handler mHandler = new Handler();
    private Timer mTimer;
    /**
     * True means no timer is running. It starts as true so that the startRefreshTime call in the
     * constructor schedules the first timer.
     */
    private boolean isCancel = true;
    /**
     * Expected values "1" to "4". It is copied into every holder and selects both the bindData
     * branch and the action string sent on click. Any other value leaves only the shared defaults
     * applied.
     */
    private String ViewType = "1";
    private BLDZRAdapterItemOperate mListener;
    /**
     * Keyed by item id, holding the holder currently showing that item's countdown. getView (main
     * thread) and the runnable both lock on this object before touching it.
     */
    private final SparseArray<MyViewHolder> mCountdownVHList;

    public BLDZMineResponseInMatchAdapter(Context context, List<BLDZMineResponseInmatchItem> list, String ViewType, BLDZRAdapterItemOperate listener) {
        this.context = context;
        this.list = list;
        this.ViewType = ViewType;
        this.mListener = listener;
        mCountdownVHList = new SparseArray<>();
        // Ticking begins immediately and continues until cancelRefreshTime is called.
        startRefreshTime();
    }

    public void startRefreshTime() {
        // Guard so that repeated calls while a timer is running do not start a second timer.
        if (isCancel) {
            // Any earlier timer is cancelled before a new one is created, because a cancelled
            // Timer cannot be scheduled again.
            if (mTimer != null) {
                mTimer.cancel();
            }
            isCancel = false;
            mTimer = new Timer();
            // Delay 0 and period 10 ms. run executes on the Timer's own thread, so it only posts
            // to the Handler instead of touching views.
            mTimer.schedule(new TimerTask() {

                @Override
                public void run() {
                    mHandler.post(mRefreshTimeRunnable);
                }
            }, 0, 10);
        }
    }

    public void cancelRefreshTime() {
        // Setting the flag first lets a later startRefreshTime build a fresh timer.
        isCancel = true;
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Removes ticks already posted but not yet run, so no countdown update happens after
        // cancelling.
        mHandler.removeCallbacks(mRefreshTimeRunnable);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder viewHolder = null;
        // Standard holder reuse. A new row is inflated without a parent, and its holder receives
        // this adapter's ViewType and listener once, when the row is created.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.bldz_mine_response_inmatch_item, null);
            viewHolder = new MyViewHolder();
            viewHolder.initView(convertView);
            viewHolder.ViewType = this.ViewType;
            viewHolder.mListener = this.mListener;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MyViewHolder) convertView.getTag();
        }
        BLDZMineResponseInmatchItem bldzMineResponseInmatchItem = list.get(position);
        // Binding happens before registration, so the holder's mItemInfo already points at this
        // item when the timer next reads it.
        viewHolder.bindData(bldzMineResponseInmatchItem, context, position);
        // Only items with a positive countdown start are tracked. put replaces any earlier holder
        // stored under the same id, so each id maps to the row most recently bound to it.
        if (bldzMineResponseInmatchItem.getDaojishistart() > 0) {
            synchronized (mCountdownVHList) {
                mCountdownVHList.put(bldzMineResponseInmatchItem.getId(), viewHolder);
            }
        }
        return convertView;
    }

    /**
     * Caches the row's views together with the bound item. mItemInfo, set in bindData, is what
     * refreshTime, getBean and the click handler read later.
     */
    static class MyViewHolder {

        TextView buy;
        TextView tv1;
        TextView tv2;
        TextView tv3;
        TextView tv4;
        TextView tv5;
        TextView tv6;
        TextView type;
        TextView tv7;
        TextView tv9;
        TextView tv13;
        Button btn2;
        TextView markIv;
        TextView commissionAmounts;
        private CountdownView mCvCountdownView;
        private LinearLayout mDateLayout;
        private String ViewType = "1";
        private BLDZRAdapterItemOperate mListener;
        private BLDZMineResponseInmatchItem mItemInfo;

        public void initView(View views) {
            tv1 = views.findViewById(R.id.icry_mineresponse_inMatch_item_title);
            tv2 = views.findViewById(R.id.icry_mineresponse_inMatch_item_states);
            tv3 = views.findViewById(R.id.icry_mineresponse_inMatch_item_zuixinbaojia);
            tv4 = views.findViewById(R.id.icry_mineresponse_inMatch_item_zuixinbaojiamoney);
            tv5 = views.findViewById(R.id.icry_mineresponse_inMatch_item_zuixinbaojiamoney_danwei);
            tv6 = views.findViewById(R.id.icry_mineresponse_inMatch_item_sumnuber);
            tv7 = views.findViewById(R.id.icry_mineresponse_inMatch_item_maifang);
            tv9 = views.findViewById(R.id.icry_mineresponse_inMatch_item_jiaohuodian);
            tv13 = views.findViewById(R.id.icry_mineresponse_inMatch_item_yongjinsum);
            btn2 = views.findViewById(R.id.icry_mineresponse_inMatch_item_flag_btn2);
            markIv = views.findViewById(R.id.icry_mineresponse_inMatch_item_mark_tv);
            buy = views.findViewById(R.id.icry_mineresponse_inMatch_item_buy);
            type = views.findViewById(R.id.icry_mineresponse_inMatch_item_zuixinbaojiamoney_type);
            commissionAmounts = views.findViewById(R.id.icry_mineresponse_inMatch_item_commissionAmounts);
            mCvCountdownView = views.findViewById(R.id.icry_mineresponse_inMatch_item_baojiadate);
            mDateLayout = views.findViewById(R.id.icry_mineresponse_inMatch_item_baojiadate_layout);

            // The background is chosen once per inflated row, so changing BLDZStyleUtil.isTrade
            // later does not restyle rows that already exist.
            if (BLDZStyleUtil.isTrade) {
                btn2.setBackgroundResource(R.drawable.bldz_enterprise_register_registerbtn_shape);
            } else {
                btn2.setBackgroundResource(R.drawable.edittext_btn_bgyelloow_click);
            }
        }

        public void bindData(final BLDZMineResponseInmatchItem bldzMineResponseInmatchItem, final Context context, final int postion) {
            mItemInfo = bldzMineResponseInmatchItem;
            // Items with a positive start are drawn at once from the current time, so a rebound
            // row shows the right remaining time before the next 10 ms tick. All other items show
            // zeros.
            if (bldzMineResponseInmatchItem.getDaojishistart() > 0) {
                refreshTime(System.currentTimeMillis());
            } else {
                mCvCountdownView.allShowZero();
            }
            tv1.setText(bldzMineResponseInmatchItem.getCommodityName());
            // Maps the bid status codes "0" to "6" to fixed labels. Any other code leaves tv2's
            // text as it was, which case "4" below may then overwrite.
            switch (bldzMineResponseInmatchItem.getBidStatus()) {
                case "0":
                    tv2.setText("待报价");
                    break;
                case "1":
                    tv2.setText("待发布方回复");
                    break;
                case "2":
                    tv2.setText("待响应方回复");
                    break;
                case "3":
                    tv2.setText("待企业支付佣金");
                    break;
                case "4":
                    tv2.setText("待生成撮合单");
                    break;
                case "5":
                    tv2.setText("待确认撮合单");
                    break;
                case "6":
                    tv2.setText("已完成");
                    break;
                default:
                    break;
            }
            // The quantity is formatted by insertComma with argument 3 and followed by the unit
            // name.
            tv6.setText("销售量:" + BLDZFormattingUtil.insertComma(bldzMineResponseInmatchItem.getResponseQuantity(), 3) + bldzMineResponseInmatchItem.getQuantityUnitName());
            tv9.setText(context.getString(R.string.bldz_intention_mineresponse_inthematch_jiaohuodi) + bldzMineResponseInmatchItem.getDeliveryPlace());
            // Intention type "1" gets the sales label and register-button shape, and every other
            // value gets the buy label and shape. equals is called on the returned value, so the
            // intention type must not be null.
            if (bldzMineResponseInmatchItem.getIntentionType().equals("1")) {
                markIv.setText(context.getResources().getString(R.string.bldz_intention_sales));
                markIv.setBackgroundResource(R.drawable.bldz_enterprise_register_registerbtn_shape);
            } else {
                markIv.setText(context.getResources().getString(R.string.bldz_intention_buy));
                markIv.setBackgroundResource(R.drawable.bldz_intention_buy_shape);
            }
            //01 报价
            if ("01".equals(bldzMineResponseInmatchItem.getPriceQuotationId())) {
                // Fixed-price quotes show the formatted price with a per-unit suffix and hide the
                // reference-price label.
                tv4.setText(BLDZFormattingUtil.insertComma(bldzMineResponseInmatchItem.getResponsePrice(), 2));
                tv5.setText("元/" + bldzMineResponseInmatchItem.getQuantityUnitName());
                tv5.setVisibility(View.VISIBLE);
                type.setVisibility(View.GONE);
            } else {
                String priceString = bldzMineResponseInmatchItem.getResponsePrice();
                // Zero is detected either as the literal "0" or as any non-empty string that
                // parses to 0, such as "0.00". A non-empty string that is not numeric makes
                // parseFloat throw.
                if (TextUtils.equals("0", priceString) || (!TextUtils.isEmpty(priceString) && Float.parseFloat(priceString) == 0)) {
                    tv4.setText("平水0.00");
                } else {
                    // The positive-difference prefix is written first and then replaced for
                    // negatives. For example, "-12.5" first becomes the positive prefix plus the
                    // formatted "-12.5", then the minus sign is stripped and the negative prefix
                    // is shown with the formatted "12.5".
                    tv4.setText("升水" + BLDZFormattingUtil.insertComma(bldzMineResponseInmatchItem.getResponsePrice(), 2));
                    type.setText("(" + bldzMineResponseInmatchItem.getReferencePriceName() + ")");
                    type.setVisibility(View.VISIBLE);
                    if (bldzMineResponseInmatchItem.getResponsePrice().contains("-")) {
                        tv4.setText("贴水" + BLDZFormattingUtil.insertComma(bldzMineResponseInmatchItem.getResponsePrice().replace("-", ""), 2));
                    }
                    tv5.setVisibility(View.GONE);
                }
            }
            // Visibilities are reset before the switch so that each ViewType branch only turns on
            // what it needs. A recycled row therefore starts with its countdown hidden and its
            // button shown.
            mDateLayout.setVisibility(View.GONE);
            mCvCountdownView.setVisibility(View.GONE);
            mDateLayout.setVisibility(View.GONE);
            btn2.setVisibility(View.VISIBLE);
            //向按钮设置不同的信息及响应
            switch (ViewType) {
                // Ongoing matches show the countdown. The button text and the hidden-party label
                // depend on the intention type, and the other party's name stays hidden.
                case "1":
                    mCvCountdownView.setVisibility(View.VISIBLE);
                    mDateLayout.setVisibility(View.VISIBLE);
                    buy.setVisibility(View.GONE);
                    if ("1".equals(bldzMineResponseInmatchItem.getIntentionType())) {
                        btn2.setText("报价");
                        tv7.setText("卖方:达成后可见");
                        tv3.setText("最新报价:");
                    } else {
                        btn2.setText("响应报价");
                        tv7.setText("买方:达成后可见");
                        tv3.setText("最新报价:");
                    }
                    break;
                case "2":
                    // Agreed-price rows show the commission line, and fixed-price quotes also show
                    // the total amount in tv13.
                    commissionAmounts.setVisibility(View.VISIBLE);
                    //01 报价
                    if ("01".equals(bldzMineResponseInmatchItem.getPriceQuotationId())) {
                        // An empty amount or the literal text "null" is treated as missing, so
                        // only the label is shown with no number.
                        if (!TextUtils.isEmpty(bldzMineResponseInmatchItem.getFinalAmounts()) && !TextUtils.equals("null", bldzMineResponseInmatchItem.getFinalAmounts())) {
                            tv13.setText(context.getString(R.string.bldz_intention_mineresponse_inthematch_heji) + BLDZFormattingUtil.insertComma(bldzMineResponseInmatchItem.getFinalAmounts(), 2) + "元");
                        } else {
                            tv13.setText(context.getString(R.string.bldz_intention_mineresponse_inthematch_heji));
                        }
                        tv13.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(bldzMineResponseInmatchItem.getCommissionAmounts()) && !TextUtils.equals("null", bldzMineResponseInmatchItem.getCommissionAmounts())) {
                            commissionAmounts.setText("总佣金:" + BLDZFormattingUtil.insertComma(bldzMineResponseInmatchItem.getCommissionAmounts(), 2) + "元");
                        } else {
                            commissionAmounts.setText("总佣金:");
                        }
                    } else {
                        tv13.setVisibility(View.GONE);
                        String commision = bldzMineResponseInmatchItem.getCommissionAmounts();
                        // When a commission type is present, it decides the text: "00" shows zero,
                        // "02" shows nothing, "01" and "03" show the formatted amount, and any
                        // other code shows zero. When the type is empty, the raw amount string is
                        // shown unformatted.
                        if (!TextUtils.isEmpty(bldzMineResponseInmatchItem.getCommissionId())) {
                            switch (bldzMineResponseInmatchItem.getCommissionId()) {
                                case "00":
                                    commision = "总佣金:0元";
                                    break;
                                case "02":
                                    commision = "";
                                    break;
                                case "01":
                                    commision = "总佣金:" + BLDZFormattingUtil.insertComma(commision, 2) + "元";
                                    break;
                                case "03":
                                    commision = "总佣金:" + BLDZFormattingUtil.insertComma(commision, 2) + "元";
                                    break;
                                default:
                                    commision = "总佣金:" + "0元";
                                    break;
                            }
                        }
                        commissionAmounts.setText(commision);
                    }
                    tv3.setText("协议报价:");
                    // Status "4" offers the generate action, which only a broker may use, so the
                    // button is hidden for non-brokers. Other statuses offer the confirm action,
                    // which is hidden for brokers. Both checks read the broker flag stored under
                    // "userInfo".
                    if ("4".equals(bldzMineResponseInmatchItem.getBidStatus())) {
                        if (!BLDZCacheUtil.isBroker(context, "userInfo")) {
                            btn2.setVisibility(View.GONE);
                        }
                        btn2.setText("生成撮合单");
                    } else {
                        if (BLDZCacheUtil.isBroker(context, "userInfo")) {
                            btn2.setVisibility(View.GONE);
                        }
                        btn2.setText("确认撮合单");
                    }
                    if ("1".equals(bldzMineResponseInmatchItem.getIntentionType())) {
                        tv7.setText("卖方:达成后可见");
                    } else {
                        tv7.setText("买方:达成后可见");
                    }
                    break;
                // Completed matches reveal both parties. Status "4" puts the seller in tv7 and the
                // buyer in buy, and every other status swaps them.
                case "3":

                    btn2.setText("撮合单详情");
                    tv3.setText("成交价:");
                    buy.setVisibility(View.VISIBLE);
                    commissionAmounts.setVisibility(View.VISIBLE);
                    //01 报价
                    if ("01".equals(bldzMineResponseInmatchItem.getPriceQuotationId())) {
                        if (!TextUtils.isEmpty(bldzMineResponseInmatchItem.getFinalAmounts()) && !TextUtils.equals("null", bldzMineResponseInmatchItem.getFinalAmounts())) {
                            tv13.setText(context.getString(R.string.bldz_intention_mineresponse_inthematch_heji) + BLDZFormattingUtil.insertComma(bldzMineResponseInmatchItem.getFinalAmounts(), 2) + "元");
                        } else {
                            tv13.setText(context.getString(R.string.bldz_intention_mineresponse_inthematch_heji));
                        }
                        tv13.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(bldzMineResponseInmatchItem.getCommissionAmounts()) && !TextUtils.equals("null", bldzMineResponseInmatchItem.getCommissionAmounts())) {
                            commissionAmounts.setText("总佣金:" + BLDZFormattingUtil.insertComma(bldzMineResponseInmatchItem.getCommissionAmounts(), 2) + "元");
                        } else {
                            commissionAmounts.setText("总佣金:");
                        }
                    } else {
                        tv13.setVisibility(View.GONE);
                        String commision = bldzMineResponseInmatchItem.getCommissionAmounts();
                        if (!TextUtils.isEmpty(bldzMineResponseInmatchItem.getCommissionId())) {
                            switch (bldzMineResponseInmatchItem.getCommissionId()) {
                                case "00":
                                    commision = "总佣金:0元";
                                    break;
                                case "02":
                                    commision = "";
                                    break;
                                case "01":
                                    commision = "总佣金:" + BLDZFormattingUtil.insertComma(commision, 2) + "元";
                                    break;
                                case "03":
                                    commision = "总佣金:" + BLDZFormattingUtil.insertComma(commision, 2) + "元";
                                    break;
                                default:
                                    commision = "总佣金:" + "0元";
                                    break;
                            }
                        }
                        commissionAmounts.setText(commision);
                    }
                    if ("4".equals(bldzMineResponseInmatchItem.getBidStatus())) {
                        tv7.setText("卖方:" + bldzMineResponseInmatchItem.getSellerMemberName());
                        buy.setText("买方:" + bldzMineResponseInmatchItem.getBuyerMemberName());
                    } else {
                        tv7.setText("买方:" + bldzMineResponseInmatchItem.getBuyerMemberName());
                        buy.setText("卖方:" + bldzMineResponseInmatchItem.getSellerMemberName());
                    }
                    break;
                // Closed records hide both party lines. Status "7" means no match order was
                // generated and still computes the total and commission. Every other status is
                // labelled closed and hides the total.
                case "4":
                    btn2.setText("撮合详情");
                    tv3.setText("最终报价:");
                    commissionAmounts.setVisibility(View.VISIBLE);
                    buy.setVisibility(View.GONE);
                    tv7.setVisibility(View.GONE);
                    if ("7".equals(bldzMineResponseInmatchItem.getBidStatus())) {
                        tv2.setText("未生成撮合单");
                        tv7.setText("买方:成交后可见");
                        if ("01".equals(bldzMineResponseInmatchItem.getPriceQuotationId())) {
                            if (!TextUtils.isEmpty(bldzMineResponseInmatchItem.getFinalAmounts()) && !TextUtils.equals("null", bldzMineResponseInmatchItem.getFinalAmounts())) {
                                tv13.setText(context.getString(R.string.bldz_intention_mineresponse_inthematch_heji) + BLDZFormattingUtil.insertComma(bldzMineResponseInmatchItem.getFinalAmounts(), 2) + "元");
                            } else {
                                tv13.setText(context.getString(R.string.bldz_intention_mineresponse_inthematch_heji));
                            }
                            tv13.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(bldzMineResponseInmatchItem.getCommissionAmounts()) && !TextUtils.equals("null", bldzMineResponseInmatchItem.getCommissionAmounts())) {
                                commissionAmounts.setText("总佣金:" + BLDZFormattingUtil.insertComma(bldzMineResponseInmatchItem.getCommissionAmounts(), 2) + "元");
                            } else {
                                commissionAmounts.setText("总佣金:");
                            }
                        } else {
                            tv13.setVisibility(View.GONE);
                            String commision = bldzMineResponseInmatchItem.getCommissionAmounts();
                            if (!TextUtils.isEmpty(bldzMineResponseInmatchItem.getCommissionId())) {
                                switch (bldzMineResponseInmatchItem.getCommissionId()) {
                                    case "00":
                                        commision = "总佣金:0元";
                                        break;
                                    case "02":
                                        commision = "";
                                        break;
                                    case "01":
                                        commision = "总佣金:" + BLDZFormattingUtil.insertComma(commision, 2) + "元";
                                        break;
                                    case "03":
                                        commision = "总佣金:" + BLDZFormattingUtil.insertComma(commision, 2) + "元";
                                        break;
                                    default:
                                        commision = "总佣金:" + "0元";
                                        break;
                                }
                            }
                            commissionAmounts.setText(commision);
                        }
                    } else {
                        tv2.setText("撮合关闭");
                        tv13.setVisibility(View.GONE);
                        tv7.setText("卖方:成交后可见");
                        if ("01".equals(bldzMineResponseInmatchItem.getPriceQuotationId())) {
                            if (!TextUtils.isEmpty(bldzMineResponseInmatchItem.getCommissionAmounts()) && !TextUtils.equals("null", bldzMineResponseInmatchItem.getCommissionAmounts())) {
                                commissionAmounts.setText("总佣金:" + BLDZFormattingUtil.insertComma(bldzMineResponseInmatchItem.getCommissionAmounts(), 2) + "元");
                            } else {
                                commissionAmounts.setText("总佣金:");
                            }
                        } else {
                            String commision = bldzMineResponseInmatchItem.getCommissionAmounts();
                            if (!TextUtils.isEmpty(bldzMineResponseInmatchItem.getCommissionId())) {
                                switch (bldzMineResponseInmatchItem.getCommissionId()) {
                                    case "00":
                                        commision = "总佣金:0元";
                                        break;
                                    case "02":
                                        commision = "";
                                        break;
                                    case "01":
                                        commision = "总佣金:" + BLDZFormattingUtil.insertComma(commision, 2) + "元";
                                        break;
                                    case "03":
                                        commision = "总佣金:" + BLDZFormattingUtil.insertComma(commision, 2) + "元";
                                        break;
                                    default:
                                        commision = "总佣金:" + "0元";
                                        break;
                                }
                            }
                            commissionAmounts.setText(commision);
                        }
                    }
                    break;
                default:
                    break;
            }

            // The listener is replaced on every bind. It reads ViewType and mItemInfo when
            // clicked, but reports the position captured at bind time.
            btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (ViewType) {
                        case "1":
                            if (mListener != null) {
                                mListener.opreate(postion, "1");
                            }
                            break;
                        case "2":
                            if (mListener != null) {
                                // The action string tells the listener which button variant was
                                // pressed: "2-1" for status "4", which is generate, and "2-2"
                                // otherwise, which is confirm.
                                if ("4".equals(mItemInfo.getBidStatus())) {
                                    mListener.opreate(postion, "2-1");
                                } else {
                                    mListener.opreate(postion, "2-2");
                                }
                            }
                            break;
                        case "3":   //撮合单详情
                            if (mListener != null) {
                                mListener.opreate(postion, "3");
                            }
                            break;
                        case "4":
                            if (mListener != null) {
                                mListener.opreate(postion, "4");
                            }
                        default:
                            break;
                    }
                }
            });
        }

        /**
         * The remaining time in milliseconds is the item's end minus the given time. For example,
         * with an end of 1,060,000 and a current time of 1,000,000, the view is given 60,000.
         * Items whose start has been cleared are ignored.
         */
        public void refreshTime(long currentTime) {
            if (mItemInfo != null && mItemInfo.getDaojishistart() > 0) {
                mCvCountdownView.updateShow(mItemInfo.getDaojishiend() - currentTime);
            }
        }

        /**
         * Used by the countdown runnable to read the bound item's end time and to clear its start
         * when the countdown expires.
         */
        public BLDZMineResponseInmatchItem getBean() {
            return mItemInfo;
        }
    }

    /**
     * Turns a commission type code and amount into display text. "00" gives "0". "01" gives the
     * formatted amount per offer unit. "02" gives the formatted amount as a percentage, and "03"
     * gives it in yuan. Any other code gives an empty string.
     */
    private String getCommissionStr(String selectedCommission, String commisson_data, String offerUnitName) {
        String commission = commisson_data;
        switch (selectedCommission) {
            case "00":       //无
                commission = "0";
                break;
            case "01":       //元/单位
                commission = BLDZFormattingUtil.insertComma(commisson_data, 2) + "元/" + offerUnitName;
                break;
            case "02":    //%
                commission = BLDZFormattingUtil.insertComma(commisson_data, 2) + "%";
                break;
            case "03":    //元
                commission = BLDZFormattingUtil.insertComma(commisson_data, 2) + "元";
                break;
            default:
                commission = "";
        }
        return commission;
    }

    /**
     * Runs on the Handler's thread once per timer tick and drives every visible countdown.
     */
    private Runnable mRefreshTimeRunnable = new Runnable() {
        @Override
        public void run() {
            // This cheap size check is done without the lock, so an empty map skips locking
            // entirely.
            if (mCountdownVHList.size() == 0) {
                return;
            }
            synchronized (mCountdownVHList) {
                // The time is read once per tick, so every row in the same pass counts down from
                // the same instant.
                long currentTime = System.currentTimeMillis();
                for (int i = 0; i < mCountdownVHList.size(); i++) {
                    int id = mCountdownVHList.keyAt(i);
                    MyViewHolder cviewHolder = mCountdownVHList.get(id);
                    if (currentTime < cviewHolder.getBean().getDaojishiend()) {
                        cviewHolder.refreshTime(currentTime);
                    } else {
                        // Clearing the start means that the notifyDataSetChanged rebind shows
                        // zeros instead of a countdown, and that getView no longer registers this
                        // item.
                        cviewHolder.getBean().setDaojishistart(0L);
                        mCountdownVHList.remove(id);
                        notifyDataSetChanged();
                    }
                }
            }
        }
    };

}
