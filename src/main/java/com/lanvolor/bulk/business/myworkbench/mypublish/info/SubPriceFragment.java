/*
 * Shows and validates the price section of a quote form hosted by QuotedInfoActivity, where the
 * user picks a price mode by code ("01", "02" or "03"), enters a number and, for "03", a remark.
 * initAlways pre-fills from the activity's saved publish info unless adding new, builds the option
 * lists, locks input in details mode and requests the standard price. onSelect rebuilds that state
 * when the related goods change, and addParams copies it into the activity's save request. Code
 * and name lists stay index-aligned so a picker position maps to both, and selectType derives row
 * visibility from the current code.
 */
package com.lanvolor.bulk.business.myworkbench.mypublish.info;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.SingleSelectionOptionsPickerView;
import com.lanvolor.R;
import com.lanvolor.bulk.business.entity.PremiumAndDiscountEntity;
import com.lanvolor.bulk.business.entity.PriceModeEntity;
import com.lanvolor.bulk.business.entity.PublishEntity;
import com.lanvolor.bulk.business.entity.PublishInfoEntity;
import com.lanvolor.bulk.business.entity.WeightUnitEntity;
import com.lanvolor.bulk.business.myworkbench.mypublish.QuotedInfoActivity;
import com.lanvolor.bulk.utils.DecimalLengthInputFilter;
import com.ralvato.base.BaseContract;
import com.ralvato.base.MvpFragment;

import io.reactivex.functions.Consumer;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubPriceFragment extends MvpFragment {
    @BindView(R.id.ll_price)
    LinearLayoutCompat llPrice;
    @BindView(R.id.tv_describe)
    AppCompatTextView tvStandard;
    @BindView(R.id.tv_choose)
    AppCompatTextView tvChoose;
    @BindView(R.id.tv_choose_unit)
    AppCompatTextView tvChooseUnit;
    @BindView(R.id.et_num)
    public AppCompatEditText etNum;
    @BindView(R.id.tv_num)
    AppCompatTextView tvUnit;
    @BindView(R.id.ll_brief)
    LinearLayoutCompat llBrief;
    @BindView(R.id.et_brief)
    AppCompatEditText etBrief;

    /**
     * 价格模式代码
     */
    private String typeCode;

    /**
     * 升水、贴水或平水 代码
     */
    private String unitCode;

    /**
     * Parallel lists: index i of typeCodeList and typeNameList, and of unitCodeList and
     * unitNameList, describe the same option, and picker positions index into them directly.
     */
    private ArrayList<String> typeCodeList = new ArrayList<>();
    private ArrayList<String> typeNameList = new ArrayList<>();
    private ArrayList<String> unitNameList = new ArrayList<>();
    private ArrayList<String> unitCodeList = new ArrayList<>();
    /**
     * 标准价格对应的键
     */
    private String standardPriceKey;
    /**
     * 标准价格
     */
    private String standardPrice;

    /**
     * 重量单位名称
     */
    private String weightUnitName;

    public static SubPriceFragment newInstance() {
        Bundle args = new Bundle();
        SubPriceFragment fragment = new SubPriceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.sub_fragment_quoted_info_price;
    }

    @Override
    public void initAlways(@Nullable Bundle savedInstanceState) {

        // Pre-fills from saved publish info in every mode except adding new; typeCode is set
        // before selectType so the label and visible rows match the stored mode.
        if (getMode() != QuotedInfoActivity.MODE_PRE_SELL_ADD_NEW && getInfo() != null && getInfo().publishInfo != null) {
            typeCode = getInfo().publishInfo.priceMode;
            selectType();
            double price = getInfo().publishInfo.unitPrice;
            // The stored double goes through String.valueOf, so 1500 is shown as "1500.0".
            etNum.setText(String.valueOf(price));
            ((QuotedInfoActivity) mActivity()).showRemind();
            weightUnitName = getInfo().publishInfoExtend.weightUnitText;
            tvUnit.setText(MessageFormat.format("元/{0}", weightUnitName));
            etBrief.setText(getInfo().publishInfo.ext5);
        }
        // The lists are built only when the activity supplied non-empty data; otherwise they stay
        // empty until onSelect fills them.
        if (getInfo() != null && getInfo().priceModeList != null && getInfo().priceModeList.size() > 0) {
            initPriceModeList(getInfo().priceModeList);
        }

        if (getInfo() != null && getInfo().premiumAndDiscountList != null && getInfo().premiumAndDiscountList.size() > 0) {
            initUnitList(getInfo().premiumAndDiscountList);
        }
        // The input filter and change watcher are installed only when the price is editable; each
        // edit then calls showRemind on the activity.
        if (getMode() != QuotedInfoActivity.MODE_PRE_SELL_DETAILS) {
            etNum.setFilters(new InputFilter[]{new DecimalLengthInputFilter(12, 2)});
            etNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    ((QuotedInfoActivity) mActivity()).showRemind();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
        // In details mode the pickers stop reacting to clicks and both inputs are disabled, making
        // the section read-only.
        if (getMode() == QuotedInfoActivity.MODE_PRE_SELL_DETAILS) {
            tvChoose.setClickable(false);
            tvChooseUnit.setClickable(false);
            etNum.setEnabled(false);
            etBrief.setEnabled(false);
        }
        // The standard price request starts on every initAlways call, and super.initAlways runs
        // only after all views are set up.
        initStandardPrice();
        super.initAlways(savedInstanceState);
    }

    @Override
    protected BaseContract.Presenter createPresenter() {
        return null;
    }

    @OnClick({R.id.tv_choose, R.id.tv_choose_unit})
    public void onViewClicked(View view) {
        // Both pickers use the activity's bottom dialog, and the selected index is applied to the
        // parallel code and name lists, so those lists must be filled before a click.
        switch (view.getId()) {
            case R.id.tv_choose:
                ((QuotedInfoActivity) mActivity()).openBottomDialog(typeNameList, new SingleSelectionOptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int s) {
                        typeCode = typeCodeList.get(s);
                        tvChoose.setText(typeNameList.get(s));
                        // Re-running selectType after a new mode updates which rows are shown and
                        // resets tvUnit to the activity's default unit.
                        selectType();
                    }
                });
                break;
            case R.id.tv_choose_unit:
                ((QuotedInfoActivity) mActivity()).openBottomDialog(unitNameList, new SingleSelectionOptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int position) {
                        unitCode = unitCodeList.get(position);
                        tvChooseUnit.setText(unitNameList.get(position));
                    }
                });
                break;
        }
    }

    /**
     * Maps typeCode to its label and row visibility. setStandardItem(true) and
     * setTvChooseUnitVisible(true) hide their views, so "01" and "03" hide the standard price row
     * and the premium picker, while "02" shows both. Only "03" shows the remark row. Any other
     * code, including null, leaves the label and rows unchanged but still resets tvUnit.
     */
    private void selectType() {
        if (TextUtils.equals("01", typeCode)) {
            tvChoose.setText("正常报价");
            setStandardItem(true);
            setTvChooseUnitVisible(true);
            llBrief.setVisibility(View.GONE);
        } else if (TextUtils.equals("02", typeCode)) {
            tvChoose.setText("期货报价");
            setStandardItem(false);
            setTvChooseUnitVisible(false);
            llBrief.setVisibility(View.GONE);
        } else if (TextUtils.equals("03", typeCode)) {
            tvChoose.setText("参考报价");
            setStandardItem(true);
            setTvChooseUnitVisible(true);
            llBrief.setVisibility(View.VISIBLE);
        }

        tvUnit.setText(MessageFormat.format("元/{0}", ((QuotedInfoActivity) mActivity()).getDefaultUnit()));
    }

    /**
     * 关联货物 货物 重量单位 报价方 数据
     */
    public void onSelect(PublishEntity goodsBean, WeightUnitEntity weightBean, List<PriceModeEntity> modeBeans, List<PremiumAndDiscountEntity> unitPointEntities) {
        // Clearing first is required because initUnitList appends to the lists rather than
        // replacing them.
        resetWhenReSelect();
        if (goodsBean != null && weightBean != null) {
            weightUnitName = weightBean.unitName;
            // standardPrice stays null until the standard-price request has returned; until then
            // the label is left as it is.
            if (standardPrice != null) {
                tvStandard.setText(standardPrice + "元/" + weightBean.unitName + standardPriceKey);
            }
            setStandardItem(true);
        }
        initPriceModeList(modeBeans);

        initUnitList(unitPointEntities);

        // Index 0 always exists because initPriceModeList adds "03" even to an empty list, so the
        // first server mode becomes the default, or "03" when none came.
        typeCode = typeCodeList.get(0);
        tvChoose.setText(typeNameList.get(0));
        selectType();
    }

    /**
     * 重新选择关联货物时 重置除标准价外的内容
     */
    private void resetWhenReSelect() {
        // standardPrice and standardPriceKey survive this reset so onSelect can relabel them with
        // the new unit.
        typeCodeList.clear();
        typeNameList.clear();
        unitNameList.clear();
        unitCodeList.clear();

        typeCode = null;
        unitCode = null;
        weightUnitName = null;

        tvChoose.setText(null);
        tvChooseUnit.setText(null);
        etNum.setText(null);
        etBrief.setText(null);

        llPrice.setVisibility(View.GONE);
        llBrief.setVisibility(View.GONE);
        tvChooseUnit.setVisibility(View.GONE);
    }

    /**
     * 初始化可选价格 模式
     */
    private void initPriceModeList(List<PriceModeEntity> priceModeBeans) {
        // 保持插入顺序, 使代码与名称按下标一一对应
        HashSet<String> codeSet = new LinkedHashSet<>();
        HashSet<String> typeSet = new LinkedHashSet<>();
        // Example: codes "01", "02", "01" give codeSet [01, 02] with their two labels; appending
        // "03" below makes three entries, and a "03" already sent by the server is not added
        // twice.
        if (priceModeBeans != null && priceModeBeans.size() > 0) {
            String value;
            for (PriceModeEntity bean : priceModeBeans) {
                value = bean.priceQuotation;
                codeSet.add(value);
                if (TextUtils.equals("01", value)) {
                    typeSet.add("正常报价");
                } else if (TextUtils.equals("02", value)) {
                    typeSet.add("期货报价");
                } else if (TextUtils.equals("03", value)) {
                    typeSet.add("参考报价");
                }

            }
        }
        //参考报价不需要从接口读取

        codeSet.add("03");
        typeSet.add("参考报价");
        // Fresh lists replace the old ones, so unlike initUnitList this method needs no prior
        // clear.
        typeCodeList = new ArrayList<>(codeSet);
        typeNameList = new ArrayList<>(typeSet);
    }

    private void initUnitList(List<PremiumAndDiscountEntity> unitPointEntities) {
        if (unitPointEntities != null && unitPointEntities.size() > 0) {
            for (PremiumAndDiscountEntity pointBean : unitPointEntities) {
                unitNameList.add(pointBean.itemName);
                unitCodeList.add(pointBean.itemCode);
            }
        }
    }

    /**
     * Passing true hides llPrice and false shows it; the visibility is written only when it
     * differs from the current one.
     */
    private void setStandardItem(boolean gone) {
        if (gone) {
            if (llPrice.getVisibility() != View.GONE) {
                llPrice.setVisibility(View.GONE);
            }
        } else {
            if (llPrice.getVisibility() != View.VISIBLE) {
                llPrice.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setTvChooseUnitVisible(boolean gone) {
        if (gone) {
            if (tvChooseUnit.getVisibility() != View.GONE) {
                tvChooseUnit.setVisibility(View.GONE);
            }
        } else {
            if (tvChooseUnit.getVisibility() != View.VISIBLE) {
                tvChooseUnit.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Uses the first entry of "DateList" in the reply: that entry's first key becomes the
     * bracketed suffix and its "AskPrice1" becomes the price. For example, key K with price 3200
     * and unit ton gives "3200元/ton(K)".
     */
    private void initStandardPrice() {
        ((QuotedInfoActivity) mActivity()).getModel().getStandardPrice().subscribe(new Consumer<JSONObject>() {
            @Override
            public void accept(JSONObject jsonObject) throws Exception {
                JSONArray array = jsonObject.getJSONArray("DateList");
                if (array != null && array.length() > 0) {
                    JSONObject object = jsonObject.getJSONArray("DateList").getJSONObject(0);
                    String key = object.keys().next();
                    JSONObject price = object.getJSONObject(key);
                    standardPriceKey = "(" + key + ")";
                    standardPrice = price.getString("AskPrice1");
                    tvStandard.setText(standardPrice + "元/" + weightUnitName + standardPriceKey);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // The standard price stays unset when it cannot be read.
            }
        });
    }

    /**
     * Validates the section and copies it into the activity's save request, returning false with a
     * toast at the first missing value. Params added before that point, such as priceMode, stay
     * added.
     */
    public boolean addParams() {
        if (TextUtils.isEmpty(typeCode)) {
            showToast("请选择报价模式", true);
            return false;
        } else {
            ((QuotedInfoActivity) mActivity()).addSaveRequestParams("priceMode", typeCode);
        }
        String num = etNum.getText().toString();
        if (TextUtils.isEmpty(num)) {
            showToast("请填写报价方式的单价", true);
            return false;
        } else if (num.endsWith(".")) {
            num = num.replace(".", "");
        }

        // The number goes to a different key per mode: unitPrice for "01" and "03", and
        // premiumAndDiscountPoint together with the chosen premiumAndDiscountSign for "02".
        if (TextUtils.equals(typeCode, "01")) {
            ((QuotedInfoActivity) mActivity()).addSaveRequestParams("unitPrice", num);
        } else if (TextUtils.equals(typeCode, "02")) {
            if (TextUtils.isEmpty(unitCode)) {
                showToast("请选择期货报价的升水、贴水或平水", true);
                return false;
            } else {
                ((QuotedInfoActivity) mActivity()).addSaveRequestParams("premiumAndDiscountSign", unitCode);
                ((QuotedInfoActivity) mActivity()).addSaveRequestParams("premiumAndDiscountPoint", num);
            }
        } else if (TextUtils.equals(typeCode, "03")) {
            ((QuotedInfoActivity) mActivity()).addSaveRequestParams("unitPrice", num);
            // For "03", unitPrice is added before the remark is checked, so a missing remark still
            // leaves unitPrice in the request.
            String brief = etBrief.getText().toString();
            if (TextUtils.isEmpty(brief)) {
                showToast("请填写参考报价的备注内容", true);
                return false;
            } else {
                ((QuotedInfoActivity) mActivity()).addSaveRequestParams("ext5", brief);
            }
        }
        return true;

    }

    /**
     * Both helpers cast the host activity, so this fragment works only inside QuotedInfoActivity;
     * any other host throws ClassCastException.
     */
    private int getMode() {
        return ((QuotedInfoActivity) mActivity()).getPreSellMode();
    }

    private PublishInfoEntity getInfo() {
        return ((QuotedInfoActivity) mActivity()).getPreSellInfo();
    }
}
