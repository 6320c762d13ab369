/*
 * Edits one staff field (name, phone, post, email or remark), chosen by the integer TYPE extra;
 * the EMPID and USERNAME extras carry the employee id and the field's current value. onCreate
 * reads the extras and binds the views. initData then fills the editor, builds the title and
 * attaches the character counter. On the update button, onClick checks the length rules and
 * isupdate's regex for the current type. Only when the text differs from the original does
 * sendRequest post a JSON body of empId plus one field, and the screen finishes right after, so
 * the network callbacks report by toast once finish has been requested.
 */
package com.velnevik.runyi.enterprise.activity.staffmanagement;

import android.app.Activity;
import android.content.Intent;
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
 * 修改员工的Acvtivity界面
 */
public class BLDZUpdateStaffAcvtivity extends Activity implements View.OnClickListener, NetWorkCallback {
    /**
     * 姓名
     */
    public static final int TYPE_USERNAME = 1;
    /**
     * 电话
     */
    public static final int TYPE_PHONE = 2;
    /**
     * 岗位
     */
    public static final int TYPE_ENPPOST = 3;
    /**
     * 邮箱
     */
    public static final int TYPE_EMAIL = 4;
    /**
     * 备注
     */
    public static final int TYPE_REMARK = 5;
    /**
     * tv_number shows the count as "n/150"; initData makes it visible only for the remark type.
     */
    private TextView header_bar_tv_back, tv_number;
    private TextView tv_tab_title;
    private EditText ed_name;
    private Button btn_update;
    public static final int RESULTCODE = 10086;
    private Toast toast;
    /**
     * Intent extra key for the current value of whichever field is edited, not only the name.
     */
    public static final String USERNAME = "username";
    /**
     * Original value of the edited field; onClick compares the new text with it so an unchanged
     * value sends no request.
     */
    private String name;
    public static final String TYPE = "type";
    public static final String EMPID = "empid";
    private String userid = "";

    /**
     * -1 when the TYPE extra is absent; then no switch case matches, the title stays "更改",
     * isupdate returns false and the update button does nothing past the empty check.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_staff_acvtivity);
        Intent intent = getIntent();
        // Callers must pass this extra, because name is dereferenced by the remark case in
        // initData and by every equals check in onClick.
        name = intent.getStringExtra(USERNAME);
        userid = intent.getStringExtra(EMPID);
        Log.d("测试", intent.toString());
        type = intent.getIntExtra(TYPE, -1);
        // initView must run first, because initData writes to the views it looks up.
        initView();
        initData();
    }

    private void initData() {
        // One Toast is reused for every validation message, so a new message replaces the shown
        // text instead of queuing another toast.
        toast = Toast.makeText(this, "", Toast.LENGTH_LONG);
        ed_name.setText(name);
        btn_update.setOnClickListener(this);
        header_bar_tv_back.setOnClickListener(this);
        String title = "更改";
        switch (type) {
            case TYPE_USERNAME:
                title = title + "姓名";
                break;
            case TYPE_PHONE:
                title = title + "电话";

                break;
            case TYPE_ENPPOST:
                title = title + "岗位";
                break;
            case TYPE_EMAIL:
                title = title + "邮箱";
                break;
            case TYPE_REMARK:
                title = title + "备注";
                // The counter is seeded from the original remark, e.g. a 12-character remark shows
                // "12/150" before any edit.
                tv_number.setText(name.length() + "/" + 150);
                tv_number.setVisibility(View.VISIBLE);
                break;
        }
        // The watcher is added after setText, so filling in the original value does not fire
        // onTextChanged.
        Listener();
        tv_tab_title.setText(title);
    }


    public void Listener() {
        ed_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {//s变化过程中结果
                // The display is capped at the limit, e.g. 180 characters shows "150/150" and 40
                // shows "40/150"; the editor text itself is left as typed.
                int len = s.length();
                int max = 150;
                if (len > max) {//超过上限时计数固定显示为150
                    String str = s.toString().substring(0, max);

                    tv_number.setText("150/" + "150");
                } else {
                    tv_number.setText(s.length() + "/" + 150);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {//s变化后结果


            }
        });
    }

    private void initView() {
        header_bar_tv_back = (TextView) findViewById(R.id.header_bar_tv_back);

        tv_tab_title = (TextView) findViewById(R.id.tv_tab_title);

        ed_name = (EditText) findViewById(R.id.ed_updatepassword);
        tv_number = (TextView) findViewById(R.id.tv_number);
        btn_update = (Button) findViewById(R.id.btn_update);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.header_bar_tv_back:
                finish();
                break;
            case R.id.btn_update:
                String updatedata = ed_name.getText().toString();
                int length = updatedata.length();
                // Empty input is rejected for every type before any per-type rule is checked.
                if (length > 0) {
                    switch (type) {
                        case TYPE_USERNAME:
                            // A single character is rejected here; the name regex also requires 2
                            // to 20 Chinese characters, so "Li" fails in isupdate with the
                            // Chinese-only message.
                            if (length == 1 || length > 20) {
                                toast.setText("员工姓名长度在2-20位之间");
                                toast.show();
                            } else {
                                // A valid but unchanged value closes the screen without a request.
                                if (isupdate()) {
                                    if (!name.equals(updatedata)) {
                                        sendRequest(updatedata);
                                    }
                                    finish();
                                } else {
                                    toast.setText("员工姓名只能输入中文");
                                    toast.show();

                                }

                            }
                            break;
                        // Phone has no separate length check, because the regex fixes the length
                        // at 11 digits.
                        case TYPE_PHONE:
                            if (isupdate()) {
                                if (!name.equals(updatedata)) {
                                    sendRequest(updatedata);
                                }
                                finish();
                            } else {
                                toast.setText("请输入正确手机号");
                                toast.show();

                            }
                            break;
                        case TYPE_ENPPOST:
                            // Post allows at most 32 characters, and isupdate further limits it to
                            // Chinese characters.
                            if (length > 32) {
                                toast.setText("员工岗位长度不能大于32位");
                                toast.show();
                            } else {
                                if (isupdate()) {
                                    if (!name.equals(updatedata)) {
                                        sendRequest(updatedata);
                                    }
                                    finish();
                                } else {
                                    toast.setText("员工岗位只能输入中文");
                                    toast.show();

                                }

                            }
                            break;
                        case TYPE_EMAIL:
                            if (length > 32) {
                                toast.setText("员工邮箱长度不能大于32位");
                                toast.show();
                            } else {

                                if (isupdate()) {
                                    if (!name.equals(updatedata)) {
                                        sendRequest(updatedata);
                                    }
                                    finish();
                                } else {
                                    toast.setText("请输入正确邮箱");
                                    toast.show();

                                }
                            }
                            break;
                        // Remark skips validation and length checks here, so any non-empty text is
                        // sent; only the counter reflects the 150 limit.
                        case TYPE_REMARK:
                            if (!name.equals(updatedata)) {
                                sendRequest(updatedata);
                            }
                            finish();
                            break;
                    }
                } else {
                    toast.setText("输入不能为空");
                    toast.show();
                }
                break;
        }
    }

    /**
     * Compiles the pattern on every call; matches() requires the whole text to fit, not just a
     * substring.
     */
    public boolean regex(String text, String code) {
        //确定正则表达式的规则
        Pattern p1 = Pattern.compile(code);
        //检查整个字符串是否符合规则
        Matcher m1 = p1.matcher(text);
        return m1.matches();
    }

    /**
     * Reads the editor again rather than taking the text as an argument; any type outside the five
     * constants returns false.
     */
    public boolean isupdate() {
        boolean isupdate = false;
        switch (type) {
            case TYPE_USERNAME:
                // Possessive quantifier over the CJK range: "张三" passes, while "张" or any Latin
                // letter fails.
                isupdate = regex(ed_name.getText().toString(), "^[\\u4E00-\\u9FA5]{2,20}+$");
                break;
            case TYPE_PHONE:
                // A leading 1, then one of 3, 4, 5, 7 or 8, then nine digits: 11 digits in all, so
                // a number starting "12" or having 10 digits fails.
                isupdate = regex(ed_name.getText().toString(), "^1[34578]\\d{9}$");
                break;
            case TYPE_ENPPOST:
                isupdate = regex(ed_name.getText().toString(), "^[\\u4E00-\\u9FA5]{1,32}+$");
                break;
            case TYPE_EMAIL:
                isupdate = regex(ed_name.getText().toString(), "^[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$");
                break;
            case TYPE_REMARK:
                isupdate = true;
                break;
        }
        return isupdate;
    }

    /**
     * Builds {"empId": userid, <field>: updatedata}, with the field name chosen by type; a
     * JSONException is only logged and the request is still sent.
     */
    public void sendRequest(String updatedata) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("empId", userid);
            switch (type) {
                case TYPE_USERNAME:
                    jsonObject.put("empName", updatedata);
                    break;
                case TYPE_PHONE:
                    jsonObject.put("mobile", updatedata);

                    break;
                case TYPE_ENPPOST:
                    jsonObject.put("empPost", updatedata);
                    break;
                case TYPE_EMAIL:
                    jsonObject.put("email", updatedata);

                    break;
                case TYPE_REMARK:
                    jsonObject.put("remark", updatedata);

            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The response is routed to success or fail on this activity.
        NetWork.getInstance().sendRequest(new BLDZSelectAllStaffRequest(jsonObject.toString(), BLDZConfigUtil.getInst().getUpdateStaffUrl()), this);


    }

    @Override
    public void success(final String responseString, final Response response, Object... args) {
        // Callbacks may arrive off the main thread, so view and toast work is posted to the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (response != null && response.request() != null) {
                    final Request request = response.request();
                    Log.d("测试", responseString);
                    // Only a response whose request tag reads "BLDZSelectAllStaffRequest" is
                    // handled; any other tag is ignored.
                    switch (request.tag().toString()) {
                        case "BLDZSelectAllStaffRequest":
                            try {
                                JSONObject jsonObject = new JSONObject(responseString);
                                // Expects boolean "success" and string "message"; if either is
                                // missing, JSONException is only logged and no toast appears.
                                boolean success = jsonObject.getBoolean("success");
                                String message = jsonObject.getString("message");
                                if (success) {
                                    finish();
                                    // A fresh Toast with this activity's context reports success,
                                    // since the screen is finishing.
                                    Toast.makeText(BLDZUpdateStaffAcvtivity.this, "修改成功", Toast.LENGTH_LONG).show();
                                } else {
                                    toast.setText(message);
                                    toast.show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                }
            }
        });

    }

    @Override
    public void fail(int code, String message, Object... args) {
        Log.d("测试", "接口失败");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The code and message are ignored; the application context is used because the
                // activity may already be finishing.
                Toast.makeText(getApplicationContext(), "修改失败", Toast.LENGTH_LONG).show();
            }
        });

    }
}
