/*
 * Builds a bottom-anchored payment confirmation dialog in one of two layouts. The checkstand
 * layout is filled by the set...Data methods with an amount, a description, optional margin,
 * commission, deposit, fee and goods rows, and a list of payment accounts. The take-up layout is
 * filled by the initTakeUpProduct overloads with pickup or goods-payment details and one bank
 * logo. The constructor decides which layout is inflated and which view fields get found, so only
 * the methods matching that layout can run without hitting null views. A caller constructs the
 * dialog, registers the clean and confirm listeners, and calls one data method, which also
 * preselects the first account whose statusCode is "1" and binds the listeners; then it calls
 * onShowDialog. After confirmation, getPasswrd and the bank-code getter matching the data method
 * read the typed password and the account selected in the stored list.
 */
package com.velnevik.runyi.enterprise.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.lanvolor.bulk.business.entity.BankAccountEntity;
import com.lanvolor.bulk.business.entity.BidEntity;
import com.lanvolor.bulk.business.entity.CheckStandEntity;
import com.lanvolor.bulk.business.entity.CheckStandWrapEntity;
import com.lanvolor.bulk.business.entity.IntentionCheckEntity;
import com.lanvolor.bulk.business.entity.PayPrepareEntity;
import com.lanvolor.bulk.business.entity.PublishEntity;
import com.lanvolor.bulk.business.wbench.entity.PayPreEntity;
import com.lanvolor.bulk.fasttransfer.entity.ResponseOrderEntity;
import com.lanvolor.bulk.fasttransfer.entity.SaveSuccessEntity;
import com.bumptech.glide.Glide;
import com.ralvato.base.RxView;
import com.velnevik.bean.BLDZPublishPinTuanBean;
import com.velnevik.bean.BLDZSubmitOrderBean;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.response.BldzConfirmReceiveProduct;
import com.velnevik.response.BldzQuickConfirmReceive;
import com.velnevik.response.BldzZhiFuResponse;
import com.velnevik.runyi.enterprise.adapter.BLDZCaiGouPriceAdapter;
import com.velnevik.runyi.enterprise.adapter.BLDZPinTuanPriceAdapter;
import com.velnevik.runyi.enterprise.adapter.BLDZPriceAdapter;
import com.velnevik.util.BLDZConfigUtil;
import com.velnevik.util.BLDZFormattingUtil;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 意向交易确认交易弹框  包括 发布确认和订单支持的对话框
 */

public class BLDZCheckStandDialog extends Dialog {
    //将布局文件转化成View
    private View mView;
    //发布的确认订单的详情的信息
    private TextView mTitleTv;
    /**
     * Close icon. Both layouts use the same id for it, as they do for the confirm button and
     * password field, so initListener and getPasswrd work with either layout.
     */
    private ImageView mCleanIv;
    private TextView mPayMoneyTv;
    private TextView mPayInstructionsTv;
    //保证金布局
    private LinearLayout mEnsureMoneyLayout;
    /**
     * Label beside the margin amount. Each data method rewrites it, so the row can show a margin,
     * deposit, performance deposit or goods amount depending on the caller.
     */
    private TextView mEnsureMoneyTitleTv; //title文字描述
    private TextView mEnsureMoneyTv;//保证金数值大小
    //佣金布局
    private LinearLayout mCommissionLayout;
    private TextView mCommissionTitleTv;//title文字描述
    private TextView mCommissionTv;//佣金数值大小
    /**
     * Account list in the checkstand layout. After each adapter is set,
     * setListViewHeightBasedOnChildren gives it a fixed height, so every row shows inside the
     * wrap-content dialog.
     */
    private ListView mPaymentChannelsLv;
    private EditText mPasswordEdit;
    /**
     * Confirm button. The check*CommitEnable methods set whether it is enabled and its colour, and
     * initListener forwards its clicks to mSurePayListener.
     */
    private TextView mSurePayTv;
    /**
     * Separator shown only when the margin row is visible and the commission row is gone.
     * setGuadanData hides it again when a positive deposit takes over the margin row.
     */
    private View mLineView;
    /**
     * Label of the deposit row. Only setGuadanData writes to it.
     */
    private TextView tvLockPrice;
    //记录的意向交易的数据
    private List<BankAccountEntity> dataList = new ArrayList<>();
    //记录拼团的数据
    private List<BLDZPublishPinTuanBean.PinTuanAccount> pinTuanDataList = new ArrayList<>();
    //彩购
    private List<BLDZSubmitOrderBean.BankInfo> bankDataList = new ArrayList<>();
    /**
     * Deposit row of the checkstand layout. Only setGuadanData makes it visible.
     */
    private LinearLayout lldepositLayout;//定金view
    private TextView tvDepositPrice;//定金value

    /**
     * Fee row. setGuadanData shows it for a fee of zero or more, setResponseGuadanData only for a
     * fee above zero, and setOldGuadanData hides it after delegating.
     */
    private LinearLayout llFeePriceLayout;  //服务费view
    private TextView tvFeePrice;//服务费value

    /**
     * Goods-amount row. Only setGuadanData sets it.
     */
    private LinearLayout llGoodPriceLayout; //货款金额view
    private TextView tvGoodPrice;//货款金额value

    /**
     * Kept for resource strings, the adapters and Glide, all of which need a Context.
     */
    private Context mContext;
    //点击事件
    private android.view.View.OnClickListener mCleanListener;
    /**
     * The confirm listener is read each time the button fires, so it may be registered before or
     * after the data call. mCleanListener is different: it is attached at the moment initListener
     * runs, so it has to be registered first.
     */
    private android.view.View.OnClickListener mSurePayListener;
    //点击提货新增的布局
    private TextView descTv, orderTv, shitiTv, shitiJineTv, huokuan_jine, desc_zhifu_huokuan, money_tv;

    /**
     * Pickup-confirmation block of the take-up layout. Each initTakeUpProduct overload shows
     * either this block or zhifu_huokuan and hides the other.
     */
    private LinearLayout daohuo_queren_layout;
    private RelativeLayout zhifu_huokuan;
    /**
     * In the take-up layout, the id bldz_payment_channels_lv belongs to an ImageView that holds
     * the bank logo, not to a list.
     */
    private ImageView mPaymentChannelsIv;
    /**
     * Shows the account balance in parentheses, followed by the currency unit.
     */
    private TextView bldz_price_bank_status_tv;
    private View divide_line_zhifu;

    /**
     * Uses the default dialog theme and the checkstand layout, so it is for the set...Data
     * methods.
     */
    public BLDZCheckStandDialog(Context context) {
        super(context);
        init(context);
    }

    /**
     * Same checkstand layout as above, with a caller-chosen theme.
     */
    public BLDZCheckStandDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    /**
     * Uses the customDialog style and the take-up layout, so it is for the initTakeUpProduct
     * overloads.
     */
    public BLDZCheckStandDialog(Context context, boolean isSpecial) {
        super(context, R.style.customDialog);
        initSpecial(context);
    }

    /**
     * Inflates with a null root, so the root view's own layout params are not applied.
     * onShowDialog attaches the view later. The take-up fields stay null on this path.
     */
    private void init(Context context) {
        this.mContext = context;
        mView = LayoutInflater.from(mContext).inflate(R.layout.bldz_checkstand, null);
        initView(mView);
    }

    /**
     * Calling this replaces mView and the fields that initTakeUpView finds. Any checkstand fields
     * set earlier by init keep their values.
     */
    public void initSpecial(Context context) {
        this.mContext = context;
        mView = LayoutInflater.from(mContext).inflate(R.layout.bldz_take_up_dialog, null);
        initTakeUpView(mView);
    }

    /**
     * Runs when the dialog is first shown. It stretches the window to full screen width and
     * content height, so the bottom sheet spans the screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Finds the take-up views. None of the checkstand-only fields are set here, so the set...Data
     * methods must not be called on this layout.
     */
    private void initTakeUpView(View mView) {
        //提货相关的控件
        zhifu_huokuan = (RelativeLayout) mView.findViewById(R.id.zhifu_huokuan);
        daohuo_queren_layout = (LinearLayout) mView.findViewById(R.id.daohuo_queren_layout);
        huokuan_jine = (TextView) mView.findViewById(R.id.huokuan_jine);
        desc_zhifu_huokuan = (TextView) mView.findViewById(R.id.desc_zhifuhuokuan);
        money_tv = (TextView) mView.findViewById(R.id.money_tv);
        //公共的控件
        mCleanIv = (ImageView) mView.findViewById(R.id.bldz_clean_iv);
        mSurePayTv = (TextView) mView.findViewById(R.id.bldz_sure_pay);
        // Starts the button in the style colour. Nothing in the take-up path greys it out.
        mSurePayTv.setBackgroundColor(BLDZStyleUtil.getColor());
        mPasswordEdit = (EditText) mView.findViewById(R.id.bldz_payment_password_edit);
        descTv = (TextView) mView.findViewById(R.id.desc);//顶部描述文字
        orderTv = (TextView) mView.findViewById(R.id.takeUpNum);
        shitiTv = (TextView) mView.findViewById(R.id.shitiliang);
        shitiJineTv = (TextView) mView.findViewById(R.id.shitijine);

        mPaymentChannelsIv = (ImageView) mView.findViewById(R.id.bldz_payment_channels_lv);
        bldz_price_bank_status_tv = (TextView) mView.findViewById(R.id.bldz_price_bank_status_tv);
        divide_line_zhifu = mView.findViewById(R.id.divide_line_zhifu);
    }

    /**
     * Finds the checkstand views. Every set...Data method dereferences them, which is why those
     * methods need a dialog built by one of the first two constructors.
     */
    private void initView(View mView) {
        mTitleTv = (TextView) mView.findViewById(R.id.bldz_checkstand_tv);
        mCleanIv = (ImageView) mView.findViewById(R.id.bldz_clean_iv);
        mPayMoneyTv = (TextView) mView.findViewById(R.id.bldz_pay_money_tv);
        mPayInstructionsTv = (TextView) mView.findViewById(R.id.bldz_commission_intro_tv);
        mEnsureMoneyLayout = (LinearLayout) mView.findViewById(R.id.bldz_ensure_money_layout);
        mCommissionLayout = (LinearLayout) mView.findViewById(R.id.bldz_commission_layout);
        mEnsureMoneyTitleTv = (TextView) mView.findViewById(R.id.bldz_ensure_money_title_tv);
        mEnsureMoneyTv = (TextView) mView.findViewById(R.id.bldz_ensure_money_tv);
        mCommissionTitleTv = (TextView) mView.findViewById(R.id.bldz_commission_title_tv);
        mCommissionTv = (TextView) mView.findViewById(R.id.bldz_commission_money_tv);
        mPaymentChannelsLv = (ListView) mView.findViewById(R.id.bldz_payment_channels_lv);
        mPasswordEdit = (EditText) mView.findViewById(R.id.bldz_payment_password_edit);
        mSurePayTv = (TextView) mView.findViewById(R.id.bldz_sure_pay);
        tvLockPrice = (TextView) mView.findViewById(R.id.tv_lock_money);
        // The theme colour is only the starting state. The check*CommitEnable methods may grey the
        // button out and disable it.
        mSurePayTv.setBackgroundColor(BLDZStyleUtil.getColor());
        mLineView = mView.findViewById(R.id.bldz_view);

        lldepositLayout = (LinearLayout) mView.findViewById(R.id.ll_depositPrice_layout);
        tvDepositPrice = (TextView) mView.findViewById(R.id.tv_depositPrice);

        llFeePriceLayout = (LinearLayout) mView.findViewById(R.id.ll_feePrice_layout);
        tvFeePrice = (TextView) mView.findViewById(R.id.tv_feePrice);

        llGoodPriceLayout = (LinearLayout) mView.findViewById(R.id.ll_goodPrice_layout);
        tvGoodPrice = (TextView) mView.findViewById(R.id.tv_goodPrice);
    }

    /**
     * 点击事件监听
     */
    private void initListener() {
        // Attaches whatever clean listener is stored right now. A listener registered after the
        // data call takes effect only if initListener runs again.
        mCleanIv.setOnClickListener(mCleanListener);
        // Routes confirm clicks through RxView.bindDefault. The consumer reads mSurePayListener
        // each time it runs, not when it is bound.
        RxView.bindDefault(mSurePayTv, new Consumer<TextView>() {
            @Override
            public void accept(TextView v) throws Exception {
                // With no confirm listener registered, a tap does nothing.
                if (mSurePayListener != null) {
                    mSurePayListener.onClick(v);
                }
            }
        });
    }

    /**
     * Must be called before any data method, because initListener copies this value onto the close
     * icon.
     */
    public void onSetCleanListener(android.view.View.OnClickListener cleanListener) {
        this.mCleanListener = cleanListener;
    }

    /**
     * May be called at any point before the user confirms.
     */
    public void onSetSurePayListener(android.view.View.OnClickListener surePayListener) {
        this.mSurePayListener = surePayListener;
    }

    /**
     * 意向交易确认交易
     */
    public void setIntentionData(IntentionCheckEntity bldzPriceBean) {
        //具体的信息
        mTitleTv.setText(bldzPriceBean.title);
        // Prefixes the currency sign to the price, formatted by insertComma with 2 as the second
        // argument.
        mPayMoneyTv.setText("¥" + BLDZFormattingUtil.insertComma(bldzPriceBean.price,2));
        // Falls back to the default instructions string when payDesc is empty or is the literal
        // text null.
        mPayInstructionsTv.setText(TextUtils.isEmpty(bldzPriceBean.payDesc) || TextUtils.equals("null", bldzPriceBean.payDesc) ? mContext.getResources().getString(R.string.bldz_pay_instructions) : bldzPriceBean.payDesc);
        //  设置保证金   0  不显示   非0  显示
        if (!TextUtils.isEmpty(bldzPriceBean.depoistPrice) && !TextUtils.equals("null", bldzPriceBean.depoistPrice)) {
            // Only non-empty text other than the literal null reaches this parse; any other
            // non-numeric text makes Double.valueOf throw NumberFormatException. When the check
            // fails, the margin row keeps the visibility and text from the layout.
            double depoistPrice = Double.valueOf(bldzPriceBean.depoistPrice);
            // For example, "0.00" parses to 0 and hides the row, while "150" fills the label and
            // amount.
            if (depoistPrice > 0) {
                mEnsureMoneyTitleTv.setText(mContext.getResources().getString(R.string.bldz_margin));
                mEnsureMoneyTv.setText(BLDZFormattingUtil.insertComma(bldzPriceBean.depoistPrice,2) + "元");
            } else {
                mEnsureMoneyLayout.setVisibility(View.GONE);
            }
        }
        //设置佣金金额   0  不显示   非0  显示
        if (!TextUtils.isEmpty(bldzPriceBean.commissionPrice) && !TextUtils.equals("null", bldzPriceBean.commissionPrice)) {
            // Same rule for the commission: positive values fill the row, zero or negative values
            // hide it, and a skipped field leaves the row as laid out.
            double commissionPrice = Double.valueOf(bldzPriceBean.commissionPrice);
            if (commissionPrice > 0) {
                mCommissionTitleTv.setText(mContext.getResources().getString(R.string.bldz_commission_money));
                mCommissionTv.setText(BLDZFormattingUtil.insertComma(bldzPriceBean.commissionPrice,2) + "元");
            } else {
                mCommissionLayout.setVisibility(View.GONE);
            }
        }
        //控制下划线显示隐藏
        if (mEnsureMoneyLayout.getVisibility() == View.VISIBLE && mCommissionLayout.getVisibility() == View.GONE) {
            // The separator appears only in the single-row case: margin visible and commission
            // gone.
            mLineView.setVisibility(View.VISIBLE);
        }
        // Stored in the shared dataList so that getBankCode can later find the account marked as
        // selected.
        dataList = bldzPriceBean.payAccountList;

        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        // Runs before the adapter is created, so the adapter receives a list with the default
        // account already marked, and the button state matches the accounts.
        checkCommitEnable(dataList);
        BLDZPriceAdapter mAdapter = new BLDZPriceAdapter(mContext, dataList);
        mPaymentChannelsLv.setAdapter(mAdapter);
        // Must come after setAdapter, because the height is measured from the adapter's rows.
        setListViewHeightBasedOnChildren(mPaymentChannelsLv);
        //监听事件
        initListener();
    }

    /**
     * 卖家发布确认
     */
    public void setSellData(CheckStandEntity confirmBean) {
        //具体的信息
        mTitleTv.setText(confirmBean.bizTitle);
        // The pay amount is totalMargin. The margin row below takes its value from the first
        // publish-margin entry.
        mPayMoneyTv.setText("¥" + BLDZFormattingUtil.insertComma(confirmBean.totalMargin,2));
        // bizDesc is shown as given, with no fallback string.
        mPayInstructionsTv.setText(confirmBean.bizDesc);
        // 1.如果是有数据的话  显示保证金
        if (confirmBean.publishMarginList != null) {
            // Only the first entry of publishMarginList is read; any further entries are ignored.
            if (confirmBean.publishMarginList.size() > 0) {
                PublishEntity marginBean = confirmBean.publishMarginList.get(0);
                //设置保证金   0  不显示   非0  显示
                if (!TextUtils.isEmpty(marginBean.margin) && !TextUtils.equals("null", marginBean.margin)) {
                    // Any non-numeric margin other than the literal null throws
                    // NumberFormatException here.
                    double depoistPrice = Double.valueOf(marginBean.margin);
                    if (depoistPrice > 0) {
                        mEnsureMoneyTitleTv.setText(mContext.getResources().getString(R.string.bldz_margin));
                        mEnsureMoneyTv.setText(BLDZFormattingUtil.insertComma(marginBean.margin,2) + "元");
                    } else {
                        mEnsureMoneyLayout.setVisibility(View.GONE);
                    }
                }
                //  用户没有佣金  全部隐藏且不显示
                mCommissionLayout.setVisibility(View.GONE);

                //控制下划线显示隐藏
                if (mEnsureMoneyLayout.getVisibility() == View.VISIBLE && mCommissionLayout.getVisibility() == View.GONE) {
                    // Commission was hidden just above, so the separator follows only the margin
                    // row's visibility.
                    mLineView.setVisibility(View.VISIBLE);
                }
            } else {
                // 2.如果没有数据的话  说明是各项都是免费的
                mEnsureMoneyLayout.setVisibility(View.GONE);
                // An empty margin list hides both rows, exactly as a null list does in the branch
                // below.
                mCommissionLayout.setVisibility(View.GONE);
            }
        } else {
            // 2.如果没有数据的话  说明是各项都是免费的
            mEnsureMoneyLayout.setVisibility(View.GONE);
            mCommissionLayout.setVisibility(View.GONE);
        }
        // Shares dataList with the other BankAccountEntity setters, so getBankCode reads this
        // list.
        dataList = confirmBean.accountList;
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        checkCommitEnable(dataList);
        BLDZPriceAdapter mAdapter = new BLDZPriceAdapter(mContext, dataList);
        mPaymentChannelsLv.setAdapter(mAdapter);
        setListViewHeightBasedOnChildren(mPaymentChannelsLv);
        //监听事件
        initListener();
    }

    /**
     * 卖家拼团的确认发布
     */
    public void setPinTuanData(BLDZPublishPinTuanBean publishPinTuanBean) {
        //具体的信息
        mTitleTv.setText(publishPinTuanBean.bizTitle);
        // The pay amount comes from totalMargin, inserted with comma grouping at 2 decimals.
        mPayMoneyTv.setText("¥" + BLDZFormattingUtil.insertComma(publishPinTuanBean.totalMargin,2));
        mPayInstructionsTv.setText(publishPinTuanBean.bizDesc);
        // 1.如果是有数据的话  显示保证金
        if (publishPinTuanBean.publishMarginList != null) {
            if (publishPinTuanBean.publishMarginList.size() > 0) {
                BLDZPublishPinTuanBean.PublishMargin marginBean = publishPinTuanBean.publishMarginList.get(0);
                //设置保证金   0  不显示   非0  显示
                if (!TextUtils.isEmpty(marginBean.margin) && !TextUtils.equals("--", marginBean.margin)) {
                    // In this method the skipped placeholder is "--" rather than the literal null;
                    // any other non-numeric text throws NumberFormatException.
                    double depoistPrice = Double.valueOf(marginBean.margin);
                    if (depoistPrice > 0) {
                        mEnsureMoneyTitleTv.setText(mContext.getResources().getString(R.string.bldz_margin));
                        mEnsureMoneyTv.setText(BLDZFormattingUtil.insertComma(marginBean.margin,2) + "元");
                    } else {
                        mEnsureMoneyLayout.setVisibility(View.GONE);
                    }
                }
                //  用户没有佣金  全部隐藏且不显示
                mCommissionLayout.setVisibility(View.GONE);

                //控制下划线显示隐藏
                if (mEnsureMoneyLayout.getVisibility() == View.VISIBLE && mCommissionLayout.getVisibility() == View.GONE) {
                    mLineView.setVisibility(View.VISIBLE);
                }
            } else {
                // 2.如果没有数据的话  说明是各项都是免费的
                mEnsureMoneyLayout.setVisibility(View.GONE);
                mCommissionLayout.setVisibility(View.GONE);
            }
        } else {
            // 2.如果没有数据的话  说明是各项都是免费的
            mEnsureMoneyLayout.setVisibility(View.GONE);
            mCommissionLayout.setVisibility(View.GONE);
        }
        // Stored in pinTuanDataList rather than dataList, so getPinTuanBankCode is the getter that
        // matches this method.
        pinTuanDataList = publishPinTuanBean.accountList;
        if (pinTuanDataList == null) {
            pinTuanDataList = new ArrayList<>();
        }
        // Uses the group-purchase variant of the default-selection check, because the element type
        // differs.
        checkPinTuanCommitEnable(pinTuanDataList);
        BLDZPinTuanPriceAdapter mAdapter = new BLDZPinTuanPriceAdapter(mContext, pinTuanDataList);
        mPaymentChannelsLv.setAdapter(mAdapter);
        setListViewHeightBasedOnChildren(mPaymentChannelsLv);
        //监听事件
        initListener();
    }

    /**
     * 卖家发布确认
     */
    public void setCaiGouData(BLDZSubmitOrderBean submitOrderBean) {
        // 1.如果是有数据的话  显示保证金
        if (submitOrderBean != null) {
            //具体的信息
            mTitleTv.setText(submitOrderBean.bizTitle);
            // Both the pay amount and the margin row come from the margin field.
            mPayMoneyTv.setText("¥" + BLDZFormattingUtil.insertComma(submitOrderBean.margin,2));
            mPayInstructionsTv.setText(submitOrderBean.bizDesc);
            //设置保证金   0  不显示   非0  显示
            if (!TextUtils.isEmpty(submitOrderBean.margin)) {
                //设置保证金   0  不显示   非0  显示
                if (!TextUtils.isEmpty(submitOrderBean.margin) && !TextUtils.equals("--", submitOrderBean.margin)) {
                    // Any value other than empty text or "--" must be numeric here, or
                    // Double.valueOf throws.
                    double depoistPrice = Double.valueOf(submitOrderBean.margin);
                    if (depoistPrice > 0) {
                        mEnsureMoneyTitleTv.setText(mContext.getResources().getString(R.string.bldz_margin));
                        mEnsureMoneyTv.setText(BLDZFormattingUtil.insertComma(submitOrderBean.margin,2) + "元");
                    } else {
                        mEnsureMoneyLayout.setVisibility(View.GONE);
                    }
                }
                //  用户没有佣金  全部隐藏且不显示
                mCommissionLayout.setVisibility(View.GONE);

                //控制下划线显示隐藏
                if (mEnsureMoneyLayout.getVisibility() == View.VISIBLE && mCommissionLayout.getVisibility() == View.GONE) {
                    mLineView.setVisibility(View.VISIBLE);
                }
            } else {
                // 2.如果没有数据的话  说明是各项都是免费的
                mEnsureMoneyLayout.setVisibility(View.GONE);
                mCommissionLayout.setVisibility(View.GONE);
            }
            // bankDataList is replaced only for a non-null bean, and submitOrderBean.accountList
            // must then be non-null. For a null bean the previous list, or the initial empty one,
            // stays; with the empty list the check below returns early.
            bankDataList = submitOrderBean.accountList.data;
        } else {
            // 2.如果没有数据的话  说明是各项都是免费的
            mEnsureMoneyLayout.setVisibility(View.GONE);
            mCommissionLayout.setVisibility(View.GONE);
        }
        // Marks the first account whose status is "1", which is what getCaiGouBankCode later
        // returns.
        checkCaiGouCommitEnable(bankDataList);
        BLDZCaiGouPriceAdapter mAdapter = new BLDZCaiGouPriceAdapter(mContext, bankDataList);
        mPaymentChannelsLv.setAdapter(mAdapter);
        setListViewHeightBasedOnChildren(mPaymentChannelsLv);
        //监听事件
        initListener();
    }


    /**
     * 老的挂单 确认收款
     * 卖家发布确认
     */
    public void setOldGuadanData(SaveSuccessEntity.SaveSuccessItem data) {
        // A null item does nothing at all, so no listeners are bound either.
        if (data != null) {
            // 1.如果是有数据的话  显示保证金
            //具体的信息
            if (TextUtils.equals("买家支付货款", data.payDesc)) {
                // Writes the new title into the caller's item object before delegating.
                data.title = "支付货款";
            }
            // setGuadanData may show the fee row; hiding it afterwards is what keeps the fee off
            // on this path.
            setGuadanData(data);
            //服务费数据
            llFeePriceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 卖家发布确认
     */
    public void setGuadanData(SaveSuccessEntity.SaveSuccessItem data) {
        // title must be non-null. Every occurrence of the deposit term is replaced with the margin
        // term.
        mTitleTv.setText(data.title.replaceAll("定金", "保证金"));
        // new BigDecimal throws on a null or non-numeric price. Scale 2 with ROUND_HALF_UP turns
        // "12.345" into "12.35" and "7" into "7.00" before formatterNumber.
        BigDecimal decimal = new BigDecimal(data.price); //保留两位小数
        String free = decimal.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        mPayMoneyTv.setText("¥" + BLDZFormattingUtil.formatterNumber(free));
        // Uses the default text for empty payDesc or the literal null; otherwise it swaps the
        // deposit-paying wording for the margin wording.
        mPayInstructionsTv.setText((TextUtils.isEmpty(data.payDesc) || TextUtils.equals("null", data.payDesc) ? mContext.getResources().getString(R.string.bldz_pay_instructions) : data.payDesc.replaceAll("交定金", "缴保证金")));
        mCommissionLayout.setVisibility(View.GONE);// 隐藏掉佣金

        //设置保证金   0  不显示   非0  显示
        if (!TextUtils.isEmpty(data.bondPrice) && !TextUtils.equals("null", data.bondPrice)) {
            // bondPrice must be numeric once it passes the empty and null-text checks.
            double depoistPrice = Double.valueOf(data.bondPrice);
            if (depoistPrice > 0) {
                // The label is fixed text here, not read from a resource.
                mEnsureMoneyTitleTv.setText("保证金:");
                mEnsureMoneyTv.setText(BLDZFormattingUtil.formatterNumber(data.bondPrice) + "元");
            } else {
                mEnsureMoneyLayout.setVisibility(View.GONE);
            }
        }
        //控制下划线显示隐藏
        if (mEnsureMoneyLayout.getVisibility() == View.VISIBLE && mCommissionLayout.getVisibility() == View.GONE) {
            mLineView.setVisibility(View.VISIBLE);
        }
        //设置定金   0  不显示   非0  显示
        if (!TextUtils.isEmpty(data.depositPrice) && !TextUtils.equals("null", data.depositPrice)) {
            // A positive deposit takes over from the bond row, whatever bondPrice was.
            double depoistPrice = Double.valueOf(data.depositPrice);
            if (depoistPrice > 0) {
                // Shows the deposit row under the margin label, then hides the margin row, the
                // commission row and the separator set just above.
                lldepositLayout.setVisibility(View.VISIBLE);
                tvLockPrice.setText("保证金:");
                tvDepositPrice.setText(BLDZFormattingUtil.formatterNumber(data.depositPrice) + "元");
                mEnsureMoneyLayout.setVisibility(View.GONE);
                mCommissionLayout.setVisibility(View.GONE);
                mLineView.setVisibility(View.GONE);
            } else {
                lldepositLayout.setVisibility(View.GONE);
            }
        }

        //设置服务费  >=0 显示  <0 不显示
        if (!TextUtils.isEmpty(data.feePrice) && !TextUtils.equals("null", data.feePrice)) {
            // A fee of exactly 0 is still shown; only negative values hide the row.
            double value = Double.valueOf(data.feePrice);
            if (value >= 0) {
                llFeePriceLayout.setVisibility(View.VISIBLE);
                tvFeePrice.setText(BLDZFormattingUtil.formatterNumber(data.feePrice) + "元");
            } else {
                llFeePriceLayout.setVisibility(View.GONE);
            }
        }

        //货款金额  0  不显示  >0 显示
        if (!TextUtils.isEmpty(data.goodsPrice) && !TextUtils.equals("null", data.goodsPrice)) {
            // The goods row shows only for positive amounts; zero hides it.
            double value = Double.valueOf(data.goodsPrice);
            if (value > 0) {
                llGoodPriceLayout.setVisibility(View.VISIBLE);
                tvGoodPrice.setText(BLDZFormattingUtil.formatterNumber(data.goodsPrice) + "元");
            } else {
                llGoodPriceLayout.setVisibility(View.GONE);
            }
        }
        // This item's account list becomes the shared dataList read by getBankCode.
        dataList = data.payAccountList;
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        checkCommitEnable(dataList);
        BLDZPriceAdapter mAdapter = new BLDZPriceAdapter(mContext, dataList);
        mPaymentChannelsLv.setAdapter(mAdapter);
        setListViewHeightBasedOnChildren(mPaymentChannelsLv);
        //监听事件
        initListener();
    }

    /**
     * 新的挂单 确认收款
     */
    public void setResponseGuadanData(ResponseOrderEntity.DataBean data, String flags) {
        // data.payDetail must be non-null, since every line here dereferences it.
        mTitleTv.setText(data.payDetail.title);
        // The headline amount is lockTotal, formatted by formatterNumber rather than insertComma.
        mPayMoneyTv.setText("¥" + BLDZFormattingUtil.formatterNumber(data.payDetail.lockTotal));
        mPayInstructionsTv.setText((TextUtils.isEmpty(data.payDetail.remark) || TextUtils.equals("null", data.payDetail.remark) ? mContext.getResources().getString(R.string.bldz_pay_instructions) : data.payDetail.remark));
        mCommissionLayout.setVisibility(View.GONE);// 隐藏掉佣金
        //设置保证金   0  不显示   非0  显示 买家 是定金    卖家是保证金
        if (TextUtils.equals("buy", flags)) {
            // The flag "buy" selects totalDeposit with the deposit label. Any other flag,
            // including null, takes the bond branch.
            if (!TextUtils.isEmpty(data.payDetail.totalDeposit) && !TextUtils.equals("null", data.payDetail.totalDeposit)) {
                double depoistPrice = Double.valueOf(data.payDetail.totalDeposit);
                if (depoistPrice > 0) {
                    mEnsureMoneyTitleTv.setText("定金:");
                    mEnsureMoneyTv.setText(BLDZFormattingUtil.formatterNumber(data.payDetail.totalDeposit) + "元");
                } else {
                    mEnsureMoneyLayout.setVisibility(View.GONE);
                }
            } else {
                // In this method, missing or literal-null values hide the row instead of leaving
                // it as laid out.
                mEnsureMoneyLayout.setVisibility(View.GONE);
            }
        } else {
            // totalBond is shown under the margin label when positive.
            if (!TextUtils.isEmpty(data.payDetail.totalBond) && !TextUtils.equals("null", data.payDetail.totalBond)) {
                double depoistPrice = Double.valueOf(data.payDetail.totalBond);
                if (depoistPrice > 0) {
                    mEnsureMoneyTitleTv.setText("保证金:");
                    mEnsureMoneyTv.setText(BLDZFormattingUtil.formatterNumber(data.payDetail.totalBond) + "元");
                } else {
                    mEnsureMoneyLayout.setVisibility(View.GONE);
                }
            } else {
                mEnsureMoneyLayout.setVisibility(View.GONE);
            }
        }

        // Here the fee must be strictly positive to show; zero hides the row, unlike in
        // setGuadanData.
        if (!TextUtils.isEmpty(data.payDetail.totalFeePrice) && !TextUtils.equals("null", data.payDetail.totalFeePrice)) {
            double value = Double.valueOf(data.payDetail.totalFeePrice);  //服务费
            if (value > 0) {
                llFeePriceLayout.setVisibility(View.VISIBLE);
                tvFeePrice.setText(BLDZFormattingUtil.formatterNumber(data.payDetail.totalFeePrice) + "元");
            } else {
                llFeePriceLayout.setVisibility(View.GONE);
            }
        }
        //控制下划线显示隐藏
        if (mEnsureMoneyLayout.getVisibility() == View.VISIBLE && mCommissionLayout.getVisibility() == View.GONE) {
            mLineView.setVisibility(View.VISIBLE);
        }
        // Accounts come from memberBankList and are shared through dataList.
        dataList = data.memberBankList;
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        checkCommitEnable(dataList);
        BLDZPriceAdapter mAdapter = new BLDZPriceAdapter(mContext, dataList);
        mPaymentChannelsLv.setAdapter(mAdapter);
        setListViewHeightBasedOnChildren(mPaymentChannelsLv);
        //监听事件
        initListener();
    }

    /**
     * 竞拍发布确认
     */
    public void setBiddingPublishData(BidEntity confirmBean) {
        //具体的信息
        mTitleTv.setText(mContext.getResources().getString(R.string.bldz_checkstand));
        // The pay amount is the seller deposit; the title and instructions use fixed resource
        // strings.
        mPayMoneyTv.setText("¥" + BLDZFormattingUtil.insertComma(confirmBean.sellerDepositAmount,2));
        mPayInstructionsTv.setText(mContext.getResources().getString(R.string.bldz_pay_instructions));
        //既不显示保证金  也不显示佣金
        mEnsureMoneyLayout.setVisibility(View.GONE);
        // Neither margin nor commission rows are used for bidding.
        mCommissionLayout.setVisibility(View.GONE);
        //控制下划线显示隐藏
        if (mEnsureMoneyLayout.getVisibility() == View.VISIBLE && mCommissionLayout.getVisibility() == View.GONE) {
            mLineView.setVisibility(View.VISIBLE);
        }
        dataList = confirmBean.accountList;
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        // A lone account is selected whatever its statusCode. If that status is not "1",
        // checkCommitEnable still greys the button out, but getBankCode would return this
        // account's code.
        if (dataList.size() == 1) {
            dataList.get(0).isSelect = true;
        }
        checkCommitEnable(dataList);
        BLDZPriceAdapter mAdapter = new BLDZPriceAdapter(mContext, dataList);
        mPaymentChannelsLv.setAdapter(mAdapter);
        setListViewHeightBasedOnChildren(mPaymentChannelsLv);
        //监听事件
        initListener();
    }

    /**
     * 卖家确认接单
     */
    public void setSureOrderData(CheckStandWrapEntity confirmBean) {
        //具体的信息
        mTitleTv.setText(confirmBean.bizTitle);
        // The headline shows margin, while the row below shows bondAmount, so the two may differ.
        mPayMoneyTv.setText("¥" + BLDZFormattingUtil.insertComma(confirmBean.margin,2));
        mPayInstructionsTv.setText(confirmBean.bizDesc);
        //设置保证金   0  不显示   非0  显示
        if (!TextUtils.isEmpty(confirmBean.bondAmount) && !TextUtils.equals("null", confirmBean.bondAmount)) {
            // bondAmount must be numeric once it passes the empty and null-text checks.
            double depoistPrice = Double.valueOf(confirmBean.bondAmount);
            if (depoistPrice > 0) {
                // The label is fixed text for the performance deposit.
                mEnsureMoneyTitleTv.setText("履约定金:");
                mEnsureMoneyTv.setText(BLDZFormattingUtil.insertComma(confirmBean.bondAmount,2) + "元");
            } else {
                mEnsureMoneyLayout.setVisibility(android.view.View.GONE);
            }
        }
        // Defaults to 0, so an empty or literal-null service fee hides the commission row.
        double commissionPrice = 0;
        if (!TextUtils.isEmpty(confirmBean.serviceFee) && !TextUtils.equals("null", confirmBean.serviceFee)) {
            commissionPrice = Double.valueOf(confirmBean.serviceFee);
        }
        // Sets the commission row explicitly to visible or gone, so its state never depends on the
        // layout default.
        if (commissionPrice > 0) {
            mCommissionLayout.setVisibility(View.VISIBLE);
            mCommissionTitleTv.setText("交易服务费:");
            // The fee is turned back into a string from the double, so "12.50" reaches insertComma
            // as "12.5".
            mCommissionTv.setText(BLDZFormattingUtil.insertComma(String.valueOf(commissionPrice),2) + "元");
        } else {
            mCommissionLayout.setVisibility(View.GONE);
        }

        //控制下划线显示隐藏
        if (mEnsureMoneyLayout.getVisibility() == View.VISIBLE && mCommissionLayout.getVisibility() == View.GONE) {
            mLineView.setVisibility(View.VISIBLE);
        }
        // getData is cast through a raw List to the BankAccountEntity list type; accountList must
        // be non-null.
        dataList = (List) confirmBean.accountList.getData();
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        checkCommitEnable(dataList);
        BLDZPriceAdapter mAdapter = new BLDZPriceAdapter(mContext, dataList);
        mPaymentChannelsLv.setAdapter(mAdapter);
        setListViewHeightBasedOnChildren(mPaymentChannelsLv);
        //监听事件
        initListener();
    }

    /**
     * 买家支付确认  针对货款精品
     */
    public void setSurePayData(PayPrepareEntity confirmBean) {
        //具体的信息
        mTitleTv.setText(confirmBean.bizTitle);
        //设置货款金额
        if (confirmBean.list.thisAmounts == null) {
            // A null amount shows a fixed zero string that does not go through insertComma.
            mPayMoneyTv.setText("¥0.0");
        } else {
            mPayMoneyTv.setText("¥" + BLDZFormattingUtil.insertComma(confirmBean.list.thisAmounts,2));
        }

        //设置支付描述
        if (!TextUtils.isEmpty(confirmBean.bizTitle) && TextUtils.equals("支付货款", confirmBean.bizTitle)) {
            // These parses have no guards. When the title is exactly the goods-payment title,
            // orderAmount and depositAmounts must both hold numeric text.
            double orderAmounts = Double.valueOf(confirmBean.list.orderAmount);  //支持货款的时候 OrderAmounts 元
            double depositAmounts = Double.valueOf(confirmBean.list.depositAmounts);//支持货款的时候 depositAmounts 元
            // For example, an order of 1000 minus a 200 deposit gives 800, passed to insertComma
            // as "800.0".
            double leftAmounts = orderAmounts - depositAmounts;
            mPayInstructionsTv.setText("确认后将锁定货款" + BLDZFormattingUtil.insertComma(String.valueOf(leftAmounts),2) + "元（=订单总额-已锁定履约定金）在您的账户中。");
        } else {
            // For any other title the description is shown as given.
            mPayInstructionsTv.setText(confirmBean.bizDesc);
        }

        //设置货款金额
        double goodsPrice = 0;
        // Empty or literal-null goods amounts count as 0, which hides the row below.
        if (!TextUtils.isEmpty(confirmBean.list.goodsAmounts) && !TextUtils.equals("null", confirmBean.list.goodsAmounts)) {
            goodsPrice = Double.valueOf(confirmBean.list.goodsAmounts);
        }
        if (goodsPrice > 0) {
            // Made visible explicitly, so the row reappears even if an earlier call hid it.
            mEnsureMoneyLayout.setVisibility(View.VISIBLE);
            mEnsureMoneyTitleTv.setText("货款金额:");
            mEnsureMoneyTv.setText(BLDZFormattingUtil.insertComma(String.valueOf(goodsPrice),2) + "元");
        } else {
            mEnsureMoneyLayout.setVisibility(View.GONE);
        }

        //设置服务费  先判断有没有 服务费的状态(0 需要收取 1 不需要收取)  然后判断是否收取了
        if (!TextUtils.isEmpty(confirmBean.list.buyerTradeFeeStatus) && TextUtils.equals("0", confirmBean.list.buyerTradeFeeStatus)) {
            // The fee counts only when the status is "0"; any other or empty status hides the
            // commission row.
            double commissionPrice = 0;
            if (!TextUtils.isEmpty(confirmBean.list.buyerTradeFee) && !TextUtils.equals("null", confirmBean.list.buyerTradeFee)) {
                commissionPrice = Double.valueOf(confirmBean.list.buyerTradeFee);
            }
            // Even with status "0", a zero or missing fee hides the row.
            if (commissionPrice > 0) {
                mCommissionLayout.setVisibility(View.VISIBLE);
                mCommissionTitleTv.setText("交易服务费:");
                mCommissionTv.setText(BLDZFormattingUtil.insertComma(String.valueOf(commissionPrice),2) + "元");
            } else {
                mCommissionLayout.setVisibility(View.GONE);
            }
        } else {
            mCommissionLayout.setVisibility(View.GONE);
        }
        //控制下划线显示隐藏
        if (mEnsureMoneyLayout.getVisibility() == View.VISIBLE && mCommissionLayout.getVisibility() == View.GONE) {
            mLineView.setVisibility(View.VISIBLE);
        }
        dataList = confirmBean.accountList;
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        checkCommitEnable(dataList);
        BLDZPriceAdapter mAdapter = new BLDZPriceAdapter(mContext, dataList);
        mPaymentChannelsLv.setAdapter(mAdapter);
        setListViewHeightBasedOnChildren(mPaymentChannelsLv);
        //监听事件
        initListener();
    }

    /**
     * 买家支付确认  针对货款精品
     */
    public void setSurePayData(PayPreEntity confirmBean) {
        //具体的信息
        mTitleTv.setText(confirmBean.bizTitle);
        //设置货款金额
        if (confirmBean.list.thisAmounts == null) {
            // Same steps as the PayPrepareEntity overload, applied to PayPreEntity.
            mPayMoneyTv.setText("¥0.0");
        } else {
            mPayMoneyTv.setText("¥" + BLDZFormattingUtil.insertComma(confirmBean.list.thisAmounts,2));
        }

        //设置支付描述
        if (!TextUtils.isEmpty(confirmBean.bizTitle) && TextUtils.equals("支付货款", confirmBean.bizTitle)) {
            // Unguarded parses: with the goods-payment title, both fields must be numeric text.
            double orderAmounts = Double.valueOf(confirmBean.list.orderAmount);  //支持货款的时候 OrderAmounts 元
            double depositAmounts = Double.valueOf(confirmBean.list.depositAmounts);//支持货款的时候 depositAmounts 元
            // The locked amount is the order total minus the deposit already locked.
            double leftAmounts = orderAmounts - depositAmounts;
            mPayInstructionsTv.setText("确认后将锁定货款" + BLDZFormattingUtil.insertComma(String.valueOf(leftAmounts),2) + "元（=订单总额-已锁定履约定金）在您的账户中。");
        } else {
            mPayInstructionsTv.setText(confirmBean.bizDesc);
        }

        //设置货款金额
        double goodsPrice = 0;
        if (!TextUtils.isEmpty(confirmBean.list.goodsAmounts) && !TextUtils.equals("null", confirmBean.list.goodsAmounts)) {
            // Empty or literal-null goods amounts leave this at 0, so the row is hidden.
            goodsPrice = Double.valueOf(confirmBean.list.goodsAmounts);
        }
        if (goodsPrice > 0) {
            mEnsureMoneyLayout.setVisibility(View.VISIBLE);
            mEnsureMoneyTitleTv.setText("货款金额:");
            mEnsureMoneyTv.setText(BLDZFormattingUtil.insertComma(String.valueOf(goodsPrice),2) + "元");
        } else {
            mEnsureMoneyLayout.setVisibility(View.GONE);
        }

        //设置服务费  先判断有没有 服务费的状态(0 需要收取 1 不需要收取)  然后判断是否收取了
        if (!TextUtils.isEmpty(confirmBean.list.buyerTradeFeeStatus) && TextUtils.equals("0", confirmBean.list.buyerTradeFeeStatus)) {
            // Only the status "0" lets a positive buyer fee show.
            double commissionPrice = 0;
            if (!TextUtils.isEmpty(confirmBean.list.buyerTradeFee) && !TextUtils.equals("null", confirmBean.list.buyerTradeFee)) {
                commissionPrice = Double.valueOf(confirmBean.list.buyerTradeFee);
            }
            if (commissionPrice > 0) {
                mCommissionLayout.setVisibility(View.VISIBLE);
                mCommissionTitleTv.setText("交易服务费:");
                mCommissionTv.setText(BLDZFormattingUtil.insertComma(String.valueOf(commissionPrice),2) + "元");
            } else {
                mCommissionLayout.setVisibility(View.GONE);
            }
        } else {
            mCommissionLayout.setVisibility(View.GONE);
        }
        //控制下划线显示隐藏
        if (mEnsureMoneyLayout.getVisibility() == View.VISIBLE && mCommissionLayout.getVisibility() == View.GONE) {
            mLineView.setVisibility(View.VISIBLE);
        }
        // Accounts from this entity replace the shared dataList.
        dataList = confirmBean.accountList;
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        checkCommitEnable(dataList);
        BLDZPriceAdapter mAdapter = new BLDZPriceAdapter(mContext, dataList);
        mPaymentChannelsLv.setAdapter(mAdapter);
        setListViewHeightBasedOnChildren(mPaymentChannelsLv);
        //监听事件
        initListener();
    }

    /***
     * 买家支付确认  使用传入的货款金额
     */
    public void setSurePayData(PayPrepareEntity confirmBean, double mOrderAmount) {
        //具体的信息
        mTitleTv.setText(confirmBean.bizTitle);
        // Every amount here comes from mOrderAmount. For example, 2500.0 appears as the headline,
        // in the instruction sentence and in the goods row; the entity supplies only the title and
        // the accounts.
        mPayMoneyTv.setText("¥" + BLDZFormattingUtil.insertComma(String.valueOf(mOrderAmount),2));
        mPayInstructionsTv.setText("确认后将锁定货款" + BLDZFormattingUtil.insertComma(String.valueOf(mOrderAmount),2) + "元在您的账户中。");
        double goodsPrice = mOrderAmount;
        // The goods row is always shown and commission always hidden, so the separator check below
        // always passes.
        mEnsureMoneyLayout.setVisibility(View.VISIBLE);
        mEnsureMoneyTitleTv.setText("货款金额:");
        mEnsureMoneyTv.setText(BLDZFormattingUtil.insertComma(String.valueOf(goodsPrice),2) + "元");
        mCommissionLayout.setVisibility(View.GONE);
        //控制下划线显示隐藏
        if (mEnsureMoneyLayout.getVisibility() == View.VISIBLE && mCommissionLayout.getVisibility() == View.GONE) {
            mLineView.setVisibility(View.VISIBLE);
        }
        // Accounts still come from the entity, so getBankCode works the same as in the other
        // overload.
        dataList = confirmBean.accountList;
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        checkCommitEnable(dataList);
        BLDZPriceAdapter mAdapter = new BLDZPriceAdapter(mContext, dataList);
        mPaymentChannelsLv.setAdapter(mAdapter);
        setListViewHeightBasedOnChildren(mPaymentChannelsLv);
        //监听事件
        initListener();
    }

    /**
     * 得到密码
     */
    public String getPasswrd() {
        // Returns the typed password with surrounding whitespace removed; empty text gives "".
        return mPasswordEdit.getText().toString().trim();
    }

    /**
     * 得到银行Code
     */
    public String getBankCode() {
        // Returns "" when no account is selected. If several are flagged, the first in list order
        // wins.
        String bankCode = "";
        if (dataList != null) {
            for (BankAccountEntity bean : dataList) {
                if (bean.isSelect) {
                    bankCode = bean.bankCode;
                    break;
                }
            }
        }
        return bankCode;
    }

    /**
     * 得到拼团的银行Code
     */
    public String getPinTuanBankCode() {
        // Same lookup over pinTuanDataList, which only setPinTuanData fills.
        String bankCode = "";
        if (pinTuanDataList != null) {
            for (BLDZPublishPinTuanBean.PinTuanAccount bean : pinTuanDataList) {
                if (bean.isSelect) {
                    bankCode = bean.bankCode;
                    break;
                }
            }
        }
        return bankCode;
    }

    /**
     * 得到彩购的银行Code
     */
    public String getCaiGouBankCode() {
        // Same lookup over bankDataList, which only setCaiGouData fills.
        String bankCode = "";
        if (bankDataList != null) {
            for (BLDZSubmitOrderBean.BankInfo bean : bankDataList) {
                if (bean.isSelect) {
                    bankCode = bean.bankCode;
                    break;
                }
            }
        }
        return bankCode;
    }

    /**
     * Gives the list a fixed height equal to its full content, so it shows every row without
     * scrolling inside the dialog. It does nothing when no adapter is set.
     */
    public void setListViewHeightBasedOnChildren(android.widget.ListView listView) {
        // 获取ListView对应的Adapter
        android.widget.ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
            // Builds a fresh view for each item, with no recycled view. measure(0, 0) passes
            // UNSPECIFIED specs, so each row reports its natural height.
            android.view.View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        android.view.ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds a divider between each pair of rows. For example, 3 rows of 48px with a 1px divider
        // give 144 + 2 = 146. With zero rows the height becomes 0.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * 显示框框
     */
    public void onShowDialog(int screenWidth, int ScreenHeight) {
        this.addContentView(mView, new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        this.setContentView(mView);
        // Anchors the window to the bottom. onCreate, which the first show triggers, then widens
        // the window to full width.
        getWindow().setGravity(Gravity.BOTTOM);
        mView.measure(0, 0);

        // Call this only after a data method has filled the views, because showing does not
        // refresh them.
        this.show();
    }

    /**
     * 设置默认选中的币种，为第一个正常使用的币种，如果没有可用的，则默认按钮不可点击
     */
    public void checkCommitEnable(List<BankAccountEntity> dataList) {
        // A null or empty list returns before the button is touched, leaving its current state
        // unchanged.
        boolean isEnable = false;
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        for (int i = 0; i < dataList.size(); i++) {
            BankAccountEntity bankAccount = dataList.get(i);
            // Only the first account whose statusCode is "1" is selected, and isSelect flags
            // already set on other entries stay set. For example, statuses "0", "1", "1" select
            // index 1.
            if ("1".equals(bankAccount.statusCode)) {
                bankAccount.isSelect = true;
                dataList.set(i, bankAccount);
                isEnable = true;
                break;
            }
        }

        if (!isEnable) {
            // With no usable account, the button is greyed out and disabled, so the confirm
            // listener cannot fire.
            mSurePayTv.setBackgroundColor(Color.parseColor("#f2f2f2"));
            mSurePayTv.setEnabled(false);
        } else {
            mSurePayTv.setBackgroundColor(BLDZStyleUtil.getColor());
            mSurePayTv.setEnabled(true);
        }
    }

    /**
     * 彩购的默认选中币种
     */
    public void checkCaiGouCommitEnable(List<BLDZSubmitOrderBean.BankInfo> bankDataList) {
        // Same selection rule as checkCommitEnable, applied to the group-purchase-by-order bank
        // entries.
        boolean isEnable = false;
        if (bankDataList == null || bankDataList.size() == 0) {
            return;
        }
        for (int i = 0; i < bankDataList.size(); i++) {
            BLDZSubmitOrderBean.BankInfo bankInfo = bankDataList.get(i);
            // The first BankInfo whose status is "1" becomes the default; later entries are left
            // as they are.
            if ("1".equals(bankInfo.statusCode)) {
                bankInfo.isSelect = true;
                bankDataList.set(i, bankInfo);
                isEnable = true;
                break;
            }
        }

        if (!isEnable) {
            mSurePayTv.setBackgroundColor(Color.parseColor("#f2f2f2"));
            mSurePayTv.setEnabled(false);
        } else {
            mSurePayTv.setBackgroundColor(BLDZStyleUtil.getColor());
            mSurePayTv.setEnabled(true);
        }
    }

    /**
     * 拼团的默认选中币种
     */
    public void checkPinTuanCommitEnable(List<BLDZPublishPinTuanBean.PinTuanAccount> dataList) {
        // Same selection rule, applied to the group-purchase account entries.
        boolean isEnable = false;
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        for (int i = 0; i < dataList.size(); i++) {
            BLDZPublishPinTuanBean.PinTuanAccount pinTuanAccountBean = dataList.get(i);
            // Stops at the first account with status "1"; if there is none, the button is disabled
            // below.
            if ("1".equals(pinTuanAccountBean.statusCode)) {
                pinTuanAccountBean.isSelect = true;
                dataList.set(i, pinTuanAccountBean);
                isEnable = true;
                break;
            }
        }

        if (!isEnable) {
            mSurePayTv.setBackgroundColor(Color.parseColor("#f2f2f2"));
            mSurePayTv.setEnabled(false);
        } else {
            mSurePayTv.setBackgroundColor(BLDZStyleUtil.getColor());
            mSurePayTv.setEnabled(true);
        }
    }

    /**
     * 设置提货信息  新的
     */
    public void initTakeUpProduct(BldzConfirmReceiveProduct confirmBean) {
        //设置显示不显示
        zhifu_huokuan.setVisibility(View.GONE);// 隐藏付货款的
        // Needs the take-up layout; on a checkstand dialog these fields are null.
        daohuo_queren_layout.setVisibility(View.VISIBLE);//显示到货确认的布局
        //设置相关值
        descTv.setText(combineText(confirmBean));
        // getData and getBillMRes must be non-null, since the whole chain is dereferenced without
        // checks.
        orderTv.setText("提单号:" + confirmBean.getData().getBillMRes().getBillNo());
        shitiTv.setText("实提量:" + confirmBean.getData().getBillMRes().getActualWeight() + "吨");
        // The actual amount is shown as returned, with no comma formatting.
        shitiJineTv.setText("实提金额:" + String.valueOf(confirmBean.getData().getBillMRes().getActualAmount()) + "元");
        // The logo URL is the configured base, then the bank code, then ".png". It is loaded into
        // a 100 by 22 dp box with fitCenter.
        Glide.with(mContext).load(BLDZConfigUtil.getInst().getBankLogoPictureUrl() + confirmBean.getData().getQueryBalanceRes().getBankCode() + ".png").override(DisplayUtil.dip2px(mContext, 100), DisplayUtil.dip2px(mContext, 22)).fitCenter().into(mPaymentChannelsIv);
        // Shows the total balance from the balance query.
        bldz_price_bank_status_tv.setText("(" + confirmBean.getData().getQueryBalanceRes().getTotalPrice() + ")元");
        //具体的监听事件
        initListener();
    }

    /**
     * Numbers the description lines and joins them with newlines: ["a","b","c"] gives
     * "1.a\n2.b\n3.c". A null bean, a null list or an empty list gives "".
     */
    private String combineText(BldzConfirmReceiveProduct confirmBean) {
        String descText = "";
        if (confirmBean != null && confirmBean.getData().getQueryBalanceRes().getBizDescList() != null && confirmBean.getData().getQueryBalanceRes().getBizDescList().size() != 0) {
            List<String> descList = confirmBean.getData().getQueryBalanceRes().getBizDescList();
            for (int i = 0; i < descList.size(); i++) {
                if (i == 0) {
                    descText = descText + "1.";
                    descText = descText + descList.get(i);
                } else {
                    descText = descText + "\n";
                    descText = descText + (i + 1);
                    descText = descText + ".";
                    descText = descText + descList.get(i);
                }
            }
        }
        return descText;
    }

    /**
     * 设置提货信息  新的
     */
    public void initTakeUpProduct(BldzZhiFuResponse confirmBean) {
        //设置显示不显示
        if (divide_line_zhifu != null) {
            // findViewById returns null when the id is not in the inflated layout, hence this
            // check.
            divide_line_zhifu.setVisibility(View.VISIBLE);
        }
        // Shows the goods-payment block and hides the pickup block, the reverse of the other two
        // overloads.
        zhifu_huokuan.setVisibility(View.VISIBLE);// 显示付货款的
        daohuo_queren_layout.setVisibility(View.GONE);//隐藏到货确认的布局
        desc_zhifu_huokuan.setText(confirmBean.getData().getBizDesc());
        // The amount is shown as returned, with no comma formatting, in both the goods row and the
        // headline.
        huokuan_jine.setText("货款金额:" + confirmBean.getData().getList().getThisAmounts() + "元");
        money_tv.setText("￥" + confirmBean.getData().getList().getThisAmounts());
        // Only the first account is used; the account list must hold at least one entry.
        Glide.with(mContext).load(BLDZConfigUtil.getInst().getBankLogoPictureUrl() + confirmBean.getData().getAccountList().get(0).getBankCode() + ".png").override(DisplayUtil.dip2px(mContext, 100), DisplayUtil.dip2px(mContext, 22)).fitCenter().into(mPaymentChannelsIv);
        bldz_price_bank_status_tv.setText("(" + confirmBean.getData().getAccountList().get(0).getTotalPrice() + ")元");

        //具体的监听事件
        initListener();
    }

    /**
     * 设置提货信息  轻量级
     */
    public void initTakeUpProduct(BldzQuickConfirmReceive bean, String desc) {
        //设置显示不显示
        zhifu_huokuan.setVisibility(View.GONE);// 隐藏付货款的
        // Uses the same pickup block as the BldzConfirmReceiveProduct overload, but the
        // description comes from the caller.
        daohuo_queren_layout.setVisibility(View.VISIBLE);//显示到货确认的布局
        //设置相关值
        descTv.setText(desc);
        // The label says order number, not bill number, because the quick response carries an
        // order.
        orderTv.setText("订单号:" + bean.getData().getList().getOrderNo());
        // The quantity is followed directly by the unit description from the response.
        shitiTv.setText("实提量:" + bean.getData().getList().getTotalQuantity() + bean.getData().getList().getWeightUnitDesc());
        shitiJineTv.setText("实提金额:" + bean.getData().getList().getOrderAmount());
        // A null account list leaves the logo and balance unset; an empty list would throw at
        // get(0).
        if (bean.getData().getAccountList() != null) {
            Glide.with(mContext).load(BLDZConfigUtil.getInst().getBankLogoPictureUrl() + bean.getData().getAccountList().get(0).getBankCode() + ".png").override(DisplayUtil.dip2px(mContext, 100), DisplayUtil.dip2px(mContext, 22)).fitCenter().into(mPaymentChannelsIv);
            // Shows the usable balance rather than the total.
            bldz_price_bank_status_tv.setText("(" + bean.getData().getAccountList().get(0).getUsablePrice() + ")元");
        }
        //具体的监听事件
        initListener();
    }
}
