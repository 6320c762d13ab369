/*
 * Runs a full-screen, dialog-style screen where the signed-in user asks to withdraw settled funds
 * to a bank card or to Alipay. onCreate reads the cached user, builds a two-page pager whose pages
 * ContentAdapter inflates, and sends the prefill and bank-list requests. Responses come back
 * through the single NetWorkCallback and are routed by request tag. The prefill result fills the
 * bank page and starts the pay-password status check, which decides which password rows are shown.
 * The bank, province and city pickers share onSingleSelect, with request codes routed to
 * onSelectResult. Confirm checks the current page and posts a JSON body whose settType is "1" for
 * bank or "2" for Alipay.
 */
package com.velnevik.runyi.enterprise.activity.fund;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.SingleSelectionOptionsPickerView;
import com.lanvolor.R;
import com.lanvolor.bulk.workbench.api.WorkBenchApiURL;
import com.lanvolor.bulk.workbench.entity.QuickRegisterEntity;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZAreaBean;
import com.velnevik.bean.BLDZFundBankInfoBean;
import com.velnevik.bean.BldzDepositNumBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.MD5Util;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.view.CustomDialog;
import com.velnevik.icolleague2.view.CustomViewPager;
import com.velnevik.request.BLDZFundBankInfoRequest;
import com.velnevik.request.BLDZGetAreaRequest;
import com.velnevik.request.BldzDepositCountRequest;
import com.velnevik.request.BldzDepositRequest;
import com.velnevik.response.BLDZFundBanInfoResponse;
import com.velnevik.response.BLDZGetAreaResponse;
import com.velnevik.runyi.enterprise.view.EditTextNoEmoji;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.JsonPareseUtil331;
import com.rx2androidnetworking.Rx2AndroidNetworking;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own network callback and its own click listener, so every request and every
 * clickable widget on both pager pages is handled by the switch statements below.
 */
public class BldzFoundDepositDialogActivity extends BaseActivity implements NetWorkCallback, View.OnClickListener {

    /**
     * Request codes passed through onSingleSelect so that onSelectResult knows which list the
     * picked index belongs to.
     */
    private static final int BANK_NAME = 100;
    private static final int BANK_PROVINCE = 101;
    private static final int BANK_CITY = 102;
    private SlidingTabLayout slidingTabLayout;
    /**
     * Bank list from the bank-info request, kept until the user opens the bank picker; stays null
     * until that response arrives.
     */
    private BLDZFundBanInfoResponse banInfoResponse;
    private TextView bankName;
    private EditTextNoEmoji bankNum, bankPwd, aliNum, et_pay_pwd;
    private EditTextNoEmoji fenBankName;
    private TextView provinceName;
    private TextView cityName;
    private List<Fragment> fragments = new ArrayList<>();
    private CustomViewPager mViewPager;
    private ArrayList<String> list;//银行
    private List<BLDZAreaBean> dataList;//省
    private List<BLDZAreaBean> dataListCity;//市
    private EditTextNoEmoji aliNumConfirm, accountName, et_pay_name;
    private TextView tvDepositNum;
    /**
     * Withdrawal prefill from the deposit-count request; commitFormBuilder refuses to submit while
     * it is null, and its taxAmount is shown after a successful personal withdrawal.
     */
    private BldzDepositNumBean bean;
    private ScrollView dialog_layout;
    private TextView ali_tishi, bank_tishi;
    private LinearLayout ali_pay_pwd, bank_pay_pwd;
    /**
     * Cached user record; its isPersonal flag decides the success message and whether the Alipay
     * password rows are toggled.
     */
    private QuickRegisterEntity registerBean;
    /**
     * Kept so onDestroy can dispose the pay-password status request if the screen closes before it
     * answers.
     */
    private DisposableObserver<JSONObject> fundSettAccountObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this runs ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.bldz_deposit_dialog, null);
        setContentView(view);
        registerBean = (QuickRegisterEntity) BLDZCacheUtil.readObject(this, "userInfo");
        initView();
        initData();
        // The bank list is fetched up front so the bank picker can open at once; if the user taps
        // before it arrives, showBankSelect does nothing.
        onBankInfoRequest();
        // The whole ScrollView is shifted, not the pager, so the pager's bottom stays above the
        // soft keyboard.
        addLayoutListener(dialog_layout, mViewPager);
    }

    /**
     * Treats a hidden band of more than a quarter of the root height as an open soft keyboard, and
     * then scrolls main so that the bottom edge of scroll lines up with the visible bottom.
     * Otherwise it scrolls back to the top.
     */
    public void addLayoutListener(final View main, final View scroll) {
        main.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                main.getWindowVisibleDisplayFrame(rect);
                // Height hidden below the visible frame, for example root 2000 and rect.bottom
                // 1200 give 800, which is more than 2000 / 4 = 500, so the keyboard counts as
                // open.
                int mainInvisibleHeight = main.getRootView().getHeight()
                        - rect.bottom;
                int screenHeight = main.getRootView().getHeight();
                if (mainInvisibleHeight > screenHeight / 4) {
                    int[] location = new int[2];
                    scroll.getLocationInWindow(location);
                    // Distance from the bottom of scroll to the visible bottom, for example the
                    // pager at y 900 with height 600 ends at 1500, and 1500 − 1200 = 300 pixels of
                    // scroll.
                    int srollHeight = (location[1] + scroll.getHeight())
                            - rect.bottom;
                    main.scrollTo(0, srollHeight);

                } else {
                    // Resets the offset once the keyboard closes, so the layout does not stay
                    // shifted.
                    main.scrollTo(0, 0);
                }
            }
        });
    }

    /**
     * Only sets up the frame, tabs and buttons; the form widgets are looked up later, when
     * ContentAdapter inflates each page.
     */
    private void initView() {
        fragments.add(new BldzBankDepositFragment());
        fragments.add(new BldzAliDepositFragment());
        dialog_layout = (ScrollView) findViewById(R.id.dialog_layout);
        slidingTabLayout = (SlidingTabLayout) findViewById(R.id.indicator);
        slidingTabLayout.setIndicatorColor(BLDZStyleUtil.getColor());
        slidingTabLayout.setTextSelectColor(BLDZStyleUtil.getColor());
        slidingTabLayout.setDividerColor(BLDZStyleUtil.getColor());
        mViewPager = (CustomViewPager) findViewById(R.id.pager);
        // The adapter builds plain views itself, and the tab titles come from its getPageTitle.
        mViewPager.setAdapter(new ContentAdapter());
        slidingTabLayout.setViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
        findViewById(R.id.cancel_dlg).setOnClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
        tvDepositNum = (TextView) findViewById(R.id.deposit_num);
    }

    /**
     * Requests the withdrawal prefill; its answer is handled in success under the
     * "BldzDepositRequest" count tag and goes on to fillData.
     */
    private void initData() {
        NetWorkCallback netWorkCallback = this;
        BldzDepositCountRequest request = new BldzDepositCountRequest();
        NetWork.getInstance().sendRequest(request, netWorkCallback);
    }

    /**
     * Called on a network thread, so all handling is posted to the UI thread. The request's tag,
     * as a string, chooses the branch, and any tag not listed is ignored.
     */
    @Override
    public void success(final String responseString, final Response response, Object... args) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String reqTag = response.request().tag().toString();
                switch (reqTag) {
                    case "BldzDepositRequest":
                        try {
                            JSONObject jsonObject = new JSONObject(responseString);
                            String success = jsonObject.getString("success");
                            // The server reports success as a string field, so the text "true" is
                            // compared, not a boolean.
                            if ("true".equals(success)) {
                                if ("1".equals(registerBean.isPersonal)) {
                                    // Personal users also see the after-tax amount taken from the
                                    // earlier prefill.
                                    Toast.makeText(BldzFoundDepositDialogActivity.this, "申请提现成功,提现税后金额为" + bean.taxAmount, Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(BldzFoundDepositDialogActivity.this, "申请提现成功", Toast.LENGTH_SHORT).show();
                                }
                                // Closes the dialog only on success; on failure the server's
                                // message is shown and the form stays open for another try.
                                finish();
                            } else {
                                String message = jsonObject.getString("message");
                                Toast.makeText(BldzFoundDepositDialogActivity.this, message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(BldzFoundDepositDialogActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case "BldzDepositCountRequest":
                        // Stores the prefill in bean as well as showing it, because
                        // commitFormBuilder and the success toast read it later.
                        bean = JsonPareseUtil331.getDepositBean(responseString);
                        fillData(bean);
                        break;
                    case "BLDZGetAreaRequest":
                        // Dismisses the spinner that onGetProvince showed before the province list
                        // is parsed.
                        DialogUtil.getInstance().cancelProgressDialog();
                        Gson gson = new Gson();
                        BLDZGetAreaResponse getAreaResponse = gson.fromJson(responseString, BLDZGetAreaResponse.class);
                        boolean success = getAreaResponse.success;
                        if (success) {
                            // Kept in a field because onSelectResult maps the picked index back
                            // into this same list.
                            dataList = getAreaResponse.data;
                            showProvinceSelect(dataList);
                        }
                        break;
                    case "CITY_CODE":
                        // City lookups are sent from onClick with "CITY_CODE" and are answered
                        // here, apart from province lookups that use the same request class.
                        DialogUtil.getInstance().cancelProgressDialog();
                        Gson gson1 = new Gson();
                        BLDZGetAreaResponse getAreaResponseCity = gson1.fromJson(responseString, BLDZGetAreaResponse.class);
                        boolean successCity = getAreaResponseCity.success;
                        if (successCity) {
                            dataListCity = getAreaResponseCity.data;
                            showCitySelect(dataListCity);
                        }
                        break;
                    case "BLDZFundBankInfoRequest":
                        Gson gson2 = new Gson();
                        // Only stored; showBankSelect builds the picker list from it on demand.
                        banInfoResponse = gson2.fromJson(responseString, BLDZFundBanInfoResponse.class);
                        if (!banInfoResponse.success) {
                        }
                        break;
                }
            }
        });
    }

    /**
     * Turns the city beans into names in the same order, so a picker index maps straight back into
     * dataListCity; a null list opens no picker.
     */
    private void showCitySelect(List<BLDZAreaBean> dataList) {
        if (dataList != null) {
            ArrayList<String> cityName = new ArrayList<>();
            for (BLDZAreaBean bldzAreaBean : dataList) {
                cityName.add(bldzAreaBean.regionName);
            }
            onSingleSelect(cityName, BANK_CITY);
        }
    }

    /**
     * Same as showCitySelect but for provinces, with indices matching dataList.
     */
    private void showProvinceSelect(List<BLDZAreaBean> dataList) {
        if (dataList != null) {
            ArrayList<String> provinceName = new ArrayList<>();
            for (BLDZAreaBean bldzAreaBean : dataList) {
                provinceName.add(bldzAreaBean.regionName);
            }
            onSingleSelect(provinceName, BANK_PROVINCE);
        }
    }

    /**
     * Every failed request ends up here; closing the spinner matters for the area lookups, which
     * opened one before sending.
     */
    @Override
    public void fail(int code, String message, Object... args) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.getInstance().cancelProgressDialog();
                Toast.makeText(BldzFoundDepositDialogActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Opens a progress spinner that success or fail closes when the province list returns.
     */
    private void onGetProvince() {
        DialogUtil.getInstance().showProgressDialog(this);
        BLDZGetAreaRequest request = new BLDZGetAreaRequest(" ");
        NetWorkCallback netWorkCallback = this;
        NetWork.getInstance().sendRequest(request, netWorkCallback);
    }

    /**
     * Writes the prefill into the bank page widgets, skipping empty text fields so blank server
     * values do not clear what is already there. It needs the bank page to have been inflated by
     * initBankView, since those fields are set there.
     */
    private void fillData(BldzDepositNumBean bean) {
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.bankName)) {
                bankName.setText(bean.bankName);
            }
            if (!TextUtils.isEmpty(bean.bankChain)) {
                fenBankName.setText(bean.bankChain);
            }
            if (!TextUtils.isEmpty(bean.province)) {
                provinceName.setText(bean.province);
            }
            if (!TextUtils.isEmpty(bean.city)) {
                cityName.setText(bean.city);
            }
            if (!TextUtils.isEmpty(bean.bankAccount)) {
                bankNum.setText(bean.bankAccount);
            }
            if (!TextUtils.isEmpty(bean.payeeName)) {
                accountName.setText(bean.payeeName);
            }
            // The amount is always shown, because an empty string concatenation turns the number
            // into text.
            tvDepositNum.setText("" + bean.settAmount);
            // The pay-password check starts only after a non-null prefill, so a failed prefill
            // leaves both password rows as laid out.
            getFundSettAccount();
        }
    }

    /**
     * Reports RESULT_OK to the caller even when the user cancels.
     */
    private void backPress() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Handles the dialog buttons and the widgets of both pager pages, which all register this
     * activity as their listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
            // The two cancel controls fall through to the same close action.
            case R.id.cancel_dlg:
                backPress();
                break;
            case R.id.confirm:
                commitFormBuilder();
                break;
            // Sends the user to the password screen and closes this dialog, the same as the bank
            // page hint below.
            case R.id.ali_tishi:
                ARouter.getInstance().build("/work/modify").greenChannel().navigation();
                finish();
                break;
            case R.id.bank_name:
                showBankSelect();
                break;
            case R.id.province_name:
                onGetProvince();
                break;
            case R.id.city_name:
                // The city list depends on the chosen province, so the request is blocked until a
                // province name is shown.
                if (provinceName != null && TextUtils.isEmpty(provinceName.getText().toString())) {
                    Toast.makeText(this, "请先选择省份!", Toast.LENGTH_SHORT).show();
                } else {
                    DialogUtil.getInstance().showProgressDialog(this);
                    // Sends the shown province name and the "CITY_CODE" tag, so the reply is
                    // handled by the city branch of success.
                    BLDZGetAreaRequest request = new BLDZGetAreaRequest(provinceName.getText().toString(), "CITY_CODE");
                    NetWorkCallback netWorkCallback = this;
                    NetWork.getInstance().sendRequest(request, netWorkCallback);
                }
                break;
            case R.id.bank_tishi:
                ARouter.getInstance().build("/work/modify").greenChannel().navigation();
                finish();
                break;
        }
    }

    /**
     * Maps a picker index back into the list that fed that picker, which is why list, dataList and
     * dataListCity are kept as fields.
     */
    private void onSelectResult(int requestCode, int selectPosition) {
        switch (requestCode) {
            case BANK_NAME:
                bankName.setText(list.get(selectPosition));
                break;
            case BANK_PROVINCE:
                provinceName.setText(dataList.get(selectPosition).regionName);
                // A new province makes any earlier city invalid, so the city is cleared and must
                // be picked again.
                cityName.setText("");
                break;
            case BANK_CITY:
                cityName.setText(dataListCity.get(selectPosition).regionName);
                break;
        }
    }

    /**
     * Checks run in order: a prefill must exist, no cutoff date may be set, and the amount must
     * not be zero. Only then is the current page validated and the request built.
     */
    private void commitFormBuilder() {
        if (bean == null) {
            Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
        } else if (!TextUtils.isEmpty(bean.cutOffDate)) {
            Toast.makeText(this, "当前不能提现,下次提现时间为" + bean.cutOffDate, Toast.LENGTH_SHORT).show();
        } else {
            int currentItem = mViewPager.getCurrentItem();
            JSONObject jsonObject = new JSONObject();
            // Compares the amount's text form, so only an amount printed exactly as "0.0" is
            // refused here.
            if ("0.0".equals("" + bean.settAmount)) {
                Toast.makeText(this, "可提现金额为0,无法提现!", Toast.LENGTH_SHORT).show();
            } else {
                // The page index picks the payout type: page 0 is the bank card and page 1 is
                // Alipay.
                if (currentItem == 0) {
                    String notifyText = checkParameterValid(currentItem);
                    if (!TextUtils.isEmpty(notifyText)) {
                        Toast.makeText(this, notifyText, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        // The password is sent as an MD5 string made by MD5Util, not as typed.
                        jsonObject.put("payPwd", MD5Util.encryptMD5Str(bankPwd.getText().toString()));
                        jsonObject.put("province", provinceName.getText().toString());
                        jsonObject.put("city", cityName.getText().toString());
                        jsonObject.put("bankAccount", bankNum.getText().toString());
                        jsonObject.put("bankName", bankName.getText().toString());
                        jsonObject.put("payeeName", accountName.getText().toString());
                        // settType "1" marks a bank payout, and the Alipay fields are still put in
                        // with null values.
                        jsonObject.put("settType", "1");
                        jsonObject.put("alipayNo", null);
                        jsonObject.put("alipayName", null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (currentItem == 1) {
                    String notifyText = checkParameterValid(currentItem);
                    if (!TextUtils.isEmpty(notifyText)) {
                        Toast.makeText(this, notifyText, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    try {
                        jsonObject.put("payPwd", MD5Util.encryptMD5Str(et_pay_pwd.getText()
                                .toString()));
                        jsonObject.put("province", null);
                        jsonObject.put("city", null);
                        jsonObject.put("bankAccount", null);
                        jsonObject.put("bankName", null);
                        jsonObject.put("payeeName", null);
                        // settType "2" marks an Alipay payout, with the bank fields put in with
                        // null values.
                        jsonObject.put("settType", "2");
                        jsonObject.put("alipayNo", aliNum.getText().toString());
                        jsonObject.put("alipayName", et_pay_name.getText().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // A JSONException in either branch is only logged, so the request is still sent
                // with whatever fields were put before it.
                NetWorkCallback netWorkCallback = this;
                BldzDepositRequest request = new BldzDepositRequest(jsonObject);
                NetWork.getInstance().sendRequest(request, netWorkCallback);
            }
        }
    }

    /**
     * Builds the picker from the short names in server order, so the picked index lines up with
     * the list field that onSelectResult reads.
     */
    private void showBankSelect() {
        if (banInfoResponse != null && banInfoResponse.data != null) {
            list = new ArrayList<>();
            for (BLDZFundBankInfoBean bean : banInfoResponse.data) {
                list.add(bean.bankShortName);
            }
            onSingleSelect(list, BANK_NAME);
        }
    }

    /**
     * Its answer is stored in banInfoResponse under the "BLDZFundBankInfoRequest" branch of
     * success.
     */
    private void onBankInfoRequest() {
        BLDZFundBankInfoRequest request = new BLDZFundBankInfoRequest();
        NetWorkCallback netWorkCallback = this;
        NetWork.getInstance().sendRequest(request, netWorkCallback);
    }

    /**
     * Returns the first problem as a message for the user, or an empty string when the page
     * passes, so callers only test for emptiness. Required fields are checked before length rules.
     */
    private String checkParameterValid(int currentItem) {
        if (currentItem == 0) {// 银行卡提现
            if (bankName != null && TextUtils.isEmpty(bankName.getText().toString())) {
                return "请选择开户行";
            }
            if (bankNum != null && TextUtils.isEmpty(bankNum.getText().toString())) {
                return "请输入收款账号";
            }
            if (accountName != null && TextUtils.isEmpty(accountName.getText().toString())) {
                return "请输入收款名称";
            }
            if (TextUtils.isEmpty(bankPwd.getText().toString())) {
                return "请输入支付密码";
            }
            if (TextUtils.isEmpty(provinceName.getText().toString())) {
                return "请选择收款账号省份";
            }
            if (TextUtils.isEmpty(cityName.getText().toString())) {
                return "请选择收款账号城市";
            }
            if (bankName != null && bankNum.getText().toString().length() < 16) {
                return "请输入16-19位收款账号";
            }
            // Payee names shorter than 2 characters are refused; the message also gives 20 as the
            // upper bound, but only the lower bound is checked here.
            if (accountName != null && accountName.getText().toString().length() < 2) {
                return "请输入2-20位收款名称";
            }
        } else if (currentItem == 1) {// 支付宝提现
            if (aliNum != null && TextUtils.isEmpty(aliNum.getText().toString())) {
                return "请输入支付宝账号";
            }
            if (aliNumConfirm != null && TextUtils.isEmpty(aliNumConfirm.getText().toString())) {
                return "请再次输入支付宝账号";
            }
            if (TextUtils.isEmpty(et_pay_pwd.getText().toString())) {
                return "请输入支付密码";
            }
            // The Alipay account must be typed twice the same way; this runs after both are known
            // to be non-empty.
            if (aliNum != null && aliNumConfirm != null && !aliNum.getText().toString().equals(aliNumConfirm.getText().toString())) {
                return "两次账号输入不一致";
            }
            if (TextUtils.isEmpty(et_pay_name.getText().toString())) {
                return "请输入提款人姓名";
            }
            if (et_pay_name.getText().toString().length() < 2) {
                return "请输入2-20位提款人姓名";
            }
        }
        return "";
    }


    /**
     * Shows a non-looping single-column picker only for a non-empty list, and hands the picked
     * index and request code to onSelectResult.
     */
    private void onSingleSelect(ArrayList<String> list, final int requestCode) {
        if (list != null && list.size() != 0) {
            SingleSelectionOptionsPickerView single = new SingleSelectionOptionsPickerView(this);
            single.setPicker(list);
            single.setCyclic(false);
            single.setOnoptionsSelectListener(new SingleSelectionOptionsPickerView.OnOptionsSelectListener() {

                @Override
                public void onOptionsSelect(int options1) {
                    onSelectResult(requestCode, options1);
                }
            });
            single.setCancelable(true);
            single.show();
        }
    }

    /**
     * Builds the two pages as plain inflated views instead of the fragments list, so each page's
     * widgets are bound to activity fields as it is created.
     */
    private class ContentAdapter extends PagerAdapter {

        public String[] titles = new String[]{"银行卡提现", "支付宝提现"};

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            // Fixed at two pages, to match titles and the two branches in instantiateItem.
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Each page is inflated and then bound through initBankView or initAliView. If a page is
         * created again, those fields point to the new views and any typed text is lost.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (position == 0) {
                View view = LayoutInflater.from(BldzFoundDepositDialogActivity.this).inflate(R.layout.bldz_fragment_bankdeposit, null);
                initBankView(view);
                container.addView(view);
                return view;
            } else if (position == 1) {
                View view = LayoutInflater.from(BldzFoundDepositDialogActivity.this).inflate(R.layout.bldz_fragment_alideposit, null);
                initAliView(view);
                container.addView(view);
                return view;
            }
            // Not reached with the count of two.
            return null;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pairs with isViewFromObject: the page view is itself the key object, so it is
            // removed directly.
            container.removeView((View) object);
        }
    }

    /**
     * Binds the bank page widgets to activity fields and routes clicks on the picker fields and
     * the hint through onClick.
     */
    private void initBankView(View view) {
        bank_tishi = (TextView) view.findViewById(R.id.bank_tishi);
        bank_tishi.setOnClickListener(this);
        bank_pay_pwd = (LinearLayout) view.findViewById(R.id.pay_pwd);
        bankName = (TextView) view.findViewById(R.id.bank_name);
        bankName.setOnClickListener(this);
        provinceName = (TextView) view.findViewById(R.id.province_name);
        // Looked up inside this page's view, so it is a different widget from the Alipay page
        // field with the same id.
        bankPwd = (EditTextNoEmoji) view.findViewById(R.id.et_pay_pwd);
        provinceName.setOnClickListener(this);
        cityName = (TextView) view.findViewById(R.id.city_name);
        cityName.setOnClickListener(this);
        // The account field shares its id with the Alipay account field, and lookup within each
        // page keeps the two apart.
        bankNum = (EditTextNoEmoji) view.findViewById(R.id.account_deposit_num);
        accountName = (EditTextNoEmoji) view.findViewById(R.id.et_account_name);
        fenBankName = (EditTextNoEmoji) view.findViewById(R.id.fen_bank_name);
        bankNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length is judged on trimmed text, so leading or trailing spaces do not count
                // toward the 19-digit limit.
                String content = s.toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    if (content.length() > 19) {
                        int editStart = bankNum.getSelectionStart();
                        int editEnd = bankNum.getSelectionEnd();
                        // Removes the character just before the cursor plus any selection, for
                        // example 20 digits with the cursor at 20 become delete(19, 20), which
                        // leaves 19.
                        s.delete(editStart - 1, editEnd);
                        // Setting the text runs this watcher again; with 19 characters left it
                        // passes without change.
                        bankNum.setText(s.toString());
                        bankNum.setSelection(editStart - 1);
                        Toast.makeText(BldzFoundDepositDialogActivity.this, "请输入16-19位收款账号", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Binds the Alipay page widgets; unlike the bank page, only the hint takes clicks.
     */
    private void initAliView(View view) {
        ali_tishi = (TextView) view.findViewById(R.id.ali_tishi);
        ali_tishi.setOnClickListener(this);
        ali_pay_pwd = (LinearLayout) view.findViewById(R.id.ali_pay_pwd);
        // Reuses the bank page's password id, but searches only this page's view, so it is the
        // Alipay password field.
        et_pay_pwd = (EditTextNoEmoji) view.findViewById(R.id.et_pay_pwd);
        et_pay_name = (EditTextNoEmoji) view.findViewById(R.id.et_pay_name);
        aliNum = (EditTextNoEmoji) view.findViewById(R.id.account_deposit_num);
        aliNumConfirm = (EditTextNoEmoji) view.findViewById(R.id.account_deposit_num_confirm);
    }

    /**
     * Applies the dialog exit animation to every way the screen closes, since all of them go
     * through finish.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.dialog_enter, R.anim.dialog_exit);
    }

    /**
     * Disposes the pay-password status request so its callback cannot touch views after the screen
     * is gone.
     */
    @Override
    protected void onDestroy() {
        if (fundSettAccountObserver != null) {
            fundSettAccountObserver.dispose();
        }
        super.onDestroy();
    }

    /**
     * Asks the server whether the user has set a pay password and shows or hides the password rows
     * and hints on both pages to match.
     */
    private void getFundSettAccount() {
        JSONObject object = new JSONObject();
        // Posts an empty JSON body with the cached token in the Authorization header. It runs on
        // the io scheduler and delivers on the main thread, so onNext may change views directly.
        fundSettAccountObserver = Rx2AndroidNetworking.post(WorkBenchApiURL.FUNDSETACCOUNT)
                .addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
                .addJSONObjectBody(object)
                .build()
                .getJSONObjectObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<JSONObject>() {
                    @Override
                    public void onNext(JSONObject object) {
                        try {
                            String data = object.getString("data");
                            JSONObject jsonObject = new JSONObject(data);
                            String hasPayPwd = jsonObject.getString("hasPayPwd");
                            // "1" means a pay password exists: the password rows are shown and the
                            // hints hidden. The Alipay rows change only for personal users.
                            if (hasPayPwd.equals("1")) {//1设置
                                bank_tishi.setVisibility(View.GONE);
                                if ("1".equals(registerBean.isPersonal)) {
                                    ali_tishi.setVisibility(View.GONE);
                                    ali_pay_pwd.setVisibility(View.VISIBLE);
                                }
                                bank_pay_pwd.setVisibility(View.VISIBLE);
                            } else {
                                //没设置
                                if ("1".equals(registerBean.isPersonal)) {
                                    ali_pay_pwd.setVisibility(View.GONE);
                                    ali_tishi.setVisibility(View.VISIBLE);
                                }
                                // With no password, both bank rows are hidden, so the bank page
                                // offers neither a password field nor its hint.
                                bank_pay_pwd.setVisibility(View.GONE);
                                bank_tishi.setVisibility(View.GONE);
                                // Prompts the user to set a password now; either answer closes
                                // this dialog.
                                onShowNoPayPwdDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Errors are dropped, so on failure the password rows keep their layout
                    // defaults.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Shows a prompt that cannot be dismissed by touching outside, so the user must answer yes or
     * no.
     */
    private void onShowNoPayPwdDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("您还没有设置支付密码，是否去设置？");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Goes to the same password route as the hint links, then closes both the prompt
                // and this screen.
                ARouter.getInstance().build("/work/modify").greenChannel().navigation();
                dialog.dismiss();
                finish();
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        CustomDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
