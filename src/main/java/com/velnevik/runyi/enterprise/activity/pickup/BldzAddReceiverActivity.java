/*
 * Collects a new receiver's name, ID card number, contact number and car plate, checks them, and
 * posts them as a JSON body in a BldzAddBillRequest through NetWork. A progress dialog covers the
 * request. Both callbacks close it. A success whose "success" field reads "true" sets RESULT_OK
 * and closes the screen, and a failure shows a toast.
 */
package com.velnevik.runyi.enterprise.activity.pickup;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BldzAddBillRequest;
import com.velnevik.util.BLDZRegularCheckUtil;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class BldzAddReceiverActivity extends BaseActivity implements View.OnClickListener, NetWorkCallback {
    /**
     * Bound in initView and read only when commit is tapped. The layout fields are used as they
     * stand: etCard holds the ID card number and etContactType the phone number.
     */
    private EditText etName, etCard, etContactType, etCarNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_add_receiver);
        initView();
    }

    /**
     * Must run after setContentView, because findViewById only finds views once the layout is
     * inflated.
     */
    private void initView() {
        ((TextView) findViewById(R.id.header_bar_tv_title)).setText("添加收货人");
        TextView back = (TextView) findViewById(R.id.header_bar_tv_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        etName = (EditText) findViewById(R.id.receiver_name_et);
        etCard = (EditText) findViewById(R.id.receiver_idCard_et);
        etContactType = (EditText) findViewById(R.id.receiver_type_et);
        etCarNum = (EditText) findViewById(R.id.receiver_car_num_et);
        Button commit = (Button) findViewById(R.id.commit);
        commit.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_bar_tv_back:
                finish();
                break;
            case R.id.commit:
                commitAddContact();
                break;
        }
    }

    /**
     * 提交新添收获人
     */
    private void commitAddContact() {
        // The checks run in order and stop at the first failure. Only that failure's toast is
        // shown, and no request is sent until all four pass. ID card and contact are rejected when
        // empty or when BLDZRegularCheckUtil rejects the format.
        if (TextUtils.isEmpty(etName.getText().toString())) {
            ToastUtil.showToast(this, "请填写收货人姓名");
        } else if (TextUtils.isEmpty(etCard.getText().toString()) || !BLDZRegularCheckUtil.isIdCard(etCard.getText().toString())) {
            ToastUtil.showToast(this, "请填写合法的身份证号码");

        } else if (TextUtils.isEmpty(etContactType.getText().toString()) || !BLDZRegularCheckUtil.isMobile(etContactType.getText().toString())) {
            ToastUtil.showToast(this, "请填写合法的联系方式");
        } else if (TextUtils.isEmpty(etCarNum.getText().toString())) {
            ToastUtil.showToast(this, "请填写收货人车牌号");
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                // Keys sent to the server: billCar, billNumber (ID card), billTel and billPerson.
                jsonObject.put("billCar", etCarNum.getText().toString());
                jsonObject.put("billNumber", etCard.getText().toString());
                jsonObject.put("billTel", etContactType.getText().toString());
                jsonObject.put("billPerson", etName.getText().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The request is sent first and the progress dialog shown after. The dialog stays up
            // until success or fail cancels it.
            NetWork.getInstance().sendRequest(new BldzAddBillRequest(jsonObject.toString()), this);
            DialogUtil.getInstance().showProgressDialog(this);
        }
    }

    @Override
    public void success(final String responseString, Response response, Object... obj) {
        DialogUtil.getInstance().cancelProgressDialog();
        // Parsing, the toast, setResult and finish are posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String res = new JSONObject(responseString).getString("success");
                    // Compared without regard to case. Any other value leaves the screen open with
                    // no message, and so does a body without a "success" key, which ends in the
                    // JSONException branch.
                    if ("true".equalsIgnoreCase(res)) {
                        ToastUtil.showToast(BldzAddReceiverActivity.this, "添加成功");
                        setResult(RESULT_OK);
                        finish();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void fail(int code, String message, Object... obj) {
        // Called for every failed request. It hides the dialog and shows one fixed toast without
        // looking at code or message.
        DialogUtil.getInstance().cancelProgressDialog();
        ToastUtil.showToast(this, "添加失败,请稍后重试");
    }
}
