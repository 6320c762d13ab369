/*
 * Collects the hide flag and the listing validity period for a pre-sell publish form, taking its
 * mode and existing data from the hosting QuotedInfoActivity. Unless a new pre-sell is being
 * added, initAlways prefills the radio button and the validity text from the activity's info and
 * looks up the matching unit code among the expiry options. onSelect replaces the options with a
 * new list and preselects its first entry. Tapping the validity text opens the activity's bottom
 * picker over timeList, whose indexes line up with timelinessList. addParams then writes hideFlag,
 * publishLimitation and ext11 into the activity's save request, returning false when no period or
 * unit has been chosen.
 */
package com.lanvolor.bulk.business.myworkbench.mypublish.info;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.SingleSelectionOptionsPickerView;
import com.lanvolor.R;
import com.lanvolor.bulk.business.entity.ExpiryModeResultEntity;
import com.lanvolor.bulk.business.entity.PublishInfoEntity;
import com.lanvolor.bulk.business.myworkbench.mypublish.QuotedInfoActivity;
import com.ralvato.base.BaseContract;
import com.ralvato.base.MvpFragment;

import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * 其他信息的fragment
 */
public class SubOtherFragment extends MvpFragment {
    @BindView(R.id.tv_timeliness)
    AppCompatTextView tvTimeliness;
    @BindView(R.id.rb_no)
    AppCompatRadioButton rbNo;
    @BindView(R.id.rb_yes)
    AppCompatRadioButton rbYes;


    /**
     * Options behind the picker; the option at index i here belongs to the label at index i in
     * timeList.
     */
    private ArrayList<ExpiryModeResultEntity> timelinessList;
    /**
     * Labels (ExpiryVal) shown in the picker, filled in the same order as timelinessList.
     */
    private ArrayList<String> timeList = new ArrayList<>();
    private String time;    //有效期


    private String unitCode; // 有效期单位代码


    /**
     * The argument bundle stays empty because all data is read from the hosting activity.
     */
    public static SubOtherFragment newInstance() {
        Bundle args = new Bundle();
        SubOtherFragment fragment = new SubOtherFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.sub_fragment_quoted_info_other;
    }

    @Override
    protected BaseContract.Presenter createPresenter() {
        // There is no presenter; the fragment works directly with QuotedInfoActivity.
        return null;
    }

    @Override
    public void initAlways(@Nullable Bundle savedInstanceState) {
        super.initAlways(savedInstanceState);

        // A new pre-sell gets no prefill, so the fields stay empty until onSelect runs.
        if (getMode() != QuotedInfoActivity.MODE_PRE_SELL_ADD_NEW){
            if (getInfo() == null){
                return;
            }
            if (getInfo().publishInfo != null){
                // Only "0" checks rbNo; any other value leaves the radio buttons as the layout
                // sets them.
                if (TextUtils.equals(getInfo().publishInfo.hideFlag,"0")){
                    rbNo.setChecked(true);
                }

                // The period is kept as text so it can be sent as is and compared as a number
                // below.
                time = String.valueOf(getInfo().publishInfo.publishLimitation);

                //设置单位
                String unit = "";
                if (getInfo().publishInfoExtend != null) {
                    unit = getInfo().publishInfoExtend.expiryLimitText;
                }
                // Shows the period and its unit together; for example, time 30 with unit text d
                // gives 30d.
                tvTimeliness.setText(MessageFormat.format("{0}{1}", time, unit));


            }
            if (getInfo().expiryModeResult != null && getInfo().expiryModeResult.size() > 0){
                initTimeList((ArrayList<ExpiryModeResultEntity>) getInfo().expiryModeResult);


                for (ExpiryModeResultEntity entity : getInfo().expiryModeResult) {
                    // The values are compared as numbers, so "30" and "30.0" both parse to 30.0
                    // and match. An empty string counts as 0. The first option that matches
                    // supplies unitCode.
                    if ((TextUtils.isEmpty(time) ? 0d : Double.parseDouble(time)) == (TextUtils.isEmpty(entity.expiryKey) ? 0d : Double.parseDouble(entity.expiryKey))){
                        unitCode = entity.expiryTypeVal;
                        break;
                    }
                }
            }

        }
        // Detail mode is read-only, so none of the inputs respond to taps.
        if (getMode() == QuotedInfoActivity.MODE_PRE_SELL_DETAILS){
            rbNo.setClickable(false);
            rbYes.setClickable(false);
            tvTimeliness.setClickable(false);
        }
    }

    public void onSelect(ArrayList<ExpiryModeResultEntity> result) {
        // Clears the old options first, so a new selection does not add to the previous list.
        resetWhenReSelect(); //重新选时，先清空再添加
        // With no options the fields stay cleared, and addParams will return false later.
        if (result == null || result.size() <= 0) {
            return;
        }
        initTimeList(result);

        // The first option becomes the default choice.
        time = timelinessList.get(0).expiryKey;
        unitCode = timelinessList.get(0).expiryTypeVal;

        tvTimeliness.setText(timelinessList.get(0).ExpiryVal);
    }

    private void resetWhenReSelect() {
        if (timelinessList != null) {
            timelinessList.clear();
        }
        if (timeList != null) {
            timeList.clear();
        }
        time = null;
        unitCode = null;
        // A reset also sets the hide flag back to rbNo.
        rbNo.setChecked(true);
        tvTimeliness.setText(null);
    }

    /**
     * 初始化挂牌时效list
     */
    private void initTimeList(ArrayList<ExpiryModeResultEntity> result) {
        // Labels are appended to timeList, so it must be cleared first whenever the options are
        // replaced.
        timelinessList = result;
        for (ExpiryModeResultEntity timeliness : timelinessList) {
            timeList.add(timeliness.ExpiryVal);
        }
    }

    @OnClick(R.id.tv_timeliness)
    public void onViewClicked() {
        ((QuotedInfoActivity) mActivity()).openBottomDialog(timeList, new SingleSelectionOptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1) {
                // Checks the index against the current options, which a reset may have emptied.
                if (timelinessList != null && options1 < timelinessList.size()) {
                    tvTimeliness.setText(timeList.get(options1));
                    time = timelinessList.get(options1).expiryKey;
                    unitCode = timelinessList.get(options1).expiryTypeVal;
                }
            }
        });
    }

    /**
     * hideFlag is sent before the check below runs: "0" when rbNo is checked, "1" otherwise.
     */
    public boolean addParams() {
        ((QuotedInfoActivity) mActivity()).addSaveRequestParams("hideFlag", rbNo.isChecked() ? "0" : "1");

        // Both the period and its unit code are required. If either is missing, a prompt is shown
        // and false is returned so the caller can stop the save.
        if (TextUtils.isEmpty(time) || TextUtils.isEmpty(unitCode)) {
            showToast("请选择挂牌时效", true);
            return false;
        }

        ((QuotedInfoActivity) mActivity()).addSaveRequestParams("publishLimitation", time);
        ((QuotedInfoActivity) mActivity()).addSaveRequestParams("ext11", unitCode);

        return true;
    }

    /**
     * 获取当前模式
     */
    private int getMode(){
        // Mode and info both come from the host, so the fragment must be attached to a
        // QuotedInfoActivity for this cast to succeed.
        return ((QuotedInfoActivity) mActivity()).getPreSellMode();
    }

    public PublishInfoEntity getInfo(){
        return ((QuotedInfoActivity) mActivity()).getPreSellInfo();
    }
}
