/*
 * Shows one customer record passed in the launching intent and lets the user edit its fields.
 * Contact name, phone, custom discount and remark are edited in BLDZEditCustomerInfoActivity,
 * started for result, and the returned text is written back into the labels. Grade and grade
 * discount are chosen in a single-choice picker and sent to the server at once. All network calls
 * report back to this activity as a NetWorkCallback, and success() dispatches on the request tag's
 * string. A popup under the header button offers delete and dark-list actions, and either one
 * closes the screen when the server returns true.
 */
package com.velnevik.runyi.enterprise.activity.customer;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.SingleSelectionOptionsPickerView;
import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZMyCustomerBean;
import com.velnevik.bean.BLDZMyCustomerGradeBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZDeleteCustomerInfoRequest;
import com.velnevik.request.BLDZJoinCustomerDarkListRequest;
import com.velnevik.request.BLDZMyCustomerGradeRequest;
import com.velnevik.request.BLDZSubmitCustomerInfoRequest;
import com.velnevik.response.BLDZMyCustomerGradeResponse;
import com.velnevik.response.BLDZSimpleResponse;

import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑客户信息界面
 */
public class BLDZEditCustomerActivity extends BaseActivity implements NetWorkCallback {

    /**
     * 选择等级
     */
    private static final int SELECT_CUSTOMER_GRADE = 101;
    /**
     * 无等级权限
     */
    private static final int SELECT_NO_CUSTOMER_GRADE = 102;
    /**
     * 等级优惠权限
     */
    private static final int SELECT_GRADE_PRIVILEGE = 103;
    private TextView header_bar_tv_back;
    private TextView header_bar_tv_title;
    private ImageButton header_bar_ib;

    private RelativeLayout rl_customer_name;
    private TextView tv_customer_name;

    private RelativeLayout rl_contact_name;
    private TextView tv_contact_name;

    private RelativeLayout rl_contact_mobile;
    private TextView tv_contact_mobile;

    private RelativeLayout rl_customer_privilege;
    private TextView tv_customer_privilege;

    private RelativeLayout rl_grade_privilege;
    private TextView tv_grade_privilege;

    private RelativeLayout rl_customer_grade;
    private TextView tv_customer_grade;

    private RelativeLayout rl_remarks;
    private TextView tv_remarks;

    /**
     * Popup content, inflated once in initView; the delete and dark-list rows are looked up inside
     * it, not in the activity layout.
     */
    private View mPopwindowView;

    private RelativeLayout rl_delete_customer;
    private RelativeLayout rl_join_blacklist;

    /**
     * Created with a 0x0 size in initView; showPopWindow sets WRAP_CONTENT before every show.
     */
    private PopupWindow mMorePopWindow;
    /**
     * Tracks whether the header button should show or hide the popup; the dismiss listener also
     * resets it, so a dismiss() from elsewhere keeps it in step.
     */
    private boolean isShowing;
    /**
     * Read from the "customerInfo" extra; every edit and server request takes its cusRelationId
     * from here.
     */
    private BLDZMyCustomerBean mCustomerInfo;
    /**
     * Fixed options with "是" at index 0 and "否" at index 1; the picker's selected index is read
     * back from this list.
     */
    private ArrayList<String> mGradePrivilegeList;
    /**
     * Rebuilt in step with mGradeIdList on every grade tap, so one index gives both a grade's name
     * and its id.
     */
    private ArrayList<String> mGradeNameList;
    private ArrayList<String> mGradeIdList;
    /**
     * Holds the single placeholder option shown when no grades have been loaded.
     */
    private ArrayList<String> mNoGradeList;
    /**
     * Grades from the grade request; it stays null until a successful response arrives, so a tap
     * before then gets the placeholder picker.
     */
    private ArrayList<BLDZMyCustomerGradeBean> mCustomerGrade;
    /**
     * Label changed optimistically by a picker and awaiting the server; null when nothing is
     * pending.
     */
    private TextView mPendingLabel;
    /**
     * Text the pending label had before the picker changed it, restored if the submit fails or
     * returns false.
     */
    private String mPendingText;

    /**
     * 编辑联系人姓名
     */
    private static final int EDIT_CONTACT_NAME = 104;
    /**
     * 编辑电话
     */
    private static final int EDIT_CONTACT_TEL = 105;
    /**
     * 编辑自定义优惠
     */
    private static final int EDIT_CUSTOM_DISCOUNT = 106;
    /**
     * 编辑备注
     */
    private static final int EDIT_REMARK = 107;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because initData sets text and listeners on the views
        // it looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_edit_my_customer);
        initView();

        initData();
    }

    private void initView() {
        header_bar_tv_title = (TextView) findViewById(R.id.header_bar_tv_title);
        header_bar_tv_back = (TextView) findViewById(R.id.header_bar_tv_back);
        header_bar_ib = (ImageButton) findViewById(R.id.header_bar_ib);

        rl_customer_name = (RelativeLayout) findViewById(R.id.rl_customer_name);
        tv_customer_name = (TextView) findViewById(R.id.tv_customer_name);

        rl_contact_name = (RelativeLayout) findViewById(R.id.rl_contact_name);
        tv_contact_name = (TextView) findViewById(R.id.tv_contact_name);

        rl_contact_mobile = (RelativeLayout) findViewById(R.id.rl_contact_mobile);
        tv_contact_mobile = (TextView) findViewById(R.id.tv_contact_mobile);

        rl_customer_privilege = (RelativeLayout) findViewById(R.id.rl_customer_privilege);
        tv_customer_privilege = (TextView) findViewById(R.id.tv_customer_privilege);

        rl_grade_privilege = (RelativeLayout) findViewById(R.id.rl_grade_privilege);
        tv_grade_privilege = (TextView) findViewById(R.id.tv_grade_privilege);

        rl_customer_grade = (RelativeLayout) findViewById(R.id.rl_customer_grade);
        tv_customer_grade = (TextView) findViewById(R.id.tv_customer_grade);

        rl_remarks = (RelativeLayout) findViewById(R.id.rl_remarks);
        tv_remarks = (TextView) findViewById(R.id.tv_remarks);

        // Inflated with no parent, because the view becomes the content of a PopupWindow and not
        // part of the activity layout.
        mPopwindowView = LayoutInflater.from(this).inflate(R.layout.popwindow_bldz_edit_customer, null);

        rl_delete_customer = (RelativeLayout) mPopwindowView.findViewById(R.id.rl_delete_customer);
        rl_join_blacklist = (RelativeLayout) mPopwindowView.findViewById(R.id.rl_join_darklist);
        // The last argument makes the window non-focusable; the 0x0 size is replaced in
        // showPopWindow.
        mMorePopWindow = new PopupWindow(mPopwindowView, 0, 0, false);
    }

    private void initData() {
        header_bar_tv_title.setText(getResources().getString(R.string.bldz_my_customer_edit_title));
        header_bar_tv_back.setVisibility(View.VISIBLE);

        header_bar_tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        header_bar_ib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopWindow();
            }
        });

        mCustomerInfo = (BLDZMyCustomerBean) getIntent().getSerializableExtra("customerInfo");
        if (mCustomerInfo != null) {
            tv_customer_name.setText(mCustomerInfo.customerName);//客户姓名
            tv_contact_name.setText(mCustomerInfo.contactName);// 联系人姓名
            tv_contact_mobile.setText(mCustomerInfo.contactTel);//联系人电话
            tv_customer_privilege.setText(mCustomerInfo.customDiscount);//自定义优惠
            // "1" shows "是" and "0" shows "否"; any other value leaves the label with its layout
            // default.
            if ("1".equals(mCustomerInfo.isGradeDiscount)) {
                tv_grade_privilege.setText("是");
            } else if ("0".equals(mCustomerInfo.isGradeDiscount)) {
                tv_grade_privilege.setText("否");
            }//等级优惠
            tv_customer_grade.setText(mCustomerInfo.gradeName);//客户等级
            tv_remarks.setText(mCustomerInfo.remark);//备注
        }

        mGradePrivilegeList = new ArrayList<>();
        mGradePrivilegeList.add(0, "是");
        mGradePrivilegeList.add(1, "否");

        // Grades are requested once when the screen opens, and the progress dialog stays up until
        // success() or fail() closes it.
        getCustomerGrade();

        // Each of the four text rows opens the same editor, passing the current label text,
        // cusRelationId and one boolean flag that picks the field; its request code decides which
        // label gets the result.
        rl_contact_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BLDZEditCustomerActivity.this, BLDZEditCustomerInfoActivity.class);
                intent.putExtra("contactName", tv_contact_name.getText().toString());
                intent.putExtra("cusRelationId", mCustomerInfo.cusRelationId);
                intent.putExtra("isContactName", true);
                startActivityForResult(intent, EDIT_CONTACT_NAME);
            }
        });

        rl_contact_mobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BLDZEditCustomerActivity.this, BLDZEditCustomerInfoActivity.class);
                intent.putExtra("contactTel", tv_contact_mobile.getText().toString());
                intent.putExtra("cusRelationId", mCustomerInfo.cusRelationId);
                intent.putExtra("isContactTel", true);
                startActivityForResult(intent, EDIT_CONTACT_TEL);
            }
        });

        rl_customer_privilege.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BLDZEditCustomerActivity.this, BLDZEditCustomerInfoActivity.class);
                intent.putExtra("customDiscount", tv_customer_privilege.getText().toString());
                intent.putExtra("cusRelationId", mCustomerInfo.cusRelationId);
                intent.putExtra("isCustomDiscount", true);
                startActivityForResult(intent, EDIT_CUSTOM_DISCOUNT);
            }
        });

        rl_remarks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BLDZEditCustomerActivity.this, BLDZEditCustomerInfoActivity.class);
                intent.putExtra("remark", tv_remarks.getText().toString());
                intent.putExtra("cusRelationId", mCustomerInfo.cusRelationId);
                intent.putExtra("isRemark", true);
                startActivityForResult(intent, EDIT_REMARK);
            }
        });

        rl_customer_grade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes whatever grades have arrived so far; with null or an empty list the user
                // sees the "没有等级优惠" option instead of real grades.
                setCustomerGrade(mCustomerGrade);
            }
        });

        rl_grade_privilege.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSingleSelect(mGradePrivilegeList, SELECT_GRADE_PRIVILEGE);
            }
        });
    }


    /**
     * 客户等级选项
     *
     * @param data
     */
    private void setCustomerGrade(ArrayList<BLDZMyCustomerGradeBean> data) {
        // Both lists are recreated on each call, so a grade set that changes between taps can
        // never leave names and ids at mismatched indexes.
        mGradeNameList = new ArrayList<>();
        mGradeIdList = new ArrayList<>();
        if (data != null && data.size() > 0) {
            for (BLDZMyCustomerGradeBean bean : data) {
                mGradeNameList.add(bean.gradeName);
                mGradeIdList.add(bean.gradeId);
            }
            // Names are shown in the picker; onSelectResult later uses the picked index to read
            // the id at the same position.
            onSingleSelect(mGradeNameList, SELECT_CUSTOMER_GRADE);
        } else {
            mNoGradeList = new ArrayList<>();
            mNoGradeList.add("没有等级优惠");
            onSingleSelect(mNoGradeList, SELECT_NO_CUSTOMER_GRADE);
        }
    }

    /**
     * 获取客户等级
     */
    private void getCustomerGrade() {
        // Opens the progress dialog and sends the request; the dialog is closed in success() or
        // fail().
        DialogUtil.getInstance().showProgressDialog(this);
        NetWork.getInstance().sendRequest(new BLDZMyCustomerGradeRequest(), this);
    }

    /**
     * 提交修改的客户信息
     *
     * @param jsonObject
     */
    private void submitCustomerInfo(JSONObject jsonObject) {
        // The JSON holds one changed field plus cusRelationId, so each submit changes one value.
        DialogUtil.getInstance().showProgressDialog(this);
        NetWork.getInstance().sendRequest(new BLDZSubmitCustomerInfoRequest(jsonObject), this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no intent, for example when the editor closes without setting one, leaves
        // every label as it is.
        if (data == null) {
            return;
        }
        // The results only update the labels; no request is sent from here, and resultCode is not
        // checked.
        switch (requestCode) {
            case EDIT_REMARK://备注
                String remark = data.getStringExtra("remark");
                tv_remarks.setText(remark);
                break;
            case EDIT_CUSTOM_DISCOUNT://自定义优惠
                String customDiscount = data.getStringExtra("customDiscount");
                tv_customer_privilege.setText(customDiscount);
                break;
            case EDIT_CONTACT_TEL://联系人电话
                String contactTel = data.getStringExtra("contactTel");
                tv_contact_mobile.setText(contactTel);
                break;
            case EDIT_CONTACT_NAME://联系人姓名
                String contactName = data.getStringExtra("contactName");
                tv_contact_name.setText(contactName);
                break;

            default:
                break;
        }
    }

    private void onSingleSelect(final ArrayList<String> optionList, final int requestCode) {
        // With no options there is nothing to pick, so no picker opens.
        if ((optionList == null) || (optionList.size() == 0)) {
            return;
        }
        // The picker is non-cyclic and can be cancelled, in which case onOptionsSelect does not
        // run and nothing changes.
        SingleSelectionOptionsPickerView single = new SingleSelectionOptionsPickerView(this);
        single.setPicker(optionList);
        single.setCyclic(false);
        single.setOnoptionsSelectListener(new SingleSelectionOptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options) {
                try {
                    // A JSONException from building the request body is only printed, so the label
                    // may already show the new value while no request is sent.
                    onSelectResult(requestCode, options);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        single.setCancelable(true);
        single.show();
    }

    /**
     * selectPosition indexes the list that was passed to onSingleSelect under the same request
     * code.
     */
    private void onSelectResult(final int requestCode, int selectPosition) throws JSONException {
        switch (requestCode) {
            case SELECT_CUSTOMER_GRADE://客户等级
                // The label is set before the submit. A rejected submit restores the previous
                // text.
                mPendingLabel = tv_customer_grade;
                // The old text is saved before setText so success() or fail() can put it back.
                mPendingText = tv_customer_grade.getText().toString();
                tv_customer_grade.setText(mGradeNameList.get(selectPosition));
                JSONObject customerGradeJson = new JSONObject();
                // Same index in the parallel list, e.g. picking position 2 shows mGradeNameList[2]
                // and submits mGradeIdList[2].
                customerGradeJson.put("gradeId", mGradeIdList.get(selectPosition));
                customerGradeJson.put("cusRelationId", mCustomerInfo.cusRelationId);
                submitCustomerInfo(customerGradeJson);
                break;
            case SELECT_NO_CUSTOMER_GRADE:
                // Picking the placeholder only sets the label text; no request is sent and no
                // pending state is recorded.
                tv_customer_grade.setText(mNoGradeList.get(selectPosition));//无客户等级
                break;
            case SELECT_GRADE_PRIVILEGE://等级优惠
                mPendingLabel = tv_grade_privilege;
                mPendingText = tv_grade_privilege.getText().toString();
                tv_grade_privilege.setText(mGradePrivilegeList.get(selectPosition));
                JSONObject gradePrivilegeJson = new JSONObject();
                // "是" maps to "1"; "否" and any other text both map to "0".
                if ("是".equals(mGradePrivilegeList.get(selectPosition))) {
                    gradePrivilegeJson.put("isGradeDiscount", "1");
                } else if ("否".equals(mGradePrivilegeList.get(selectPosition))) {
                    gradePrivilegeJson.put("isGradeDiscount", "0");
                } else {
                    gradePrivilegeJson.put("isGradeDiscount", "0");
                }
                gradePrivilegeJson.put("cusRelationId", mCustomerInfo.cusRelationId);
                submitCustomerInfo(gradePrivilegeJson);
                break;
            default:
                break;
        }
    }

    /**
     * 显示PopWindow
     */
    private void showPopWindow() {
        // Size, touch and background are set again on each call, including the call that hides the
        // window.
        mMorePopWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mMorePopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mMorePopWindow.setOutsideTouchable(false);
        mMorePopWindow.setBackgroundDrawable(new BitmapDrawable());
        // The header button toggles: one tap shows the window under it, the next tap dismisses it.
        if (!isShowing) {
            mMorePopWindow.showAsDropDown(header_bar_ib, 0, 0);
            isShowing = true;
        } else {
            isShowing = false;
            mMorePopWindow.dismiss();
        }
        // Row listeners are set again on each toggle, replacing the earlier ones; the popup rows
        // do nothing until the first toggle.
        rl_delete_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCustomer();
            }
        });

        rl_join_blacklist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                joinBlacklist();
            }
        });

        mMorePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isShowing = false;
            }
        });
    }

    /**
     * 删除客户
     */
    private void deleteCustomer() {
        DialogUtil.getInstance().showProgressDialog(this);
        // Deletes by cusRelationId; the screen closes only when the response's data is true.
        NetWork.getInstance().sendRequest(new BLDZDeleteCustomerInfoRequest(mCustomerInfo.cusRelationId), this);
    }

    /**
     * 添加到黑名单
     */
    private void joinBlacklist() {
        DialogUtil.getInstance().showProgressDialog(this);
        // Adds the customer to the dark list by cusRelationId; like delete, success closes the
        // popup and the screen.
        NetWork.getInstance().sendRequest(new BLDZJoinCustomerDarkListRequest(mCustomerInfo.cusRelationId), this);
    }

    @Override
    public void success(final String responseString, final Response response, final Object... args) {
        // The callback is posted to the UI thread because it touches views, toasts and the dialog.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        // Each non-empty response goes through the toast helper first, before its
                        // type is known.
                        ToastUtil.onHandResponseInfo(BLDZEditCustomerActivity.this, responseString);
                        DialogUtil.getInstance().cancelProgressDialog();
                        // Dispatch needs the request's tag, so a response with no request attached
                        // only closes the dialog.
                        if (response == null || response.request() == null) {
                            return;
                        }
                        Request request = response.request();

                        // The tag's string is matched against the request class names; an
                        // unmatched tag does nothing.
                        switch (request.tag().toString()) {
                            case "BLDZMyCustomerGradeRequest":
                                BLDZMyCustomerGradeResponse customerGradeResponse = new Gson()
                                        .fromJson(responseString, BLDZMyCustomerGradeResponse.class);
                                // On failure the old grade list, possibly null, is kept.
                                if (customerGradeResponse.success) {
                                    mCustomerGrade = customerGradeResponse.data;
                                }
                                break;
                            case "BLDZSubmitCustomerInfoRequest":
                                BLDZSimpleResponse simpleResponse = new Gson().
                                        fromJson(responseString, BLDZSimpleResponse.class);
                                // data true confirms the optimistic label; false restores the
                                // saved text. In both cases the pending state is cleared.
                                if (simpleResponse.data) {
                                    ToastUtil.showToast(BLDZEditCustomerActivity.this, "修改信息成功");
                                } else if (mPendingLabel != null) {
                                    mPendingLabel.setText(mPendingText);
                                }
                                mPendingLabel = null;
                                break;
                            case "BLDZDeleteCustomerInfoRequest":
                                BLDZSimpleResponse deleteResponse = new Gson().
                                        fromJson(responseString, BLDZSimpleResponse.class);
                                // When data is false the popup and screen stay open, so the user
                                // can try again.
                                if (deleteResponse.data) {
                                    mMorePopWindow.dismiss();
                                    finish();
                                }
                                break;
                            case "BLDZJoinCustomerDarkListRequest":
                                BLDZSimpleResponse joinResponse = new Gson().
                                        fromJson(responseString, BLDZSimpleResponse.class);
                                if (joinResponse.data) {
                                    mMorePopWindow.dismiss();
                                    finish();
                                }
                                break;
                            default:
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // An empty response only closes the progress dialog and leaves the labels and
                    // pending state as they are.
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
                // Failures close the progress dialog. A label changed by a picker gets its previous
                // text back.
                DialogUtil.getInstance().cancelProgressDialog();
                // Clearing after the restore keeps a later failure, such as a failed delete, from
                // rewriting a label that has already settled.
                if (mPendingLabel != null) {
                    mPendingLabel.setText(mPendingText);
                    mPendingLabel = null;
                }
            }
        });
    }
}
