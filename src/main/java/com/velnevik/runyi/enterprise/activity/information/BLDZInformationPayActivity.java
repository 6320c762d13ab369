/*
 * Runs the column subscription checkout. It reads the column and price from the launching intent,
 * fetches coupons usable at that price, recomputes the amount to pay as the user picks a coupon,
 * and sends a payment order request. When the server answers with order data, a background thread
 * hands it to the Alipay PayTask and the outcome comes back through mHandler on the main thread. A
 * success result is confirmed with a second request, and most other results release the chosen
 * coupon. realAmount, couponAmount and couponCode are shared state that setRealCount writes and
 * requestPayfor reads, and all NetWork replies arrive through success and fail.
 */
package com.velnevik.runyi.enterprise.activity.information;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.lanvolor.R;
import com.lanvolor.bulk.utils.Commutils;
import com.lanvolor.bulk.workbench.adapter.SubscriptionCounponsAdapter;
import com.lanvolor.bulk.workbench.api.WorkBenchApiHelper;
import com.lanvolor.bulk.workbench.coupon.entity.CouponPayEntity;
import com.lanvolor.bulk.workbench.coupon.entity.CouponsEntity;
import com.lanvolor.bulk.workbench.coupon.event.WorkCouponEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.log.LogLevel;
import com.velnevik.icolleague2.utils.log.LogUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.utils.net.listen.Ilisten.ListenerManager;
import com.velnevik.request.BLDZInformationPayforRequest;
import com.velnevik.request.BLDZInformationPayforSeccssRequest;
import com.velnevik.response.BLDZBaseResponse;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/*订阅专栏支付界面*/
public class BLDZInformationPayActivity extends BaseActivity implements NetWorkCallback {
    /**
     * Message codes for mHandler: SDK_PAY_FLAG tags the payment result map posted from the payment
     * thread, and SDK_AUTH_FLAG selects the authorization branch.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    private static final String FROM_TYPE = "1";
    private Button mBtnPayfor;
    private TextView mTitleTv,mBackTv,mPayment_amount,mColumn,mAuthor;
    private String appVersion = "";
    private String columnId = "";
    private String fromType = "";
    private String payPlatform = "";
    private String returnUrl = "";
    private String columnTitle = "";
    private String writerName = "";
    private String columnCycValue = "";
    /**
     * Amount actually charged, as a "0.00" string. initData sets it to the full price, and
     * setRealCount rewrites it whenever a coupon row is tapped.
     */
    private String realAmount = "";
    /**
     * Deduction of the checked coupon as returned by setLessMoney, or empty when no coupon is
     * checked.
     */
    private String couponAmount = "";
    /**
     * Empty means no coupon. A non-empty code is passed to unsubscribeCoupon when the payment SDK
     * reports a failure status.
     */
    private String couponCode = "";//优惠券码
    /**
     * Full subscription price in yuan from the intent extra, 0 when the extra is absent. Every
     * displayed and computed amount derives from it.
     */
    private double subscribePrice;

    private RecyclerView recycler_view;
    private SubscriptionCounponsAdapter subscriptionCounponsAdapter;
    /**
     * Starts empty and is handed to the adapter; the real rows arrive later through setNewData in
     * requestCouponList.
     */
    private List<CouponsEntity.DataBean> couponList;

    private Context mContext;




    /**
     * Posts the coupon code to the unsubscribe call of WorkBenchApiHelper. It is called only from
     * the failure branch of mHandler. The filter toasts the server's message and drops
     * unsuccessful replies, so those never reach onNext; successful replies and errors are not
     * acted on.
     */
    private void unsubscribeCoupon(String couponCode) {
        JSONObject param = new JSONObject();
        try {
            param.put("couponCode", couponCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        WorkBenchApiHelper.getInstance().unsubscribe(this, param)
                .filter(new Predicate<CouponPayEntity>() {
                    @Override
                    public boolean test(CouponPayEntity couponsEntity) throws Exception {
                        if (couponsEntity.isSuccess()) {
                            return true;
                        } else {
                            if (couponsEntity.getMessage() != null && !TextUtils.isEmpty(couponsEntity.getMessage())) {
                                Toast.makeText(BLDZInformationPayActivity.this, couponsEntity.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                            return false;
                        }
                    }
                })
                .subscribeOn(Schedulers.io())// 请求数据的事件发生在io线程
                .observeOn(AndroidSchedulers.mainThread())// 请求完成后在主线程更新UI
                .subscribe(new Observer<CouponPayEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(CouponPayEntity couponPayEntity) {


                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_information_payfor);
        mContext=this;
        initView();
        // initData must run before requestCouponList because it fills columnId and subscribePrice
        // from the intent, and those become the request's bizId and money. In the other order the
        // request would go out with an empty id and "0.00".
        initData();
        requestCouponList();
    }

    /**
     * Asks for coupons usable on this column at the current price, with money formatted to two
     * decimals, e.g. 30 becomes "30.00". A server-side failure toasts its message, and a transport
     * error toasts the text from Commutils.netWorkingError.
     */
    private void requestCouponList() {

        JSONObject param = new JSONObject();
        try {
            param.put("action", "available");
            param.put("pageNum", "");
            param.put("bizId", columnId);
            param.put("money", new DecimalFormat("0.00").format(subscribePrice));
        } catch (JSONException e) {
            e.printStackTrace();
        }


        WorkBenchApiHelper.getInstance().useCouponList(this, param)
                .subscribeOn(Schedulers.io())// 请求数据的事件发生在io线程
                .observeOn(AndroidSchedulers.mainThread())// 请求完成后在主线程更新UI
                .subscribe(new Observer<CouponsEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(CouponsEntity couponsEntity) {

                        if (couponsEntity != null) {
                            if (couponsEntity.isSuccess()) {
                                //所有金额按元处理
                                List<CouponsEntity.DataBean> data = couponsEntity.getData();
                                // If data is null the adapter keeps its empty list, so no rows are
                                // shown, not even the no-coupon row.
                                if (data != null) {
                                    CouponsEntity.DataBean defBean = new CouponsEntity.DataBean();
                                    defBean.setCouponCode("");//不使用优惠券
                                    defBean.setCheck(true);//默认选择
                                    // The blank row at index 0 stands for paying without a coupon.
                                    // It starts checked, which matches the full price that
                                    // initData already put on the button, and setRealCount relies
                                    // on position 0 being this row.
                                    data.add(0, defBean);
                                    subscriptionCounponsAdapter.setNewData(data);
                                }


                            } else {
                                if (couponsEntity.getMessage() != null && !TextUtils.isEmpty(couponsEntity.getMessage())) {
                                    String msg = couponsEntity.getMessage();
                                    if (msg != null && !TextUtils.isEmpty(msg)) {
                                        Toast.makeText(BLDZInformationPayActivity.this, msg, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(BLDZInformationPayActivity.this, Commutils.netWorkingError(e, BLDZInformationPayActivity.this), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    private void initView(){
        mTitleTv = (TextView) findViewById(R.id.header_bar_tv_title);
        mBackTv = (TextView) findViewById(R.id.header_bar_tv_back);
        mPayment_amount =  (TextView) findViewById(R.id.bldz_information_payment_amount);
        mColumn =  (TextView) findViewById(R.id.bldz_information_column);
        mAuthor =  (TextView) findViewById(R.id.bldz_information_author);
        mBtnPayfor = (Button) findViewById(R.id.bldz_information_payfor_btn);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
    }
    private void initData(){
        // appVersion is sent with the payment request; BLDZStyleUtil.isTrade picks both its value
        // and the button background.
        if (BLDZStyleUtil.isTrade) {
            appVersion="1";
            mBtnPayfor.setBackgroundResource(R.drawable.bldz_information_payfor);
        } else {
            appVersion = "2";
            mBtnPayfor.setBackgroundResource(R.drawable.bldz_reward_button_bg);
        }
        fromType = "1";

        mTitleTv.setText("订阅专栏");
        mBackTv.setVisibility(View.VISIBLE);
        mBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        columnId =intent.getStringExtra("columnId");
        columnTitle = intent.getStringExtra("columnTitle");
        writerName = intent.getStringExtra("writerName");
        // A missing price yields 0.00, which shows as "0.00元" and is sent as the order amount.
        subscribePrice =  intent.getDoubleExtra("subscribePrice",0.00);
        columnCycValue = intent.getStringExtra("columnCycValue");

        String decimalPrice = new DecimalFormat("0.00").format(subscribePrice);
        mColumn.setText(columnTitle);
        mAuthor.setText(writerName);
        mPayment_amount.setText(decimalPrice+"元/"+columnCycValue);
        mBtnPayfor.setText("去支付："+decimalPrice+"元");

        realAmount = new DecimalFormat("0.00").format(subscribePrice);//有折扣的时候有用

        mBtnPayfor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPayfor();
            }
        });


        recycler_view.setLayoutManager((new LinearLayoutManager(this)));
        couponList = new ArrayList<>();
        subscriptionCounponsAdapter = new SubscriptionCounponsAdapter(couponList);
        subscriptionCounponsAdapter.setTotalMoney(subscribePrice);
        recycler_view.setAdapter(subscriptionCounponsAdapter);

        // A tap toggles the tapped row and clears every other row, so at most one row stays
        // checked; tapping the checked row again leaves none checked. Only the tapped row's
        // setRealCount result updates the button text and the shared amount fields.
        subscriptionCounponsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                List<CouponsEntity.DataBean> data = subscriptionCounponsAdapter.getData();

                for (int i = 0; i < data.size(); i++) {
                    CouponsEntity.DataBean dataBean = data.get(i);
                    if (i == position) {
                        dataBean.setCheck(!dataBean.isCheck());
                        // setRealCount runs after the toggle, so it sees the new checked state:
                        // unchecking a coupon restores the full price on the button.
                        mBtnPayfor.setText("去支付："+setRealCount(dataBean, i)+"元" );
                    } else {
                        dataBean.setCheck(false);
                    }
                    subscriptionCounponsAdapter.setData(i, dataBean);
                }

                subscriptionCounponsAdapter.notifyDataSetChanged();

            }
        });


    }
    //如果优惠券为0时：totalMoney
    // 如果优惠券为满减时：totalMoney -满减券折扣金额
    // 如果优惠券为打折时：totalMoney -(10 - 打折数)*0.1*totalMoney
    private String setRealCount(CouponsEntity.DataBean dataBean, int position) {


        // Row 0 is the no-coupon row. For any other row, setLessMoney gives the deduction, which
        // is subtracted from the full price; a result below 0.01 becomes "0". Example: at price
        // 30, a discount coupon of value 8 deducts 6.00 and charges "24.00", a non-discount coupon
        // of value 5 charges "25.00", and one of value 40 gives -10 and charges "0".
        if (position != 0) {
            String preferentialValue = dataBean.getPreferentialValue();
            String mode = dataBean.getMode();

            String s = setLessMoney(subscribePrice, mode, preferentialValue);
            // An empty deduction, from a coupon with no preferential value, counts as 0.
            double d = TextUtils.isEmpty(s) ? 0 : Double.parseDouble(s);

            double total = subscribePrice - d;

            String real = "";
            if (total < 0) {
                real = "0";
            } else if (total < 0.01) {
                real = "0";
            } else {
                real = new DecimalFormat("0.00").format(total);
            }

            // When the tapped coupon ends up unchecked, all three fields fall back to the full
            // price and no coupon.
            realAmount = dataBean.isCheck() ? real : new DecimalFormat("0.00").format(subscribePrice);

            couponCode=dataBean.isCheck() ? dataBean.getCouponCode() : "";

            couponAmount = dataBean.isCheck() ? s : "";

        } else {
            realAmount = new DecimalFormat("0.00").format(subscribePrice);
            couponCode="";
            couponAmount = "";
        }

        return realAmount;

    }

    /**
     * Returns the deduction in yuan as a string, or "" when the value is null or empty. In
     * "discount" mode the deduction is (10 - value) * total * 0.1, e.g. value 8 on 50.00 gives
     * 10.00, and anything under 0.01 becomes "0". Any other mode returns the value unchanged as a
     * fixed amount.
     */
    private String setLessMoney(double totalMoney, String mode, String preferentialValue) {
        String LessMoney = "";
        if (preferentialValue == null || TextUtils.isEmpty(preferentialValue)) {
            return LessMoney;
        }
        if ("discount".equals(mode)) {
            double preferentialValueStr3 = Double.parseDouble(preferentialValue);
            double discount = (10 - preferentialValueStr3) * totalMoney * 0.1;

            if (discount < 0.01) {
                LessMoney = "0";
            } else {
                LessMoney = new DecimalFormat("0.00").format(discount);
            }
        } else {
            LessMoney = preferentialValue;
        }
        return LessMoney;

    }


    /**
     * 发起支付宝订阅支付请求
     */
    private void requestPayfor() {
        // The progress dialog stays up until success or fail cancels it.
        DialogUtil.getInstance().showProgressDialog(this);

        // fromType is set again here because requestPayforSuccess sends it too.
        fromType = "1";
        payPlatform = "ZFB";

        // The request carries the full price alongside realAmount, couponAmount and couponCode as
        // the last coupon tap left them. returnUrl stays empty.
        NetWork.getInstance().sendRequest(new BLDZInformationPayforRequest(appVersion,columnId,fromType,payPlatform,returnUrl,
                subscribePrice,realAmount,couponAmount,couponCode), this);
    }

    /**
     * Runs after the payment SDK reports success. It posts a WorkCouponEvent with isRefresh set to
     * EventBus subscribers, then sends the SDK's result string for server confirmation; success
     * handles that reply.
     */
    private void requestPayforSuccess(String resultInfo) {


        WorkCouponEvent workCouponEvent = new WorkCouponEvent();
        workCouponEvent.isRefresh = true;
        EventBus.getDefault().post(workCouponEvent);

        NetWork.getInstance().sendRequest(new BLDZInformationPayforSeccssRequest(resultInfo,fromType), this);
    }

    /**
     * Created with no looper argument while the activity is constructed, so it handles messages on
     * the main thread. The payment thread can therefore post its result, and the toasts and
     * requests below run on the main thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();

                    // Only "9000" leads to server confirmation. "8000" shows the
                    // result-being-confirmed toast and keeps the coupon, and every other status
                    // releases any selected coupon and reports failure.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        requestPayforSuccess(resultInfo);
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(BLDZInformationPayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {

                        if (couponCode!=null&&!TextUtils.isEmpty(couponCode)) {
                            unsubscribeCoupon(couponCode);
                        }

                        Toast.makeText(BLDZInformationPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }

                    break;
                }
                case SDK_AUTH_FLAG: {
                // Shows the auth code in both outcomes, with the success text only when the status
                // is "9000" and the result code is "200".
                @SuppressWarnings("unchecked")
                AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                String resultStatus = authResult.getResultStatus();
                if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                    Toast.makeText(BLDZInformationPayActivity.this,
                            "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT)
                            .show();
                } else {
                    // 其他状态值则为授权失败
                    Toast.makeText(BLDZInformationPayActivity.this,
                            "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                }
                break;
            }
                default:
                    break;
            }
        }
    };


    @Override
    public void success(final String responseString, final Response response, Object... objects) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        ToastUtil.onHandResponseInfo(BLDZInformationPayActivity.this, responseString);
                        // Cancelled before parsing, so a parse failure below does not leave the
                        // dialog showing. An empty reply cancels it in the else branch.
                        DialogUtil.getInstance().cancelProgressDialog();
                        if (response != null && response.request() != null) {
                            Request request  = response.request();

                            switch (request.tag().toString()) {
                                case "BLDZInformationPayforRequest":
                                    LogUtil.getInstance().info(LogLevel.DEBUG,"BLDZInformationPayforRequest"+ responseString);
                                    // 校验返回内容为合法JSON
                                    new JSONObject(responseString);

                                    Gson gson = new Gson();
                                    PayEntity payEntity = gson.fromJson(responseString, PayEntity.class);
                                    if (payEntity != null) {
                                        if (payEntity.isSuccess()) {
                                            final String orderInfo  = payEntity.getData();

                                            // A successful reply without order data counts as a
                                            // finished subscription. It toasts, broadcasts
                                            // "specialColumn", posts the refresh event and closes
                                            // without calling the payment SDK.
                                            if (orderInfo==null) {
                                                Toast.makeText(BLDZInformationPayActivity.this,"订阅成功",Toast.LENGTH_SHORT).show();
                                                ListenerManager.getInstance().sendBroadCast("specialColumn");
                                                WorkCouponEvent workCouponEvent = new WorkCouponEvent();
                                                workCouponEvent.isRefresh = true;
                                                EventBus.getDefault().post(workCouponEvent);
                                                finish();
                                            } else {
                                                // payV2 returns the payment result synchronously, so
                                                // it runs on its own thread and passes the result
                                                // map back through mHandler under SDK_PAY_FLAG.
                                                Runnable authRunnable = new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // 构造PayTask 对象
                                                        PayTask alipay = new PayTask(BLDZInformationPayActivity.this);
                                                        // 调用支付接口，获取支付结果
                                                        Map<String, String> result = alipay.payV2(orderInfo, true);
                                                        Log.i("msp", result.toString());
                                                        Message msg = new Message();
                                                        msg.what = SDK_PAY_FLAG;
                                                        msg.obj = result;
                                                        mHandler.sendMessage(msg);
                                                    }
                                                };
                                                // 必须异步调用
                                                Thread authThread = new Thread(authRunnable);
                                                authThread.start();
                                            }

                                        }
                                    }
                                                
                                    break;
                                case "BLDZInformationPayforSeccssRequest":
                                    LogUtil.getInstance().info(LogLevel.DEBUG,"BLDZInformationPayforSeccssRequest"+ responseString);
                                    //获取到网络返回的数据对象
                                    Gson seccssGson = new Gson();
                                    // success is read without a null check, so an empty body lands
                                    // in the catch. A false success leaves the activity open.
                                    BLDZBaseResponse listResponses = seccssGson.fromJson(responseString, BLDZBaseResponse.class);
                                    boolean successs = listResponses.success;
                                    if (successs) {
                                        Toast.makeText(BLDZInformationPayActivity.this,"支付成功",Toast.LENGTH_SHORT).show();
                                        ListenerManager.getInstance().sendBroadCast("specialColumn");
                                        finish();
                                    }

                                    break;

                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    DialogUtil.getInstance().cancelProgressDialog();
                }
            }
        });

    }

    @Override
    public void fail(int code, final String message, Object... objects) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.getInstance().cancelProgressDialog();
            }
        });
    }
}
