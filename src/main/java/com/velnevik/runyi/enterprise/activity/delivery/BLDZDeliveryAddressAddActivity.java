/*
 * Lets the user fill in a new delivery address form and submit it to the server. Tapping the
 * header's right button reads the text fields and checks them in order. Only when every check
 * passes does it send a BLDZDeliveryAddressAddRequest through NetWork, with this activity as the
 * callback. The region and the electronic-bill flag come from picker activities started for a
 * result, and onActivityResult stores their answers in fields that DeliveryAdd later reads. The
 * NetWork callbacks dismiss the progress dialog, and a successful response closes the screen.
 */
package com.velnevik.runyi.enterprise.activity.delivery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZDeliveryAddressAddRequest;
import com.velnevik.response.BLDZBaseResponse;
import com.velnevik.runyi.enterprise.activity.areaselect.BLDZProvinceSelectActivity;
import com.velnevik.runyi.enterprise.activity.intention.BLDZSelectActivity;
import com.velnevik.runyi.personal.accountinfo.BLDZModifyActivity;
import com.velnevik.util.BLDZRegularCheckUtil;

import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;

public class BLDZDeliveryAddressAddActivity extends BaseActivity implements NetWorkCallback {

    private RelativeLayout heardLayout;
    private TextView title;
    private TextView left;
    private TextView right;
    private RelativeLayout suozaiLayout;
    private RelativeLayout iszhichiLayout;
    private EditText username;
    private TextView suozai;
    private EditText address;
    private EditText tel;
    private EditText teluser;
    private TextView iszhichi;
    private TextView name;
    private TextView szdq;
    private TextView addres;
    /**
     * Request code whose result copies the "content" extra straight into the suozai text.
     */
    private final int SUOZAI=1;
    private static final int MODIFY_TIDAN_KEY = 101;
    private static final int MODIFY_AREA_KEY = 105;
    /**
     * Form values sent by DeliveryAdd; each starts as an empty string until the click handler or a
     * picker result fills it.
     */
    private String deliveryName="";
    /**
     * city, province and area are set only by onAreaSelectResult, from the area picker's extras.
     */
    private String city="";
    private String province="";
    /**
     * Sent as "0" unless the user picks the first option ("是") in the electronic-bill picker,
     * which sets it to "1".
     */
    private String isElectronic="0";
    private String addresss="";
    private String area="";
    private String contactName="";
    private String contactTel="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // InitView must run first, because InitListener and InitData dereference the views it
        // looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_delivery_address_add);
        InitView();
        InitListener();
        InitData();
    }

    private void InitView() {
        heardLayout = (RelativeLayout) findViewById(R.id.header_bar_root);
        title = (TextView) findViewById(R.id.header_bar_tv_title);
        left = (TextView) findViewById(R.id.header_bar_tv_back);
        right = (TextView) findViewById(R.id.header_bar_tv_more);
        suozaiLayout = (RelativeLayout) findViewById(R.id.bldz_delivery_address_add_suozaidiqu_layout);
        iszhichiLayout = (RelativeLayout) findViewById(R.id.bldz_delivery_address_add_zhichi_layout);
        username = (EditText) findViewById(R.id.bldz_delivery_address_add_username_tv);
        suozai = (TextView) findViewById(R.id.bldz_delivery_address_add_suozaidiqu_tv);
        address = (EditText) findViewById(R.id.bldz_delivery_address_add_address_tv);
        tel = (EditText) findViewById(R.id.bldz_delivery_address_add_tel_tv);
        teluser = (EditText) findViewById(R.id.bldz_delivery_address_add_teluser_tv);
        iszhichi = (TextView) findViewById(R.id.bldz_delivery_address_add_zhichi_tv);

        name = (TextView) findViewById(R.id.bldz_delivery_address_name_tv);
        szdq = (TextView) findViewById(R.id.bldz_delivery_address_szdq_tv);
        addres = (TextView) findViewById(R.id.bldz_delivery_address_address_tv);
    }

    private void InitListener() {
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four text fields are re-read on every tap, so the request always carries the
                // latest input.
                deliveryName = username.getText().toString();
                addresss = address.getText().toString();
                contactName = teluser.getText().toString();
                contactTel = tel.getText().toString();
                // The first failing check shows its toast and stops the chain; DeliveryAdd runs
                // only if every check passes. For example, a 121-character warehouse name passes
                // the empty and emoji checks and then fails the length check.
                if ("".equals(deliveryName) || null == deliveryName) {
                    Toast.makeText(BLDZDeliveryAddressAddActivity.this, "仓库/码头不能为空!", Toast.LENGTH_SHORT).show();
                } else if (BLDZRegularCheckUtil.containsEmoji(deliveryName)) {
                    Toast.makeText(BLDZDeliveryAddressAddActivity.this, "仓库/码头中不能含有表情符号!", Toast.LENGTH_SHORT).show();
                }  else if (deliveryName.length() > 120) {
                    Toast.makeText(BLDZDeliveryAddressAddActivity.this, "仓库/码头输入长度不能超过120!", Toast.LENGTH_SHORT).show();
                } else {
                    // This local shadows the address EditText field. The region is validated
                    // through the label's displayed text, which onAreaSelectResult fills, not
                    // through the province and city fields.
                    String address = suozai.getText().toString();
                    if (TextUtils.isEmpty(address)) {
                        Toast.makeText(BLDZDeliveryAddressAddActivity.this, "所在地区不能为空!", Toast.LENGTH_SHORT).show();
                    } else if ("".equals(addresss) || null == addresss) {
                        Toast.makeText(BLDZDeliveryAddressAddActivity.this, "地址不能为空!", Toast.LENGTH_SHORT).show();
                    } else if (BLDZRegularCheckUtil.containsEmoji(addresss)) {
                        Toast.makeText(BLDZDeliveryAddressAddActivity.this, "地址中不能含有表情符号!", Toast.LENGTH_SHORT).show();
                    } else if (addresss.length() > 120) {
                        Toast.makeText(BLDZDeliveryAddressAddActivity.this, "地址输入长度不能超过120!", Toast.LENGTH_SHORT).show();
                    } else if (!TextUtils.isEmpty(contactName) && !BLDZRegularCheckUtil.isAllChiness(contactName)) {
                        Toast.makeText(BLDZDeliveryAddressAddActivity.this, "联系人只能输入2-20位汉字", Toast.LENGTH_SHORT).show();
                    } else if ((!TextUtils.isEmpty(contactTel)) && !BLDZRegularCheckUtil.isMobileOrTelPhone(contactTel)) {
                        Toast toast = Toast.makeText(BLDZDeliveryAddressAddActivity.this, "联系电话格式不正确！", Toast.LENGTH_SHORT);
                        toast.show();
                    } else {
                        DeliveryAdd();
                    }
                }
            }
        });

        suozaiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAreaSelect();
            }
        });

        iszhichiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker returns the chosen string, which onActivityResult compares against
                // "是" to set the flag.
                ArrayList<String> list = new ArrayList<String>();
                list.add("是");
                list.add("否");
                // The chosen option comes back under MODIFY_TIDAN_KEY.
                BLDZSelectActivity.onStartSelectActivity(BLDZDeliveryAddressAddActivity.this, "支持电子提单", list, MODIFY_TIDAN_KEY);
            }
        });
    }

    private void onAreaSelect() {
        Intent intent = new Intent(this, BLDZProvinceSelectActivity.class);
        // The result arrives in onActivityResult under MODIFY_AREA_KEY and is handled by
        // onAreaSelectResult.
        startActivityForResult(intent, MODIFY_AREA_KEY);
    }

    private void onModify(String type, String content, int resultCode) {
        Intent intent = new Intent(this, BLDZModifyActivity.class);
        // The picked value is read back from the "content" extra under the request code passed in.
        intent.putExtra("type", type);
        intent.putExtra("content", content);
        startActivityForResult(intent, resultCode);

    }

    private void InitData() {
        // The title prefixes the string resource with "添加"; the right header button becomes the
        // save action that triggers validation.
        title.setText("添加"+getResources().getString(R.string.bldz_delivery_address_add));
        left.setVisibility(View.VISIBLE);
        right.setText(getResources().getString(R.string.bldz_delivery_address_baocun));
        right.setVisibility(View.VISIBLE);
    }

    private void DeliveryAdd() {
        // The progress dialog opened here is dismissed in success or fail.
        DialogUtil.getInstance().showProgressDialog(this);
        // The field values are passed positionally, so this order must match the request
        // constructor's parameters.
        NetWork.getInstance().sendRequest(new BLDZDeliveryAddressAddRequest(deliveryName, city, isElectronic, province, addresss, area, contactName, contactTel), BLDZDeliveryAddressAddActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled picker leaves the previous selection and field
        // values unchanged.
        if (resultCode == Activity.RESULT_OK) {
            String content = data.getStringExtra("content");
            switch (requestCode) {
                case MODIFY_TIDAN_KEY:
                    String result = data.getStringExtra("result");
                    // Any result other than "是", including a missing extra, maps to "0". The label
                    // shows the raw result string.
                    if ("是".equals(result)) {
                        isElectronic = "1";
                    } else {
                        isElectronic = "0";
                    }
                    iszhichi.setText(result);
                    break;
                case SUOZAI:
                    suozai.setText(content);
                    break;
                case MODIFY_AREA_KEY:

                    onAreaSelectResult(data, suozai);
                    break;

                default:
                    break;
            }
        }
    }

    private void onAreaSelectResult(Intent data, TextView tv) {
        // The picker's "county" extra is stored as area. The label joins the three parts with
        // single spaces, so province P, city C and county X display as "P C X".
        province = data.getStringExtra("province");
        city = data.getStringExtra("city");
        area = data.getStringExtra("county");
        tv.setText(province + " " + city + " " + area);
    }

    //NetWork成功请求回来的回调
    @Override
    public void success(final String responseString, final Response response, final Object... args) {
        // The callback's work is posted to the UI thread because it shows toasts, touches the
        // dialog and finishes the activity.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        // ToastUtil gets the raw response before the dialog is cancelled and
                        // before it is parsed here.
                        ToastUtil.onHandResponseInfo(BLDZDeliveryAddressAddActivity.this, responseString);
                        DialogUtil.getInstance().cancelProgressDialog();
                        if (null != response && null != response.request()) {
                            Request request = response.request();
                            // The request tag picks the handler; only the add request's tag is
                            // handled, and other tags fall through with no action.
                            String tag = request.tag().toString();
                            switch (tag) {
                                case "BLDZDeliveryAddressAddRequest":
                                    // The body is parsed as a BLDZBaseResponse; only its success
                                    // flag decides what happens next.
                                    BLDZBaseResponse infoResponse = new Gson().fromJson(responseString, BLDZBaseResponse.class);
                                    boolean success = infoResponse.success;
                                    String message = infoResponse.message;
                                    // On success the screen closes after a toast. Otherwise it
                                    // stays open with the input intact, so the user can edit and
                                    // save again.
                                    if (success) {

                                        Toast.makeText(BLDZDeliveryAddressAddActivity.this, "添加成功!", Toast.LENGTH_SHORT).show();
                                        BLDZDeliveryAddressAddActivity.this.finish();
                                    }
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        // Exceptions from the tag lookup or the JSON parse are caught here and
                        // only printed, so the screen stays open.
                        e.printStackTrace();
                    }
                } else {
                    // An empty body only dismisses the dialog; no toast is shown and the screen
                    // stays open.
                    DialogUtil.getInstance().cancelProgressDialog();
                }
            }
        });

    }

    //NetWork失败请求回来的回调
    @Override
    public void fail(final int code, final String message, final Object... args) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A failure only dismisses the progress dialog; the code and message are not
                // shown, so the form stays as entered for another try.
                DialogUtil.getInstance().cancelProgressDialog();
            }
        });

    }

}
