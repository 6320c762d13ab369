/*
 * Shows one trade order and drives the actions the current user may take on it. The order id comes
 * from the launching intent, and `refreshPage` asks the presenter to load the order. `returnData`
 * then fills the text views and, through `setStatus`, the buyer/seller button setters and
 * `initViews`, decides which of the four bottom buttons are visible, what they say and which
 * `payType`/`lockType` they will send. Clicks then go either to presenter calls
 * (`paymentGoodsPrice`, `lockDeposit`, `chainOrderEnsure`) or to direct POST requests (bank list,
 * deposit payment, offline payment). Their success paths either reload the page or post a
 * `MyEnsureTradeEvent` and finish. The fields `orderId`, `payType`, `lockType`, `orderStatus` and
 * `trader` are written during a load and read by later click handlers, so each action depends on a
 * load having finished first.
 */
package com.lanvolor.bulk.fasttransfer.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanvolor.R;
import com.lanvolor.Url;
import com.lanvolor.bulk.business.myworkbench.mycommerce.HangBillDetailActivity;
import com.lanvolor.bulk.business.util.StringUtils;
import com.lanvolor.bulk.common.http.BldzObserver;
import com.lanvolor.bulk.common.http.RequestUtils;
import com.lanvolor.bulk.common.http.ResponseUtils;
import com.lanvolor.bulk.fasttransfer.contract.TransactionDetailContract;
import com.lanvolor.bulk.fasttransfer.contract.impl.TransactionDetailmpl;
import com.lanvolor.bulk.fasttransfer.entity.SaveSuccessEntity;
import com.lanvolor.bulk.fasttransfer.entity.TransactionDetailEntity;
import com.lanvolor.bulk.fasttransfer.event.MyEnsureTradeEvent;
import com.ralvato.base.RxView;
import com.ralvato.framework.mvp.BaseActivity;
import com.ralvato.naka.annotations.SingleClick;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.icolleague2.utils.MD5Util;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.view.CustomDialog;
import com.velnevik.runyi.enterprise.view.BLDZCheckStandDialog;
import com.velnevik.util.BLDZFormattingUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交易详情
 */
@Route(path = "/fasttransfer/transactionDetailsActivity")
public class TransactionDetailsActivity extends BaseActivity<TransactionDetailContract.ITransactionDetailPresenter> implements TransactionDetailContract.ITransactionDetailView {

    /**
     * Id taken from the intent and used only to query the order; the actions below send `orderId`,
     * which is the id returned in the loaded data.
     */
    private String fromOrderId;
    /**
     * Flag sent with payment calls. It is set by the buyer/seller button setters and by the
     * `payder` branches in `initViews`, and for chain orders it is overwritten with `payder`
     * itself. It is read when a button is clicked, not when it is shown.
     */
    private String payType;// 付款类型
    /**
     * Passed to `lockDeposit` from the checkout dialog. The status button setters assign "2", "3"
     * or "4", but nothing resets it on reload, so a value chosen by one load stays until a later
     * load overwrites it.
     */
    private String lockType = "2";//锁定金额类型，默认2
    /**
     * Full date-and-minute pattern for the order creation time; formats in the device's default
     * time zone.
     */
    private SimpleDateFormat sdf;//日期格式化
    /**
     * Date-only pattern used for the settlement date row.
     */
    private SimpleDateFormat sdf_simple;//日期格式化
    @BindView(R.id.tv_transaction_number)
    TextView tv_transaction_number;//交易编号
    @BindView(R.id.tv_buyer)
    TextView tv_buyer;//买家
    @BindView(R.id.ll_chat)
    LinearLayout llChat;
    @BindView(R.id.ll_call)
    LinearLayout llCall;
    @BindView(R.id.tv_seller)
    TextView tv_seller;//卖家

    @BindView(R.id.tv_item_state)
    TextView tv_item_state;//状态
    @BindView(R.id.tv_trade_name)
    TextView tv_trade_name;//商品名称
    @BindView(R.id.tv_trade_address)
    TextView tv_trade_address;//收货地址
    @BindView(R.id.tv_final_price)
    TextView tv_final_price;//最终成交价
    @BindView(R.id.tv_volume)
    TextView tv_volume;//交易量
    @BindView(R.id.tv_payment_method)
    TextView tv_payment_method;//付款方式
    @BindView(R.id.tv_shopping_ideas)
    TextView tv_shopping_ideas;//取货方式
    @BindView(R.id.tv_transaction_time)
    TextView tv_transaction_time;//交易时间
    @BindView(R.id.btn_pay)
    Button btn_pay;//支付
    /**
     * Used both to apply for offline payment and to reject it, depending on `isAgreeFlag`; its
     * click always calls `payOffline` with agree=false.
     */
    @BindView(R.id.btn_pay_offline)
    Button btn_pay_offline;//线下支付按钮
    @BindView(R.id.tv_trade_date)
    TextView tv_trade_date;//交易日期
    @BindView(R.id.tv_trade_quality)
    TextView tv_trade_quality;//品质标准
    @BindView(R.id.tv_trade_percent)
    TextView tv_trade_percent;//交易保证金百分比

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_back)
    TextView tvBack;

    @BindView(R.id.ll_delivery_detail)
    LinearLayout llDeliveryDetail;
    @BindView(R.id.tv_contract)
    TextView tvContract;
    @BindView(R.id.tv_delivery_time)
    TextView tvDeliveryTime;

    @BindView(R.id.tv_delivery)
    TextView tvDeliveryCount;
    @BindView(R.id.tv_delivery_money)
    TextView tvDeliveryMoney;
    @BindView(R.id.tv_repository)
    TextView tvRepository;
    @BindView(R.id.tv_brand)
    TextView tvBrand;
    @BindView(R.id.tv_origin)
    TextView tvOrigin;

    @BindView(R.id.tv_total_deal)
    TextView tvTotalDeal;
    @BindView(R.id.tv_payment_bank)
    TextView tvPaymentBank;
    @BindView(R.id.tv_deal_fee)
    TextView tvDealFee;
    @BindView(R.id.tv_to_deposit)
    TextView tvToDeposit;
    @BindView(R.id.tv_deposited)
    TextView tvDeposited;
    @BindView(R.id.tv_bargained)
    TextView tvBargained;
    @BindView(R.id.tv_to_bargain)
    TextView tvToBargain;
    /**
     * Opens the contract web page for the loaded order; bound in `initViewListener`.
     */
    @BindView(R.id.btn_view_contract)
    TextView btn_view_contract;

    /**
     * Multi-purpose button whose click action is chosen by comparing its current text, so the
     * labels set in `initViews` must match the strings tested in its handler exactly.
     */
    @BindView(R.id.btn_left)
    Button btn_left;
    /**
     * Shown only for chain orders (`bondType` "3"), with a label picked from `payder`.
     */
    @BindView(R.id.btn_ensure)
    Button btnEnsure;

    /**
     * Contact number for the dial action, taken from the seller or buyer person according to
     * `infoType`.
     */
    private String phone;
    /**
     * IM id and name used to start a private chat; both must be non-empty for the chat to open.
     */
    private String userId;
    private String userName;
    /**
     * Role of the current user in the order, per the code's own comment "1" buyer and "0" seller;
     * also picks which fee is shown.
     */
    private String trader;
    private String bondType;
    private String orderId;
    /**
     * Status code of the loaded order, assigned in `setStatus` and read by the button setters and
     * the pending-deposit rows.
     */
    private String orderStatus;
    /**
     * True when the screen was opened from a push message; changes what back does.
     */
    private boolean isPushInfo=false;
    /**
     * Checkout dialog opened after a successful `paymentGoodsPrice`. It is kept so it can be
     * dismissed before a new one opens or when `lockDeposit` succeeds.
     */
    private BLDZCheckStandDialog dialog;

    @Override
    protected void init() {
        // Binding must come before `initView`, which writes to `tvTitle`.
        ButterKnife.bind(this);
        // Both formats are built before `initData`, because the load it starts ends in
        // `returnData`/`initViews`, which use them.
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        sdf_simple = new SimpleDateFormat("yyyy-MM-dd");
        initView();
        initData();
    }

    /**
     * Reads the launch extras, makes sure a presenter exists and is attached, then starts the
     * first load. With no intent, `fromOrderId` stays null and the query is still sent with it.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            fromOrderId = intent.getStringExtra("orderId");
            bondType = intent.getStringExtra("bondType");
            isPushInfo = getIntent().getBooleanExtra("isPushInfo", false);
        }

        // The presenter is created here only when the base class has not already supplied one; it
        // must be attached before `refreshPage` calls it.
        if (mPresenter == null) {
            mPresenter = new TransactionDetailmpl();
            mPresenter.attachView(this);
        }

        refreshPage();
    }

    /**
     * Handles back, chat, call and the main pay button. The pay branch sends `orderId` and
     * `payType` as left by the last load. The progress dialog it opens is closed by
     * `paymentGoodsPriceSuccess`, `toastShow` or `onError`.
     */
    @OnClick({R.id.tv_back, R.id.ll_chat, R.id.ll_call,
            R.id.btn_pay})
    @SingleClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                // When opened from a push, the home screen is started before finishing, so closing
                // this screen leaves the home screen behind it.
                if (isPushInfo) {
                    Intent intent = getHomeActivityIntent();
                    startActivity(intent);
                }
                finish();
                break;
            //点击聊天
            case R.id.ll_chat:
                onChat(userId, userName);
                break;
            //点击电话
            case R.id.ll_call:
                onCall(phone);
                break;
            //支付
            case R.id.btn_pay:
                DialogUtil.getInstance().showProgressDialog(this);
                mPresenter.paymentGoodsPrice(orderId, payType);
                break;
        }
    }

    /**
     * 消息聊天 私聊
     *
     * @param userId
     * @param userName
     */
    private void onChat(String userId, String userName) {
        // Does nothing unless both chat fields are non-empty and a message controller exists.
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(userName)) {
            if (ICContext.getInstance().getMessageController() != null) {
                ICContext.getInstance().getMessageController().sendPrivateChat(userId, userName, this);
            }
        }
    }

    /**
     * 打电话
     *
     * @param phoneNum
     */
    public void onCall(String phoneNum) {
        // Null or empty numbers are ignored. `ACTION_DIAL` only opens the dialer with the number
        // filled in and does not place the call.
        if (phoneNum != null && !phoneNum.equals("")) {
            Uri uri = Uri.parse("tel:" + phoneNum);
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            startActivity(intent);
        }
    }

    private void initView(){
        // Sets the title once; the rest of the screen is filled only after the order data arrives.
        tvTitle.setText(getResources().getString(R.string.transaction_detail));
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_transaction_details;
    }

    /**
     * 提示信息
     *
     * @param msg
     */
    @Override
    public void toastShow(@NonNull String msg) {
        // Closes any progress dialog first, so a message also ends the wait indicator of the
        // request that produced it.
        DialogUtil.getInstance().cancelProgressDialog();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Fills the screen from one loaded order. It is called for the first load and again after each
     * `refreshPage`, so it starts by hiding all four bottom buttons; the later steps then only
     * turn on the ones the new data calls for. Most fields are written only when non-empty, so an
     * empty value keeps the previous text or the layout default. `initViews` runs even when
     * `dataBean` is null and returns at once in that case.
     */
    @Override
    public void returnData(TransactionDetailEntity.DataBean dataBean) {
        btn_left.setVisibility(View.GONE);
        btn_pay.setVisibility(View.GONE);
        btn_pay_offline.setVisibility(View.GONE);
        btnEnsure.setVisibility(View.GONE);

        DialogUtil.getInstance().cancelProgressDialog();
        if (dataBean != null) {
            // Kept for the pay button, settlement screen and chain confirmation, which all send
            // this id rather than `fromOrderId`.
            orderId = dataBean.getOrderId();
            //交易编号
            String orderCode = dataBean.getOrderCode();
            if (!TextUtils.isEmpty(orderCode)) {
                tv_transaction_number.setText(orderCode);
            }
            //买家
            String buyerMemberName = dataBean.getBuyerMemberName();
            if (!TextUtils.isEmpty(buyerMemberName)) {
                tv_buyer.setText(buyerMemberName);
            }
            // "s" takes the seller contact and "b" the buyer contact; any other value leaves
            // `tvContract` and `phone` as they were.
            if (!TextUtils.isEmpty(dataBean.infoType)) {
                if (TextUtils.equals("s", dataBean.infoType)) {//卖家报价
                    tvContract.setText(dataBean.sellerPersonName);
                    phone = dataBean.sellerPersonPhone;
                } else if (TextUtils.equals("b", dataBean.infoType)) {//求购询报价
                    tvContract.setText(dataBean.buyerPersonName);
                    phone = dataBean.buyerPersonPhone;
                }
            }

            userId = dataBean.imid;
            userName = dataBean.imname;

            //卖家
            String sellerMemberName = dataBean.getSellerMemberName();
            if (!TextUtils.isEmpty(sellerMemberName)) {
                tv_seller.setText(sellerMemberName);
            }
            //最终成交价
            String price = dataBean.getPrice();
            if (!TextUtils.isEmpty(price)) {
                tv_final_price.setText(price + "元/吨");
            }
            // Prefers `originQuantity` when it is a positive number, otherwise falls back to
            // quantity; e.g. originQuantity "0" and quantity "12.5" shows "12.5吨". A non-empty
            // `originQuantity` must be numeric text.
            String quantity = dataBean.originQuantity;
            if (TextUtils.isEmpty(quantity) || Double.parseDouble(quantity) <= 0) {
                quantity = dataBean.getQuantity();
            }
            //交易量
            if (!TextUtils.isEmpty(quantity)) {
                tv_volume.setText(quantity + "吨");
            }
            //付款方式
            String payModeName = dataBean.getPayModeName();
            if (!TextUtils.isEmpty(payModeName)) {
                tv_payment_method.setText(payModeName);
            }
            //取货方式
            String deliveryModeName = dataBean.getDeliveryModeName();
            if (!TextUtils.isEmpty(deliveryModeName)) {
                tv_shopping_ideas.setText(deliveryModeName);
            }
            //交易时间
            String date = dataBean.getCreateDate();
            // `createDate` is a millisecond timestamp sent as text; it is parsed to a long and
            // shown as "yyyy-MM-dd HH:mm".
            if (!TextUtils.isEmpty(date)) {
                long dealDate = Long.parseLong(date);
                tv_transaction_time.setText(sdf.format(new Date(dealDate)));
            }
            //商品名称
            String categoryName = dataBean.getCategoryName();
            if (!TextUtils.isEmpty(categoryName)) {
                tv_trade_name.setText(categoryName);
            }
            //收货地址
            String deliveryPlace = dataBean.getDeliveryPlace();
            if (!TextUtils.isEmpty(deliveryPlace)) {
                tv_trade_address.setText(deliveryPlace);
            }
            //交易日期
            String deliveryDateStr = dataBean.getDeliveryDateStr();
            if (!TextUtils.isEmpty(deliveryDateStr)) {
                tv_trade_date.setText(deliveryDateStr);
            }
            //品质标准
            String qualityCriterion = dataBean.getQualityCriterion();
            if (!TextUtils.isEmpty(qualityCriterion)) {
                tv_trade_quality.setText(qualityCriterion);
            }
            //交易保证金百分比
            String depositPrice = dataBean.getDepositPrice();

            // Chain orders hide the deposit percentage. Otherwise `payType` "1" shows the
            // formatted percent (only when `depositPrice` is non-empty), any other non-empty
            // `payType` shows the offline label, and an empty `payType` shows the percent without
            // checking `depositPrice`.
            if (TextUtils.equals("3", dataBean.bondType)) {//链式订单
                tv_trade_percent.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(dataBean.payType)) {
                    if ("1".equals(dataBean.payType)) {
                        if (!TextUtils.isEmpty(depositPrice)) {//交易保证金
                            tv_trade_percent.setText(BLDZFormattingUtil.formatterNumber(depositPrice) + "%");
                        }
                    } else {
                        tv_trade_percent.setText(getString(R.string.offline));
                    }
                } else {
                    tv_trade_percent.setText(BLDZFormattingUtil.formatterNumber(depositPrice) + "%");
                }
            }
            // Must run before the button setters below, because it assigns the `orderStatus` field
            // they read.
            setStatus(dataBean);
            trader = dataBean.getTrader();
            String sellerGoodsOwner = dataBean.getSellerGoodsOwner();
            String buyerGoodsOwner = dataBean.getBuyerGoodsOwner();

            // An empty `trader` configures no status button, so `btn_pay` stays hidden from the
            // reset at the top.
            if (!TextUtils.isEmpty(trader)) {//1:买家 0：卖家
                //买家
                if ("1".equals(trader)) {
                    setBuyerStatusButton(orderStatus, buyerGoodsOwner);
                } else {//卖家
                    setSellerStatusButton(orderStatus, sellerGoodsOwner);
                }
            }

        }
        // Runs after the status buttons, so its `payder` and chain-order branches can overwrite
        // the `payType` chosen above.
        initViews(dataBean);
    }

    @Override
    public void paymentGoodsPriceSuccess(String payFlag, SaveSuccessEntity.SaveSuccessItem saveSuccessEntity) {
        DialogUtil.getInstance().cancelProgressDialog();
        if (saveSuccessEntity != null) {
            SaveSuccessEntity.SaveSuccessItem data = saveSuccessEntity;
            if (data != null) {
                //0:收货确认
                if ("0".equals(payFlag)) {
                    Toast.makeText(this, getString(R.string.confrimed_receipt_success), Toast.LENGTH_SHORT).show();
                    MyEnsureTradeEvent ensureTradeEvent = new MyEnsureTradeEvent();
                    ensureTradeEvent.isRefresh = true;
                    EventBus.getDefault().post(ensureTradeEvent);
                    finish();
                } else {
                    onShowCheckstandDialog(saveSuccessEntity);
                }
            }
        }
    }

    @Override
    public void onError() {
        DialogUtil.getInstance().cancelProgressDialog();
    }

    @Override
    public void lockDepositSuccess() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
        MyEnsureTradeEvent ensureTradeEvent = new MyEnsureTradeEvent();
        ensureTradeEvent.isRefresh = true;
        EventBus.getDefault().post(ensureTradeEvent);
        finish();
    }

    @Override
    public void payDepositSuccess() {
        Toast.makeText(this, "释放保证金成功", Toast.LENGTH_SHORT).show();
        MyEnsureTradeEvent ensureTradeEvent = new MyEnsureTradeEvent();
        ensureTradeEvent.isRefresh = true;
        EventBus.getDefault().post(ensureTradeEvent);
        finish();
    }

    /**
     * 收银台
     */
    private void onShowCheckstandDialog(final SaveSuccessEntity.SaveSuccessItem successItem) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new BLDZCheckStandDialog(TransactionDetailsActivity.this, R.style.customDialog);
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
                    ToastUtil.showToast(TransactionDetailsActivity.this, getString(R.string.bldz_pay_password));
                } else {
                    String bankCode = dialog.getBankCode();
                    // If the item is null the confirm tap does nothing at all, not even show
                    // progress.
                    if (successItem != null) {
                        DialogUtil.getInstance().showProgressDialog(TransactionDetailsActivity.this);
                        if (TextUtils.equals("12", payType) || TextUtils.equals("14", payType)) {
                            mPresenter.lockDeposit(bankCode, successItem.getOrderId(), lockType, MD5Util.encryptMD5Str(password), payType);
                        } else {
                            mPresenter.lockDeposit(bankCode, successItem.getOrderId(), lockType, MD5Util.encryptMD5Str(password),"");
                        }
                    }
                }
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        // Uses `setOldGuadanData`, while the deposit checkout in `showCheckStand` uses
        // `setGuadanData`; the two paths feed the dialog differently.
        dialog.setOldGuadanData(successItem);
        // Dialog width is the full screen width and height is 400dp converted to pixels.
        dialog.onShowDialog(DisplayUtil.getWidthPixel(this), DisplayUtil.dip2px(TransactionDetailsActivity.this, 400));
    }

    /**
     * 卖家底部控制器
     *
     * @param orderStatus
     */
    private void setSellerStatusButton(String orderStatus, String sellerGoodsOwner) {
        if (!TextUtils.isEmpty(orderStatus)) {
            if ("2".equals(orderStatus) || "20".equals(orderStatus)) {
                btn_pay.setVisibility(View.VISIBLE);
                btn_pay.setText(getResources().getString(R.string.make_up_the_payment));
                payType = "1";//支付保证金标示
                lockType = "3";//锁定保证金
            } else if ("6".equals(orderStatus)) {
                if ("0".equals(sellerGoodsOwner)) {
                    btn_pay.setVisibility(View.VISIBLE);
                    btn_pay.setText(getResources().getString(R.string.confirm_of_cargo_right));
                    payType = "5";//付款标示
                } else {
                    btn_pay.setVisibility(View.GONE);
                }
            } else {
                btn_pay.setVisibility(View.GONE);
            }
        } else {
            btn_pay.setVisibility(View.GONE);
        }
    }

    /**
     * 买家底部状态
     *
     * @param orderStatus
     */
    private void setBuyerStatusButton(String orderStatus, String buyerGoodsOwner) {
        if (!TextUtils.isEmpty(orderStatus)) {
            switch (orderStatus) {
                case "3"://待买家补缴保证金
                case "19"://待买家补缴保证金

                    btn_pay.setVisibility(View.VISIBLE);
                    btn_pay.setText("补缴保证金");
                    payType = "2";//支付保证金标示
                    lockType = "4";//锁定补充保证金
                    break;
                case "5"://待买家付款
                    btn_pay.setVisibility(View.VISIBLE);
                    btn_pay.setText(getResources().getString(R.string.pay_ment));
                    payType = "3";//付款标示
                    lockType = "2";
                    break;
                case "6"://待卖家确认
                    if ("0".equals(buyerGoodsOwner)) {
                        btn_pay.setVisibility(View.VISIBLE);
                        btn_pay.setText("确认收货");
                        payType = "5";//付款标示
                    } else {
                        btn_pay.setVisibility(View.GONE);
                    }
                    break;
                case "7"://待买家确认
                    if ("0".equals(buyerGoodsOwner)) {
                        btn_pay.setVisibility(View.VISIBLE);
                        btn_pay.setText("收货确认");
                        payType = "5";//付款标示
                    } else {
                        btn_pay.setVisibility(View.GONE);
                    }
                    break;
                case "11"://待确认收货
                    if ("0".equals(buyerGoodsOwner)) {
                        btn_pay.setVisibility(View.VISIBLE);
                        btn_pay.setText("确认收货");
                        payType = "4";//付款标示
                    } else {
                        btn_pay.setVisibility(View.GONE);
                    }
                    break;
                default:
                    btn_pay.setVisibility(View.GONE);
                    break;
            }
        } else {
            btn_pay.setVisibility(View.GONE);
        }
    }

    /**
     * 根据订单状态显示状态文字
     */
    private void setStatus(TransactionDetailEntity.DataBean dataBean) {
        orderStatus = dataBean.getOrderStatus();
        switch (orderStatus) {
            //待确认报价
            case "0":
                tv_item_state.setText(getString(R.string.bldz_my_joined_pintuan_wait_sure));
                break;
            case "21":
                tv_item_state.setText(getString(R.string.bldz_pay));
                break;
            //待确认意向
            case "1":
                tv_item_state.setText(getString(R.string.bldz_intention_edit_info_sure_sale_limit_pretag));
                break;
            //待卖家补缴保证金
            case "2":
            case "20":
                tv_item_state.setText(getString(R.string.to_be_paid_by_the_seller));
                break;
            //待买家补缴保证金
            case "3":
            case "19":
                tv_item_state.setText("待买家补缴保证金");
                break;
            //任方付款违约处理中
            case "4":
                tv_item_state.setText(getString(R.string.breach_of_contract_pending));
                break;
            //待买家付款
            case "5":
                tv_item_state.setText(getString(R.string.to_be_paid_by_the_buyer_payment));
                break;
            //待卖家确认
            case "6":
                tv_item_state.setText(getString(R.string.to_be_confirmed_by_seller));
                break;
            //待买家确认
            case "7":
                tv_item_state.setText(getString(R.string.to_be_confirmed_by_buyer_receipt));
                break;
            //待结算
            case "8":
                tv_item_state.setText(getString(R.string.to_be_settled));
                break;
            //待提货
            case "9":
                tv_item_state.setText(getString(R.string.to_be_drawn));
                break;
            //已提货
            case "10":
                tv_item_state.setText(getString(R.string.has_be_drawn));
                break;
            //待确认收货
            case "11":
                tv_item_state.setText(getString(R.string.to_be_comfirmed_receipt));
                break;
            //交易终止
            case "12":
                tv_item_state.setText(getString(R.string.bldz_intention_mineresponse_nofinish));
                break;
            case "13":
                tv_item_state.setText(getString(R.string.bldz_receipt_mineorder_finish));
                break;
            case "14":
                tv_item_state.setText(getString(R.string.breach_of_contract));
                break;
            case "15":
                tv_item_state.setText("待买方同意");
                break;
            case "16":
                tv_item_state.setText("待卖方同意");
                break;
            case "17":
                tv_item_state.setText("订单生效");
                break;
            case "18":
                tv_item_state.setText("订单生效");
                break;
        }
    }

    /**
     * 初始化界面
     */
    private void initViews(final TransactionDetailEntity.DataBean bean) {
        if (bean == null) {
            return;
        }
        tvBrand.setText("品        牌：    ");
        if (!TextUtils.isEmpty(bean.brand)) {
            tvBrand.append(bean.brand);
        } else {
            tvBrand.setVisibility(View.GONE);
        }
        tvOrigin.setText("产        地：    ");
        if (!TextUtils.isEmpty(bean.getProductPlace())) {
            tvOrigin.append(bean.getProductPlace());
        } else {
            tvOrigin.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(bean.warehouse)) {
            tvRepository.setText("仓        库：    ");
            tvRepository.append(bean.warehouse);
        } else {
            tvRepository.setVisibility(View.GONE);
        }
        // Total deal amount is quantity × price, rounded half-up to two decimals, with the same
        // `originQuantity` fallback as the volume row. E.g. q "12.5", p "3050" gives "38125.00"; a
        // missing value counts as "0", so the row reads "0.00元". Both values must be plain numeric
        // text for `BigDecimal`.
        String q = bean.originQuantity;
        String p = bean.getPrice();
        if (TextUtils.isEmpty(q) || Double.parseDouble(q) <= 0) {
            q = bean.getQuantity();
        }
        if (TextUtils.isEmpty(q)) {
            q = "0";
        }
        if (TextUtils.isEmpty(p)) {
            p = "0";
        }
        final String tp = new BigDecimal(q).multiply(new BigDecimal(p)).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        SpannableString tps = StringUtils.getForegroundColorString(tp + "元", StringUtils.TRADE_NEW_TEXT_COLOR);
        tvTotalDeal.setText("成  交  额：    ");
        tvTotalDeal.append(tps);
        // Without a settlement date all three settlement rows are hidden. Otherwise the date is a
        // millisecond value shown as date only.
        if (TextUtils.isEmpty(bean.settlementDate)) {
            tvDeliveryTime.setVisibility(View.GONE);
            tvDeliveryCount.setVisibility(View.GONE);
            tvDeliveryMoney.setVisibility(View.GONE);
        } else {
            Long l = Long.parseLong(bean.settlementDate);
            tvDeliveryTime.setText("交收时间：    " + sdf_simple.format(l));
            if (!TextUtils.isEmpty(bean.getQuantity())) {
                tvDeliveryCount.setText("交收数量：    " + bean.getQuantity() + "吨");
            } else {
                tvDeliveryCount.setVisibility(View.GONE);
            }
            // Settlement money uses quantity, not `originQuantity`, and is not rounded before
            // formatting. The row is hidden when price or quantity is empty, or when the product
            // prints exactly as "0".
            String totalMoney = "0";
            if (!TextUtils.isEmpty(bean.getPrice()) && !TextUtils.isEmpty(bean.getQuantity())) {
                BigDecimal b1 = new BigDecimal(bean.getPrice());
                BigDecimal b2 = new BigDecimal(bean.getQuantity());
                BigDecimal b3 = b1.multiply(b2);
                totalMoney = String.valueOf(b3);
            }
            if (!TextUtils.equals("0", totalMoney)) {
                tvDeliveryMoney.setText("交收货款：    " + BLDZFormattingUtil.insertComma(totalMoney, 2) + "元");
            } else {
                tvDeliveryMoney.setVisibility(View.GONE);
            }
        }
        String paymentType;
        // Only pay mode "01" counts as online. Any other mode hides the fee and four deposit rows,
        // although the code below still sets their text.
        if (TextUtils.equals("01", bean.getPayModeId())) {
            paymentType = "线上支付";
        } else {
            paymentType = "线下支付";
            tvDealFee.setVisibility(View.GONE);
            tvDeposited.setVisibility(View.GONE);
            tvToDeposit.setVisibility(View.GONE);
            tvBargained.setVisibility(View.GONE);
            tvToBargain.setVisibility(View.GONE);
        }
        tvPaymentBank.setText("支付通道：    " + paymentType);

        String fee;
        // The buyer fee is used when `trader` is "1"; any other value, including empty, shows the
        // seller fee. Empty and "0" both display as 0元.
        if (TextUtils.equals("1", trader)) {//买家
            fee = bean.getBuyerFeePrice();
        } else {
            fee = bean.getSellerFeePrice();
        }
        if (!TextUtils.isEmpty(fee) && !TextUtils.equals("0", fee)) {
            tvDealFee.setText("交易服务费：    " + fee + "元");
        } else {
            tvDealFee.setText("交易服务费：    0元");
        }
        // Seller's remaining bond. With nothing paid it is the total bond text as sent. Otherwise
        // it is total minus paid, clamped at zero; e.g. total "5000", paid "2000" gives 3000 and,
        // through the double, "3000.0".
        String toBond;
        if (TextUtils.isEmpty(bean.getPaidBond()) || TextUtils.equals("0", bean.getPaidBond())) {
            tvDeposited.setText("卖家已缴保证金：    0元");
            toBond = bean.getTotalBond();
        } else {
            tvDeposited.setText("卖家已缴保证金：    " + bean.getPaidBond() + "元");

            if (TextUtils.isEmpty(bean.getTotalBond()) || TextUtils.equals("0", bean.getTotalBond())) {
                toBond = "0";
            } else {
                BigDecimal b1 = new BigDecimal(bean.getTotalBond());
                BigDecimal b2 = new BigDecimal(bean.getPaidBond());
                BigDecimal b3 = b1.subtract(b2);
                double d = Double.valueOf(String.valueOf(b3));
                if (d > 0) {
                    toBond = String.valueOf(d);
                } else {
                    toBond = "0";
                }
            }
        }
        // Status "17" forces the seller's pending bond to 0. Otherwise a positive remainder is
        // shown in the highlight colour, and other non-zero text such as "0.00" is appended plain.
        if (TextUtils.equals("17", orderStatus)) {
            tvToDeposit.setText("卖家待缴保证金：    0元");
        } else {
            if (TextUtils.isEmpty(toBond) || TextUtils.equals("0", toBond)) {
                tvToDeposit.setText("卖家待缴保证金：    0元");
            } else {
                tvToDeposit.setText("卖家待缴保证金：    ");
                if (!TextUtils.isEmpty(toBond) && Double.parseDouble(toBond) > 0) {
                    SpannableString f = StringUtils.getForegroundColorString(toBond + "元", StringUtils.TRADE_NEW_TEXT_COLOR);
                    tvToDeposit.append(f);
                } else {
                    if (TextUtils.isEmpty(toBond)) {
                        toBond = "0";
                    }
                    tvToDeposit.append(toBond + "元");
                }
            }
        }

        // Same calculation for the buyer's deposit: total minus paid, clamped at zero, or the raw
        // total when nothing has been paid.
        String toDeposit;
        if (TextUtils.isEmpty(bean.getPaidDeposit()) || TextUtils.equals("0", bean.getPaidDeposit())) {
            tvBargained.setText("买家已缴保证金：    0元");
            toDeposit = bean.getTotalDeposit();
        } else {
            tvBargained.setText("买家已缴保证金：    " + bean.getPaidDeposit() + "元");
            if (TextUtils.isEmpty(bean.getTotalDeposit()) || TextUtils.equals("0", bean.getTotalDeposit())) {
                toDeposit = "0";
            } else {
                BigDecimal b1 = new BigDecimal(bean.getTotalDeposit());
                BigDecimal b2 = new BigDecimal(bean.getPaidDeposit());
                BigDecimal b3 = b1.subtract(b2);
                double d = Double.valueOf(String.valueOf(b3));
                if (d > 0) {
                    toDeposit = String.valueOf(d);
                } else {
                    toDeposit = "0";
                }
            }
        }
        // Status "18" forces the buyer's pending deposit to 0, mirroring the "17" rule for the
        // seller.
        if (TextUtils.equals("18", orderStatus)) {
            tvToBargain.setText("买家待缴保证金：    0元");
        } else {
            if (TextUtils.isEmpty(toDeposit) || TextUtils.equals("0", toDeposit)) {
                tvToBargain.setText("买家待缴保证金：    0元");
            } else {
                tvToBargain.setText("买家待缴保证金：    ");
                if (!TextUtils.isEmpty(toDeposit) && Double.parseDouble(toDeposit) > 0) {
                    SpannableString f = StringUtils.getForegroundColorString(toDeposit + "元", StringUtils.TRADE_NEW_TEXT_COLOR);
                    tvToBargain.append(f);
                } else {
                    if (TextUtils.isEmpty(toDeposit)) {
                        toDeposit = "0";
                    }
                    tvToBargain.append(toDeposit + "元");
                }
            }
        }

        // Runs on every load so the click handlers capture the newest bean.
        initViewListener(bean);

        // For status "0", `payder` picks the deposit button. "0" shows a grey, non-clickable
        // waiting label. "5" and "6" show the same pay-deposit label, told apart by the hint "卖家"
        // or "买家", which the click handler reads to choose `lockType`. They also set `payType` "1"
        // or "2".
        String payder = bean.payder;
        if (TextUtils.equals("0", bean.getOrderStatus()) && !TextUtils.isEmpty(payder)) {
            if (TextUtils.equals("0", payder)) {
                btn_left.setVisibility(View.VISIBLE);
                btn_left.setText("待对方支付");
                btn_left.setBackgroundResource(R.color.text_minor);
                btn_left.setClickable(false);
            } else if (TextUtils.equals("5", payder)) {//待卖方交
                btn_left.setVisibility(View.VISIBLE);
                btn_left.setText("支付保证金");
                btn_left.setHint("卖家");
                payType = "1";
            } else if (TextUtils.equals("6", payder)) {//待买方缴
                btn_left.setVisibility(View.VISIBLE);
                btn_left.setText("支付保证金");
                btn_left.setHint("买家");
                payType = "2";
            }
        } else if (TextUtils.equals("1", bean.getOrderStatus()) && TextUtils.equals("2", bean.bondType)) {
            if (TextUtils.equals("0", bean.getTrader())) {//卖家
                if (TextUtils.isEmpty(bean.settlementDate)) {//未录入过
                    btn_left.setVisibility(View.VISIBLE);
                    btn_left.setText("宣布交收");
                }
            } else {
                //买家
                if (!TextUtils.isEmpty(bean.settlementDate)) {
                    btn_left.setVisibility(View.VISIBLE);
                    btn_left.setText("确认交收");
                }
            }
        }

        // Exactly one offline-payment branch applies. Applying needs a non-chain order in status
        // "0" with `onToOffFlag` "1". When `isAgreeFlag` is "0`, `btn_left` shows a grey waiting
        // label that matches none of its handler's texts, so tapping it does nothing. When it is
        // "1", reject and agree buttons appear. These run after the `payder` branch and can
        // replace `btn_left`'s text; e.g. status "0", `payder` "5", `isAgreeFlag` "1" ends with
        // the agree label.
        if (!TextUtils.equals("3", bean.bondType) && TextUtils.equals("0", bean.getOrderStatus()) && TextUtils.equals("1", bean.onToOffFlag)) {
            btn_pay_offline.setVisibility(View.VISIBLE);
            btn_pay_offline.setText("线下支付");
        } else if (TextUtils.equals("0", bean.isAgreeFlag)) {
            btn_left.setVisibility(View.VISIBLE);
            btn_left.setText("待对方同意线下支付");
            btn_left.setBackgroundResource(R.color.text_minor);
        } else if (TextUtils.equals("1", bean.isAgreeFlag)) {
            btn_pay_offline.setVisibility(View.VISIBLE);
            btn_pay_offline.setText("拒绝线下支付");

            btn_left.setVisibility(View.VISIBLE);
            btn_left.setText("同意线下支付");
        }

        // For chain orders `payType` becomes `payder`, so `onShowCheckstandDialog` later forwards
        // "12" or "14". The fee and deposit rows are hidden. `payder` "11" shows a grey, disabled
        // label; "12" to "14" show the action labels handled in `initViewListener`.
        if (TextUtils.equals("3", bean.bondType)) {//链式订单


            //付款标示取自 payder
            payType = bean.payder;

            tvDealFee.setVisibility(View.GONE);
            tvDeposited.setVisibility(View.GONE);
            tvToDeposit.setVisibility(View.GONE);
            tvBargained.setVisibility(View.GONE);
            tvToBargain.setVisibility(View.GONE);

            if (TextUtils.equals("11", bean.payder)) {
                btnEnsure.setVisibility(View.VISIBLE);
                btnEnsure.setBackgroundResource(R.color.text_minor);
                btnEnsure.setText("待对方确认");
                btnEnsure.setClickable(false);
            } else if (TextUtils.equals("12", bean.payder)) {
                btnEnsure.setVisibility(View.VISIBLE);
                btnEnsure.setText("确认并支付货款");
            } else if (TextUtils.equals("13", bean.payder)) {
                btnEnsure.setVisibility(View.VISIBLE);
                btnEnsure.setText("成交确认");
            } else if (TextUtils.equals("14", bean.payder)) {
                btnEnsure.setVisibility(View.VISIBLE);
                btnEnsure.setText("确认并补足差价");
            }
        }
    }

    /**
     * Attaches the click handlers for the contract, left, offline and ensure buttons, all closing
     * over the given bean.
     */
    private void initViewListener(final TransactionDetailEntity.DataBean bean) {
        RxView.bindDefault(btn_view_contract, new Consumer<TextView>() {
            @Override
            public void accept(TextView button) throws Exception {
                StringBuilder contractUrl = new StringBuilder();
                // `contractTemplet` "2" picks the oil contract base URL; the base is joined
                // directly with "orderId=" and the id, then opened in a web page titled with the
                // contract label.
                contractUrl.append(TextUtils.equals("2", bean.contractTemplet) ? Url.Commerce.CONTRACT_OIL : Url.Commerce.CONTRACT);
                contractUrl.append("orderId=");
                contractUrl.append(bean.getOrderId());

                Intent intent = ICContext.getInstance().getAppStoreController()
                        .openWebActivity(TransactionDetailsActivity.this, contractUrl.toString(),
                                "查看合同");
                startActivity(intent);
            }
        });
        RxView.bindDefault(btn_left, new Consumer<Button>() {
            @Override
            public void accept(Button button) throws Exception {
                // Dispatches on the visible text, so any label change in `initViews` must be
                // mirrored here. Labels not tested here make the tap a no-op.
                String str = button.getText().toString();
                if (TextUtils.equals("同意线下支付", str)) {
                    payOffline(bean, true);
                } else if (TextUtils.equals("确认交收", str) || TextUtils.equals("宣布交收", str)) {
                    Intent intent = new Intent(TransactionDetailsActivity.this, HangBillDetailActivity.class);
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("PAGE_TYPE", HangBillDetailActivity.DECLARE_SETTLEMENT);
                    // The settlement screen is opened with request code 1000, which
                    // `onActivityResult` answers by reloading this order.
                    startActivityForResult(intent, 1000);
                } else if (TextUtils.equals("支付保证金", str)) {
                    // Local `lockType` shadows the field: "5" for the seller hint and "6"
                    // otherwise. It goes to the direct deposit request, not to the presenter.
                    String lockType;
                    if (TextUtils.equals("卖家", button.getHint().toString())) {
                        lockType = "5";
                    } else {//买家
                        lockType = "6";
                    }
                    getBankInfo(bean, lockType);
                }
            }
        });
        RxView.bindDefault(btn_pay_offline, new Consumer<Button>() {
            @Override
            public void accept(Button button) throws Exception {
                // With `isAgreeFlag` "1" this sends a rejection; otherwise the request carries no
                // `isAgree` field and acts as the offline-payment application.
                payOffline(bean, false);
            }
        });
        RxView.bindDefault(btnEnsure, new Consumer<Button>() {
            @Override
            public void accept(Button button) throws Exception {
                // Acts only for chain orders. For `payder` "12" or "14", the flag is sent to
                // `paymentGoodsPrice`; its success (flag not "0") opens the checkout dialog, which
                // then locks with the same value. For "13", a confirmation dialog comes first.
                if (TextUtils.equals("3", bean.bondType)) {//链式订单
                    if (TextUtils.equals("12", bean.payder) || TextUtils.equals("14", bean.payder)) {
                        DialogUtil.getInstance().showProgressDialog(TransactionDetailsActivity.this);
                        mPresenter.paymentGoodsPrice(orderId, bean.payder);
                    } else if (TextUtils.equals("13", bean.payder)) {
                        onNoticeDialog("如果您同意此链式订单，请您进行确认");
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for request 1000 whatever the result code, so returning from the settlement
        // screen by back also refreshes.
        if (requestCode == 1000) {
            refreshPage();
        }
    }

    /**
     * 获取银行信息
     */
    private void getBankInfo(final TransactionDetailEntity.DataBean bean, final String lockType) {
        DialogUtil.getInstance().showProgressDialog(this);
        RequestUtils.createPostRequesterWithToken(Url.Commerce.BANK_LIST,
                null)
                .getJSONObjectObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BldzObserver<JSONObject>() {
                    @Override
                    public void onNext(JSONObject s) {
                        DialogUtil.getInstance().cancelProgressDialog();
                        String data = null;
                        try {
                            boolean b = s.getBoolean("success");
                            if (!b) {
                                String msg = s.getString("message");
                                if (!TextUtils.isEmpty(msg)) {
                                    Toast.makeText(TransactionDetailsActivity.this, msg, Toast.LENGTH_SHORT).show();
                                    return;
                                } else {
                                    Toast.makeText(TransactionDetailsActivity.this, "获取银行信息失败", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                            data = s.getString("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        showCheckStand(bean, lockType, data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        DialogUtil.getInstance().cancelProgressDialog();
                    }
                });
    }

    /**
     * 展示收银台
     */
    private void showCheckStand(final TransactionDetailEntity.DataBean bean, final String lockType, String data) {
        if (!TextUtils.isEmpty(data)) {
            final SaveSuccessEntity.SaveSuccessItem e = ResponseUtils.getGson().fromJson(data, SaveSuccessEntity.SaveSuccessItem.class);
            if (e == null) {
                Toast.makeText(this, "获取银行信息失败", Toast.LENGTH_SHORT).show();
                return;
            }
            final BLDZCheckStandDialog d = new BLDZCheckStandDialog(this, R.style.customDialog);
            d.onSetCleanListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    d.dismiss();
                }
            });
            d.onSetSurePayListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String password = d.getPasswrd();
                    if (TextUtils.isEmpty(password)) {
                        ToastUtil.showToast(TransactionDetailsActivity.this, getString(R.string.bldz_pay_password));
                    } else {
                        String bankCode = d.getBankCode();
                        if (e != null) {
                            payBaozhengjinOrDingJin(bean, bankCode, password, lockType);
                        }
                        d.dismiss();
                    }
                }
            });
            d.setCanceledOnTouchOutside(true);
            // Amounts start at 0, so an empty total or fee counts as zero in the price below.
            double money = 0, fee = 0;
            // Only `trader` "0" is treated as the seller; anything else, including empty, takes
            // the buyer's deposit and fee.
            boolean isSeller = TextUtils.equals("0", bean.getTrader());
            if (isSeller) {
                if (!TextUtils.isEmpty(bean.getTotalBond())) {
                    money = Double.parseDouble(bean.getTotalBond());
                }
                if (!TextUtils.isEmpty(bean.getSellerFeePrice())) {
                    fee = Double.parseDouble(bean.getSellerFeePrice());
                }

                e.title = "锁定保证金";
                e.payDesc = "卖家锁定保证金（保证金+手续费）";

                e.bondPrice = bean.getTotalBond();
                e.feePrice = bean.getSellerFeePrice();
            } else {
                if (!TextUtils.isEmpty(bean.getTotalDeposit())) {
                    money = Double.parseDouble(bean.getTotalDeposit());
                }
                if (!TextUtils.isEmpty(bean.getBuyerFeePrice())) {
                    fee = Double.parseDouble(bean.getBuyerFeePrice());
                }

                e.title = "支付保证金";
                e.payDesc = "买家支付保证金（保证金+手续费）";

                e.depositPrice = bean.getTotalDeposit();
                e.feePrice = bean.getBuyerFeePrice();
            }
            // Price is deposit plus fee through `BigDecimal.valueOf` on doubles; e.g. total bond
            // "3000" and fee "15.5" give "3015.5", and both empty give "0.0".
            e.price = BigDecimal.valueOf(money).add(BigDecimal.valueOf(fee)).toString();

            d.setGuadanData(e);
            d.onShowDialog(DisplayUtil.getWidthPixel(this), DisplayUtil.dip2px(this, 400));
        }
    }

    /**
     * 支付保证金
     */
    private void payBaozhengjinOrDingJin(TransactionDetailEntity.DataBean bean, String bankCode, String password, String lockType) {
        String url = Url.Commerce.PAY_DEPOSIT_OR_BOND;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("guadanId", bean.getGuadanId());
            jsonObject.put("orderId", bean.getOrderId());
            jsonObject.put("bankCode", bankCode);
            jsonObject.put("password", MD5Util.encryptMD5Str(password));
            jsonObject.put("lockType", lockType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DialogUtil.getInstance().showProgressDialog(this);
        RequestUtils.createPostRequesterWithToken(url,
                jsonObject)
                .getJSONObjectObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BldzObserver<JSONObject>() {
                    @Override
                    public void onNext(JSONObject s) {
                        DialogUtil.getInstance().cancelProgressDialog();
                        try {
                            boolean b = s.getBoolean("success");
                            if (!b) {
                                String msg = s.getString("message");
                                if (!TextUtils.isEmpty(msg)) {
                                    Toast.makeText(TransactionDetailsActivity.this, msg, Toast.LENGTH_SHORT).show();
                                    return;
                                } else {
                                    Toast.makeText(TransactionDetailsActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Toast.makeText(TransactionDetailsActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        refreshPage();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        DialogUtil.getInstance().cancelProgressDialog();
                    }
                });
    }

    /**
     * 申请/同意/拒绝线下支付
     */
    private void payOffline(final TransactionDetailEntity.DataBean bean, final boolean agree) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderId", bean.getOrderId());
            if (TextUtils.equals("1", bean.isAgreeFlag)) {
                jsonObject.put("isAgree", agree ? "1" : "0");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DialogUtil.getInstance().showProgressDialog(this);
        RequestUtils.createPostRequesterWithToken(Url.Commerce.DETAIL_BARGAIN_PAY_OFFLINE,
                jsonObject)
                .getJSONObjectObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BldzObserver<JSONObject>() {
                    @Override
                    public void onNext(JSONObject s) {
                        DialogUtil.getInstance().cancelProgressDialog();
                        try {
                            boolean b = s.getBoolean("success");
                            if (!b) {
                                String msg = s.getString("message");
                                if (!TextUtils.isEmpty(msg)) {
                                    Toast.makeText(TransactionDetailsActivity.this, msg, Toast.LENGTH_SHORT).show();
                                    return;
                                } else {
                                    Toast.makeText(TransactionDetailsActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The reload starts before the toast, so its progress dialog appears while
                        // the message shows.
                        refreshPage();
                        if (TextUtils.equals("1", bean.isAgreeFlag)) {
                            if (agree) {
                                Toast.makeText(TransactionDetailsActivity.this, "您已同意线下支付", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(TransactionDetailsActivity.this, "您已拒绝线下支付", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(TransactionDetailsActivity.this, "已申请线下支付", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        DialogUtil.getInstance().cancelProgressDialog();
                    }
                });
    }

    /**
     * 刷新页面
     */
    private void refreshPage() {
        DialogUtil.getInstance().showProgressDialog(this);
        mPresenter.queryMyOrderDeatil(this, fromOrderId);
    }

    /**
     * 链式订单确认
     */
    private void chainOrderEnsure() {
        DialogUtil.getInstance().showProgressDialog(this);
        JSONObject object = new JSONObject();
        try {
            object.put("payType", "13");
            object.put("orderId", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mPresenter.chainOrderEnsure(object);
    }

    /**
     * 成交确认成功
     */
    @Override
    public void chainOrderSuccess() {
        DialogUtil.getInstance().cancelProgressDialog();
        Toast.makeText(this, getString(R.string.confrimed_receipt_success), Toast.LENGTH_SHORT).show();
        MyEnsureTradeEvent ensureTradeEvent = new MyEnsureTradeEvent();
        ensureTradeEvent.isRefresh = true;
        EventBus.getDefault().post(ensureTradeEvent);
        finish();
    }

    /**
     * 提示框
     */
    private void onNoticeDialog(String message) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage(message);
        builder.setTitle(getResources().getString(R.string.bldz_mine_customer_delete_notice));

        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                chainOrderEnsure();
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }
}
