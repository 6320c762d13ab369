/*
 * Shows a trade contract page in a Cordova web view and, when the user taps the agree button,
 * submits the order JSON passed in the intent. initData reads the intent extras, and onViewClicked
 * sends the order either to createOrder or to responseOrder, depending on flag. Server replies
 * lead to one of three screens: a checkstand payment dialog, a notice dialog, or a share dialog.
 * Payment confirmation calls a lock-deposit or pay request, and success continues to sharing or to
 * the notice. The shared fields flag, jsonStr, dialog, url, titles and generals carry state
 * between these asynchronous callbacks. Most exits post the string "finish" on EventBus before
 * calling finish().
 */
package com.lanvolor.bulk.fasttransfer.ui.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvolor.R;
import com.lanvolor.bulk.fasttransfer.api.TransferAPiHelper;
import com.lanvolor.bulk.fasttransfer.entity.LockDepositEntity;
import com.lanvolor.bulk.fasttransfer.entity.ResponseOrderEntity;
import com.lanvolor.bulk.fasttransfer.entity.ResponsePutOrderEntity;
import com.lanvolor.bulk.fasttransfer.entity.SaveSuccessEntity;
import com.lanvolor.bulk.fasttransfer.event.OfferPriceEvent;
import com.lanvolor.bulk.fasttransfer.ui.view.ShareDialog;
import com.lanvolor.bulk.fasttransfer.utils.ShareUtil;
import com.lanvolor.bulk.utils.Commutils;
import com.ralvato.naka.annotations.SingleClick;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.icolleague2.utils.MD5Util;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.view.CustomDialog;
import com.velnevik.runyi.enterprise.view.BLDZCheckStandDialog;
import com.ta.utdid2.android.utils.StringUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Predicate;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
@Route(path = "/fasttransfer/ContractActivity")
public class ContractActivity extends CordovaActivity implements View.OnClickListener {
    /**
     * Mode read from the "flag" extra. "1" sends jsonStr to createOrder; "2" sends it to
     * responseOrder. It also picks the agree-button label and the navigation target in
     * onNoticeDialog.
     */
    private String flag = "";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_read_agree)
    TextView tvReadAgree;
    /**
     * Holds whichever checkstand dialog overload was shown last, so the pay callbacks can dismiss
     * it after a successful request.
     */
    private BLDZCheckStandDialog dialog;
    private ShareDialog shareDialog;
    private String titles = "";//分享需要展示的纯文本标题内容
    private String generals = "";//普通分享的内容
    private String url = "";//分享跳转的链接
    //从报价详情点查看合同传过来的标识
    private String orderFlag = "";
    /**
     * Set only when flag is "1". onNoticeDialog compares it with "sell" to choose tradeType "2"
     * over "1" for the pending-order list.
     */
    private String isSell = "";
    /**
     * Raw order JSON from the "object" extra. It is parsed again on every agree tap and again in
     * onReplyLockDepositRequest to read guadanId and quantity.
     */
    private String jsonStr;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters here: the layout must be set before ButterKnife.bind and findViewById
        // can resolve views. onSetting must assign appView before initData calls appView.loadUrl.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract);
        ButterKnife.bind(this);
        onSetting();
        initData();
    }

    private void initData() {
        tvTitle.setText(getString(R.string.trade_protocol));
        jsonStr = getIntent().getStringExtra("object");
        flag = getIntent().getStringExtra("flag");
        // This local url is the contract page to display, not the url field, which later holds the
        // share link.
        String url = getIntent().getStringExtra("url");
        appView.loadUrl(url);
        // Any flag other than "1" falls into the else branch, so only there is orderFlag read.
        if ("1".equals(flag)) {//1是报价
            tvReadAgree.setText(R.string.bldz_read_agree);
            isSell = getIntent().getStringExtra("sell");
        } else {//2是响应
            orderFlag = getIntent().getStringExtra("orderFlag");
            tvReadAgree.setText(getString(R.string.bldz_trade_success));
        }
    }

    private void onSetting() {
        // appView is the field inherited from CordovaActivity, and here it is pointed at the
        // layout's web view.
        appView = (CordovaWebView) findViewById(R.id.webView);
        WebSettings webSettings = appView.getSettings();
        //支持javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        // 缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);
        //设置默认为单列显示
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        //设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        //禁止http&&https混用（该设置仅 Android 5.0+）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Replaces the client on the web view, so link navigation and certificate handling follow
        // the two overrides below.
        appView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                //在当前的webview中跳转到新的url
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling makes the web view abandon any load that reports a certificate error,
                // so such a page is not shown.
                handler.cancel();
            }
        });
    }

    @SingleClick
    @OnClick({R.id.tv_read_agree, R.id.tv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                // The back button notifies EventBus subscribers with the string "backRefresh",
                // then closes without submitting anything.
                EventBus.getDefault().post("backRefresh");
                finish();
                break;
            case R.id.tv_read_agree:
                // If jsonStr fails to parse, the exception is only printed and no request is sent.
                switch (flag) {
                    case "1":
                        try {
                            JSONObject object = new JSONObject(jsonStr);
                            onCreateRequest(object);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case "2":
                        try {
                            JSONObject jsonObject = new JSONObject(jsonStr);
                            onReplyRequest(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
                break;
        }
    }

    //发布报价
    private void onCreateRequest(JSONObject object) {
        // The progress dialog is closed in both onNext and onError, so it never stays up after the
        // request ends.
        DialogUtil.getInstance().showProgressDialog(getActivity());
        TransferAPiHelper.getInstance()
                .createOrder(object)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<SaveSuccessEntity>() {
                    @Override
                    public void onNext(SaveSuccessEntity saveSuccessEntity) {
                        DialogUtil.getInstance().cancelProgressDialog();
                        // A reply with null data counts as failure, and its message is shown only
                        // when non-empty. When data is present, payFlag "1" opens the payment
                        // dialog; any other value goes straight to fetching share data for
                        // guadanId.
                        if (saveSuccessEntity.data == null) {
                            if (!TextUtils.isEmpty(saveSuccessEntity.message)) {
                                Toast.makeText(ContractActivity.this, saveSuccessEntity.message, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (TextUtils.equals("1", saveSuccessEntity.data.payFlag)) {
                                onShowCheckstandDialog(saveSuccessEntity.data);
                            } else {
                                onShareData(saveSuccessEntity.data.guadanId);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        DialogUtil.getInstance().cancelProgressDialog();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 响应报价
     */
    private void onReplyRequest(JSONObject object) {
        DialogUtil.getInstance().showProgressDialog(this.getActivity());
        TransferAPiHelper.getInstance()
                .responseOrder(object)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ResponseOrderEntity>() {
                    @Override
                    public void onNext(ResponseOrderEntity responseOrderEntity) {
                        DialogUtil.getInstance().cancelProgressDialog();
                        // On success, bondType "2" shows a notice whose text is dateLimit.
                        // Otherwise a non-zero lockTotal needs payment. For example, "1500" parses
                        // to 1500.0 and opens the checkstand, while "0" or "0.00" parses to 0 and
                        // shows the trade-success notice.
                        if (responseOrderEntity.success) {
                            if (!TextUtils.isEmpty(responseOrderEntity.data.bondType) && TextUtils.equals("2", responseOrderEntity.data.bondType)) {
                                onNoticeDialog(responseOrderEntity.data.dateLimit);
                            } else {
                                if (responseOrderEntity.data.payDetail != null && !TextUtils.isEmpty(responseOrderEntity.data.payDetail.lockTotal) && Double.valueOf(responseOrderEntity.data.payDetail.lockTotal) != 0) {
                                    onShowCheckstandDialog(responseOrderEntity.data);
                                } else {
                                    onNoticeDialog(getString(R.string.trade_success));
                                }
                            }
                        } else {
                            if (!TextUtils.isEmpty(responseOrderEntity.message)) {
                                Toast.makeText(ContractActivity.this.getActivity(), responseOrderEntity.message, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        DialogUtil.getInstance().cancelProgressDialog();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Builds the final notice with a message supplied by the caller. Both buttons post
     * OfferPriceEvent and "finish" so other screens can refresh or close, and then finish this
     * activity.
     */
    private void onNoticeDialog(String string) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage(string);
        builder.setTitle(getResources().getString(R.string.bldz_mine_customer_delete_notice));
        builder.setPositiveButton("查看订单", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                EventBus.getDefault().post(new OfferPriceEvent());
                EventBus.getDefault().post("finish");
                finish();
                // finish() only schedules the close, so the ARouter navigation below still starts.
                // In quote mode, isSell "sell" opens the pending-order list with tradeType "2" and
                // anything else uses "1". Response mode opens the ensure-trade list.
                if ("1".equals(flag)) {
                    if (TextUtils.equals("sell", isSell)) {
                        ARouter.getInstance().build("/fasttransfer/myPendingOrderActivity")
                                .withString("tradeType", "2")
                                .greenChannel()
                                .navigation();
                    } else {
                        ARouter.getInstance().build("/fasttransfer/myPendingOrderActivity")
                                .withString("tradeType", "1")
                                .greenChannel()
                                .navigation();
                    }

                } else {
                    ARouter.getInstance().build("/fasttransfer/myEnsureTradeActivity")
                            .greenChannel()
                            .navigation();
                }
            }
        });
        builder.setNegativeButton("再逛逛", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                EventBus.getDefault().post(new OfferPriceEvent());
                EventBus.getDefault().post("finish");
                finish();
            }
        });
        builder.create().show();
    }

    /**
     * 弹出支付框
     */
    private void onShowCheckstandDialog(final ResponseOrderEntity.DataBean data) {
        // Payment dialog for the response path. Cancelling only dismisses it, and touching outside
        // also dismisses it, leaving the user on the contract page.
        dialog = new BLDZCheckStandDialog(ContractActivity.this, R.style.customDialog);
        dialog.onSetCleanListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.onSetSurePayListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String passwrd = dialog.getPasswrd();
                // An empty password shows a hint and sends nothing. Otherwise the password goes
                // through MD5Util.encryptMD5Str and, together with the dialog's bank code and the
                // server's lockTotal, is passed to onReplyLockDepositRequest.
                if (TextUtils.isEmpty(passwrd)) {
                    ToastUtil.showToast(ContractActivity.this, ContractActivity.this.getString(R.string.bldz_pay_password));
                } else {
                    String bankCode = dialog.getBankCode();
                    onReplyLockDepositRequest(bankCode, MD5Util.encryptMD5Str(passwrd), data.payDetail.lockTotal);
                }
            }
        });

        // orderFlag "1" shows the dialog in "sell" form; any other value, including empty or null,
        // shows it in "buy" form.
        if ("1".equals(orderFlag)) {
            dialog.setResponseGuadanData(data, "sell");
        } else {
            dialog.setResponseGuadanData(data, "buy");
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.onShowDialog(DisplayUtil.getWidthPixel(this), DisplayUtil.dip2px(this, 400));
    }

    /**
     * Fetches the order by guadanId and builds the share texts, then opens the share dialog. The
     * filter drops replies that are unsuccessful or have null data, and onError is empty, so in
     * those cases nothing appears.
     */
    private void onShareData(String guadanId) {
        TransferAPiHelper.getInstance().queryGuadanInfoById(guadanId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<ResponsePutOrderEntity>() {
                    @Override
                    public boolean test(ResponsePutOrderEntity responsePutOrderEntity) throws Exception {
                        return responsePutOrderEntity.success && responsePutOrderEntity.data != null;
                    }
                })
                .subscribe(new DisposableObserver<ResponsePutOrderEntity>() {
                    @Override
                    public void onNext(ResponsePutOrderEntity responsePutOrderEntity) {
                        ResponsePutOrderEntity.ResponsePutOrderBean bean = responsePutOrderEntity.data;
                        //生成分享链接;
                        url = Commutils.getApiHost() + "/app/web/goodsShare.html?guadanId=" + guadanId + "&version=" + (BLDZStyleUtil.isTrade ? "trade" : "opportunity");

                        //分享标题
                        StringBuffer title = new StringBuffer(bean.categoryName);
                        title.append("   ");
                        if ("1".equals(bean.tradeType)) {
                            title.append("买: ");
                        } else {
                            title.append("卖: ");
                        }
                        title.append(bean.price + "元/吨");
                        titles = title.toString();

                        //分享内容
                        StringBuffer general = new StringBuffer();
                        // Content joins quality, delivery place, delivery date and quantity with
                        // two spaces. Quantity 30 ends the text with "30吨".
                        general.append(bean.qualityCriterion).append("  ").append(bean.deliveryPlace)
                                .append("  ").append(bean.deliveryDateStr).append("  ").append(bean.quantity + "吨");
                        generals = general.toString();
                        //弹出分享
                        onShareDialog(getString(R.string.trade_share));

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Payment dialog for the create path. It cannot be dismissed by back or an outside touch, so
     * the user must either pay or press cancel. Cancel closes it and shows the notice dialog with
     * the cancel_pay message.
     */
    private void onShowCheckstandDialog(final SaveSuccessEntity.SaveSuccessItem item) {
        dialog = new BLDZCheckStandDialog(getActivity(), R.style.customDialog);
        dialog.onSetCleanListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                onNoticeDialog(getString(R.string.cancel_pay));
            }
        });
        dialog.onSetSurePayListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String passwrd = dialog.getPasswrd();
                if (TextUtils.isEmpty(passwrd)) {
                    ToastUtil.showToast(getActivity(), getActivity().getString(R.string.bldz_pay_password));
                } else {
                    String bankCode = dialog.getBankCode();
                    // The lock request is keyed by the guadanId that createOrder returned, not by
                    // a value read from jsonStr.
                    onCreateLockDepositRequest(bankCode, MD5Util.encryptMD5Str(passwrd), item.guadanId);
                }
            }
        });
        dialog.setGuadanData(item);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.onShowDialog(DisplayUtil.getWidthPixel(getActivity()), DisplayUtil.dip2px(getActivity(), 400));
    }

    /**
     * Builds the turnPay body. guadanId and quantity come from the original order JSON, and total
     * is the lockTotal shown in the dialog. If jsonStr fails to parse, the exception is printed
     * and turnPay still runs with whatever fields were put before the failure.
     */
    private void onReplyLockDepositRequest(String buyBankCode, String password, String lockTotal) {
        DialogUtil.getInstance().showProgressDialog(this);
        JSONObject object = new JSONObject();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            object.put("bankCode", buyBankCode);
            object.put("guadanId", jsonObject.getString("guadanId"));
            object.put("password", password);
            object.put("quantity", jsonObject.getString("quantity"));
            object.put("total", lockTotal);
            String stockId = getIntent().getStringExtra("stockId");
            // A non-empty "stockId" intent extra sends responseType "2" along with that stockId.
            // Without it, responseType is "1".
            if (!TextUtils.isEmpty(stockId)) {
                object.put("responseType", "2");
                object.put("stockId", stockId);
            } else {
                object.put("responseType", "1");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        TransferAPiHelper.getInstance().turnPay(object)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<JSONObject>() {
                    @Override
                    public void onNext(JSONObject jsonObject) {
                        try {
                            DialogUtil.getInstance().cancelProgressDialog();
                            // The reply is a raw JSONObject. getBoolean and getString throw when a
                            // key is missing, and that ends up in the catch with nothing shown to
                            // the user.
                            boolean success = jsonObject.getBoolean("success");
                            // On success, the payment dialog is closed and the trade-success
                            // notice shown. On failure, the dialog stays open so the user can
                            // retry.
                            if (success) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                onNoticeDialog(getString(R.string.trade_success));
                            } else {
                                String message = jsonObject.getString("message");
                                if (!TextUtils.isEmpty(message)) {
                                    Toast.makeText(ContractActivity.this, message, Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        DialogUtil.getInstance().cancelProgressDialog();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 锁定保证金
     */
    private void onCreateLockDepositRequest(String bankCode, String password, final String guadanId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("bankCode", bankCode);
            jsonObject.put("guadanId", guadanId);
            jsonObject.put("lockType", "1");//锁定类型 1保证金
            jsonObject.put("password", password);
            DialogUtil.getInstance().showProgressDialog(this.getActivity());
            // The second argument to lockDeposit is an empty string. The filter discards null
            // entities, so the null check in onNext never fails.
            TransferAPiHelper.getInstance().
                    lockDeposit(jsonObject, "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(new Predicate<LockDepositEntity>() {
                        @Override
                        public boolean test(LockDepositEntity lockDepositEntity) throws Exception {
                            return lockDepositEntity != null;
                        }
                    })
                    .subscribe(new DisposableObserver<LockDepositEntity>() {
                        @Override
                        public void onNext(LockDepositEntity lockDepositEntity) {
                            DialogUtil.getInstance().cancelProgressDialog();
                            if (lockDepositEntity != null) {
                                // A successful lock continues to sharing, the same step
                                // createOrder takes when payFlag is not "1". A failed lock leaves
                                // the dialog up and shows the server message if it has one.
                                if (lockDepositEntity.success) {
                                    if (dialog != null && dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    onShareData(guadanId);
                                } else {
                                    //锁定失败
                                    String message = lockDepositEntity.message;
                                    if (!StringUtils.isEmpty(message)) {
                                        Toast.makeText(ContractActivity.this, message, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            DialogUtil.getInstance().cancelProgressDialog();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The share dialog is created once and reused, with this activity as the listener for all four
     * of its buttons. setMessage and show run on every call.
     */
    private void onShareDialog(String message) {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
            shareDialog.setWeChatListener(this);
            shareDialog.setCircleListener(this);
            shareDialog.setGuadanListener(this);
            shareDialog.setCloseListener(this);
        }
        shareDialog.setMessage(message);
        shareDialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to UMShareAPI so the share SDK can deliver its outcome to
        // umShareListener after returning from the target app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Every button in the share dialog closes it before the action runs. This method is
        // registered only with the share dialog, while the layout buttons go through
        // onViewClicked.
        shareDialog.dismiss();
        switch (v.getId()) {
            case R.id.rl_share_close:
                EventBus.getDefault().post("finish");
                finish();
                break;
            case R.id.iv_weixin:
                // The link uses url, the description uses generals and the title uses titles, all
                // set in onShareData before the dialog was shown.
                ShareUtil.getInst().share(this, umShareListener, SHARE_MEDIA.WEIXIN, url, generals, titles);
                break;
            case R.id.iv_weixin_circle:
                ShareUtil.getInst().share(this, umShareListener, SHARE_MEDIA.WEIXIN_CIRCLE, url, generals, titles);
                break;
            case R.id.iv_guadan://跳转到已挂单列表
                // This always opens the pending-order list with tradeType "2", whatever the
                // order's own trade type was.
                ARouter.getInstance().build("/fasttransfer/myPendingOrderActivity")
                        .withString("tradeType", "2")
                        .greenChannel()
                        .navigation();
                EventBus.getDefault().post("finish");
                finish();
                break;
        }
    }

    /**
     * Whether sharing succeeds, fails or is cancelled, the listener shows a toast, posts "finish"
     * and closes the activity. For platforms other than the two checked, the toast text is an
     * empty string.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            String messgeStr = "";
            if (platform == SHARE_MEDIA.WEIXIN) {
                messgeStr = getString(R.string.bldz_weixin_share);
            } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                messgeStr = getString(R.string.bldz_circle_share);
            }
            Toast.makeText(ContractActivity.this, messgeStr, Toast.LENGTH_SHORT).show();
            EventBus.getDefault().post("finish");
            finish();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            String messsageStr = "";
            if (platform == SHARE_MEDIA.WEIXIN) {
                messsageStr = getString(R.string.bldz_weixin_share_fail);
            } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                messsageStr = getString(R.string.bldz_circle_share_fail);
            }
            Toast.makeText(ContractActivity.this, messsageStr, Toast.LENGTH_SHORT).show();
            EventBus.getDefault().post("finish");
            finish();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            String messgeStr = "";
            if (platform == SHARE_MEDIA.WEIXIN) {
                messgeStr = getString(R.string.bldz_weixin_share_cancel);
            } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                messgeStr = getString(R.string.bldz_circle_share_cancel);
            }
            Toast.makeText(ContractActivity.this, messgeStr, Toast.LENGTH_SHORT).show();
            EventBus.getDefault().post("finish");
            finish();
        }
    };
}
