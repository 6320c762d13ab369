/*
 * Loads one listed product by its publish id, shows its details and lets the user enter, check and
 * submit a price offer for it. onCreate reads the "publishId" extra, builds the views, attaches
 * listeners and sends the query request. success() picks a branch by the request tag: a query
 * reply goes to initData and a commit reply closes the screen or shows the server message.
 * initData stores the parsed response in a field, and the warehouse click and commit do nothing
 * until that field is set. The warehouse chosen in the address screen comes back through
 * onActivityResult and is sent with the offer.
 */
package com.velnevik.runyi.enterprise.activity.transaction;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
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
import com.velnevik.request.BLDZBusinessOfferQueryRequest;
import com.velnevik.request.BLDZOfferCommitRequest;
import com.velnevik.response.BLDZOfferQueryResponse;
import com.velnevik.runyi.enterprise.activity.delivery.BLDZDeliveryAddressActivity;
import com.velnevik.runyi.enterprise.view.ScrollEditText;
import com.velnevik.util.BLDZConfigUtil;
import com.velnevik.util.DateUtil;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * @describe 商品报价界面
 */
public class BLDZOfferQueryActivity extends BaseActivity implements NetWorkCallback, View.OnClickListener {
    private TextView productName; //商品名称
    private TextView productAmount; //商品数量
    private TextView productTime; //过期时间
    private TextView listingHour; //小时
    private TextView listingMinute; //分钟
    private TextView offerAddress;  //报价商家地址
    private LinearLayout listingontent; //挂网属性容器
    private RelativeLayout ll_warehouse; //选择仓库布局
    /**
     * Holds the property row being filled while initData loops, so a row started on an even index
     * can be completed and added on the next index, or added after the loop when the count is odd.
     */
    private View rlLayout; //子属性布局

    private CheckBox DefaultRb;
    private CheckBox sellRb;
    private TextView listing_unit;
    private Button btn_commit;

    private TextView minQuanity;//最小起购量
    private TextView tvChoose;
    /**
     * Read once in onCreate and used only for the query; commit sends the publish id taken from
     * the response instead.
     */
    private String publishId;//挂网的id
    /**
     * Stays null until the address screen returns a result. It is sent in commit as it stands, so
     * with sellRb checked (which skips the warehouse check) the request may carry null.
     */
    private String deliveryId;
    private String deliveryName;
    private RelativeLayout rlQuantity;

    /**
     * Starts true to match the minute label that initView preselects; commit maps it to the unit
     * letter "m" or "h".
     */
    private boolean checkMinFlag = true; //true: 表示点击的【分钟】,false:表示点击的【小时】
    private ScrollEditText offerNumEt;
    private ScrollEditText offererMinNumEt;
    private ScrollEditText offerAmountEt;
    private ScrollEditText offerAging;
    /**
     * Null until a successful query reply reaches initData; the warehouse click and commit return
     * early while it is null.
     */
    private BLDZOfferQueryResponse bldzOfferQueryResponse;

    @Override
    public void success(final String responseString, final Response response, final Object... args) {
        // The body is posted with runOnUiThread because it changes views, shows toasts and
        // dismisses the dialog.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty body only dismisses the progress dialog, and nothing else changes.
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        ToastUtil.onHandResponseInfo(BLDZOfferQueryActivity.this, responseString);
                        DialogUtil.getInstance().cancelProgressDialog();
                        if (response != null && response.request() != null) {
                            Request request = response.request();
                            // The tag string chooses the branch; a tag that matches neither case
                            // does nothing after the dialog is dismissed. An exception here, or in
                            // either branch, goes to the catch below.
                            String requestName = request.tag().toString();
                            switch (requestName) {
                                case "BLDZBusinessOfferQueryRequest":
                                    Log.i("offerQueryRequest", responseString);
                                    BLDZOfferQueryResponse bldzOfferQueryResponse = new Gson().fromJson(responseString, BLDZOfferQueryResponse.class);
                                    // On a reply that does not report success, the screen stays
                                    // unfilled and the field stays null, so submitting stays a
                                    // no-op.
                                    if (bldzOfferQueryResponse.isSuccess()) {
                                        initData(bldzOfferQueryResponse);
                                    }
                                    break;
                                case "BLDZOfferCommitRequest":
                                    JSONObject jsonObject = new JSONObject(responseString);
                                    jsonObject.getString("code");
                                    // getString throws when "message" is absent; the catch below
                                    // then swallows it and no toast appears.
                                    String message = jsonObject.getString("message");
                                    boolean success = false;
                                    // A reply without a "success" key counts as failure and shows
                                    // the server message.
                                    if (jsonObject.has("success")) {
                                        success = jsonObject.getBoolean("success");
                                    }
                                    if (success) {
                                        Toast.makeText(BLDZOfferQueryActivity.this, "报价成功", Toast.LENGTH_SHORT).show();
                                        // Tells the caller that the offer went through by
                                        // returning RESULT_OK with a "finish" extra before
                                        // closing.
                                        Intent intent = new Intent();
                                        intent.putExtra("finish", true);
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    } else {
                                        Toast.makeText(BLDZOfferQueryActivity.this, message, Toast.LENGTH_SHORT).show();
                                    }
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        // Any parse or view error is only printed, and the screen stays as it was.
                        e.printStackTrace();
                    }

                } else {
                    DialogUtil.getInstance().cancelProgressDialog();
                }
            }
        });
    }

    @Override
    public void fail(int code, String error, Object... args) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A failed request only dismisses the progress dialog; no message is shown and the
                // screen stays empty.
                DialogUtil.getInstance().cancelProgressDialog();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bldz_listing_item);
        // If the extra is absent this is null, and it is still sent in the query.
        publishId = getIntent().getStringExtra("publishId"); //从Intent获取商品的publishId
        initView();
        setListener();
        requestServer(); //根据publishId发起商品详情查询请求
    }

    private void requestServer() {
        // The dialog opened here is dismissed by success() or fail().
        DialogUtil.getInstance().showProgressDialog(this);
        String offerSearchUrl = BLDZConfigUtil.getInst().getOfferSearchResourceUrl();
        NetWork.getInstance().sendRequest(new BLDZBusinessOfferQueryRequest(publishId, offerSearchUrl), this);
    }

    private void setListener() {
        listingHour.setOnClickListener(this);
        listingMinute.setOnClickListener(this);
        ll_warehouse.setOnClickListener(this);
        btn_commit.setOnClickListener(this);

        // Checking sellRb hides the warehouse row. commit reads that visibility as defaultStorage
        // and skips the "choose a warehouse" check when sellRb is checked.
        sellRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    ll_warehouse.setVisibility(View.GONE);
                } else {
                    ll_warehouse.setVisibility(View.VISIBLE);
                }
            }
        });
        // Each watcher rejects only the exact text "0": "0.5" or "00" pass. Clearing with
        // setText("") calls afterTextChanged again with "", which does not match, so it does not
        // loop.
        offerNumEt.addTextChangedListener(new MyTextWatch() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.equals(editable.toString(), "0")) {
                    Toast.makeText(BLDZOfferQueryActivity.this, "报价数量不能为0", Toast.LENGTH_SHORT).show();
                    offerNumEt.setText("");
                }
            }
        });
        offererMinNumEt.addTextChangedListener(new MyTextWatch() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.equals(editable.toString(), "0")) {
                    Toast.makeText(BLDZOfferQueryActivity.this, "最小采购量不能为0", Toast.LENGTH_SHORT).show();
                    offererMinNumEt.setText("");
                }
            }
        });
        offerAmountEt.addTextChangedListener(new MyTextWatch() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.equals(editable.toString(), "0")) {
                    Toast.makeText(BLDZOfferQueryActivity.this, "报价金额不能为0", Toast.LENGTH_SHORT).show();
                    offerAmountEt.setText("");
                }
            }
        });
        // No input type is set for this field in initView, so it keeps whatever the layout
        // declares.
        offerAging.addTextChangedListener(new MyTextWatch() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.equals(editable.toString(), "0")) {
                    Toast.makeText(BLDZOfferQueryActivity.this, "报价时效不能为0", Toast.LENGTH_SHORT).show();
                    offerAging.setText("");
                }
            }
        });
    }

    /**
     * Must run before setListener, which attaches listeners to the fields found here.
     */
    private void initView() {
        initHeadBar();

        productName = (TextView) findViewById(R.id.listing_product_name);//商品名称
        productAmount = (TextView) findViewById(R.id.product_amount);//商品数量
        rlQuantity = (RelativeLayout) findViewById(R.id.rl_min_quantity);//拆单布局
        minQuanity = (TextView) findViewById(R.id.min_quanity);//最小起购量
        productTime = (TextView) findViewById(R.id.product_time);//过期时间

        listingHour = (TextView) findViewById(R.id.listing_limitation_hour); //报价时效小时
        listingMinute = (TextView) findViewById(R.id.listing_limitation_minute); //报价时效分钟
        tvChoose = (TextView) findViewById(R.id.tv_choose);//仓库地址
        // Minute starts selected and highlighted, in line with checkMinFlag's initial true.
        listingHour.setSelected(false);
        listingMinute.setSelected(true);
        listingMinute.setTextColor(getResources().getColor(R.color.bldz_text_select));

        offerAddress = (TextView) findViewById(R.id.offer_address);//报价地址

        listingontent = (LinearLayout) findViewById(R.id.listing_ll_content);
        DefaultRb = (CheckBox) findViewById(R.id.bldz_default_rb);
        sellRb = (CheckBox) findViewById(R.id.bldz_sell_rb);
        ll_warehouse = (RelativeLayout) findViewById(R.id.ll_warehouse);


        offerNumEt = (ScrollEditText) findViewById(R.id.offer_number); //报价数量
        offererMinNumEt = (ScrollEditText) findViewById(R.id.offer_min_munber);//最小采购量
        offerAmountEt = (ScrollEditText) findViewById(R.id.offer_amount); //报价金额
        offerAging = (ScrollEditText) findViewById(R.id.offer_aging);
        btn_commit = (Button) findViewById(R.id.listing_confirm);

        // Decimal numbers are allowed, which is why commit parses these fields with
        // Double.parseDouble.
        offerNumEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        offererMinNumEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        offerAmountEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        listing_unit = (TextView) findViewById(R.id.listing_unit); //商家报价单位

    }

    /**
     * @describe 填充商品挂网的数据
     */
    @SuppressLint("SetTextI18n")
    private void initData(BLDZOfferQueryResponse bldzOfferQueryResponse) {
        // Kept for the warehouse click, which needs the delivery city, and for commit, which needs
        // moq, total, publish id and version.
        this.bldzOfferQueryResponse = bldzOfferQueryResponse;
        BLDZOfferQueryResponse.DataBean.PublishInfoBean publishBean = bldzOfferQueryResponse.getData().getPublishInfo();
        if (!TextUtils.isEmpty(publishBean.getProductName())) { //商品名称
            productName.setText(publishBean.getProductName());
        }
        // Commas are removed before formatting. The same string is later placed into both quantity
        // fields when splitting is off.
        String totalQuantity = String.valueOf(publishBean.getTotalQuantity()).replaceAll(",", "");
        totalQuantity = DateUtil.subZeroAndDot(totalQuantity);
        // The unit description is appended directly after the number, with no space.
        productAmount.setText(totalQuantity + publishBean.getWeightUnitDesc());//商品数量
        listing_unit.setText("元/" + publishBean.getWeightUnitDesc());//商家报价单位
        if (!TextUtils.isEmpty(publishBean.getPublishEndDateStr())) { //商品过期时间
            productTime.setText(publishBean.getPublishEndDateStr());
        }
        if (!TextUtils.isEmpty(publishBean.getDeliveryCity())) { //报价商家地址
            offerAddress.setText(publishBean.getDeliveryCity());
        }

        List<BLDZOfferQueryResponse.DataBean.PropertyListInfoBean> propertyListInfoBeanList = bldzOfferQueryResponse.getData().getPropertyListInfo();
        if (propertyListInfoBeanList != null) {
            // Properties are laid out two per row. An even index inflates a new row and fills its
            // left side; the next odd index fills the right side and adds the row. With 5
            // properties, rows (0,1) and (2,3) are added in the loop, and the row holding only 4
            // is added after it, giving 3 rows.
            for (int index = 0; index < propertyListInfoBeanList.size(); index++) {
                if (index % 2 == 0) {
                    // Inflated with no parent; the layout params are given when the row is added.
                    rlLayout = LayoutInflater.from(this).inflate(R.layout.activity_bldz_offer_property, null);
                    ((TextView) rlLayout.findViewById(R.id.bldz_tv_left)).setText(propertyListInfoBeanList.get(index).getProperytKey());
                    ((TextView) rlLayout.findViewById(R.id.bldz_value_left)).setText(propertyListInfoBeanList.get(index).getProperytValue());
                } else {
                    ((TextView) rlLayout.findViewById(R.id.bldz_tv_right)).setText(propertyListInfoBeanList.get(index).getProperytKey());
                    ((TextView) rlLayout.findViewById(R.id.bldz_value_right)).setText(propertyListInfoBeanList.get(index).getProperytValue());
                    listingontent.addView(rlLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
            // 属性个数为奇数时，最后一行只有左侧属性
            if (propertyListInfoBeanList.size() % 2 != 0) {
                // Adds the last row, which has only its left side filled, leaving the right side
                // as the layout defines it.
                listingontent.addView(rlLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }

        if (TextUtils.equals(publishBean.getSplitFlag(), "00")) {//如果没开启拆单
            rlQuantity.setVisibility(View.GONE);
            // Both quantity fields are locked and set to the full total, so the offer covers the
            // whole quantity and the minimum equals it.
            offerNumEt.setFocusableInTouchMode(false);
            offerNumEt.setFocusable(false);
            offerNumEt.setText(totalQuantity);
            offererMinNumEt.setFocusableInTouchMode(false);
            offererMinNumEt.setFocusable(false);
            offererMinNumEt.setText(totalQuantity);
        } else {//开启了拆单
            offerNumEt.setFocusableInTouchMode(true);
            offerNumEt.setFocusable(true);
            offererMinNumEt.setFocusableInTouchMode(true);
            offererMinNumEt.setFocusable(true);
            rlQuantity.setVisibility(View.VISIBLE);//显示最小起购量布局
            // Both fields start at the minimum purchase quantity and stay editable, and the cursor
            // is put at the end of the text.
            String quanity = String.valueOf(publishBean.getMoq()).replaceAll(",", "");
            quanity = DateUtil.subZeroAndDot(quanity);
            minQuanity.setText(quanity + publishBean.getWeightUnitDesc());
            offerNumEt.setText(quanity);
            offererMinNumEt.setText(quanity);
            offerNumEt.setSelection(quanity.length());
            offererMinNumEt.setSelection(quanity.length());
        }

    }

    private void initHeadBar() {
        ((TextView) findViewById(R.id.header_bar_tv_back)).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.header_bar_tv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without calling setResult, so the caller receives RESULT_CANCELED.
                finish();
            }
        });
        ((TextView) findViewById(R.id.header_bar_tv_title)).setText("商品报价");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.listing_limitation_hour: //选择报价时效的小时
                checkMinFlag = false;
                listingHour.setTextColor(getResources().getColor(R.color.bldz_text_select));
                // After checkMinFlag is set, these ternaries select the hour label and deselect
                // the minute label; the minute branch below does the opposite.
                listingHour.setSelected(checkMinFlag ? false : true);
                listingMinute.setSelected(checkMinFlag ? true : false);
                listingMinute.setTextColor(getResources().getColor(R.color.black));
                break;
            case R.id.listing_limitation_minute:
                checkMinFlag = true;
                listingHour.setTextColor(getResources().getColor(R.color.black));
                listingHour.setSelected(checkMinFlag ? false : true);
                listingMinute.setSelected(checkMinFlag ? true : false);
                listingMinute.setTextColor(getResources().getColor(R.color.bldz_text_select));
                break;
            case R.id.ll_warehouse: //选择发货仓库
                // Tapping before the query reply arrives does nothing, since the city comes from
                // the response.
                if (bldzOfferQueryResponse == null) {
                    break;
                }
                Intent intent = new Intent(BLDZOfferQueryActivity.this, BLDZDeliveryAddressActivity.class);
                intent.putExtra("city", bldzOfferQueryResponse.getData().getPublishInfo().getDeliveryCity());
                // onActivityResult accepts any RESULT_OK that carries data and does not check this
                // request code.
                startActivityForResult(intent, 1);
                break;
            case R.id.listing_confirm: //点击提交按钮
                try {
                    // The parse calls in commit throw on text such as a lone "."; that is caught
                    // here and shown as an invalid-quantity toast.
                    commit();
                } catch (NumberFormatException e) {
                    Toast.makeText(BLDZOfferQueryActivity.this, "请输入正确的数量", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick, or one with no data, keeps the previous deliveryId and label.
        if (data != null && resultCode == RESULT_OK) {
            switch (resultCode) {
                case RESULT_OK:
                    deliveryId = data.getStringExtra("deliveryId");
                    deliveryName = data.getStringExtra("deliveryName");
                    tvChoose.setText(deliveryName);
                    break;
            }
        }
    }

    /**
     * @describe 提交报价请求
     */
    private void commit() {
        // Nothing is sent until the query response has been stored by initData.
        if (bldzOfferQueryResponse == null) {
            return;
        }
        if (TextUtils.isEmpty(offerAmountEt.getText().toString())) { //报价金额不能为空
            Toast.makeText(BLDZOfferQueryActivity.this, "报价金额不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(offerNumEt.getText().toString())) { //报价数量不能为空
            Toast.makeText(BLDZOfferQueryActivity.this, "报价数量不能为空", Toast.LENGTH_SHORT).show();
        } else {

            // True exactly when the warehouse row is hidden, which the sellRb listener does when
            // it is checked.
            boolean defaultStorage = ll_warehouse.getVisibility() != View.VISIBLE ? true : false;
            if (TextUtils.isEmpty(offererMinNumEt.getText().toString())) { //最小采购量不能为空
                Toast.makeText(BLDZOfferQueryActivity.this, "最小采购量不能为空", Toast.LENGTH_SHORT).show();
            } else if ((Double.parseDouble(offererMinNumEt.getText().toString().replaceAll(",", "")) > (Double.parseDouble(offerNumEt.getText().toString().replaceAll(",", ""))))) {
                Toast.makeText(BLDZOfferQueryActivity.this, "最小采购量不能大于报价数量", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(offerAging.getText().toString())) { //报价时效不能为空
                Toast.makeText(BLDZOfferQueryActivity.this, "报价时效不能为空", Toast.LENGTH_SHORT).show();
            } else if (Double.parseDouble(offerNumEt.getText().toString().replaceAll(",", "")) < Double.parseDouble(String.valueOf(bldzOfferQueryResponse.getData().getPublishInfo().getMoq()).replaceAll(",", ""))) { //起购量
                offerNumEt.setText("");
                Toast.makeText(BLDZOfferQueryActivity.this, "报价数量不能小于起购量", Toast.LENGTH_SHORT).show();
            } else if (Double.parseDouble(offerNumEt.getText().toString().replaceAll(",", "")) > Double.parseDouble(String.valueOf(bldzOfferQueryResponse.getData().getPublishInfo().getTotalQuantity()).replaceAll(",", ""))) { //采购量
                offerNumEt.setText("");
                Toast.makeText(BLDZOfferQueryActivity.this, "报价数量不能大于采购量", Toast.LENGTH_SHORT).show();
            } else if (Double.parseDouble(offererMinNumEt.getText().toString().replaceAll(",", "")) > (Double.parseDouble(offerNumEt.getText().toString().replaceAll(",", "")))) {
                offererMinNumEt.setText("");
                Toast.makeText(BLDZOfferQueryActivity.this, "最小采购量不能大于报价数量", Toast.LENGTH_SHORT).show();
            } else if (!sellRb.isChecked() && TextUtils.equals(tvChoose.getText().toString(), "请选择")) {
                Toast.makeText(this, "请选择仓库地址", Toast.LENGTH_SHORT).show();
            } else {
                // Turns the hour or minute choice into the unit letter sent with the time limit.
                String offerUnit = checkMinFlag ? "m" : "h";
                DialogUtil.getInstance().showProgressDialog(this); //发起报价提交请求
                String offerCommitUrl = BLDZConfigUtil.getInst().getOfferCommitResourceUrl();
                // The amount, quantity, minimum and time limit are sent as typed, because commas
                // were removed only for the comparisons. Publish id and version come from the
                // stored query response.
                NetWork.getInstance().sendRequest(new BLDZOfferCommitRequest(offerAmountEt.getText().toString(), offerNumEt.getText().toString()
                        , deliveryId, defaultStorage, offererMinNumEt.getText().toString(), offerAging.getText().toString(), offerUnit,
                        bldzOfferQueryResponse.getData().getPublishInfo().getPublishId(), bldzOfferQueryResponse.getData().getPublishInfo().getVersion(), offerCommitUrl), this);
            }

        }

    }

    /**
     * @describe TextWatcher实现类
     */
    private abstract class MyTextWatch implements TextWatcher {
        /**
         * Empty bodies let each anonymous subclass in setListener supply only afterTextChanged.
         */
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }
    }

}
