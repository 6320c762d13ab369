/*
 * Sets a new password for the employee whose id arrives in the "empid" intent extra. The new
 * password is typed twice, and each of the two fields has an eye button that shows or hides its
 * text. On submit, onClick checks the fields in a fixed order and shows the first problem found in
 * one shared toast. When every check passes, getRequestData builds a body with the id and both
 * passwords MD5-hashed, and it is sent to the update-password URL. success shows the server's
 * message and closes the screen when the update succeeded.
 */
package com.velnevik.runyi.enterprise.activity.staffmanagement;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.MD5Util;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZSelectAllStaffRequest;
import com.velnevik.response.BLDZBaseResponse;
import com.velnevik.util.BLDZConfigUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class BLDZUpdatePassWordActivity extends BaseActivity implements View.OnClickListener, NetWorkCallback {
    private TextView header_bar_tv_back;
    private TextView tv_tab_title;


    private Button btn_adduser;
    private EditText ed_updatepassword;
    private EditText ed_c_updatepassword;

    private String empId;
    /**
     * Intent extra key a caller must set to the employee id before starting this screen.
     */
    public final static String EMPID = "empid";
    private ImageButton imgb_seepassword;
    private ImageButton imgb_c_seepassword;
    // 控制显示密码
    private boolean seepass;
    private boolean seepass_c;
    /**
     * One toast is reused, so each setText replaces the shown message instead of stacking new
     * toasts.
     */
    private Toast toast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldzupdate_pass_word);
        empId = this.getIntent().getStringExtra(EMPID);
        initView();
        initData();
    }

    private void initData() {
        toast = Toast.makeText(this, "", Toast.LENGTH_LONG);
        header_bar_tv_back.setOnClickListener(this);

        imgb_seepassword.setOnClickListener(this);
        imgb_c_seepassword.setOnClickListener(this);

        btn_adduser.setOnClickListener(this);
    }

    private void initView() {
        tv_tab_title = (TextView) this.findViewById(R.id.tv_tab_title);
        header_bar_tv_back = (TextView) this.findViewById(R.id.header_bar_tv_back);
        btn_adduser = (Button) this.findViewById(R.id.btn_adduser);
        ed_c_updatepassword = (EditText) this.findViewById(R.id.ed_c_updatepassword);
        ed_updatepassword = (EditText) this.findViewById(R.id.ed_updatepassword);
        imgb_seepassword = (ImageButton) this.findViewById(R.id.imgb_seepassword);
        imgb_c_seepassword = (ImageButton) this.findViewById(R.id.imgb_c_seepassword);
    }

    @Override
    public void onClick(View v) {
        // These are separate if blocks rather than else-if, but the ids differ, so only one branch
        // acts per click.
        int itemId = v.getId();
        if (itemId == R.id.header_bar_tv_back) {
            finish();
        }
        if (itemId == R.id.btn_adduser) {
            int length = ed_updatepassword.getText().toString().length();
            String updatepassword = ed_updatepassword.getText().toString();
            String updatepassword_c = ed_c_updatepassword.getText().toString();


            //密码正则表达式
            boolean ispassword = regex(ed_updatepassword.getText().toString(), "(?!^(\\d+|[a-zA-Z]+|[~!@#$%^&*?]+)$)^[\\w~!@#$%\\^&*?]{8,16}$");
            // Checks run in order: new password empty, confirmation empty, mismatch, then the
            // pattern, so only the first failing rule is reported.
            if (ed_updatepassword.getText().length() > 0) {
                if (ed_c_updatepassword.getText().length() > 0) {
                    if (updatepassword.equals(updatepassword_c)) {
                        // The pattern allows 8 to 16 characters from letters, digits, underscore
                        // and ~!@#$%^&*?, and rejects text made only of digits, only of letters or
                        // only of those symbols: "abcd1234" passes and "12345678" does not.
                        if (ispassword) {
                            DialogUtil.getInstance().showProgressDialog(this);
                            NetWork.getInstance().sendRequest(new BLDZSelectAllStaffRequest(getRequestData().toString(), BLDZConfigUtil.getInst().getUpdatePasswordUrl()), BLDZUpdatePassWordActivity.this);
                        } else {
                            // On a pattern failure, length picks the message: 20 characters gives
                            // the length message, while "abcdefgh" (8 letters) gives the message
                            // about mixing digits and characters.
                            if ((length > 16) || (length < 8)) {
                                toast.setText("新密码长度在8-16之间");
                            } else {
                                toast.setText("新密码必须包含数字和字符");
                            }
                            toast.show();
                        }
                    } else {
                        toast.setText("两次密码输入不一致");
                        toast.show();
                    }
                } else {
                    toast.setText("确认密码输入不能为空");
                    toast.show();
                }
            } else {
                toast.setText("新密码输入不能为空");
                toast.show();
            }
        }
        if (itemId == R.id.imgb_seepassword) {
            // Each click flips between plain and masked text and swaps the eye icon to match the
            // new state.
            if (!seepass) {
                seepass = true;
                ed_updatepassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//明文内容
                imgb_seepassword.setImageResource(R.drawable.bldz_personal_look_password_pre);
            } else {
                ed_updatepassword.setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏内容
                imgb_seepassword.setImageResource(R.drawable.bldz_personal_look_password_nor);
                seepass = false;
            }
        }
        if (itemId == R.id.imgb_c_seepassword) {
            // Same toggle for the confirmation field, with its own flag so the two fields are
            // independent.
            if (!seepass_c) {
                seepass_c = true;
                //明文内容
                ed_c_updatepassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                imgb_c_seepassword.setImageResource(R.drawable.bldz_personal_look_password_pre);
            } else {
                //隐藏内容
                ed_c_updatepassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                imgb_c_seepassword.setImageResource(R.drawable.bldz_personal_look_password_nor);
                seepass_c = false;
            }
        }

    }

    //转换正则

    public boolean regex(String text, String code) {
        // Compiles the pattern on every call; matches requires the whole text to match, not just a
        // part of it.
        Pattern p1 = Pattern.compile(code);
        Matcher m1 = p1.matcher(text);
        return m1.matches();
    }

    @Override
    public void success(final String responseString, final Response response, Object... args) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The reply is parsed as a base response carrying success and message; any parse
                // error is caught and printed without a toast.
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        if (response != null && response.request() != null) {
                            Request request = response.request();
                            BLDZBaseResponse infoResponse = new Gson().fromJson(responseString, BLDZBaseResponse.class);
                            boolean success = infoResponse.success;
                            String message = infoResponse.message;
                            // The request is built from BLDZSelectAllStaffRequest, so its tag is
                            // the one matched here even though this is a password update.
                            String requestTag = request.tag().toString();
                            switch (requestTag) {
                                case "BLDZSelectAllStaffRequest":
                                    // On success the screen finishes and the toast is still shown;
                                    // otherwise the server's message is shown and the user can try
                                    // again.
                                    if (success) {
                                        toast.setText("修改密码成功");
                                        finish();
                                    } else {
                                        toast.setText(message);
                                    }
                                    toast.show();
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Runs after every reply, even an empty or unparseable one, so the progress dialog
                // never stays open after a response.
                DialogUtil.getInstance().cancelProgressDialog();
            }
        });


    }

    @Override
    public void fail(int code, final String message, Object... args) {
        // Switches to the UI thread for the dialog and toast, falling back to a fixed error text
        // when no message is given.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.getInstance().cancelProgressDialog();
                toast.setText(TextUtils.isEmpty(message) ? "请求错误" : message);
                toast.show();
            }
        });
    }

    /**
     * Both fields are hashed and sent, so the server receives the confirmation as well as the new
     * password.
     */
    public JSONObject getRequestData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("empId", empId);
            // A JSONException or an exception from MD5Util is caught and printed, and the partly
            // filled object is still returned and sent.
            jsonObject.put("newPassword", MD5Util.encryptMD5Str(ed_updatepassword.getText().toString()));
            jsonObject.put("reNewPassword", MD5Util.encryptMD5Str(ed_c_updatepassword.getText().toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

}
