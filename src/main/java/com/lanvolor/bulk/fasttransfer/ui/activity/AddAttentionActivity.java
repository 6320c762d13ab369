/*
 * Shows a grid of categories the user can tick, then submits the ticked ones to the presenter.
 * init binds the views, builds the adapter over dataList, shows a progress dialog and asks the
 * presenter for the categories; returnAddAttention appends them and refreshes the grid. The
 * adapter reports each tick or untick through opreate, which keeps a position-keyed map of
 * categoryId/categoryName objects. On commit those objects become a JSON array for the presenter,
 * and a successful commit posts a MyAttentionEvent on the default EventBus before closing the
 * screen.
 */
package com.lanvolor.bulk.fasttransfer.ui.activity;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanvolor.R;
import com.lanvolor.bulk.fasttransfer.adapter.AttentionAdapter;
import com.lanvolor.bulk.fasttransfer.contract.AddAttentionContract;
import com.lanvolor.bulk.fasttransfer.contract.impl.AddAttentionPresenterImpl;
import com.lanvolor.bulk.fasttransfer.entity.AttentionEntity;
import com.lanvolor.bulk.fasttransfer.event.MyAttentionEvent;
import com.ralvato.framework.mvp.BaseActivity;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/fasttransfer/addAtteintionActivity")
public class AddAttentionActivity extends BaseActivity<AddAttentionContract.AddAttentionPresenter>
    implements AddAttentionContract.AddAttentionView, BLDZRAdapterItemOperate {

    @BindView(R.id.header_bar_tv_back)
    TextView tvBack;
    @BindView(R.id.header_bar_tv_title)
    TextView tvTitle;
    @BindView(R.id.attention_gridView)
    GridView gridView;

    private AttentionAdapter adapter;
    private List<AttentionEntity.DataBean> dataList = new ArrayList<>();
    /**
     * Ticked categories keyed by grid position: adding the same position twice replaces its entry,
     * and removing an unticked position does nothing. HashMap order is unspecified, so the
     * committed array need not follow grid order.
     */
    private Map<Integer, JSONObject> map;

    /**
     * initData must run before the request: it creates the presenter when the base class has not
     * supplied one, and wires the adapter that the response fills.
     */
    @Override
    protected void init() {
        ButterKnife.bind(this);
        initData();
        DialogUtil.getInstance().showProgressDialog(AddAttentionActivity.this);
        mPresenter.requestAddention(AddAttentionActivity.this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_fast_add_attention;
    }

    private void initData() {
        map = new HashMap<>();
        tvBack.setVisibility(View.VISIBLE);
        tvTitle.setText(getString(R.string.bldz_add_attention));
        adapter = new AttentionAdapter(this, dataList);
        adapter.setItemOperate(this);
        gridView.setAdapter(adapter);
        // Fallback presenter; attachView links it to this view so its results reach
        // returnAddAttention, addAttentionSuccess and toastShow.
        if (mPresenter == null) {
            mPresenter = new AddAttentionPresenterImpl();
            mPresenter.attachView(this);
        }
    }


    /**
     * Presenter error hook: only the progress dialog is closed, and the message is not shown.
     */
    @Override
    public void toastShow(@NonNull String msg) {
        DialogUtil.getInstance().cancelProgressDialog();
    }

    @OnClick({R.id.btn_commit, R.id.header_bar_tv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                onCommit();
                break;
            case R.id.header_bar_tv_back:
                finish();
                break;
        }
    }

    /**
     * Nothing checks the map size, so an empty selection still sends an empty array.
     */
    private void onCommit() {
        DialogUtil.getInstance().showProgressDialog(this);
        JSONArray array = new JSONArray();
        Collection<JSONObject> values = map.values();
        for (JSONObject object : values) {
            array.put(object);
        }
        mPresenter.commitAttention(AddAttentionActivity.this, array);
    }

    /**
     * objects[0] must be a String command; a null or non-String value throws, and commands other
     * than "add" and "remove" are ignored. Example: ticking position 2 stores the categoryId and
     * categoryName of the third item under key 2.
     */
    @Override
    public void opreate(int position, Object... objects) {
        switch ((String) objects[0]) {
            case "remove":
                map.remove(position);
                break;
            case "add":
                JSONObject object = new JSONObject();
                try {
                    object.put("categoryId", adapter.getData().get(position).categoryId);
                    object.put("categoryName", adapter.getData().get(position).categoryName);
                    map.put(position, object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void returnAddAttention(List<AttentionEntity.DataBean> dataBeanList) {
        DialogUtil.getInstance().cancelProgressDialog();
        // Appends rather than replaces, so a later response would add its items after the earlier
        // ones.
        dataList.addAll(dataBeanList);
        adapter.setData(dataList);
    }

    @Override
    public void addAttentionSuccess() {
        DialogUtil.getInstance().cancelProgressDialog();
        Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
        // Subscribers receive position 0, typeFlag "attention" and an empty flag.
        EventBus.getDefault().post(new MyAttentionEvent(0, "attention", ""));
        finish();
    }
}
