/*
 * Shows a checkable list of delivery groups passed in by the caller and lets the user toggle rows
 * one by one or all at once. It then returns the ids of the checked groups. Selection lives in
 * each entity's isChecked flag on the list the adapter is built from. Save reads those flags and
 * sets RESULT_OK with an "ids" string list. Back finishes with no result set.
 */
package com.lanvolor.bulk.business;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanvolor.R;
import com.lanvolor.bulk.business.entity.DispatchGroupEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvato.base.BaseActivity;
import com.ralvato.base.QuickRecyAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择配送区域
 */
@Route(path = RouteURL.CHOOSE_DELIVERY_AREA)
public class ChooseDeliveryAreaActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.btn_save)
    Button btnSave;
    private ChooseDeliveryAreaAdapter areaAdapter;
    /**
     * Selection state is the isChecked flag on these entities, not a separate set, so flags
     * already set by the caller appear preselected.
     */
    private ArrayList<DispatchGroupEntity> areaList;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_choose_delivery_area;
    }

    @Override
    protected void initCreate(Intent intent) {
        if (intent != null) {
            areaList = intent.getParcelableArrayListExtra("areaList");
        }
        btnSave.setText("保存");
        tvTitle.setText("选择配送区域");
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        areaAdapter = new ChooseDeliveryAreaAdapter(areaList);
        // Tapping anywhere on a row flips that entity's flag and rebinds only that row.
        areaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DispatchGroupEntity item = areaAdapter.getItem(position);
                item.isChecked = !item.isChecked;
                areaAdapter.notifyItemChanged(position);
            }
        });
        rv.setAdapter(areaAdapter);
        // The select-all box overwrites every row's flag, so unchecking it clears all rows,
        // including ones toggled one by one.
        cbAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setAllChecked(isChecked);
            }
        });
    }

    /**
     * rb_yes is registered here but no case handles it, so its clicks do nothing in this method;
     * its checked changes go through the listener set in initCreate.
     */
    @OnClick({R.id.btn_save, R.id.iv_back,R.id.rb_yes})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                // Collects groupIds of checked entities in list order; with nothing checked an
                // empty list is still returned with RESULT_OK.
                ArrayList<String> temp = new ArrayList<>();
                for (DispatchGroupEntity entity : areaList) {
                    if (entity.isChecked) {
                        temp.add(entity.groupId);
                    }
                }
                Intent intent = new Intent();
                intent.putStringArrayListExtra("ids", temp);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }
    @BindView(R.id.rb_yes)
    AppCompatCheckBox cbAll;

    /**
     * Static, so it holds no reference to the activity. Each row binds the entity's flag, group
     * name and remark.
     */
    private static class ChooseDeliveryAreaAdapter extends QuickRecyAdapter<DispatchGroupEntity> {

        public ChooseDeliveryAreaAdapter(@Nullable List<DispatchGroupEntity> data) {
            super(data);
        }

        @Override
        protected int getLayoutResId() {
            return R.layout.item_activity_choose_delivery_area;
        }

        @Override
        protected void convert(BaseViewHolder helper, DispatchGroupEntity item) {
            helper.setChecked(R.id.rb_yes, item.isChecked).setText(R.id.tv_name, item.groupName).setText(R.id.tv_describe, item.remark);
        }
    }

    /**
     * 全选/全不选
     */
    private void setAllChecked(boolean isChecked) {
        // Changes every entity's flag in place, then redraws all rows, since any of them may have
        // changed.
        for (DispatchGroupEntity entity : areaAdapter.getData()) {
            entity.isChecked = isChecked;
        }
        areaAdapter.notifyDataSetChanged();
    }
}
