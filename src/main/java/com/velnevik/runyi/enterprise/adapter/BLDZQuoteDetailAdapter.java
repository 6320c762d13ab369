/*
 * Binds a list of quote records to swipeable rows. Each row shows a state icon, the matched
 * quantity, the price, the counterparty, contact actions and up to three action buttons whose
 * meaning depends on the record's button status code. Button taps and the history panel report to
 * the BLDZRAdapterItemOperate listener with the row position and an action string. Rows whose
 * record has a positive daojishistart are registered in a shared map. A Timer ticking every 10 ms
 * posts a refresh to the Handler, which updates their CountdownView until daojishiend passes, then
 * zeroes the start and rebinds the list. startRefreshTime runs from the constructor, and
 * cancelRefreshTime stops the timer.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.velnevik.bean.BLDZQuoteList;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.runyi.enterprise.activity.intention.BLDZQuoteDetailActivity;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.runyi.enterprise.view.BLDZItemMenuView;
import com.velnevik.runyi.enterprise.view.countdownview.CountdownView;
import com.velnevik.util.BLDZFormattingUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BLDZQuoteDetailAdapter extends BaseSwipeAdapter implements BLDZItemMenuView.ISlideFocusManager {
    private Context mContext;
    private List<BLDZQuoteList> dataList;
    private LayoutInflater mInflater;
    /**
     * Starts true so the first startRefreshTime call schedules the timer. It is false while the
     * timer runs, so the timer starts at most once until cancelRefreshTime.
     */
    private boolean isCancel = true;
    /**
     * Replaced on each start, because a cancelled Timer cannot schedule tasks again.
     */
    private Timer mTimer;
    /**
     * Built with no Looper argument, so it posts to the Looper of the thread that constructs the
     * adapter; countdown updates run there, not on the Timer thread.
     */
    private Handler mHandler = new Handler();
    private BLDZItemMenuView mCurretnMenuView;
    private BLDZRAdapterItemOperate mListener;
    /**
     * Holds the holders of rows whose countdown is live, keyed by quote id, so a later bind of the
     * same id replaces the earlier holder. fillValues writes to it and mRefreshTimeRunnable reads
     * and prunes it, both under a lock on the array itself.
     */
    private final SparseArray<ViewHold> mCountdownVHList;

    public BLDZQuoteDetailAdapter(Context context, List<BLDZQuoteList> data, BLDZRAdapterItemOperate listener) {
        super();
        this.mContext = context;
        this.dataList = data;
        this.mInflater = LayoutInflater.from(mContext);
        mCountdownVHList = new SparseArray<ViewHold>();
        mListener = listener;
        // The countdown starts at construction, so rows bound later are refreshed without any
        // further call.
        startRefreshTime();
    }

    /**
     * Keeps the given list by reference, so the caller's later edits to it show after the next
     * notifyDataSetChanged. Holders already registered for countdown stay in the map until their
     * end time passes.
     */
    public void setDataList(List<BLDZQuoteList> data) {
        this.dataList = data;
        this.notifyDataSetChanged();
    }

    public void startRefreshTime() {
        if (isCancel) {
            // This runs only when isCancel is true, so any old timer is already stopped or absent;
            // cancelling a stopped Timer again has no effect.
            if (mTimer != null) {
                mTimer.cancel();
            }
            isCancel = false;
            mTimer = new Timer();
            // A delay of 0 and a period of 10 ms give the first tick at once, then about 100 ticks
            // a second. The task only posts, so all view work happens on the Handler's thread.
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mHandler.post(mRefreshTimeRunnable);
                }
            }, 0, 10);
        }
    }

    /**
     * Stops the timer and drops a refresh already posted. The owner calls it when its screen is
     * destroyed, or the Timer thread keeps posting and holds the screen.
     */
    public void cancelRefreshTime() {
        isCancel = true;
        if (mTimer != null) {
            mTimer.cancel();
        }
        mHandler.removeCallbacks(mRefreshTimeRunnable);
    }

    private Runnable mRefreshTimeRunnable = new Runnable() {
        @Override
        public void run() {
            // Returns early, before taking the lock, when no row is counting down.
            if (mCountdownVHList.size() == 0) {
                return;
            }
            synchronized (mCountdownVHList) {
                long currentTime = System.currentTimeMillis();
                for (int i = 0; i < mCountdownVHList.size(); i++) {
                    int key = mCountdownVHList.keyAt(i);
                    ViewHold curMyViewHolder = mCountdownVHList.get(key);
                    // For example, with daojishiend 1,000,000 and currentTime 1,000,005 the entry
                    // has expired; at currentTime 999,000 it refreshes instead, with 1,000 ms
                    // left.
                    if (currentTime >= curMyViewHolder.quoteList.daojishiend) {
                        // Zeroing the start keeps fillValues from registering this record again,
                        // and makes bindData and refreshTime treat it as finished.
                        curMyViewHolder.quoteList.daojishistart = 0;
                        mCountdownVHList.remove(key);
                        // After the removal the following entries move down one slot, so the index
                        // steps back to visit the entry now at i instead of skipping it.
                        i--;
                        // Rebinds the rows so the expired one is drawn in its finished, all-zero
                        // form.
                        notifyDataSetChanged();
                    } else {
                        curMyViewHolder.refreshTime(currentTime);
                    }
                }
            }
        }
    };

    @Override
    public int getCount() {
        // A null list counts as empty.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList == null ? null : dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // This id must match the SwipeLayout that ViewHold finds, since both refer to item_root.
        return R.id.item_root;
    }

    @Override
    public View generateView(final int position, ViewGroup parent) {
        // Inflated without a parent; the holder is stored as the tag so fillValues can reuse it
        // for whatever position the row later shows.
        View convertView = mInflater.inflate(R.layout.bldz_quotedetail_item_new, null);
        ViewHold viewHold = new ViewHold(convertView);
        convertView.setTag(viewHold);
        return convertView;
    }

    @Override
    public void fillValues(final int position, View convertView) {
        // Views from generateView are reused for other positions, so every visibility, text and
        // listener a state may change is reset or set again on each call.
        final ViewHold viewHold = (ViewHold) convertView.getTag();
        final BLDZQuoteList quoteList = dataList.get(position);
        viewHold.swipeLayout.setSwipeEnabled(true);
        viewHold.setPosition(position);
        // Hidden first; setQuoteState shows it again only for a state it knows.
        viewHold.stateTv.setVisibility(View.GONE);
        String state = quoteList.responseStatus;
        setQuoteState(state, viewHold.stateTv);
        viewHold.buyNumberNameTv.setText("撮合量：");
        viewHold.buyNumberTv.setText(BLDZFormattingUtil.insertComma(quoteList.responseQuantity, 3));
        // The unit is appended in the smaller gray style from getSpannableString.
        viewHold.buyNumberTv.append(getSpannableString(quoteList.quantityUnitName));
        //老化数量及老化时间
        viewHold.agingTv.setVisibility(View.GONE);
        viewHold.mCountdownView.setVisibility(View.GONE);
        // Quotation type "01" gets a plain price with a yuan-per-unit suffix, and any other type
        // is rendered as HTML from BLDZFormattingUtil.getPriceFormat. Commas are stripped first,
        // so insertComma receives the value without them.
        if (TextUtils.equals("01", quoteList.priceQuotationId)) {
            viewHold.priceTv.setText(BLDZFormattingUtil.insertComma(quoteList.responsePrice.replaceAll(",", ""), 2));
            viewHold.priceTv.append(getSpannableString("元/" + quoteList.quantityUnitName));
        } else {
            // A missing reference price name is passed as an empty string.
            String result = BLDZFormattingUtil.getPriceFormat(quoteList.priceQuotationId, quoteList.responsePrice, quoteList.quantityUnitName, TextUtils.isEmpty(quoteList.referencePriceName) ? "" : quoteList.referencePriceName);
            viewHold.priceTv.setText(Html.fromHtml(result));
        }
        viewHold.priceTv.setSingleLine(false);
        viewHold.priceTv.setMaxLines(2);
        // bindData draws the countdown once now, so it is correct before the next tick.
        viewHold.bindData(quoteList);
        // Only records with a positive start join the timer; the put takes the same lock the
        // runnable holds while it iterates.
        if (quoteList.daojishistart > 0) {
            synchronized (mCountdownVHList) {
                mCountdownVHList.put(quoteList.id, viewHold);
            }
        }
        // State "1" shows the aging label. The countdown view is shown only for button status 04
        // or 05, though any registered record is still updated each tick.
        if (TextUtils.equals("1", state)) {
            viewHold.agingTv.setVisibility(View.VISIBLE);
            if (TextUtils.equals("04", quoteList.buttonStatus) || TextUtils.equals("05", quoteList.buttonStatus)) {
                viewHold.mCountdownView.setVisibility(View.VISIBLE);
            }
            viewHold.agingTv.setText(mContext.getResources().getString(R.string.bldz_quptedetail_aging));
        }

        //状态1、4 按报价角色显示对方报价或我方报价，其他状态显示达成报价
        if (!TextUtils.equals("1", state) && !TextUtils.equals("4", state)) {
            viewHold.priceNameTv.setText("达成报价：");
        } else {
            if (TextUtils.equals("01", quoteList.reponseRole)) {
                viewHold.priceNameTv.setText("对方报价：");
            } else {
                viewHold.priceNameTv.setText("我方报价：");
            }
        }

        //sellerOrBuyer 为 02 显示卖方，其他显示买方
        if (TextUtils.equals("02", quoteList.sellerOrBuyer)) {
            viewHold.buyTv.setText("卖方");
        } else {
            viewHold.buyTv.setText("买方");

        }
        // The label ends with a full-width colon and the counterparty name; a non-empty mobile
        // adds a matchmaker suffix.
        viewHold.buyTv.append("：");
        viewHold.buyTv.append(quoteList.brokerOrCompany);
        if (!TextUtils.isEmpty(quoteList.mobile)) {
            viewHold.buyTv.append(" （撮合人）");
        }


        //先隐藏三个按钮，再根据 buttonStatus 状态显示
        viewHold.agreeTv.setVisibility(View.INVISIBLE);
        viewHold.dickerTv.setVisibility(View.INVISIBLE);
        viewHold.refuseTv.setVisibility(View.INVISIBLE);

        // The button listeners capture this position, so a tap reports the row as it is bound now.
        onSetBtnState(position, quoteList.buttonStatus, viewHold.agreeTv, viewHold.dickerTv, viewHold.refuseTv);

        viewHold.quotationhistoryTv.setText("报\n价\n历\n史");
        // The swiped row is closed before the listener is told "quotationhistory".
        viewHold.quotationhistoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeItem(position);
                mListener.opreate(position, "quotationhistory");
            }
        });

        //联系人 根据手机号对应显示隐藏
        if (TextUtils.isEmpty(quoteList.mobile)) {
            viewHold.llContact.setVisibility(View.GONE);
        } else {
            viewHold.llContact.setVisibility(View.VISIBLE);
        }
        // Listeners are attached only when the contact row is visible, which holds exactly when
        // mobile is non-empty.
        if (viewHold.llContact.getVisibility() == View.VISIBLE) {
            viewHold.llContact.setVisibility(View.VISIBLE);
            viewHold.tvChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String userId = quoteList.userId;
                    String userName = quoteList.brokerOrCompany;
                    if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(userName)) {
                        if (ICContext.getInstance().getMessageController() != null) {
                            // The cast requires the adapter's context to be a
                            // BLDZQuoteDetailActivity, and any other context throws
                            // ClassCastException on tap. Chat is skipped when userId or
                            // brokerOrCompany is empty, or when no message controller exists.
                            ICContext.getInstance().getMessageController().sendPrivateChat(userId, userName, (BLDZQuoteDetailActivity) mContext);
                        }
                    }
                }
            });
            viewHold.tvCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL opens the dialer with the number filled in and places no call by
                    // itself. resolveActivity skips the start when no app handles it, which would
                    // otherwise throw ActivityNotFoundException.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + quoteList.mobile);
                    intent.setData(data);
                    if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                        mContext.startActivity(intent);
                    }
                }
            });
        }

    }

    @NonNull
    private SpannableString getSpannableString(String string) {
        SpannableString sstr = new SpannableString(string);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(12, true);
        sstr.setSpan(ass, 0, sstr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan fcsRed = new ForegroundColorSpan(Color.parseColor("#4B4B4B"));
        sstr.setSpan(fcsRed, 0, sstr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return sstr;
    }

    /**
     * 根据 buttonState 隐藏展示对应的按钮
     */
    private void onSetBtnState(final int position, String buttonState, TextView agreeTv, TextView dickerTv, TextView refuseTv) {
        // An empty status returns at once, leaving all three buttons invisible as fillValues set
        // them. Statuses 01, 02, 06 and 07 show only refuseTv, each with its own text and action;
        // 04 shows all three and 05 shows dickerTv and refuseTv. Statuses 00, 03, 08, 09 and any
        // unlisted code keep all three hidden.
        if (TextUtils.isEmpty(buttonState)) {
            return;
        }

        switch (buttonState) {
            case "00":
                agreeTv.setVisibility(View.INVISIBLE);
                dickerTv.setVisibility(View.INVISIBLE);
                refuseTv.setVisibility(View.INVISIBLE);
                break;
            case "01":
                refuseTv.setVisibility(View.VISIBLE);
                refuseTv.setText("生成交易单");
                refuseTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            mListener.opreate(position, "createWishList");
                        }
                    }
                });
                break;
            case "02":
                refuseTv.setVisibility(View.VISIBLE);
                refuseTv.setText("确认交易单");
                refuseTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            mListener.opreate(position, "sureWishList");
                        }
                    }
                });
                break;
            case "03":
                agreeTv.setVisibility(View.INVISIBLE);
                dickerTv.setVisibility(View.INVISIBLE);
                refuseTv.setVisibility(View.INVISIBLE);

                break;
            case "04":
                // Only this status makes agreeTv visible. The refuseTv text is set here too,
                // because other statuses reuse that view for other actions.
                agreeTv.setVisibility(View.VISIBLE);
                dickerTv.setVisibility(View.VISIBLE);
                refuseTv.setVisibility(View.VISIBLE);
                agreeTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.opreate(position, "agree");
                        }
                    }
                });
                dickerTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.opreate(position, "dicker");
                        }
                    }
                });
                refuseTv.setText("拒绝");
                refuseTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.opreate(position, "refuse");
                        }
                    }
                });
                break;
            case "05":
                // Here refuseTv reports "stop" while dickerTv reports "dicker", the same string
                // dickerTv sends under status 04.
                refuseTv.setVisibility(View.VISIBLE);
                refuseTv.setText("终止");
                dickerTv.setVisibility(View.VISIBLE);
                refuseTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            mListener.opreate(position, "stop");
                        }
                    }
                });
                dickerTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            mListener.opreate(position, "dicker");
                        }
                    }
                });
                break;
            case "06":
                refuseTv.setVisibility(View.VISIBLE);
                refuseTv.setText("还价");
                refuseTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            mListener.opreate(position, "dicker");
                        }
                    }
                });
                break;
            case "07":
                refuseTv.setVisibility(View.VISIBLE);
                refuseTv.setText("交易单详情");
                refuseTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            mListener.opreate(position, "intentionDetial");
                        }
                    }
                });
                break;
            case "08":
                agreeTv.setVisibility(View.INVISIBLE);
                dickerTv.setVisibility(View.INVISIBLE);
                refuseTv.setVisibility(View.INVISIBLE);
                break;
            case "09":
                agreeTv.setVisibility(View.INVISIBLE);
                dickerTv.setVisibility(View.INVISIBLE);
                refuseTv.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public void onFocus(BLDZItemMenuView menuView) {
    }

    /**
     * States 3 and 4 share one icon. Any other non-empty state leaves stateRes at 0 and hides the
     * icon. An empty state returns without touching the view, which keeps the GONE set in
     * fillValues.
     */
    private void setQuoteState(String state, ImageView stateTv) {
        if (TextUtils.isEmpty(state)) {
            return;
        }
        int stateRes = 0;
        switch (state) {
            case "1":
                stateRes = R.drawable.ic_intention_ing;
                break;
            case "2":
                stateRes = R.drawable.ic_intention_need_finish;
                break;
            case "3":
                stateRes = R.drawable.ic_intention_finish;
                break;
            case "4":
                stateRes = R.drawable.ic_intention_finish;
                break;
        }
        if (stateRes != 0) {
            stateTv.setImageResource(stateRes);
            stateTv.setVisibility(View.VISIBLE);
        } else {
            stateTv.setVisibility(View.GONE);
        }

    }

    /**
     * Looks up all row views once per inflated row. quoteList is the record bound last, and
     * refreshTime reads it on every tick.
     */
    public class ViewHold {
        LinearLayout llContact;
        ImageView tvChat;
        ImageView tvCall;
        int position;
        BLDZQuoteList quoteList;
        TextView buyTv;
        ImageView stateTv;
        TextView buyNumberNameTv;
        TextView buyNumberTv;
        TextView priceTv;
        TextView priceNameTv;
        TextView agingTv;
        TextView agreeTv;
        TextView dickerTv;
        TextView refuseTv;
        LinearLayout contentLayout;
        LinearLayout quotationhistoryLayout;

        TextView quotationhistoryTv;
        CountdownView mCountdownView;
        SwipeLayout swipeLayout;

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void bindData(BLDZQuoteList quotelist) {
            quoteList = quotelist;
            // Records without a positive start show all zeros, with the day field enabled.
            if (quotelist.daojishistart > 0) {
                refreshTime(System.currentTimeMillis());
            } else {
                mCountdownView.setHasDay(true);
                mCountdownView.allShowZero();
            }

        }

        public void refreshTime(long curTimeMillis) {
            // Rows whose start was zeroed are skipped. Otherwise the remaining milliseconds are
            // passed, so daojishiend 1,060,000 at a current time of 1,000,000 shows 60,000 ms.
            if (quoteList == null || quoteList.daojishistart <= 0) {
                return;
            }
            mCountdownView.updateShow(quoteList.daojishiend - curTimeMillis);
        }

        public ViewHold(View convertView) {
            llContact = (LinearLayout) convertView.findViewById(R.id.ll_contact);
            tvChat = (ImageView) convertView.findViewById(R.id.tv_chat);
            tvCall = (ImageView) convertView.findViewById(R.id.tv_call);
            quotationhistoryLayout = (LinearLayout) convertView.findViewById(R.id.delete_layout);
            buyTv = (TextView) convertView.findViewById(R.id.bldz_quotedetail_buy_tv);
            stateTv = (ImageView) convertView.findViewById(R.id.bldz_quotedetail_state_tv);
            buyNumberNameTv = (TextView) convertView.findViewById(R.id.bldz_quotedetail_sellorbuy_number_tv);
            buyNumberTv = (TextView) convertView.findViewById(R.id.bldz_quotedetail_sellorbuy_tv);
            priceTv = (TextView) convertView.findViewById(R.id.bldz_quotedetail_quotation_tv);
            priceNameTv = (TextView) convertView.findViewById(R.id.bldz_quotedetail_quotationstate_tv);
            agingTv = (TextView) convertView.findViewById(R.id.bldz_quotedetail_aging_tv);
            agreeTv = (TextView) convertView.findViewById(R.id.bldz_quotedetail_agree_tv);
            dickerTv = (TextView) convertView.findViewById(R.id.bldz_quotedetail_dicker_tv);
            refuseTv = (TextView) convertView.findViewById(R.id.bldz_quotedetail_refuse_tv);
            mCountdownView = (CountdownView) convertView.findViewById(R.id.bldz_quotedetail_ageing_countdownview);
            contentLayout = (LinearLayout) convertView.findViewById(R.id.content);
            swipeLayout = (SwipeLayout) convertView.findViewById(R.id.item_root);
            quotationhistoryTv = (TextView) convertView.findViewById(R.id.publish_tv_delete);
        }

    }
}
