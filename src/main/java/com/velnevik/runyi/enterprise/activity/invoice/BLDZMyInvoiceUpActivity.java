/*
 * Shows one invoice record passed in by the caller and lets the user edit its fields one at a
 * time. Tapping a row opens BLDZModifyActivity with the field's current text, the modify-invoice
 * URL, the field key and the record id. The edited text comes back through onActivityResult and is
 * copied into both the record and its label. Area changes and the mail flag are instead posted
 * from here through NetWork as a BLDZModifyRequest, and the success callback applies them only
 * after the parsed response reports success. Leaving by the back key or the left header button
 * returns the edited record and its list position to the caller.
 */
package com.velnevik.runyi.enterprise.activity.invoice;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZMyInoviceItem;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.view.CustomDialog;
import com.velnevik.request.BLDZModifyRequest;
import com.velnevik.response.BLDZModifyResponse;
import com.velnevik.runyi.enterprise.activity.areaselect.BLDZProvinceSelectActivity;
import com.velnevik.runyi.personal.accountinfo.BLDZModifyActivity;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 我的发票--修改
 */
public class BLDZMyInvoiceUpActivity extends BaseActivity implements NetWorkCallback{
    /**
     * Request codes for the edit screen, one per field; onActivityResult uses the same values to
     * decide which record field and label receive the returned text, so each value must stay
     * distinct and differ from MODIFY_AREA_KEY.
     */
    private final int USERNAME = 0;

    /**
     * Used as the request code for the taxpayer number row.
     */
    private final int SUOZAI = 1;

    private final int ADDRESS = 2;

    private final int TEL = 3;

    /**
     * Used as the request code for the bank name row.
     */
    private final int TELUSER = 4;

    /**
     * Used as the request code for the bank account number row.
     */
    private final int ISZHICHI = 5;

    private final int DETAILADDRESS = 6;

    private final int RECEIVER = 7;

    private final int RECEIVERPHONE = 8;

    private final int RECEIVERADDRESS = 9;

    private final int RECEIVERZIPCODE = 10;

    private final int RECEIVERREMARK = 11;

    /** 修改所在地区 */
    private static final int MODIFY_AREA_KEY = 105;

    /**
     * 标题栏
     */
    private RelativeLayout heardLayout;

    private TextView title;

    /**
     * left returns the record to the caller; right finishes without a result and is hidden in
     * InitData.
     */
    private TextView left;

    private TextView right;

    /**
     * 发票抬头
     */
    private RelativeLayout titleLayout;

    /**
     * 纳税人识别号
     */
    private RelativeLayout suihaoLayout;

    /**
     * 所在地区
     */
    private RelativeLayout addressLayout;

    /**
     * 电话
     */
    private RelativeLayout telLayout;

    /**
     * 开户行
     */
    private RelativeLayout openbankLaoyout;

    /**
     * 开户行账号
     */
    private RelativeLayout banknoLayout;

    /**
     * 详细地址
     */
    private RelativeLayout detailAddressLayout;

    /**
     * 发票抬头
     */
    private TextView usertitle;

    /**
     * Each label mirrors one record field and is rewritten whenever an edit for that field
     * returns.
     */
    private TextView suihao;

    /**
     * Shows province, city and area joined together; set in InitData and again only after a
     * confirmed area update.
     */
    private TextView address;

    private TextView tel;

    private TextView openbank;

    private TextView bankno;

    /**
     * 详细地址
     */
    private TextView mDetailAddressTv;

    /**前面获取到的实体*/
    private BLDZMyInoviceItem list;

    /**
     * 序号
     */
    private int mPosition;

    /**
     * 邮寄标记
     */
    private TextView mYesCb;

    /**
     * mYesCb and mNoCb work as a two-option choice by swapping their check icons; they are plain
     * TextViews, not checkboxes.
     */
    private TextView mNoCb;

    /**
     * 收件人
     */
    private TextView mReceiverTv;

    /**
     * 收件人电话
     */
    private TextView mReceiverPhoneTv;

    /**
     * 收件人地址
     */
    private TextView mReceiverAddressTv;

    /**
     * 邮编
     */
    private TextView mReceiverZipcodeTv;

    /**
     * 备注
     */
    private TextView mReceiverRemarkTv;

    /**
     * 邮寄
     */
    private LinearLayout mMailPostLayout;

    /**
     * Tappable rows of the mailing section; each opens the edit screen for one mail field of the
     * same record.
     */
    private RelativeLayout mReceiverLayout;

    private RelativeLayout mReceiverPhoneLayout;

    private RelativeLayout mReceiverAddressLayout;

    private RelativeLayout mReceiverZipcodeLayout;

    private RelativeLayout mReceiverRemarkLayout;

    /**
     * Province, city and county from the last area pick, kept in fields because success() reads
     * them after the request returns to update the label and the record.
     */
    private String mProvince;

    private String mCity;

    private String mCounty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be looked up before listeners are attached and before InitData fills them, so
        // the order of these three calls matters.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_myinovice_update);
        InitView();
        InitListener();
        InitData();
    }

    /**
     * Binds every view field from the layout; InitListener and InitData call methods on these
     * fields directly, so an id missing from the layout would make them throw.
     */
    private void InitView() {

        heardLayout = (RelativeLayout) findViewById(R.id.header_bar_root);

        // 设置发票抬头
        titleLayout = (RelativeLayout) findViewById(R.id.bldz_myinovice_update_username_layout);

        // 设置纳税人识别号
        suihaoLayout = (RelativeLayout) findViewById(R.id.bldz_myinovice_update_suozaidiqu_layout);

        // 设置所在地区
        addressLayout = (RelativeLayout) findViewById(R.id.bldz_myinovice_update_address_layout);

        // 设置电话
        telLayout = (RelativeLayout) findViewById(R.id.bldz_myinovice_update_tel_layout);

        // 设置开户行
        openbankLaoyout = (RelativeLayout) findViewById(R.id.bldz_myinovice_update_openbank_layout);

        // 设置开户行账号
        banknoLayout = (RelativeLayout) findViewById(R.id.bldz_myinovice_update_zhichi_layout);

        // 发票抬头
        usertitle = (TextView) findViewById(R.id.bldz_myinovice_update_title_tv);

        // 纳税人识别号
        suihao = (TextView) findViewById(R.id.bldz_myinovice_update_suihao_tv);

        // 所在地区
        address = (TextView) findViewById(R.id.bldz_myinovice_update_addres_tv);

        // 电话
        tel = (TextView) findViewById(R.id.bldz_myinovice_update_tel_tv);

        // 开户行
        openbank = (TextView) findViewById(R.id.bldz_myinovice_update_openbank_tv);

        // 开户行账号
        bankno = (TextView) findViewById(R.id.bldz_myinovice_update_bankno_tv);

        // 详细地址
        detailAddressLayout = (RelativeLayout) findViewById(R.id.bldz_myinovice_update_detailaddress_layout);

        // 详细地址
        mDetailAddressTv = (TextView) findViewById(R.id.bldz_myinovice_update_detailaddres_tv);

        // 标题栏
        title = (TextView) findViewById(R.id.header_bar_tv_title);
        left = (TextView) findViewById(R.id.header_bar_tv_back);
        right = (TextView) findViewById(R.id.header_bar_tv_more);

        // 邮寄
        mMailPostLayout = (LinearLayout) findViewById(R.id.icry_ismailpost_layout);

        // 邮寄标记
        mYesCb = (TextView) findViewById(R.id.bldz_inovice_yes_cb);
        mNoCb = (TextView) findViewById(R.id.bldz_inovice_no_cb);

        // 收件人
        mReceiverTv = (TextView) findViewById(R.id.bldz_inovice_ismailpost_recipients_edit);

        // 收件人电话
        mReceiverPhoneTv = (TextView) findViewById(R.id.bldz_inovice_ismailpost_recipients_hpone_edit);

        // 收件人地址
        mReceiverAddressTv = (TextView) findViewById(R.id.bldz_inovice_ismailpost_recipients_address_edit);

        // 邮编
        mReceiverZipcodeTv = (TextView) findViewById(R.id.bldz_inovice_ismailpost_recipients_zipcode_edit);

        // 备注
        mReceiverRemarkTv = (TextView) findViewById(R.id.bldz_inovice_ismailpost_recipients_remark_edit);

        mReceiverLayout = (RelativeLayout) findViewById(R.id.icry_recipients_layout);

        mReceiverPhoneLayout = (RelativeLayout) findViewById(R.id.icry_recipients_phone_layout);

        mReceiverAddressLayout = (RelativeLayout) findViewById(R.id.icry_recipients_address_layout);

        mReceiverZipcodeLayout = (RelativeLayout) findViewById(R.id.icry_recipients_zipcode_layout);

        mReceiverRemarkLayout = (RelativeLayout) findViewById(R.id.icry_recipients_remark_layout);
    }

    /**
     * Wires each editable row to onModify with its display title, current text, request code and
     * server field key. The area row opens the province picker instead, and the two mail options
     * swap their check icons and may ask to change the mail flag.
     */
    private void InitListener() {
        left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Takes the same path as the system back key and returns the possibly edited
                // record.
                onSetResult();
            }
        });

        right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes without calling setResult, so the caller gets no record back from this
                // button.
                BLDZMyInvoiceUpActivity.this.finish();
            }
        });

        // 修改发票抬头
        titleLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The fourth argument is the server-side field name, which the edit screen
                // receives as the "key" extra.
                onModify("发票抬头", usertitle.getText().toString(), USERNAME, "invoiceHead");
            }
        });

        // 修改纳税人识别号
        suihaoLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onModify("税号", suihao.getText().toString(), SUOZAI, "invoiceTaxpayerNo");
            }
        });

        // 修改所在地区
        addressLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onAreaSelect();
            }
        });

        // 修改详细地址
        detailAddressLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onModify("详细地址", !TextUtils.isEmpty(mDetailAddressTv.getText().toString()) ? mDetailAddressTv
                                                      .getText().toString() : "", DETAILADDRESS, "invoiceAddress");
            }
        });

        // 修改电话
        telLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onModify("电话", tel.getText().toString(), TEL, "invoiceTle");
            }
        });

        // 修改开户行
        openbankLaoyout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onModify("开户行", openbank.getText().toString(), TELUSER, "invoiceBank");
            }
        });

        // 修改开户行账号
        banknoLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onModify("开户行账号", bankno.getText().toString(), ISZHICHI, "invoiceBankNo");
            }
        });

        // 收件人
        mReceiverLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The mailing rows edit the same invoice record under the mailTo, mailTel,
                // mailAddress, mailZipCode and remark keys.
                onModify("联系人", !TextUtils.isEmpty(mReceiverTv.getText().toString()) ? mReceiverTv
                                              .getText().toString() : "", RECEIVER, "mailTo");
            }
        });

        // 收件人电话
        mReceiverPhoneLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onModify("联系人电话",
                         !TextUtils.isEmpty(mReceiverPhoneTv.getText().toString()) ? mReceiverPhoneTv
                             .getText().toString() : "", RECEIVERPHONE, "mailTel");
            }
        });

        // 收件人地址
        mReceiverAddressLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onModify("联系人地址", !TextUtils.isEmpty(mReceiverAddressTv.getText().toString())
                             ? mReceiverAddressTv.getText().toString() : "", RECEIVERADDRESS,
                         "mailAddress");
            }
        });

        // 邮编
        mReceiverZipcodeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onModify("邮编", !TextUtils.isEmpty(mReceiverZipcodeTv.getText().toString()) ? mReceiverZipcodeTv
                                               .getText().toString() : "", RECEIVERZIPCODE, "mailZipCode");
            }
        });

        // 备注
        mReceiverRemarkLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onModify("备注", !TextUtils.isEmpty(mReceiverRemarkTv.getText().toString()) ? mReceiverRemarkTv
                                              .getText().toString() : "", RECEIVERREMARK, "remark");
            }
        });

        // 邮寄
        mYesCb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Marks "yes" as selected and "no" as unselected at once, before any confirmation;
                // setCompoundDrawables draws nothing without bounds, so each drawable gets bounds
                // from the selected icon's minimum size.
                Drawable drawable = getResources().getDrawable(
                    R.drawable.bldz_enterprise_register_agreement_pre);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mYesCb.setCompoundDrawables(drawable, null, null, null);
                Drawable nodrawable = getResources().getDrawable(
                    R.drawable.bldz_enterprise_register_agreement_nor);
                nodrawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mNoCb.setCompoundDrawables(nodrawable, null, null, null);

                // 如果原来是指定接收，换成邮寄
                if (list.mailFlag != null && !list.mailFlag.equals("1")) {
                    onShowMailFlag("1", "设置消邮寄需要填写邮寄资料，确定要设置吗？");
                }
            }
        });

        mNoCb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Drawable drawable = getResources().getDrawable(
                    R.drawable.bldz_enterprise_register_agreement_pre);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mNoCb.setCompoundDrawables(drawable, null, null, null);
                Drawable yesdrawable = getResources().getDrawable(
                    R.drawable.bldz_enterprise_register_agreement_nor);
                yesdrawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mYesCb.setCompoundDrawables(yesdrawable, null, null, null);

                // 如果原来是邮寄，换成指定接收
                if (list.mailFlag != null && !list.mailFlag.equals("0")) {
                    onShowMailFlag("0", "取消邮寄将不保存您的邮寄信息，确定要取消吗？");
                }
            }
        });
    }

    /**
     * 设置页面跳转
     *
     * @param type        标题参数
     * @param content     原标题
     * @param requestCode 请求码
     * @param key         请求参数
     */
    private void onModify(String type, String content, int requestCode, String key) {
        // Builds the edit-screen intent from the title, the current value, the modify-invoice URL
        // and the field key, and names this record through the extras "extraKey" = "id" and
        // "extraValue" = its id.
        Intent intent = new Intent(BLDZMyInvoiceUpActivity.this, BLDZModifyActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("content", content);
        intent.putExtra("url", BLDZConfigUtil.getInst().getModifyInvoiceUrl());
        intent.putExtra("key", key);
        intent.putExtra("extraKey", "id");
        intent.putExtra("extraValue", list.id);
        // 需要增加特殊验证的参数
        switch (requestCode) {
            case TEL:
                // 电话号码
                intent.putExtra("ruleType", 100);
                break;
            case RECEIVERPHONE:
                // 电话号码
                intent.putExtra("ruleType", 100);
                break;
            case RECEIVERZIPCODE:
                // 邮编
                intent.putExtra("ruleType", 101);
                break;
            default:
                break;
        }
        // The request code comes back unchanged in onActivityResult, and that is how the returned
        // text reaches the right field.
        startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转到地区选择页面
     */
    private void onAreaSelect() {
        // The picker's result returns under MODIFY_AREA_KEY with province, city and county extras,
        // and onAreaSelectResult handles it.
        Intent intent = new Intent(this, BLDZProvinceSelectActivity.class);
        startActivityForResult(intent, MODIFY_AREA_KEY);
    }

    /**
     * 设置所在地区返回值
     */
    private void onAreaSelectResult(Intent data, final TextView tv, final int requestCode) {

        // 这里需要将地址发送到后台
        mProvince = data.getStringExtra("province");
        mCity = data.getStringExtra("city");
        mCounty = data.getStringExtra("county");

        // The payload carries the record id plus the three area parts. The extra argument
        // "invoiceArea" reaches success() as args[0], where any key other than "mailFlag" counts
        // as an area update. Nothing on screen or in the record changes until that callback
        // reports success.
        try {
            // 请求参数
            JSONObject jsonObject = new JSONObject();
            // 编码
            jsonObject.put("id", list.id);
            // 区
            jsonObject.put("invoiceArea", mCounty);
            // 市
            jsonObject.put("invoiceCity", mCity);
            // 省
            jsonObject.put("invoiceProvince", mProvince);

            // This progress dialog is closed again by the network callbacks, success() or fail().
            DialogUtil.getInstance().showProgressDialog(BLDZMyInvoiceUpActivity.this);
            NetWork.getInstance().sendRequest(
                new BLDZModifyRequest(jsonObject, BLDZConfigUtil.getInst()
                    .getModifyInvoiceUrl()), this, "invoiceArea");
        } catch (Exception e) {
            // Errors building or sending the request are only printed; the record and the address
            // label stay unchanged.
            e.printStackTrace();
        }

    }

    private void InitData() {
        title.setText(getResources().getString(R.string.bldz_myinovice));
        left.setVisibility(View.VISIBLE);
        right.setText(getResources().getString(R.string.bldz_delivery_address_baocun));
        right.setVisibility(View.INVISIBLE);
        // The caller must supply the record as a Serializable "listItem" extra, because every line
        // below dereferences it.
        list = (BLDZMyInoviceItem) getIntent().getSerializableExtra("listItem");
        // Falls back to -1 when the caller passed no position; onSetResult hands the value back
        // unchanged.
        mPosition = getIntent().getIntExtra("position", -1);

        usertitle.setText(list.invoiceHead);
        suihao.setText(list.invoiceTaxpayerNo);
        // The area label is filled only when all three parts are non-null, and they are joined
        // with no separator: province "P", city "C" and area "A" give "PCA". In any other case the
        // label keeps its layout text.
        if (!(list.invoiceProvince == null || list.invoiceCity == null || list.invoiceArea == null)) {
            address.setText(list.invoiceProvince + list.invoiceCity + list.invoiceArea);
        }

        mDetailAddressTv.setText(TextUtils.isEmpty(list.invoiceAddress) ? "" : list.invoiceAddress);

        tel.setText(list.invoiceTle);
        openbank.setText(list.invoiceBank);
        bankno.setText(list.invoiceBankNo);

        // 收件人
        mReceiverTv.setText(TextUtils.isEmpty(list.mailTo) ? "" : list.mailTo);

        // 收件人电话
        mReceiverPhoneTv.setText(TextUtils.isEmpty(list.mailTel) ? "" : list.mailTel);

        // 收件人地址
        mReceiverAddressTv.setText(TextUtils.isEmpty(list.mailAddress) ? "" : list.mailAddress);

        // 邮编
        mReceiverZipcodeTv.setText(TextUtils.isEmpty(list.mailZipCode) ? "" : list.mailZipCode);

        // 备注
        mReceiverRemarkTv.setText(TextUtils.isEmpty(list.remark) ? "" : list.remark);

        // 邮寄标记
        boolean mail = !TextUtils.equals("0", list.mailFlag);
        // TextUtils.equals treats null as different from "0", so only an explicit "0" hides the
        // mailing section and selects "no"; null or "1" both show it and select "yes".
        mMailPostLayout.setVisibility(mail ? View.VISIBLE : View.GONE);
        Drawable pre = getResources().getDrawable(R.drawable.bldz_enterprise_register_agreement_pre);
        pre.setBounds(0, 0, pre.getMinimumWidth(), pre.getMinimumHeight());
        Drawable nor = getResources().getDrawable(R.drawable.bldz_enterprise_register_agreement_nor);
        // Both icons take their bounds from the selected drawable's minimum size, so the two
        // options are drawn at the same size.
        nor.setBounds(0, 0, pre.getMinimumWidth(), pre.getMinimumHeight());
        mYesCb.setCompoundDrawables(mail ? pre : nor, null, null, null);
        mNoCb.setCompoundDrawables(mail ? nor : pre, null, null, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK leaves the record untouched, and a cancelled area pick
        // sends no request.
        if (resultCode == RESULT_OK) {
            // For the area picker this extra is not used; onAreaSelectResult reads province, city
            // and county instead.
            String content = data.getStringExtra("content");
            switch (requestCode) {
                // The literals 0, 1, 3, 4 and 5 equal USERNAME, SUOZAI, TEL, TELUSER and ISZHICHI,
                // so changing any of those constants also means changing these cases.
                case 0:
                    list.invoiceHead = content;
                    usertitle.setText(content);
                    break;
                case 1:
                    list.invoiceTaxpayerNo = content;
                    suihao.setText(content);
                    break;
                case 3:
                    list.invoiceTle = content;
                    tel.setText(content);
                    break;
                case 4:
                    list.invoiceBank = content;
                    openbank.setText(content);
                    break;
                case 5:
                    list.invoiceBankNo = content;
                    bankno.setText(content);
                    break;

                // Each case copies the returned text into the record and its label, so the record
                // handed back in onSetResult includes the edit.
                case DETAILADDRESS:
                    list.invoiceAddress = content;
                    mDetailAddressTv.setText(content);
                    break;

                case RECEIVER:
                    list.mailTo = content;
                    mReceiverTv.setText(content);
                    break;
                case RECEIVERPHONE:
                    list.mailTel = content;
                    mReceiverPhoneTv.setText(content);
                    break;

                case RECEIVERADDRESS:
                    list.mailAddress = content;
                    mReceiverAddressTv.setText(content);
                    break;

                case RECEIVERZIPCODE:
                    list.mailZipCode = content;
                    mReceiverZipcodeTv.setText(content);
                    break;
                case RECEIVERREMARK:
                    list.remark = content;
                    mReceiverRemarkTv.setText(content);
                    break;
                case MODIFY_AREA_KEY:
                    // Unlike the other cases, this one does not set the label here; the address
                    // changes only when the server confirms in success().
                    onAreaSelectResult(data, address, requestCode);
                    break;
            }
        }
    }

    @Override
    public void success(final String responseString, final Response response, final Object... args) {
        // The whole callback body runs through runOnUiThread, so views and the record are changed
        // only on the main thread.
        BLDZMyInvoiceUpActivity.this.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        // Every non-empty response goes to ToastUtil before its success flag is
                        // checked.
                        ToastUtil.onHandResponseInfo(BLDZMyInvoiceUpActivity.this, responseString);
                        DialogUtil.getInstance().cancelProgressDialog();
                        if (response != null && response.request() != null) {
                            Request request = response.request();

                            // The string of the request tag decides the handling; only
                            // "BLDZModifyRequest" responses are parsed, and any other tag does
                            // nothing further.
                            switch (request.tag().toString()) {

                                case "BLDZModifyRequest":
                                    BLDZModifyResponse modifyResponse = new Gson().fromJson(
                                        responseString, BLDZModifyResponse.class);
                                    String message = modifyResponse.message;
                                    boolean success = modifyResponse.success;
                                    // Changes are applied only when the parsed response reports
                                    // success; a false flag leaves the labels, the section and the
                                    // record as they were.
                                    if (success) {
                                        if (args != null) {
                                            if (args.length > 0) {
                                                // args[0] is the tag given to sendRequest:
                                                // "mailFlag" from onModifyFlag, which also passes
                                                // the new flag as args[1], or "invoiceArea" from
                                                // onAreaSelectResult.
                                                String key = args[0].toString();

                                                if ("mailFlag".equals(key)) {
                                                    String flag = args[1].toString();
                                                    // Flag "0" hides the mailing section and "1" shows
                                                    // it. Storing the flag in the record lets later
                                                    // yes/no clicks compare against the confirmed value.
                                                    if (TextUtils.equals("0", flag)) {
                                                        mMailPostLayout.setVisibility(View.GONE);
                                                    }else{
                                                        mMailPostLayout.setVisibility(View.VISIBLE);
                                                    }

                                                    // 设置标记
                                                    list.mailFlag = flag;

                                                } else {
                                                    // 接口回调时已经获得省市区的值
                                                    address.setText(mProvince + mCity + mCounty);
                                                    // The values saved by onAreaSelectResult become the
                                                    // record's area, matching the label just set, and go
                                                    // back to the caller with the record.
                                                    list.invoiceProvince = mProvince;
                                                    list.invoiceCity = mCity;
                                                    list.invoiceArea = mCounty;
                                                }
                                            }
                                        }
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        // Parse errors are only printed, and the record keeps its previous values.
                        e.printStackTrace();
                    }
                } else {
                    // An empty body still closes the progress dialog but changes nothing.
                    DialogUtil.getInstance().cancelProgressDialog();
                }
            }
        });
    }

    @Override
    public void fail(int code, final String message, Object... args) {
        BLDZMyInvoiceUpActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On failure only the progress dialog is closed; the record and the mailing
                // section stay as they were.
                DialogUtil.getInstance().cancelProgressDialog();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour, so super is not called; onSetResult does the
        // finishing.
        onSetResult();
    }

    private void onSetResult() {
        // The result is always RESULT_OK, even when nothing was edited, and it carries the whole
        // record plus the position it was opened with.
        Intent intent = new Intent();
        intent.putExtra("listItem", list);
        intent.putExtra("position", mPosition);
        setResult(RESULT_OK, intent);

        finish();
    }

    /**
     * 是否设置为邮寄发票的提醒
     *
     * @param flag 不同操作
     */
    private void onShowMailFlag(final String flag, final String message) {
        // Shows a confirmation; only the positive button sends the flag change, and the negative
        // one just dismisses.
        CustomDialog.Builder builder = new CustomDialog.Builder(BLDZMyInvoiceUpActivity.this);
        builder.setTitle("温馨提示");
        builder.setMessage(message);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                onModifyFlag(flag);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 修改邮寄标记
     *
     * @param flag 标记
     */
    private void onModifyFlag(String flag) {

        // The payload holds only the record id and the new flag. The arguments "mailFlag" and the
        // flag come back to success() as args[0] and args[1], which update the section and the
        // record there.
        try {
            // 请求参数
            JSONObject jsonObject = new JSONObject();
            // 编码
            jsonObject.put("id", list.id);
            // 邮寄标记
            jsonObject.put("mailFlag", flag);

            // The progress dialog stays up until success() or fail() closes it.
            DialogUtil.getInstance().showProgressDialog(BLDZMyInvoiceUpActivity.this);
            NetWork.getInstance().sendRequest(
                new BLDZModifyRequest(jsonObject, BLDZConfigUtil.getInst()
                    .getModifyInvoiceUrl()), this, "mailFlag", flag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
