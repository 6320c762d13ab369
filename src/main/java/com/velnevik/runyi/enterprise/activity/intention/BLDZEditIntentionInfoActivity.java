/*
 * Shows one trading intention response as a form that works in three modes, picked by the
 * "operateType" extra: create, confirm, or read-only detail. onCreate binds the views and sends a
 * load request for the "intResponseId" extra. success() parses the reply into
 * mBldzGenerateOrdersBean and payTypeBeanList, then posts a message to the handler, which runs
 * initDataView to fill the fields, the two grids and the amount summary. In create mode the submit
 * button checks the form, copies it into the bean through setCommitInfo and sends it with type
 * "SC". In confirm mode it sends "TJ", and a reply whose payFlag is "1" opens a checkstand dialog
 * that sends a lock-deposit request. Every reply comes back through NetWorkCallback and is routed
 * by its request tag; a finished action ends in onSetResult, which hands a refresh flag back to
 * the caller.
 */
package com.velnevik.runyi.enterprise.activity.intention;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.SingleSelectionOptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.lanvolor.R;
import com.lanvolor.bulk.business.entity.IntentionCheckEntity;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZGenerateOrdersBean;
import com.velnevik.bean.BLDZPayTypeBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.icolleague2.utils.MD5Util;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.view.CustomGridView;
import com.velnevik.request.BLDZLockDepositRequest;
import com.velnevik.request.BLDZMineResponseInfoRequest;
import com.velnevik.request.BLDZMineResponseInfoTjRequest;
import com.velnevik.response.BLDZGenerateOrdersResponse;
import com.velnevik.response.BLDZSimpleResponse;
import com.velnevik.runyi.enterprise.adapter.BLDZItnetionAttrGridviewAdapter;
import com.velnevik.runyi.enterprise.adapter.BLDZItnetionGridviewAdapter;
import com.velnevik.runyi.enterprise.view.BLDZCheckStandDialog;
import com.velnevik.runyi.enterprise.view.ContainsEmojiEditText;
import com.velnevik.util.BLDZConfigUtil;
import com.velnevik.util.BLDZFormattingUtil;
import com.velnevik.util.BLDZRegularCheckUtil;
import com.velnevik.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Implements NetWorkCallback so that this instance gets success or fail for every request it
 * sends. Both callbacks pass their work to runOnUiThread before they touch any view.
 */
public class BLDZEditIntentionInfoActivity extends BaseActivity implements NetWorkCallback {
    /**
     * Request code for launching the contact chooser. It has the same value as DISSENT_APPLY, so
     * the chooser's replies are handled in the DISSENT_APPLY branch of onActivityResult.
     */
    private static final int PAYTYPE_REQUEST_CODE = 100;

    private ContainsEmojiEditText sellCompanyEdit, sellContactsEdit, buyCompanyEdit, buyContactsEdit;
    private EditText sellContactsPhoneEdit, buyContactsPhoneEdit, deliveryAddressEdit;
    private TextView warehouseEdit;
    /**
     * Replaced by the server's list in success(). Index 0 backs mPaytypeOfflineRb and index 1
     * backs mPaytypeOnlineRb. setCommitInfo reads payTypeKey by those same two positions.
     */
    private ArrayList<BLDZPayTypeBean> payTypeBeanList;
    private TextView tvStartTime, tvEndTime, tvStart, tvEnd;
    private Calendar calendar;
    private EditText mClinchPriceEdit;
    private TextView brokerNameTv, brokerPhoneTv, deliveryTv, title, left, more,
            mPayTypeTv, deliveryNameTv, mAmountTv, tvPriceType, mLockMarginTv;
    private LinearLayout llYongjinPayLayout, llTradeTime;
    private RadioButton rbOnLine, rbUnLine, mPaytypeOfflineRb, mPaytypeOnlineRb;
    private CustomGridView mGridview2, mGridview3;
    private BLDZItnetionAttrGridviewAdapter mAdapter2;
    private BLDZItnetionGridviewAdapter mAdapter3;
    /**
     * titleListArrce and dataListArrce are parallel lists of property names and values for
     * mAdapter2. setProperty appends to them one pair at a time, which keeps their lengths equal.
     */
    private List<String> titleListArrce = new ArrayList<String>();
    /**
     * titleListXq and dataListXq are parallel label and value lists for mAdapter3, rebuilt in
     * initDataView. Index 1 of dataListXq always holds the price entry, which the price watcher
     * and onAddPrice replace in place.
     */
    private List<String> titleListXq = new ArrayList<String>();
    private List<String> dataListArrce = new ArrayList<String>();
    private List<String> dataListXq = new ArrayList<String>();

    private TextView mGoodsNameTv;
    private TextView mMarkTv;
    private RelativeLayout mMakeMatchLayout, mOnlineLayout, rlEnd;
    private TextView mMakeMatchTv;
    private BLDZPayTypeBean selectTypeBean;
    /**
     * Overwritten in initData with the "intResponseId" extra. It is the key sent with the load
     * request and is appended to the match-protocol URL.
     */
    private String intResponseId = "";
    private Button btnTj;
    /**
     * success() posts what == 1 here after it stores the loaded bean, and this runs initDataView.
     * Any other message code is ignored.
     */
    private Handler update_progress_bar = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                initDataView();
            }
        }
    };
    private LinearLayout mDickerLayout;
    /**
     * Stays null until the load reply succeeds. The submit click does nothing while it is null.
     * initDataView, onAddPrice and onSetMarginData all read its intentionVO.
     */
    private BLDZGenerateOrdersBean mBldzGenerateOrdersBean;
    private TextView tvSellContact, tvBuyContact;
    private String number;
    private ScrollView mScrollview;
    private int mLength;
    /**
     * Read from the extra in initView. A value of "12", together with intentionSource "1" and
     * BLDZStyleUtil.isTrade, makes initDataView show the dissent entry in the header.
     */
    private String bidStatus = "";
    private LinearLayout buyertypeLayout;
    /**
     * Not an activity request code. onDeliverySelect passes it to onSelectResult as a tag so the
     * picked index is applied to the delivery place.
     */
    public static final int DELIVERY_SELECT_CODE = 100;
    private TimePickerView pvTime, pvEndTime, pvTradeTime;
    /**
     * Millisecond value of the picked delivery start. It stays 0 until a start is picked, so
     * before that the end picker's earlier-than check rejects no date.
     */
    private long deliveryStartTime;
    /**
     * deliveryDate and deliveryEndDate hold the formatted delivery range. The pickers set them,
     * and in create mode initDataView seeds them from the loaded bean. setCommitInfo copies both
     * into the bean.
     */
    private String deliveryDate = "";
    private String deliveryEndDate = "";
    private List<BLDZGenerateOrdersBean.Intention.DeliveryPlace> deliveryPlaceList;
    private TextView tvTradeTime;
    /**
     * Full timestamp, to the second, for the trade. onRequestResponseInfoSc copies it into
     * transactionTime. It is assigned only in create mode.
     */
    private String mTradeTime;

    /**
     * Mode values for the "operateType" extra. initView falls back to TRADING_CREATE when the
     * extra is absent, and any value other than create or detail is handled by the confirm
     * branches.
     */
    public static final int TRADING_CREATE = 101;
    public static final int TRADING_SURE = 102;
    public static final int TRADING_DETAIL = 103;

    private BLDZCheckStandDialog dialog;

    private int mFromCode;
    private int mOperateType;

    /**
     * Runs in this order: initView reads the mode and binds every view, initData builds the
     * adapters and sends the load request, InitListener attaches click and change handlers, and
     * initTimePicker builds the delivery pickers. The delivery pickers are only used from click
     * handlers, so they can be created last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_edit_intention_info);

        initView();
        initData();
        InitListener();
        initTimePicker();
    }

    private void initView() {
        mFromCode = getIntent().getIntExtra("fromCode", 0);

        // The mode is read before any view is set up, because visibility, labels and the
        // trade-time picker below all depend on it.
        mOperateType = getIntent().getIntExtra("operateType", TRADING_CREATE);
        bidStatus = getIntent().getStringExtra("bidStatus");

        title = (TextView) findViewById(R.id.header_bar_tv_title);
        left = (TextView) findViewById(R.id.header_bar_tv_back);
        more = (TextView) findViewById(R.id.header_bar_tv_more);
        rlEnd = (RelativeLayout) findViewById(R.id.rl_end);

        sellCompanyEdit = (ContainsEmojiEditText) findViewById(R.id.icry_editintenion_infoview_complanyName);
        sellContactsEdit = (ContainsEmojiEditText) findViewById(R.id.bldz_sell_contacts_tv);
        sellContactsPhoneEdit = (EditText) findViewById(R.id.bldz_sell_contactsphone_tv);
        mScrollview = (ScrollView) findViewById(R.id.bldz_enterprise_type_mlv);

        brokerNameTv = (TextView) findViewById(R.id.icry_editintenion_brokers_tv);
        brokerPhoneTv = (TextView) findViewById(R.id.icry_editintenion_contactsphone_tv);

        buyCompanyEdit = (ContainsEmojiEditText) findViewById(R.id.icry_editintenion_infoview_buyName);
        buyContactsEdit = (ContainsEmojiEditText) findViewById(R.id.bldz_buy_contacts_tv);
        buyContactsPhoneEdit = (EditText) findViewById(R.id.bldz_buy_contactsphone_tv);

        deliveryTv = (TextView) findViewById(R.id.bldz_delivery_select_tv);
        warehouseEdit = (TextView) findViewById(R.id.bldz_warehouse_select_tv);
        deliveryAddressEdit = (EditText) findViewById(R.id.icry_delivery_edit);
        mGridview2 = (CustomGridView) findViewById(R.id.icry_editintenion_infoview_customgridview2);
        mGridview3 = (CustomGridView) findViewById(R.id.icry_editintenion_infoview_customgridview3);
        mMakeMatchTv = (TextView) findViewById(R.id.icry_check_makeamatch_tv);
        mMakeMatchTv.setTextColor(BLDZStyleUtil.getColor());
        mMakeMatchLayout = (RelativeLayout) findViewById(R.id.bldz_intention_editsureinfo_seesee);
        mDickerLayout = (LinearLayout) findViewById(R.id.bldz_dicker_intro_layout);
        mAmountTv = (TextView) findViewById(R.id.bldz_dicker_amount_tv);
        mLockMarginTv = (TextView) findViewById(R.id.bldz_lock_margin_tv);
        llYongjinPayLayout = (LinearLayout) findViewById(R.id.ll_yongjin_pay_type_layout);
        rbOnLine = (RadioButton) findViewById(R.id.rb_pay_monry_onLine);
        rbUnLine = (RadioButton) findViewById(R.id.rb_pay_monry_unLine);
        tvPriceType = (TextView) findViewById(R.id.tv_pay_price);

        btnTj = (Button) findViewById(R.id.icry_editintenion_infoview_btntj);
        btnTj.setBackgroundColor(BLDZStyleUtil.getColor());

        llTradeTime = (LinearLayout) findViewById(R.id.ll_trade_time);
        tvTradeTime = (TextView) findViewById(R.id.tv_trade_time);
        // The trade-time row exists only in create mode. It starts at the current moment:
        // mTradeTime keeps the full timestamp, and the row shows only the date part.
        llTradeTime.setVisibility(mOperateType == TRADING_CREATE ? View.VISIBLE : View.GONE);
        if (mOperateType == TRADING_CREATE) {
            long now = System.currentTimeMillis();
            mTradeTime = DateUtil.convertLongToDateTimeSecond(now);
            tvTradeTime.setText(DateUtil.convertLongToShortStrDate(now));

            // The picker covers the years 2017 to 2050 with cyclic wheels. It is built only in
            // create mode, so the click listener below is the only path that shows it.
            pvTradeTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY, "");
            pvTradeTime.setRange(2017, 2050);
            pvTradeTime.setTime(null);
            pvTradeTime.setCyclic(true);
            pvTradeTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

                @Override
                public void onTimeSelect(Date date, String tag) {
                    // keep the picked day, but use the current time of day
                    Date d = new Date(System.currentTimeMillis());
                    date.setHours(d.getHours());
                    date.setMinutes(d.getMinutes());
                    date.setSeconds(d.getSeconds());

                    // mTradeTime is refreshed from the adjusted date, so the time of day sent to
                    // the server is the moment of picking while the row still shows just the day.
                    mTradeTime = DateUtil.convertLongToDateTimeSecond(date.getTime());
                    tvTradeTime.setText(DateUtil.convertLongToShortStrDate(date.getTime()));
                }
            });

            tvTradeTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pvTradeTime.show();
                }
            });
        }

        // Picks the button label and title for each mode. Create hides the match-protocol link.
        // Detail and confirm show it, and detail also hides the delivery end row if the layout has
        // one.
        if (mOperateType == TRADING_CREATE) {
            btnTj.setText(getString(R.string.bldz_create_wishlist_commit));
            title.setText(getResources().getString(R.string.bldz_create_wishlist_commit));
            mMakeMatchLayout.setVisibility(View.GONE);
        } else if (mOperateType == TRADING_DETAIL) {
            btnTj.setText(getString(R.string.bldz_login_back));
            title.setText(getResources().getString(R.string.bldz_create_wishlist_detial));
            mMakeMatchLayout.setVisibility(View.VISIBLE);

            if (rlEnd != null) {
                rlEnd.setVisibility(View.GONE);
            }
        } else {
            btnTj.setText(getString(R.string.bldz_create_wishlist_sure));
            title.setText(getResources().getString(R.string.bldz_create_wishlist_sure));
            mMakeMatchLayout.setVisibility(View.VISIBLE);
        }

        buyertypeLayout = (LinearLayout) findViewById(R.id.bldz_buyertothe_type_layout);
        deliveryNameTv = (TextView) findViewById(R.id.bldz_delivery_tv);
        mPaytypeOfflineRb = (RadioButton) findViewById(R.id.bldz_paytype_offline_rb);
        mPayTypeTv = (TextView) findViewById(R.id.bldz_paytype_tv);
        mPaytypeOnlineRb = (RadioButton) findViewById(R.id.bldz_paytype_online_rb);
        mOnlineLayout = (RelativeLayout) findViewById(R.id.bldz_paytype_online_layout);

        mClinchPriceEdit = (EditText) findViewById(R.id.bldz_clinchunit_price_edit);

        mGoodsNameTv = (TextView) findViewById(R.id.icry_goods_name_tv);

        mMarkTv = (TextView) findViewById(R.id.bldz_intention_detail_mark_tv);

        tvStart = (TextView) findViewById(R.id.tv_time_show);
        tvStartTime = (TextView) findViewById(R.id.tv_time_choose);
        tvEnd = (TextView) findViewById(R.id.tv_end);
        tvEndTime = (TextView) findViewById(R.id.tv_end_time);
        tvBuyContact = (TextView) findViewById(R.id.tv_buy_contact);
        tvSellContact = (TextView) findViewById(R.id.tv_sell_contact);

        // BLDZStyleUtil.isTrade switches the two contact-chooser buttons between blue and orange
        // text and background.
        if (BLDZStyleUtil.isTrade) {
            tvBuyContact.setTextColor(getResources().getColor(R.color.bluea1));
            tvSellContact.setTextColor(getResources().getColor(R.color.bluea1));
            tvBuyContact.setBackgroundResource(R.drawable.edittext_fang_blue_cicle);
            tvSellContact.setBackgroundResource(R.drawable.edittext_fang_blue_cicle);
        } else {
            tvBuyContact.setTextColor(getResources().getColor(R.color.bldz_orange_color));
            tvSellContact.setTextColor(getResources().getColor(R.color.bldz_orange_color));
            tvBuyContact.setBackgroundResource(R.drawable.edittext_fang_yelloow_cicle);
            tvSellContact.setBackgroundResource(R.drawable.edittext_fang_yelloow_cicle);
        }


        // Starts empty so that code reading the list before the load reply does not hit null.
        // success() later replaces it with the server list.
        payTypeBeanList = new ArrayList<>();
        onSetRadioButton();
    }

    /**
     * Builds the delivery start and end pickers, both limited to 2017–2050 with cyclic wheels.
     * They are shown from the tvStartTime and tvEndTime click handlers.
     */
    private void initTimePicker() {
        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY, "");
        pvTime.setRange(2017, 2050);
        pvTime.setTime(null);
        pvTime.setCyclic(true);

        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, String tag) {
                // The start pick is kept in milliseconds for the end picker's ordering check, and
                // as a formatted string for display and submission.
                long t = date.getTime();
                deliveryStartTime = t;
                deliveryDate = DateUtil.convertLongToShortStrDate(deliveryStartTime);
                tvStartTime.setText(deliveryDate);
            }
        });

        pvEndTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY, "");
        pvEndTime.setRange(2017, 2050);
        pvEndTime.setTime(null);
        pvEndTime.setCyclic(true);

        pvEndTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, String tag) {

                // Compares raw millisecond values, so an end equal to the start passes. An earlier
                // end shows a toast and leaves deliveryEndDate and the field unchanged.
                if (date.getTime() < deliveryStartTime) {
                    Toast.makeText(BLDZEditIntentionInfoActivity.this, "\u7ed3\u675f\u65f6\u95f4\u4e0d\u80fd\u65e9\u4e8e\u5f00\u59cb\u65f6\u95f4", Toast.LENGTH_SHORT).show();
                    return;
                }

                deliveryEndDate = DateUtil.convertLongToShortStrDate(date.getTime());
                tvEndTime.setText(deliveryEndDate);
            }
        });
    }

    /**
     * Gives each of the four radio buttons its own drawable from BLDZStyleUtil. Bounds are set
     * first because setCompoundDrawables, unlike its intrinsic-bounds variant, draws with the
     * drawable's existing bounds.
     */
    private void onSetRadioButton() {
        Drawable drawable = getResources().getDrawable(BLDZStyleUtil.getRadioButtonResource());
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mPaytypeOfflineRb.setCompoundDrawables(drawable, null, null, null);

        Drawable drawable1 = getResources().getDrawable(BLDZStyleUtil.getRadioButtonResource());
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        mPaytypeOnlineRb.setCompoundDrawables(drawable1, null, null, null);

        Drawable drawable2 = getResources().getDrawable(BLDZStyleUtil.getRadioButtonResource());
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
        rbOnLine.setCompoundDrawables(drawable2, null, null, null);

        Drawable drawable3 = getResources().getDrawable(BLDZStyleUtil.getRadioButtonResource());
        drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
        rbUnLine.setCompoundDrawables(drawable3, null, null, null);
    }

    private void InitListener() {
        left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Does nothing until the load reply has filled the bean. In create mode it runs the checks
        // below in order: the first failure shows a toast and returns, and only a fully passing
        // form is submitted as "SC". Confirm mode submits "TJ" with no checks, and detail mode
        // simply closes.
        btnTj.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mBldzGenerateOrdersBean != null) {
                    if (mOperateType == TRADING_CREATE) {
                        // Checks the sell-side fields when sellerOrBuyer is "01" and the buy-side
                        // fields otherwise. These are the fields initDataView leaves editable in
                        // create mode.
                        if (TextUtils.equals("01", mBldzGenerateOrdersBean.sellerOrBuyer)) {
                            if (TextUtils.isEmpty(sellCompanyEdit.getText().toString())) {
                                Toast.makeText(BLDZEditIntentionInfoActivity.this, "\u5356\u65b9\u516c\u53f8\u4e0d\u80fd\u4e3a\u7a7a\uff01", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (BLDZRegularCheckUtil.hasEmoji(sellCompanyEdit.getText().toString())) {
                                Toast.makeText(BLDZEditIntentionInfoActivity.this, "\u641c\u7d22\u7684\u5185\u5bb9\u4e0d\u80fd\u542b\u6709\u8868\u60c5\u7b26\u53f7",
                                        Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // The 120 limit applies to String.length(), so it counts UTF-16 units,
                            // not visible characters.
                            if (sellCompanyEdit.getText().toString().length() > 120) {
                                Toast.makeText(BLDZEditIntentionInfoActivity.this, "\u5356\u65b9\u516c\u53f8\u6700\u591a\u53ef\u8f93\u5165120\u4e2a\u5b57\u7b26\uff01",
                                        Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (TextUtils.isEmpty(sellContactsEdit.getText().toString())) {
                                Toast.makeText(BLDZEditIntentionInfoActivity.this, "\u5356\u65b9\u8054\u7cfb\u4eba\u4e0d\u80fd\u4e3a\u7a7a\uff01", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (sellContactsEdit.getText().toString().length() > 120) {
                                Toast.makeText(BLDZEditIntentionInfoActivity.this, "\u5356\u65b9\u8054\u7cfb\u4eba\u6700\u591a\u53ef\u8f93\u5165120\u4e2a\u5b57\u7b26\uff01",
                                        Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (TextUtils.isEmpty(sellContactsPhoneEdit.getText().toString())) {
                                Toast.makeText(BLDZEditIntentionInfoActivity.this, "\u5356\u65b9\u8054\u7cfb\u7535\u8bdd\u4e0d\u80fd\u4e3a\u7a7a\uff01", Toast.LENGTH_SHORT)
                                        .show();
                                return;
                            }
                            // Both phone fields must pass BLDZRegularCheckUtil.isMobileOrTelPhone
                            // after the non-empty check.
                            if (!BLDZRegularCheckUtil.isMobileOrTelPhone(sellContactsPhoneEdit.getText().toString())) {
                                Toast.makeText(BLDZEditIntentionInfoActivity.this, "\u5356\u65b9\u8054\u7cfb\u65b9\u5f0f\u683c\u5f0f\u6709\u8bef\uff01", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        } else {
                            if (TextUtils.isEmpty(buyCompanyEdit.getText().toString())) {
                                Toast.makeText(BLDZEditIntentionInfoActivity.this, "\u4e70\u65b9\u516c\u53f8\u4e0d\u80fd\u4e3a\u7a7a\uff01", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (BLDZRegularCheckUtil.hasEmoji(buyCompanyEdit.getText().toString())) {
                                Toast.makeText(BLDZEditIntentionInfoActivity.this, "\u641c\u7d22\u7684\u5185\u5bb9\u4e0d\u80fd\u542b\u6709\u8868\u60c5\u7b26\u53f7", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (buyCompanyEdit.getText().toString().length() > 120) {
                                Toast.makeText(BLDZEditIntentionInfoActivity.this, "\u4e70\u65b9\u516c\u53f8\u6700\u591a\u53ef\u8f93\u5165120\u4e2a\u5b57\u7b26\uff01", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (TextUtils.isEmpty(buyContactsEdit.getText().toString())) {
                                Toast.makeText(BLDZEditIntentionInfoActivity.this, "\u4e70\u65b9\u8054\u7cfb\u4eba\u4e0d\u80fd\u4e3a\u7a7a\uff01", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (buyContactsEdit.getText().toString().length() > 120) {
                                Toast.makeText(BLDZEditIntentionInfoActivity.this, "\u4e70\u65b9\u8054\u7cfb\u4eba\u6700\u591a\u53ef\u8f93\u5165120\u4e2a\u5b57\u7b26\uff01", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (TextUtils.isEmpty(buyContactsPhoneEdit.getText().toString())) {
                                Toast.makeText(BLDZEditIntentionInfoActivity.this, "\u4e70\u65b9\u8054\u7cfb\u7535\u8bdd\u4e0d\u80fd\u4e3a\u7a7a\uff01", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (!BLDZRegularCheckUtil.isMobileOrTelPhone(buyContactsPhoneEdit.getText().toString())) {
                                Toast.makeText(BLDZEditIntentionInfoActivity.this, "\u4e70\u65b9\u8054\u7cfb\u7535\u8bdd\u683c\u5f0f\u6709\u8bef\uff01", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }

                        // A deal price is required only while the price row is visible. onAddPrice
                        // shows it only in create mode when priceQuotationId is "02".
                        if (buyertypeLayout.getVisibility() == View.VISIBLE) {
                            if (TextUtils.isEmpty(mClinchPriceEdit.getText().toString())) {
                                Toast.makeText(BLDZEditIntentionInfoActivity.this, "\u6210\u4ea4\u4ef7\u4e0d\u80fd\u4e3a\u7a7a\uff01", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Text that will not parse becomes 0, so it fails the same positive
                            // check as a typed zero. For example, "abc" or "1,000" gives 0 and is
                            // rejected, while "12.5" passes.
                            double dealPrice;
                            try {
                                dealPrice = Double.valueOf(mClinchPriceEdit.getText().toString());
                            } catch (NumberFormatException e) {
                                dealPrice = 0;
                            }
                            if (dealPrice <= 0) {
                                Toast.makeText(BLDZEditIntentionInfoActivity.this, "\u5355\u4ef7\u8bf7\u8f93\u5165\u5927\u4e8e0\u7684\u6570\u5b57\uff01", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }

                        // The two pay-type buttons and the two commission buttons are kept
                        // exclusive by hand in the listeners below. This is why each pair is
                        // checked for at least one selection.
                        if (!mPaytypeOfflineRb.isChecked() && !mPaytypeOnlineRb.isChecked()) {
                            Toast.makeText(BLDZEditIntentionInfoActivity.this, "\u8bf7\u9009\u62e9\u4ed8\u6b3e\u65b9\u5f0f\uff01", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if (!rbOnLine.isChecked() && !rbUnLine.isChecked()) {
                            Toast.makeText(BLDZEditIntentionInfoActivity.this, "\u8bf7\u9009\u62e9\u4f63\u91d1\u6536\u53d6\u65b9\u5f0f\uff01", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // Both delivery dates must be present. In create mode they may come from
                        // the loaded bean instead of the pickers.
                        if (TextUtils.isEmpty(tvStartTime.getText().toString())) {
                            Toast.makeText(BLDZEditIntentionInfoActivity.this, "\u4ea4\u8d27\u5f00\u59cb\u65f6\u95f4\u4e0d\u80fd\u4e3a\u7a7a\uff01", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if (TextUtils.isEmpty(tvEndTime.getText().toString())) {
                            Toast.makeText(BLDZEditIntentionInfoActivity.this, "\u4ea4\u8d27\u7ed3\u675f\u65f6\u95f4\u4e0d\u80fd\u4e3a\u7a7a\uff01", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // deliveryTv changes only through the delivery picker, so this check also
                        // ensures a place from deliveryPlaceList was chosen.
                        if (TextUtils.isEmpty(deliveryTv.getText().toString())) {
                            Toast.makeText(BLDZEditIntentionInfoActivity.this, "\u4ea4\u8d27\u5730\u4e0d\u80fd\u4e3a\u7a7a\uff01", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (TextUtils.isEmpty(deliveryAddressEdit.getText().toString())) {
                            Toast.makeText(BLDZEditIntentionInfoActivity.this, "\u4ea4\u8d27\u5730\u5740\u4e0d\u80fd\u4e3a\u7a7a\uff01", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // The form values must be copied into the bean before sending, because the
                        // request is built from the bean, not from the views.
                        setCommitInfo();
                        onRequestResponseInfoSc("SC");
                    } else if (mOperateType == TRADING_SURE) {
                        onRequestResponseInfoSc("TJ");
                    } else {
                        finish();
                    }
                }
            }
        });
        mMakeMatchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The protocol page URL is the configured match URL with the response id appended.
                // It opens through onCheckSetProtocol.
                String url = BLDZConfigUtil.getInst().getMarkMatchUrl() + (BLDZEditIntentionInfoActivity.this.intResponseId);
                onCheckSetProtocol(url);
            }
        });

        deliveryTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> temp = new ArrayList<>();
                // With no delivery places, the tap is ignored. Otherwise the names are listed in
                // the order of deliveryPlaceList, so the picked position indexes straight back
                // into that list in onSelectResult.
                if (deliveryPlaceList == null || deliveryPlaceList.size() == 0) {
                    return;
                }
                for (BLDZGenerateOrdersBean.Intention.DeliveryPlace deliveryPlace : deliveryPlaceList) {
                    temp.add(deliveryPlace.deliveryName);
                }
                onDeliverySelect(temp, DELIVERY_SELECT_CODE);
            }
        });

        tvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pvTime.show();
            }
        });

        tvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pvEndTime.show();
            }
        });

        // Checking offline clears online only while the online row is visible. Clearing a button
        // fires the other listener with false, which changes nothing, so the pair cannot loop.
        mPaytypeOfflineRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && mOnlineLayout.getVisibility() == View.VISIBLE) {
                    mPaytypeOnlineRb.setChecked(!isChecked);
                }

            }
        });
        // Checking online always clears offline. Together with the listener above, at most one pay
        // type stays checked.
        mPaytypeOnlineRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mPaytypeOfflineRb.setChecked(!isChecked);
                }

            }
        });

        // Unchecking rbUnLine checks rbOnLine. Checking rbUnLine sets rbOnLine to false. With
        // rbOnLine's own listener, exactly one stays checked once either has been picked, and
        // setChecked on an unchanged state fires nothing, which ends the chain.
        rbUnLine.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                rbOnLine.setChecked(!isChecked);
            }
        });


        rbOnLine.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rbUnLine.setChecked(!isChecked);
                }
            }
        });

        mClinchPriceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Drops the current price entry at index 1, then inserts the typed price with the unit
            // name, or restores the quoted price through onAddPrice when the field is cleared.
            // onAddPrice inserts at index 1 because the list still has more than two entries.
            // onSetMarginData then recomputes the totals from the new text.
            @Override
            public void afterTextChanged(Editable s) {
                if (dataListXq.size() > 1) {
                    dataListXq.remove(1);
                }
                if (!TextUtils.isEmpty(s.toString())) {
                    dataListXq.add(1, BLDZFormattingUtil.insertComma(s.toString(), 2) + "\u5143/" + mBldzGenerateOrdersBean.intentionVO.quantityUnitName);
                } else {
                    onAddPrice();
                }
                mAdapter3.notifyDataSetChanged();
                onSetMarginData();
            }
        });

        // Both chooser buttons use the same activity and request code. onActivityResult decides
        // which side to fill by checking which button is visible.
        tvSellContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BLDZEditIntentionInfoActivity.this, BLDZChooseContactActivity.class);
                startActivityForResult(intent, PAYTYPE_REQUEST_CODE);
            }
        });

        tvBuyContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BLDZEditIntentionInfoActivity.this, BLDZChooseContactActivity.class);
                startActivityForResult(intent, PAYTYPE_REQUEST_CODE);
            }
        });
    }

    /**
     * Removes emoji that were just typed into the given field.
     */
    private void EditTextListener(final EditText mEdiText) {
        mEdiText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                number = mEdiText.getText().toString();
                mLength = number.length() - start;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                number = mEdiText.getText().toString();
                if (BLDZRegularCheckUtil.isEmoji(number)) {
                    Editable edit = mEdiText.getText();
                    edit.delete(s.length() - mLength, s.length());
                    mEdiText.setText(number);
                }
            }
        });
    }


    /**
     * Copies the entered form values into the order bean before submitting.
     */
    private void setCommitInfo() {
        // Both branches write the same buyer* fields of the bean. sellerOrBuyer only decides which
        // group of edits supplies them: "01" takes the sell-side edits, anything else the buy-side
        // edits.
        if (TextUtils.equals("01", mBldzGenerateOrdersBean.sellerOrBuyer)) {
            mBldzGenerateOrdersBean.buyerContractName = sellContactsEdit.getText().toString();
            mBldzGenerateOrdersBean.buyerMemberName = sellCompanyEdit.getText().toString();
            mBldzGenerateOrdersBean.buyerContractMobile = sellContactsPhoneEdit.getText().toString();
        } else {
            mBldzGenerateOrdersBean.buyerContractName = buyContactsEdit.getText().toString();
            mBldzGenerateOrdersBean.buyerMemberName = buyCompanyEdit.getText().toString();
            mBldzGenerateOrdersBean.buyerContractMobile = buyContactsPhoneEdit.getText().toString();
        }

        mBldzGenerateOrdersBean.deliveryAddress = deliveryAddressEdit.getText().toString();
        mBldzGenerateOrdersBean.deliveryDate = deliveryDate;
        mBldzGenerateOrdersBean.deliveryEndDate = deliveryEndDate;
        mBldzGenerateOrdersBean.deliveryPlace = deliveryTv.getText().toString();
        mBldzGenerateOrdersBean.warehouse = warehouseEdit.getText().toString();
        // The key is taken by position, matching the labels initDataView put on the two buttons.
        // The online button can only be checked while its row is visible, and that row appears
        // only when the list has a second entry.
        if (mPaytypeOfflineRb.isChecked()) {
            mBldzGenerateOrdersBean.payType = payTypeBeanList.get(0).payTypeKey;
        } else if (mPaytypeOnlineRb.isChecked()) {
            mBldzGenerateOrdersBean.payType = payTypeBeanList.get(1).payTypeKey;
        }

        // commissionType becomes "1" for the online commission button and "2" otherwise. The
        // submit checks have already made sure one of them is checked.
        if (rbOnLine.isChecked()) {
            mBldzGenerateOrdersBean.commissionType = "1";
        } else {
            mBldzGenerateOrdersBean.commissionType = "2";
        }

        // The deal price is sent as the raw edit text and only while the price row is visible.
        // Otherwise the bean keeps whatever the server sent.
        if (buyertypeLayout.getVisibility() == View.VISIBLE) {
            mBldzGenerateOrdersBean.dealPrice = mClinchPriceEdit.getText().toString();
        }

    }

    /**
     * Shows a single-choice picker over the given labels. The picked index is forwarded with
     * requestCode to onSelectResult. An empty or null list shows nothing.
     */
    private void onDeliverySelect(ArrayList<String> list, final int requestCode) {
        if (list == null || list.size() == 0) {
            return;
        }
        SingleSelectionOptionsPickerView single = new SingleSelectionOptionsPickerView<>(BLDZEditIntentionInfoActivity.this);
        single.setPicker(list);
        single.setCyclic(false);
        single.setOnoptionsSelectListener(new SingleSelectionOptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1) {
                onSelectResult(requestCode, options1);
            }
        });
        single.setCancelable(true);
        single.show();
    }

    private void onSelectResult(int requestCode, int selectPosition) {
        switch (requestCode) {
            case DELIVERY_SELECT_CODE:
                // A position of -1 is skipped. Otherwise the place at that index fills both the
                // delivery place and the warehouse field, and a missing name becomes an empty
                // string.
                if (selectPosition != -1) {
                    BLDZGenerateOrdersBean.Intention.DeliveryPlace deliveryPlace = deliveryPlaceList.get(selectPosition);
                    deliveryTv.setText(TextUtils.isEmpty(deliveryPlace.deliveryName) ? "" : deliveryPlace.deliveryName);
                    warehouseEdit.setText(TextUtils.isEmpty(deliveryPlace.warehouseName) ? "" : deliveryPlace.warehouseName);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the URL in a web screen supplied by the app store controller. When there is no
     * controller, the tap has no effect.
     */
    private void onCheckSetProtocol(String url) {
        if (ICContext.getInstance().getAppStoreController() != null) {
            Intent intent = ICContext.getInstance().getAppStoreController().openWebActivity(this,
                    url,
                    "");
            startActivity(intent);
        }
    }

    private void initData() {
        // calendar is reset to midnight of the current day.
        calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        left.setVisibility(View.VISIBLE);

        mMakeMatchTv.setText(Html.fromHtml("<u>" + getString(R.string.bldz_intention_detail_sureclause) + "</u>"));
        // The adapters keep references to the four lists, which are later changed in place.
        // notifyDataSetChanged, or setDataList for mAdapter2, is enough to show new contents.
        mAdapter2 = new BLDZItnetionAttrGridviewAdapter(BLDZEditIntentionInfoActivity.this, titleListArrce, dataListArrce);
        mGridview2.setAdapter(mAdapter2);

        mAdapter3 = new BLDZItnetionGridviewAdapter(BLDZEditIntentionInfoActivity.this, titleListXq, dataListXq);
        mGridview3.setAdapter(mAdapter3);

        intResponseId = getIntent().getStringExtra("intResponseId");

        // Create mode loads from the info URL and the other modes load from the sure URL. Both use
        // the same request class, so success() handles them under one tag.
        if (mOperateType == TRADING_CREATE) {
            onRequestResponseInfo(BLDZConfigUtil.getInst().getMineResponseInfoRequest());
        } else {
            onRequestResponseInfo(BLDZConfigUtil.getInst().getMineResponseSureRequest());
        }

    }

    /**
     * The progress dialog shown here is cancelled by success() or fail().
     */
    private void onRequestResponseInfo(String url) {
        DialogUtil.getInstance().showProgressDialog(this);
        NetWork.getInstance().sendRequest(
                new BLDZMineResponseInfoRequest(intResponseId, url), this);
    }

    /**
     * Stamps the trade time onto the bean just before sending. Outside create mode mTradeTime was
     * never assigned, so transactionTime is sent unset.
     */
    private void onRequestResponseInfoSc(String type) {
        mBldzGenerateOrdersBean.transactionTime = mTradeTime;
        DialogUtil.getInstance().showProgressDialog(this);
        NetWork.getInstance().sendRequest(
                new BLDZMineResponseInfoTjRequest(mBldzGenerateOrdersBean, type), this);
    }

    /**
     * Read-only contact fields switch from single-line to up to two lines with an end ellipsis, so
     * longer loaded text remains readable. onChangeBuyEdittextLine does the same for the buy side.
     */
    private void onChangeSellEdittextLine() {
        sellContactsEdit.setMaxLines(2);
        sellContactsEdit.setSingleLine(false);
        sellContactsEdit.setEllipsize(TextUtils.TruncateAt.END);

        sellContactsPhoneEdit.setMaxLines(2);
        sellContactsPhoneEdit.setSingleLine(false);
        sellContactsPhoneEdit.setEllipsize(TextUtils.TruncateAt.END);
    }

    private void onChangeBuyEdittextLine() {
        buyContactsEdit.setMaxLines(2);
        buyContactsEdit.setSingleLine(false);
        buyContactsEdit.setEllipsize(TextUtils.TruncateAt.END);

        buyContactsPhoneEdit.setMaxLines(2);
        buyContactsPhoneEdit.setSingleLine(false);
        buyContactsPhoneEdit.setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Runs once the load reply has been stored. It fills the header, the parties, the delivery and
     * payment rows, both grids and the amount summary, and the mode decides which fields stay
     * editable. It does nothing if the bean is still null.
     */
    private void initDataView() {
        if (mBldzGenerateOrdersBean != null) {
            // The dissent entry appears only when all three conditions hold. It starts the dissent
            // screen with the DISSENT_APPLY request code, and a successful reply closes this
            // screen in onActivityResult.
            if ("1".equals(mBldzGenerateOrdersBean.intentionVO.intentionSource) &&
                    BLDZStyleUtil.isTrade && !TextUtils.isEmpty(bidStatus) && "12".equals(bidStatus)) {
                more.setVisibility(View.VISIBLE);
                more.setText("\u5f02\u8bae\u7533\u8bf7");
                more.setTextColor(BLDZStyleUtil.getColor());
                more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(BLDZEditIntentionInfoActivity.this,
                                BLDZDissentApplyActivity.class);
                        intent.putExtra("intResponseId", intResponseId);
                        startActivityForResult(intent, DISSENT_APPLY);
                    }
                });
            }

            // intentionType "1" picks one label, background and delivery caption for the mark. Any
            // other value picks the other set. This check calls equals on the field, unlike the
            // null-tolerant checks used elsewhere.
            if (mBldzGenerateOrdersBean.intentionVO.intentionType.equals("1")) {
                mMarkTv.setText(getString(R.string.bldz_intention_sales));
                mMarkTv.setBackgroundResource(R.drawable.bldz_enterprise_register_registerbtn_shape);
                ((TextView) findViewById(R.id.bldz_editintention_delivery_tv)).setText(getString(R.string.bldz_editintention_delivery));
            } else {
                mMarkTv.setText(getString(R.string.bldz_intention_buy));
                mMarkTv.setBackgroundResource(R.drawable.bldz_intention_buy_shape);
                ((TextView) findViewById(R.id.bldz_editintention_delivery_tv)).setText(getString(R.string.bldz_editintention_delivery2));
            }

            deliveryPlaceList = mBldzGenerateOrdersBean.intentionVO.deliveryPlaceList;

            // In create mode the counterpart's details are filled from the bean and locked, and
            // the user's own side stays editable with its contact chooser shown. For "01" the buy
            // side is locked and the sell side is editable; otherwise the sell side is locked.
            if (mOperateType == TRADING_CREATE) {
                if (TextUtils.equals("01", mBldzGenerateOrdersBean.sellerOrBuyer)) {
                    tvSellContact.setVisibility(View.VISIBLE);

                    buyCompanyEdit.setText(mBldzGenerateOrdersBean.intBuyerInfoVO.buyerMemberName);
                    buyContactsEdit.setText(mBldzGenerateOrdersBean.intBuyerInfoVO.buyerContractName);
                    buyContactsPhoneEdit.setText(mBldzGenerateOrdersBean.intBuyerInfoVO.buyerContractMobile);

                    buyCompanyEdit.setEnabled(false);
                    buyContactsEdit.setEnabled(false);
                    buyContactsPhoneEdit.setEnabled(false);
                    onChangeBuyEdittextLine();
                } else {
                    tvBuyContact.setVisibility(View.VISIBLE);

                    sellCompanyEdit.setText(mBldzGenerateOrdersBean.intSellerInfoVO.memberName);
                    sellContactsEdit.setText(mBldzGenerateOrdersBean.intSellerInfoVO.sellerMemberName);
                    sellContactsPhoneEdit.setText(mBldzGenerateOrdersBean.intSellerInfoVO.telephone);

                    sellCompanyEdit.setEnabled(false);
                    sellContactsEdit.setEnabled(false);
                    sellContactsPhoneEdit.setEnabled(false);
                    onChangeSellEdittextLine();
                }
                // The loaded delivery dates prefill the fields, so an unchanged form submits them
                // as they came.
                deliveryDate = mBldzGenerateOrdersBean.deliveryDate;
                deliveryEndDate = mBldzGenerateOrdersBean.deliveryEndDate;
                tvStartTime.setText(deliveryDate);

                if (mOperateType == TRADING_DETAIL) {
                    if (!TextUtils.isEmpty(deliveryEndDate)
                            && !TextUtils.equals(deliveryDate, deliveryEndDate)) {
                        tvStartTime.append(" \u81f3 ");
                        tvStartTime.append(deliveryEndDate);
                    }
                } else {
                    tvEndTime.setText(deliveryEndDate);
                }
            } else {
                buyCompanyEdit.setEnabled(false);
                buyContactsEdit.setEnabled(false);
                buyContactsPhoneEdit.setEnabled(false);
                if (TextUtils.equals("01", mBldzGenerateOrdersBean.sellerOrBuyer)) {
                    sellCompanyEdit.setText(mBldzGenerateOrdersBean.intBuyerInfoVO.buyerMemberName);
                    sellContactsEdit.setText(mBldzGenerateOrdersBean.intBuyerInfoVO.buyerContractName);
                    sellContactsPhoneEdit.setText(mBldzGenerateOrdersBean.intBuyerInfoVO.buyerContractMobile);

                    buyCompanyEdit.setText(mBldzGenerateOrdersBean.intSellerInfoVO.memberName);
                    buyContactsEdit.setText(mBldzGenerateOrdersBean.intSellerInfoVO.sellerMemberName);
                    buyContactsPhoneEdit.setText(mBldzGenerateOrdersBean.intSellerInfoVO.telephone);
                } else {
                    sellCompanyEdit.setText(mBldzGenerateOrdersBean.intSellerInfoVO.memberName);
                    sellContactsEdit.setText(mBldzGenerateOrdersBean.intSellerInfoVO.sellerMemberName);
                    sellContactsPhoneEdit.setText(mBldzGenerateOrdersBean.intSellerInfoVO.telephone);

                    buyCompanyEdit.setText(mBldzGenerateOrdersBean.intBuyerInfoVO.buyerMemberName);
                    buyContactsEdit.setText(mBldzGenerateOrdersBean.intBuyerInfoVO.buyerContractName);
                    buyContactsPhoneEdit.setText(mBldzGenerateOrdersBean.intBuyerInfoVO.buyerContractMobile);
                }

                onChangeBuyEdittextLine();
                onChangeSellEdittextLine();

                sellCompanyEdit.setEnabled(false);
                sellContactsEdit.setEnabled(false);
                sellContactsPhoneEdit.setEnabled(false);

                // The start date becomes plain text: it is disabled and its compound drawables are
                // removed, so it no longer looks like a picker.
                tvStartTime.setText(mBldzGenerateOrdersBean.deliveryDate);
                tvStartTime.setEnabled(false);
                tvStartTime.setCompoundDrawables(null, null, null, null);

                // Detail mode merges the range into the start field when the end date is present
                // and different from the start. Confirm mode shows the end date in its own locked
                // field.
                if (mOperateType == TRADING_DETAIL) {
                    if (!TextUtils.isEmpty(mBldzGenerateOrdersBean.deliveryEndDate)
                            && !TextUtils.equals(mBldzGenerateOrdersBean.deliveryDate, mBldzGenerateOrdersBean.deliveryEndDate)) {
                        tvStartTime.append(" \u81f3 ");
                        tvStartTime.append(mBldzGenerateOrdersBean.deliveryEndDate);
                    }
                } else {
                    tvEndTime.setText(mBldzGenerateOrdersBean.deliveryEndDate);
                    tvEndTime.setEnabled(false);
                    tvEndTime.setCompoundDrawables(null, null, null, null);
                }

                deliveryTv.setText(mBldzGenerateOrdersBean.deliveryPlace);
                deliveryTv.setEnabled(false);
                deliveryAddressEdit.setText(mBldzGenerateOrdersBean.deliveryAddress);
                deliveryAddressEdit.setEnabled(false);
                deliveryAddressEdit.setHint("");
                // The warehouse is taken from repertory here, not from the delivery place list,
                // and a missing value becomes empty.
                warehouseEdit.setText(TextUtils.isEmpty(mBldzGenerateOrdersBean.repertory) ? "" : mBldzGenerateOrdersBean.repertory);
                mClinchPriceEdit.setEnabled(false);
            }

            brokerNameTv.setText(mBldzGenerateOrdersBean.intBrokerVO.brokerMemberName);
            brokerPhoneTv.setText(mBldzGenerateOrdersBean.intBrokerVO.brokerContractMobile);

            // A literal "null" string from the server is treated like an empty one. The same rule
            // is applied to most loaded strings below.
            if (TextUtils.isEmpty(mBldzGenerateOrdersBean.intentionVO.commodityName) ||
                    TextUtils.equals("null", mBldzGenerateOrdersBean.intentionVO.commodityName)) {
                mGoodsNameTv.setText("");
            } else {
                mGoodsNameTv.setText(mBldzGenerateOrdersBean.intentionVO.commodityName);
            }

            // In create mode the buttons are labelled from the server list, and the online row is
            // shown only when a second entry exists. The bean's payType is then matched against
            // each payTypeKey. For example, a match at index 1 checks online, and its listener
            // clears offline. Matches beyond index 1 select nothing.
            if (mOperateType == TRADING_CREATE) {
                if (payTypeBeanList != null && payTypeBeanList.size() > 0) {
                    BLDZPayTypeBean first = payTypeBeanList.get(0);
                    mPaytypeOfflineRb.setText(first.payTypeValue);
                    if (payTypeBeanList.size() > 1) {
                        BLDZPayTypeBean second = payTypeBeanList.get(1);
                        mPaytypeOnlineRb.setText(second.payTypeValue);
                        mOnlineLayout.setVisibility(View.VISIBLE);
                    } else {
                        mOnlineLayout.setVisibility(View.INVISIBLE);
                    }

                    if (!TextUtils.isEmpty(mBldzGenerateOrdersBean.payType) &&
                            !TextUtils.equals("null", mBldzGenerateOrdersBean.payType)) {
                        for (int i = 0; i < payTypeBeanList.size(); i++) {
                            if (mBldzGenerateOrdersBean.payType.equals(payTypeBeanList.get(i).payTypeKey)) {
                                if (i == 0) {
                                    mPaytypeOfflineRb.setChecked(true);
                                } else if (i == 1) {
                                    mPaytypeOnlineRb.setChecked(true);
                                }
                            }
                        }
                    }
                }
            } else {
                // In the other modes the radio buttons are hidden. Code "10" or "20" sets a fixed
                // text in both views and shows mPayTypeTv. Any other non-empty code shows
                // mPayTypeTv without setting its text here.
                if (!TextUtils.isEmpty(mBldzGenerateOrdersBean.payType) &&
                        !TextUtils.equals("null", mBldzGenerateOrdersBean.payType)) {
                    switch (mBldzGenerateOrdersBean.payType) {
                        case "10":
                            mPayTypeTv.setText("\u5728\u7ebf\u4ed8\u6b3e");
                            mPaytypeOfflineRb.setText("\u5728\u7ebf\u4ed8\u6b3e");
                            break;
                        case "20":
                            mPayTypeTv.setText("\u4e0d\u901a\u8fc7\u5e73\u53f0\u7ed3\u7b97");
                            mPaytypeOfflineRb.setText("\u4e0d\u901a\u8fc7\u5e73\u53f0\u7ed3\u7b97");
                            break;
                    }
                    mPayTypeTv.setVisibility(View.VISIBLE);
                }
                mPaytypeOfflineRb.setVisibility(View.GONE);
                mOnlineLayout.setVisibility(View.INVISIBLE);
            }

            // commissionId "00" hides the commission row in every mode. Otherwise create mode
            // offers the radio buttons, and the other modes show fixed text chosen by
            // commissionType "1" versus anything else.
            if (mOperateType == TRADING_CREATE) {
                if (TextUtils.equals(mBldzGenerateOrdersBean.intentionVO.commissionId, "00")) {
                    llYongjinPayLayout.setVisibility(View.GONE);
                } else {
                    llYongjinPayLayout.setVisibility(View.VISIBLE);
                    tvPriceType.setVisibility(View.GONE);
                }
            } else {
                if (TextUtils.equals(mBldzGenerateOrdersBean.intentionVO.commissionId, "00")) {
                    llYongjinPayLayout.setVisibility(View.GONE);
                } else {
                    llYongjinPayLayout.setVisibility(View.VISIBLE);
                    tvPriceType.setVisibility(View.VISIBLE);
                    rbOnLine.setVisibility(View.GONE);
                    rbUnLine.setVisibility(View.GONE);

                    if (TextUtils.equals(mBldzGenerateOrdersBean.commissionType, "1")) {
                        tvPriceType.setText("\u7ebf\u4e0a");
                    } else {
                        tvPriceType.setText("\u7ebf\u4e0b");
                    }
                }
            }

            // Both grid lists are cleared and rebuilt with eight labels matching eight values:
            // quantity, price, minimum order, commission, split flag, sold quantity, deposit and
            // delivery name. The two type-specific labels and the delivery captions depend on
            // intentionType.
            titleListXq.clear();
            dataListXq.clear();
            titleListXq.add("\u6570\u91cf");
            titleListXq.add("\u5355\u4ef7");
            titleListXq.add("\u8d77\u8ba2\u91cf");
            titleListXq.add("\u4f63\u91d1");

            if ("1".equals(mBldzGenerateOrdersBean.intentionVO.intentionType)) {
                titleListXq.add("\u90e8\u5206\u9500\u552e");
                titleListXq.add("\u5df2\u552e\u91cf");
                deliveryNameTv.setText("\u4ea4\u8d27\u5730\uff1a");
                if (mOperateType == TRADING_DETAIL) {
                    tvStart.setText("\u4ea4\u8d27\u65f6\u95f4\uff1a");
                    rlEnd.setVisibility(View.GONE);
                } else {
                    tvStart.setText("\u4ea4\u8d27\u5f00\u59cb\u65f6\u95f4\uff1a");
                    tvEnd.setText("\u4ea4\u8d27\u7ed3\u675f\u65f6\u95f4\uff1a");
                }
            } else {
                deliveryNameTv.setText("\u6536\u8d27\u5730\uff1a");
                if (mOperateType == TRADING_DETAIL) {
                    tvStart.setText("\u53d1\u8d27\u65f6\u95f4\uff1a");
                    rlEnd.setVisibility(View.GONE);
                } else {
                    tvStart.setText("\u53d1\u8d27\u5f00\u59cb\u65f6\u95f4\uff1a");
                    tvEnd.setText("\u53d1\u8d27\u7ed3\u675f\u65f6\u95f4\uff1a");
                }
                titleListXq.add("\u90e8\u5206\u91c7\u8d2d");
                titleListXq.add("\u5df2\u8d2d\u91cf");
            }
            titleListXq.add("\u4fdd\u8bc1\u91d1");
            titleListXq.add("\u4ea4\u8d27\u65b9\u5f0f");

            dataListXq.add(BLDZFormattingUtil.insertComma(mBldzGenerateOrdersBean.intentionVO.quantity, 3) + mBldzGenerateOrdersBean.intentionVO.quantityUnitName);
            // At this point only the quantity entry exists. With a size of 1, onAddPrice appends,
            // so the price lands at index 1 as the price watcher expects.
            onAddPrice();
            dataListXq.add(BLDZFormattingUtil.insertComma(mBldzGenerateOrdersBean.intentionVO.minOrderQuantity, 3) + mBldzGenerateOrdersBean.intentionVO.quantityUnitName);
            dataListXq.add(BLDZFormattingUtil.getCommissionValue(mBldzGenerateOrdersBean.intentionVO.commissionId, mBldzGenerateOrdersBean.intentionVO.commissionValue, mBldzGenerateOrdersBean.intentionVO.quantityUnitName, mBldzGenerateOrdersBean.intentionVO.commissionType));
            if (TextUtils.equals("1", mBldzGenerateOrdersBean.intentionVO.splitFlag)) {
                dataListXq.add("\u662f");
            } else {
                dataListXq.add("\u5426");
            }

            if (!TextUtils.isEmpty(mBldzGenerateOrdersBean.intentionVO.saleQuantity) && !TextUtils.equals("null", mBldzGenerateOrdersBean.intentionVO.saleQuantity)) {
                dataListXq.add(BLDZFormattingUtil.insertComma(mBldzGenerateOrdersBean.intentionVO.saleQuantity, 3) + mBldzGenerateOrdersBean.intentionVO.quantityUnitName);
            } else {
                dataListXq.add("");
            }

            dataListXq.add(BLDZFormattingUtil.getPublishDeposit(mBldzGenerateOrdersBean.intentionVO.publishDepositId, mBldzGenerateOrdersBean.intentionVO.publishDeposit, mBldzGenerateOrdersBean.intentionVO.quantityUnitName));
            String deliveryName = mBldzGenerateOrdersBean.intentionVO.deliveryName;
            if (TextUtils.isEmpty(deliveryName) || TextUtils.equals("null", deliveryName)) {
                deliveryName = "";
            }
            dataListXq.add(deliveryName);
            // The property lists were already filled by setProperty in success(), before this
            // method ran.
            mAdapter2.setDataList(titleListArrce, dataListArrce);
            mAdapter3.notifyDataSetChanged();

            // Server amounts that are missing or equal to "null" count as 0.
            double commissionAmounts = 0;
            if (!TextUtils.isEmpty(mBldzGenerateOrdersBean.commissionAmounts) && !TextUtils.equals("null", mBldzGenerateOrdersBean.commissionAmounts)) {
                commissionAmounts = Double.valueOf(mBldzGenerateOrdersBean.commissionAmounts);
            }
            double depositAmount = 0;
            if (!TextUtils.isEmpty(mBldzGenerateOrdersBean.depositAmount) && !TextUtils.equals("null", mBldzGenerateOrdersBean.depositAmount)) {
                depositAmount = Double.valueOf(mBldzGenerateOrdersBean.depositAmount);
            }
            double priceAmount = 0;
            if (!TextUtils.isEmpty(mBldzGenerateOrdersBean.priceAmount) && !TextUtils.equals("null", mBldzGenerateOrdersBean.priceAmount)) {
                priceAmount = Double.valueOf(mBldzGenerateOrdersBean.priceAmount);
            }

            // The amount summary is shown only when commission or deposit is positive. A price
            // amount alone does not show it.
            if (commissionAmounts <= 0 && depositAmount <= 0) {
                mDickerLayout.setVisibility(View.GONE);
            } else {
                mDickerLayout.setVisibility(View.VISIBLE);
            }

            if (mDickerLayout.getVisibility() == View.VISIBLE) {
                // The summary always begins with the price amount. The commission is appended only
                // when it is positive.
                String moneyStr = getString(R.string.bldz_dicker_amount) + BLDZFormattingUtil.insertComma(String.valueOf(priceAmount), 2) + "\u5143";
                if (commissionAmounts > 0) {
                    moneyStr += ("," + getString(R.string.bldz_dicker_commission) + BLDZFormattingUtil.insertComma(String.valueOf(commissionAmounts), 2) + "\u5143");
                }
                mAmountTv.setText(moneyStr);
                // With a positive deposit, the lock text depends on the source. For source "1" the
                // text is built only when isPublishDeposit is "1", and otherwise the line is
                // hidden. For other sources the wording is chosen by intentionType.
                if (depositAmount > 0) {
                    mLockMarginTv.setVisibility(View.VISIBLE);
                    String lockMarginStr = "";
                    if (TextUtils.equals("1", mBldzGenerateOrdersBean.intentionVO.intentionSource)) {
                        if (TextUtils.equals("1", mBldzGenerateOrdersBean.intentionVO.isPublishDeposit)) {
                            lockMarginStr = "\u5356\u5bb6\u5df2\u9501\u5b9a" + BLDZFormattingUtil.insertComma(String.valueOf(depositAmount), 2) + "\u5143\u4fdd\u8bc1\u91d1";
                        } else {
                            mLockMarginTv.setVisibility(View.GONE);
                        }
                    } else {
                        if (TextUtils.equals("1", mBldzGenerateOrdersBean.intentionVO.intentionType)) {
                            lockMarginStr = "\u4f01\u4e1a\u786e\u8ba4\u4ea4\u6613\u5355\u540e\uff0c\u4e70\u5bb6\u9700\u9501\u5b9a" + BLDZFormattingUtil.insertComma(String.valueOf(depositAmount), 2) + "\u5143\u5c65\u7ea6\u91d1";
                        } else {
                            lockMarginStr = "\u4f01\u4e1a\u786e\u8ba4\u4ea4\u6613\u5355\u540e\uff0c\u5356\u5bb6\u9700\u9501\u5b9a" + BLDZFormattingUtil.insertComma(String.valueOf(depositAmount), 2) + "\u5143\u4fdd\u8bc1\u91d1";
                        }
                    }
                    mLockMarginTv.setText(lockMarginStr);
                } else {
                    mLockMarginTv.setVisibility(View.GONE);
                }
            }
            // Scrolls back to the top after the grids and fields have changed the content height.
            mScrollview.smoothScrollTo(0, 0);
        }
    }

    /**
     * Recomputes the summary from the typed unit price after stripping commas. An empty or
     * unparsable price hides the summary. For example, a price of 100, a quantity of 50,
     * commissionId "02" and commissionValue 2 give a total of 5000 and a commission of
     * 2×100×50/100 = 100.
     */
    private void onSetMarginData() {
        String priceStr = mClinchPriceEdit.getText().toString().replaceAll(",", "");
        if (TextUtils.isEmpty(priceStr)) {
            mDickerLayout.setVisibility(View.GONE);
        } else {
            mDickerLayout.setVisibility(View.VISIBLE);

            double price;
            try {
                price = Double.valueOf(priceStr);
            } catch (NumberFormatException e) {
                mDickerLayout.setVisibility(View.GONE);
                return;
            }
            double quantity = Double.valueOf(mBldzGenerateOrdersBean.intentionVO.quantity);
            double commissionValue = Double.valueOf(mBldzGenerateOrdersBean.intentionVO.commissionValue);
            double commission = 0;
            // An unknown or empty commissionId leaves the commission at 0, so no commission suffix
            // is added. "01" with a value of 3 and a quantity of 50 gives 150, and "03" uses the
            // value as it stands.
            if (!TextUtils.isEmpty(mBldzGenerateOrdersBean.intentionVO.commissionId)) {
                switch (mBldzGenerateOrdersBean.intentionVO.commissionId) {
                    case "01": // per unit of quantity
                        commission = commissionValue * quantity;
                        break;
                    case "02": // percentage of the total price
                        commission = commissionValue * price * quantity / 100;
                        break;
                    case "03": // fixed amount
                        commission = commissionValue;
                        break;
                }
            }

            String moneyStr = getString(R.string.bldz_dicker_amount) + BLDZFormattingUtil.insertComma(String.valueOf(price * quantity), 2) + "\u5143";
            if (commission > 0) {
                moneyStr += ("," + getString(R.string.bldz_dicker_commission) + BLDZFormattingUtil.insertComma(String.valueOf(commission), 2) + "\u5143");
            }
            mAmountTv.setText(moneyStr);

            double lockMoney = 0;
            double publishDeposit = 0;
            if (!TextUtils.isEmpty(mBldzGenerateOrdersBean.intentionVO.publishDeposit) && !TextUtils.equals("null", mBldzGenerateOrdersBean.intentionVO.publishDeposit)) {
                publishDeposit = Double.valueOf(mBldzGenerateOrdersBean.intentionVO.publishDeposit);
            }
            // The deposit is recomputed only when intentionSource is not "1". For source "1" the
            // deposit text that initDataView set is left as it is. For example, publishDepositId
            // "02" with a deposit of 5, a price of 100 and a quantity of 50 gives 250.
            if (!TextUtils.equals("1", mBldzGenerateOrdersBean.intentionVO.intentionSource)) {
                if (!TextUtils.isEmpty(mBldzGenerateOrdersBean.intentionVO.publishDepositId)) {
                    switch (mBldzGenerateOrdersBean.intentionVO.publishDepositId) {
                        case "01": // per unit of quantity
                            lockMoney = publishDeposit * quantity;
                            break;
                        case "02": // percentage of the total price
                            lockMoney = publishDeposit * price * quantity / 100;
                            break;
                        case "03": // fixed amount
                            lockMoney = publishDeposit;
                            break;
                    }
                }

                if (lockMoney > 0) {
                    mLockMarginTv.setVisibility(View.VISIBLE);
                    if (TextUtils.equals("1", mBldzGenerateOrdersBean.intentionVO.intentionSource)) {
                        if (TextUtils.equals("1", mBldzGenerateOrdersBean.intentionVO.isPublishDeposit)) {
                            mLockMarginTv.setVisibility(View.VISIBLE);
                        } else {
                            mLockMarginTv.setVisibility(View.GONE);
                        }
                    } else {
                        // The second argument tests whether the mark label's current text equals a
                        // fixed string. It is passed to BLDZFormattingUtil together with the
                        // formatted lock amount.
                        String lockMarginStr = BLDZFormattingUtil.getPublishDepositIntro(mBldzGenerateOrdersBean.intentionVO.intentionSource,
                                mMarkTv.getText().equals("\u9500\u552e"), BLDZFormattingUtil.insertComma(String.valueOf(lockMoney), 2));
                        mLockMarginTv.setText(lockMarginStr);
                    }
                } else {
                    mLockMarginTv.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Puts the price entry into dataListXq. When the list has more than two entries it inserts at
     * index 1, and otherwise it appends, which also lands at index 1 while only the quantity entry
     * exists. For priceQuotationId "02" the entry is an offset against referencePriceName and the
     * price input row is shown in create mode. Any other id gives a fixed unit price and hides the
     * row.
     */
    private void onAddPrice() {
        if (TextUtils.equals("02", mBldzGenerateOrdersBean.intentionVO.priceQuotationId)) {
            String p = mBldzGenerateOrdersBean.intentionVO.price;
            // A price of "0", or one that parses to zero, gives the fixed zero-offset text. Any
            // other price is split by its sign: a value with "-" has every minus removed and uses
            // one prefix, so "-20" is shown as "20" with that prefix, while other values keep
            // their text and use the other prefix.
            if (TextUtils.equals("0", p) || (!TextUtils.isEmpty(p) && Float.parseFloat(p) == 0)) {
                dataListXq.add(1, "\u5e73\u6c340.00;\n" + mBldzGenerateOrdersBean.intentionVO.referencePriceName);
            } else {
                if (mBldzGenerateOrdersBean.intentionVO.price.contains("-")) {
                    String price = mBldzGenerateOrdersBean.intentionVO.price.replaceAll("-", "");
                    if (dataListXq.size() > 2) {
                        dataListXq.add(1, "\u8d34\u6c34" + BLDZFormattingUtil.insertComma(price, 2) + ";\n" + mBldzGenerateOrdersBean.intentionVO.referencePriceName);
                    } else {
                        dataListXq.add("\u8d34\u6c34" + BLDZFormattingUtil.insertComma(price, 2) + ";\n" + mBldzGenerateOrdersBean.intentionVO.referencePriceName);
                    }
                } else {
                    if (dataListXq.size() > 2) {
                        dataListXq.add(1, "\u5347\u6c34" + BLDZFormattingUtil.insertComma(mBldzGenerateOrdersBean.intentionVO.price, 2) + ";\n" + mBldzGenerateOrdersBean.intentionVO.referencePriceName);
                    } else {
                        dataListXq.add("\u5347\u6c34" + BLDZFormattingUtil.insertComma(mBldzGenerateOrdersBean.intentionVO.price, 2) + ";\n" + mBldzGenerateOrdersBean.intentionVO.referencePriceName);
                    }
                }

            }
            if (mOperateType == TRADING_CREATE) {
                buyertypeLayout.setVisibility(View.VISIBLE);
            }
        } else {
            buyertypeLayout.setVisibility(View.GONE);
            if (dataListXq.size() > 2) {
                dataListXq.add(1, BLDZFormattingUtil.insertComma(mBldzGenerateOrdersBean.intentionVO.price, 2) + "\u5143/" + mBldzGenerateOrdersBean.intentionVO.quantityUnitName);
            } else {
                dataListXq.add(BLDZFormattingUtil.insertComma(mBldzGenerateOrdersBean.intentionVO.price, 2) + "\u5143/" + mBldzGenerateOrdersBean.intentionVO.quantityUnitName);
            }
        }
    }

    private static final int MODIFY_AREA_KEY = 105;

    private void onAreaSelectResult(Intent data, TextView tv, int requestCode) {
        String province = data.getStringExtra("province");
        String city = data.getStringExtra("city");
        String county = data.getStringExtra("county");
        tv.setText(province + " " + city + " " + county);

    }

    private void onPayTypeResult(Intent data, TextView tv) {
        String content = data.getStringExtra("result");
        tv.setText(content);
        int position = data.getIntExtra("position", -1);
        if (position != -1) {
            selectTypeBean = payTypeBeanList.get(position);
        }
    }

    /**
     * Has the same value as PAYTYPE_REQUEST_CODE.
     */
    private static final int DISSENT_APPLY = 100;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // dissent apply and contact choice share the same request code
        if (requestCode == DISSENT_APPLY && resultCode == RESULT_OK && data != null) {
            // isApplySuccess is true only in the dissent screen's successful reply, and that
            // closes this screen with a refresh result. Any other OK reply is treated as a contact
            // choice and fills whichever side's chooser button initDataView made visible.
            boolean isApplySuccess = data.getBooleanExtra("isApplySuccess", false);
            if (isApplySuccess) {
                more.setVisibility(View.GONE);

                Intent intent = new Intent();
                intent.putExtra("refresh", true);
                setResult(RESULT_OK, intent);
                finish();
            } else if (tvBuyContact.getVisibility() == View.VISIBLE) {
                buyContactsEdit.setText(data.getStringExtra("name"));
                buyContactsPhoneEdit.setText(data.getStringExtra("phone"));
                buyCompanyEdit.setText(data.getStringExtra("companyName"));
            } else if (tvSellContact.getVisibility() == View.VISIBLE) {
                sellContactsEdit.setText(data.getStringExtra("name"));
                sellContactsPhoneEdit.setText(data.getStringExtra("phone"));
                sellCompanyEdit.setText(data.getStringExtra("companyName"));
            }
        }
    }

    @Override
    public void success(final String responseString, final Response response, Object... args) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // An empty body only cancels the progress dialog.
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        ToastUtil.onHandResponseInfo(BLDZEditIntentionInfoActivity.this, responseString);
                        JSONObject jo = new JSONObject(responseString);
                        // getBoolean throws when "success" is absent or not boolean. The catch
                        // below then only cancels the progress dialog.
                        boolean s = jo.getBoolean("success");
                        String d = jo.optString("data");
                        DialogUtil.getInstance().cancelProgressDialog();
                        if (response != null && response.request() != null) {
                            Request request = response.request();
                            // Routes on the request tag's string form. The three cases are the
                            // tags of the load, submit and lock-deposit requests.
                            switch (request.tag().toString()) {
                                case "BLDZMineResponseInfoRequest":
                                    BLDZGenerateOrdersResponse ordersResponse = new Gson().fromJson(responseString, BLDZGenerateOrdersResponse.class);
                                    // On success the bean is stored, its properties are appended
                                    // to the attribute lists, and the pay types replace the
                                    // placeholder list, all before initDataView is queued. A
                                    // failed load in create mode closes the screen with a refresh
                                    // result.
                                    if (ordersResponse.success) {
                                        mBldzGenerateOrdersBean = ordersResponse.data;
                                        setProperty(mBldzGenerateOrdersBean.intProductVO);
                                        payTypeBeanList = mBldzGenerateOrdersBean.payTypeList;
                                        // initDataView is queued through the handler rather than
                                        // called directly, so it runs in a later pass of the main
                                        // loop after this callback returns.
                                        Message message1 = new Message();
                                        message1.what = 1;
                                        update_progress_bar.sendMessage(message1);
                                    } else {
                                        if (mOperateType == TRADING_CREATE) {
                                            onSetResult();
                                        }
                                    }
                                    break;
                                case "BLDZMineResponseInfoTjRequest":
                                    // A create submission reads "data" as a boolean, and only true
                                    // closes the screen. A confirm submission needs success and a
                                    // non-empty data object: payFlag "1" opens the payment dialog,
                                    // and any other flag counts as confirmed and closes the
                                    // screen.
                                    if (mOperateType == TRADING_CREATE) {
                                        JSONObject jsonObject = new JSONObject(responseString);
                                        boolean bool = jsonObject.getBoolean("data");
                                        if (bool) {
                                            Toast.makeText(BLDZEditIntentionInfoActivity.this, "\u63d0\u4ea4\u6210\u529f!", Toast.LENGTH_SHORT).show();
                                            onSetResult();
                                        }
                                    } else if (mOperateType == TRADING_SURE && s) {
                                        IntentionCheckEntity entity = TextUtils.isEmpty(d) ? null :
                                                new Gson().fromJson(d, IntentionCheckEntity.class);
                                        if (entity != null) {
                                            if (TextUtils.equals("1", entity.payFlag)) {
                                                onShowCheckstandDialog(entity);
                                            } else {
                                                Toast.makeText(BLDZEditIntentionInfoActivity.this, "\u5df2\u786e\u8ba4!", Toast.LENGTH_SHORT).show();
                                                onSetResult();
                                            }
                                        }
                                    }
                                    break;
                                case "BLDZLockDepositRequest":
                                    // A successful lock closes the checkstand dialog if it is
                                    // showing, then finishes with a refresh result. A failed lock
                                    // leaves the dialog open for another try.
                                    BLDZSimpleResponse simpleResponse = new Gson().fromJson(responseString, BLDZSimpleResponse.class);
                                    boolean simplesuccess = simpleResponse.success;
                                    if (simplesuccess) {
                                        if (dialog != null && dialog.isShowing()) {
                                            dialog.dismiss();
                                        }
                                        Toast.makeText(BLDZEditIntentionInfoActivity.this, "\u5df2\u786e\u8ba4!", Toast.LENGTH_SHORT).show();
                                        onSetResult();
                                    }
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        DialogUtil.getInstance().cancelProgressDialog();
                    }
                } else {
                    DialogUtil.getInstance().cancelProgressDialog();
                }

            }
        });
    }

    /**
     * The dialog is kept in a field so that the lock-deposit reply can dismiss it. An empty
     * password only shows a toast. Otherwise the password is hashed with MD5Util and sent along
     * with the selected bank code and the entity's intention and response ids.
     */
    private void onShowCheckstandDialog(final IntentionCheckEntity bldzPriceBean) {
        dialog = new BLDZCheckStandDialog(this, R.style.customDialog);
        dialog.onSetCleanListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.onSetSurePayListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = dialog.getPasswrd();
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.showToast(BLDZEditIntentionInfoActivity.this, getString(R.string.bldz_pay_password));
                } else {
                    String bankCode = dialog.getBankCode();
                    onLockDepositRequest(bankCode, MD5Util.encryptMD5Str(password), bldzPriceBean.intentionId, bldzPriceBean.responseId);
                }
            }
        });
        dialog.setIntentionData(bldzPriceBean);
        dialog.setCanceledOnTouchOutside(true);
        dialog.onShowDialog(DisplayUtil.getWidthPixel(this), DisplayUtil.dip2px(this, 400));
    }

    /**
     * Builds the lock-deposit JSON body with a fixed lockType of 2. If a put throws, the exception
     * is printed and no request or progress dialog is started, because showProgressDialog comes
     * after every put.
     */
    private void onLockDepositRequest(String bankCode, String password, String intentionId, String responseId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("bankCode", bankCode);
            jsonObject.put("intentionId", intentionId);
            jsonObject.put("lockType", 2);
            jsonObject.put("password", password);
            jsonObject.put("responseId", responseId);
            DialogUtil.getInstance().showProgressDialog(this);
            NetWork.getInstance().sendRequest(
                    new BLDZLockDepositRequest(jsonObject, BLDZConfigUtil.getInst().getLockDepositUrl()), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends one name and one value for each property, turning empty or "null" text into "". This
     * keeps the two attribute lists the same length for mAdapter2. A null product or an empty list
     * adds nothing.
     */
    private void setProperty(BLDZGenerateOrdersBean.ProductVO pro) {
        if (pro != null) {
            if (pro.propertyList != null && pro.propertyList.size() > 0) {
                for (BLDZGenerateOrdersBean.ProductVO.Property property : pro.propertyList) {
                    titleListArrce.add(!TextUtils.isEmpty(property.propertyName) && !TextUtils.equals("null", property.propertyName) ? property.propertyName : "");
                    dataListArrce.add(!TextUtils.isEmpty(property.propertyValue) && !TextUtils.equals("null", property.propertyValue) ? property.propertyValue : "");
                }
            }
        }
    }

    /**
     * A failed request only removes the progress dialog. No message is shown and no state changes.
     */
    @Override
    public void fail(int code, String message, Object... args) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                DialogUtil.getInstance().cancelProgressDialog();
            }
        });
    }


    /**
     * Returns RESULT_OK with a "refresh" extra of true and closes the screen. Each completed load
     * failure, submission or lock ends here.
     */
    private void onSetResult() {
        Intent intent = new Intent();
        intent.putExtra("refresh", true);
        setResult(RESULT_OK, intent);
        finish();
    }
}
