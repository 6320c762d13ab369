package com.velnevik.runyi.enterprise.activity.pickup;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.lanvolor.R;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BldzPickUpDetailRequest;
import com.velnevik.response.BldzInnerBean;

import org.json.JSONArray;
import org.json.JSONObject;

import okhttp3.Response;

/**
 * 提货详情：按订单ID（orderId）和提单ID（billMId，可为空）查询，显示订单、买卖双方和各商品行的提货信息
 */
@Route(path = "/transaction/workbench/manager_pickup_details")
public class BldzPickUpDetailActivity extends BaseActivity implements NetWorkCallback {

    private LinearLayout mContentLayout;
    private String mOrderId;
    private String mBillMId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_pick_up_detail);
        mOrderId = getIntent().getStringExtra("orderId");
        mBillMId = getIntent().getStringExtra("billMId");
        TextView titleTv = (TextView) findViewById(R.id.header_bar_tv_title);
        titleTv.setText("提货详情");
        TextView backTv = (TextView) findViewById(R.id.header_bar_tv_back);
        backTv.setVisibility(View.VISIBLE);
        backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mContentLayout = (LinearLayout) findViewById(R.id.bldz_pick_up_detail_content);
        requestData();
    }

    private void requestData() {
        DialogUtil.getInstance().showProgressDialog(this);
        if (TextUtils.isEmpty(mBillMId)) {
            NetWork.getInstance().sendRequest(new BldzPickUpDetailRequest(mOrderId), this);
        } else {
            NetWork.getInstance().sendRequest(new BldzPickUpDetailRequest(mOrderId, mBillMId), this);
        }
    }

    @Override
    public void success(final String responseString, Response response, Object... args) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.getInstance().cancelProgressDialog();
                BldzInnerBean bean = null;
                try {
                    JSONArray data = new JSONObject(responseString).getJSONArray("data");
                    if (data.length() > 0) {
                        bean = new Gson().fromJson(data.getString(0), BldzInnerBean.class);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bean == null) {
                    ToastUtil.showToast(BldzPickUpDetailActivity.this, "暂无提货信息");
                    return;
                }
                fillData(bean);
            }
        });
    }

    @Override
    public void fail(int code, String message, Object... args) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.getInstance().cancelProgressDialog();
                ToastUtil.showToast(BldzPickUpDetailActivity.this, "服务器忙,请稍后再试");
            }
        });
    }

    private void fillData(BldzInnerBean bean) {
        mContentLayout.removeAllViews();
        String unit = bean.getWeightUnitDesc() == null ? "" : bean.getWeightUnitDesc();
        addRow("订单号", bean.getOrderNo());
        addRow("订单状态", bean.getOrderStatusDesc());
        addRow("卖方", bean.getSellerCustomerIdName());
        addRow("买方", bean.getBuyerCustomerIdName());
        addRow("交货地", bean.getDeliveryCity());
        addRow("订单量", bean.getTotalQuantity() + unit);
        addRow("已开单量", bean.getBillWeight() + unit);
        addRow("未开单量", bean.getNotBillWeight() + unit);
        addRow("订单金额", bean.getOrderAmount() + "元");
        addRow("已付金额", bean.getPaidAmounts() + "元");
        if (bean.getOrderD() != null) {
            for (BldzInnerBean.OrderDBean orderD : bean.getOrderD()) {
                addRow("品名", orderD.getProductName());
                addRow("品牌", orderD.getProductBrand());
                addRow("规格", orderD.getPropertyStr());
                addRow("提货量", orderD.getBillWeight() + unit);
                addRow("仓库", orderD.getDeliveryName());
                addRow("地址", orderD.getAddress());
            }
        }
    }

    private void addRow(String label, String value) {
        TextView row = new TextView(this);
        row.setText(label + "：" + (value == null ? "" : value));
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        row.setPadding(0, padding, 0, padding);
        mContentLayout.addView(row);
    }
}
