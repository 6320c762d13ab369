/*
 * Holds the delivery part of the sell/buy publish form: delivery month and period, delivery city,
 * warehouse, and the dispatch areas covered when delivery is allowed. In edit or details mode,
 * initAlways fills the fields from the host QuotedInfoActivity's PublishInfoEntity; in details
 * mode it also makes the fields unclickable. Each choice opens a picker or another activity, and
 * the answers come back through onActivityResult into shared fields such as cityCode, repositoryId
 * and dispatchGroupIds. The picks depend on each other: a warehouse needs a city and an area needs
 * a warehouse. addParams checks the fields in form order and pushes each valid value to the
 * activity's save parameters.
 */
package com.lanvolor.bulk.business.myworkbench.mypublish.info;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.DatePicker;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.SingleSelectionOptionsPickerView;
import com.lanvolor.R;
import com.lanvolor.bulk.business.ChooseDeliveryAreaActivity;
import com.lanvolor.bulk.business.entity.DispatchGroupEntity;
import com.lanvolor.bulk.business.entity.PublishInfoEntity;
import com.lanvolor.bulk.business.myworkbench.mypublish.QuotedInfoActivity;
import com.lanvolor.bulk.business.util.DatePickerUtils;
import com.ralvato.base.BaseContract;
import com.ralvato.base.MvpFragment;
import com.velnevik.runyi.enterprise.activity.areaselect.BLDZProvinceSelectActivity;
import com.velnevik.runyi.enterprise.activity.delivery.BLDZDeliveryAddressActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 发售/求购 信息管理
 */

public class SubDeliveryFragment extends MvpFragment {

    /**
     * Request codes for this fragment's activity results; 1 << 12 is 4096, so these run from 4097
     * to 4101.
     */
    private static final int REQUEST_CHOOSE_DATA = 1 << 12 | 1;
    private static final int REQUEST_CHOOSE_TIME = 1 << 12 | 2;
    private static final int REQUEST_CHOOSE_DELIVERY = 1 << 12 | 3;
    private static final int REQUEST_CHOOSE_REPOSITORY = 1 << 12 | 4;
    private static final int REQUEST_CHOOSE_AREA = 1 << 12 | 5;
    @BindView(R.id.tv_choose)
    AppCompatTextView tvChoose;
    @BindView(R.id.tv_choose_unit)
    AppCompatTextView tvChooseUnit;
    @BindView(R.id.tv_delivery)
    AppCompatTextView tvDelivery;
    @BindView(R.id.tv_repository)
    AppCompatTextView tvRepository;
    @BindView(R.id.ll_area)
    LinearLayoutCompat llArea;
    @BindView(R.id.tv_area)
    AppCompatTextView tvArea;
    /**
     * Although its id and field name suggest a radio button, this is a checkbox: checking it shows
     * the dispatch-area row (llArea), and its state decides ext4 in addParams.
     */
    @BindView(R.id.rb_yes)
    AppCompatCheckBox cbYes;
    @BindView(R.id.rb_no)
    AppCompatRadioButton rbNo;


    /**
     * Delivery month text as "year/MM", taken from the picker or from
     * publishInfoExtend.deliveryDateStr1; addParams treats empty as not chosen.
     */
    private String date;
    private Calendar mCalendar;

    private String province;
    private String provinceCode;

    private String city;
    private String cityCode;


    /**
     * Year and 1-based month set only by the date picker; addParams compares them with today to
     * reject a ten-day period that has already passed.
     */
    private int mYear;
    private int mMonth;

    /**
     * The label and code of the chosen ten-day period. The matching lists are filled in initCreate
     * and are parallel, so one position indexes both.
     */
    private String period;
    private String periodCode;
    private ArrayList<String> periodList;
    private ArrayList<String> periodCodeList;

    /**
     * The dispatch groups offered for choice. onActivityResult also uses them to turn returned
     * group ids into names.
     */
    private ArrayList<DispatchGroupEntity> areaList;
    private String repositoryId;
    /**
     * The chosen dispatch group ids, joined into a comma-separated string in addParams.
     */
    private List<String> dispatchGroupIds;

    public static SubDeliveryFragment newInstance() {
        Bundle args = new Bundle();
        SubDeliveryFragment fragment = new SubDeliveryFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutResId() {
        return R.layout.sub_fragment_quoted_info_delivery;
    }

    @Override
    public void initAlways(@Nullable Bundle savedInstanceState) {
        // The listener is registered before the edit-mode restore below, so the setChecked calls
        // there also show or hide llArea.
        cbYes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    llArea.setVisibility(View.VISIBLE);
                } else {
                    llArea.setVisibility(View.GONE);
                }
            }
        });
        super.initAlways(savedInstanceState);
        // Any mode other than add-new restores saved values; without a PublishInfoEntity there is
        // nothing to restore and the details lock below is skipped as well.
        if (getMode() != QuotedInfoActivity.MODE_PRE_SELL_ADD_NEW) {
            if (getInfo() == null) {
                return;
            }
            areaList = (ArrayList<DispatchGroupEntity>) getInfo().dispatchGroupList;
            if (getInfo().publishInfo != null) {
                // An ext4 of "1" means delivery was allowed, so the checkbox starts checked.
                if (TextUtils.equals(getInfo().publishInfo.ext4, "1")) {
                    cbYes.setChecked(true);
                }
            }
            if (getInfo().deliveryInfo != null) {
                if (!TextUtils.isEmpty(getInfo().deliveryInfo.publishDispatchGroupNames) && !TextUtils.isEmpty(getInfo().deliveryInfo.publishDispatchGroupIds)) {
                } else {
                    cbYes.setChecked(false);
                }

                // Falls back to the province code when the saved city code is empty, so the
                // warehouse step, which needs a non-empty cityCode, stays reachable.
                cityCode = getInfo().deliveryInfo.cityCode;
                if (TextUtils.isEmpty(cityCode)) {
                    cityCode = getInfo().deliveryInfo.provinceCode;
                }

                city = getInfo().deliveryInfo.deliveryCity;

                tvDelivery.setText(city);

                tvRepository.setText(getInfo().deliveryInfo.deliveryNames);

                if (TextUtils.isEmpty(getInfo().deliveryInfo.publishDispatchGroupNames)) {

                    cbYes.setChecked(false);
                } else {
                    tvArea.setText(getInfo().deliveryInfo.publishDispatchGroupNames);
                }
                repositoryId = getInfo().deliveryInfo.deliveryIds;
                // Turns the saved comma-separated group ids into a list; a single id with no comma
                // becomes a one-item list, and an empty string leaves dispatchGroupIds as it was.
                String ids = getInfo().deliveryInfo.publishDispatchGroupIds;
                if (!TextUtils.isEmpty(ids) && ids.contains(",")) {
                    String[] idArray = ids.split(",");
                    dispatchGroupIds = Arrays.asList(idArray);
                } else if (!TextUtils.isEmpty(ids)) {
                    dispatchGroupIds = new ArrayList<>();
                    dispatchGroupIds.add(ids);
                }
            }

            if (getInfo().publishInfoExtend != null) {
                date = getInfo().publishInfoExtend.deliveryDateStr1;
                tvChoose.setText(date);
                periodCode = getInfo().publishInfoExtend.deliveryDateStr2;
                String periodText = getInfo().publishInfoExtend.deliveryDateStr2Text;
                // When the server gives no label, one is derived from the code: "1" whole month,
                // "10" first ten days, "15" middle ten days, "20" last ten days, and any other
                // code shows as whole month.
                if (TextUtils.isEmpty(periodText)) {
                    if (TextUtils.equals(periodCode, "1")) {
                        periodText = "整月";
                    } else if (TextUtils.equals(periodCode, "10")) {
                        periodText = "上旬";
                    } else if (TextUtils.equals(periodCode, "15")) {
                        periodText = "中旬";
                    } else if (TextUtils.equals(periodCode, "20")) {
                        periodText = "下旬";
                    } else {
                        periodText = "整月";
                    }
                }
                tvChooseUnit.setText(periodText);
            }
        }
        // 详情模式下不可编辑
        if (getMode() == QuotedInfoActivity.MODE_PRE_SELL_DETAILS) {
            tvChoose.setClickable(false);
            tvChooseUnit.setClickable(false);
            tvDelivery.setClickable(false);
            tvRepository.setClickable(false);
            tvArea.setClickable(false);
            cbYes.setClickable(false);
            rbNo.setClickable(false);
        }
    }

    @Override
    public void initCreate() {
        //初始化时间单位
        periodList = new ArrayList<>();
        // Labels whole month, first ten days, middle ten days and last ten days, at the same
        // positions as the codes below.
        periodList.add("整月");
        periodList.add("上旬");
        periodList.add("中旬");
        periodList.add("下旬");

        periodCodeList = new ArrayList<>();
        periodCodeList.add("1");
        periodCodeList.add("10");
        periodCodeList.add("15");
        periodCodeList.add("20");


        provinceCode = periodCodeList.get(0);
        // Defaults to whole month, so a period is always set before the user picks one.
        period = periodList.get(0);
        periodCode = periodCodeList.get(0);
        tvChooseUnit.setText(period);
    }


    @Override
    protected BaseContract.Presenter createPresenter() {
        return null;
    }

    @OnClick({R.id.tv_choose, R.id.tv_choose_unit, R.id.tv_delivery, R.id.tv_repository, R.id.tv_area})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_choose:
                selectDate();
                break;
            case R.id.tv_choose_unit:
                selectPeriod();
                break;
            case R.id.tv_delivery://交货地
                selectCity();
                break;
            case R.id.tv_repository://仓库
                selectRepository();
                break;
            case R.id.tv_area://配送区域
                selectArea();
                break;
        }
    }

    private void selectDate() {
        DatePickerUtils.showPicker(mActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                mYear = year;
                // DatePicker months start at 0, so picked index 2 gives mMonth 3 and text of the
                // year plus "/03"; months under 10 get a leading zero.
                mMonth = month + 1;
                if (mMonth < 10) {
                    date = mYear + "/0" + mMonth;
                } else {
                    date = mYear + "/" + mMonth;
                }
                tvChoose.setText(date);
            }
        }, false, 0L, 0L);
    }

    private void selectPeriod() {
        ((QuotedInfoActivity) mActivity()).openBottomDialog(periodList, new SingleSelectionOptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position) {
                // position comes from the bottom dialog built over periodList and is used to index
                // both parallel lists.
                period = periodList.get(position);
                periodCode = periodCodeList.get(position);
                tvChooseUnit.setText(period);
            }
        });
    }

    private void selectCity() {
        Intent goDelivery = new Intent(mActivity(), BLDZProvinceSelectActivity.class);
        // Passes an isFinish flag of 1 to the province picker; the city and province come back
        // under REQUEST_CHOOSE_DELIVERY.
        goDelivery.putExtra("isFinish", 1);
        startActivityForResult(goDelivery, REQUEST_CHOOSE_DELIVERY);
    }

    private void selectRepository() {
        // A warehouse can be chosen only after a delivery place; the warehouse picker is given the
        // city name.
        if (TextUtils.isEmpty(cityCode)) {
            showToast("请选择交货地", true);
        } else {
            Intent goRepository = new Intent(mActivity(), BLDZDeliveryAddressActivity.class);
            goRepository.putExtra("fromCreateTransation", true);
            goRepository.putExtra("city", city);
            startActivityForResult(goRepository, REQUEST_CHOOSE_REPOSITORY);
        }
    }

    private void selectArea() {
        // Areas can be chosen only after a warehouse, and only when some dispatch groups exist to
        // offer.
        if (TextUtils.isEmpty(repositoryId)) {
            showToast("请选择仓库", true);
        } else if (areaList == null) {
            showToast("无可用配送区域", true);
        } else {
            Intent goArea = new Intent(mActivity(), ChooseDeliveryAreaActivity.class);
            goArea.putParcelableArrayListExtra("areaList", areaList);
            startActivityForResult(goArea, REQUEST_CHOOSE_AREA);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker or one that returns no data leaves every field unchanged.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_CHOOSE_DELIVERY) {

            province = data.getStringExtra("province");
            provinceCode = data.getStringExtra("provinceCode");
            city = data.getStringExtra("city");
            cityCode = data.getStringExtra("cityCode");
            String provinceCode = data.getStringExtra("provinceCode");
            // A newly picked place is shown as "province/city"; a place restored in edit mode
            // shows the city alone.
            tvDelivery.setText(data.getStringExtra("province") + "/" + data.getStringExtra("city"));
        }
        if (requestCode == REQUEST_CHOOSE_REPOSITORY) {
            repositoryId = data.getStringExtra("deliveryId");
            tvRepository.setText(data.getStringExtra("deliveryName"));
        }
        if (requestCode == REQUEST_CHOOSE_AREA) {
            // Rebuilds the area text by looking up each returned id in areaList; for example, ids
            // ["a","b"] naming North and South show "North/South". An id with no match adds no
            // name.
            dispatchGroupIds = data.getStringArrayListExtra("ids");
            tvArea.setText(null);
            for (int i = 0; i < dispatchGroupIds.size(); i++) {
                for (DispatchGroupEntity entity : areaList) {
                    if (TextUtils.equals(entity.groupId, dispatchGroupIds.get(i))) {
                        tvArea.append(entity.groupName);
                        if (i != dispatchGroupIds.size() - 1) {
                            tvArea.append("/");
                        }
                        break;
                    }
                }
            }
        }
    }


    /**
     * Given a new set of dispatch groups, it clears every delivery choice and replaces areaList
     * only if the new list is non-empty; otherwise it keeps the previous list. The area row is
     * hidden when no groups remain.
     */
    public void onSelect(List<DispatchGroupEntity> dispatchGroupEntityList) {
        resetWhenReSelect();
        if (dispatchGroupEntityList != null && dispatchGroupEntityList.size() > 0) {
            areaList = (ArrayList<DispatchGroupEntity>) dispatchGroupEntityList;
        }
        if (areaList == null || areaList.size() < 1) {
            llArea.setVisibility(View.GONE);
        }
    }

    private void resetWhenReSelect() {
        date = null;
        period = periodList.get(0);
        periodCode = periodCodeList.get(0);
        tvChoose.setText(null);
        tvChooseUnit.setText(period);
        tvDelivery.setText(null);
        tvRepository.setText(null);
        tvArea.setText(null);
        city = null;
        cityCode = null;
        province = null;
        provinceCode = null;
        repositoryId = null;
        // Unchecking fires the listener and hides llArea, and dispatchGroupIds is cleared next so
        // that no old ids reach addParams.
        cbYes.setChecked(false);
        dispatchGroupIds = null;

    }

    /**
     * Validates in form order: month, period, city, province, warehouse, then areas. Each valid
     * value is added to the activity's save parameters before the next check, so a later failure
     * leaves the earlier values added. A toast names the first failing field, and the result is
     * true only if every step passes.
     */
    public boolean addParams() {
        boolean result = false;
        if (TextUtils.isEmpty(date)) {
            result = false;
            showToast("请选择日期:年月", true);
        } else {
            result = true;
            ((QuotedInfoActivity) mActivity()).addSaveRequestParams("deliveryDateStr1", date);
            if (TextUtils.isEmpty(periodCode)) {
                result = false;
                showToast("请选择月份具体时间", true);
            } else {
                if (mCalendar == null) {
                    mCalendar = Calendar.getInstance();
                }
                int currentYear = mCalendar.get(Calendar.YEAR);
                int currentMonth = mCalendar.get(Calendar.MONTH);//从0开始
                int currentDay = mCalendar.get(Calendar.DAY_OF_MONTH);

                // This applies only when the picked month is this month. For example, on day 15
                // the code "10" is rejected while "15", "20" and "1" pass; on day 25 both "10" and
                // "15" are rejected.
                if (mYear == currentYear && mMonth == currentMonth + 1) {
                    if (currentDay > 20) {
                        if (TextUtils.equals(periodCode, "10") || TextUtils.equals(periodCode, "15")) {
                            result = false;
                            showToast("月份具体时间必须在当前时间之后，请重新选择", true);
                            return false;
                        }
                    } else if (currentDay > 10) {
                        if (TextUtils.equals(periodCode, "10")) {
                            result = false;
                            showToast("月份具体时间必须在当前时间之后，请重新选择", true);
                            return false;
                        }
                    }
                }

                ((QuotedInfoActivity) mActivity()).addSaveRequestParams("deliveryDateStr2", periodCode);
                if (TextUtils.isEmpty(city) || TextUtils.isEmpty(cityCode)) {
                    result = false;
                    showToast("交货地为空", true);
                } else {
                    result = true;
                    ((QuotedInfoActivity) mActivity()).addSaveRequestParams("deliveryCity", city);
                    ((QuotedInfoActivity) mActivity()).addSaveRequestParams("deliveryCityCode", cityCode);
                    // Without a province picked in this session, which is the case for edit-mode
                    // data, the city values stand in as province and province code.
                    if (TextUtils.isEmpty(province) || TextUtils.isEmpty(provinceCode)) {
                        provinceCode = cityCode;
                        province = city;
                    }
                    if (TextUtils.isEmpty(province) || TextUtils.isEmpty(provinceCode)) {
                        result = false;
                        showToast("请选择省份", true);
                    } else {
                        result = true;
                        ((QuotedInfoActivity) mActivity()).addSaveRequestParams("deliveryProvince", province);
                        ((QuotedInfoActivity) mActivity()).addSaveRequestParams("deliveryProvinceCode", provinceCode);
                        if (TextUtils.isEmpty(repositoryId)) {
                            result = false;
                            showToast("请选择仓库", true);
                        } else {
                            result = true;
                            ((QuotedInfoActivity) mActivity()).addSaveRequestParams("deliveryIds", repositoryId);
                            ((QuotedInfoActivity) mActivity()).addSaveRequestParams("deliveryMode", "10");//ext4 是否允许配送:1:是 2:否
                            String ids = null;
                            if(dispatchGroupIds!=null){
                                // The list's toString gives "[3, 7]", and stripping the brackets
                                // leaves "3, 7", with a space after each comma.
                                ids=dispatchGroupIds.toString();
                                if(ids.startsWith("[")&&ids.endsWith("]")){
                                    ids=ids.substring(1,ids.length()-1);
                                }
                            }
                            // Three outcomes: delivery checked with ids sends ext4 "1" and the
                            // ids; checked with candidate areas but no chosen ids fails with a
                            // toast; unchecked, or checked with no candidates, sends ext4 "2".
                            if (cbYes.isChecked() && !TextUtils.isEmpty(ids)) {//选择了，什么也不做就保存；不是null一定是有条目的
                                result = true;
                                ((QuotedInfoActivity) mActivity()).addSaveRequestParams("ext4", "1");
                                ((QuotedInfoActivity) mActivity()).addSaveRequestParams("dispatchGroupIds", ids);
                            } else if (cbYes.isChecked() && (areaList != null && areaList.size() > 0)) {//没有选择，但是有候选项
                                if (dispatchGroupIds != null && dispatchGroupIds.size() >= 1) {
                                    result = true;
                                } else {
                                    result = false;
                                    showToast("您已允许配送，请选择配送区域", true);
                                }
                            } else {//选择了否 或者 没有候选项
                                result = true;
                                ((QuotedInfoActivity) mActivity()).addSaveRequestParams("ext4", "2");
                            }
                        }
                    }
                }
            }
        }
        return result;
    }


    /**
     * Both accessors cast the host activity, so this fragment must be hosted by QuotedInfoActivity
     * or the cast throws.
     */
    private int getMode() {
        return ((QuotedInfoActivity) mActivity()).getPreSellMode();
    }

    public PublishInfoEntity getInfo() {
        return ((QuotedInfoActivity) mActivity()).getPreSellInfo();

    }
}
