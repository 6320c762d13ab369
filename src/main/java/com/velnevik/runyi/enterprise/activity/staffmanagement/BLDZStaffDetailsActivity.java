/*
 * Collects a new staff member's name, mobile number, post, email, login account, password and
 * remark, checks them, and posts them to the add-staff endpoint. initView binds the widgets, and
 * initData wires the clicks and caps the remark at 150 characters. A tap on the save button runs
 * isadd; if it passes, getRequestData builds the JSON body, which is sent through NetWork with
 * this activity as the callback. success closes the screen when the server reports success and
 * otherwise shows the server message, while fail shows a fixed retry text.
 */
package com.velnevik.runyi.enterprise.activity.staffmanagement;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvolor.R;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.MD5Util;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZSelectAllStaffRequest;
import com.velnevik.util.BLDZConfigUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 员工新增界面
 */

public class BLDZStaffDetailsActivity extends BaseActivity implements NetWorkCallback, View.OnClickListener {

    private TextView tv_tab_title;
    private EditText ed_staffname;
    private EditText ed_phone;
    private EditText ed_job;
    private EditText ed_email;
    private EditText ed_account_number;
    private EditText ed_password;
    private EditText ed_remarks;
    private Button btn_adduser;
    private TextView header_bar_tv_back;
    private TextView tv_length;

    public static final String TITLENAME = "titlename";
    public static final String TYPE = "type";

    /**
     * Message for the first rule isadd found broken. It is written only when isadd returns false
     * and is read by onClick straight after, so at other times it may hold an old message.
     */
    private String prompt;
    /**
     * Read from the "type" intent extra in onCreate; it is 0 when the extra is absent.
     */
    private int type;//员工操作的类型
    /**
     * A single Toast is reused for every message, so calling setText on it changes the text of the
     * toast rather than creating a new one each time.
     */
    private Toast toast;
    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_bldzstaff_details );
        type =getIntent().getIntExtra("type", 0);
        // initView must run before initData, because initData uses the fields that initView
        // assigns.
        initView();
        initData();
    }

    private void initData() {
        btn_adduser.setOnClickListener( this );
        header_bar_tv_back.setOnClickListener( this );
        // Created before any click or network callback can fire, since onClick, success and fail
        // all call setText on it.
        toast = Toast.makeText(this,"",Toast.LENGTH_LONG);
        tv_tab_title.setText("员工新增");

        //监听编辑框
        ed_remarks.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counter shown under the remark box. A paste can push the length over 150 before
                // afterTextChanged trims it, so the label is clamped; for example, 163 characters
                // show "150/150".
                int editStart = s.length();
                if (editStart > 150) {
                    tv_length.setText("150/150");
                }else {
                    tv_length.setText(s.length()+"/150");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cuts everything from index 150 onward. The delete edits the same Editable, so
                // the watcher fires again with length 150, shows "150/150" and deletes nothing
                // more.
                if (s.length() > 150) {
                    s.delete(150, s.length());
                }
            }
        });
    }

    private void initView() {
        tv_tab_title = (TextView) findViewById( R.id.tv_tab_title );
        header_bar_tv_back = (TextView) findViewById( R.id.header_bar_tv_back );
        btn_adduser = (Button) findViewById( R.id.btn_adduser );
        ed_staffname = (EditText) findViewById( R.id.ed_staffname );
        ed_phone = (EditText) findViewById( R.id.ed_phone );
        ed_job = (EditText) findViewById( R.id.ed_job );
        ed_email = (EditText) findViewById( R.id.ed_email );
        ed_account_number = (EditText) findViewById( R.id.ed_account_number );
        ed_password = (EditText) findViewById( R.id.ed_password );
        ed_remarks = (EditText) findViewById( R.id.ed_remarks );
        tv_length = (TextView)findViewById( R.id.tv_length );
        btn_adduser.setText("保存");
    }

    //判断与正则表达式是否匹配
    public boolean regex(String string,String regex){
        // Compiles the pattern on every call and uses matches(), so the whole string must fit the
        // expression, not just part of it.
        Pattern p1 = Pattern.compile (regex);
        Matcher m1 = p1.matcher(string);
        return m1.matches();
    }

    //判断能否新增员工
    public boolean isadd(){
        // Checks the fields in a fixed order (name, mobile, post, email, login account, password)
        // and stops at the first problem, so only one message is shown at a time; the remark is
        // not checked. Each field is first tested for emptiness, so an empty box gets a "cannot be
        // empty" text instead of a format error.
        int staffname_lenght = ed_staffname.getText().toString().length();
        int staffphone_lenght =  ed_phone.getText().toString().length();
        int staffjob_lenght = ed_job.getText().toString().length();
        int staffemail_lenght = ed_email.getText().toString().length();
        int staffloginname_lenght = ed_account_number.getText().toString().length();
        int staffloginpassword_lenght = ed_password.getText().toString().length();
        // Login account must be 5 to 25 characters, each a lowercase letter, digit or underscore;
        // "zhang_01" matches and "Zhang01" does not.
        boolean flaglogin = regex(ed_account_number.getText().toString(),"^([a-z]|[0-9]|_){5,25}$");
        // The lookahead rejects passwords made only of digits, only of letters or only of the
        // listed symbols. The rest allows 8 to 16 word characters or those symbols, so "abc12345"
        // passes and "12345678" fails.
        boolean password = regex(ed_password.getText().toString(),"(?!^(\\d+|[a-zA-Z]+|[~!@#$%^&*?]+)$)^[\\w~!@#$%\\^&*?]{8,16}$");
        // Eleven digits that start with 1 and have 3, 4, 5, 7 or 8 as the second digit, such as
        // 13812345678.
        boolean phone = regex(ed_phone.getText().toString(),"^1[34578]\\d{9}$");
        boolean email = regex(ed_email.getText().toString(),"^[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$");
        // The name here, and the post on the next line, accept only characters from U+4E00 to
        // U+9FA5: 2 to 20 for the name and 1 to 32 for the post. Any letter, digit or space makes
        // the check fail.
        boolean rname = regex(ed_staffname.getText().toString(),"^[\\u4E00-\\u9FA5]{2,20}+$");
        boolean rpost = regex(ed_job.getText().toString(),"^[\\u4E00-\\u9FA5]{1,32}+$");

        if(staffname_lenght>0){//判断员工姓名是否为空
            if(!rname){
                prompt="员工姓名只能输入中文（2-20位）";
                return false;
            }else {
                if(staffphone_lenght>0){//判断手机号码是否为空
                    if(!phone){
                        prompt="手机号输入不正确";
                        return false;
                    }else {
                        if(staffjob_lenght>0){//判断员工岗位是否为空
                            if(!rpost){
                                prompt="员工岗位只能输入中文（1-32位）";
                                return false;
                            }else {
                                if(staffemail_lenght>0){//判断员工邮箱是否为空
                                    if(!email){
                                        prompt="员工邮箱输入不正确";
                                        return false;
                                    }else {
                                        if(staffloginname_lenght>0){//判断员工登录名是否为空
                                            if(!flaglogin){
                                                prompt="登录账号为5-25小写字母、数字、下划线的任一种或其组合";
                                                return false;
                                            }else {
                                                if(staffloginpassword_lenght >0){//判断员工登录密码是否为空
                                                    int pw_len = ed_password.getText().toString().length();
                                                    // Length is tested before the pattern, so a short
                                                    // password such as "ab1" gets the length message
                                                    // rather than the content message, even though the
                                                    // pattern also limits length to 8 to 16.
                                                    if(!(pw_len >=8 && pw_len <=16)){
                                                        prompt = "登录密码长度为8-16位";
                                                        return false;
                                                    }else {
                                                        if(!password){
                                                            prompt = "登入密码必须包含数字和字符！";
                                                            return false;
                                                        }else {
                                                            return true;
                                                        }
                                                    }
                                                }else {
                                                    prompt = "登录密码不能为空";
                                                    return false;
                                                }
                                            }
                                        }else {
                                            prompt="登录账号不能为空";
                                            return false;
                                        }
                                    }
                                }else {
                                    prompt="员工邮箱不能为空";
                                    return false;
                                }
                            }
                        }else {
                            prompt="员工岗位不能为空";
                            return false;
                        }
                    }
                }else{
                    prompt="手机号不能为空";
                    return false;
                }
            }
        }else{
            prompt = "员工姓名不能为空";
            return false;
        }
    }

    @Override
    public void success( final String responseString, final Response response, Object... objects ) {
        // The handler runs inside runOnUiThread because it updates the toast and may finish the
        // activity.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(response!=null){
                    if(response.request()!=null){
                        Request request = response.request();
                        JSONObject jsonObject;
                        // The request's tag chooses the handler; only the tag
                        // "BLDZSelectAllStaffRequest" is acted on, and any other tag falls through
                        // the switch.
                        switch ( request.tag().toString() ) {
                            case "BLDZSelectAllStaffRequest":
                                try{
                                    jsonObject = new JSONObject(responseString);
                                    // getBoolean and getString throw JSONException when a key is
                                    // missing or has the wrong type. The exception lands in the
                                    // catch below, which only prints the trace, so the user sees
                                    // no message.
                                    boolean success = jsonObject.getBoolean("success");
                                    String message = jsonObject.getString("message");
                                    if (success){
                                        // On success the screen closes and the user returns to the
                                        // previous screen.
                                        finish();
                                    }else{
                                        toast.setText(message);
                                        toast.show();
                                    }
                                }catch (JSONException e){
                                    e.printStackTrace();
                                }
                                break;
                        }
                    }
                }
            }
        });
    }

    @Override
    public void fail( int errCode, final String msg, Object... objects ) {
        // errCode and msg are not read, and the same retry text is always shown.
        Log.d("测试","接口失败");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toast.setText("员工保存失败，请稍后重试");
                toast.show();
            }
        });
    }

    @Override
    public void onClick( View v ) {
        int id = v.getId();
        if (id == R.id.header_bar_tv_back) {
            finish();
        } else if (id == R.id.btn_adduser) {
            // Nothing is sent unless isadd passes; otherwise the prompt it just set is shown.
            if (isadd()){//请求接口
                // The request carries the JSON body as a string and the add-staff URL; the reply
                // comes back to this activity through success or fail.
                NetWork.getInstance().sendRequest(
                        new BLDZSelectAllStaffRequest(getRequestData().toString(),
                                BLDZConfigUtil.getInst().getAddStaffUrl()), this);
            }else{//提示信息
                toast.setText(prompt);
                toast.show();
            }
        }
    }

    public JSONObject getRequestData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put( "email",ed_email.getText().toString() );
            jsonObject.put( "empName", ed_staffname.getText().toString());
            jsonObject.put( "empPost", ed_job.getText().toString());
            jsonObject.put( "loginName", ed_account_number.getText().toString() );
            // The password is sent as the output of MD5Util.encryptMD5Str, not as typed.
            jsonObject.put( "loginPwd", MD5Util.encryptMD5Str(ed_password.getText().toString()) );
            // memberId is always sent as an empty string.
            jsonObject.put( "memberId", "" );
            jsonObject.put( "mobile",ed_phone.getText().toString() );
            jsonObject.put( "remark", ed_remarks.getText().toString());
        } catch ( JSONException e ) {
            // A JSONException only prints its trace, and the object is returned with whatever keys
            // were put before it.
            e.printStackTrace();
        }

        return jsonObject;
    }
}
