/*
 * Drives the form for creating or editing a buy or sell listing for one standard contract, using
 * the StandAndStorageEntity passed in the fragment arguments. init reads the arguments, fillData
 * shows the fixed contract details, initData shapes the form for sell or buy, bargain or edit mode
 * and prefills values, and setListener then starts live validation of the typed numbers. On
 * confirm, a new listing is validated into a JSON object and handed to the contract screen, while
 * an already successful listing sends only price and validity through the presenter. Brand, origin
 * and warehouse choices come back from a chooser screen as EventBus events, and validity is picked
 * as hours plus minutes with pickers that never allow a total of zero.
 */
package com.lanvolor.bulk.fasttransfer.ui.fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.SingleSelectionOptionsPickerView;
import com.lanvolor.R;
import com.lanvolor.bulk.fasttransfer.contract.CreateBuyOrderContract;
import com.lanvolor.bulk.fasttransfer.contract.impl.CreateBuyOrderPresenterImpl;
import com.lanvolor.bulk.fasttransfer.entity.ResponsePutOrderEntity;
import com.lanvolor.bulk.fasttransfer.entity.StandAndStorageEntity;
import com.lanvolor.bulk.fasttransfer.event.BrandAndAddressEvent;
import com.lanvolor.bulk.fasttransfer.event.ShareEvent;
import com.lanvolor.bulk.utils.Commutils;
import com.ralvato.framework.mvp.BaseFragment;
import com.ralvato.naka.annotations.SingleClick;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.util.BLDZConfigUtil;
import com.velnevik.util.BLDZFormattingUtil;
import com.velnevik.util.BLDZRegularCheckUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 买卖单填写页面
 */

public class CreateBuyFragment extends BaseFragment<CreateBuyOrderContract.CreateBuyOrderPresenter>
        implements CreateBuyOrderContract.CreateBuyOrderView {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_address)
    TextView tvSaleAddress;
    @BindView(R.id.tv_percent)
    TextView tvPercent;
    @BindView(R.id.tv_quality)
    TextView tvQuality;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.et_input_price)
    EditText etInputPrice;
    @BindView(R.id.et_input_num)
    EditText etInputNum;
    @BindView(R.id.ll_chaifen_layout)
    LinearLayout llChaifenLayout;
    @BindView(R.id.rb_yes_chai)
    RadioButton rbYesChai;
    @BindView(R.id.rb_no_chai)
    RadioButton rbNoChai;
    @BindView(R.id.ll_minNum_layout)
    LinearLayout llMinNumLayout;
    @BindView(R.id.et_min_num)
    EditText etMinNum;
    @BindView(R.id.tv_brand)
    TextView tvBrand;
    @BindView(R.id.ll_brand_layout)
    LinearLayout llBrandLayout;
    @BindView(R.id.ll_place_layout)
    LinearLayout llPlaceLayout;
    @BindView(R.id.ll_warehouse_layout)
    LinearLayout llWarehouseLayout;
    @BindView(R.id.ll_anonym_layout)
    LinearLayout llAnonymLayout;
    @BindView(R.id.tv_choose_hour)
    TextView tvChooseHour;
    @BindView(R.id.tv_choose_minute)
    TextView tvChooseMinute;
    @BindView(R.id.tv_place)
    TextView tvPlace;
    @BindView(R.id.tv_warehouse)
    TextView tvWarehouse;
    @BindView(R.id.protocol_checkBox)
    CheckBox protocolCheck;
    @BindView(R.id.check_anonym)
    CheckBox anonymCheck;
    @BindView(R.id.ensure_relation)
    CheckBox relationCheck;

    /**
     * Holds the "isSell" argument; only the exact value "sell" selects the sell layout, and any
     * other value, including null, is treated as a buy.
     */
    private String isSell = "";
    /**
     * True while the chosen hour count is zero, so the minute picker leaves out 0 and the validity
     * cannot become 0h 0min.
     */
    private boolean isChooseHour = true;
    /**
     * True while the chosen minute count is zero, so the hour picker leaves out 0; the defaults of
     * 0 hours and 15 minutes keep this false and isChooseHour true.
     */
    private boolean isChooseMinute = false;
    /**
     * Validity parts that onCommit and onEdit send as total minutes, hours * 60 + minute.
     */
    private int hours = 0;
    private int minute = 15;
    /**
     * Validity flags for the price, quantity and minimum-quantity fields, kept by the text
     * watchers; they start true so values prefilled before the watchers are attached count as
     * valid.
     */
    private boolean isPrice = true;
    private boolean isNum = true;
    private boolean isMinNum = true;
    /**
     * Listing id sent with commits and edits; it is added to a new commit only when not empty.
     */
    private String guadanId = "";
    /**
     * Set only when an edited listing has tradeStatus "3"; it routes the confirm button to onEdit
     * instead of onCommit.
     */
    private boolean isGuadanSuccess = false;
    private StandAndStorageEntity infoBean;
    private String standardId = "";
    /**
     * "2" for a sell listing, switched to "1" in initData for a buy listing; the protocol URL
     * carries the opposite code.
     */
    private String tradeType = "2";
    private boolean isBargain = false;
    /**
     * Protocol page URL built in initData; it is opened from the agreement link and passed on to
     * the contract screen.
     */
    private String webUrl = "";

    /**
     * Request codes that tell onSelectResult whether the picker result is an hour or a minute.
     */
    private static final int SHIXIAO_HOUR = 1;
    private static final int SHIXIAO_MINUTE = 2;
    private static final int FINAL_DATE = 60;

    /**
     * Runs the setup in a fixed order: presenter, event registration, arguments, then the views,
     * with listeners attached last so prefilling the fields does not trigger the watchers or radio
     * handlers.
     */
    @Override
    protected void init() {
        if (mPresenter == null) {
            mPresenter = new CreateBuyOrderPresenterImpl();
            mPresenter.attachView(this);
        }
        // Registered here and unregistered in onDestroy so chooser results reach onEventMainThread
        // only while the fragment exists.
        EventBus.getDefault().register(this);
        isSell = getArguments().getString("isSell");
        isBargain = getArguments().getBoolean("isBargain", false);
        // The arguments must carry infoBean, because its ids are read on the next lines before any
        // null check.
        infoBean = (StandAndStorageEntity) getArguments().getSerializable("infoBean");
        standardId = infoBean.standardId;
        guadanId = infoBean.guadanId;

        fillData();
        initData();
        setListener();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.create_buy_order_fragment;
    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    public void toastShow(@NonNull String msg) {
        // Any presenter message ends the pending progress dialog before the toast is shown.
        DialogUtil.getInstance().cancelProgressDialog();
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The deposit is shown as a formatted percentage when payType is empty or "1"; any other
     * payType shows the offline text instead of a number.
     */
    private void fillData() {
        if (null != infoBean) {
            tvName.setText(infoBean.categoryName);
            tvDate.setText(infoBean.deliveryDateStr);
            tvSaleAddress.setText(infoBean.deliveryPlace);
            tvQuality.setText(infoBean.qualityCriterion);
            if (TextUtils.isEmpty(infoBean.payType)) {
                tvPercent.setText(BLDZFormattingUtil.formatterNumber(infoBean.depositPrice) + "%");
            } else {
                if ("1".equals(infoBean.payType)) {
                    tvPercent.setText(BLDZFormattingUtil.formatterNumber(infoBean.depositPrice) + "%");
                } else {
                    tvPercent.setText(getString(R.string.offline));
                }
            }
        }
    }

    /**
     * Sets up which rows are visible, their starting values and the protocol URL, all from
     * infoBean and the sell, bargain and edit flags.
     */
    private void initData() {
        // A buy listing never offers splitting or a minimum quantity, so both rows are hidden and
        // tradeType becomes "1".
        if (!TextUtils.equals("sell", isSell)) {//买单
            llChaifenLayout.setVisibility(View.GONE);
            llMinNumLayout.setVisibility(View.GONE);
            tradeType = "1";
        }

        if (infoBean != null) {
            String type;
            // The protocol page gets the opposite trade code: a buy listing (tradeType "1") asks
            // for type "2", and a sell listing asks for "1".
            if ("1".equals(tradeType)) {
                type = "2";
            } else {
                type = "1";
            }
            // A contractTemplet of "1" picks the standard terms page; any other value, including
            // empty, picks the "-cpy" page; both carry standardId and the trade code.
            if (!TextUtils.isEmpty(infoBean.contractTemplet) && TextUtils.equals("1", infoBean.contractTemplet)) {
                webUrl = BLDZConfigUtil.getInst().getICRYDomain(BLDZConfigUtil.WEBPAGEPREFIX) + "index.html#!/trun-terms-trade?standardId=" +
                        standardId + "&tradeType=" + type;
            } else {
                webUrl = BLDZConfigUtil.getInst().getICRYDomain(BLDZConfigUtil.WEBPAGEPREFIX) + "index.html#!/trun-terms-trade-cpy?standardId=" +
                        standardId + "&tradeType=" + type;
            }

            //拆分订单
            if (TextUtils.equals("sell", isSell)) {//卖单
                // Splitting is offered only when isSeparate is "1"; the yes option and the
                // minimum-quantity field are preselected only when splitFlag is also "1", and
                // otherwise no is checked.
                if (!TextUtils.isEmpty(infoBean.isSeparate)) {
                    if (TextUtils.equals("1", infoBean.isSeparate)) {//可拆分
                        llChaifenLayout.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(infoBean.splitFlag)) {
                            if (TextUtils.equals("1", infoBean.splitFlag)) {
                                rbYesChai.setChecked(true);
                                rbNoChai.setChecked(false);
                                llMinNumLayout.setVisibility(View.VISIBLE);
                                etMinNum.setText(BLDZFormattingUtil.formatterNumber(infoBean.minOrderQuantity));
                            } else {
                                rbYesChai.setChecked(false);
                                rbNoChai.setChecked(true);
                                llMinNumLayout.setVisibility(View.GONE);
                            }
                        } else {
                            rbYesChai.setChecked(false);
                            rbNoChai.setChecked(true);
                            llMinNumLayout.setVisibility(View.GONE);
                        }
                    } else {//不可拆分
                        llChaifenLayout.setVisibility(View.GONE);
                        llMinNumLayout.setVisibility(View.GONE);
                    }
                } else {
                    llChaifenLayout.setVisibility(View.GONE);
                    llMinNumLayout.setVisibility(View.GONE);
                }
            }

            //品牌、产地、仓库
            if (isBargain) {
                if (!TextUtils.isEmpty(infoBean.isShowBrand)) {
                    if (TextUtils.equals("1", infoBean.isShowBrand)) {
                        llBrandLayout.setVisibility(View.VISIBLE);
                        tvBrand.setText(TextUtils.isEmpty(infoBean.brand1) ? getString(R.string.bldz_stand) : infoBean.brand1);
                    } else {
                        llBrandLayout.setVisibility(View.GONE);
                    }
                } else {
                    llBrandLayout.setVisibility(View.VISIBLE);
                    tvBrand.setText(TextUtils.isEmpty(infoBean.brand1) ? getString(R.string.bldz_stand) : infoBean.brand1);
                }
                if (!TextUtils.isEmpty(infoBean.isShowProductplace)) {
                    if (TextUtils.equals("1", infoBean.isShowProductplace)) {
                        llPlaceLayout.setVisibility(View.VISIBLE);
                        tvPlace.setText(TextUtils.isEmpty(infoBean.productPlace1) ? getString(R.string.bldz_stand) : infoBean.productPlace1);
                    } else {
                        llPlaceLayout.setVisibility(View.GONE);
                    }
                } else {
                    llPlaceLayout.setVisibility(View.VISIBLE);
                    tvPlace.setText(TextUtils.isEmpty(infoBean.productPlace1) ? getString(R.string.bldz_stand) : infoBean.productPlace1);
                }
                if (!TextUtils.isEmpty(infoBean.isShowWarehoiuse)) {
                    if (TextUtils.equals("1", infoBean.isShowWarehoiuse)) {
                        llWarehouseLayout.setVisibility(View.VISIBLE);
                        tvWarehouse.setText(TextUtils.isEmpty(infoBean.wareHouse1) ? getString(R.string.bldz_stand) : infoBean.wareHouse1);
                    } else {
                        llWarehouseLayout.setVisibility(View.GONE);
                    }
                } else {
                    llWarehouseLayout.setVisibility(View.VISIBLE);
                    tvWarehouse.setText(TextUtils.isEmpty(infoBean.wareHouse1) ? getString(R.string.bldz_stand) : infoBean.wareHouse1);
                }
            } else {
                if (!TextUtils.isEmpty(infoBean.isShowBrand)) {
                    if (TextUtils.equals("1", infoBean.isShowBrand)) {
                        llBrandLayout.setVisibility(View.VISIBLE);
                        tvBrand.setText(TextUtils.isEmpty(infoBean.brand) ? getString(R.string.bldz_stand) : infoBean.brand);
                    } else {
                        llBrandLayout.setVisibility(View.GONE);
                    }
                } else {
                    llBrandLayout.setVisibility(View.VISIBLE);
                    tvBrand.setText(TextUtils.isEmpty(infoBean.brand) ? getString(R.string.bldz_stand) : infoBean.brand);
                }
                if (!TextUtils.isEmpty(infoBean.isShowProductplace)) {
                    if (TextUtils.equals("1", infoBean.isShowProductplace)) {
                        llPlaceLayout.setVisibility(View.VISIBLE);
                        tvPlace.setText(TextUtils.isEmpty(infoBean.productPlace) ? getString(R.string.bldz_stand) : infoBean.productPlace);
                    } else {
                        llPlaceLayout.setVisibility(View.GONE);
                    }
                } else {
                    llPlaceLayout.setVisibility(View.VISIBLE);
                    tvPlace.setText(TextUtils.isEmpty(infoBean.productPlace) ? getString(R.string.bldz_stand) : infoBean.productPlace);
                }
                if (!TextUtils.isEmpty(infoBean.isShowWarehoiuse)) {
                    if (TextUtils.equals("1", infoBean.isShowWarehoiuse)) {
                        llWarehouseLayout.setVisibility(View.VISIBLE);
                        tvWarehouse.setText(TextUtils.isEmpty(infoBean.wareHouse) ? getString(R.string.bldz_stand) : infoBean.wareHouse);
                    } else {
                        llWarehouseLayout.setVisibility(View.GONE);
                    }
                } else {
                    llWarehouseLayout.setVisibility(View.VISIBLE);
                    tvWarehouse.setText(TextUtils.isEmpty(infoBean.wareHouse) ? getString(R.string.bldz_stand) : infoBean.wareHouse);
                }
            }

            //匿名
            if (!TextUtils.isEmpty(infoBean.isRealName) && TextUtils.equals("3", infoBean.isRealName)) {
                llAnonymLayout.setVisibility(View.VISIBLE);
            } else {
                llAnonymLayout.setVisibility(View.GONE);
            }

            // Edit mode checks and locks the protocol box and prefills the saved price and
            // quantity.
            if (infoBean.isEdit) {
                protocolCheck.setChecked(true);
                protocolCheck.setEnabled(false);
                etInputPrice.setText(BLDZFormattingUtil.formatterNumber(infoBean.orderPrice));
                if (!TextUtils.isEmpty(infoBean.orderNum)) {
                    etInputNum.setText(BLDZFormattingUtil.formatterNumber(infoBean.orderNum));
                }
                // tradeStatus "3" means the listing has already gone through, so everything except
                // price and validity is locked, the chooser arrows are removed, and confirm is
                // routed to onEdit.
                if (TextUtils.equals("3", infoBean.tradeStatus)) {
                    isGuadanSuccess = true;
                    tvBrand.setEnabled(false);
                    tvBrand.setCompoundDrawables(null, null, null, null);
                    tvPlace.setEnabled(false);
                    tvPlace.setCompoundDrawables(null, null, null, null);
                    tvWarehouse.setEnabled(false);
                    tvWarehouse.setCompoundDrawables(null, null, null, null);
                    etInputNum.setEnabled(false);
                    rbYesChai.setEnabled(false);
                    rbNoChai.setEnabled(false);
                    etMinNum.setEnabled(false);
                }
            }else {
                // A new bargain listing prefills the raw price and quantity; a normal new listing
                // prefills only a positive quantityStep as the quantity.
                if (isBargain) {
                    if (!TextUtils.isEmpty(infoBean.orderPrice)) {
                        etInputPrice.setText(infoBean.orderPrice);
                    }
                    if (!TextUtils.isEmpty(infoBean.orderNum)) {
                        etInputNum.setText(infoBean.orderNum);
                    }
                } else {
                    if (!TextUtils.isEmpty(infoBean.quantityStep) && Double.valueOf(infoBean.quantityStep) > 0) {
                        etInputNum.setText(infoBean.quantityStep);
                    }
                }
            }

            //有效期
            if (!TextUtils.isEmpty(infoBean.orderDate)) {
                int minutes = Integer.valueOf(infoBean.orderDate);
                if (minutes < 60) {
                    tvChooseHour.setText("0");
                    tvChooseMinute.setText(minutes + "");
                    hours = 0;
                    minute = minutes;
                } else if (minutes == 60) {
                    tvChooseHour.setText("1");
                    tvChooseMinute.setText("0");
                    hours = 1;
                    minute = 0;
                } else {
                    tvChooseHour.setText((minutes / 60) + "");
                    tvChooseMinute.setText((minutes % 60) + "");
                    hours = (minutes / 60);
                    minute = (minutes % 60);
                }
                isChooseHour = hours == 0;
                isChooseMinute = minute == 0;
            }
        } else {
            // Without infoBean a sell listing hides the split rows, just as a buy listing does.
            if (TextUtils.equals("sell", isSell)) {
                llChaifenLayout.setVisibility(View.GONE);
                llMinNumLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * The split radio buttons and the three numeric fields get listeners that keep the
     * minimum-quantity row and the validity flags up to date.
     */
    private void setListener() {
        //拆分
        rbYesChai.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed limits this to a real tap, so the setChecked calls in initData and in
                // the sibling listener do not run the handler again; the two buttons are kept
                // mutually exclusive by hand.
                if (rbYesChai.isPressed() && rbYesChai.isChecked()) {
                    rbYesChai.setChecked(true);
                    rbNoChai.setChecked(false);
                    llMinNumLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        rbNoChai.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (rbNoChai.isPressed() && rbNoChai.isChecked()) {
                    rbYesChai.setChecked(false);
                    rbNoChai.setChecked(true);
                    llMinNumLayout.setVisibility(View.GONE);
                }
            }
        });

        //价格监听
        etInputPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) {
                // Price text is checked by contain2Point and quantities by contain3Point; a failed
                // check sets the flag false and turns the text red, and onCommit or onEdit then
                // refuse to continue.
                if (BLDZRegularCheckUtil.contain2Point(s.toString())) {
                    isPrice = true;
                    etInputPrice.setTextColor(ContextCompat.getColor(getActivity(),R.color.grey750));
                } else {
                    isPrice = false;
                    etInputPrice.setTextColor(ContextCompat.getColor(getActivity(),R.color.red550));
                }
            }
        });
        // 输入数量监听
        etInputNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) {
                if (BLDZRegularCheckUtil.contain3Point(s.toString())) {
                    isNum = true;
                    etInputNum.setTextColor(ContextCompat.getColor(getActivity(),R.color.grey750));
                } else {
                    isNum = false;
                    etInputNum.setTextColor(ContextCompat.getColor(getActivity(),R.color.red550));
                }
            }
        });
        // 起投量监听
        etMinNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) {
                if (BLDZRegularCheckUtil.contain3Point(s.toString())) {
                    isMinNum = true;
                    etMinNum.setTextColor(ContextCompat.getColor(getActivity(),R.color.grey750));
                } else {
                    isMinNum = false;
                    etMinNum.setTextColor(ContextCompat.getColor(getActivity(),R.color.red550));
                }
            }
        });
    }

    /**
     * 挂单分享
     */
    @Override
    public void returnEnsureShare(ResponsePutOrderEntity.ResponsePutOrderBean bean) {
        String url = Commutils.getApiHost() + "/app/web/goodsShare.html?guadanId=" + guadanId+"&version="+(BLDZStyleUtil.isTrade ? "trade" : "opportunity");
        StringBuffer title = new StringBuffer(bean.categoryName);
        title.append("   ");
        // A tradeType of "1" is labelled as buy; every other value is labelled as sell.
        if ("1".equals(bean.tradeType)) {
            title.append("买: ");
        } else {
            title.append("卖: ");
        }
        title.append(bean.price + "元/吨");
        StringBuffer general = new StringBuffer();
        general.append(bean.qualityCriterion)
                .append("  ")
                .append(bean.deliveryPlace)
                .append("  ")
                .append(bean.deliveryDateStr)
                .append("  ")
                .append(bean.quantity + "吨");
        EventBus.getDefault().post(new ShareEvent(getString(R.string.trade_share), url, general.toString(),
                title.toString(),
                "2"));
    }

    /**
     * Ends the progress dialog that onEdit opened when the update fails.
     */
    @Override
    public void onError() {
        DialogUtil.getInstance().cancelProgressDialog();
    }

    /**
     * After a successful update, the progress dialog is closed and the listing is requested again
     * by guadanId.
     */
    @Override
    public void updateSuccess() {
        DialogUtil.getInstance().cancelProgressDialog();
        mPresenter.requestGudanInfo(guadanId);
    }

    /**
     * Validates the form in a fixed order (price, quantity, split minimum, then protocol box) and
     * stops at the first failure with a toast; only a fully valid form is handed to the contract
     * screen, which receives the JSON, the protocol URL and the sell flag.
     */
    private void onCommit() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("tradeSource", "1");
            if (TextUtils.isEmpty(etInputPrice.getText().toString())) {
                Toast.makeText(getActivity(), getString(R.string.bldz_price_show), Toast.LENGTH_SHORT).show();
            } else if (!isPrice) {
                Toast.makeText(getActivity(), getString(R.string.bldz_price_format), Toast.LENGTH_SHORT).show();
            } else {
                jsonObject.put("price", etInputPrice.getText().toString());
                if (TextUtils.isEmpty(etInputNum.getText().toString())) {
                    Toast.makeText(getActivity(), getString(R.string.bldz_num_show), Toast.LENGTH_SHORT).show();
                } else if (!isNum) {
                    Toast.makeText(getActivity(), getString(R.string.bldz_quality_format), Toast.LENGTH_SHORT).show();
                } else if (Double.valueOf(etInputNum.getText().toString()) <= 0) {
                    Toast.makeText(getActivity(), getString(R.string.bldz_num_judge), Toast.LENGTH_SHORT).show();
                } else {
                    jsonObject.put("quantity", etInputNum.getText().toString());
                    if (TextUtils.equals(isSell, "sell")) {
                        jsonObject.put("tradeType", "2");
                        // The split flags are read only while the split row is visible; a minimum
                        // quantity is needed only when yes is checked and must be non-empty, well
                        // formed and positive.
                        if (llChaifenLayout.getVisibility() == View.VISIBLE) {
                            if (rbYesChai.isChecked()) {
                                if (TextUtils.isEmpty(etMinNum.getText().toString())) {
                                    Toast.makeText(getActivity(), getString(R.string.bldz_start_num), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (!isMinNum) {
                                    Toast.makeText(getActivity(), getString(R.string.bldz_start_num_format), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (Double.valueOf(etMinNum.getText().toString()) <= 0) {
                                    Toast.makeText(getActivity(), getString(R.string.bldz_start_num_judge), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                jsonObject.put("minOrderQuantity", etMinNum.getText().toString());
                                jsonObject.put("splitFlag", "1");
                            } else {
                                jsonObject.put("splitFlag", "0");
                            }
                        } else if (llChaifenLayout.getVisibility() == View.GONE) {
                            jsonObject.put("splitFlag", "0");
                        }
                    } else {//买单
                        jsonObject.put("splitFlag", "0");
                        jsonObject.put("tradeType", "1");
                    }
                    // Brand, origin and warehouse are sent only for rows that are visible, so
                    // hidden rows leave those keys out of the JSON.
                    if (llBrandLayout.getVisibility() == View.VISIBLE) {
                        jsonObject.put("brand", tvBrand.getText().toString());
                    }
                    if (llPlaceLayout.getVisibility() == View.VISIBLE) {
                        jsonObject.put("productPlace", tvPlace.getText().toString());
                    }
                    if (llWarehouseLayout.getVisibility() == View.VISIBLE) {
                        jsonObject.put("warehouse", tvWarehouse.getText().toString());
                    }
                    // Validity is sent in minutes, for example 2 hours and 15 minutes gives "135".
                    jsonObject.put("validDateMin", (hours * 60 + minute) + "");
                    if (relationCheck.isChecked()) {
                        jsonObject.put("isChecked", "1");
                    } else {
                        jsonObject.put("isChecked", "0");
                    }
                    // When the anonymous row is hidden, the incoming isRealName value is sent
                    // unchanged; when it is shown, the checkbox decides between "1" and "0".
                    if (llAnonymLayout.getVisibility() == View.GONE) {
                        jsonObject.put("isRealName",infoBean.isRealName);
                    } else {
                        if (anonymCheck.isChecked()) {
                            jsonObject.put("isRealName", "1");
                        } else {
                            jsonObject.put("isRealName", "0");
                        }
                    }
                    // The protocol box is checked last, so all the field errors above are reported
                    // before this one.
                    if (!protocolCheck.isChecked()) {
                        Toast.makeText(getActivity(), getString(R.string.bldz_choose_agree), Toast.LENGTH_SHORT).show();
                    } else {
                        if (!TextUtils.isEmpty(guadanId))
                            jsonObject.put("guadanId", guadanId);
                        if (infoBean != null) {
                            jsonObject.put("categoryId", infoBean.categoryId);
                            jsonObject.put("categoryName", infoBean.categoryName);
                            jsonObject.put("deliveryDateStr", infoBean.deliveryDateStr);
                            jsonObject.put("deliveryPlace", infoBean.deliveryPlace);
                            jsonObject.put("qualityCriterion", infoBean.qualityCriterion);
                            jsonObject.put("depositPrice", infoBean.depositPrice);
                            jsonObject.put("standardId", infoBean.standardId);
                        }
                        ARouter.getInstance().build("/fasttransfer/ContractActivity")
                                .withString("object", jsonObject.toString())
                                .withString("url", webUrl)
                                .withString("flag", "1")
                                .withString("sell", isSell)
                                .greenChannel()
                                .navigation();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends only price, guadanId and validity for a listing that has already gone through, since
     * the other fields are locked; the progress dialog shown here is closed in updateSuccess,
     * onError or toastShow.
     */
    private void onEdit() {
        try {
            JSONObject jsonObject = new JSONObject();
            if (TextUtils.isEmpty(etInputPrice.getText().toString())) {
                Toast.makeText(getActivity(), getString(R.string.bldz_price_show), Toast.LENGTH_SHORT).show();
            } else if (!isPrice) {
                Toast.makeText(getActivity(), getString(R.string.bldz_price_format), Toast.LENGTH_SHORT).show();
            } else {
                jsonObject.put("price", etInputPrice.getText().toString());
                jsonObject.put("guadanId", guadanId);
                jsonObject.put("validDateMin", (hours * 60 + minute) + "");
                DialogUtil.getInstance().showProgressDialog(getActivity());
                mPresenter.updateGuadan(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles every clickable row; SingleClick limits repeated taps. The three chooser rows open
     * the same screen with type 1, 2 or 3 and flags "2", which onEventMainThread checks for when
     * the result comes back.
     */
    @SingleClick
    @OnClick({R.id.tv_brand, R.id.tv_agree, R.id.tv_ensure,R.id.tv_place,R.id.tv_warehouse,
            R.id.tv_sale_agree,R.id.tv_choose_hour,R.id.tv_choose_minute})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_brand:
                ARouter.getInstance().build("/fasttransfer/chooseBrandOrAddressActivity")
                        .withString("categoryId", infoBean.categoryId)
                        .withString("type", "1")
                        .withString("flags","2")
                        .greenChannel()
                        .navigation();
                break;
            case R.id.tv_place:
                ARouter.getInstance().build("/fasttransfer/chooseBrandOrAddressActivity")
                        .withString("categoryId", infoBean.categoryId)
                        .withString("type", "2")
                        .withString("flags","2")
                        .greenChannel()
                        .navigation();
                break;
            case R.id.tv_warehouse:
                ARouter.getInstance().build("/fasttransfer/chooseBrandOrAddressActivity")
                        .withString("categoryId", infoBean.categoryId)
                        .withString("type", "3")
                        .withString("flags","2")
                        .greenChannel()
                        .navigation();
                break;
            case R.id.tv_sale_agree:
                if (ICContext.getInstance().getAppStoreController() != null) {
                    Intent intent = ICContext.getInstance().getAppStoreController().openWebActivity(getActivity(), webUrl, "贸易专区买卖协议");
                    startActivity(intent);
                }
                break;
            case R.id.tv_choose_hour:
                showHourSelect();
                break;
            case R.id.tv_choose_minute:
                showMinuteSelect();
                break;
            case R.id.tv_agree:
                if (ICContext.getInstance().getAppStoreController() != null) {
                    String url = BLDZConfigUtil.getInst().getICRYDomain(BLDZConfigUtil.WEBPAGEPREFIX) + "index.html#!/turn-agreement";
                    Intent intent = ICContext.getInstance().getAppStoreController().openWebActivity(getActivity(), url, "贸易专区交易规则");
                    startActivity(intent);
                }
                break;
            case R.id.tv_ensure:
                // The confirm button edits when the listing has already gone through and commits a
                // new listing otherwise.
                if (isGuadanSuccess) {//挂单成功的编辑
                    onEdit();
                } else {
                    onCommit();
                }
                break;
            default:
                break;
        }
    }

    //选择小时
    private void showHourSelect() {
        ArrayList<String> hours = new ArrayList<>();
        if (isChooseMinute) {
            for (int i = 1; i < 24; i++) {
                hours.add( i + "小时");
            }
        } else {
            for (int i = 0; i < 24; i++) {
                hours.add( i + "小时");
            }
        }
        onSingleSelect(hours, SHIXIAO_HOUR);
    }

    //选择分钟
    private void showMinuteSelect() {
        ArrayList<String> minutes = new ArrayList<>();
        if (isChooseHour) {
            for (int i = 1; i < 60; i++) {
                minutes.add( i + "分");
            }
        } else {
            for (int i = 0; i < 60; i++) {
                minutes.add( i + "分");
            }
        }
        onSingleSelect(minutes, SHIXIAO_MINUTE);
    }

    /**
     * Shows a non-cyclic, cancelable single-column picker and passes the chosen index with
     * requestCode to onSelectResult; a null or empty list shows nothing.
     */
    private void onSingleSelect(final ArrayList<String> list, final  int requestCode) {
        if (null != list && list.size() != 0) {
            SingleSelectionOptionsPickerView single = new SingleSelectionOptionsPickerView<>(getActivity());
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
    }

    /**
     * Turns a picker index back into a value: when the list started at 1 the index is shifted by
     * one, for example index 0 with minutes at zero gives 1 hour. A zero-flag is set only when 0
     * is picked while the other part is non-zero, and if the other part's text is empty its picker
     * opens next.
     */
    private void onSelectResult(int requestCode, int selectPosition) {
        switch (requestCode) {
            case SHIXIAO_HOUR:
                if (selectPosition == 0 && !isChooseMinute) {
                    isChooseHour = true;
                } else {
                    isChooseHour = false;
                }
                if (isChooseMinute) {
                    hours = selectPosition + 1;
                } else {
                    hours = selectPosition;
                }
                tvChooseHour.setText(hours + "");
                if(TextUtils.isEmpty(tvChooseMinute.getText().toString())){
                    showMinuteSelect();
                }
                break;
            case SHIXIAO_MINUTE:
                if (selectPosition == 0 && !isChooseHour) {
                    isChooseMinute = true;
                } else {
                    isChooseMinute = false;
                }
                if (isChooseHour) {
                    minute = selectPosition + 1;
                } else {
                    minute = selectPosition;
                }
                tvChooseMinute.setText(minute + "");
                if(TextUtils.isEmpty(tvChooseHour.getText().toString())){
                    showHourSelect();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Chooser results are applied only with flags "2", the value this fragment sends; type "1"
     * sets the brand, "2" the origin, and any other type the warehouse.
     */
    @Subscribe
    public void onEventMainThread(BrandAndAddressEvent event){
        if(TextUtils.equals("2",event.flags)){
            if(TextUtils.equals("1",event.type)){
                tvBrand.setText(event.name);
            }else if(TextUtils.equals("2",event.type)){
                tvPlace.setText(event.name);
            }else{
                tvWarehouse.setText(event.name);
            }
        }
    }
    /**
     * Unregisters from EventBus to match the registration in init.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
