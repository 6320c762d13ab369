/*
 * Screen for adding an invoice record. On creation it binds its views, wires the listeners, sets
 * the header text and asks the server for prefill data for the cached member. The region comes
 * either from that prefill or from a separate province picker, and both paths set the region label
 * and mProvince, mCity and mCounty together. Save runs onSure, which checks the fields in a fixed
 * order, builds a JSON body and sends the add request. Both requests report back through success
 * and fail on this activity, which dispatch on the request tag; a successful add returns RESULT_OK
 * with a refresh extra and closes the screen.
 */
package com.velnevik.runyi.enterprise.activity.invoice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZInvoiceAddRequest;
import com.velnevik.request.BLDZUserAddKaiPiaoInfoRequest;
import com.velnevik.response.BLDZSimpleResponse;
import com.velnevik.response.BLDZkaiPiaoInfoResponse;
import com.velnevik.runyi.enterprise.activity.areaselect.BLDZProvinceSelectActivity;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZRegularCheckUtil;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 类 描 述：发票添加页面
 */
public class BLDZMyInvoiceAddActivity extends BaseActivity implements NetWorkCallback {

    /**
     * Request code for the region picker. onActivityResult handles only this code and ignores any
     * other.
     */
    private static final int MODIFY_AREA_KEY = 105;
    private RelativeLayout heardLayout;
    private TextView title, left, right;

    // 单位名称
    private EditText invoiceTitle;
    // 纳税人识别号
    private EditText invoiceSuihao;
    // 地区信息
    private TextView invoiceAddressTv;
    //    详细地址
    private EditText mDetailAddressEdit;
    // 电话
    private EditText invoiceTel;
    // 开户行
    private EditText invoiceOpenbank;
    // 开户行账号
    private EditText invoiceBankno;
    /**
     * Region parts that are sent as invoiceProvince, invoiceCity and invoiceArea. They are set
     * only by onAreaSelectResult or setData, and onSure checks the label text rather than these
     * fields.
     */
    private String mProvince, mCity, mCounty;
    //    地区选择的layout
    private RelativeLayout mAddress;
    //    开通代送发票的layout
    private LinearLayout mMailPostLayout;
    /**
     * The two buttons are kept exclusive by the listeners in InitListener, each of which unchecks
     * the other when it becomes checked. The no button also decides whether the mailing fields are
     * checked and sent.
     */
    private RadioButton mYesRb, mNoRb;
    private EditText mReceiverEdit, mReceiverPhoneEdit, mReceiverAddressEdit, mReceiverZipcodeEdit, mReceiverRemarkEdit;
    private final int SUOZAI = 1;
    private final int ISZHICHI = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_myinovice_add);
        // InitView must run first because InitListener and InitData dereference the views it
        // assigns. The prefill request comes last, and its reply fills views that already exist.
        InitView();
        InitListener();
        InitData();
        getKaiPiaoInfo();

    }

    private void InitView() {
        heardLayout = (RelativeLayout) findViewById(R.id.header_bar_root);

        title = (TextView) findViewById(R.id.header_bar_tv_title);
        left = (TextView) findViewById(R.id.header_bar_tv_back);
        right = (TextView) findViewById(R.id.header_bar_tv_more);

        invoiceTitle = (EditText) findViewById(R.id.bldz_myinovice_add_title_tv);
        invoiceSuihao = (EditText) findViewById(R.id.bldz_myinovice_add_suihao_tv);
        invoiceAddressTv = (TextView) findViewById(R.id.bldz_myinovice_add_address_tv);
        invoiceTel = (EditText) findViewById(R.id.bldz_myinovice_add_tel_tv);
        invoiceOpenbank = (EditText) findViewById(R.id.bldz_myinovice_add_openbank_tv);
        invoiceBankno = (EditText) findViewById(R.id.bldz_myinovice_add_bankno_tv);
        mAddress = (RelativeLayout) findViewById(R.id.icry_invoice_address_layout);
        mMailPostLayout = (LinearLayout) findViewById(R.id.icry_ismailpost_layout);
        mYesRb = (RadioButton) findViewById(R.id.bldz_inovice_yes_rb);
        mNoRb = (RadioButton) findViewById(R.id.bldz_inovice_no_rb);
        mDetailAddressEdit = (EditText) findViewById(R.id.icry_invoice_detailaddress_edit);
        mReceiverEdit = (EditText) findViewById(R.id.bldz_inovice_ismailpost_recipients_edit);
        mReceiverPhoneEdit = (EditText) findViewById(R.id.bldz_inovice_ismailpost_recipients_hpone_edit);
        mReceiverAddressEdit = (EditText) findViewById(R.id.bldz_inovice_ismailpost_recipients_address_edit);
        mReceiverZipcodeEdit = (EditText) findViewById(R.id.bldz_inovice_ismailpost_recipients_zipcode_edit);
        mReceiverRemarkEdit = (EditText) findViewById(R.id.bldz_inovice_ismailpost_recipients_remark_edit);
    }

    private void InitListener() {
        left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onSure();
            }
        });
        mAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAreaSelect();
            }
        });
        // Checking yes shows the mailing layout and unchecks no. Unchecking yes hides the layout.
        mYesRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mMailPostLayout.setVisibility(View.VISIBLE);
                    mNoRb.setChecked(false);
                } else {
                    mMailPostLayout.setVisibility(View.GONE);
                }
            }
        });
        // This listener acts only on becoming checked. When yes is tapped while no is checked, the
        // yes listener shows the layout and unchecks no, and this listener then gets false and
        // does nothing, so the layout stays visible.
        mNoRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mMailPostLayout.setVisibility(View.GONE);
                    mYesRb.setChecked(false);
                }
            }
        });
    }

    private void InitData() {

        // Sets the header title and turns the right header button into the save button, whose
        // click runs onSure.
        title.setText(getResources().getString(R.string.bldz_myinovice));

        left.setVisibility(View.VISIBLE);
        right.setText(getResources().getString(R.string.bldz_delivery_address_baocun));
        right.setVisibility(View.VISIBLE);


    }

    /**
     * 获取开票相关信息
     */
    private void getKaiPiaoInfo() {
        // The member id is read from the cache under the key "userInfo". No progress dialog is
        // shown here. The reply reaches success tagged BLDZUserAddKaiPiaoInfoRequest and is passed
        // to setData.
        NetWork.getInstance().sendRequest(new BLDZUserAddKaiPiaoInfoRequest(
                BLDZCacheUtil.getMemberId(this, "userInfo")), this);
    }

    /**
     * 选择地区
     */
    private void onAreaSelect() {
        Intent intent = new Intent(this, BLDZProvinceSelectActivity.class);
        // The picker's result comes back through onActivityResult with MODIFY_AREA_KEY.
        startActivityForResult(intent, MODIFY_AREA_KEY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker or one that returns no Intent leaves the chosen region unchanged.
        if (data != null && RESULT_OK == resultCode) {
            switch (requestCode) {
                case MODIFY_AREA_KEY:
                    // Any exception while reading the returned extras is printed and swallowed, so
                    // a bad result leaves the old region in place and the screen keeps running.
                    try {
                        onAreaSelectResult(data, invoiceAddressTv, requestCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * @param data        返回的数据
     * @param tv          设置数据的textview
     * @param requestCode 区别按钮的标识
     */
    private void onAreaSelectResult(Intent data, TextView tv, int requestCode) {
        // The picker returns the extras "province", "city" and "county". A missing extra gives
        // null, and the concatenation below then shows the text null in its place.
        mProvince = data.getStringExtra("province");
        mCity = data.getStringExtra("city");
        mCounty = data.getStringExtra("county");
        tv.setText(mProvince + " " + mCity + " " + mCounty);
    }


    /**
     * 校验提交
     */
    private void onSure() {
        // The fields are checked top to bottom. The first failure shows a toast and returns, so
        // nothing is sent and later fields are not checked; for example, an empty title stops here
        // even if the tax number is also wrong.
        String invoiceHead = invoiceTitle.getText().toString();
        if (TextUtils.isEmpty(invoiceHead)) {
            Toast.makeText(BLDZMyInvoiceAddActivity.this, "发票抬头不能为空！", Toast.LENGTH_SHORT).show();
            return;
        } else if (!BLDZRegularCheckUtil.isName(invoiceHead)) {
            Toast.makeText(BLDZMyInvoiceAddActivity.this, "发票抬头只能输入4-120位中文字符、数字、括号", Toast.LENGTH_SHORT).show();
            return;
        }
        String invoiceTaxpayerNo = invoiceSuihao.getText().toString();
        if (TextUtils.isEmpty(invoiceTaxpayerNo)) {
            Toast.makeText(BLDZMyInvoiceAddActivity.this, "税号不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else if (!BLDZRegularCheckUtil.isPayNumber(invoiceTaxpayerNo)) {
            Toast.makeText(BLDZMyInvoiceAddActivity.this, "税号只能输入15位或18位大写字母和数字", Toast.LENGTH_SHORT).show();
            return;
        }
        // This checks the shown label, so a region set by either the picker or the prefill passes.
        String invoiceAddress = invoiceAddressTv.getText().toString();
        if (TextUtils.isEmpty(invoiceAddress)) {
            Toast.makeText(BLDZMyInvoiceAddActivity.this, "地区不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        String detailAddress = mDetailAddressEdit.getText().toString();
        if (TextUtils.isEmpty(detailAddress)) {
            Toast.makeText(BLDZMyInvoiceAddActivity.this, "详细地址不能为空！", Toast.LENGTH_SHORT).show();
            return;
        } else if (BLDZRegularCheckUtil.containsEmoji(detailAddress)) {
            Toast.makeText(BLDZMyInvoiceAddActivity.this, "详细地址中不能输入表情符号", Toast.LENGTH_SHORT).show();
            return;
        } else if (detailAddress.length() > 120) {
            Toast.makeText(BLDZMyInvoiceAddActivity.this, "详细地址输入长度不能超过120个字符", Toast.LENGTH_SHORT).show();
            return;
        }
        String mailTel = invoiceTel.getText().toString();
        if (TextUtils.isEmpty(mailTel)) {
            Toast.makeText(BLDZMyInvoiceAddActivity.this, "电话不能为空！", Toast.LENGTH_SHORT).show();
            return;
        } else if (!BLDZRegularCheckUtil.isMobileOrTelPhone(mailTel)) {
            Toast.makeText(BLDZMyInvoiceAddActivity.this, "请输入合法联系电话！", Toast.LENGTH_SHORT).show();
            return;
        }
        String invoiceBank = invoiceOpenbank.getText().toString();
        if (TextUtils.isEmpty(invoiceBank)) {
            Toast.makeText(BLDZMyInvoiceAddActivity.this, "开户行不能为空！", Toast.LENGTH_SHORT).show();
            return;
        } else if (!BLDZRegularCheckUtil.isName(invoiceBank)) {
            Toast.makeText(BLDZMyInvoiceAddActivity.this, "开户行只能输入4-120位中文字符、数字、括号", Toast.LENGTH_SHORT).show();
            return;
        }
        // The account number must be non-empty and pass isBankNum before the optional mailing
        // fields are looked at.
        String invoiceBankNo = invoiceBankno.getText().toString();
        if (TextUtils.isEmpty(invoiceBankNo)) {
            Toast.makeText(BLDZMyInvoiceAddActivity.this, "开户行账号不能为空！", Toast.LENGTH_SHORT).show();
            return;
        } else if (!BLDZRegularCheckUtil.isBankNum(invoiceBankNo)) {
            Toast.makeText(BLDZMyInvoiceAddActivity.this, "开户行账号只能输入0-25位数字", Toast.LENGTH_SHORT).show();
            return;
        }
        // Unlike the other recipient fields, this check runs even when the field is empty, but
        // not when the no-mailing button is checked. The recipient name must then pass
        // isAllChiness.
        if (!mNoRb.isChecked() && !BLDZRegularCheckUtil.isAllChiness(mReceiverEdit.getText().toString())) {
            Toast.makeText(BLDZMyInvoiceAddActivity.this, "联系人只能输入2-20位汉字", Toast.LENGTH_SHORT).show();
            return;
        }
        String receiver = mReceiverEdit.getText().toString();
        String receiverPhone = mReceiverPhoneEdit.getText().toString();
        // The phone, address, zip code and remark fields are optional. An empty value passes, and
        // a non-empty one must pass its check or the save stops.
        if (!TextUtils.isEmpty(receiverPhone) && !BLDZRegularCheckUtil.isMobileOrTelPhone(receiverPhone)) {
            Toast.makeText(BLDZMyInvoiceAddActivity.this, "请输入合法的联系人电话！", Toast.LENGTH_SHORT).show();
            return;
        }
        String receiverAddress = mReceiverAddressEdit.getText().toString();
        if (!TextUtils.isEmpty(receiverAddress)) {
            if (BLDZRegularCheckUtil.containsEmoji(receiverAddress)) {
                Toast.makeText(BLDZMyInvoiceAddActivity.this, "联系人地址中不能输入表情符号", Toast.LENGTH_SHORT).show();
                return;
            } else if (receiverAddress.length() > 120) {
                Toast.makeText(BLDZMyInvoiceAddActivity.this, "联系人地址长度不能超过120", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        String receiverZipcode = mReceiverZipcodeEdit.getText().toString();
        if (!TextUtils.isEmpty(receiverZipcode) && !BLDZRegularCheckUtil.isZipCode(receiverZipcode)) {
            Toast.makeText(BLDZMyInvoiceAddActivity.this, "请输入合法邮编", Toast.LENGTH_LONG).show();
            return;
        }
        String beizhu = mReceiverRemarkEdit.getText().toString();
        if (!TextUtils.isEmpty(beizhu)) {
            if (BLDZRegularCheckUtil.containsEmoji(beizhu)) {
                Toast.makeText(BLDZMyInvoiceAddActivity.this, "备注中不能输入表情符号", Toast.LENGTH_SHORT).show();
                return;
            } else if (beizhu.length() > 120) {
                Toast.makeText(BLDZMyInvoiceAddActivity.this, "备注长度不能超过120", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // A JSONException from any put is caught and printed. Because every put comes before the
        // dialog and send, nothing is shown or sent in that case.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("invoiceHead", invoiceHead);
            jsonObject.put("invoiceTaxpayerNo", invoiceTaxpayerNo);
            jsonObject.put("invoiceProvince", mProvince);
            jsonObject.put("invoiceCity", mCity);
            jsonObject.put("invoiceArea", mCounty);
            jsonObject.put("invoiceAddress", detailAddress);
            jsonObject.put("invoiceTle", mailTel);
            jsonObject.put("invoiceBank", invoiceBank);
            jsonObject.put("invoiceBankNo", invoiceBankNo);
            // Optional mail fields are added only when non-empty and mailing is not declined, so
            // their keys are left out rather than sent as empty strings.
            if (!mNoRb.isChecked()) {
                if (!TextUtils.isEmpty(receiver))
                    jsonObject.put("mailTo", receiver);
                if (!TextUtils.isEmpty(receiverPhone))
                    jsonObject.put("mailTel", receiverPhone);
                if (!TextUtils.isEmpty(receiverAddress))
                    jsonObject.put("mailAddress", receiverAddress);
                if (!TextUtils.isEmpty(receiverZipcode))
                    jsonObject.put("mailZipCode", receiverZipcode);
                // Re-reads the remark field, which holds the same text that was checked as beizhu
                // above.
                String receiverRemark = mReceiverRemarkEdit.getText().toString();
                if (!TextUtils.isEmpty(receiverRemark))
                    jsonObject.put("remark", receiverRemark);
            }
            // The flag is sent as "0" when the no-mailing button is checked, else as "1".
            jsonObject.put("mailFlag", mNoRb.isChecked() ? "0" : "1");
            // The dialog is shown just before sending, and success or fail cancels it when the
            // reply comes back.
            DialogUtil.getInstance().showProgressDialog(BLDZMyInvoiceAddActivity.this);
            NetWork.getInstance().sendRequest(new BLDZInvoiceAddRequest(jsonObject), BLDZMyInvoiceAddActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置数据
     */
    private void setData(final BLDZkaiPiaoInfoResponse.KaiPiaoInfoBean data) {
        // Only non-empty server values overwrite the form, so fields the server leaves empty keep
        // whatever the user typed. memberName fills the title and extend5 fills the tax number.
        if (data != null) {
            if (!TextUtils.isEmpty(data.memberName))
                invoiceTitle.setText(data.memberName);
            if (!TextUtils.isEmpty(data.extend5))
                invoiceSuihao.setText(data.extend5);
            // The region is taken only when all three parts are non-empty. A partial region from
            // the server leaves the label and mProvince, mCity and mCounty unchanged.
            if (!TextUtils.isEmpty(data.regProvince) && !TextUtils.isEmpty(data.regCity) && !TextUtils.isEmpty(data.regArea)) {
                invoiceAddressTv.setText(data.regProvince + " " + data.regCity + " " + data.regArea);
                mProvince = data.regProvince;
                mCity = data.regCity;
                mCounty = data.regArea;
            }
        }
    }

    @Override
    public void success(final String responseString, final Response response, final Object... args) {
        // The work is posted to the UI thread so that the view, toast and dialog calls run there,
        // whichever thread calls this method.
        BLDZMyInvoiceAddActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        // Runs for both requests before the dispatch: the raw reply goes to
                        // ToastUtil and the progress dialog is closed.
                        ToastUtil.onHandResponseInfo(BLDZMyInvoiceAddActivity.this, responseString);
                        DialogUtil.getInstance().cancelProgressDialog();

                        if (null != response && null != response.request()) {
                            Request request = response.request();
                            int type = -1;
                            // The request tag's string is matched against the request class names.
                            // An unmatched tag leaves type at -1 and nothing more happens. A null
                            // tag throws on toString, which the catch below prints.
                            switch (request.tag().toString()) {
                                case "BLDZInvoiceAddRequest":
                                    type = 0;
                                    break;
                                case "BLDZUserAddKaiPiaoInfoRequest":
                                    type = 1;
                                    break;
                                default:
                                    break;
                            }
                            switch (type) {
                                case 0:
                                    BLDZSimpleResponse simpleResponse = new Gson().fromJson(responseString,
                                            BLDZSimpleResponse.class);
                                    boolean success = simpleResponse.success;
                                    String message = simpleResponse.message;
                                    // On a failed add the screen stays open with the form intact.
                                    // Any message reaches the user only through the ToastUtil call
                                    // above.
                                    if (success){
                                        Intent intent = new Intent();
                                        // The caller gets RESULT_OK with "refresh" set to true, so
                                        // it can reload its list.
                                        intent.putExtra("refresh",true);
                                        setResult(Activity.RESULT_OK,intent);
                                        finish();
                                    }
                                    break;
                                case 1:
                                    BLDZkaiPiaoInfoResponse invoiceResponse = new Gson().fromJson(responseString, BLDZkaiPiaoInfoResponse.class);
                                    boolean querysuccess = invoiceResponse.success;
                                    // A reply whose success flag is false leaves the form as it
                                    // is.
                                    if (querysuccess) {
                                        setData(invoiceResponse.data);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // An empty reply only closes the dialog and gives the user no toast or other
                    // feedback.
                    DialogUtil.getInstance().cancelProgressDialog();
                }
            }
        });
    }

    @Override
    public void fail(final int code, final String message, final Object... args) {
        BLDZMyInvoiceAddActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A failed request only closes the dialog. The code and message are not shown, and
                // the form keeps its input so the user can press save again.
                DialogUtil.getInstance().cancelProgressDialog();
            }
        });
    }
}
