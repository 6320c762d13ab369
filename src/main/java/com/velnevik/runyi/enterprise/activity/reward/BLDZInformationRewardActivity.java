/*
 * Lets the user tip an information item's author through Alipay, with one of up to three
 * server-supplied presets or a typed amount checked on every edit. onCreate reads ids from the
 * intent and sends two requests; success() routes each response by its request tag to fill the
 * recipient card and the preset buttons. Preset taps, mode switches and the text watcher all write
 * rewardAmount, which aliPay sends when the pay button is tapped. The server answers with an order
 * string, a worker thread hands it to PayTask, mHandler receives the result, and status 9000
 * starts a server check whose success notifies listeners and closes the screen.
 */
package com.velnevik.runyi.enterprise.activity.reward;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.lanvolor.R;
import com.lanvolor.bulk.lore.event.PraiseMoneySuccssEvent;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZChooseRewardMoneyBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.utils.net.listen.Ilisten.ListenerManager;
import com.velnevik.request.BLDZCheckPayResultRequest;
import com.velnevik.request.BLDZChooseRewardMoneyRequest;
import com.velnevik.request.BLDZChooseRewardMoneyResponse;
import com.velnevik.request.BLDZGetBeiRewardUserIfoRequest;
import com.velnevik.request.BLDZInforDetailsRewardRequest;
import com.velnevik.response.BLDZBeiRewardUserInfoResponse;
import com.velnevik.runyi.enterprise.activity.information.AuthResult;
import com.velnevik.runyi.enterprise.activity.information.PayResult;
import com.velnevik.runyi.enterprise.view.CircleImageView;
import com.velnevik.util.BLDZConfigUtil;

import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资讯打赏页面
 */
public class BLDZInformationRewardActivity extends BaseActivity implements View.OnClickListener, NetWorkCallback {
    /**
     * Values of Message.what that mHandler branches on: a pay result from PayTask.payV2 or an auth
     * result. The payment thread in success() sends the pay flag.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    private TextView mTitleTv;
    private TextView tvBack;
    private TextView tvRewardName;
    private TextView tvInfoTilte;
    private TextView tvWriterAnnounce;
    private LinearLayout llChooseReward;
    private LinearLayout llInputReward;
    private TextView tvChooseReward;
    private TextView tvInputReward;
    private EditText etInputMonry;
    private TextView tvReward;
    private TextView tvChooseType1;
    private TextView tvChooseType2;
    private TextView tvChooseType3;
    private CircleImageView ivHeadImage;

    /**
     * Amount sent by aliPay. Preset taps, the first loaded preset while in preset mode and every
     * edit of the input field all overwrite it, so it always holds the last thing the user touched.
     */
    private String rewardAmount = "";//打赏金额
    /**
     * Last preset amount chosen or loaded, without the 元 suffix. Switching back from typed input
     * copies it into rewardAmount, so a typed amount is not sent after returning to preset mode.
     */
    private String currentReward = "";
    /**
     * These four start as empty strings, but initData replaces them with intent extras, which are
     * null when the caller did not supply that extra.
     */
    private String infoId = "";//资讯id
    private String roleCode = "";
    private String createUserId = "";//被打赏人的id
    private String title = "";

    /**
     * Order matters here: initView fills the view fields that initData and setListener use, and
     * initData sets createUserId before the recipient request reads it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bldz_activity_information_reward);
        initView();
        initData();
        setListener();
        onGetBeiRewardUserInfoRequest();
        onChooseRewardMoneyRequest();
    }

    /**
     * Caches the views that the rest of the screen uses; the header title and back button are made
     * visible here.
     */
    private void initView() {
        mTitleTv = (TextView) findViewById(R.id.header_bar_tv_title);
        mTitleTv.setVisibility(View.VISIBLE);
        tvBack = (TextView) findViewById(R.id.header_bar_tv_back);
        tvBack.setVisibility(View.VISIBLE);
        tvRewardName = (TextView) findViewById(R.id.tv_bldz_info_reward_name);
        tvInfoTilte = (TextView) findViewById(R.id.tv_bldz_info_reward_title);
        tvWriterAnnounce = (TextView) findViewById(R.id.tv_bldz_info_reward_announce);
        llChooseReward = (LinearLayout) findViewById(R.id.ll_choose_money_reward);
        llInputReward = (LinearLayout) findViewById(R.id.ll_input_money_reward);
        tvChooseReward = (TextView) findViewById(R.id.tv_bldz_reward_choose_money);
        tvInputReward = (TextView) findViewById(R.id.tv_bldz_reward_input_money);
        etInputMonry = (EditText) findViewById(R.id.et_bldz_info_input_money);
        tvReward = (TextView) findViewById(R.id.tv_bldz_info_reward);
        tvChooseType1 = (TextView) findViewById(R.id.tv_reward_choose_type1);
        tvChooseType2 = (TextView) findViewById(R.id.tv_reward_choose_type2);
        tvChooseType3 = (TextView) findViewById(R.id.tv_reward_choose_type3);
        ivHeadImage = (CircleImageView) findViewById(R.id.iv_user_head_image);
    }

    /*
     * 数据初始化
     * */
    private void initData() {
        mTitleTv.setText(getString(R.string.bldz_reward_show));
        infoId = getIntent().getStringExtra("infoId");
        roleCode = getIntent().getStringExtra("roleCode");
        createUserId = getIntent().getStringExtra("createUser");
        title = getIntent().getStringExtra("title");
        tvReward.setBackgroundResource(R.drawable.bldz_reward_button_bg);
        tvReward.setEnabled(true);
    }

    /**
     * All clickable views share this activity's onClick, which branches on the view id.
     */
    private void setListener() {
        tvBack.setOnClickListener(this);
        tvChooseReward.setOnClickListener(this);
        tvInputReward.setOnClickListener(this);
        tvReward.setOnClickListener(this);
        tvChooseType1.setOnClickListener(this);
        tvChooseType2.setOnClickListener(this);
        tvChooseType3.setOnClickListener(this);
        etInputMonry.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //改变字体颜色  //前台校验
                String content = s.toString();
                // The amount is stored before validation, so an invalid entry still reaches
                // rewardAmount; only the disabled pay button keeps it from being sent.
                rewardAmount = content;
                // An empty field disables the button but leaves the text colour as it was.
                if (TextUtils.isEmpty(content) || "".equals(content)) {
                    //金额为空，即无输入状态，改变按钮背景即可
                    tvReward.setBackgroundResource(R.drawable.bldz_reward_button_hui_bg);
                    tvReward.setEnabled(false);
                    return;
                }
                // Amounts with a dot may start with 0, so 0.5 is accepted, unlike 05 in the branch
                // without a dot; .5 and 5. are rejected just below.
                if (content.contains(".")) {
                    //含有小数点，则需要判断小数点后的位数
                    if (content.startsWith(".") || content.endsWith(".")) {
                        etInputMonry.setTextColor(ContextCompat.getColor(BLDZInformationRewardActivity.this, R.color.bldz_current_clolor));//错误的字券色
                        tvReward.setBackgroundResource(R.drawable.bldz_reward_button_hui_bg);
                        tvReward.setEnabled(false);
                        return;
                    }
                    int posDot = content.indexOf(".");
                    if (posDot <= 0) return;
                    // Counts the characters after the first dot: for 12.345, posDot is 2 and 6 - 2
                    // - 1 = 3, more than two decimals, so it is rejected; 12.34 gives 2 and goes
                    // on to the range check.
                    if (content.length() - posDot - 1 > 2) {
                        etInputMonry.setTextColor(ContextCompat.getColor(BLDZInformationRewardActivity.this, R.color.bldz_current_clolor));//错误的字券色
                        tvReward.setBackgroundResource(R.drawable.bldz_reward_button_hui_bg);
                        tvReward.setEnabled(false);
                        return;
                    }
                    // The upper bound is inclusive: 200.00 passes and 200.01 fails; 0.00 fails as
                    // zero.
                    if (Double.valueOf(content) > 200 || Double.valueOf(content) == 0) {
                        etInputMonry.setTextColor(ContextCompat.getColor(BLDZInformationRewardActivity.this, R.color.bldz_current_clolor));//错误的字券色
                        tvReward.setBackgroundResource(R.drawable.bldz_reward_button_hui_bg);
                        tvReward.setEnabled(false);
                    } else {
                        etInputMonry.setTextColor(ContextCompat.getColor(BLDZInformationRewardActivity.this, R.color.grey850));//正确的字色
                        tvReward.setBackgroundResource(R.drawable.bldz_reward_button_bg);
                        tvReward.setEnabled(true);
                    }

                } else {
                    //不含有小数点，则判断金额范围及是否以0开头
                    double money = Double.valueOf(content);
                    // Whole amounts must lie from 1 to 200 without a leading zero: 05 and 0 fail,
                    // 200 passes and 201 fails.
                    if (money > 200 || money == 0 || content.startsWith("0")) {
                        etInputMonry.setTextColor(ContextCompat.getColor(BLDZInformationRewardActivity.this, R.color.bldz_current_clolor));//错误的字券色
                        tvReward.setBackgroundResource(R.drawable.bldz_reward_button_hui_bg);
                        tvReward.setEnabled(false);
                    } else {
                        etInputMonry.setTextColor(ContextCompat.getColor(BLDZInformationRewardActivity.this, R.color.grey850));//正确的字色
                        tvReward.setBackgroundResource(R.drawable.bldz_reward_button_bg);
                        tvReward.setEnabled(true);
                    }
                }
            }
        });
    }

    /*
     * 请求选择打赏金额的接口
     * */
    private void onChooseRewardMoneyRequest() {
        // The preset amounts come back in success under the tag BLDZChooseRewardMoneyRequest and
        // fill the three choice buttons.
        NetWork.getInstance().sendRequest(new BLDZChooseRewardMoneyRequest(), this);
    }

    /*
     * 请求获取被打赏用户的信息
     * */
    private void onGetBeiRewardUserInfoRequest() {
        // Needs createUserId from initData; the reply fills the recipient card through
        // setBeiRewardUserInfo.
        NetWork.getInstance().sendRequest(new BLDZGetBeiRewardUserIfoRequest(createUserId), this);
    }

    /*
     * 设置被打赏用户信息
     * */
    private void setBeiRewardUserInfo(BLDZBeiRewardUserInfoResponse response) {
        // Returns silently when the response or its data is null, leaving the card as the layout
        // defines it.
        if (null == response) return;
        if (null == response.data) return;
        // The avatar URL is the configured picture prefix followed by imgurl; a failed load shows
        // bldz_moren_log instead.
        Glide.with(BLDZInformationRewardActivity.this)
                .load(BLDZConfigUtil.getInst().getPicturePrefixionUrl() + response.data.imgurl)
                .asBitmap()
                .error(R.drawable.bldz_moren_log)
                .into(ivHeadImage);
        //昵称不为空时取昵称，否则取员工姓名
        if (!TextUtils.isEmpty(response.data.nickName) && !"".equals(response.data.nickName))
            tvRewardName.setText(response.data.nickName); //设置被打赏用户名称
        else
            tvRewardName.setText(response.data.empName);
        //当个性签名为空的时候，不显示
        if (!TextUtils.isEmpty(response.data.personalNote) && !"".equals(response.data.personalNote))
            tvInfoTilte.setText(response.data.personalNote);//显示个性签名
        else
            tvInfoTilte.setVisibility(View.GONE);
        // The text under the name is the item title passed in the intent, not data from this
        // response.
        tvWriterAnnounce.setText(title);
    }

    /*
     * 设置选择打赏的金额
     * */
    private void setChooseRewadMoney(BLDZChooseRewardMoneyResponse response) {
        // Only the first three entries are shown. Further entries are ignored, and missing ones
        // leave the layout's button text. Each label gets a 元 suffix, which onClick strips again:
        // itemName 5 shows as 5元 and is sent as 5.
        if (null == response) return;
        if (null == response.data) return;
        for (int i = 0; i < response.data.size(); i++) {
            BLDZChooseRewardMoneyBean bean = response.data.get(i);
            if (i == 0) {
                tvChooseType1.setText(bean.itemName + "元");
                // The first preset becomes the remembered preset, and the default amount while in
                // preset mode, which matches the initially enabled pay button.
                currentReward = bean.itemName;
                if (llChooseReward.getVisibility() == View.VISIBLE) rewardAmount = currentReward;
            } else if (i == 1) {
                tvChooseType2.setText(bean.itemName + "元");
            } else if (i == 2) {
                tvChooseType3.setText(bean.itemName + "元");
            }
        }
    }

    /*
     * 支付宝支付
     * */
    private void aliPay() {
        // Nothing is sent while no amount is set, such as before presets load or after the input
        // field is cleared.
        if (TextUtils.isEmpty(rewardAmount)) return;
        JSONObject object = new JSONObject();
        try {
            // BLDZStyleUtil.isTrade selects which pair of appVersion and fromType codes is sent to
            // the server.
            if (BLDZStyleUtil.isTrade) {
                object.put("appVersion", "1");
                object.put("fromType", "2");
            } else {
                object.put("appVersion", "2");
                object.put("fromType", "1");
            }

            object.put("beRewardUser", createUserId);
            object.put("infoId", infoId);
            object.put("payPlatform", "ZFB");
            // An empty rewardAmount returned above; any other must parse as a number here. Only
            // JSONException is caught, so a parse failure is not handled in this method.
            object.put("rewardAmount", Double.valueOf(rewardAmount));
            object.put("roleCode", roleCode);
            // The reply, handled under the tag BLDZInforDetailsRewardRequest in success, carries
            // the order string that is passed to Alipay.
            NetWork.getInstance().sendRequest(new BLDZInforDetailsRewardRequest(object.toString()), this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*
     * 支付宝支付校验
     * */
    private void checkPayResult(String payResult) {
        // Sends the result string that Alipay returned to the server; success closes the screen
        // only when the server confirms it.
        NetWork.getInstance().sendRequest(new BLDZCheckPayResultRequest(payResult), this);
    }

    /**
     * Created along with the activity, so handleMessage runs on the main thread and can show
     * toasts; the payment thread in success posts its result here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map that the payment thread got from payV2.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 向服务端校验支付结果
                        checkPayResult(resultInfo);
                    } else {
                        // For 8000 only a toast is shown; no server check is sent, so the screen
                        // stays open.
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(BLDZInformationRewardActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值判断为支付失败
                            Toast.makeText(BLDZInformationRewardActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
                // Handles an authorization result; its toast shows the auth code whether or not
                // status 9000 and result code 200 both match.
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(BLDZInformationRewardActivity.this,
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(BLDZInformationRewardActivity.this,
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_bar_tv_back:
                finish();
                break;
            case R.id.tv_bldz_info_reward:
                //点击赞赏对话框“赞赏”按钮
                aliPay(); //发起支付宝支付付款
                break;
            // Each preset branch marks its own button selected and the other two unselected. It
            // copies the label without 元 into both rewardAmount and currentReward, and enables the
            // pay button without validating the amount.
            case R.id.tv_reward_choose_type1:
                tvChooseType1.setBackgroundResource(R.drawable.bldz_reward_choose);
                tvChooseType1.setTextColor(getResources().getColor(R.color.white));
                tvChooseType2.setBackgroundResource(R.drawable.bldz_reward_no_choose);
                tvChooseType2.setTextColor(getResources().getColor(R.color.bldz_orange_color));
                tvChooseType3.setBackgroundResource(R.drawable.bldz_reward_no_choose);
                tvChooseType3.setTextColor(getResources().getColor(R.color.bldz_orange_color));
                rewardAmount = tvChooseType1.getText().toString().replace("元", "");
                currentReward = rewardAmount;
                tvReward.setBackgroundResource(R.drawable.bldz_reward_button_bg);
                tvReward.setEnabled(true);
                break;
            case R.id.tv_reward_choose_type2:
                tvChooseType1.setBackgroundResource(R.drawable.bldz_reward_no_choose);
                tvChooseType1.setTextColor(ContextCompat.getColor(BLDZInformationRewardActivity.this, R.color.bldz_orange_color));
                tvChooseType2.setBackgroundResource(R.drawable.bldz_reward_choose);
                tvChooseType2.setTextColor(ContextCompat.getColor(BLDZInformationRewardActivity.this, R.color.white));
                tvChooseType3.setBackgroundResource(R.drawable.bldz_reward_no_choose);
                tvChooseType3.setTextColor(ContextCompat.getColor(BLDZInformationRewardActivity.this, R.color.bldz_orange_color));
                rewardAmount = tvChooseType2.getText().toString().replace("元", "");
                currentReward = rewardAmount;
                tvReward.setBackgroundResource(R.drawable.bldz_reward_button_bg);
                tvReward.setEnabled(true);
                break;
            case R.id.tv_reward_choose_type3:
                tvChooseType1.setBackgroundResource(R.drawable.bldz_reward_no_choose);
                tvChooseType1.setTextColor(ContextCompat.getColor(BLDZInformationRewardActivity.this, R.color.bldz_orange_color));
                tvChooseType2.setBackgroundResource(R.drawable.bldz_reward_no_choose);
                tvChooseType2.setTextColor(ContextCompat.getColor(BLDZInformationRewardActivity.this, R.color.bldz_orange_color));
                tvChooseType3.setBackgroundResource(R.drawable.bldz_reward_choose);
                tvChooseType3.setTextColor(ContextCompat.getColor(BLDZInformationRewardActivity.this, R.color.white));
                rewardAmount = tvChooseType3.getText().toString().replace("元", "");
                currentReward = rewardAmount;
                tvReward.setBackgroundResource(R.drawable.bldz_reward_button_bg);
                tvReward.setEnabled(true);
                break;
            // Restores the last preset. If none loaded and none was tapped, currentReward is empty
            // and a pay tap does nothing.
            case R.id.tv_bldz_reward_choose_money:
                //切换到选择金额界面
                rewardAmount = currentReward;
                llChooseReward.setVisibility(View.VISIBLE);
                tvInputReward.setVisibility(View.VISIBLE);
                llInputReward.setVisibility(View.GONE);
                tvChooseReward.setVisibility(View.GONE);
                tvReward.setBackgroundResource(R.drawable.bldz_reward_button_bg);
                tvReward.setEnabled(true);
                break;
            case R.id.tv_bldz_reward_input_money:
                //切换到输入金额的界面
                etInputMonry.setText("");
                llChooseReward.setVisibility(View.GONE);
                tvInputReward.setVisibility(View.GONE);
                llInputReward.setVisibility(View.VISIBLE);
                tvChooseReward.setVisibility(View.VISIBLE);
                tvReward.setBackgroundResource(R.drawable.bldz_reward_button_hui_bg);
                tvReward.setEnabled(false);
                break;
        }
    }

    /**
     * Network callback; it moves to the UI thread before touching views. A null or empty body only
     * closes the progress dialog.
     */
    @Override
    public void success(final String responseString, final Response response, final Object... args) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        DialogUtil.getInstance().cancelProgressDialog();
                        ToastUtil.onHandResponseInfo(BLDZInformationRewardActivity.this, responseString);
                        if (response != null && response.request() != null) {
                            Request request = response.request();
                            // The request tag decides which reply this is. Any exception while
                            // parsing, including a missing field, is caught below and leaves the
                            // screen unchanged.
                            switch (request.tag().toString()) {
                                case "BLDZChooseRewardMoneyRequest":
                                    //成功，取出预设金额
                                    BLDZChooseRewardMoneyResponse rewardMoneyResponse = new Gson().fromJson(responseString, BLDZChooseRewardMoneyResponse.class);
                                    boolean success = rewardMoneyResponse.success;
                                    if (success) setChooseRewadMoney(rewardMoneyResponse);
                                    break;
                                case "BLDZGetBeiRewardUserIfoRequest":
                                    BLDZBeiRewardUserInfoResponse response1 = new Gson().fromJson(responseString, BLDZBeiRewardUserInfoResponse.class);
                                    boolean isSuccess = response1.success;
                                    if (isSuccess) setBeiRewardUserInfo(response1);
                                    break;
                                case "BLDZInforDetailsRewardRequest":
                                    // data is read before success is checked, so a failed reply
                                    // without data throws JSONException and ends in the catch
                                    // below.
                                    JSONObject object = new JSONObject(responseString);
                                    boolean success1 = object.getBoolean("success");
                                    final String orderInfo = object.getString("data");
                                    if (success1) {
                                        // payV2 is called off the UI thread; its result map
                                        // reaches mHandler as a SDK_PAY_FLAG message.
                                        Runnable authRunnable = new Runnable() {
                                            @Override
                                            public void run() {
                                                // 构造PayTask 对象
                                                PayTask alipay = new PayTask(BLDZInformationRewardActivity.this);
                                                // 调用支付接口，获取支付结果
                                                Map<String, String> result = alipay.payV2(orderInfo, true);

                                                Log.i("msp", result.toString());

                                                Message msg = new Message();
                                                msg.what = SDK_PAY_FLAG;
                                                msg.obj = result;
                                                mHandler.sendMessage(msg);
                                            }
                                        };
                                        // 在子线程中调用
                                        Thread authThread = new Thread(authRunnable);
                                        authThread.start();
                                    }
                                    break;
                                case "BLDZCheckPayResultRequest":
                                    boolean success2 = new JSONObject(responseString).getBoolean("success");
                                    // After the server confirms, a rewardFinish broadcast goes out
                                    // through ListenerManager, then a toast and a
                                    // PraiseMoneySuccssEvent on the default EventBus, and then the
                                    // screen closes.
                                    if (success2) {
                                        ListenerManager.getInstance().sendBroadCast("rewardFinish");
                                        Toast.makeText(BLDZInformationRewardActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                        EventBus.getDefault().post(new PraiseMoneySuccssEvent());
                                        finish(); //支付成功，返回页面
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
     * Failures only close the progress dialog; no message is shown and the pay button keeps its
     * state.
     */
    @Override
    public void fail(int code, String message, Object... args) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.getInstance().cancelProgressDialog();
            }
        });
    }
}
