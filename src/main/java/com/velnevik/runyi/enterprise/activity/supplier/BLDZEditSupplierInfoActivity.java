/*
 * Edits a single field of a supplier relationship: the contact name, contact phone, custom
 * discount or remark. Boolean intent extras pick which field is edited. initData reads the extras,
 * sets the title and shows either the single-line editor or the remark block. The Save button
 * passes a message code to mHandler, which builds a JSON body of cusRelationId plus the edited
 * value and hands it to submitSupplierInfo. That method validates the value and sends the request.
 * The success callback parses the reply, and when its data flag is true finishSubmit returns the
 * new value to the caller and closes the screen.
 */
package com.velnevik.runyi.enterprise.activity.supplier;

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
import com.velnevik.request.BLDZSubmitSupplierInfoRequest;
import com.velnevik.response.BLDZSimpleResponse;
import com.velnevik.util.BLDZRegularCheckUtil;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * （供应商管理）
 * 编辑供应商信息
 */
public class BLDZEditSupplierInfoActivity extends BaseActivity implements
        NetWorkCallback {

    /**
     * Message codes for mHandler's switch. Each code pairs with one of the boolean mode flags
     * below and is sent only when that flag is set.
     */
    private static final int IS_CONTACTNAME = 0;
    private static final int IS_CONTACTTEL = 1;
    private static final int IS_CUSTOMDISCOUNT = 2;
    private static final int IS_REMARK =3;

    private TextView header_bar_tv_title;
    private TextView header_bar_tv_back;
    private TextView header_bar_tv_more;

    private EditText et_base_info;

    private LinearLayout ll_remark;
    private EditText et_remarks;
    private TextView tv_remarks_number;

    /**
     * Sent as "cusRelationId" in the JSON body of every field update built by mHandler.
     */
    private String mCusRelationId; // 供应商关系ID
    private String mContactName;// 供应商联系人
    /**
     * The mode flags default to false when the extra is absent. If none is true, no title is set
     * and Save does nothing.
     */
    private boolean isContactName;// 是否是供应商联系人
    private String mContactTel;// 供应商联系电话
    private boolean isContactTel;// 是否是供应商联系电话
    private String mCustomDiscount;// 供应商传入优惠额
    private boolean isCustomDiscount;// 是否是供应商传入优惠额
    private String mRemark;// 供应商备注信息
    private boolean isRemark;// 是否是供应商备注信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_edit_my_supplier_info);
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
        isContactName = getIntent().getBooleanExtra("isContactName", false);
        mContactTel = getIntent().getStringExtra("contactTel");
        isContactTel = getIntent().getBooleanExtra("isContactTel", false);
        mCustomDiscount = getIntent().getStringExtra("customDiscount");
        isCustomDiscount = getIntent().getBooleanExtra("isCustomDiscount",
                false);
        mRemark = getIntent().getStringExtra("remark");
        isRemark = getIntent().getBooleanExtra("isRemark", false);

        // These branches are separate ifs, not else-ifs. If the caller sets several flags, each
        // matching branch runs in turn, and the last one decides the title and which editor is
        // visible.
        if (isContactName) {
            header_bar_tv_title
                    .setText(getString(R.string.bldz_my_customer_edit_contact_name));
            et_base_info.setVisibility(View.VISIBLE);
            ll_remark.setVisibility(View.GONE);
            et_base_info.setText(mContactName);
        }
        if (isContactTel) {
            header_bar_tv_title
                    .setText(getString(R.string.bldz_my_customer_edit_contact_mobile));
            et_base_info.setVisibility(View.VISIBLE);
            ll_remark.setVisibility(View.GONE);
            et_base_info.setText(mContactTel);
        }
        if (isCustomDiscount) {
            header_bar_tv_title
                    .setText(getString(R.string.bldz_my_customer_edit_privilege));
            et_base_info.setVisibility(View.VISIBLE);
            ll_remark.setVisibility(View.GONE);
            et_base_info.setText(mCustomDiscount);
            // Number input with the decimal flag limits the keyboard to digits and a decimal
            // point.
            et_base_info.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            //限制输入两位小数
            et_base_info.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Cuts the text to two decimal places. For "12.345" the length is 6 and the
                    // point is at index 2, so 6-1-2=3 is more than 2 and the text becomes
                    // subSequence(0,5)="12.34". The cursor then moves to the end.
                    if (s.toString().contains(".")) {
                        if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                            s = s.toString().subSequence(0, s.toString().indexOf(".") + 2 + 1);
                            et_base_info.setText(s);
                            et_base_info.setSelection(s.length());
                        }
                    }
                    // substring(0) returns the whole trimmed string, so this matches only text
                    // that is exactly ".". That text becomes "0." with the cursor after the point.
                    if (s.toString().trim().substring(0).equals(".")) {
                        s = "0" + s;
                        et_base_info.setText(s);
                        et_base_info.setSelection(2);
                    }

                    // A leading zero must be followed by a point. For "05" the second character is
                    // not ".", so the field is reset to "0". Values such as "0.5" pass through
                    // unchanged.
                    if (s.toString().startsWith("0")
                            && s.toString().trim().length() > 1) {
                        if (!s.toString().substring(1, 2).equals(".")) {
                            et_base_info.setText(s.subSequence(0, 1));
                            et_base_info.setSelection(1);
                            return;
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
        if (isRemark) {
            header_bar_tv_title
                    .setText(getString(R.string.bldz_my_customer_edit_remarks));
            et_base_info.setVisibility(View.GONE);
            ll_remark.setVisibility(View.VISIBLE);
            et_remarks.setText(mRemark);
        }

        // handleMessage is called directly instead of being posted. The submit work therefore runs
        // synchronously inside this click, on the UI thread.
        header_bar_tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isContactName) {
                    Message message = new Message();
                    message.what = IS_CONTACTNAME;
                    mHandler.handleMessage(message);
                }
                if (isContactTel) {
                    Message message = new Message();
                    message.what = IS_CONTACTTEL;
                    mHandler.handleMessage(message);
                }
                if (isCustomDiscount) {
                    Message message = new Message();
                    message.what = IS_CUSTOMDISCOUNT;
                    mHandler.handleMessage(message);
                }
                if (isRemark) {
                    Message message = new Message();
                    message.what = IS_REMARK;
                    mHandler.handleMessage(message);
                }
            }
        });
        // Shows the trimmed length of the remark. beforeTextChanged shows the old length, and
        // onTextChanged then overwrites it with the new one, so after each edit the counter
        // reflects the current text.
        et_remarks.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (!TextUtils.isEmpty(s)) {
                    tv_remarks_number.setText(getString(
                            R.string.bldz_my_customer_remarks_number, s
                                    .toString().trim().length()));
                } else {
                    tv_remarks_number.setText(getString(
                            R.string.bldz_my_customer_remarks_number, 0));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                if (!TextUtils.isEmpty(s)) {
                    tv_remarks_number.setText(getString(
                            R.string.bldz_my_customer_remarks_number,
                            s.toString().trim().length()));
                } else {
                    tv_remarks_number.setText(getString(
                            R.string.bldz_my_customer_remarks_number, 0));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * Each case reads the visible editor at click time and builds the body for its field. If put
     * throws JSONException, the trace is printed and nothing is submitted.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case IS_CONTACTNAME:
                    JSONObject contactNameJson = new JSONObject();
                    try {
                        contactNameJson.put("cusRelationId", mCusRelationId);
                        contactNameJson.put("contactName", et_base_info.getText()
                                .toString());
                        submitSupplierInfo(contactNameJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case IS_CONTACTTEL:
                    JSONObject contactTelJson = new JSONObject();
                    try {
                        contactTelJson.put("cusRelationId", mCusRelationId);
                        contactTelJson.put("contactTel", et_base_info.getText()
                                .toString());
                        submitSupplierInfo(contactTelJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case IS_CUSTOMDISCOUNT:

                    JSONObject customDiscountJson = new JSONObject();
                    try {
                        customDiscountJson.put("cusRelationId", mCusRelationId);
                        customDiscountJson.put("customDiscount", et_base_info
                                .getText().toString());
                        submitSupplierInfo(customDiscountJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case IS_REMARK:
                    JSONObject remarkJson = new JSONObject();
                    try {
                        remarkJson.put("cusRelationId", mCusRelationId);
                        remarkJson.put("remark", et_remarks.getText()
                                .toString());
                        submitSupplierInfo(remarkJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * 提交各个参数变更信息
     */
    private void submitSupplierInfo(JSONObject jsonObject) {
        // The JSON body is built before these checks. A failed check only shows a toast and
        // returns, so no request is sent and no progress dialog appears.
        if (isContactName) {
            if(TextUtils.isEmpty(et_base_info.getText().toString())){
                ToastUtil.showToast(this,"联系人不能为空");
                return;
            }
            // The contact name must pass BLDZRegularCheckUtil.isAllChiness. The toast describes
            // that rule as 2 to 20 Chinese characters.
            if(!BLDZRegularCheckUtil.isAllChiness(et_base_info.getText().toString())){
                ToastUtil.showToast(this, "联系人必须为2~20位中文字符");
                return;
            }
        }

        if(isContactTel){
            if(TextUtils.isEmpty(et_base_info.getText().toString())){
                ToastUtil.showToast(this,"联系电话不能为空");
                return;
            }
            if(!BLDZRegularCheckUtil.isMobileOrTelPhone(et_base_info.getText().toString())){
                ToastUtil.showToast(this,"联系电话长度必须为6~20位数字或横线");
                return;
            }
        }

        // An empty discount skips validation and is submitted as an empty string. A non-empty
        // value must parse as a Double and fall within 0 to 10000 inclusive. For example, "10000"
        // is accepted, while "10000.01" and "-1" are rejected.
        if(isCustomDiscount){
            if(!TextUtils.isEmpty(et_base_info.getText().toString())){
                Double privilegeValue;
                try {
                    privilegeValue = Double.valueOf(et_base_info.getText().toString());
                } catch (NumberFormatException e) {
                    ToastUtil.showToast(this,"大客户优惠必须为数字");
                    return;
                }
                if(privilegeValue>10000 || privilegeValue<0){
                    ToastUtil.showToast(this,"大客户优惠不能小于0或大于10000");
                    return;
                }
            }
        }
        // The progress dialog shown here is dismissed in success or fail.
        DialogUtil.getInstance().showProgressDialog(this);
        NetWork.getInstance().sendRequest(
                new BLDZSubmitSupplierInfoRequest(jsonObject), this);
    }

    /**
     * Returns the edited value under the same key the caller used for the input extra. Each branch
     * sets RESULT_OK and finishes.
     */
    private void finishSubmit() {
        if (isContactName) {
            Intent intent = new Intent();
            intent.putExtra("contactName", et_base_info.getText().toString());
            setResult(RESULT_OK, intent);
            finish();
        }
        if (isContactTel) {
            Intent intent = new Intent();
            intent.putExtra("contactTel", et_base_info.getText().toString());
            setResult(RESULT_OK, intent);
            finish();
        }
        if (isCustomDiscount) {
            Intent intent = new Intent();
            intent.putExtra("customDiscount", et_base_info.getText().toString());
            setResult(RESULT_OK, intent);
            finish();
        }
        if (isRemark) {
            Intent intent = new Intent();
            intent.putExtra("remark", et_remarks.getText().toString());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Network callbacks are marshalled onto the UI thread before they touch views or dialogs.
     */
    @Override
    public void success(final String responseString, final Response response,
                        final Object... args) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        // ToastUtil receives the raw response first, before the dialog is
                        // dismissed and the tag is checked.
                        ToastUtil.onHandResponseInfo(BLDZEditSupplierInfoActivity.this ,responseString );
                        DialogUtil.getInstance().cancelProgressDialog();
                        if (response != null && response.request() != null) {
                            Request request = response.request();
                            // The request tag names which request this reply belongs to. Replies
                            // with any other tag are ignored.
                            switch (request.tag().toString()) {
                                case "BLDZSubmitSupplierInfoRequest":
                                    BLDZSimpleResponse simpleResponse = new Gson().fromJson(responseString, BLDZSimpleResponse.class);
                                    // The screen closes only when data is true. A false value
                                    // leaves the editor open so the user can retry. A parse error
                                    // is caught below and also keeps the screen open.
                                    if (simpleResponse.data) {
                                        finishSubmit();
                                    }
                                    break;

                                default:
                                    break;

                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } else {
                    // An empty body only dismisses the dialog; the editor stays open with its
                    // text.
                    DialogUtil.getInstance().cancelProgressDialog();
                }
            }
        });
    }

    @Override
    public void fail(int code, final String message, Object... args) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.getInstance().cancelProgressDialog();
                // Shows the server's message, or a fixed network-error text when that message is
                // empty.
                ToastUtil.showToast(BLDZEditSupplierInfoActivity.this, TextUtils.isEmpty(message) ? "网络异常" : message);
            }
        });
    }
}
