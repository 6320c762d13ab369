/*
 * Edits one text field of a personal or enterprise record and saves it to the server, with the
 * field chosen by the launching intent's extras. onCreate loads the extras and views, fills the
 * header and input, opens the keyboard, then wires the save button. onSave checks the text against
 * rules picked by the type label and rule type, builds a JSON body, shows a progress dialog and
 * sends the request with this activity as callback. success and fail run on the UI thread and
 * close the dialog. A successful modify reply returns the saved text to the caller, and for a
 * nickname a second request follows, told apart by its request tag.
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
import com.velnevik.icolleague2.utils.SoftInputUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZModifyNickRequest;
import com.velnevik.request.BLDZModifyRequest;
import com.velnevik.response.BLDZModifyResponse;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;
import com.velnevik.util.BLDZRegularCheckUtil;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * <p>个人信息，修改信息类</p>
 */
public class BLDZModifyActivity extends BaseActivity implements NetWorkCallback {

    /**
     * The header bar views are reused: the title shows the type label, the left text closes the
     * screen and the right text saves.
     */
    private TextView mTitleTv;//标题文字
    private TextView mBackTv;//返回按钮

    private TextView mSaveTv;//保存按钮
    private EditText mModifyEdit;//修改内容输入框
    private TextView mModifyEditTv;// 单位提示

    /**
     * Serves as the title, the input hint, the prefix of every error toast and the key that
     * selects which validation rules apply in onSave.
     */
    private String mType;//修改名称
    private String mContent;//原有内容

    /**
     * Name of the JSON field that carries the edited text.
     */
    private String mKey;//修改参数
    /**
     * Endpoint of the save request; comparing it with the two configured modify URLs also decides
     * which id field goes into the body.
     */
    private String mUrl;//修改请求
    /**
     * Unit label shown beside the input; its view is hidden when this is empty.
     */
    private String mDanWei;
    /**
     * Optional extra field sent with the request, added only when both key and value are
     * non-empty.
     */
    private String mExtraKey;
    private String mExtraValue;
    /**
     * Kept as text and parsed to an int in onSave; when empty no length limit from this value
     * applies.
     */
    private String mNumberWords; //界面允许输入的最大字数

    /**
     * Possible values of the "ruleType" extra, each selecting one extra format check in onSave;
     * the default 0 selects none.
     */
    public static final int PHONE = 100; //获取联系电话的类型
    public static final int ZIPCODE= 101; //联系人邮编
    public static final int FAXES = 103; // 传真
    public static final int EMAIL = 104;//邮箱
    private int mRuleType; // 不同的数字的类型

    /**
     * The order matters: initView must run first because the later steps use the views and extras
     * it fills in.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_bldz_modify);
        initView();
        initData();
        showSoftInput();
        initListener();
    }

    /**初始界面*/
    private void initView(){
        // Any extra the caller leaves out reads as null, while ruleType falls back to 0.
        mType = getIntent().getStringExtra("type");
        mContent = getIntent().getStringExtra("content");
        mKey = getIntent().getStringExtra("key");
        mUrl = getIntent().getStringExtra("url");
        mExtraKey = getIntent().getStringExtra("extraKey");
        mExtraValue = getIntent().getStringExtra("extraValue");
        mNumberWords = getIntent().getStringExtra("numberWords");
        mRuleType = getIntent().getIntExtra("ruleType", 0);
        mDanWei = getIntent().getStringExtra("danwei");
        mTitleTv = (TextView) this.findViewById(R.id.header_bar_tv_title);
        mBackTv = (TextView) this.findViewById(R.id.header_bar_tv_back);
        mSaveTv = (TextView) this.findViewById(R.id.header_bar_tv_more);
        mModifyEdit = (EditText) this.findViewById(R.id.icry_modify_info_edit);
        mModifyEditTv = (TextView)findViewById(R.id.icry_modify_info_edit_tv);
    }

    /**初始化数据*/
    private void initData(){
        mTitleTv.setText(mType);
        mBackTv.setVisibility(View.VISIBLE);
        mBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BLDZModifyActivity.this.finish();
            }
        });
        mSaveTv.setText(this.getResources().getString(R.string.bldz_modify_svae));
        //设置默认值
        mModifyEdit.setHint("请输入" + mType);
        // The old value is prefilled only when non-empty, so the hint shows otherwise.
        if (!TextUtils.isEmpty(mContent))
            mModifyEdit.setText(mContent);
        mSaveTv.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(mDanWei)){
            mModifyEditTv.setText(mDanWei);
            mModifyEditTv.setVisibility(View.VISIBLE);
        }else{
            mModifyEditTv.setVisibility(View.GONE);
        }
        mModifyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
               // Only warns after each edit while the check holds; the text is not changed, so the
               // emoji rejection happens in onSave and only for some types.
               if (BLDZRegularCheckUtil.isEmoji(s.toString())){
                   ToastUtil.showToast(BLDZModifyActivity.this,"暂不支持输入表情符号");
               }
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

    /**强制弹出软码盘*/
    private void showSoftInput(){
        // Focus is taken first so the keyboard that opens is bound to this input.
        mModifyEdit.requestFocus();
        SoftInputUtil.showSoftInputMode(this, mModifyEdit);
    }

    /**校验并保存修改内容*/
    private void onSave(){
        // Checks run in order and the first failing one shows a toast and stops; the request is
        // only sent when every applicable check passes.
        String content = mModifyEdit.getText().toString();

        if (TextUtils.isEmpty(content)){
            Toast.makeText(this,"请输入"+mType, Toast.LENGTH_SHORT).show();
        }else if (mType.equals("昵称") &&  !BLDZRegularCheckUtil.isNickName(content)){
            Toast.makeText(this, mType + "只能输入2-25位字母、数字、下划线或其组合", Toast.LENGTH_SHORT).show();
        }else {
            // For the company, occupation and position types the emoji and 50-character checks act
            // as a pre-filter, after which the text still runs through the chain below.
            if (mType.equals("公司") ){
                if (BLDZRegularCheckUtil.containsEmoji(content)){
                    Toast.makeText(this, mType + "中不能输入表情符号", Toast.LENGTH_SHORT).show();
                    return;
                }else if (content.length() > 50){
                    Toast.makeText(this, mType + "输入长度不能超过50", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            if (mType.equals("职业") || mType.equals("职位")){
                if (BLDZRegularCheckUtil.containsEmoji(content)){
                    Toast.makeText(this, mType + "中不能输入表情符号", Toast.LENGTH_SHORT).show();
                    return;
                }else if (content.length() > 50){
                    Toast.makeText(this, mType + "输入长度不能超过50", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // Only the first matching branch of this else-if chain applies, so each type gets at
            // most one of these format checks.
            if(mType.equals("从业年限") && !BLDZRegularCheckUtil.isIndustryYear(content)){
                Toast.makeText(this, mType + "只能输入0-99数字", Toast.LENGTH_SHORT).show();
            }else if ((mType.equals("企业法人") || mType.equals("企业管理员") || mType.equals("联系人")) && !BLDZRegularCheckUtil.isAllChiness(content)){
                Toast.makeText(this, mType + "只能输入2-20位汉字", Toast.LENGTH_SHORT).show();
            }else if (mType.equals("税号") && !BLDZRegularCheckUtil.isPayNumber(content)){
                Toast.makeText(this, "税号只能输入15位或18位大写字母和数字", Toast.LENGTH_SHORT).show();
            }else if ((mType.equals("新增企业分组客户组名称") || mType.equals("开户行") || mType.equals("发票抬头") || mType.equals("企业简称")) && !BLDZRegularCheckUtil.isName(content)){
                Toast.makeText(this, mType + "只能输入4-120位中文字符、数字、括号", Toast.LENGTH_SHORT).show();
            }else {
                // The address and remark types are capped at 120 characters; for example 121
                // characters is rejected and 120 passes.
                if ((mType.equals("联系人地址") || mType.equals("备注") || mType.equals("仓库/码头") || mType.equals("地址")|| mType.equals("详细地址") )){
                    if (BLDZRegularCheckUtil.containsEmoji(content)){
                        Toast.makeText(this, mType + "中不能输入表情符号", Toast.LENGTH_SHORT).show();
                        return;
                    }else if (content.length() > 120){
                        Toast.makeText(this, mType + "输入长度不能超过120", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if ((mType.equals("开户行账号") || mType.equals("卡号")) && !BLDZRegularCheckUtil.isBankNum(content)){
                    Toast.makeText(this, mType + "只能输入0-25位数字", Toast.LENGTH_SHORT).show();
                }else if ((mType.equals("企业传真") || mType.equals("企业电话")) && !BLDZRegularCheckUtil.isFaxes(content)){
                    Toast.makeText(this, "请输入合法" + mType, Toast.LENGTH_SHORT).show();
                }else {
                    // Example: with "30" in numberWords, 31 characters are rejected and 30 pass.
                    if (!TextUtils.isEmpty(mNumberWords)){
                        //这里需要添加输入的数字的大小
                        int numberWords = Integer.valueOf(mNumberWords);
                        if (content.length() > numberWords){
                            Toast.makeText(this, mType + "输入长度不能大于" + mNumberWords, Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    // A rule type matching none of the cases falls through with no extra check.
                    if (mRuleType != 0){
                        switch (mRuleType){
                            case PHONE:{
                                // 获取手机号和座机号码
                                if (!BLDZRegularCheckUtil.isMobileOrTelPhone(content)){
                                    Toast.makeText(this,"联系电话格式不正确！", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }break;
                            case ZIPCODE:{
                                // 获取邮编
                                if (!BLDZRegularCheckUtil.isZipCode(content)){
                                    Toast.makeText(this,"请输入合法邮编！",Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }break;
                            case EMAIL:{
                                //获取邮箱
                                if (!BLDZRegularCheckUtil.isEmail(content)){
                                    Toast.makeText(this,"请输入合法邮箱！", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }break;
                            case FAXES:{
                                //获取传真
                                if (!BLDZRegularCheckUtil.isFaxes(content)){
                                    Toast.makeText(this,"请输入合法传真！", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }break;
                        }
                    }
                    try {
                        JSONObject jsonObject = new JSONObject();

                        // The id field is chosen by comparing URLs: empId for the personal
                        // endpoint, memberId for the enterprise one, and neither if mUrl matches
                        // neither.
                        if(TextUtils.equals(mUrl, BLDZConfigUtil.getInst().getModifyPersonalInfoUrl())){
                            jsonObject.put("empId", BLDZCacheUtil.getEmpId(this,"userInfo"));
                        }else if(TextUtils.equals(mUrl,BLDZConfigUtil.getInst().getModifyEnterpriseInfoUrl())){
                            jsonObject.put("memberId", BLDZCacheUtil.getMemberId(this, "userInfo"));
                        }
                        if (!TextUtils.isEmpty(mExtraKey) && !TextUtils.isEmpty(mExtraValue)){
                            jsonObject.put(mExtraKey, mExtraValue);
                        }
                        // Put last, so if mKey equals the id field name or the extra key, this
                        // value replaces the earlier one in the JSON object.
                        jsonObject.put(mKey, content);

                        //显示加载框
                        DialogUtil.getInstance().showProgressDialog(this);
                        // The text is passed as the callback argument so success can return
                        // exactly what was sent, even if the input changes meanwhile.
                        NetWork.getInstance().sendRequest(new BLDZModifyRequest(jsonObject, mUrl), this, content);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**请求成功*/
    @Override
    public void success(final String responseString, final Response response, final Object... args) {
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
                            ToastUtil.onHandResponseInfo(BLDZModifyActivity.this, responseString);
                            if (response != null && response.request() != null) {
                                Request request = response.request();
                                // The okhttp request tag names which request this reply belongs
                                // to.
                                String reqTag = request.tag().toString();
                                switch (reqTag) {
                                    case "BLDZModifyRequest":
                                        // 修改个人信息或者公司的信息
                                        BLDZModifyResponse modifyResponse = new Gson().fromJson(responseString, BLDZModifyResponse.class);
                                        String message = modifyResponse.message;
                                        boolean success = modifyResponse.success;
                                        if (success) {
                                            // After a nickname save, a second request pushes the
                                            // same name to the other service; its reply lands in
                                            // the second case below.
                                            if (mType.equals("昵称")) {
                                                //修改昵称成功,需要再更新icry的昵称
                                                onModifyNickToIc();
                                            }
                                            // The caller gets RESULT_OK with the sent text and the
                                            // type label only when the text was passed as the
                                            // first argument.
                                            if (args != null && args.length > 0) {
                                                String content = args[0].toString();
                                                Intent intent = new Intent();
                                                intent.putExtra("content", content);
                                                intent.putExtra("type", mType);
                                                BLDZModifyActivity.this.setResult(Activity.RESULT_OK, intent);
                                                BLDZModifyActivity.this.finish();
                                            }
                                        }
                                        break;
                                    case "BLDZModifyNickRequest":
                                        //更新icry昵称完成
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // An empty reply body is reported as a failed change.
                        Toast.makeText(BLDZModifyActivity.this, "修改" + mType + "失败！", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }


    /**请求失败*/
    @Override
    public void fail(int code, final String message, Object... args) {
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

    /**更改ICRY客户端昵称*/
    private void onModifyNickToIc(){

        // Reads the input again instead of the sent value, and sends no extra argument, so its
        // reply does not finish the screen.
        String content = mModifyEdit.getText().toString();
        NetWork.getInstance().sendRequest(new BLDZModifyNickRequest(content), this);
    }

}
