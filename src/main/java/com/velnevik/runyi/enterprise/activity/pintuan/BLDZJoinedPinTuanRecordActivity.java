/*
 * Screen showing one group-buy publication a user has joined: its details, the companies taking
 * part, and actions to close the deal or end it. onResume loads the record by the publishId extra,
 * and every request is sent through the NetWork singleton with this activity as callback, so each
 * answer arrives in success or fail. success routes on the request tag and either redraws the
 * screen or opens a dialog or popup. Dialog buttons and the gradient popup then send further
 * requests into the same callback. Results that end the flow close the activity with an isFresh
 * extra.
 */
package com.velnevik.runyi.enterprise.activity.pintuan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZJoinedPinTuanGradientPriceBean;
import com.velnevik.bean.BLDZJoinedPinTuanRecordBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.ConfigUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.view.CustomDialog;
import com.velnevik.request.BLDZCancelPinTuanRequest;
import com.velnevik.request.BLDZJoinedPinTuanCreateOrderRequest;
import com.velnevik.request.BLDZJoinedPinTuanGradientPriceRequest;
import com.velnevik.request.BLDZJoinedPinTuanRecordRequest;
import com.velnevik.request.BLDZReleasePinTuanMoneyRequest;
import com.velnevik.response.BLDZJoinedPinTuanGradientPriceResponse;
import com.velnevik.response.BLDZJoinedPinTuanRecordResponse;
import com.velnevik.response.BLDZMinePinTuancCancelResponse;
import com.velnevik.response.BLDZReleasePinTuanMoneyResponse;
import com.velnevik.response.BLDZSimpleResponse;
import com.velnevik.runyi.enterprise.adapter.BLDZJoinedPinTuanRecordListAdapter;
import com.velnevik.runyi.enterprise.adapter.BLDZJoinedRecordGradientAdapter;

import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the NetWorkCallback for all five request kinds it sends, so the responses share one
 * success method keyed by request tag rather than having a callback each.
 */
public class BLDZJoinedPinTuanRecordActivity extends BaseActivity implements NetWorkCallback {
    private TextView tv_pintuan_name;
    private TextView tv_brand_name;
    private TextView tv_product_price;
    private TextView tv_pintuan_number;
    private TextView tv_chengtuan_number;
    private TextView tv_joined_number;
    private TextView tv_pintuan_status;
    private TextView header_bar_tv_title;
    private TextView header_bar_tv_back;
    private ListView lv_joined_company;
    private LinearLayout ll_sure_or_cancel;
    private Button btn_cancel;
    private Button btn_sure;
    private Button btn_only_sure;
    private Button btn_only_cancel;
    /**
     * Taken from the launching intent and used as the key for the record, cancel and release
     * requests; it is never changed after initData.
     */
    private String mPublishId;
    /**
     * Status passed in by the launcher, read once in initData to decide whether the action buttons
     * get listeners, and again in refreshView to decide which buttons show. It is not updated from
     * the loaded record.
     */
    private String mPublishStatus;
    private BLDZJoinedPinTuanRecordListAdapter mRecordListAdapter;
    /**
     * Row picked in the gradient popup. It is a field rather than a local, so it survives between
     * popups and is only pulled back to 0 when the new list is too short.
     */
    private int mSelectGradientIndex = 0;
    /**
     * Last record returned by the server, or null until the first successful load; the button
     * listeners read it at click time, so they act on whatever the latest refresh stored.
     */
    private BLDZJoinedPinTuanRecordBean mJoinedPinTuanRecord;
    /**
     * Unit text copied from the publish info in refreshView and reused by the gradient popup's
     * adapter.
     */
    private String mWeightUnitDesc;
    /**
     * Set in refreshView and read by showGroupFulfillDialog to build its message.
     */
    private BLDZJoinedPinTuanRecordBean.PublishInfo mPublishInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_joined_pintuan_record);
        // initView must run first, because initData calls methods on the views it looks up.
        initView();
        initData();
    }

    private void initView() {
        header_bar_tv_title = (TextView) findViewById(R.id.header_bar_tv_title);
        header_bar_tv_back = (TextView) findViewById(R.id.header_bar_tv_back);
        tv_pintuan_name = (TextView) findViewById(R.id.tv_pintuan_name);
        tv_brand_name = (TextView) findViewById(R.id.tv_brand_name);
        tv_product_price = (TextView) findViewById(R.id.tv_product_price);
        tv_pintuan_number = (TextView) findViewById(R.id.tv_pintuan_number);
        tv_chengtuan_number = (TextView) findViewById(R.id.tv_chengtuan_number);
        tv_joined_number = (TextView) findViewById(R.id.tv_joined_number);
        tv_pintuan_status = (TextView) findViewById(R.id.tv_pintuan_status);
        lv_joined_company = (ListView) findViewById(R.id.lv_joined_company);
        ll_sure_or_cancel = (LinearLayout) findViewById(R.id.ll_sure_or_cancel);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_sure = (Button) findViewById(R.id.btn_sure);
        btn_only_sure = (Button) findViewById(R.id.btn_only_sure);
        btn_only_cancel = (Button) findViewById(R.id.btn_only_cancel);
    }

    private void initData() {
        header_bar_tv_title.setText(getResources().getString(R.string.bldz_joined_pintuan_title));
        header_bar_tv_back.setVisibility(View.VISIBLE);
        header_bar_tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Both extras may be absent; getStringExtra then returns null, and a null status takes the
        // else branch below, the same as "20" or "30".
        mPublishId = getIntent().getStringExtra("publishId");
        mPublishStatus = getIntent().getStringExtra("publishStatus");
        mRecordListAdapter = new BLDZJoinedPinTuanRecordListAdapter(BLDZJoinedPinTuanRecordActivity.this);
        // Listeners are attached only when the status is empty, "20" or "30". Status "40" hides
        // all action buttons here, and any other non-empty status leaves them with their layout
        // defaults and no listeners.
        if(!TextUtils.isEmpty(mPublishStatus) && (!"20".equals(mPublishStatus))&&!"30".equals(mPublishStatus)){
            if("40".equals(mPublishStatus)){
                btn_only_sure.setVisibility(View.GONE);
                btn_only_cancel.setVisibility(View.GONE);
                ll_sure_or_cancel.setVisibility(View.GONE);
            }
        }else{
            btn_only_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The "only sure" action needs at least one participant, and it takes the
                    // publishId of the first participant rather than mPublishId.
                    if(mJoinedPinTuanRecord != null && mJoinedPinTuanRecord.partekaList != null && mJoinedPinTuanRecord.partekaList.size() > 0){
                        // gradientFlag picks the dialog's negative button. With "1" it offers
                        // "自选单价", which loads gradient prices. With "0" it is a plain "取消", and
                        // any other value does nothing.
                        if("1".equals(mJoinedPinTuanRecord.publishInfo.gradientFlag)){
                            showGroupFulfillDialog(mJoinedPinTuanRecord.partekaList.get(0).publishId,"自选单价");
                        }else if("0".equals(mJoinedPinTuanRecord.publishInfo.gradientFlag)){
                            showGroupFulfillDialog(mJoinedPinTuanRecord.partekaList.get(0).publishId,"取消");
                        }
                    }
                }
            });
            btn_only_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The "only cancel" button sends a release request for the screen's own
                    // publishId.
                    releasePinTuanMoney(mPublishId);
                }
            });
            btn_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mJoinedPinTuanRecord != null && mJoinedPinTuanRecord.partekaList != null && mJoinedPinTuanRecord.partekaList.size() > 0) {
                        // groupDealStatus "10" and "20" only change the prompt text; within each,
                        // gradientFlag "1" gives the "自选单价" button and "0" gives "确认". Other
                        // statuses, or a null publishInfo, make the click do nothing.
                        if ("10".equals(mJoinedPinTuanRecord.groupDealStatus)) {
                            if (mJoinedPinTuanRecord.publishInfo != null) {
                                if ("1".equals(mJoinedPinTuanRecord.publishInfo.gradientFlag)) {
                                    showGroupNoFulfillDialog(mJoinedPinTuanRecord.partekaList.get(0).publishId, "当前拼团未达成拼团量,是否确认成交", "自选单价");
                                } else if ("0".equals(mJoinedPinTuanRecord.publishInfo.gradientFlag)) {
                                    showGroupNoFulfillDialog(mJoinedPinTuanRecord.partekaList.get(0).publishId, "当前拼团未达成拼团量,是否确认成交", "确认");
                                }
                            }
                        }else if("20".equals(mJoinedPinTuanRecord.groupDealStatus)){
                            if(mJoinedPinTuanRecord.publishInfo != null){
                                if ("1".equals(mJoinedPinTuanRecord.publishInfo.gradientFlag)) {
                                    showGroupNoFulfillDialog(mJoinedPinTuanRecord.partekaList.get(0).publishId, "当前拼团未达截止时间,是否确认成交", "自选单价");
                                } else if ("0".equals(mJoinedPinTuanRecord.publishInfo.gradientFlag)) {
                                    showGroupNoFulfillDialog(mJoinedPinTuanRecord.partekaList.get(0).publishId, "当前拼团未达截止时间,是否确认成交", "确认");
                                }
                            }
                        }
                    }
                }
            });
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel works on the screen's publishId, not on a participant's.
                    cancelPinTuan(mPublishId);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume keeps the screen current after returning from another
        // activity, and it also makes the first load, since onCreate sends no request.
        getJoinedPinTuanRecord(mPublishId);
    }
    /**
     * Each request method below first shows the shared progress dialog; it is dismissed in success
     * or fail when the response for that request comes back.
     */
    private void getJoinedPinTuanRecord(String publishId){
        DialogUtil.getInstance().showProgressDialog(BLDZJoinedPinTuanRecordActivity.this);
        NetWork.getInstance().sendRequest(new BLDZJoinedPinTuanRecordRequest(publishId),this);
    }

    private void getGradientPrice(String publishId){
        DialogUtil.getInstance().showProgressDialog(BLDZJoinedPinTuanRecordActivity.this);
        NetWork.getInstance().sendRequest(new BLDZJoinedPinTuanGradientPriceRequest(publishId),this);
    }

    /**
     * An empty gradientId orders at the publication's own price; the gradient popup passes a real
     * gradientId.
     */
    private void createOrder(String publishId,String gradientId){
        DialogUtil.getInstance().showProgressDialog(BLDZJoinedPinTuanRecordActivity.this);
        NetWork.getInstance().sendRequest(new BLDZJoinedPinTuanCreateOrderRequest(publishId,gradientId),this);
    }

    private void cancelPinTuan(String publishIds){
        DialogUtil.getInstance().showProgressDialog(BLDZJoinedPinTuanRecordActivity.this);
        NetWork.getInstance().sendRequest(new BLDZCancelPinTuanRequest(publishIds),this);
    }

    private void releasePinTuanMoney(String publishIds){
        DialogUtil.getInstance().showProgressDialog(BLDZJoinedPinTuanRecordActivity.this);
        NetWork.getInstance().sendRequest(new BLDZReleasePinTuanMoneyRequest(publishIds),this);
    }

    /**
     * Redraws everything from mJoinedPinTuanRecord and does nothing while it is still null.
     */
    @SuppressLint("SetTextI18n")
    private void refreshView(){
        if(mJoinedPinTuanRecord != null) {
            mPublishInfo = mJoinedPinTuanRecord.publishInfo;
            if(mPublishInfo != null) {
                mWeightUnitDesc = mPublishInfo.weightUnitDesc;
                tv_pintuan_name.setText(mPublishInfo.publishTitle);//拼团名称
                tv_brand_name.setText(mPublishInfo.brandName);//品牌名称
                // Shows the raw unit price with "元" appended; a unitPrice of 12.5 shows as
                // "12.5元".
                tv_product_price.setText(mPublishInfo.unitPrice + "元");//拼团单价
                // The format string gets the quantity and unit as two arguments; the next two
                // lines reuse it for the group threshold and the weight joined so far.
                tv_pintuan_number.setText(getString(R.string.bldz_joined_pintuan_number,mPublishInfo.totalQuantity,mWeightUnitDesc));//拼团数量
                tv_chengtuan_number.setText(getString(R.string.bldz_joined_pintuan_number,mPublishInfo.groupQuantity,mWeightUnitDesc));//成团数量
                tv_joined_number.setText(getString(R.string.bldz_joined_pintuan_number,mPublishInfo.lockWeight,mWeightUnitDesc));//已参拼团量
                // Status codes "20", "16", "40" and "30" map to fixed labels, and any other code
                // leaves the previous text in place.
                if("20".equals(mPublishInfo.publishStatus)) {//拼团状态
                    tv_pintuan_status.setText("拼团中");
                }else if("16".equals(mPublishInfo.publishStatus)) {
                    tv_pintuan_status.setText("待审核");
                }else if("40".equals(mPublishInfo.publishStatus)) {
                    tv_pintuan_status.setText("已结束");
                }else if("30".equals(mPublishInfo.publishStatus)) {
                    tv_pintuan_status.setText("待确认");
                }
            }
            // Uses the launcher's mPublishStatus, not mPublishInfo.publishStatus, so the buttons
            // follow the status the screen was opened with even if the server now reports another.
            if (!TextUtils.isEmpty(mPublishStatus) && (!"20".equals(mPublishStatus)) && !"30".equals(mPublishStatus)) {
                if ("40".equals(mPublishStatus)) {
                    btn_only_sure.setVisibility(View.GONE);
                    btn_only_cancel.setVisibility(View.GONE);
                    ll_sure_or_cancel.setVisibility(View.GONE);
                }
            }else{
                // With participants present, isGroupFlag true shows only the single sure button,
                // and false shows the sure/cancel pair. With no participants, only the single
                // cancel (release) button shows.
                if(mJoinedPinTuanRecord != null && mJoinedPinTuanRecord.partekaList != null && mJoinedPinTuanRecord.partekaList.size() > 0){
                    if(mJoinedPinTuanRecord.isGroupFlag){
                        btn_only_cancel.setVisibility(View.GONE);
                        ll_sure_or_cancel.setVisibility(View.GONE);
                        btn_only_sure.setVisibility(View.VISIBLE);
                    }else{
                        btn_only_cancel.setVisibility(View.GONE);
                        ll_sure_or_cancel.setVisibility(View.VISIBLE);
                        btn_only_sure.setVisibility(View.GONE);
                    }
                }else{
                    btn_only_cancel.setVisibility(View.VISIBLE);
                    ll_sure_or_cancel.setVisibility(View.GONE);
                    btn_only_sure.setVisibility(View.GONE);
                }
            }

            // The adapter is refilled and reattached on each refresh, so the list is rebuilt from
            // the new participant list and unit.
            mRecordListAdapter.update(mJoinedPinTuanRecord.partekaList,mJoinedPinTuanRecord.publishInfo.weightUnitDesc);
            lv_joined_company.setAdapter(mRecordListAdapter);
        }
    }

    @Override
    public void success(final String responseString, final Response response, Object... objects) {
        // All parsing and view changes are posted with runOnUiThread, since dialogs, toasts and
        // views are touched here.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty body only closes the progress dialog, with no message to the user.
                if(!TextUtils.isEmpty(responseString)){
                    try {
                        // The progress dialog is closed before parsing, so it goes away whichever
                        // branch runs below.
                        DialogUtil.getInstance().cancelProgressDialog();
                        if(response != null&&response.request()!= null){
                            Request request = response.request();
                            // Routes on the string form of the request tag, matched against these
                            // labels; a tag that matches none is ignored after the dialog closes.
                            switch (request.tag().toString()){
                                case "BLDZJoinedPinTuanRecordRequest":
                                    BLDZJoinedPinTuanRecordResponse joinedPinTuanResponse = new Gson().fromJson(responseString,BLDZJoinedPinTuanRecordResponse.class);
                                    if(!joinedPinTuanResponse.success){
                                        ToastUtil.showToast(BLDZJoinedPinTuanRecordActivity.this, joinedPinTuanResponse.message);
                                    }else{
                                        // Stores the new record before refreshView so that both
                                        // the redraw and later button clicks use it.
                                        mJoinedPinTuanRecord = joinedPinTuanResponse.data;
                                        refreshView();
                                    }
                                    break;
                                case "BLDZJoinedPinTuanGradientPriceRequest":
                                    BLDZJoinedPinTuanGradientPriceResponse gradientPriceResponse = new Gson().fromJson(responseString,BLDZJoinedPinTuanGradientPriceResponse.class);
                                    if(!gradientPriceResponse.success){
                                        ToastUtil.showToast(BLDZJoinedPinTuanRecordActivity.this, gradientPriceResponse.message);
                                    }else{
                                        // The popup gets the whole gradient list, so the user's
                                        // choice there leads to a create-order request.
                                        showGradientPricePopWindow(gradientPriceResponse.data);
                                    }
                                    break;
                                case "BLDZJoinedPinTuanCreateOrderRequest":
                                    BLDZSimpleResponse createResponse = new Gson().fromJson(responseString,BLDZSimpleResponse.class);
                                    if(!createResponse.success){
                                        ToastUtil.showToast(BLDZJoinedPinTuanRecordActivity.this, createResponse.message);
                                    }else{
                                        // After a successful order the result dialog closes the
                                        // screen; a failed order only shows a toast and leaves the
                                        // screen open.
                                        showResultDialog(createResponse.message, true);
                                    }
                                    break;
                                case "BLDZCancelPinTuanRequest":
                                    BLDZMinePinTuancCancelResponse cancelPinTuanResponse = new Gson().fromJson(responseString,BLDZMinePinTuancCancelResponse.class);
                                    // Cancel and release responses show a dialog only on success;
                                    // on failure nothing appears beyond the closed progress
                                    // dialog.
                                    if(cancelPinTuanResponse.success){
                                        showResultDialog(cancelPinTuanResponse.message,true);
                                    }
                                    break;
                                case "BLDZReleasePinTuanMoneyRequest":
                                    BLDZReleasePinTuanMoneyResponse releasePinTuanMoneyResponse = new Gson().fromJson(responseString,BLDZReleasePinTuanMoneyResponse.class);
                                    if(releasePinTuanMoneyResponse.success){
                                        showResultDialog(releasePinTuanMoneyResponse.message,true);
                                    }
                                    break;
                            }
                        }
                    } catch (final Exception e) {
                        // Any exception in the block above, such as a body Gson cannot map or a
                        // missing tag, lands here. The body is then read as plain JSON for a
                        // "message" field to toast, and if that also fails, both stack traces are
                        // printed and nothing is shown.
                        DialogUtil.getInstance().cancelProgressDialog();
                        try {
                            ToastUtil.showToast(BLDZJoinedPinTuanRecordActivity.this,(new JSONObject(responseString)).getString("message"));
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            e.printStackTrace();
                        }
                    }
                }else{
                    DialogUtil.getInstance().cancelProgressDialog();
                }
            }
        });
    }

    @Override
    public void fail(int i, String s, Object... objects) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Failures close the progress dialog and tell the user the request failed.
                DialogUtil.getInstance().cancelProgressDialog();
                // A failure with an empty message falls back to the fixed text "网络异常".
                ToastUtil.showToast(BLDZJoinedPinTuanRecordActivity.this, TextUtils.isEmpty(s) ? "网络异常" : s);
            }
        });

    }

    /**
     * 显示提示信息
     * @param publishId
     * @param message
     */
    private void showGroupNoFulfillDialog(final String publishId, String message, final String buttonName){
        // Builds the dialog on the last entry of ConfigUtil's activitySet. The positive button
        // carries buttonName, and its click depends on that exact text: "确认" orders straight away,
        // "自选单价" loads gradient prices, and any other label does nothing.
        final CustomDialog.Builder builder = new CustomDialog.Builder(ConfigUtil.getInst().activitySet.get(ConfigUtil.getInst().activitySet.size() - 1))
                .setMessage(message)
                .setTitle("提示")
                .setPositiveButton(buttonName, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is cancelled before the request, so the progress dialog that
                        // request opens is not under this one.
                        if("确认".equals(buttonName)){
                            dialog.cancel();
                            createOrder(publishId,"");
                        }else if("自选单价".equals(buttonName)){
                            dialog.cancel();
                            getGradientPrice(publishId);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        builder.create().show();
    }


    /**
     * 显示提示信息
     * @param publishId
     */
    private void showGroupFulfillDialog(final String publishId, final String buttonName){
        // Builds the prompt from the stored publish info; with lockWeight 30, unit "吨" and
        // unitPrice 12.5 it reads "当前拼团量30吨,成交单价12.5元/吨".
        String message = "当前拼团量"+mPublishInfo.lockWeight+mPublishInfo.weightUnitDesc+",成交单价"+mPublishInfo.unitPrice+"元/"+mPublishInfo.weightUnitDesc;
        final CustomDialog.Builder builder = new CustomDialog.Builder(ConfigUtil.getInst().activitySet.get(ConfigUtil.getInst().activitySet.size() - 1))
                .setMessage(message)
                .setTitle("提示")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // The positive button orders against the publishId argument, as the "自选单价"
                        // branch loads gradients for it.
                        createOrder(publishId,"");
                    }
                })
                .setNegativeButton(buttonName, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Here the label sits on the negative button: "取消" only closes the dialog,
                        // while "自选单价" also requests gradient prices for the same publishId.
                        if("取消".equals(buttonName)){
                            dialog.cancel();
                        }else if("自选单价".equals(buttonName)){
                            dialog.cancel();
                            getGradientPrice(publishId);
                        }
                    }
                });
        builder.create().show();
    }

    /**
     * 显示梯度单价
     * @param data
     */
    private void showGradientPricePopWindow(final ArrayList<BLDZJoinedPinTuanGradientPriceBean> data){
        // Clamps a selection left over from an earlier popup; index 3 with a new list of 2
        // gradients becomes 0. With an empty list the index becomes 0 and the submit check below
        // blocks any order.
        if(mSelectGradientIndex >= data.size()){
            mSelectGradientIndex = 0;
        }
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager)this.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        // The popup takes half the screen height in pixels, so a 1920-pixel-tall display gives
        // 960.
        int height = (int)(dm.heightPixels * 0.5);
        View root = LayoutInflater.from(BLDZJoinedPinTuanRecordActivity.this).inflate(R.layout.popwindow_joined_pintuan_record, null);
        final PopupWindow popupWindow = new PopupWindow(BLDZJoinedPinTuanRecordActivity.this);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(height);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        ImageView iv_cancel_select = (ImageView)root.findViewById(R.id.iv_cancel_select);
        ListView lv_gradient_price = (ListView)root.findViewById(R.id.lv_gradient_price);
        Button btn_sure_submit = (Button)root.findViewById(R.id.btn_sure_submit);
        iv_cancel_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing with the icon sends nothing and keeps mSelectGradientIndex for the next
                // popup.
                popupWindow.dismiss();
            }
        });
        btn_sure_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mSelectGradientIndex is not reset when the popup reopens, so submitting without
                // tapping a row uses the row tapped in an earlier popup, or the first entry when
                // that row is gone. An empty list submits nothing.
                if(mSelectGradientIndex < data.size()){
                    createOrder(data.get(mSelectGradientIndex).publishId,data.get(mSelectGradientIndex).gradientId);
                }
            }
        });
        // Focusable and outside-touchable settings plus the background drawable set above let
        // touches outside the popup close it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(root);
        popupWindow.update();
        // The activity's decor view serves as the anchor for this popup.
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        BLDZJoinedRecordGradientAdapter gradientAdapter = new BLDZJoinedRecordGradientAdapter(BLDZJoinedPinTuanRecordActivity.this);
        gradientAdapter.update(data,mWeightUnitDesc);
        lv_gradient_price.setAdapter(gradientAdapter);
        // Marks the remembered row as checked so the popup opens showing the choice that submit
        // would use.
        lv_gradient_price.setItemChecked(mSelectGradientIndex, true);
        lv_gradient_price.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only records the tapped position; nothing is sent until the submit button is
                // pressed.
                mSelectGradientIndex = i;
            }
        });
    }

    /**
     * 显示对话框
     * @param message
     * @param isFinish
     */
    private void showResultDialog(String message,final boolean isFinish){
        // With isFinish true, confirming closes the screen with result code 0 and isFresh true.
        // With isFinish false, it stays open and reloads the record instead.
        final CustomDialog.Builder builder = new CustomDialog.Builder(ConfigUtil.getInst().activitySet.get(ConfigUtil.getInst().activitySet.size() - 1))
                .setMessage(message)
                .setTitle("提示")
                .setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        if (isFinish) {
                            Intent intent = new Intent();
                            intent.putExtra("isFresh", true);
                            // The result code is 0 in both this path and the back-key path, so a
                            // caller can tell them apart only by the isFresh extra.
                            setResult(0, intent);
                            BLDZJoinedPinTuanRecordActivity.this.finish();
                        } else {
                            getJoinedPinTuanRecord(mPublishId);
                        }
                    }
                });
        builder.create().show();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets isFresh false before finishing, then still passes the key to the superclass.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            Intent intent = new Intent();
            intent.putExtra("isFresh",false);
            setResult(0,intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
