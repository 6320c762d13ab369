/*
 * Sell-side sub form of the pre-sell quote screen. It reads the mode and any existing publish info
 * from the host QuotedInfoActivity and fills the total quantity, minimum order, split choice and
 * weight unit fields. When the host calls addParams, it pushes the checked values back through
 * addSaveRequestParams. Unit codes and names live in two parallel lists kept index-aligned, so one
 * picker index selects both, and defaultUnitCode and defaultUnitName hold the current choice.
 * onSelect lets the host supply a new unit list, which wipes the form. Every host call casts
 * mActivity() to QuotedInfoActivity, so the fragment only works when attached to that activity.
 */
package com.lanvolor.bulk.business.myworkbench.mypublish.info;

import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.SingleSelectionOptionsPickerView;
import com.lanvolor.R;
import com.lanvolor.bulk.business.entity.PublishInfoEntity;
import com.lanvolor.bulk.business.entity.WeightUnitEntity;
import com.lanvolor.bulk.business.myworkbench.mypublish.QuotedInfoActivity;
import com.lanvolor.bulk.utils.DecimalLengthInputFilter;
import com.ralvato.base.BaseContract;
import com.ralvato.base.MvpFragment;

import java.util.ArrayList;
import java.util.List;

public class SubSellFragment extends MvpFragment {

    @BindView(R.id.et_num)
    public AppCompatEditText etNum;
    @BindView(R.id.tv_choose_unit)
    AppCompatTextView tvChooseUnit;
    @BindView(R.id.rb_yes)
    AppCompatRadioButton rbYes;
    @BindView(R.id.rb_no)
    AppCompatRadioButton rbNo;
    @BindView(R.id.et_above)
    AppCompatEditText etAbove;
    @BindView(R.id.tv_num)
    AppCompatTextView tvUnit;
    @BindView(R.id.ll_num)
    LinearLayoutCompat llNum;

    /**
     * Parallel to unitNameList: index i of each list comes from the same WeightUnitEntity, and
     * initTvUnit relies on that alignment.
     */
    private ArrayList<String> unitCodeList = new ArrayList<>();
    private ArrayList<String> unitNameList = new ArrayList<>();
    /**
     * Code and name of the selected unit; addParams treats an empty name as no unit chosen.
     */
    private String defaultUnitCode;
    public String defaultUnitName;




    public static SubSellFragment newInstance() {
        Bundle args = new Bundle();
        SubSellFragment fragment = new SubSellFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.sub_fragment_quoted_info_sell;
    }

    @Override
    protected BaseContract.Presenter createPresenter() {
        return null;
    }

    @Override
    public void initCreate() {

        // Any mode other than adding new shows an existing record, so the fields are prefilled
        // from the host's publish info.
        if (getMode() != QuotedInfoActivity.MODE_PRE_SELL_ADD_NEW) {
            if (getInfo() != null && getInfo().publishInfo != null) {

                defaultUnitCode = getInfo().publishInfo.weightUnit;
                etNum.setText(String.valueOf(getInfo().publishInfo.totalQuantity));
                etAbove.setText(String.valueOf(getInfo().publishInfo.moq));
                // "10" means splitting is allowed, the same value addParams sends when rbYes is
                // checked.
                if (TextUtils.equals(getInfo().publishInfo.splitFlag, "10")) {
                    rbYes.setChecked(true);
                } else {
                    rbYes.setChecked(false);
                }
            }

            if (getInfo() != null && getInfo().weightUnitList != null && getInfo().weightUnitList.size() > 0) {
                initUnitList(getInfo().weightUnitList);
            }

            // Looks up the name for the saved unit code; if no code matches, defaultUnitName keeps
            // its old value (null on first creation) and both labels show empty.
            if (unitCodeList != null && unitCodeList.size() > 0) {
                for (int i = 0; i < unitCodeList.size(); i++) {
                    if (TextUtils.equals(defaultUnitCode, unitCodeList.get(i))) {
                        defaultUnitName = unitNameList.get(i);
                        break;
                    }
                }
            }
            tvChooseUnit.setText(defaultUnitName);
            tvUnit.setText(defaultUnitName);
        }


        // Details mode is read-only, so the input filters and the change watcher go only on
        // editable modes; both amount fields get the same DecimalLengthInputFilter(12, 3).
        if (getMode() != QuotedInfoActivity.MODE_PRE_SELL_DETAILS) {
            etNum.setFilters(new InputFilter[]{new DecimalLengthInputFilter(12, 3)});
            etAbove.setFilters(new InputFilter[]{new DecimalLengthInputFilter(12, 3)});

            etNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                // Each change to the total quantity asks the host to show its reminder; etAbove
                // has no such watcher.
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    ((QuotedInfoActivity)mActivity()).showRemind();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

        }

        // Details mode disables every input, including the unit picker and both radio buttons.
        if (getMode() == QuotedInfoActivity.MODE_PRE_SELL_DETAILS) {
            etNum.setEnabled(false);
            etAbove.setEnabled(false);
            tvChooseUnit.setClickable(false);
            rbYes.setClickable(false);
            rbNo.setClickable(false);
        }
    }

    /**
     * Called by the host with a new unit list. The form is always reset first, and then the first
     * unit is selected if the list is non-empty. With a null or empty list no unit remains, so
     * addParams fails at its unit check.
     */
    public void onSelect(List<WeightUnitEntity> weightUnitList) {
        resetWhenReSelect();
        if (weightUnitList != null && weightUnitList.size() > 0) {
            initUnitList(weightUnitList);
            initTvUnit(0);
        }
    }

    /**
     * Clears both lists so initUnitList starts from empty and the indexes stay aligned; rbYes is
     * restored as the default choice.
     */
    private void resetWhenReSelect() {
        unitNameList.clear();
        unitCodeList.clear();
        defaultUnitCode = null;
        defaultUnitName = null;
        etNum.setText(null);
        etAbove.setText(null);
        tvChooseUnit.setText(null);
        tvUnit.setText(null);
        rbYes.setChecked(true);
    }

    /**
     * Appends rather than replaces, so callers must clear the lists first when starting over.
     */
    private void initUnitList(List<WeightUnitEntity> weightUnitList) {
        for (WeightUnitEntity unitBean : weightUnitList) {
            unitCodeList.add(unitBean.unitId);
            unitNameList.add(unitBean.unitName);
        }
    }

    /**
     * Opens the host's bottom picker over the unit names; the chosen index maps back into both
     * lists through initTvUnit.
     */
    @OnClick(R.id.tv_choose_unit)
    public void onViewClicked() {

        ((QuotedInfoActivity)mActivity()).openBottomDialog(unitNameList, new SingleSelectionOptionsPickerView
                .OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options) {
                initTvUnit(options);
            }

        });

    }

    /**
     * options must be a valid index into both lists, or get throws IndexOutOfBoundsException.
     */
    private void initTvUnit(int options) {
        defaultUnitCode = unitCodeList.get(options);
        defaultUnitName = unitNameList.get(options);
        tvChooseUnit.setText(defaultUnitName);
        tvUnit.setText(defaultUnitName);
    }



    /**
     * Checks the unit, then the minimum order, then the total quantity, stopping at the first
     * failure with a toast and false. Values added before a failure stay in the host's request;
     * for example, weightUnit and weightUnitDesc are already set when the minimum order turns out
     * empty.
     */
    public boolean addParams() {

        if (TextUtils.isEmpty(defaultUnitName)) {
            showToast("请检查货物单位",true);
            return false;
        } else {
            ((QuotedInfoActivity)mActivity()).addSaveRequestParams("weightUnit",defaultUnitCode);
            ((QuotedInfoActivity)mActivity()).addSaveRequestParams("weightUnitDesc",defaultUnitName);

            String moq = etAbove.getText().toString();
            if (TextUtils.isEmpty(moq)) {
                showToast("请输入货物起订量",true);
                return false;
            } else {
                // A trailing dot left over from typing is dropped, e.g. "12." is sent as "12".
                if (moq.endsWith(".")) {
                    moq = moq.replace(".", "");
                }
                ((QuotedInfoActivity)mActivity()).addSaveRequestParams("moq",moq);
            }

            ((QuotedInfoActivity)mActivity()).addSaveRequestParams("splitFlag",rbYes.isChecked() ? "10":"00");

            String totalQuantity = etNum.getText().toString();
            if (TextUtils.isEmpty(totalQuantity)) {
                showToast("请输入货物总量",true);
                return false;
            } else {
                // Same trailing-dot trim as for the minimum order.
                if (totalQuantity.endsWith(".")) {
                    totalQuantity = totalQuantity.replace(".", "");
                }
                ((QuotedInfoActivity)mActivity()).addSaveRequestParams("totalQuantity",totalQuantity);
            }

            return true;
        }
    }
    /**
     * Mode and info are read from the host on each call rather than cached, so they reflect the
     * host's current state.
     */
    private int getMode(){
        return  ((QuotedInfoActivity)mActivity()).getPreSellMode();
    }


    private PublishInfoEntity getInfo(){
        return  ((QuotedInfoActivity)mActivity()).getPreSellInfo();
    }
}
