/*
 * Lets the user change a contact's remark name. The user id and current name arrive as intent
 * extras, and the edited text is checked on the screen before it is sent as an update request. The
 * activity passes itself as the network callback, so the outcome comes back through success or
 * fail, and both close the progress dialog shown before sending. A reply whose code is 1000
 * triggers a broadcast, returns RESULT_OK and finishes; any other outcome keeps the screen open
 * with a toast.
 */
package com.velnevik.runyi.enterprise.activity.contacts;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZContactsUpdateRemarkNameRequest;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联系人修改备注界面
 */
public class BLDZContactsEditRemarkActivity extends BaseActivity implements NetWorkCallback {
    private EditText mEditRemarkName;
    private View mEditLine;
    /**
     * Set in iniData from the intent and sent unchanged with every update request; null if the
     * caller supplied no id extra.
     */
    private String mUserId;

    public final static int REMARK_NAME_REQUESTCODE = 2017;
    /**
     * Intent extra keys: the name becomes the starting text of the field, and the user id picks
     * the contact to update.
     */
    public final static String CONTACT_NAME_KEY = "contact_name_key";
    public final static String CONTACT_USER_ID_KEY = "contact_user_id_key";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_contacts_edit_remark);
        // initView must run before iniData, which writes into the EditText that initView looks up.
        initView();
        iniData();

    }

    private void iniData() {
        mUserId = getIntent().getStringExtra(CONTACT_USER_ID_KEY);
        String contactName = getIntent().getStringExtra(CONTACT_NAME_KEY);
        // A missing name extra yields null, which leaves the field empty.
        mEditRemarkName.setText(contactName);
    }

    private void initView() {
        mEditRemarkName = (EditText) findViewById(R.id.edit_remark_name);
        mEditLine = findViewById(R.id.edit_hint_line);
        TextView headerBarTvTitle = (TextView) findViewById(R.id.left_title_tv);
        headerBarTvTitle.setVisibility(View.VISIBLE);
        headerBarTvTitle.setText("备注信息");
        TextView headerBackTvTitle = (TextView) findViewById(R.id.header_bar_tv_back);
        headerBackTvTitle.setVisibility(View.VISIBLE);
        headerBackTvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving by the back button sets no result, so a caller that started this screen
                // for a result receives RESULT_CANCELED.
                finish();
            }
        });
        TextView rightMoreTv = (TextView) findViewById(R.id.right_more_tv);
        rightMoreTv.setVisibility(View.VISIBLE);
        rightMoreTv.setTextColor(Color.parseColor("#FFFFFF"));
        rightMoreTv.setText("完成");
        rightMoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String remarkName = mEditRemarkName.getText().toString();
                // Emptiness is judged on the trimmed text, so input of only spaces is rejected,
                // but the 20-character limit and the value sent use the untrimmed text; for
                // example "  Li  " passes and is sent with its spaces, while any 21 characters are
                // refused.
                if (!TextUtils.isEmpty(remarkName.trim())) {
                    if (remarkName.length() > 20) {
                        DialogUtil.showToast(BLDZContactsEditRemarkActivity.this, "备注信息最多只能输入20位");
                    } else {
                        DialogUtil.getInstance().showProgressDialog(BLDZContactsEditRemarkActivity.this);
                        sendUpdateRemarkName(remarkName);
                    }
                } else {
                    DialogUtil.showToast(BLDZContactsEditRemarkActivity.this, "请输入合法字符，不能为空，或者不可以空格形式");
                }

            }
        });
        mEditRemarkName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Turns the underline green when the field gains focus; losing focus does not
                    // change it back here.
                    mEditLine.setBackgroundColor(Color.parseColor("#45C01A"));
                }
            }
        });
    }

    private void sendUpdateRemarkName(String remarkName) {
        NetWork.getInstance().sendRequest(new BLDZContactsUpdateRemarkNameRequest(mUserId, remarkName), this);
    }

    @Override
    public void success(final String responseString, Response response, Object... args) {
        // UI work goes through runOnUiThread so it runs on the main thread whichever thread
        // delivers the callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.getInstance().cancelProgressDialog();
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        // getString throws JSONException when code or message is absent, so a
                        // reply lacking either one ends in the catch and shows the retry toast.
                        String code = jsonObject.getString("code");
                        jsonObject.getString("message");
                        if (code.equals("1000")) {
                            // Success is announced by a broadcast on this action and by RESULT_OK
                            // with an empty intent, which carries no data back to the caller.
                            sendBroadcast(new Intent("com.velnevik.icolleague.UPDATE_CHAT_RECEIVER_ACTION"));
                            ToastUtil.showToast(BLDZContactsEditRemarkActivity.this, "修改备注成功。");
                            BLDZContactsEditRemarkActivity.this.setResult(RESULT_OK, new Intent());
                            finish();
                        } else {
                            ToastUtil.showToast(BLDZContactsEditRemarkActivity.this, "修改备注失败");
                        }
                    } catch (JSONException e) {
                        ToastUtil.showToast(BLDZContactsEditRemarkActivity.this, "修改备注失败,请稍候重试");
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showToast(BLDZContactsEditRemarkActivity.this, "修改备注失败,请稍候重试");
                }

            }
        });
    }

    @Override
    public void fail(int code, String message, Object... args) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.getInstance().cancelProgressDialog();
                // A network failure shows the same toast as a reply with a code other than 1000,
                // and it does not use the code or message it received.
                ToastUtil.showToast(BLDZContactsEditRemarkActivity.this, "修改备注失败");
            }
        });

    }
}
