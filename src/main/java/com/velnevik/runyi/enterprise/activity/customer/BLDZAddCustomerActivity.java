/*
 * Collects a new customer's details on one screen and sends them to the server. The customer is
 * chosen on a separate screen that is started for a result, and the reply fills in the name and
 * contact fields. Grade and grade-discount choices come from one picker helper: onSingleSelect
 * shows the list, and onSelectResult uses an integer code to know which list the picked index
 * belongs to. The grade list is fetched from the server each time the grade row is tapped. Both
 * that fetch and the final save come back through success or fail, which route on the request's
 * tag.
 */
package com.velnevik.runyi.enterprise.activity.customer;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.SingleSelectionOptionsPickerView;
import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZMyCustomerGradeBean;
import com.velnevik.bean.BLDZSelectCustomerBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZMyCustomerGradeRequest;
import com.velnevik.request.BLDZSubmitCustomerRequest;
import com.velnevik.response.BLDZMyCustomerGradeResponse;
import com.velnevik.response.BLDZSimpleResponse;
import com.velnevik.util.BLDZRegularCheckUtil;

import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 添加客户
 */
public class BLDZAddCustomerActivity extends BaseActivity implements NetWorkCallback {

    /**
     * Only this code goes to startActivityForResult and comes back in onActivityResult; the next
     * three never reach Android and only tell onSelectResult which list a picker index refers to.
     */
    private static final int SELECT_CUSTOMER_INFO = 100;
    private static final int SELECT_CUSTOMER_GRADE = 101;
    private static final int SELECT_NO_CUSTOMER_GRADE = 102;
    private static final int SELECT_GRADE_PRIVILEGE = 103;
    /**
     * Header bar views: back closes the screen, the right-hand "more" text becomes the save
     * button, and title shows the screen name.
     */
    private TextView header_bar_tv_back;
    private TextView header_bar_tv_more;
    private TextView header_bar_tv_title;

    /**
     * 客户名称
     */
    private RelativeLayout rl_customer_name;
    /**
     * 客户名
     */
    private TextView tv_customer_name;
    /**
     * 客户列表
     */
    private ImageView iv_customer_name;
    /**
     * 客户联系人
     */
    private EditText et_customer_contact_name;
    /**
     * 客户电话
     */
    private EditText et_customer_contact_mobile;
    /**
     * 大客户优惠
     */
    private EditText et_major_customer_privilege;
    /**
     * 触发等级优惠
     */
    private RelativeLayout rl_grade_privilege;
    /**
     * 触发等级优惠，是或者否
     */
    private TextView tv_grade_privilege;
    /**
     * Arrow icon of the grade-discount row; it is looked up but no behaviour is attached to it
     * here.
     */
    private ImageView iv_grade_privilege;
    /**
     * 客户等级
     */
    private RelativeLayout rl_customer_grade;
    /**
     * 备注
     */
    private EditText et_remarks;
    /**
     * Shows the remarks length, counted after trimming, through a formatted string resource.
     */
    private TextView tv_remarks_number;
    /**
     * 客户等级选择
     */
    private TextView tv_customer_grade;
    /**
     * Arrow icon of the grade row; it is looked up but no behaviour is attached to it here.
     */
    private ImageView iv_customer_grade;
    /**
     * 选择的客户等级位置
     */
    private int mSelectGradePosition;

    /**
     * 选择的客户信息
     */
    private BLDZSelectCustomerBean mCustomerInfo;
    /**
     * 客户等级列表
     */
    private ArrayList<BLDZMyCustomerGradeBean> mCustomerGrade;
    /**
     * 客户等级名称列表
     */
    private ArrayList<String> mGradeNameList;
    /**
     * 客户等级ID列表
     */
    private ArrayList<String> mGradeIdList;
    /**
     * 没有客户等级
     */
    private ArrayList<String> mNoGradeList;
    /**
     * 客户等级优惠列表
     */
    private ArrayList<String> mGradePrivilegeList;

    /**
     * initView must run before initData, because initData sets listeners and text on the views
     * that initView looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_add_my_customer);

        initView();
        initData();
    }

    private void initView() {
        header_bar_tv_title = (TextView) findViewById(R.id.header_bar_tv_title);
        header_bar_tv_back = (TextView) findViewById(R.id.header_bar_tv_back);
        header_bar_tv_more = (TextView) findViewById(R.id.header_bar_tv_more);

        rl_customer_name = (RelativeLayout) findViewById(R.id.rl_customer_name);
        tv_customer_name = (TextView) findViewById(R.id.tv_customer_name);
        iv_customer_name = (ImageView) findViewById(R.id.iv_customer_name);

        et_customer_contact_name = (EditText) findViewById(R.id.et_customer_contact_name);
        et_customer_contact_mobile = (EditText) findViewById(R.id.et_customer_contact_mobile);
        et_major_customer_privilege = (EditText) findViewById(R.id.et_major_customer_privilege);

        rl_grade_privilege = (RelativeLayout) findViewById(R.id.rl_grade_privilege);
        tv_grade_privilege = (TextView) findViewById(R.id.tv_grade_privilege);
        iv_grade_privilege = (ImageView) findViewById(R.id.iv_grade_privilege);

        rl_customer_grade = (RelativeLayout) findViewById(R.id.rl_customer_grade);
        tv_customer_grade = (TextView) findViewById(R.id.tv_customer_grade);
        iv_customer_grade = (ImageView) findViewById(R.id.iv_customer_grade);

        et_remarks = (EditText) findViewById(R.id.et_remarks);
        tv_remarks_number = (TextView) findViewById(R.id.tv_remarks_number);
    }

    private void initData() {
        // Sets up the header, the list-row click handlers and the two text watchers. It also
        // builds the fixed yes/no list used by the grade-discount picker.
        header_bar_tv_title.setText(getResources().getString(R.string.bldz_add_customer_title));

        header_bar_tv_back.setVisibility(View.VISIBLE);
        header_bar_tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        header_bar_tv_more.setVisibility(View.VISIBLE);
        // The "more" slot of the shared header is reused as a save button, which runs all
        // validation and then the submit request.
        header_bar_tv_more.setText("保存");
        header_bar_tv_more.setPadding(4, 4, 4, 4);
        header_bar_tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitCustomerInfo();
            }
        });

        // Starts the counter at zero, because the remarks watcher only fires once the text
        // changes.
        tv_remarks_number.setText(getString(R.string.bldz_my_customer_remarks_number, 0));

        // Index 0 is "是" and index 1 is "否". submitCompanyInfo maps the chosen label back to "1"
        // or "0" by comparing text, not by index.
        mGradePrivilegeList = new ArrayList<>();
        mGradePrivilegeList.add(0, "是");
        mGradePrivilegeList.add(1, "否");

        rl_customer_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BLDZAddCustomerActivity.this, BLDZSelectCustomerActivity.class);
                startActivityForResult(intent, SELECT_CUSTOMER_INFO);
            }
        });

        rl_grade_privilege.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSingleSelect(mGradePrivilegeList, SELECT_GRADE_PRIVILEGE);
            }
        });

        rl_customer_grade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCustomerGrade();
            }
        });

        // Keeps the discount text to at most two decimals, a leading "0." instead of a bare ".",
        // and no leading zero before other digits.
        et_major_customer_privilege.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Truncates past two decimal places. For "12.345" the dot is at index 2, and 6 - 1
                // - 2 = 3 > 2, so the text becomes subSequence(0, 5), which is "12.34". setText
                // re-enters this watcher, but the shortened text passes every check, so the nested
                // call changes nothing.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        et_major_customer_privilege.setText(s);
                        et_major_customer_privilege.setSelection(s.length());
                    }
                }

                // A lone "." becomes "0." with the cursor after the dot at index 2. The third
                // check then sees "0" followed by "." and leaves the text alone.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    et_major_customer_privilege.setText(s);
                    et_major_customer_privilege.setSelection(2);
                }

                // For "05", the second character is not ".", so the text is cut back to "0" and
                // the cursor set to 1. "0.5" passes because its second character is the dot.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        et_major_customer_privilege.setText(s.subSequence(0, 1));
                        et_major_customer_privilege.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_remarks.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts trimmed characters, so "  ab " shows 2. Empty or null text shows 0.
                if (!TextUtils.isEmpty(s)) {
                    tv_remarks_number.setText(getString(R.string.bldz_my_customer_remarks_number, s.toString().trim().length()));
                } else {
                    tv_remarks_number.setText(getString(R.string.bldz_my_customer_remarks_number, 0));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Shows a blocking progress dialog and requests grades on every tap; the grade picker opens
     * later from success, once the reply arrives.
     */
    private void getCustomerGrade() {
        DialogUtil.getInstance().showProgressDialog(this);
        NetWork.getInstance().sendRequest(new BLDZMyCustomerGradeRequest(), this);
    }

    /**
     * Rebuilds the name and id lists together, so index i in one always matches index i in the
     * other. With no grades, a one-entry placeholder list is shown instead, and picking it sets
     * only the label.
     */
    private void setCustomerGrade(ArrayList<BLDZMyCustomerGradeBean> data) {
        mGradeNameList = new ArrayList<>();
        mGradeIdList = new ArrayList<>();
        if (data != null && data.size() > 0) {
            for (BLDZMyCustomerGradeBean gradeBean : data) {
                mGradeNameList.add(gradeBean.gradeName);
                mGradeIdList.add(gradeBean.gradeId);
            }
            // Aligns the stored position with the label already shown. If the label is absent from
            // the new list (for example still empty), indexOf gives -1 and max clamps it to 0.
            mSelectGradePosition = Math.max(0, mGradeNameList.indexOf(tv_customer_grade.getText().toString()));
            onSingleSelect(mGradeNameList, SELECT_CUSTOMER_GRADE);
        } else {
            mNoGradeList = new ArrayList<>();
            mNoGradeList.add("没有等级");
            onSingleSelect(mNoGradeList, SELECT_NO_CUSTOMER_GRADE);
        }
    }

    /**
     * The name and contact fields change only when the returned customer object is present;
     * otherwise the previous values stay.
     */
    private void setContactInfo(String customerName, BLDZSelectCustomerBean customerInfo) {
        if (customerInfo != null) {
            tv_customer_name.setText(customerName);
            et_customer_contact_name.setText(customerInfo.conName);
            et_customer_contact_mobile.setText(customerInfo.conMobile);
        }
    }

    /**
     * Checks fields in a fixed order and shows a toast for the first one that fails, sending
     * nothing. The contact name and phone must match the patterns in BLDZRegularCheckUtil.
     */
    private void submitCustomerInfo() {
        if (TextUtils.isEmpty(tv_customer_name.getText().toString())) {
            ToastUtil.showToast(this, "客户名称不能为空");
        } else if (TextUtils.isEmpty(et_customer_contact_name.getText().toString())) {
            ToastUtil.showToast(this, "联系人不能为空");
        } else if (!BLDZRegularCheckUtil.isAllChiness(et_customer_contact_name.getText().toString())) {
            ToastUtil.showToast(this, "联系人必须为2~20位中文字符");
        } else if (TextUtils.isEmpty(et_customer_contact_mobile.getText().toString())) {
            ToastUtil.showToast(this, "联系电话不能为空");
        } else if (!BLDZRegularCheckUtil.isMobileOrTelPhone(et_customer_contact_mobile.getText().toString())) {
            ToastUtil.showToast(this, "联系电话长度必须为6~20位数字或横线");
        } else {
            // The discount is optional. When filled in, it must parse as a Double and fall within
            // 0 to 10000 inclusive, so "10000" passes and "10000.5" is rejected.
            if (!TextUtils.isEmpty(et_major_customer_privilege.getText().toString())) {
                Double privilegeValue;
                try {
                    privilegeValue = Double.valueOf(et_major_customer_privilege.getText().toString());
                } catch (NumberFormatException e) {
                    ToastUtil.showToast(this, "大客户优惠必须为数字");
                    return;
                }
                if (privilegeValue > 10000 || privilegeValue < 0) {
                    ToastUtil.showToast(this, "大客户优惠不能小于0或大于10000");
                    return;
                }
            }

            String gradeId = "";
            // Names and ids are filled in step, so a position valid for mGradeNameList is valid
            // for mGradeIdList. If no grade was ever picked (the label is empty), or no grade list
            // was ever loaded, the id stays empty.
            if (mGradeNameList != null && mGradeNameList.size() > 0 && !TextUtils.isEmpty(tv_customer_grade.getText().toString())) {
                gradeId = mGradeIdList.get(mSelectGradePosition);
            }

            // Sends "1" only when the label reads "是"; "否" or a label never picked both send "0".
            String isGradeDiscount = "0";
            if ("是".equals(tv_grade_privilege.getText().toString())) {
                isGradeDiscount = "1";
            } else if ("否".equals(tv_grade_privilege.getText().toString())) {
                isGradeDiscount = "0";
            }

            // The raw discount text is sent, not the parsed Double, and the customer's id and name
            // come from the object returned by the selection screen.
            DialogUtil.getInstance().showProgressDialog(this);
            NetWork.getInstance().sendRequest(new BLDZSubmitCustomerRequest(et_customer_contact_name.getText().toString(), et_customer_contact_mobile.getText().toString(), et_major_customer_privilege.getText().toString(), mCustomerInfo.memberId, mCustomerInfo.memberName, gradeId, isGradeDiscount, et_remarks.getText().toString()), this);
        }
    }

    /**
     * Shows a non-cyclic, cancelable single-column picker. A null or empty list shows nothing. The
     * final requestCode is captured by the listener, so the same picker code serves all three
     * lists.
     */
    private void onSingleSelect(ArrayList<String> list, final int requestCode) {
        if (list == null || list.size() == 0) {
            return;
        }
        SingleSelectionOptionsPickerView single = new SingleSelectionOptionsPickerView(BLDZAddCustomerActivity.this);
        single.setPicker(list);// 一级选择器
        single.setCyclic(false);
        single.setOnoptionsSelectListener(new SingleSelectionOptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options) {
                onSelectResult(requestCode, options);
            }
        });
        single.setCancelable(true);
        single.show();
    }

    /**
     * The index is read from the same list that was handed to onSingleSelect for that code, so it
     * is always in range for that list. Cancelling the picker never reaches here, and the previous
     * label and position stay.
     */
    private void onSelectResult(int requestCode, int selectPosition) {
        switch (requestCode) {
            // Stores the position as well as the label, because the grade id sent on save is
            // looked up by this position.
            case SELECT_CUSTOMER_GRADE:
                tv_customer_grade.setText(mGradeNameList.get(selectPosition));
                mSelectGradePosition = selectPosition;
                break;
            // Only the label changes here; the stored position is left as it was.
            case SELECT_NO_CUSTOMER_GRADE:
                tv_customer_grade.setText(mNoGradeList.get(selectPosition));
                break;
            case SELECT_GRADE_PRIVILEGE:
                tv_grade_privilege.setText(mGradePrivilegeList.get(selectPosition));
                break;
        }
    }

    /**
     * resultCode is not checked. Any reply carrying data under SELECT_CUSTOMER_INFO replaces the
     * selected customer, using the extras "customerInfo" and "customerName".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }

        switch (requestCode) {
            case SELECT_CUSTOMER_INFO:
                mCustomerInfo = (BLDZSelectCustomerBean) data.getSerializableExtra("customerInfo");
                String customerName = data.getStringExtra("customerName");

                setContactInfo(customerName, mCustomerInfo);
                break;
        }
    }

    /**
     * The network callback may arrive off the main thread, so all view and dialog work is posted
     * with runOnUiThread.
     */
    @Override
    public void success(String responseString, final Response response, Object... args) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        // The generic response handler runs first for every non-empty reply. The
                        // progress dialog is then closed before the reply is routed by its request
                        // tag.
                        ToastUtil.onHandResponseInfo(BLDZAddCustomerActivity.this, responseString);

                        DialogUtil.getInstance().cancelProgressDialog();
                        if (response != null && response.request() != null) {
                            Request request = response.request();
                            // The tag string picks the parser: a grade reply with success true
                            // feeds setCustomerGrade, which opens the picker. A save reply closes
                            // the screen only when data is true, so the form stays open for
                            // corrections otherwise.
                            switch (request.tag().toString()) {
                                case "BLDZMyCustomerGradeRequest":
                                    BLDZMyCustomerGradeResponse customerGradeResponse = new Gson().fromJson(responseString, BLDZMyCustomerGradeResponse.class);
                                    if (customerGradeResponse.success) {
                                        mCustomerGrade = customerGradeResponse.data;
                                        setCustomerGrade(mCustomerGrade);
                                    }
                                    break;
                                case "BLDZSubmitCustomerRequest":
                                    BLDZSimpleResponse submitResponse = new Gson().fromJson(responseString, BLDZSimpleResponse.class);
                                    if (submitResponse.data) {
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

    /**
     * On failure the only action here is closing the progress dialog, again on the UI thread; the
     * form keeps its contents so the user can retry.
     */
    @Override
    public void fail(int code, String message, Object... args) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.getInstance().cancelProgressDialog();
            }
        });
    }

}
