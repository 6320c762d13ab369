/*
 * Edits one existing delivery address, received as the serialized "listItem" extra, and keeps that
 * item and a set of string fields in step with what is shown. The name, address, phone and contact
 * fields are each edited by starting BLDZModifyActivity with the update endpoint and the
 * deliveryId, and the returned text is copied into the view and the item. The area and the
 * electronic bill flag are picked on selection screens and sent at once as a BLDZModifyRequest,
 * whose success callback refreshes the labels. The header's right button validates the shown
 * values and sends a full BLDZDeliveryAddressUpRequest. onCreate runs InitView before InitListener
 * and InitData because both use the views it looks up.
 */
package com.velnevik.runyi.enterprise.activity.delivery;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZDeliveryAddressItem;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZDeliveryAddressUpRequest;
import com.velnevik.request.BLDZModifyRequest;
import com.velnevik.response.BLDZModifyResponse;
import com.velnevik.runyi.enterprise.activity.areaselect.BLDZProvinceSelectActivity;
import com.velnevik.runyi.enterprise.activity.intention.BLDZSelectActivity;
import com.velnevik.runyi.personal.accountinfo.BLDZModifyActivity;
import com.velnevik.util.BLDZConfigUtil;
import com.velnevik.util.BLDZRegularCheckUtil;

import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class BLDZDeliveryAddressUpActivity extends BaseActivity implements NetWorkCallback{

    private RelativeLayout heardLayout;
    private TextView title, left, right;
    private RelativeLayout usernameLayout, suozaiLayout, addressLayout, telLayout, teluserLaoyout, iszhichiLayout;

    /**
     * These values serve both as request codes for BLDZModifyActivity and as the cases matched in
     * onModify and onActivityResult, so each must stay distinct from the other request codes.
     */
    private final int USERNAME = 0;//修改仓库/码头
    private final int ADDRESS = 2;//修改地址
    private final int TEL = 3;//修改联系电话
    private final int TELUSER = 4;//修改联系人

    /**
     * Request codes for the two selection screens; they sit outside 0 to 4 so onActivityResult can
     * tell them apart from the single-field edits.
     */
    private static final int MODIFY_TIDAN_KEY = 101;//电子提单
    private static final int MODIFY_AREA_KEY = 105;//所在地区
    private TextView username, suozai, address, tel, teluser, iszhichi, name, szdq, addres;
    private BLDZDeliveryAddressItem list;
    /**
     * Copies of the item's values that DeliveryUpdate sends; isElectronic holds "1" or "0", and
     * province, city and area also feed the area request.
     */
    private String deliveryName = "", city = "", province = "", isElectronic = "0", addresss = "", area = "", contactName = "", contactTel = "";
    private String deliveryId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_delivery_address_update);
        InitView();
        InitListener();
        InitData();
    }

    private void InitView() {
        heardLayout = findViewById(R.id.header_bar_root);
        title = findViewById(R.id.header_bar_tv_title);
        left = findViewById(R.id.header_bar_tv_back);
        right = findViewById(R.id.header_bar_tv_more);

        usernameLayout = findViewById(R.id.bldz_delivery_address_username_layout);
        suozaiLayout = findViewById(R.id.bldz_delivery_address_suozaidiqu_layout);
        addressLayout = findViewById(R.id.bldz_delivery_address_address_layout);
        telLayout = findViewById(R.id.bldz_delivery_address_tel_layout);
        teluserLaoyout = findViewById(R.id.bldz_delivery_address_teluser_layout);
        iszhichiLayout = findViewById(R.id.bldz_delivery_address_zhichi_layout);

        username = findViewById(R.id.bldz_delivery_address_username_tv);
        suozai = findViewById(R.id.bldz_delivery_address_suozaidiqu_tv);
        address = findViewById(R.id.bldz_delivery_address_address_tv);
        tel = findViewById(R.id.bldz_delivery_address_tel_tv);
        teluser = findViewById(R.id.bldz_delivery_address_teluser_tv);
        iszhichi = findViewById(R.id.bldz_delivery_address_zhichi_tv);


        name = findViewById(R.id.bldz_delivery_address_name_tv);
        szdq = findViewById(R.id.bldz_delivery_address_szdq_tv);
        addres = findViewById(R.id.bldz_delivery_address_address_tvtv);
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
                // Values are read from the labels at click time, so they reflect any edits already
                // returned by the modify screens.
                deliveryName = username.getText().toString();
                addresss = address.getText().toString();
                contactName = teluser.getText().toString();
                contactTel = tel.getText().toString();

                // Checks run in a fixed order (name, area, address, contact name, phone), and the
                // first failing one shows its toast and stops without sending anything.
                if ((!"".equals(deliveryName)) && (deliveryName != null)) {
                    String suozaiStr = suozai.getText().toString();
                    if (TextUtils.isEmpty(suozaiStr)) {
                        Toast.makeText(BLDZDeliveryAddressUpActivity.this, "所在地区不能为空!", Toast.LENGTH_SHORT).show();
                    } else {
                        if ((!"".equals(addresss)) && (addresss != null)) {
                            // The contact name is optional: an empty value passes, and only a
                            // non-empty value must satisfy isChinaName.
                            if (!TextUtils.isEmpty(contactName) && !BLDZRegularCheckUtil.isChinaName(contactName)) {
                                Toast.makeText(BLDZDeliveryAddressUpActivity.this, "交货地联系人只能输入2-20位汉字!", Toast.LENGTH_SHORT).show();
                            } else {
                                if ((!"".equals(contactTel)) && (contactTel != null)) {
                                    DeliveryUpdate();
                                } else {
                                    Toast.makeText(BLDZDeliveryAddressUpActivity.this, "交货地联系电话不能为空!", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            Toast.makeText(BLDZDeliveryAddressUpActivity.this, "交货地地址不能为空!", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(BLDZDeliveryAddressUpActivity.this, "交货地名称不能为空!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //仓库
        usernameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onModify("仓库/码头", username.getText().toString(), "deliveryName", USERNAME);
            }
        });

        //所在地区
        suozaiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAreaSelect();
            }
        });

        //地址
        addressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onModify("地址", address.getText().toString(), "address", ADDRESS);
            }
        });

        //联系方式
        telLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onModify("联系电话", tel.getText().toString(), "contactTel", TEL);
            }
        });

        //联系人
        teluserLaoyout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onModify("联系人", teluser.getText().toString(), "contactName", TELUSER);
            }
        });

        //电子提单
        iszhichiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local list shadows the field of the same name; its two option strings are
                // what the selection screen can return as "result", which onActivityResult
                // compares against "是".
                ArrayList<String> list = new ArrayList<>();
                list.add("是");
                list.add("否");
                BLDZSelectActivity.onStartSelectActivity(BLDZDeliveryAddressUpActivity.this, "支持电子提单", list, MODIFY_TIDAN_KEY);
            }
        });
    }


    /**
     * 选择区域
     */
    private void onAreaSelect() {
        Intent intent = new Intent(this, BLDZProvinceSelectActivity.class);
        startActivityForResult(intent, MODIFY_AREA_KEY);
    }

    /**
     * Builds the intent for the single-field editor from the caption, the current text, the update
     * endpoint, the field key and the deliveryId as the extraKey/extraValue pair; the returned
     * text arrives in onActivityResult under the same request code.
     */
    private void onModify(String type, String content, String key, int requestCode) {
        Intent intent = new Intent(this, BLDZModifyActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("content", content);
        intent.putExtra("url", BLDZConfigUtil.getInst().getDeliveryAddressUpdate());
        intent.putExtra("key", key);
        intent.putExtra("extraKey", "deliveryId");
        switch (requestCode) {
            // Only the phone edit gets ruleType 100; the other codes add no ruleType extra.
            case TEL:
                intent.putExtra("ruleType", 100);
                break;
        }
        // Reads deliveryId from the item, so InitData must have loaded it before any row is
        // tapped.
        intent.putExtra("extraValue", list.getDeliveryId());
        startActivityForResult(intent, requestCode);
    }

    private void InitData() {
        title.setText(getResources().getString(R.string.bldz_delivery_address_update));
        left.setVisibility(View.VISIBLE);
        right.setText(getResources().getString(R.string.bldz_delivery_address_baocun));
        // The save button starts hidden, so its validation handler only runs if the button is made
        // visible.
        right.setVisibility(View.GONE);

        // Every getter below is called on this item directly, so the screen relies on the caller
        // always supplying "listItem".
        list = (BLDZDeliveryAddressItem) getIntent().getSerializableExtra("listItem");

        username.setText(list.getDeliveryName());
        // At start the area is shown space-separated, while a successful area change shows the
        // parts joined: with province "A", city "B" and area "C" the label reads "A B C" first and
        // "ABC" after the update.
        suozai.setText(list.getProvince() + " " + list.getCity() + " " + list.getArea());
        address.setText(list.getAddress());
        tel.setText(list.getContactTel());
        teluser.setText(list.getContactName());
        iszhichi.setText("否");

        // Any value other than exactly "1", including null, counts as not supported and shows "否".
        isElectronic = "0";
        if ("1".equals(list.getIsElectronic())) {
            iszhichi.setText("是");
            isElectronic = "1";
        }

        province = list.getProvince();
        city = list.getCity();
        area = list.getArea();

        deliveryId = list.getDeliveryId();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or other non-OK results are ignored, leaving the labels and the item
        // unchanged.
        if (resultCode == RESULT_OK) {
            // "content" is read for every code but is only used by the four single-field edits;
            // the selection results use "result" and the area extras instead.
            String content = data.getStringExtra("content");
            switch (requestCode) {
                case USERNAME:
                    username.setText(content);
                    // The label and the item are updated straight from the editor's result; no
                    // request is sent here.
                    list.setDeliveryName(content);
                    break;
                case ADDRESS:
                    address.setText(content);
                    list.setAddress(content);
                    break;
                case TEL:
                    tel.setText(content);
                    list.setContactTel(content);
                    break;
                case TELUSER:
                    teluser.setText(content);
                    list.setContactName(content);
                    break;
                case MODIFY_TIDAN_KEY:
                    String result = data.getStringExtra("result");
                    if ("是".equals(result)) {
                        // Only the exact option "是" maps to "1"; anything else, including a null
                        // result, maps to "0".
                        isElectronic = "1";
                    } else {
                        isElectronic = "0";
                    }
                    onModifyElectronicBill(isElectronic);
                    // The item is given the new flag here, and the success callback later reads it
                    // back from the item to choose the "是" or "否" label.
                    list.setIsElectronic(isElectronic);
                    break;
                case MODIFY_AREA_KEY:
                    onAreaSelectResult(data, suozai);
                    break;
            }
        }
    }

    private void onAreaSelectResult(Intent data, TextView tv) {
        // The picker's "county" extra is stored as area; these fields change at once, while the
        // item only changes when the request succeeds.
        province = data.getStringExtra("province");
        city = data.getStringExtra("city");
        area = data.getStringExtra("county");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("deliveryId", list.getDeliveryId());
            jsonObject.put("area", area);
            jsonObject.put("city", city);
            jsonObject.put("province", province);

            DialogUtil.getInstance().showProgressDialog(this);
            BLDZModifyRequest request = new BLDZModifyRequest(jsonObject, BLDZConfigUtil.getInst().getDeliveryAddressUpdate());
            // The trailing "area" argument is what the success callback compares args[0] against
            // to tell this update apart from the flag update.
            NetWork.getInstance().sendRequest(request, this, "area");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void onModifyElectronicBill(String isElectronic) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("deliveryId", list.getDeliveryId());
            jsonObject.put("isElectronic", isElectronic);

            DialogUtil.getInstance().showProgressDialog(this);
            BLDZModifyRequest request = new BLDZModifyRequest(jsonObject, BLDZConfigUtil.getInst().getDeliveryAddressUpdate());
            // The trailing argument is "isElectronic", which the success callback treats as any
            // value other than "area".
            NetWork.getInstance().sendRequest(request, this, "isElectronic");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交交货地修改
     */
    private void DeliveryUpdate() {
        DialogUtil.getInstance().showProgressDialog(this);
        // Sends every field at once, using the validated values together with the province, city,
        // area and flag fields as they stand.
        BLDZDeliveryAddressUpRequest request = new BLDZDeliveryAddressUpRequest(deliveryName, city, isElectronic, province, addresss, area, contactName, contactTel, deliveryId);
        NetWork.getInstance().sendRequest(request, this);
    }

    @Override
    public void success(final String responseString, final Response response, final Object... args) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty response skips parsing and only dismisses the progress dialog.
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        // The response's info is shown for every non-empty response, before the
                        // request tag is checked.
                        ToastUtil.onHandResponseInfo(BLDZDeliveryAddressUpActivity.this, responseString);
                        // The dialog is dismissed before parsing, so it still closes if Gson or
                        // the tag lookup throws, since those errors are only printed by the catch
                        // below.
                        DialogUtil.getInstance().cancelProgressDialog();
                        if (response != null && response.request() != null) {
                            Request request = response.request();
                            // Only a tag whose string form is "BLDZModifyRequest" leads to label
                            // updates; any other tag leaves the screen as it is after the toast.
                            switch (request.tag().toString()) {
                                case "BLDZModifyRequest":
                                    BLDZModifyResponse modifyResponse = new Gson().fromJson(responseString, BLDZModifyResponse.class);
                                    String message = modifyResponse.message;
                                    boolean success = modifyResponse.success;
                                    //修改成功
                                    if (success && args != null && args.length > 0) {
                                        if (TextUtils.equals(args[0].toString(), "area")) {
                                            suozai.setText(province + city + area);
                                            list.setProvince(province);
                                            list.setCity(city);
                                            list.setArea(area);
                                        } else {
                                            // The flag label is derived from the item rather than
                                            // from the response, so it shows whatever
                                            // onActivityResult stored there.
                                            String iselectronic = list.getIsElectronic();
                                            if ("1".equals(iselectronic)) {
                                                iszhichi.setText("是");
                                            } else {
                                                iszhichi.setText("否");
                                            }
                                        }
                                    }
                                    break;

                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    DialogUtil.getInstance().cancelProgressDialog();
                }
            }
        });
    }

    @Override
    public void fail(int code, String message, Object... args) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A failed request only closes the progress dialog on the UI thread; no message is
                // shown and the labels stay unchanged.
                DialogUtil.getInstance().cancelProgressDialog();
            }
        });
    }
}
