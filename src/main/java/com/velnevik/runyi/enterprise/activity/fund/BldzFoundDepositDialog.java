/*
 * Bottom-sheet dialog for asking to withdraw the settled amount, either to a bank card or to an
 * Alipay account, chosen by tab. On creation it requests the current withdrawal details and parses
 * them into bean, which fills the bank fields and the amount shown. Confirm checks the current
 * tab's inputs and builds a JSON body from bean plus those inputs. It then sends the withdrawal
 * request and shows a toast with the result. The input fields are bound only when ContentAdapter
 * inflates each tab's page, so their values depend on the pager having created that page.
 */
package com.velnevik.runyi.enterprise.activity.fund;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.SingleSelectionOptionsPickerView;
import com.lanvolor.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.velnevik.bean.BldzDepositNumBean;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.view.CustomViewPager;
import com.velnevik.request.BldzDepositCountRequest;
import com.velnevik.request.BldzDepositRequest;
import com.velnevik.util.JsonPareseUtil331;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class BldzFoundDepositDialog extends Dialog implements View.OnClickListener, NetWorkCallback {
    private FragmentActivity mActivity;
    private SlidingTabLayout slidingTabLayout;
    /**
     * The pages shown are the layouts that ContentAdapter inflates. This list's size, two, sets
     * the page count.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private CustomViewPager mViewPager;
    private View mView;
    private TextView bankName, provinceName, cityName, tvDepositNum;
    /**
     * Request codes travel through onSingleSelect to onSelectResult to tell which text field a
     * picker result fills.
     */
    private static final int BANK_NAME = 100;
    private static final int BANK_PROVINCE = 101;
    private static final int BANK_CITY = 102;
    /**
     * The list the open picker shows. onSelectResult indexes this field, so it must be the list
     * that was last passed to onSingleSelect.
     */
    private ArrayList<String> list;
    private EditText bankNum, bankNumConfirm, aliNum, aliNumConfirm;
    private String depositCode;
    /**
     * Null until the details response is parsed. commitFormBuilder refuses to send anything while
     * it is null.
     */
    private BldzDepositNumBean bean;

    public BldzFoundDepositDialog(FragmentActivity activity) {
        super(activity, R.style.MenuDialogStyle);
        this.mActivity = activity;
        // The view is inflated here, before onCreate, so initView can look up the tab strip, pager
        // and buttons.
        mView = LayoutInflater.from(mActivity).inflate(R.layout.bldz_deposit_dialog, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mView);
        Window win = getWindow();
        if (win != null) {
            win.setGravity(Gravity.BOTTOM);
            win.setWindowAnimations(R.style.MenuDialogAnimation);
            win.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        initView();
        // The details request is sent after the pager is set up, because its response writes into
        // the bank page's text fields.
        initData();
    }

    private void initData() {
        NetWork.getInstance().sendRequest(new BldzDepositCountRequest(), this);
    }

    private void initView() {
        if (mView != null) {
            fragments.add(new BldzBankDepositFragment());
            fragments.add(new BldzAliDepositFragment());
            slidingTabLayout = (SlidingTabLayout) mView.findViewById(R.id.indicator);
            mViewPager = (CustomViewPager) mView.findViewById(R.id.pager);
            mViewPager.setAdapter(new ContentAdapter());
            slidingTabLayout.setViewPager(mViewPager);
            // ViewPager keeps one page on each side by default, so with two pages both layouts are
            // normally inflated and their fields bound.
            mViewPager.setCurrentItem(0);

            mView.findViewById(R.id.cancel_dlg).setOnClickListener(this);
            mView.findViewById(R.id.confirm).setOnClickListener(this);
            mView.findViewById(R.id.cancel).setOnClickListener(this);
            tvDepositNum = (TextView) mView.findViewById(R.id.deposit_num);
        }
    }


    @Override
    public void show() {
        // Showing a dialog over an activity that is finishing can fail with a BadTokenException,
        // so show is skipped then.
        if (!mActivity.isFinishing()) {
            super.show();
        }
    }

    private class ContentAdapter extends PagerAdapter {
        /**
         * Titles are indexed by page position and must stay in step with the two-page count from
         * fragments.
         */
        public String[] titles = new String[]{"银行卡提现", "支付宝提现"};

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object, so identity
            // comparison matches them.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each call binds the dialog's input fields to the newly inflated views. A page that
            // is destroyed and created again comes back with empty fields.
            View view = null;
            if (position == 0) {
                view = LayoutInflater.from(mActivity).inflate(R.layout.bldz_fragment_bankdeposit, null);
                initBankView(view);
            } else if (position == 1) {
                view = LayoutInflater.from(mActivity).inflate(R.layout.bldz_fragment_alideposit, null);
                initAliView(view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.cancel_dlg:
                dismiss();
                break;
            case R.id.confirm:
                commitFormBuilder();
                break;
            case R.id.bank_name:
                showBankSelect();
                break;
            case R.id.city_name:
                // Tapping the city with no province chosen only shows a hint. Otherwise the tap
                // does nothing here.
                if (provinceName != null && TextUtils.isEmpty(provinceName.getText().toString())
                        ) {
                    Toast.makeText(mActivity, "请先选择省份!", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    /**
     * Sends nothing if bean is missing or validation fails. The amount, id, bank chain and payee
     * always come from bean and never from user input.
     */
    private void commitFormBuilder() {
        if (bean == null){
            Toast.makeText(mActivity, "网络异常", Toast.LENGTH_SHORT).show();
        }else {
            int index = mViewPager.getCurrentItem();
            JSONObject jsonObject = new JSONObject();
            // Each tab builds its own JSON body. settType is the tab position plus one, so the
            // bank tab sends "1" and the Alipay tab sends "2".
            if (index == 0) {
                String message = checkParameterValid(index);
                if (TextUtils.isEmpty(message)) {
                    try {
                        jsonObject.put("id", bean.id);
                        jsonObject.put("amount", bean.settAmount);
                        jsonObject.put("settType", "" + (index + 1));
                        jsonObject.put("province", provinceName.getText().toString());
                        jsonObject.put("city", cityName.getText().toString());
                        jsonObject.put("city", cityName.getText().toString());
                        jsonObject.put("bankAccount", bankNum.getText().toString());
                        jsonObject.put("bankName", bankName.getText().toString());
                        jsonObject.put("bankChain", bean.bankChain);
                        jsonObject.put("payeeName", bean.payeeName);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                    return;
                }
            } else if (index == 1) {
                String message = checkParameterValid(index);
                if (TextUtils.isEmpty(message)) {
                    try {
                        jsonObject.put("id", bean.id);
                        jsonObject.put("amount", bean.settAmount);
                        jsonObject.put("settType", "" + (index + 1));
                        jsonObject.put("alipayNo", aliNum.getText().toString());
                        jsonObject.put("bankChain", bean.bankChain);
                        jsonObject.put("payeeName", bean.payeeName);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            NetWork.getInstance().sendRequest(new BldzDepositRequest(jsonObject), this);
        }
    }

    /**
     * Returns the first failing check's message in the order shown, or "" when all pass. A field
     * still null because its page was never inflated skips its check. For example, bank number
     * "123" with confirmation "124" passes the empty checks and returns the mismatch message.
     */
    private String checkParameterValid(int index) {
        if (index == 0) {
            if (bankName != null && TextUtils.isEmpty(bankName.getText().toString())) {
                return "请现在银行";
            } else if (provinceName != null && TextUtils.isEmpty(provinceName.getText().toString())) {
                return "请选择省份";
            } else if (cityName != null && TextUtils.isEmpty(cityName.getText().toString())) {
                return "请选择城市";
            } else if (bankNum != null && TextUtils.isEmpty(bankNum.getText().toString())) {
                return "请输入收款账号";
            } else if (bankNumConfirm != null && TextUtils.isEmpty(bankNumConfirm.getText().toString())) {
                return "请确认收款账号";
            } else if (bankNum != null && bankNumConfirm != null && !bankNum.getText().toString().equals(bankNumConfirm.getText().toString())) {
                return "两次账号输入不一致";
            }
        } else if (index == 1) {
            if (aliNum != null && TextUtils.isEmpty(aliNum.getText().toString())) {
                return "请输入支付宝账号";
            } else if (aliNumConfirm != null && TextUtils.isEmpty(aliNumConfirm.getText().toString())) {
                return "请再次输入支付宝账号";
            } else if (aliNum != null && aliNumConfirm != null && !aliNum.getText().toString().equals(aliNumConfirm.getText().toString())) {
                return "两次账号输入不一致";
            }
        }

        return "";
    }
    private void showBankSelect() {
        list = new ArrayList<>();
        list.add("平安银行");
        list.add("中国银行");
        // The field list is replaced before the picker opens, so a selected position maps back to
        // these two banks.
        onSingleSelect(list, BANK_NAME);
    }
    /**
     * 单级选择器
     */
    private void onSingleSelect(ArrayList<String> list, final int requestCode) {
        // A null or empty list opens no picker.
        if (list == null || list.size() == 0) {
            return;
        }

        //条件选择器
        SingleSelectionOptionsPickerView single = new SingleSelectionOptionsPickerView(mActivity);
        single.setPicker(list);
        //是否循环滚动
        single.setCyclic(false);

        single.setOnoptionsSelectListener(new SingleSelectionOptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1) {
                // options1 is the selected index in the list passed to setPicker.
                onSelectResult(requestCode, options1);
            }
        });
        single.setCancelable(true);
        single.show();
    }
    private void onSelectResult(int requestCode, int selectPosition) {
        switch (requestCode) {
            // Only BANK_NAME is requested from the picker here. The province and city cases write
            // fixed texts.
            case BANK_NAME:
                bankName.setText(list.get(selectPosition));
                // Stores the 1-based position of the chosen bank. For example, the first bank at
                // index 0 gives "1".
                depositCode = "" + (selectPosition + 1);
                break;
            case BANK_PROVINCE:
                provinceName.setText("上海");
                break;
            case BANK_CITY:
                cityName.setText("上海市");
                break;
        }
    }

    @Override
    public void success(final String responseString, final Response response, Object... args) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Dispatches on the request tag. Responses with other tags are ignored.
                switch (response.request().tag().toString()) {
                    case "BldzDepositCountRequest":
                        // fillData ignores a null bean, but bean is still replaced, so the confirm
                        // check then treats the data as unavailable.
                        bean = JsonPareseUtil331.getDepositBean(responseString);
                        fillData(bean);
                        break;
                    case "BldzDepositRequest":
                        try {
                            JSONObject jsonObject = new JSONObject(responseString);
                            // A missing "success" key throws, is logged and shows a failure toast.
                            // Only the value "true" counts, and a JSON boolean true also reads as
                            // "true".
                            String code = jsonObject.getString("success");
                            // Any other value of "success" shows no toast.
                            if ("true".equals(code)) {
                                Toast.makeText(mActivity, "申请提现成功", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(mActivity, "申请提现失败", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        });
    }

    /**
     * Server values overwrite the bank, province and city texts only when they are non-empty, so
     * anything already chosen stays. The amount is always written, since settAmount is shown
     * through string concatenation.
     */
    private void fillData(BldzDepositNumBean bean) {
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.bankName)) {
                bankName.setText(bean.bankName);
            }
            if (!TextUtils.isEmpty(bean.province)) {
                provinceName.setText(bean.province);
            }
            if (!TextUtils.isEmpty(bean.city)) {
                cityName.setText(bean.city);
            }
            tvDepositNum.setText("" + bean.settAmount);
        }
    }

    @Override
    public void fail(int i, String s, Object... objects) {

    }

    private void initBankView(View view) {
        bankName = (TextView) view.findViewById(R.id.bank_name);
        bankName.setOnClickListener(this);
        provinceName = (TextView) view.findViewById(R.id.province_name);
        cityName = (TextView) view.findViewById(R.id.city_name);
        cityName.setOnClickListener(this);
        bankNum = (EditText) view.findViewById(R.id.account_deposit_num);
        bankNumConfirm = (EditText) view.findViewById(R.id.account_deposit_num_confirm);
    }

    private void initAliView(View view) {
        // Both tab layouts use the same view ids. Lookups are made on each page's own view, so the
        // bank and Alipay fields stay separate.
        aliNum = (EditText) view.findViewById(R.id.account_deposit_num);
        aliNumConfirm = (EditText) view.findViewById(R.id.account_deposit_num_confirm);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

}
