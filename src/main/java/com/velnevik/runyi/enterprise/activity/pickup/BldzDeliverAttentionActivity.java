/*
 * Shows the order named by the "orderId" extra and lets the user send a delivery notice for it.
 * onCreate builds the views and then sends BldzPickUpDetailRequest. One success callback tells the
 * two requests apart by tag: the detail reply is parsed into bean and shown on screen. Commit
 * checks the form against bean, builds the body from bean's first order detail, and sends
 * BldzDeliverAttentionRequest. When that succeeds, the screen opens BldzPickUpManagerActivity with
 * type "2" and closes. bean stays null until the detail has loaded, and commit refuses to send
 * while it is null.
 */
package com.velnevik.runyi.enterprise.activity.pickup;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BldzDeliverAttentionRequest;
import com.velnevik.request.BldzPickUpDetailRequest;
import com.velnevik.response.BldzInnerBean;
import com.velnevik.util.BLDZRegularCheckUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BldzDeliverAttentionActivity extends BaseActivity implements NetWorkCallback, View.OnClickListener {
    private TextView addressName, orderTotalMoney, orderPayedMoney, orderNum;
    private TextView productName, size, brand, orderCount, depot, finishCount, pickUpTime;
    private EditText contact_value, idValue, phone_value, carValue, flexible_value, extraMessage;
    private TimePickerView pickerView;
    /**
     * Stays null when the intent lacks "orderId", and the detail request is still sent with that
     * null.
     */
    private String orderMId;
    /**
     * Set only by parse. commitPickUp reads it for the quantity limit and for the order IDs in the
     * body.
     */
    private BldzInnerBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_attention);
        if (getIntent().hasExtra("orderId")) {
            orderMId = getIntent().getStringExtra("orderId");
        }
        // initView must come before initData so the text views and the picker exist when the
        // detail reply fills them.
        initView();
        initData();
    }

    private void initData() {
        // The dialog is closed by whichever of success or fail runs for this request.
        DialogUtil.getInstance().showProgressDialog(this);
        NetWork.getInstance().sendRequest(new BldzPickUpDetailRequest(orderMId), this);
    }

    private void initView() {
        TextView title = (TextView) findViewById(R.id.header_bar_tv_title);
        TextView back = (TextView) findViewById(R.id.header_bar_tv_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        title.setText("发货通知单");


        contact_value = (EditText) findViewById(R.id.contact_value);
        idValue = (EditText) findViewById(R.id.id_num_value);
        phone_value = (EditText) findViewById(R.id.phone_value);
        carValue = (EditText) findViewById(R.id.car_num_value);
        orderNum = (TextView) findViewById(R.id.order_number_value);
        addressName = (TextView) findViewById(R.id.address_value);
        orderTotalMoney = (TextView) findViewById(R.id.order_total_value);
        orderPayedMoney = (TextView) findViewById(R.id.order_payed_value);
        productName = (TextView) findViewById(R.id.good_name);
        size = (TextView) findViewById(R.id.size);
        brand = (TextView) findViewById(R.id.brand);
        orderCount = (TextView) findViewById(R.id.order_count);
        depot = (TextView) findViewById(R.id.depot);
        flexible_value = (EditText) findViewById(R.id.flexible_value);
        finishCount = (TextView) findViewById(R.id.finish_count);
        pickUpTime = (TextView) findViewById(R.id.pick_up_time_value);
        extraMessage = (EditText) findViewById(R.id.extra_text_value);
        // Only warns: once the text is 50 characters or longer, each further change shows the
        // toast again. The text itself is not cut here.
        extraMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() >= 50) {
                    ToastUtil.showToast(BldzDeliverAttentionActivity.this, "提单备注最多50字符");
                }
            }
        });
        RelativeLayout time_select = (RelativeLayout) findViewById(R.id.time_select);
        time_select.setOnClickListener(this);

        Button add = (Button) findViewById(R.id.add);
        add.setOnClickListener(this);

        Button reduce = (Button) findViewById(R.id.reduce);
        reduce.setOnClickListener(this);


        Button commit = (Button) findViewById(R.id.commit);
        commit.setOnClickListener(this);
        // Opens BldzAddReceiverActivity through the shared onClick handler.
        findViewById(R.id.add_pick_up_person).setOnClickListener(this);
        initPickView();
    }


    @Override
    public void success(final String responseString, final Response response, Object... obj) {
        // The dialog is closed before the tag dispatch, so it goes away for either request.
        DialogUtil.getInstance().cancelProgressDialog();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Each request's tag is expected to turn into its class's simple name, which
                // selects the branch below. A response with any other tag is ignored.
                switch (response.request().tag().toString()) {
                    case "BldzPickUpDetailRequest":
                        // An empty body leaves the views blank and bean null, so a later commit
                        // gets the server-busy toast.
                        if (!TextUtils.isEmpty(responseString)) {
                            parse(responseString);
                        }
                        break;
                    case "BldzDeliverAttentionRequest":
                        try {
                            String res = new JSONObject(responseString).getString("success");
                            // Requires exactly "true", case included. Other values show the
                            // server-busy toast, and a body without the key only reaches the
                            // catch.
                            if ("true".equals(res)) {
                                ToastUtil.showToast(BldzDeliverAttentionActivity.this, "发货通知成功");
                                Intent i = new Intent(BldzDeliverAttentionActivity.this, BldzPickUpManagerActivity.class);
                                i.putExtra("type", "2");
                                // finish follows startActivity, so going back from the manager
                                // screen does not return to this form.
                                startActivity(i);
                                finish();
                            } else {
                                ToastUtil.showToast(BldzDeliverAttentionActivity.this, "服务器忙,请稍后再试");
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });

    }

    @Override
    public void fail(int code, String message, Object... obj) {
        DialogUtil.getInstance().cancelProgressDialog();
        ToastUtil.showToast(this, "服务器忙,请稍后再试");

    }

    /**
     * Reads "data" as a string and parses it as a JSON array, then maps only element 0 to
     * BldzInnerBean with Gson. A JSONException leaves bean as it was and fills nothing.
     */
    private void parse(String response) {
        try {
            String content = new JSONObject(response).getString("data");
            JSONArray jsonArray = new JSONArray(content);

            bean = new Gson().fromJson(jsonArray.getString(0), BldzInnerBean.class);

            fillData(bean);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows values from the order and from its first order detail line only. The editable quantity
     * starts at the order's full not-yet-billed weight: a NotBillWeight of 12.5 puts "12.5" in
     * flexible_value, and the same number plus the unit description in finishCount.
     */
    private void fillData(BldzInnerBean bean) {
        if (bean != null) {
            orderNum.setText(bean.getOrderNo());
            addressName.setText(bean.getDeliveryCity());
            orderTotalMoney.setText(bean.getOrderAmount() + "元");
            orderPayedMoney.setText(bean.getThisAmounts() + "元");
            productName.setText(bean.getOrderD().get(0).getProductName());
            size.setText("规格:" + bean.getOrderD().get(0).getPropertyStr());
            brand.setText("品牌:" + bean.getOrderD().get(0).getProductBrand());
            orderCount.setText("订单量:" + bean.getTotalQuantity());
            if (!TextUtils.isEmpty(bean.getOrderD().get(0).getAddress())) {
                depot.setText("地址:" + bean.getOrderD().get(0).getAddress());

            } else {
                depot.setText("地址:");
            }
            finishCount.setText("未开单量:" + bean.getNotBillWeight() + bean.getWeightUnitDesc());
            flexible_value.setText(String.valueOf(bean.getNotBillWeight()));

        }

    }


    private void initPickView() {
        // Date-only picker that opens on today. pickUpTime stays empty until a date is picked, and
        // commit requires one.
        pickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY, "");
        pickerView.setTime(new Date());
        pickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, String tag) {
                pickUpTime.setText(getTime(date));
            }
        });
    }

    private String getTime(Date date) {
        // A new formatter per call turns a picked date into a four-digit year, two-digit month and
        // two-digit day joined by dashes.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * True when Double.parseDouble accepts the text. Empty or non-numeric input throws
     * NumberFormatException and gives false.
     */
    private boolean isNumber(String text) {
        try {
            Double.parseDouble(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_bar_tv_back:
                finish();
                break;
            case R.id.add:
                if (isNumber(flexible_value.getText().toString())) {
                    // Adds 1 and writes the result back via string concatenation of a double, so
                    // "3" becomes "4.0". Text that isn't a number is left unchanged.
                    flexible_value.setText(Double.parseDouble(flexible_value.getText().toString()) + 1 + "");
                }
                break;
            case R.id.reduce:
                // The guard only checks for a numeric value above 0, so 0.5 can step down to -0.5. Commit
                // rejects anything not above 0.
                if (isNumber(flexible_value.getText().toString()) && Double.parseDouble(flexible_value.getText().toString()) > 0) {
                    // As with add, the result is written as a double: "2" becomes "1.0".
                    flexible_value.setText(Double.parseDouble(flexible_value.getText().toString()) - 1 + "");
                }
                break;
            case R.id.commit:
                commitPickUp();
                break;
            case R.id.time_select:
                pickerView.show();
                break;
            case R.id.add_pick_up_person:
                Intent i = new Intent(this, BldzAddReceiverActivity.class);
                startActivity(i);
                break;
        }
    }

    /**
     * The checks run in order, and only the first failure shows a toast: date, contact, phone
     * format, car plate, ID card format, numeric quantity, quantity above 0, detail loaded,
     * quantity within the not-yet-billed weight. With a NotBillWeight of 10, "10" passes and
     * "10.5" is rejected.
     */
    private void commitPickUp() {
        if (TextUtils.isEmpty(pickUpTime.getText().toString())) {
            ToastUtil.showToast(this, "请选择发货时间!");
        } else if (TextUtils.isEmpty(contact_value.getText().toString())) {
            ToastUtil.showToast(this, "请填写联系人");
        } else if (TextUtils.isEmpty(phone_value.getText().toString()) || !BLDZRegularCheckUtil.isMobile(phone_value.getText().toString())) {
            ToastUtil.showToast(this, "请填写合法的联系方式");
        } else if (TextUtils.isEmpty(carValue.getText().toString())) {
            ToastUtil.showToast(this, "请填写车牌号");
        } else if (TextUtils.isEmpty(idValue.getText().toString()) || !BLDZRegularCheckUtil.isIdCard(idValue.getText().toString())) {
            ToastUtil.showToast(this, "请填写合法的身份证号");
        } else if (!isNumber(flexible_value.getText().toString())) {
            ToastUtil.showToast(this, "请填写合法的发货量");
        } else if (Double.parseDouble(flexible_value.getText().toString()) <= 0) {
            ToastUtil.showToast(this, "发货量必须大于0");
        } else if (bean == null) {
            ToastUtil.showToast(this, "服务器忙,请稍后再试");
        } else if (Double.parseDouble(flexible_value.getText().toString()) > bean.getNotBillWeight()) {
            ToastUtil.showToast(this, "发货量不能超过未开单量总额");
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("ext1", "20");
                jsonObject.put("billCar", carValue.getText().toString());

                // billDList carries a single entry: the entered quantity, kept as the typed text,
                // against the first order detail's orderDId.
                JSONArray jsonArray = new JSONArray();
                JSONObject object = new JSONObject();
                object.put("billWeight", flexible_value.getText().toString());
                object.put("orderDId", bean.getOrderD().get(0).getOrderDId());
                jsonArray.put(object);

                jsonObject.put("billDList", jsonArray);

                jsonObject.put("billNumber", idValue.getText().toString());
                jsonObject.put("billPerson", contact_value.getText().toString());
                jsonObject.put("billTel", phone_value.getText().toString());
                // orderId and orderNo come from the loaded bean, not from the intent extra.
                jsonObject.put("orderId", bean.getOrderMId());
                jsonObject.put("orderNo", bean.getOrderNo());
                jsonObject.put("remarkInfo", extraMessage.getText().toString());
                jsonObject.put("billDate", pickUpTime.getText().toString());

                // The dialog and the send run inside the try, so if building the body throws,
                // neither happens and only the stack trace is printed.
                DialogUtil.getInstance().showProgressDialog(this);
                NetWork.getInstance().sendRequest(new BldzDeliverAttentionRequest(jsonObject.toString()), this);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
