/*
 * Runs the screen for adding, editing or viewing one pre-sale listing, chosen by the "mode" intent
 * extra. In add mode the six section fragments are created at once; in edit and details modes the
 * listing is fetched by publishId first, and the fragments are created only when it arrives. Every
 * value meant for the server goes into one shared requestParams JSONObject through
 * addSaveRequestParams, and save sends that object. Saving runs each fragment's addParams check,
 * then can list the item, and when a margin is due it asks for a password and bank before a final
 * confirm call.
 */
package com.lanvolor.bulk.business.myworkbench.mypublish;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.pickerview.SingleSelectionOptionsPickerView;
import com.lanvolor.R;
import com.lanvolor.bulk.business.entity.CheckStandEntity;
import com.lanvolor.bulk.business.entity.PublishEntity;
import com.lanvolor.bulk.business.entity.PublishInfoEntity;
import com.lanvolor.bulk.business.entity.WeightUnitEntity;
import com.lanvolor.bulk.business.model.GoodsModel;
import com.lanvolor.bulk.business.myworkbench.mypublish.info.SubDeliveryFragment;
import com.lanvolor.bulk.business.myworkbench.mypublish.info.SubGoodsFragment;
import com.lanvolor.bulk.business.myworkbench.mypublish.info.SubOtherFragment;
import com.lanvolor.bulk.business.myworkbench.mypublish.info.SubPaymentFragment;
import com.lanvolor.bulk.business.myworkbench.mypublish.info.SubPriceFragment;
import com.lanvolor.bulk.business.myworkbench.mypublish.info.SubSellFragment;
import com.lanvolor.bulk.business.util.CheckStandUtils;
import com.lanvolor.bulk.common.http.BldzObserver;
import com.ralvato.base.BaseActivity;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.util.BLDZFormattingUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/business/workbench/quoted_add_or_details")
public class QuotedInfoActivity extends BaseActivity {
    /**
     * Values read from the "mode" extra; a missing extra gives 0, which matches no case in
     * initActivityByMode, so no title is set and no fragments are created.
     */
    public static final int MODE_PRE_SELL_ADD_NEW = 0x00010001;
    public static final int MODE_PRE_SELL_EDIT = 0x00010002;
    public static final int MODE_PRE_SELL_DETAILS = 0x00010003;


    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.tv_sub_title)
    AppCompatTextView tvSubTitle;
    /**
     * Bound to tv_num but holds the margin notice text built by initBottomRemind.
     */
    @BindView(R.id.tv_num)
    AppCompatTextView tvNotice;
    @BindView(R.id.btn_save)
    Button btnSave;


    private SubGoodsFragment goodsFragment;
    private int mode;
    private String publishId;
    private SubSellFragment sellFragment;
    private SubPriceFragment priceFragment;
    private SubPaymentFragment paymentFragment;
    private SubDeliveryFragment deliveryFragment;
    private SubOtherFragment otherFragment;


    /**
     * Listing data from a fetch or a product selection; it stays null until one of them succeeds,
     * and checkBeforeAction refuses to save while it is null.
     */
    private PublishInfoEntity mInfo;
    /**
     * Holds all save fields; putting a key that is already present replaces its value, so the
     * latest write for a key wins.
     */
    private JSONObject requestParams;
    private GoodsModel goodsModel;

    public GoodsModel getModel() {
        return goodsModel;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_quoted_info;
    }

    @Override
    protected void initAlways(@Nullable Bundle savedInstanceState) {
        goodsModel = new GoodsModel();
        requestParams = new JSONObject();
        super.initAlways(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        goodsModel = null;
        super.onDestroy();
    }

    @Override
    protected void initCreate(Intent intent) {
        if (intent != null) {
            publishId = intent.getStringExtra("publishId");
            mode = intent.getIntExtra("mode", 0x0000);
        }
        initActivityByMode();
    }

    /**
     * Each fragment goes into its own container. checkBeforeAction, showRemind and initBySelect
     * use these fields, so they can be used only after this has run.
     */
    private void initFragments() {
        goodsFragment = SubGoodsFragment.newInstance();
        sellFragment = SubSellFragment.newInstance();
        priceFragment = SubPriceFragment.newInstance();
        paymentFragment = SubPaymentFragment.newInstance();
        deliveryFragment = SubDeliveryFragment.newInstance();
        otherFragment = SubOtherFragment.newInstance();
        loadFragment(R.id.container, goodsFragment);
        loadFragment(R.id.fl_sell, sellFragment);
        loadFragment(R.id.fl_price, priceFragment);
        loadFragment(R.id.fl_payment, paymentFragment);
        loadFragment(R.id.fl_delivery, deliveryFragment);
        loadFragment(R.id.fl_other, otherFragment);
    }

    private void initActivityByMode() {
        switch (mode) {
            // Add mode needs no fetch: the fragments start empty and are filled once a product is
            // chosen through onSelect.
            case MODE_PRE_SELL_ADD_NEW:
                tvTitle.setText("新增预售");
                tvSubTitle.setText("保存");
                btnSave.setText("保存并上架");
                initFragments();
                break;
            case MODE_PRE_SELL_EDIT:
                tvTitle.setText("预售编辑");
                tvSubTitle.setText("保存");
                btnSave.setText("保存并上架");
                requestQuotedInfo();
                break;
            case MODE_PRE_SELL_DETAILS:
                tvTitle.setText("预售详情");
                tvSubTitle.setVisibility(View.GONE);
                btnSave.setVisibility(View.GONE);
                requestQuotedInfo();
                break;
        }
    }

    private void requestQuotedInfo() {
        DialogUtil util = DialogUtil.getInstance();
        util.showProgressDialog(this);
        // On success the fetched publish fields and product id and name are written into
        // requestParams before the fragments are built; on failure the screen closes.
        getModel().getQuotedInfo(publishId).subscribe(new BldzObserver<PublishInfoEntity>(this) {
            @Override
            public void onNext(PublishInfoEntity entity) {
                mInfo = entity;
                if (mInfo != null) {
                    addPublishParams(mInfo);
                    addSaveRequestParams("productId", mInfo.productInfo.productId);
                    addSaveRequestParams("productName", mInfo.productInfo.productName);
                }
                initFragments();
                util.cancelProgressDialog();
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                util.cancelProgressDialog();
                finish();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the mode is kept; initRestore reads it back and finds the goods fragment by the tag
        // that is its simple class name.
        super.onSaveInstanceState(outState);
        outState.putInt("mode", mode);
    }

    @Override
    protected void initRestore(Bundle savedInstance) {
        goodsFragment = (SubGoodsFragment) getSupportFragmentManager().findFragmentByTag(SubGoodsFragment.class.getSimpleName());
        mode = savedInstance.getInt("mode");
    }

    /**
     * The bottom button saves and then lists (save(true)); the title-bar text only saves
     * (save(false)).
     */
    @OnClick({R.id.iv_back, R.id.btn_save, R.id.tv_sub_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.btn_save://保存
                save(true);
                break;
            case R.id.tv_sub_title:
                save(false);
                break;
        }
    }



    private boolean checkBeforeAction() {
        boolean result = false;
        if (mInfo == null) {
            showToast("请选择商品", true);
            return false;
        } else {
            // The && chain stops at the first fragment whose addParams returns false, so the
            // fragments after it are never asked.
            result = sellFragment.addParams() && priceFragment.addParams() && paymentFragment.addParams()
                    && deliveryFragment.addParams() && otherFragment.addParams();
        }
        return result;
    }

    /**
     * 如下=====================================================================================================保存和上架
     */
    private void save(final boolean thenQuoted) {
        // The progress dialog is closed on both result paths. With thenQuoted set, the id returned
        // by the save goes straight to quoted; otherwise a toast shows and the screen closes.
        if (checkBeforeAction()) {
            DialogUtil.getInstance().showProgressDialog(this);
            getModel().savePreSellQuotedInfo(requestParams).subscribe(new BldzObserver<String>(QuotedInfoActivity.this) {
                @Override
                public void onNext(String pId) {
                    DialogUtil.getInstance().cancelProgressDialog();
                    if (thenQuoted) {
                        quoted(pId);
                    } else {
                        showToast("保存成功", true);
                        finish();
                    }
                }
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    DialogUtil.getInstance().cancelProgressDialog();
                }
            });
        }
    }

    /**
     * 预售保存并发布
     */
    private void quoted(String pId) {
        DialogUtil.getInstance().showProgressDialog(this);
        getModel().preSellQuote(pId).subscribe(new BldzObserver<CheckStandEntity>(this) {
            @Override
            public void onNext(CheckStandEntity entity) {
                DialogUtil.getInstance().cancelProgressDialog();
                // If the server sends no margin requirement the item is reported as listed. A null
                // entity only closes the dialog and leaves the screen open.
                if (entity != null) {
                    if (entity.isMarginPay) {
                        openQuotedConfirmDialog(entity);
                    } else {
                        showToast("上架成功，请刷新页面", true);
                        finish();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                DialogUtil.getInstance().cancelProgressDialog();
            }
        });
    }

    /**
     * 预售确认
     */
    private void openQuotedConfirmDialog(final CheckStandEntity entity) {
        // When the dialog is confirmed, the ids of publishMarginList are gathered in order, for
        // example two entries give a two-element array. A null or empty list, or an empty bank
        // code, sends no request.
        CheckStandUtils.openCheckDialog(this, "密码不能为空", entity, new CheckStandUtils.OnConfirmListener() {
            @Override
            public void onConfirm(String pass, String bank) {
                List<PublishEntity> list = entity.publishMarginList;
                if (list != null && list.size() > 0) {
                    String[] publishIds = new String[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        publishIds[i] = list.get(i).publishId;
                    }
                    if (TextUtils.isEmpty(bank)) {
                        showToast("银行信息为空，不能提交操作", true);
                    } else {
                        quotedConfirm(pass, bank, publishIds);
                    }
                }
            }
        });
    }

    private void quotedConfirm(String password, String bankCode, String... publishId) {
        DialogUtil.getInstance().showProgressDialog(this);
        // The ids travel as the varargs array. On success the server's message string is shown as
        // the toast and the screen closes.
        getModel().preSellQuoteConfirm(password, bankCode, publishId).subscribe(new BldzObserver<String>(this) {
            @Override
            public void onNext(String string) {
                DialogUtil.getInstance().cancelProgressDialog();
                showToast(string, true);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showToast("上架失败", true);
                DialogUtil.getInstance().cancelProgressDialog();
            }
        });
    }

    /**
     * 已完成=====================================================================================================保存和上架
     */

    public void onSelect(String productId) {
        //进行选中
        mInfo = null;
        // mInfo is cleared before the request, so if the request fails, saving stays blocked with
        // the "select a product" toast.
        getInitialInfo(productId);
    }

    private void getInitialInfo(String productId) {
        DialogUtil.getInstance().showProgressDialog(this);
        getModel().getQuotedInitialInfo(productId).subscribe(new BldzObserver<PublishInfoEntity>(this) {
            @Override
            public void onNext(PublishInfoEntity entity) {
                mInfo = entity;
                initBySelect(entity);
                DialogUtil.getInstance().cancelProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                DialogUtil.getInstance().cancelProgressDialog();
            }
        });
    }

    /**
     * Writes the publish fields, then hands each list to its fragment. The first weight unit
     * serves as the price fragment's default and is null when the list is null or empty.
     */
    private void initBySelect(PublishInfoEntity initBean) {
        if (initBean != null) {
            addPublishParams(initBean);
            WeightUnitEntity weightUnit = null;
            List<WeightUnitEntity> weightUnitList = initBean.weightUnitList;
            if (weightUnitList != null && weightUnitList.size() > 0) {
                weightUnit = weightUnitList.get(0);
            }
            sellFragment.onSelect(weightUnitList);
            priceFragment.onSelect(initBean.publishInfo, weightUnit, initBean.priceModeList, initBean.premiumAndDiscountList);
            paymentFragment.onSelect(initBean.accountList);
            deliveryFragment.onSelect(initBean.dispatchGroupList);
            otherFragment.onSelect((ArrayList) initBean.expiryModeResult);
        }
    }

    private void addPublishParams(PublishInfoEntity initBean) {
        // With no publishInfo, none of the three keys is written.
        if (initBean.publishInfo != null) {
            //添加到参数
            addSaveRequestParams("accountMode", initBean.publishInfo.accountMode);
            addSaveRequestParams("publishId", initBean.publishInfo.publishId);
            addSaveRequestParams("publishTitle", initBean.publishInfo.publishTitle);
        }
    }

    /**
     * 封装底部弹出式
     */
    public void openBottomDialog(ArrayList<String> list, SingleSelectionOptionsPickerView.OnOptionsSelectListener listener) {
        // A null or empty list shows no picker; the selection listener is optional.
        if (list != null && list.size() >= 1) {
            SingleSelectionOptionsPickerView dialog = new SingleSelectionOptionsPickerView<>(this);
            dialog.setPicker(list);
            dialog.setCyclic(false);
            if (listener != null) {
                dialog.setOnoptionsSelectListener(listener);
            }
            dialog.setCancelable(true);
            dialog.show();
        }
    }

    /**
     * 增加挂牌信息
     * 将参数加入到保存请求的JSONObject
     *
     * @param key   参数名
     * @param value 参数内容
     */
    public void addSaveRequestParams(String key, Object value) {
        // A JSONException is only printed, so that key is simply missing from the saved request.
        try {
            requestParams.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void showRemind() {
        tvNotice.setText(null);
        // The notice needs both the quantity in the sell fragment and the price in the price
        // fragment; if either is empty it is hidden.
        if (TextUtils.isEmpty(sellFragment.etNum.getText().toString()) || TextUtils.isEmpty(priceFragment.etNum.getText().toString())) {
            showOrHideNotice(false);
            showOrHideNotice(false);
        } else {
            showOrHideNotice(true);
            initBottomRemind(sellFragment.etNum, priceFragment.etNum);
        }
    }

    public void showOrHideNotice(boolean show) {
        if (show) {
            if (tvNotice.getVisibility() != View.VISIBLE) {
                tvNotice.setVisibility(View.VISIBLE);
            }
        } else {
            if (tvNotice.getPaintFlags() != View.GONE) {
                tvNotice.setText(null);
                tvNotice.setVisibility(View.GONE);
            }
        }
    }

    private void initBottomRemind(EditText etTotal, EditText etUnit) {
        // Only the first rule in bonRuleList is used. Its ruleMethodId picks the formula; an id
        // that matches no case leaves the notice as an empty string.
        if (mInfo != null && mInfo.bonRuleList != null && mInfo.bonRuleList.size() >= 1) {//不为空并且长度>=1
            String notice = "";
            switch (mInfo.bonRuleList.get(0).ruleMethodId) {
                case "00"://默认不收取
                    showOrHideNotice(false);
                    break;
                case "01"://按计价单位收取
                    if (!TextUtils.isEmpty(etTotal.getText().toString())) {
                        // Quantity times the per-unit rule, e.g. 100 × 2 = 200.0. A non-numeric
                        // quantity or rule value leaves the notice empty.
                        try {
                            double money = Double.parseDouble(etTotal.getText().toString()) * Double.parseDouble(mInfo.bonRuleList.get(0).ruleValue);
                            notice = "此次挂牌您需按计价单位" + BLDZFormattingUtil.insertComma(mInfo.bonRuleList.get(0).ruleValue, 2) + "元/" + getDefaultUnit() + "缴纳保证金,共计" + money + "元";
                        } catch (NumberFormatException e) {
                            notice = "";
                        }
                    }
                    break;
                case "02"://按比率收取
                    // Amount = quantity × unit price × rate / 100; for example 100 × 50 × 2 / 100
                    // = 100.0.
                    if (!TextUtils.isEmpty(etTotal.getText().toString()) && !TextUtils.isEmpty(etUnit.getText().toString())) {
                        try {
                            double money = Double.parseDouble(etTotal.getText().toString()) * Double.parseDouble(etUnit.getText().toString()) * Double.parseDouble(mInfo.bonRuleList.get(0).ruleValue) / 100;
                            notice = "此次挂牌您需按金额比例" + mInfo.bonRuleList.get(0).ruleValue + "% 缴纳保证金,共计" + money + "元";
                        } catch (NumberFormatException e) {
                            notice = "";
                        }
                    }
                    break;
                case "03"://按照固定值收取
                    // The total is the rule value itself, for example "500" gives 500.0; an empty
                    // value counts as 0.
                    double number = TextUtils.isEmpty(mInfo.bonRuleList.get(0).ruleValue) ? 0 : Double.parseDouble(mInfo.bonRuleList.get(0).ruleValue);
                    notice = "此次挂牌您需按固定值" + mInfo.bonRuleList.get(0).ruleValue + "元缴纳保证金,共计" + number + "元";
                    break;
            }
            // Runs after every case, so the "00" case ends with an empty notice text as well.
            tvNotice.setText(notice);
        } else {
            showOrHideNotice(false);
        }
    }

    public int getPreSellMode() {
        return mode;
    }

    public PublishInfoEntity getPreSellInfo() {
        return mInfo;
    }

    public String getDefaultUnit() {
        // The sell fragment's current default unit name, shown in the per-unit notice.
        return sellFragment.defaultUnitName;//返回默认计量单位
    }
}
