/*
 * Shows one staff member's details and lets the user open an edit screen for each field, reset the
 * password, and disable or enable the account. The bean passed in the DATA extra fills the screen
 * first. Each onResume, including the first, fetches the member by empId, and success replaces the
 * bean and redraws through updateView. The drop-down menu from showPopWindow leads to showDialog,
 * which sends the disable or enable request after the user confirms. Both kinds of reply reach the
 * same success method under the same tag, so requestType, set before each request, tells it how to
 * read the body, while stopType records whether the account is currently active.
 */
package com.velnevik.runyi.enterprise.activity.staffmanagement;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZStaffInfoBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.ConfigUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.view.CustomDialog;
import com.velnevik.request.BLDZSelectAllStaffRequest;
import com.velnevik.response.BLDZBaseResponse;
import com.velnevik.response.BLDZStaffBeanResponse;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 员工详情
 */

public class BLDZStaffInfoActivity extends BaseActivity implements View.OnClickListener, NetWorkCallback {

    private TextView tv_staffname;
    private TextView tv_phone;
    private TextView tv_job;
    private TextView tv_email;
    private TextView tv_account_number;
    private TextView tv_remarks;
    private TextView header_bar_tv_back;
    private ImageButton imgbtn_staff_details;
    private TextView tv_stopstaff;
    private RelativeLayout rl_delete;
    private RelativeLayout rl_reset;
    private ImageView img_openstop;//启用禁用
    private View popwindowView;
    private PopupWindow pwMyPopWindow;
    private boolean isshowdetails;
    /**
     * Decides how success reads the next reply. It must be set before the matching request is
     * sent, since both the fetch and the disable or enable call use BLDZSelectAllStaffRequest with
     * the same tag.
     */
    private int requestType;//0：根据ID查询接口，1：禁用启用接口
    private String empId;//员工ID
    /**
     * Tracks whether the menu is open so showPopWindow can act as a toggle; the dismiss listener
     * clears it whenever the window closes.
     */
    private boolean popwindowisshow = false;//菜单是否显示
    /**
     * 0 means the account is active and the menu offers disabling; any other value offers
     * enabling. It is parsed from isDisable at start and flipped after a successful disable or
     * enable.
     */
    private int stopType;//禁用启用类型;
    private Toast toast;
    private BLDZStaffInfoBean staffInfoBean;

    public static final String DATA = "data";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldzstaff_info);
        // The caller must put a BLDZStaffInfoBean under DATA; if the extra is missing, the bean is
        // null and the next line throws.
        staffInfoBean = (BLDZStaffInfoBean) getIntent().getSerializableExtra(DATA);
        empId = staffInfoBean.empId;
        // isDisable must be numeric text, because Integer.parseInt throws NumberFormatException
        // for null or non-numeric values.
        stopType = Integer.parseInt(staffInfoBean.isDisable);
        // Blanks a missing remark so that the remark view and the edit screen receive "" instead
        // of null.
        if (staffInfoBean.remark == null){
            staffInfoBean.remark ="";
        }
        initView();
        initData();
    }

    private void initData() {
        toast = Toast.makeText(this,"",Toast.LENGTH_LONG);
        header_bar_tv_back.setOnClickListener(this);
        imgbtn_staff_details.setOnClickListener(this);
        tv_staffname.setOnClickListener(this);
        tv_phone.setOnClickListener(this);
        tv_job.setOnClickListener(this);
        tv_email.setOnClickListener(this);
        tv_account_number.setOnClickListener(this);
        tv_remarks.setOnClickListener(this);
        updateView();
    }

    private void initView() {
        tv_staffname = (TextView)findViewById(R.id.tv_staffname);
        tv_phone = (TextView)findViewById(R.id.tv_phone);
        tv_job = (TextView)findViewById(R.id.tv_job);
        tv_email = (TextView)findViewById(R.id.tv_email);
        tv_account_number = (TextView)findViewById(R.id.tv_account_number);
        tv_remarks = (TextView)findViewById(R.id.tv_remarks);
        header_bar_tv_back = (TextView)findViewById(R.id.header_bar_tv_back);
        imgbtn_staff_details = (ImageButton)findViewById(R.id.imgbtn_staff_details);
        // The menu layout is inflated once, and its views are looked up in it rather than in the
        // activity's layout.
        popwindowView = LayoutInflater.from(this).inflate(R.layout.popupwindowdetails,null);
        tv_stopstaff = (TextView) popwindowView.findViewById(R.id.tv_stopstaff);
        rl_delete = (RelativeLayout) popwindowView.findViewById(R.id.rl_delete);
        rl_reset = (RelativeLayout) popwindowView.findViewById(R.id.rl_reset);
        img_openstop = (ImageView) popwindowView.findViewById(R.id.img_openstop);
        // Created with zero size and not focusable; showPopWindow sets a wrap-content size before
        // each show.
        pwMyPopWindow = new PopupWindow(popwindowView, 0, 0, false);
    }

    public void updateView(){
        // Called at start with the passed bean, and again after each fetch in success.
        tv_staffname.setText(staffInfoBean.empName);
        tv_phone.setText(staffInfoBean.mobile);
        tv_job.setText(staffInfoBean.empPost);
        tv_email.setText(staffInfoBean.email);
        tv_account_number.setText(staffInfoBean.loginName);
        tv_remarks.setText(staffInfoBean.remark);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        //返回
        if (id == R.id.header_bar_tv_back) {
            finish();
        //点击更多
        } else if (id == R.id.imgbtn_staff_details) {
            // The icon turns blue while the menu is open; the dismiss listener sets it back to
            // gray.
            imgbtn_staff_details.setImageResource(R.drawable.bldz_staffdetailsblue);
            showPopWindow();
        //编辑员工姓名
        } else if (id == R.id.tv_staffname) {
            // Each field opens the same update screen. "type" selects the field (1 name, 2 mobile,
            // 3 post, 4 email, 5 remark), "username" carries the current value whatever the field
            // is, and "empid" carries the staff ID. onResume fetches again on return, so the
            // edited value appears.
            Intent intent=new Intent(this, BLDZUpdateStaffAcvtivity.class);
            intent.putExtra("username",staffInfoBean.empName);
            intent.putExtra("type",1);
            intent.putExtra("empid",staffInfoBean.empId);
            startActivity(intent);
        } else if (id == R.id.tv_phone) {
            Intent intent_phone=new Intent(this, BLDZUpdateStaffAcvtivity.class);
            intent_phone.putExtra("username",staffInfoBean.mobile);
            intent_phone.putExtra("type",2);
            intent_phone.putExtra("empid",staffInfoBean.empId);
            startActivity(intent_phone);
        } else if (id == R.id.tv_job) {
            Intent intent_job=new Intent(this, BLDZUpdateStaffAcvtivity.class);
            intent_job.putExtra("username",staffInfoBean.empPost);
            intent_job.putExtra("type",3);
            intent_job.putExtra("empid",staffInfoBean.empId);
            startActivity(intent_job);
        } else if (id == R.id.tv_email) {
            Intent intent_email=new Intent(this, BLDZUpdateStaffAcvtivity.class);
            intent_email.putExtra("username",staffInfoBean.email);
            intent_email.putExtra("type",4);
            intent_email.putExtra("empid",staffInfoBean.empId);
            startActivity(intent_email);
        } else if (id == R.id.tv_remarks) {
            Intent intent_remarks=new Intent(this, BLDZUpdateStaffAcvtivity.class);
            intent_remarks.putExtra("username",staffInfoBean.remark);
            intent_remarks.putExtra("type",5);
            intent_remarks.putExtra("empid",staffInfoBean.empId);
            startActivity(intent_remarks);
        }
    }

    //显示菜单
    public void showPopWindow() {
        pwMyPopWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        pwMyPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pwMyPopWindow.setOutsideTouchable(false);
        pwMyPopWindow.setBackgroundDrawable(new BitmapDrawable());
        // The label and icon follow stopType each time the menu opens, so after a successful
        // disable the next opening offers enabling.
        if (stopType == 0){
            tv_stopstaff.setText("禁用员工");
            img_openstop.setImageResource(R.drawable.bldz_staff_stop);
        }else {
            img_openstop.setImageResource(R.drawable.bldz_enable_staff);
            tv_stopstaff.setText("启用员工");
        }
        // Acts as a toggle: the first call shows the menu under the more button and sets the flag,
        // and a second call while it is open dismisses it.
        if (!popwindowisshow) {
            pwMyPopWindow.showAsDropDown(imgbtn_staff_details,0,0);
            popwindowisshow = true;
        } else {
            popwindowisshow = false;
            pwMyPopWindow.dismiss();
        }
        //禁用启用
        rl_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu closes first. requestType is then set to 1 so that the reply to the
                // confirmed request is read as a disable or enable result.
                pwMyPopWindow.dismiss();
                requestType = 1;
                showDialog();
            }
        });

        //密码重置
        rl_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This runs while the menu is open, so the toggle finds the flag true, clears it
                // and dismisses the menu before the password screen opens with empId.
                showPopWindow();
                Intent intent = new Intent(BLDZStaffInfoActivity.this,BLDZUpdatePassWordActivity.class);
                intent.putExtra("empid",empId);
                startActivity(intent);
            }
        });
        pwMyPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every dismissal, whether from the toggle, the disable item or the window itself,
                // passes through here, which keeps the flag and the icon in step.
                popwindowisshow = false;
                if (!pwMyPopWindow.isShowing()){
                    imgbtn_staff_details.setImageResource(R.drawable.bldz_staffdetailsgray);
                }
            }
        });
    }

    @Override
    public void success(final String responseString, final Response response, Object... objects) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    // An empty body skips all handling, but the progress dialog is still cancelled
                    // at the end.
                    if(!TextUtils.isEmpty(responseString)){
                        if (response != null && response.request() != null) {
                            Request request = response.request();
                            // Every reply is first read as BLDZBaseResponse for its success and
                            // message fields; the fetch branch reads the same text a second time
                            // as BLDZStaffBeanResponse.
                            BLDZBaseResponse mResponse = new Gson().fromJson(responseString, BLDZBaseResponse.class);
                            boolean success = mResponse.success;
                            String message = mResponse.message;
                            switch(request.tag().toString()){
                                case "BLDZSelectAllStaffRequest":
                                    if(requestType == 0){
                                        DialogUtil.getInstance().cancelProgressDialog();
                                        // The fetched data replaces staffInfoBean, so later clicks
                                        // pass the server's values to the edit screens.
                                        BLDZStaffBeanResponse aboutResponse = new Gson().fromJson(responseString, BLDZStaffBeanResponse.class);
                                        staffInfoBean = aboutResponse.data;
                                        updateView();
                                    }else if(requestType == 1){
                                        if (success){
                                            // On success stopType flips, for example from 0 to 1,
                                            // so the menu and showDialog now offer enabling. On
                                            // failure it stays the same and the server message is
                                            // shown.
                                            if (stopType == 0){
                                                toast.setText("禁用成功");
                                                stopType = 1;
                                            }else {
                                                toast.setText("启用成功");
                                                stopType = 0;
                                            }
                                        }else{
                                            toast.setText(message);
                                        }
                                        toast.show();
                                    }
                                    break;
                            }
                        }
                    }
                }catch (Exception e){
                    // Any Gson or parsing error is only printed, and no message is shown to the
                    // user.
                    e.printStackTrace();
                }
                // Runs after every reply, whether or not parsing failed, and closes the progress
                // dialog opened before either request.
                DialogUtil.getInstance().cancelProgressDialog();
        }
        });
    }

    @Override
    public void fail(int errCode, final String msg, Object... objects) {
        Log.d("测试","请求错误");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Closes the progress dialog from the fetch or the disable or enable call, then
                // shows the server's msg, or a default text when msg is empty.
                DialogUtil.getInstance().cancelProgressDialog();
                toast.setText(TextUtils.isEmpty(msg) ? "请求错误" : msg);
                toast.show();
            }
        });
    }

    //刷新界面
    @Override
    protected void onResume() {
        super.onResume();
        // The fetch runs on every resume, so returning from an update or password screen refreshes
        // the details; requestType 0 makes success treat the reply as staff data.
        requestType = 0;
        DialogUtil.getInstance().showProgressDialog(this);
        NetWork.getInstance().sendRequest(
                new BLDZSelectAllStaffRequest(empId,
                        BLDZConfigUtil.getInst().getStaffUrlById()), this);
    }

    //弹框禁用启用
    public void showDialog() {
        final String Prompt ;
        final String url;
        // stopType chooses both the prompt and the endpoint: 0 asks to confirm disabling and uses
        // the stop URL; otherwise it asks to confirm enabling and uses the open URL.
        if(stopType == 0){
            Prompt = "确认禁用员工？";
            url = BLDZConfigUtil.getInst().getStopStaffUrl();
        }else {
            Prompt = "确认启用员工？";
            url = BLDZConfigUtil.getInst().getOpenStaffUrl();
        }
        // The dialog is built on the last entry of ConfigUtil's activitySet rather than on this
        // activity.
        CustomDialog.Builder builder = new CustomDialog.Builder(ConfigUtil.getInst().activitySet.get(
                ConfigUtil.getInst().activitySet.size() - 1));
        builder.setMessage(Prompt).setTitle("提示")
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {
                                dialog.cancel();
                                DialogUtil.getInstance().showProgressDialog(BLDZStaffInfoActivity.this);
                                // Only the confirm button sends the request, with empId as its
                                // body and the URL chosen above; the reply reaches success with
                                // requestType already set to 1.
                                NetWork.getInstance().sendRequest(
                                        new BLDZSelectAllStaffRequest(empId,
                                                url), BLDZStaffInfoActivity.this);
                            }
                        })
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {
                                // Cancel only closes the dialog, and requestType stays 1 until the
                                // next onResume sets it back to 0.
                                dialog.cancel();
                            }
                        });
        builder.create().show();
    }
}
