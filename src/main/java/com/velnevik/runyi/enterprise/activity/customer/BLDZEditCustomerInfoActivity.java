/*
 * Lets the user edit one field of a customer record (contact name, contact phone, big-customer
 * discount or remark) and save it to the server. The field is chosen by boolean extras in the
 * launching intent. initData reads the extras, shows either the single-line field or the remark
 * box, and wires the save button. A save click goes through mHandler, which builds a JSON body of
 * the relation id plus the one edited value and passes it to submitCustomerInfo. That method
 * validates the input, shows a progress dialog and sends the request; when success parses a true
 * reply, finishSubmit returns the new value to the caller with RESULT_OK and closes the screen.
 */
package com.velnevik.runyi.enterprise.activity.customer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZSubmitCustomerInfoRequest;
import com.velnevik.response.BLDZSimpleResponse;
import com.velnevik.util.BLDZRegularCheckUtil;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的客户编辑界面
 */
public class BLDZEditCustomerInfoActivity extends BaseActivity implements NetWorkCallback{
    private TextView header_bar_tv_title;
    private TextView header_bar_tv_back;
    private TextView header_bar_tv_more;
    /**
     * Single-line input shared by the name, phone and discount modes; it is hidden in remark mode.
     */
    private EditText et_base_info;
    private LinearLayout ll_remark;
    private EditText et_remarks;
    private TextView tv_remarks_number;

    /**
     * Message codes for mHandler, one per editable field; each code also selects which JSON key
     * receives the edited value.
     */
    private final static int IS_CONTACTNAME = 0;//联系人
    private final static int IS_CONTACTTEL = 1;//联系电话
    private final static int IS_CUSTOMDISCOUNT = 2;//大客户优惠
    private final static int IS_REMARK = 3;//备注

    /**
     * Initial values and mode flags, all read from the intent in initData; each flag is false when
     * its extra is absent, and mCusRelationId is sent with every save to identify the record.
     */
    private String mContactName;
    private boolean isContactName;
    private String mContactTel;
    private boolean isContactTel;
    private String mCustomDiscount;
    private boolean isCustomDiscount;
    private String mRemark;
    private boolean isRemark;
    private String mCusRelationId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_edit_my_customer_info);
        initView();
        initData();
    }

    private void initView() {
        header_bar_tv_title = (TextView) findViewById(R.id.header_bar_tv_title);
        header_bar_tv_back = (TextView) findViewById(R.id.header_bar_tv_back);
        header_bar_tv_more = (TextView) findViewById(R.id.header_bar_tv_more);
        et_base_info = (EditText) findViewById(R.id.et_base_info);
        ll_remark = (LinearLayout) findViewById(R.id.ll_remark);
        et_remarks = (EditText) findViewById(R.id.et_remarks);
        tv_remarks_number = (TextView) findViewById(R.id.tv_remarks_number);
    }

    private void initData() {
        header_bar_tv_back.setVisibility(View.VISIBLE);
        header_bar_tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        header_bar_tv_more.setVisibility(View.VISIBLE);
        header_bar_tv_more.setText("保存");
        mCusRelationId = getIntent().getStringExtra("cusRelationId");
        mContactName = getIntent().getStringExtra("contactName");
        isContactName = getIntent().getBooleanExtra("isContactName",false);
        mContactTel = getIntent().getStringExtra("contactTel");
        isContactTel = getIntent().getBooleanExtra("isContactTel",false);
        mCustomDiscount = getIntent().getStringExtra("customDiscount");
        isCustomDiscount = getIntent().getBooleanExtra("isCustomDiscount",false);
        mRemark = getIntent().getStringExtra("remark");
        isRemark = getIntent().getBooleanExtra("isRemark",false);
        // The counter starts at zero; the remark watcher registered below updates it as the remark
        // text changes.
        tv_remarks_number.setText(getString(R.string.bldz_my_customer_remarks_number, 0));
        // Each mode block below runs on its own; if more than one flag were true, each would run
        // in turn and the last block's title and visibility would stand.
        if(isContactName){
            header_bar_tv_title.setText(getString(R.string.bldz_my_customer_edit_contact_name));
            et_base_info.setVisibility(View.VISIBLE);
            ll_remark.setVisibility(View.GONE);
            et_base_info.setText(mContactName);
        }
        if(isContactTel){
            header_bar_tv_title.setText(getString(R.string.bldz_my_customer_edit_contact_mobile));
            et_base_info.setVisibility(View.VISIBLE);
            ll_remark.setVisibility(View.GONE);
            et_base_info.setText(mContactTel);
        }
        if(isCustomDiscount){
            header_bar_tv_title.setText(getString(R.string.bldz_my_customer_edit_privilege));
            et_base_info.setVisibility(View.VISIBLE);
            ll_remark.setVisibility(View.GONE);
            et_base_info.setText(mCustomDiscount);
            // Numeric keyboard with a decimal point, so the discount field accepts values such as
            // 12.5.
            et_base_info.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            et_base_info.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    //删除“.”后面超过2位后的数据
                    if (s.toString().contains(".")) {
                        // Counts the digits after the point: for "12.345", length 6 minus 1 minus
                        // index 2 gives 3, which is above 2, so the text is cut to index 2 + 3 = 5
                        // characters, "12.34", and the cursor moves to its end. The setText call
                        // fires this watcher again with the shortened text, which then passes
                        // every check.
                        if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                            s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                            et_base_info.setText(s);
                            et_base_info.setSelection(s.length());
                        }
                    }
                    //如果"."在起始位置,则起始位置自动补0
                    if (s.toString().trim().startsWith(".")) {
                        s = "0" + s;
                        et_base_info.setText(s);
                        et_base_info.setSelection(2);
                    }

                    // Stops leading zeros: for "05" the second character is not a point, so the
                    // text is reset to "0" with the cursor at 1, while "0.5" passes unchanged.
                    if (s.toString().startsWith("0")
                            && s.toString().trim().length() > 1) {
                        if (!s.toString().substring(1, 2).equals(".")) {
                            et_base_info.setText(s.subSequence(0, 1));
                            et_base_info.setSelection(1);
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
        if(isRemark){
            header_bar_tv_title.setText(getString(R.string.bldz_my_customer_edit_remarks));
            // Remark mode hides the single-line field and shows the multi-line box with its length
            // counter.
            et_base_info.setVisibility(View.GONE);
            ll_remark.setVisibility(View.VISIBLE);
            et_remarks.setText(mRemark);
        }
        // Save sends one message per true flag; with exactly one flag set, exactly one request is
        // built and sent.
        header_bar_tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isContactName){
                    Message message = new Message();
                    message.what = IS_CONTACTNAME;
                    // handleMessage is called directly instead of through sendMessage, so the JSON
                    // is built and submitted synchronously inside the click.
                    mHandler.handleMessage(message);
                }
                if(isContactTel){
                    Message message = new Message();
                    message.what = IS_CONTACTTEL;
                    mHandler.handleMessage(message);

                }
                if(isCustomDiscount){
                    Message message = new Message();
                    message.what = IS_CUSTOMDISCOUNT;
                    mHandler.handleMessage(message);
                }
                if(isRemark){
                    Message message = new Message();
                    message.what = IS_REMARK;
                    mHandler.handleMessage(message);
                }
            }
        });

        // The counter shows the trimmed length, so surrounding spaces are not counted: " ab "
        // shows 2. beforeTextChanged shows the old length and onTextChanged immediately replaces
        // it, so the new text's length is what remains on screen.
        et_remarks.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //s为改变前的数据
                if(!TextUtils.isEmpty(s)){
                    tv_remarks_number.setText(getString(R.string.bldz_my_customer_remarks_number,s.toString().trim().length()));
                }else{
                    tv_remarks_number.setText(getString(R.string.bldz_my_customer_remarks_number,0));
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //s为改变后的数据,start为开始改变的位置
                if(!TextUtils.isEmpty(s)){
                    tv_remarks_number.setText(getString(R.string.bldz_my_customer_remarks_number,s.toString().trim().length()));
                }else{
                    tv_remarks_number.setText(getString(R.string.bldz_my_customer_remarks_number,0));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Maps a message code to the JSON key of the edited field. Every body carries cusRelationId
     * plus one value: the remark is read from et_remarks and the other fields from et_base_info.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case IS_CONTACTNAME:
                    // If put throws, the catch skips submitCustomerInfo, so no request is sent and
                    // no dialog appears.
                    JSONObject contactNameJson = new JSONObject();
                    try {
                        contactNameJson.put("cusRelationId", mCusRelationId);
                        contactNameJson.put("contactName",et_base_info.getText().toString());
                        submitCustomerInfo(contactNameJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case IS_CONTACTTEL:
                    JSONObject contactTelJson = new JSONObject();
                    try {
                        contactTelJson.put("cusRelationId", mCusRelationId);
                        contactTelJson.put("contactTel",et_base_info.getText().toString());
                        submitCustomerInfo(contactTelJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case IS_CUSTOMDISCOUNT:
                    JSONObject customDiscountJson = new JSONObject();
                    try {
                        customDiscountJson.put("cusRelationId", mCusRelationId);
                        customDiscountJson.put("customDiscount",et_base_info.getText().toString());
                        submitCustomerInfo(customDiscountJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case IS_REMARK:
                    JSONObject remarkJson = new JSONObject();
                    try {
                        remarkJson.put("cusRelationId", mCusRelationId);
                        remarkJson.put("remark",et_remarks.getText().toString());
                        submitCustomerInfo(remarkJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Checks only the fields whose flags are set. Any failing check shows a toast and returns
     * before the progress dialog and the request, so the screen stays open for correction.
     */
    private void submitCustomerInfo(JSONObject jsonObject){
        if(isContactName){
            if(TextUtils.isEmpty(et_base_info.getText().toString())){
                ToastUtil.showToast(BLDZEditCustomerInfoActivity.this,"联系人不能为空");
                return;
            }
            if(!BLDZRegularCheckUtil.isAllChiness(et_base_info.getText().toString())) {
                ToastUtil.showToast(BLDZEditCustomerInfoActivity.this,"联系人必须为2~20位中文字符");
                return;
            }
        }
        if(isContactTel){
            if(TextUtils.isEmpty(et_base_info.getText().toString())){
                ToastUtil.showToast(BLDZEditCustomerInfoActivity.this,"联系电话不能为空");
                return;
            }
            if(!BLDZRegularCheckUtil.isMobileOrTelPhone(et_base_info.getText().toString())) {
                ToastUtil.showToast(BLDZEditCustomerInfoActivity.this,"联系电话长度必须为6~20位数字或横线");
                return;
            }
        }
        if(isCustomDiscount){
            // An empty discount skips every check and is submitted as an empty string.
            if (!TextUtils.isEmpty(et_base_info.getText().toString())) {
                Double privilegeValue;
                try {
                    // The watcher's rewrites keep the text parseable in most cases; for example,
                    // "." becomes "0." and parses as 0.0.
                    privilegeValue = Double.valueOf(et_base_info.getText().toString());
                } catch (NumberFormatException e) {
                    ToastUtil.showToast(BLDZEditCustomerInfoActivity.this,"大客户优惠必须为数字");
                    return;
                }
                // The accepted range is 0 to 10000 inclusive: 10000 passes, while 10000.01 and -1
                // are rejected.
                if (privilegeValue > 10000 || privilegeValue < 0){
                    ToastUtil.showToast(BLDZEditCustomerInfoActivity.this,"大客户优惠不能小于0或大于10000");
                    return;
                }
            }
        }
        // The dialog opened here is cancelled in success; this activity is the callback for the
        // request.
        DialogUtil.getInstance().showProgressDialog(this);
        NetWork.getInstance().sendRequest(new BLDZSubmitCustomerInfoRequest(jsonObject), this);
    }

    /**
     * Returns the edited value to the caller under the same extra key it arrived with, such as
     * "contactTel", sets RESULT_OK and finishes.
     */
    private void finishSubmit(){
        if(isContactName){
            Intent intent = new Intent();
            intent.putExtra("contactName", et_base_info.getText().toString());
            setResult(RESULT_OK, intent);
            finish();
        }
        if(isContactTel){
            Intent intent = new Intent();
            intent.putExtra("contactTel", et_base_info.getText().toString());
            setResult(RESULT_OK, intent);
            finish();
        }
        if(isCustomDiscount){
            Intent intent = new Intent();
            intent.putExtra("customDiscount", et_base_info.getText().toString());
            setResult(RESULT_OK, intent);
            finish();
        }
        if(isRemark){
            Intent intent = new Intent();
            intent.putExtra("remark", et_remarks.getText().toString());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void success(final String responseString, final Response response, Object... args) {
        // Work is posted with runOnUiThread so that view and dialog calls run on the main thread,
        // whichever thread delivers the callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        // The reply is shown through ToastUtil and the dialog is cancelled before
                        // any parsing, so the dialog closes even if the steps below throw into the
                        // catch.
                        ToastUtil.onHandResponseInfo(BLDZEditCustomerInfoActivity.this, responseString);
                        DialogUtil.getInstance().cancelProgressDialog();
                        if (response != null && response.request() != null) {
                            Request request = response.request();
                            // Dispatch goes by the string form of the request tag; only the submit
                            // request's tag is handled and other tags are ignored, while a null
                            // tag throws and is swallowed by the catch.
                            switch (request.tag().toString()) {
                                case "BLDZSubmitCustomerInfoRequest":
                                    BLDZSimpleResponse simpleResponse = new Gson().fromJson(responseString, BLDZSimpleResponse.class);
                                    // Only a true data value closes the screen; false leaves the
                                    // user on the edit page with the reply toast already shown.
                                    if(simpleResponse.data){
                                        finishSubmit();
                                    }
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    DialogUtil.getInstance().cancelProgressDialog();
                }
            }
        });
    }

    @Override
    public void fail(int errCode, String failMsg, Object... args) {

    }
}
