/*
 * Collects a shop name, main products and a description, checks that none is empty, and posts them
 * to a shop-application endpoint. The post also carries contact and member fields from the cached
 * user info. ButterKnife binds the views in onCreate before initView sets length limits and the
 * description counter. The request runs on an IO scheduler and is observed on the main thread.
 * There, the "data" code of a successful response picks the toast and whether the screen closes.
 */
package com.velnevik.runyi.enterprise.activity.store;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvolor.R;
import com.lanvolor.bulk.common.http.RequestUtils;
import com.lanvolor.bulk.workbench.entity.QuickRegisterEntity;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.runyi.enterprise.view.EditTextNoEmoji;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请店铺
 */
public class ApplyShopActivity extends BaseActivity {

    /**
     * These fields stay null until ButterKnife.bind in onCreate, so initView must run after it.
     */
    @BindView(R.id.header_bar_tv_back)
    TextView tvBack;
    @BindView(R.id.header_bar_tv_title)
    TextView tvTitle;
    @BindView(R.id.et_shop_name)
    EditTextNoEmoji etShopName;
    @BindView(R.id.et_product)
    EditTextNoEmoji etProduct;
    @BindView(R.id.et_describe)
    EditTextNoEmoji etDescribe;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_commit)
    TextView tvCommit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_shop);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("申请店铺");

        // Limits are 50, 200 and 1000 characters; the description limit matches the counter's
        // 1000.
        etShopName.setMaxLength(50);
        etProduct.setMaxLength(200);
        etDescribe.setMaxLength(1000);
        etDescribe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Recounts after every change, e.g. 37 characters shows "37/1000"; before the first
            // edit the counter shows whatever the layout sets.
            @Override
            public void afterTextChanged(Editable s) {
                int num = etDescribe.getText().length();
                tvNumber.setText(num + "/" + 1000);
            }
        });
    }

    @OnClick({R.id.tv_commit, R.id.header_bar_tv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                onCommit();
                break;
            case R.id.header_bar_tv_back:
                finish();
                break;
        }
    }

    private void onCommit() {
        // Fields are checked in order and only the first empty one is reported; text of only
        // spaces counts as non-empty.
        if (TextUtils.isEmpty(etShopName.getText().toString())) {
            Toast.makeText(this, "店铺名称不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(etProduct.getText().toString())) {
            Toast.makeText(this, "主营产品不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(etDescribe.getText().toString())) {
            Toast.makeText(this, "店铺描述不能为空", Toast.LENGTH_SHORT).show();
        } else {
            // The endpoint is the domain configured for "shop" plus a fixed path.
            String url = BLDZConfigUtil.getInst().getICRYDomain("shop") + "platform/saveShopStoreApp";
            JSONObject object = new JSONObject();
            try {
                // Requires a cached "userInfo" QuickRegisterEntity, whose fields fill the contact,
                // member and user entries.
                QuickRegisterEntity registerdata = (QuickRegisterEntity) BLDZCacheUtil.readObject(this, "userInfo");
                object.put("storeName", etShopName.getText().toString());
                object.put("businessScope", etProduct.getText().toString());
                object.put("storeRemark", etDescribe.getText().toString());
                object.put("contactName", registerdata.empName);
                object.put("contactTel", registerdata.mobile);
                object.put("memberId", registerdata.memberId);
                object.put("memberName", registerdata.memberName);
                object.put("registerAddress", registerdata.regAddress);
                object.put("userId", registerdata.empId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Subscribing on Schedulers.io and observing on the main thread lets onNext and
            // onError show toasts and call finish directly.
            RequestUtils.createPostRequesterWithToken(url, object).getJSONObjectObservable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<JSONObject>() {
                        @Override
                        public void onNext(JSONObject jsonObject) {
                            try {
                                boolean success = jsonObject.getBoolean("success");
                                // On failure the server message is shown only when it is
                                // non-empty; otherwise the user sees nothing.
                                if(!success){
                                    String message = jsonObject.getString("message");
                                    if(!TextUtils.isEmpty(message)){
                                        Toast.makeText(ApplyShopActivity.this, message, Toast.LENGTH_SHORT).show();
                                    }
                                }else {
                                    String data = jsonObject.getString("data");
                                    // "0" means saved and closes the screen, "1" means the shop
                                    // name exists, and "2" means the user already has a shop; any
                                    // other code gives no feedback.
                                    if(data.equals("0")){
                                        Toast.makeText(ApplyShopActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                                        finish();
                                    }else if(data.equals("1")){
                                        Toast.makeText(ApplyShopActivity.this, "店铺名已存在", Toast.LENGTH_SHORT).show();
                                    }else if(data.equals("2")){
                                        Toast.makeText(ApplyShopActivity.this, "您只能有一个店铺", Toast.LENGTH_SHORT).show();
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(ApplyShopActivity.this, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }
}
