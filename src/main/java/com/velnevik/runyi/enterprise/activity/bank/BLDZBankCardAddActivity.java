/*
 * Collects a cardholder name, card number and card type, checks them, and posts one new bank card
 * for the cached member. The card type comes either from BLDZBankCardTypeActivity, opened for a
 * result, or from a server lookup by account number; typeBean holds the chosen type, and any edit
 * to the number clears it. Both network calls report back to this activity. The request field
 * records which call went out last so fail() can react, while success() dispatches on the okhttp
 * request tag. A successful add returns RESULT_OK with a refresh flag and closes the screen.
 */
package com.velnevik.runyi.enterprise.activity.bank;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZBankCardTypeBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZAddBankRequest;
import com.velnevik.request.BLDZGetBankTypeByAccountNoRequest;
import com.velnevik.response.BLDZBankTypeByAccountResponse;
import com.velnevik.response.BLDZSimpleResponse;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZRegularCheckUtil;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 新增银行卡信息
 */
public class BLDZBankCardAddActivity extends BaseActivity implements NetWorkCallback {

    /**
     * Code for the type picker's result, matched in onActivityResult. The next two codes are never
     * sent anywhere; they are only stored in request so that onFailNotice knows which call failed.
     */
    private static final int SELECT_BANKTYPE_REQUESTCODE = 100;
    private static final int ADD_BANK_REQUEST_CODE = 101;
    private static final int QUERY_BANK_TYPE_REQUEST_CODE = 102;

    private TextView mTitleTv,mBackTv,mSureTv;
    private EditText mAccountName,mBankAccount;
    /**
     * Code of the most recent network call, set just before each send and read only by
     * onFailNotice. It starts at 0, which matches no case there, so a failure before any send
     * shows nothing.
     */
    private int request;
    private RelativeLayout mTypeLayout;
    private TextView mAccountType;

    /**
     * The chosen card type, or null when none is chosen. onSure refuses to submit while it is
     * null.
     */
    private BLDZBankCardTypeBean typeBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData and initListener, because both use the views it finds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_bank_card_add);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mTitleTv = (TextView)findViewById(R.id.header_bar_tv_title);
        mBackTv = (TextView)findViewById(R.id.header_bar_tv_back);
        mSureTv = (TextView)findViewById(R.id.header_bar_tv_more);
        mAccountName = (EditText)findViewById(R.id.bldz_bank_card_add_accountname_edit);
        mBankAccount = (EditText)findViewById(R.id.bldz_bank_card_add_bankaccount_edit);
        mAccountType = (TextView)findViewById(R.id.bldz_bank_card_add_accounttype_tv);
        mTypeLayout = (RelativeLayout)findViewById(R.id.icry_bank_add_type_layout);
    }

    private void initData() {
        mTitleTv.setText(getResources().getString(R.string.bldz_bank_card_add_info_title));
        mBackTv.setVisibility(View.VISIBLE);
        mBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSureTv.setText(getResources().getString(R.string.bldz_mine_customer_search_sure));
        mSureTv.setVisibility(View.VISIBLE);
    }

    private void initListener() {
        mSureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSure();
            }
        });
        // An empty number opens the picker. A number with no type yet asks the server for the
        // type. A number with a type already set opens the picker so the user can change it.
        mTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String accountNo = mBankAccount.getText().toString();
                if(TextUtils.isEmpty(accountNo)){
                    onSelectType();
                }else{
                    if(typeBean == null){
                        onQueryType(accountNo);
                    }else{
                        onSelectType();
                    }
                }

            }
        });

        // Any edit to the card number drops the chosen type, so a type looked up for an earlier
        // number is not sent with a new one.
        mBankAccount.addTextChangedListener(new TextWatcher() {
            private boolean noSecondFlag = false;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // This only clears mAccountType, not mBankAccount, so it does not fire this
                // watcher again.
                if(typeBean != null){
                    mAccountType.setText("");
                    typeBean = null;
                }
            }
        });
    }

    private void onSelectType() {
        Intent intent = new Intent(this,BLDZBankCardTypeActivity.class);
        startActivityForResult(intent,SELECT_BANKTYPE_REQUESTCODE);
    }

    private void onQueryType(String accountNo) {
        // Set before sending so that a failure falls back to the picker. The progress dialog is
        // closed in success or fail.
        request = QUERY_BANK_TYPE_REQUEST_CODE;
        DialogUtil.getInstance().showProgressDialog(this);
        NetWork.getInstance().sendRequest(new BLDZGetBankTypeByAccountNoRequest(accountNo),this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker, or one that returns no data, leaves any earlier typeBean in place.
        if(data == null || resultCode != RESULT_OK) return;
        switch (requestCode){
            case SELECT_BANKTYPE_REQUESTCODE:{
                // The "bankType" key must match the extra that BLDZBankCardTypeActivity puts in
                // its result.
                typeBean = (BLDZBankCardTypeBean)data.getSerializableExtra("bankType");
                mAccountType.setText(typeBean.bankName);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Checks run in order and the first one that fails shows a toast and stops: empty name, name
     * rejected by isChinaName, empty number, emoji in number, number over 25 characters, no type
     * chosen.
     */
    private void onSure() {
        String accountName = mAccountName.getText().toString();
        if(TextUtils.isEmpty(accountName)){
            Toast.makeText(this, "持卡人不能为空！", Toast.LENGTH_SHORT).show();
        }else{
            if(!BLDZRegularCheckUtil.isChinaName(accountName)){
                Toast.makeText(this,"姓名请输入2~20中文字符！",Toast.LENGTH_SHORT).show();
            }else{
                // Spaces are removed before the checks and before sending. For example, "6222 0000
                // 1111" becomes "622200001111", which is 12 characters and passes the 25-character
                // limit.
                String bankAccount = mBankAccount.getText().toString().replaceAll(" ", "");
                if(TextUtils.isEmpty(bankAccount)){
                    Toast.makeText(this, "开户行账号不能为空！", Toast.LENGTH_SHORT).show();
                }else{
                    if(BLDZRegularCheckUtil.containsEmoji(bankAccount)){
                        Toast.makeText(this, "开户行账号中不能输入表情符号！", Toast.LENGTH_SHORT).show();
                    }else{
                        if(bankAccount.length()>25){
                            Toast.makeText(this, "请填写正确的银行卡号！", Toast.LENGTH_SHORT).show();
                        }else{
                            if(typeBean == null){
                                Toast.makeText(this, "请选择银行卡类型", Toast.LENGTH_SHORT).show();
                            }else{
                                try{
                                    // Builds {"memberId": ..., "banks": [card]}, where banks
                                    // always holds exactly one card object.
                                    JSONObject jsonObject = new JSONObject();
                                    JSONArray array = new JSONArray();
                                    JSONObject obj = new JSONObject();
                                    obj.put("bankHousehould",accountName);
                                    obj.put("bankAccountno",bankAccount);
                                    obj.put("bankDeposit",typeBean.bankName);
                                    obj.put("bankDepositCode",typeBean.bankCode);
                                    array.put(obj);
                                    jsonObject.put("memberId", BLDZCacheUtil.getMemberId(this,"userInfo"));
                                    jsonObject.put("banks",array);
                                    // Set before sending so that a failure shows the add-failed
                                    // toast.
                                    request = ADD_BANK_REQUEST_CODE;
                                    DialogUtil.getInstance().showProgressDialog(this);
                                    NetWork.getInstance().sendRequest(new BLDZAddBankRequest(jsonObject),this);
                                }catch (Exception e){
                                    // An exception here is only printed; the user sees no toast.
                                    e.printStackTrace();
                                }
                            }

                        }

                    }
                }
            }

        }
    }

    @Override
    public void success(final String responseString, final Response response, Object... objects) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The raw body goes to ToastUtil first, then the dialog closes. An empty body only
                // closes the dialog.
                if(!TextUtils.isEmpty(responseString)){
                    try {
                        ToastUtil.onHandResponseInfo(BLDZBankCardAddActivity.this,responseString);
                        DialogUtil.getInstance().cancelProgressDialog();
                        if (null != response && response.request() != null) {
                            Request request = response.request();
                            // The tag strings below are matched exactly against the tag of the
                            // request that produced this response.
                            String tag = request.tag().toString();
                            switch (tag) {
                                case "BLDZGetBankTypeByAccountNoRequest":{
                                    BLDZBankTypeByAccountResponse accountResponse = new Gson().fromJson(responseString,BLDZBankTypeByAccountResponse.class);
                                    boolean accountsuccess = accountResponse.success;
                                    String message = accountResponse.message;
                                    // A successful lookup with a non-empty bankName fills in the
                                    // type. An empty bankName resets typeBean to null and opens
                                    // the picker. Null data leaves typeBean null, so the next tap
                                    // on the type row queries again.
                                    if(accountsuccess){
                                        typeBean = accountResponse.data;
                                        if(typeBean != null){
                                            if(TextUtils.isEmpty(typeBean.bankName)){
                                                typeBean = null;
                                                onSelectType();
                                            }else{
                                                mAccountType.setText(typeBean.bankName);
                                            }
                                        }
                                    }
                                }
                                break;
                                case "BLDZAddBankRequest":{
                                    BLDZSimpleResponse simpleResponse = new Gson().fromJson(responseString,BLDZSimpleResponse.class);
                                    boolean success = simpleResponse.success;
                                    String message = simpleResponse.message;
                                    // Only a success flag closes the screen; otherwise the user
                                    // stays on the form with their input kept.
                                    if(success){
                                        setResult();
                                    }
                                }
                                break;
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else{
                    DialogUtil.getInstance().cancelProgressDialog();
                }
            }
        });
    }

    /**
     * Returns refresh=true with RESULT_OK so the caller can reload its card list, then closes this
     * screen.
     */
    private void setResult() {
        Intent intent = new Intent();
        intent.putExtra("refresh",true);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void fail(int code, String message, Object... objects) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread because the callback may arrive on a network thread and
                // the dialog and toasts touch views.
                DialogUtil.getInstance().cancelProgressDialog();
                onFailNotice();
            }
        });
    }

    /**
     * A failed add shows a toast. A failed type lookup falls back to the picker, so the user can
     * still choose a type by hand.
     */
    private void onFailNotice() {
        switch (request){
            case ADD_BANK_REQUEST_CODE:{
                Toast.makeText(this, "新增银行卡失败！", Toast.LENGTH_SHORT).show();
            }
            break;
            case QUERY_BANK_TYPE_REQUEST_CODE:{
                onSelectType();
            }
            break;
            default:
                break;
        }
    }
}
