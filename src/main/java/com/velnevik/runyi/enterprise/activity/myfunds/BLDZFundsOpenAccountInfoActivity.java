/*
 * Collects a company's account-opening details on one form: company name, ID type and number,
 * registered address, account number, bank, an optional province, city and branch, postal address,
 * postcode and an agreement checkbox. On start it requests the bank and province lists. When that
 * succeeds, a Handler message wires the picker icons, which open child screens with
 * startActivityForResult and hand Serializable beans back through onActivityResult. The submit
 * button checks the fields, then builds a submit request from the EditTexts and those beans; a
 * successful reply opens the verification screen. Both replies arrive through the NetWorkCallback
 * methods, which switch to the UI thread, parse JSON with Gson and dispatch on the request tag.
 */
package com.velnevik.runyi.enterprise.activity.myfunds;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.SingleSelectionOptionsPickerView;
import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZAccountBankAndProvinceBean;
import com.velnevik.bean.BLDZAccountBranchBean;
import com.velnevik.bean.BLDZAccountCityBean;
import com.velnevik.bean.BLDZAccountInfoSubmitBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZAccountBankAndProvinceRequest;
import com.velnevik.request.BLDZAccountInfoSubmitRequest;
import com.velnevik.response.BLDZAccountBankAndProvinceResponse;
import com.velnevik.response.BLDZAccountInfoSubmitResponse;

import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 开户填写基本信息
 */
public class BLDZFundsOpenAccountInfoActivity extends BaseActivity implements NetWorkCallback {

    /**
     * Each request code links a picker launched from mHandler's listeners to its branch in
     * onActivityResult, so the four values must stay distinct.
     */
    private static final int BANK_REQUEST_CODE = 101;
    private static final int BRANCH_REQUEST_CODE = 102;
    private static final int PROVINCE_REQUEST_CODE = 103;
    private static final int CITY_REQUEST_CODE = 104;
    private TextView header_bar_tv_title;
    private TextView header_bar_tv_back;
    private TextView tv_funds_openaccount_companyname;
    private EditText et_funds_openaccount_companyname;
    private TextView tv_funds_openaccount_idcard;
    private TextView tv_funds_openaccount_idcard_type;
    private ImageView iv_select_idcard;
    private TextView tv_funds_openaccount_idcard_no;
    private EditText et_funds_openaccount_idcard_no;
    private TextView tv_funds_openaccount_register_address;
    private EditText et_funds_openaccount_register_address;
    private TextView tv_funds_openaccount_bankno;
    private EditText et_funds_openaccount_bankno;
    private TextView tv_funds_openaccount_bank;
    private TextView tv_funds_openaccount_bank_info;
    private ImageView iv_select_bank;
    private TextView tv_funds_openaccount_province;
    private ImageView iv_select_province;
    private TextView tv_funds_openaccount_city;
    private ImageView iv_select_city;
    /**
     * The visibility of this row is the flag the whole screen reads: while it is VISIBLE,
     * province, city and branch are required, the city and branch pickers respond, and the long
     * submit form is used.
     */
    private LinearLayout lv_select_province_and_city;
    private TextView tv_funds_openaccount_branch;
    private TextView tv_funds_openaccount_branch_info;
    private ImageView iv_select_branch;
    private TextView tv_funds_openaccount_post_address;
    private EditText et_funds_openaccount_post_address;
    private TextView tv_funds_openaccount_postno;
    private EditText et_funds_openaccount_postno;
    private CheckBox cb_funds_openaccount_agree;
    private TextView tv_funds_openaccount_agree;
    private Button btn_funds_openaccount_info_submit;
    private TextView tv_funds_openaccount_address;

    /**用户输入的真实联系人姓名*/
    private String mContactName;
    /**
     * 用户输入手机号码
     */
    private String mMobile;
    /**
     * 银行及省份信息
     */
    private BLDZAccountBankAndProvinceBean bankAndProvinceBean;
    private BLDZAccountInfoSubmitBean mInfoSubmitBean;
    /**
     * Set only from the bank picker's result. Its bankCode goes into every submit and its
     * bankclsCode goes to the branch picker. Picking a new bank resets mBranchInfo.
     */
    private BLDZAccountBankAndProvinceBean.PubSbank mBankInfo;
    private BLDZAccountBranchBean mBranchInfo;
    /**
     * Null until a province is picked. Its node code drives the city picker, and replacing it
     * clears mCityInfo and mBranchInfo.
     */
    private BLDZAccountBankAndProvinceBean.PubNode mProvinceInfo;
    private BLDZAccountCityBean mCityInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before the other two calls, because both of them dereference the view
        // fields it fills.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_funds_open_account_info);
        initView();
        onSetRequiredInput();
        initData();
    }

    private void initView() {
        // Each cast must match the widget type in the layout, or startup throws
        // ClassCastException.
        header_bar_tv_title = (TextView) findViewById(R.id.header_bar_tv_title);
        header_bar_tv_back = (TextView) findViewById(R.id.header_bar_tv_back);
        // Shown so that the back handler wired in initData can be tapped.
        header_bar_tv_back.setVisibility(View.VISIBLE);
        tv_funds_openaccount_companyname = (TextView) findViewById(R.id.tv_funds_openaccount_companyname);
        et_funds_openaccount_companyname = (EditText) findViewById(R.id.et_funds_openaccount_companyname);
        tv_funds_openaccount_idcard = (TextView) findViewById(R.id.tv_funds_openaccount_idcard);
        tv_funds_openaccount_idcard_type = (TextView) findViewById(R.id.tv_funds_openaccount_idcard_type);
        iv_select_idcard = (ImageView) findViewById(R.id.iv_select_idcard);
        tv_funds_openaccount_idcard_no = (TextView) findViewById(R.id.tv_funds_openaccount_idcard_no);
        et_funds_openaccount_idcard_no = (EditText) findViewById(R.id.et_funds_openaccount_idcard_no);
        tv_funds_openaccount_register_address = (TextView) findViewById(R.id.tv_funds_openaccount_register_address);
        et_funds_openaccount_register_address = (EditText) findViewById(R.id.et_funds_openaccount_register_address);
        tv_funds_openaccount_bankno = (TextView) findViewById(R.id.tv_funds_openaccount_bankno);
        et_funds_openaccount_bankno = (EditText) findViewById(R.id.et_funds_openaccount_bankno);
        tv_funds_openaccount_bank = (TextView) findViewById(R.id.tv_funds_openaccount_bank);
        tv_funds_openaccount_bank_info = (TextView) findViewById(R.id.tv_funds_openaccount_bank_info);
        iv_select_bank = (ImageView) findViewById(R.id.iv_select_bank);
        tv_funds_openaccount_address = (TextView) findViewById(R.id.tv_funds_openaccount_address);
        tv_funds_openaccount_province = (TextView) findViewById(R.id.tv_funds_openaccount_province);
        iv_select_province = (ImageView) findViewById(R.id.iv_select_province);
        lv_select_province_and_city = (LinearLayout) findViewById(R.id.lv_select_province_and_city);
        tv_funds_openaccount_city = (TextView) findViewById(R.id.tv_funds_openaccount_city);
        iv_select_city = (ImageView) findViewById(R.id.iv_select_city);
        tv_funds_openaccount_branch = (TextView) findViewById(R.id.tv_funds_openaccount_branch);
        tv_funds_openaccount_branch_info = (TextView) findViewById(R.id.tv_funds_openaccount_branch_info);
        iv_select_branch = (ImageView) findViewById(R.id.iv_select_branch);
        tv_funds_openaccount_post_address = (TextView) findViewById(R.id.tv_funds_openaccount_post_address);
        et_funds_openaccount_post_address = (EditText) findViewById(R.id.et_funds_openaccount_post_address);
        tv_funds_openaccount_postno = (TextView) findViewById(R.id.tv_funds_openaccount_postno);
        et_funds_openaccount_postno = (EditText) findViewById(R.id.et_funds_openaccount_postno);
        cb_funds_openaccount_agree = (CheckBox) findViewById(R.id.cb_funds_openaccount_agree);
        tv_funds_openaccount_agree = (TextView) findViewById(R.id.tv_funds_openaccount_agree);
        btn_funds_openaccount_info_submit = (Button) findViewById(R.id.btn_funds_openaccount_info_submit);
    }

    /**
     * Sets up the title bar, reads the contact name and mobile from the intent, wires the ID-type
     * picker and the submit button, and starts the bank/province request. The bank, province, city
     * and branch icons stay inert until that request succeeds and mHandler receives message 1. If
     * it fails, the bank and province icons resend it when tapped.
     */
    private void initData() {
        //1.设置标题
        header_bar_tv_title.setText(getString(R.string.bldz_openaccount_info_title));
        //2.返回到上一个页面
        header_bar_tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //获取用户输入的真实联系人姓名
        mContactName = getIntent().getStringExtra("contactName");
        //获取用户输入手机号码
        mMobile = getIntent().getStringExtra("mobile");
        //3.证件类型
        iv_select_idcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These exact labels are compared again at submit time to choose the ID type code,
                // so a label changed here must also be changed there.
                ArrayList<String> idTypes = new ArrayList<>();
                idTypes.add("组织机构代码");
                idTypes.add("社会信用代码证");
                onSingleSelect(idTypes);
            }
        });
        //请求银行、省份信息
        NetWork.getInstance().sendRequest(new BLDZAccountBankAndProvinceRequest(),BLDZFundsOpenAccountInfoActivity.this);

        //提交开户信息
        btn_funds_openaccount_info_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in on-screen order and stop at the first empty field, showing
                // that field's hint, so each tap shows at most one toast and sends nothing until
                // every check passes.
                if (TextUtils.isEmpty(et_funds_openaccount_companyname.getText().toString())) {
                    ToastUtil.showToast(BLDZFundsOpenAccountInfoActivity.this, getString(R.string.bldz_openaccount_info_company_hint));
                } else if (TextUtils.isEmpty(tv_funds_openaccount_idcard_type.getText().toString())) {
                    ToastUtil.showToast(BLDZFundsOpenAccountInfoActivity.this, getString(R.string.bldz_openaccount_info_idcard_type_hint));
                } else if (TextUtils.isEmpty(et_funds_openaccount_idcard_no.getText().toString())) {
                    ToastUtil.showToast(BLDZFundsOpenAccountInfoActivity.this, getString(R.string.bldz_openaccount_info_idcard_no_hint));
                } else if (TextUtils.isEmpty(et_funds_openaccount_register_address.getText().toString())) {
                    ToastUtil.showToast(BLDZFundsOpenAccountInfoActivity.this, getString(R.string.bldz_openaccount_info_company_address_hint));
                } else if (TextUtils.isEmpty(et_funds_openaccount_bankno.getText().toString())) {
                    ToastUtil.showToast(BLDZFundsOpenAccountInfoActivity.this, getString(R.string.bldz_openaccount_info_bankno_hint));
                } else if (TextUtils.isEmpty(tv_funds_openaccount_bank_info.getText().toString())) {
                    ToastUtil.showToast(BLDZFundsOpenAccountInfoActivity.this, getString(R.string.bldz_openaccount_info_bank_hint));
                } else {
                    // Province, city and branch are checked only while their row is visible.
                    // onActivityResult shows the row after a bank whose short name lacks the
                    // literal tested below, and hides it otherwise.
                    if (lv_select_province_and_city.getVisibility() == View.VISIBLE) {
                        if (TextUtils.isEmpty(tv_funds_openaccount_province.getText().toString())) {
                            ToastUtil.showToast(BLDZFundsOpenAccountInfoActivity.this, getString(R.string.bldz_openaccount_info_bank_address_province));
                            // Each return ends the click without sending anything and skips the
                            // postal and agreement checks below.
                            return;
                        }
                        if (TextUtils.isEmpty(tv_funds_openaccount_city.getText().toString())) {
                            ToastUtil.showToast(BLDZFundsOpenAccountInfoActivity.this, getString(R.string.bldz_openaccount_info_bank_address_city));
                            return;
                        }
                        if (TextUtils.isEmpty(tv_funds_openaccount_branch_info.getText().toString())) {
                            ToastUtil.showToast(BLDZFundsOpenAccountInfoActivity.this, getString(R.string.bldz_openaccount_info_branch_hint));
                            return;
                        }
                    }
                    // After the optional block, postal address, postcode and the agreement
                    // checkbox follow the same first-failure chain.
                    if (TextUtils.isEmpty(et_funds_openaccount_post_address.getText().toString())) {
                        ToastUtil.showToast(BLDZFundsOpenAccountInfoActivity.this, getString(R.string.bldz_openaccount_info_post_address_hint));
                    } else if (TextUtils.isEmpty(et_funds_openaccount_postno.getText().toString())) {
                        ToastUtil.showToast(BLDZFundsOpenAccountInfoActivity.this, getString(R.string.bldz_openaccount_info_postno_hint));
                    } else if (!cb_funds_openaccount_agree.isChecked()) {
                        ToastUtil.showToast(BLDZFundsOpenAccountInfoActivity.this, "请阅读并同意华锦协议!");
                    } else {
                        // Turns the displayed label into the code sent to the server. For example,
                        // "组织机构代码" gives "52" and "社会信用代码证" gives "73". Any other text leaves the
                        // empty string.
                        String idCardType = "";
                        if ("组织机构代码".equals(tv_funds_openaccount_idcard_type.getText().toString())) {
                            idCardType = "52";
                        } else if ("社会信用代码证".equals(tv_funds_openaccount_idcard_type.getText().toString())) {
                            idCardType = "73";
                        }
                        //提交开户信息
                        if (tv_funds_openaccount_bank_info.getText().toString().contains("平安银行")) {
                            NetWork.getInstance().sendRequest(new BLDZAccountInfoSubmitRequest(et_funds_openaccount_companyname.getText().toString()
                                    , idCardType, et_funds_openaccount_idcard_no.getText().toString()
                                    , et_funds_openaccount_register_address.getText().toString(), et_funds_openaccount_bankno.getText().toString()
                                    , tv_funds_openaccount_bank_info.getText().toString(), mBankInfo.bankCode
                                    , et_funds_openaccount_post_address.getText().toString()
                                    , et_funds_openaccount_postno.getText().toString()
                                    , mContactName, mMobile), BLDZFundsOpenAccountInfoActivity.this);
                        } else {
                            NetWork.getInstance().sendRequest(new BLDZAccountInfoSubmitRequest(et_funds_openaccount_companyname.getText().toString()
                                    , idCardType, et_funds_openaccount_idcard_no.getText().toString()
                                    , et_funds_openaccount_register_address.getText().toString(), et_funds_openaccount_bankno.getText().toString()
                                    , tv_funds_openaccount_bank_info.getText().toString(), mBankInfo.bankCode
                                    , et_funds_openaccount_post_address.getText().toString()
                                    , et_funds_openaccount_postno.getText().toString()
                                    , mContactName, mMobile
                                    , mBranchInfo.bankno, tv_funds_openaccount_branch_info.getText().toString(), mProvinceInfo.nodeNodecode
                                    , mProvinceInfo.nodeNodename, mCityInfo.cityAreacode, mCityInfo.cityAreaname), BLDZFundsOpenAccountInfoActivity.this);
                        }

                    }
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with no Intent is ignored, and resultCode is never checked, so the request code
        // alone decides which extra is read.
        if (data != null) {
            if (requestCode == BANK_REQUEST_CODE) {
                mBankInfo = (BLDZAccountBankAndProvinceBean.PubSbank) data.getSerializableExtra("bankInfo");
                tv_funds_openaccount_bank_info.setText(mBankInfo.bankShortName);
                // The branch list depends on the bank's class code, so any earlier branch choice
                // is dropped together with its label.
                mBranchInfo = null;
                tv_funds_openaccount_branch_info.setText("");
                // For example, if the short name contains the literal, the row is hidden, submit
                // skips the province, city and branch checks, and the short request is sent. Any
                // other bank shows the row.
                if (!mBankInfo.bankShortName.contains("平安银行")) {
                    lv_select_province_and_city.setVisibility(View.VISIBLE);
                } else {
                    lv_select_province_and_city.setVisibility(View.GONE);
                }

            } else if (requestCode == BRANCH_REQUEST_CODE) {
                // Picking a new bank clears the branch, and a new province clears the city and
                // branch. Each other result only overwrites its own bean and label.
                mBranchInfo = (BLDZAccountBranchBean) data.getSerializableExtra("branchInfo");
                tv_funds_openaccount_branch_info.setText(mBranchInfo.bankname);
            } else if (requestCode == PROVINCE_REQUEST_CODE) {
                // The city list is loaded from this province's node code and branches from the
                // chosen city, so a new province clears both the city and the branch.
                mProvinceInfo = (BLDZAccountBankAndProvinceBean.PubNode) data.getSerializableExtra("provinceInfo");
                tv_funds_openaccount_province.setText(mProvinceInfo.nodeNodename);
                mCityInfo = null;
                tv_funds_openaccount_city.setText("");
                mBranchInfo = null;
                tv_funds_openaccount_branch_info.setText("");
            } else if (requestCode == CITY_REQUEST_CODE) {
                // Replaces only the city. An earlier branch survives even if it was picked under a
                // different city.
                mCityInfo = (BLDZAccountCityBean) data.getSerializableExtra("cityInfo");
                tv_funds_openaccount_city.setText(mCityInfo.cityAreaname);
            }
        }
    }

    /**
     * 设置必填项：加红*
     */
    private void onSetRequiredInput() {
        // Each label gets a red asterisk before the grey text of its string resource. This is only
        // visual, because the real required checks live in the submit listener. The branch and
        // bank-address labels carry the asterisk even though those fields are checked only while
        // their row is visible.
        tv_funds_openaccount_companyname.setText(Html.fromHtml("<font color='#ff0000'>*</font>" +
                "<font color='#343434'>" + " " + getResources().getString(R.string.bldz_openaccount_info_company) + "</font>"));
        tv_funds_openaccount_idcard.setText(Html.fromHtml("<font color='#ff0000'>*</font>" +
                "<font color='#343434'>" + " " + getResources().getString(R.string.bldz_openaccount_info_idcard_type) + "</font>"));
        tv_funds_openaccount_idcard_no.setText(Html.fromHtml("<font color='#ff0000'>*</font>" +
                "<font color='#343434'>" + " " + getResources().getString(R.string.bldz_openaccount_info_idcard_no) + "</font>"));
        tv_funds_openaccount_register_address.setText(Html.fromHtml("<font color='#ff0000'>*</font>" +
                "<font color='#343434'>" + " " + getResources().getString(R.string.bldz_openaccount_info_company_address) + "</font>"));
        tv_funds_openaccount_bankno.setText(Html.fromHtml("<font color='#ff0000'>*</font>" +
                "<font color='#343434'>" + " " + getResources().getString(R.string.bldz_openaccount_info_bankno) + "</font>"));
        tv_funds_openaccount_bank.setText(Html.fromHtml("<font color='#ff0000'>*</font>" +
                "<font color='#343434'>" + " " + getResources().getString(R.string.bldz_openaccount_info_bank) + "</font>"));
        tv_funds_openaccount_branch.setText(Html.fromHtml("<font color='#ff0000'>*</font>" +
                "<font color='#343434'>" + " " + getResources().getString(R.string.bldz_openaccount_info_branch) + "</font>"));
        tv_funds_openaccount_address.setText(Html.fromHtml("<font color='#ff0000'>*</font>" +
                "<font color='#343434'>" + " " + getResources().getString(R.string.bldz_openaccount_info_bank_address) + "</font>"));
        tv_funds_openaccount_post_address.setText(Html.fromHtml("<font color='#ff0000'>*</font>" +
                "<font color='#343434'>" + " " + getResources().getString(R.string.bldz_openaccount_info_post_address) + "</font>"));
        tv_funds_openaccount_postno.setText(Html.fromHtml("<font color='#ff0000'>*</font>" +
                "<font color='#343434'>" + " " + getResources().getString(R.string.bldz_openaccount_info_postno) + "</font>"));

    }

    /**
     * 证件类型
     */
    private void onSingleSelect(final ArrayList<String> list) {
        // A null or empty list opens no picker.
        if (list == null || list.size() == 0) {
            return;
        }
        // A new picker is built on every tap, with no wrap-around and dismissable by tapping
        // outside. Only the label changes; no field stores the choice.
        SingleSelectionOptionsPickerView single = new SingleSelectionOptionsPickerView<String>(this);
        single.setPicker(list);
        single.setCyclic(false);

        single.setOnoptionsSelectListener(new SingleSelectionOptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options) {
                // options is an index into the same list passed to setPicker, so the label shows
                // the chosen string itself.
                tv_funds_openaccount_idcard_type.setText(list.get(options));
            }
        });
        single.setCancelable(true);
        single.show();
    }


    /**
     * Created when the field is initialized, with the no-argument constructor, so it uses the
     * Looper of the thread that builds the activity. Message 1 means the lists are loaded and
     * message 2 means the submit succeeded.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Setting these listeners replaces any retry listener that fail put on the bank
                // and province icons. From then on those icons open pickers instead of
                // re-requesting.
                iv_select_bank.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(BLDZFundsOpenAccountInfoActivity.this, BLDZOpenAccountBankActivity.class);
                        // The whole fetched bean goes to the picker as an extra, so the bank and
                        // province screens receive the lists loaded here.
                        intent.putExtra("bankAndProvinceBean", bankAndProvinceBean);
                        startActivityForResult(intent, BANK_REQUEST_CODE);
                    }
                });
                iv_select_province.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(BLDZFundsOpenAccountInfoActivity.this, BLDZOpenAccountProvinceActivity.class);
                        intent.putExtra("bankAndProvinceBean", bankAndProvinceBean);
                        startActivityForResult(intent, PROVINCE_REQUEST_CODE);
                    }
                });
                iv_select_city.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // While the row is hidden the tap does nothing. Otherwise a province must
                        // already be picked, because its node code is the city screen's input.
                        if (lv_select_province_and_city.getVisibility() == View.VISIBLE) {
                            if (TextUtils.isEmpty(tv_funds_openaccount_province.getText().toString())) {
                                ToastUtil.showToast(BLDZFundsOpenAccountInfoActivity.this, "请选择省份");
                            } else {
                                Intent intent = new Intent(BLDZFundsOpenAccountInfoActivity.this, BLDZOpenAccountCityActivity.class);
                                intent.putExtra("nodeCode", mProvinceInfo.nodeNodecode);
                                startActivityForResult(intent, CITY_REQUEST_CODE);
                            }
                        }
                    }
                });
                iv_select_branch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A bank is required first. With the row hidden the tap does nothing. With
                        // it shown, a city is needed, because the picker receives the bank class
                        // code and the city's area code.
                        if (TextUtils.isEmpty(tv_funds_openaccount_bank_info.getText().toString())) {
                            ToastUtil.showToast(BLDZFundsOpenAccountInfoActivity.this, "请选择开户行");
                        } else if (lv_select_province_and_city.getVisibility() == View.VISIBLE) {
                            if (TextUtils.isEmpty(tv_funds_openaccount_city.getText().toString())) {
                                ToastUtil.showToast(BLDZFundsOpenAccountInfoActivity.this, "请选择城市");
                            } else {
                                Intent intent = new Intent(BLDZFundsOpenAccountInfoActivity.this, BLDZOpenAccountBranchActivity.class);
                                intent.putExtra("bankclscode", mBankInfo.bankclsCode);
                                intent.putExtra("citycode", mCityInfo.cityOraareacode);
                                startActivityForResult(intent, BRANCH_REQUEST_CODE);
                            }
                        }
                    }
                });
            } else if (msg.what == 2) {
                // The verification screen is started without finish(), so this form stays on the
                // back stack.
                Intent intent = new Intent(BLDZFundsOpenAccountInfoActivity.this, BLDZOpenAccountVerificationActivity.class);
                startActivity(intent);
            }
        }
    };

    @Override
    public void success(final String responseString, final Response response, Object... args) {
        // Everything is posted with runOnUiThread, so views and fields are touched on the main
        // thread whatever thread the callback came from.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        // The response info is handled before the dialog is dismissed. Any
                        // exception in this block, such as malformed JSON from Gson, is caught and
                        // printed, and no state changes.
                        ToastUtil.onHandResponseInfo(BLDZFundsOpenAccountInfoActivity.this, responseString);
                        DialogUtil.getInstance().cancelProgressDialog();
                        if (response != null && response.request() != null) {
                            Request request = response.request();
                            // Replies are routed by the string form of the OkHttp request tag. A
                            // tag matching neither name is ignored.
                            switch (request.tag().toString()) {
                                case "BLDZAccountBankAndProvinceRequest":
                                    BLDZAccountBankAndProvinceResponse infoResponse = new Gson().fromJson(responseString, BLDZAccountBankAndProvinceResponse.class);
                                    // If success is false, bankAndProvinceBean stays null and no
                                    // message is sent, so the picker icons keep whatever listeners
                                    // they had.
                                    if (infoResponse.success) {
                                        bankAndProvinceBean = infoResponse.data;
                                        Message message = new Message();
                                        message.what = 1;
                                        // The wiring goes through mHandler rather than being done
                                        // inline, so it runs in a later message-loop pass on the
                                        // handler's thread.
                                        mHandler.sendMessage(message);

                                    }
                                    break;
                                case "BLDZAccountInfoSubmitRequest":
                                    BLDZAccountInfoSubmitResponse submitResponse = new Gson().fromJson(responseString, BLDZAccountInfoSubmitResponse.class);
                                    // A successful submit stores its data and sends message 2,
                                    // which opens the verification screen.
                                    if (submitResponse.success) {
                                        mInfoSubmitBean = submitResponse.data;
                                        Message msg = new Message();
                                        msg.what = 2;
                                        mHandler.sendMessage(msg);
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
                    // An empty body only dismisses the progress dialog, with no toast and no state
                    // change.
                    DialogUtil.getInstance().cancelProgressDialog();
                }
            }
        });
    }

    @Override
    public void fail(int code, String message, Object... args) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs for either request. The retry is installed only while the lists are still
                // missing, so a failed submit after a successful load leaves the pickers
                // untouched.
                DialogUtil.getInstance().cancelProgressDialog();
                ToastUtil.showToast(BLDZFundsOpenAccountInfoActivity.this, "网络请求失败，请重试");
                if (bankAndProvinceBean == null) {
                    View.OnClickListener retry = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Resends the list request. If it succeeds, message 1 replaces this
                            // retry with the real picker listeners.
                            NetWork.getInstance().sendRequest(new BLDZAccountBankAndProvinceRequest(), BLDZFundsOpenAccountInfoActivity.this);
                        }
                    };
                    iv_select_bank.setOnClickListener(retry);
                    iv_select_province.setOnClickListener(retry);
                }
            }
        });
    }
}
