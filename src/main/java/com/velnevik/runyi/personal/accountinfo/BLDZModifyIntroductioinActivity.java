/*
 * Edits a single introduction-style text of at most 100 characters and saves it to the server.
 * initView reads the type, old text, JSON key and URL from the intent, and initData fills the
 * header and input and keeps a live length counter. onSave rejects empty, emoji-containing or
 * over-long text, then posts a JSON body with this activity as callback. On a successful modify
 * reply, success returns the saved text and type label to the caller with RESULT_OK and finishes,
 * while fail only closes the progress dialog.
 */
package com.velnevik.runyi.personal.accountinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZModifyRequest;
import com.velnevik.response.BLDZModifyResponse;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;
import com.velnevik.util.BLDZRegularCheckUtil;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * <p>个人信息，修改简介类</p>
 */
public class BLDZModifyIntroductioinActivity extends BaseActivity  implements NetWorkCallback{

    private TextView mTitleTv;//标题文字
    private TextView mBackTv;//返回按钮

    private TextView mSaveTv;//保存按钮
    private EditText mModifyEdit;//修改内容输入框

    /**
     * Shown as title and hint and used as the prefix of error toasts.
     */
    private String mType;//修改名称
    private String mContent;//原有内容

    /**
     * mKey names the JSON field for the text; mUrl is the endpoint and also decides which id field
     * is added.
     */
    private String mKey;//修改参数
    private String mUrl;//修改请求


    //字数显示
    private TextView tvShowNum;

    /**
     * initView must run before initData because initData uses the views and extras it sets.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_bldz_modify_introductioin);
        initView();
        initData();
        initListener();

    }

    /**初始界面*/
    private void initView(){
        mType = getIntent().getStringExtra("type");
        mContent = getIntent().getStringExtra("content");
        mKey = getIntent().getStringExtra("key");
        mUrl=getIntent().getStringExtra("url");
        mTitleTv = (TextView) this.findViewById(R.id.header_bar_tv_title);
        mBackTv = (TextView) this.findViewById(R.id.header_bar_tv_back);
        mSaveTv = (TextView) this.findViewById(R.id.header_bar_tv_more);
        mModifyEdit = (EditText) this.findViewById(R.id.icry_modify_introduction_edit);
        tvShowNum = (TextView) findViewById(R.id.icry_verified_chatnumber_tv);
    }

    /**初始化数据*/
    private void initData(){
        mTitleTv.setText(mType);
        mBackTv.setVisibility(View.VISIBLE);
        mBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BLDZModifyIntroductioinActivity.this.finish();
            }
        });
        mSaveTv.setText(this.getResources().getString(R.string.bldz_modify_svae));

        // The counter is only set here when there is prefilled text; with none it keeps the
        // layout's text until the first edit.
        if(!TextUtils.isEmpty(mContent)) {
            mModifyEdit.setText(mContent);
            tvShowNum.setText(mModifyEdit.getText().length() + "/100");
        }
        mModifyEdit.setHint("请输入" + mType);
        mSaveTv.setVisibility(View.VISIBLE);
        mModifyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
               // The counter is not capped: 120 characters show "120/100", and onSave then rejects
               // the text.
               int length = mModifyEdit.getText().length();
                tvShowNum.setText(length+"/100");
            }
        });
    }

    /**初始化监听*/
    private void initListener(){
        mSaveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSave();
            }
        });
    }

    /**校验并保存修改内容*/
    private void onSave(){
        // Checks run in order: empty first, then emoji, then length, each showing a toast and
        // sending nothing.
        String content = mModifyEdit.getText().toString();

        if (TextUtils.isEmpty(content)){
            Toast.makeText(this,"请输入"+mType, Toast.LENGTH_SHORT).show();
        }else if(BLDZRegularCheckUtil.containsEmoji(content)){
            Toast.makeText(this, mType + "中不能输入表情符号", Toast.LENGTH_SHORT).show();
        }else if(content.length() > 100){
            Toast.makeText(this, mType + "输入长度不能大于100", Toast.LENGTH_SHORT).show();
        }else {
            try {
                JSONObject jsonObject = new JSONObject();

                // empId goes in for the personal endpoint, memberId for the enterprise one, and
                // neither if mUrl matches neither.
                if(TextUtils.equals(mUrl, BLDZConfigUtil.getInst().getModifyPersonalInfoUrl())){
                    jsonObject.put("empId", BLDZCacheUtil.getEmpId(this,"userInfo"));
                }else if(TextUtils.equals(mUrl,BLDZConfigUtil.getInst().getModifyEnterpriseInfoUrl())){
                    jsonObject.put("memberId", BLDZCacheUtil.getMemberId(this, "userInfo"));
                }
                jsonObject.put(mKey, content);
                //显示加载框
                DialogUtil.getInstance().showProgressDialog(this);
                // The sent text travels as the callback argument so success can hand back exactly
                // what was saved.
                NetWork.getInstance().sendRequest(new BLDZModifyRequest(jsonObject, mUrl), this, content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**请求成功*/
    @Override
    public void success(final String responseString, final Response response, final Object... args) {
        // The reply is handled on the UI thread, where the dialog and the activity result are
        // touched.
        if (this != null) {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //加载框消失
                    DialogUtil.getInstance().cancelProgressDialog();
                    //判断返回信息的合法性
                    if (!TextUtils.isEmpty(responseString)) {
                        try {
                            //个人信息请求返回成功回调
                            ToastUtil.onHandResponseInfo(BLDZModifyIntroductioinActivity.this, responseString);
                            if (response != null && response.request() != null) {
                                Request request = response.request();
                                // Only the modify request's tag is handled; a reply with any other
                                // tag leaves the screen open.
                                String reqTag = request.tag().toString();
                                switch (reqTag) {
                                    case "BLDZModifyRequest":
                                        // 修改个人信息或者公司的信息
                                        BLDZModifyResponse modifyResponse = new Gson().fromJson(responseString, BLDZModifyResponse.class);
                                        String message = modifyResponse.message;
                                        boolean success = modifyResponse.success;
                                        // On a successful reply with the sent text present, the
                                        // caller gets RESULT_OK with that text and the type label,
                                        // and the screen closes.
                                        if (success) {
                                            if (args != null && args.length > 0) {
                                                String content = args[0].toString();
                                                Intent intent = new Intent();
                                                intent.putExtra("content", content);
                                                intent.putExtra("type", mType);
                                                BLDZModifyIntroductioinActivity.this.setResult(Activity.RESULT_OK, intent);
                                                BLDZModifyIntroductioinActivity.this.finish();
                                            }
                                        }
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // An empty reply body is reported as a failed change.
                        Toast.makeText(BLDZModifyIntroductioinActivity.this, "修改" + mType + "失败！", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }


    /**请求失败*/
    @Override
    public void fail(int code, final String message, Object... args) {
        // Only closes the dialog, leaving the input in place so the user can try again.
        if (this != null) {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //加载框消失
                    DialogUtil.getInstance().cancelProgressDialog();
                }
            });
        }
    }

}
