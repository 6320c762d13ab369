/*
 * Lets the user enter an order made of a chosen product, brand, place of origin, warehouse, a
 * quantity, and a chain of member rows with prices shown in a list. Each choice is made on a
 * chooser screen opened through ARouter, and the result comes back as a BrandAndAddressEvent on
 * EventBus. On commit the fields and rows are checked, packed into one JSON object, confirmed in a
 * dialog and passed to the presenter. The presenter answers through saveSuccess or toastShow, and
 * both close the progress dialog. categoryId gates most choices, and position records which row
 * asked for a member.
 */
package com.lanvolor.bulk.fasttransfer.ui.activity;

import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvolor.R;
import com.lanvolor.bulk.fasttransfer.adapter.InputOrderAdapter;
import com.lanvolor.bulk.fasttransfer.contract.InputOrderContract;
import com.lanvolor.bulk.fasttransfer.contract.impl.InputOrderPresenterlmpl;
import com.lanvolor.bulk.fasttransfer.entity.InputOrderEntity;
import com.lanvolor.bulk.fasttransfer.event.BrandAndAddressEvent;
import com.ralvato.base.RxView;
import com.ralvato.framework.mvp.BaseActivity;
import com.ralvato.naka.annotations.SingleClick;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.view.CustomDialog;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.runyi.enterprise.view.BLDZWrapHeightListView;
import com.velnevik.util.BLDZRegularCheckUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered under this route so other screens can open it by path; the class is both the MVP view
 * and the row-operation callback for the list adapter.
 */
@Route(path = "/fasttransfer/InputOrderActivity")
public class InputOrderActivity extends BaseActivity<InputOrderContract.InputOrderPresenter> implements InputOrderContract.InputOrderView,BLDZRAdapterItemOperate {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_product)
    TextView tvProduct;
    @BindView(R.id.tv_brand)
    TextView tvBrand;
    @BindView(R.id.tv_place)
    TextView tvPlace;
    @BindView(R.id.tv_warehouse)
    TextView tvWarehouse;
    @BindView(R.id.et_input_num)
    EditText etInputNum;
    @BindView(R.id.lv_list)
    BLDZWrapHeightListView lvList;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    private InputOrderAdapter adapter;
    /**
     * Rows of the chain list, starting with three blank rows; it is reassigned from
     * adapter.getData() before most edits. The last row is special: on commit it needs only a
     * member, and its price is sent empty.
     */
    private List<InputOrderEntity> adapterList = new ArrayList<>();
    /**
     * Id from the last product choice (event type "4"); while it is empty, brand, place, warehouse
     * and member choices are refused with a toast.
     */
    private String categoryId = "";
    /**
     * Result of the quantity watcher's contain3Point check, read again in onCommit instead of
     * re-checking the text.
     */
    private boolean isNum;
    /**
     * Taken from the product event and sent as standardId in the payload.
     */
    private String standardId = "";
    /**
     * Index of the row whose member chooser was last opened by the "target" operation; a type "5"
     * event writes the chosen member into this row.
     */
    private int position;

    /**
     * Error callback from the presenter: closes the progress dialog shown before saving, then
     * shows the message.
     */
    @Override
    public void toastShow(@NonNull String err) {
        DialogUtil.getInstance().cancelProgressDialog();
        Toast.makeText(this,err,Toast.LENGTH_SHORT).show();
    }

    /**
     * Binds views, registers for EventBus (undone in onDestroy), creates and attaches a presenter
     * only if none is set yet, then builds the list and listeners.
     */
    @Override
    protected void init() {
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        if (mPresenter == null) {
            mPresenter = new InputOrderPresenterlmpl();
            mPresenter.attachView(this);
        }
        initData();
        initListener();
    }

    private void initData() {
        tvTitle.setText(R.string.bldz_order_input);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(this.getString(R.string.add_sell));
        // Three blank rows to start; with the "remove" guard in opreate the list never falls below
        // two rows.
        adapterList.add(new InputOrderEntity("","",""));
        adapterList.add(new InputOrderEntity("","",""));
        adapterList.add(new InputOrderEntity("","",""));
        adapter = new InputOrderAdapter(adapterList,this);
        adapter.setItemOperate(this);
        lvList.setAdapter(adapter);
    }

    private void initListener() {
        etInputNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Turns the text grey when contain3Point accepts it and red otherwise, so a bad
                // quantity shows before commit.
                if(BLDZRegularCheckUtil.contain3Point(s.toString())) {
                    isNum = true;
                    etInputNum.setTextColor(ContextCompat.getColor(InputOrderActivity.this,R.color.grey850));
                } else {
                    isNum = false;
                    etInputNum.setTextColor(ContextCompat.getColor(InputOrderActivity.this,R.color.red550));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        RxView.bindDefault(tvCommit, new Consumer<View>() {
            @Override
            public void accept(View o) throws Exception {
                onCommit();
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_input_order;
    }

    @Override
    public void saveSuccess() {
        DialogUtil.getInstance().cancelProgressDialog();
        Toast.makeText(this,this.getString(R.string.commit_success),Toast.LENGTH_SHORT).show();
        finish();
    }

    @OnClick({R.id.tv_back, R.id.tv_product, R.id.tv_right, R.id.tv_brand, R.id.tv_place, R.id.tv_warehouse})
    @SingleClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_product:
                // Every chooser call passes flags "2", which onEventMainThread requires, and a
                // type telling which field the result fills: 4 product, 1 brand, 2 place, 3
                // warehouse, 5 row member.
                ARouter.getInstance().build("/fasttransfer/chooseBrandOrAddressActivity").withString("type","4").withString("flags","2").greenChannel().navigation();
                break;
            case R.id.tv_brand:
                // Brand, place and warehouse choosers are given categoryId, so a product must be
                // picked first.
                if(TextUtils.isEmpty(categoryId)) {
                    Toast.makeText(this,this.getString(R.string.advance_choose_product),Toast.LENGTH_SHORT).show();
                    return;
                }
                ARouter.getInstance().build("/fasttransfer/chooseBrandOrAddressActivity").withString("categoryId",categoryId).withString("type","1").withString("flags","2").greenChannel().navigation();
                break;
            case R.id.tv_place:
                if(TextUtils.isEmpty(categoryId)) {
                    Toast.makeText(this,this.getString(R.string.advance_choose_product),Toast.LENGTH_SHORT).show();
                    return;
                }
                ARouter.getInstance().build("/fasttransfer/chooseBrandOrAddressActivity").withString("categoryId",categoryId).withString("type","2").withString("flags","2").greenChannel().navigation();
                break;
            case R.id.tv_warehouse:
                if(TextUtils.isEmpty(categoryId)) {
                    Toast.makeText(this,this.getString(R.string.advance_choose_product),Toast.LENGTH_SHORT).show();
                    return;
                }
                ARouter.getInstance().build("/fasttransfer/chooseBrandOrAddressActivity").withString("categoryId",categoryId).withString("type","3").withString("flags","2").greenChannel().navigation();
                break;
            case R.id.tv_right:
                // Inserts a blank row just before the last one so the last row stays last, e.g.
                // rows [A,B,C] become [A,B,blank,C]. The local position here is the last index,
                // not the field.
                adapterList = adapter.getData();
                int position = adapterList.size()-1;
                InputOrderEntity entity = adapterList.get(position);
                adapterList.remove(position);
                adapterList.add(new InputOrderEntity("","",""));
                adapterList.add(entity);
                adapter.setData(adapterList);
                break;
            default:
                break;
        }
    }

    /**
     * Clears brand, place, warehouse, quantity and each row's seller, member and price, but keeps
     * the number of rows; used when a different product is picked, since those choices were made
     * under the old categoryId.
     */
    private void onCleanContent() {
        tvBrand.setText("");
        tvPlace.setText("");
        tvWarehouse.setText("");
        etInputNum.setText("");
        adapterList = adapter.getData();
        for (InputOrderEntity entity : adapterList) {
            entity.setSeller("");
            entity.setMemberId("");
            entity.setPrice("");
        }
        adapter.setData(adapterList);
    }

    /**
     * Header fields are checked in order and the first empty one stops the commit with its own
     * toast; the quantity must also have passed the watcher's format check.
     */
    private void onCommit() {
        if(TextUtils.isEmpty(tvProduct.getText().toString())) {
            Toast.makeText(this,this.getString(R.string.bldz_product_not_empty),Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(tvBrand.getText().toString())) {
            Toast.makeText(this,this.getString(R.string.bldz_brand_not_empty),Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(tvPlace.getText().toString())) {
            Toast.makeText(this,this.getString(R.string.bldz_place_not_empty),Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(tvWarehouse.getText().toString())) {
            Toast.makeText(this,this.getString(R.string.bldz_warehouse_not_empty),Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(etInputNum.getText().toString())) {
            Toast.makeText(this,this.getString(R.string.bldz_quality_not_empty),Toast.LENGTH_SHORT).show();
            return;
        }
        if(!isNum) {
            Toast.makeText(this,this.getString(R.string.bldz_quality_format),Toast.LENGTH_SHORT).show();
            return;
        }
        try{
            JSONArray array = new JSONArray();
            adapterList = adapter.getData();
            // Every row except the last needs a member, a price and a price accepted by
            // contain2Point; the last row needs only a member and is sent with an empty
            // chainedPrice. With three rows, rows 0 and 1 carry prices and row 2 sends "".
            for (int i = 0 ; i < adapter.getData().size(); i++) {
                InputOrderEntity entity = adapter.getData().get(i);
                if(i != adapter.getData().size() - 1) {
                    if(TextUtils.isEmpty(entity.getMemberId())) {
                        Toast.makeText(this,this.getString(R.string.bldz_not_empty),Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if(TextUtils.isEmpty(entity.getPrice())) {
                        Toast.makeText(this,this.getString(R.string.bldz_price_not_empty),Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if(!BLDZRegularCheckUtil.contain2Point(entity.getPrice())) {
                        Toast.makeText(this,this.getString(R.string.bldz_price_format),Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    if(TextUtils.isEmpty(entity.getMemberId())) {
                        Toast.makeText(this,this.getString(R.string.bldz_not_empty),Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                JSONObject object = new JSONObject();
                object.put("chainedMemberId",entity.getMemberId());
                if(i == adapter.getData().size() - 1) {
                    object.put("chainedPrice","");
                } else {
                    object.put("chainedPrice",entity.getPrice());
                }
                array.put(object);
            }

            // The payload holds standardId, the four entered texts and the row array as
            // chainedOrders.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("standardId",standardId);
            jsonObject.put("brand",tvBrand.getText().toString());
            jsonObject.put("productPlace",tvPlace.getText().toString());
            jsonObject.put("warehouse",tvWarehouse.getText().toString());
            jsonObject.put("quantity",etInputNum.getText().toString());
            jsonObject.put("chainedOrders",array);

            onNoticeDialog(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the positive button shows the progress dialog and passes the payload to onRequestSava;
     * the negative button just closes the dialog.
     */
    private void onNoticeDialog(final JSONObject jsonObject) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage("您确定提交吗？");
        builder.setTitle(getResources().getString(R.string.bldz_mine_customer_delete_notice));
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                DialogUtil.getInstance().showProgressDialog(InputOrderActivity.this);
                mPresenter.onRequestSava(jsonObject);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Receives chooser results; events whose flags are not "2" are ignored, and type picks the
     * field to fill.
     */
    @Subscribe
    public void onEventMainThread(BrandAndAddressEvent event) {
        if (TextUtils.equals("2",event.flags)) {
            if(TextUtils.equals("1",event.type)) {
                tvBrand.setText(event.name);
            } else if (TextUtils.equals("2",event.type)) {
                tvPlace.setText(event.name);
            } else if (TextUtils.equals("3",event.type)) {
                tvWarehouse.setText(event.name);
            }  else if (TextUtils.equals("4",event.type)) {
                // Choosing a product different from the current one clears the dependent fields
                // first; the first pick (empty categoryId) or the same id keeps them.
                if(!TextUtils.isEmpty(categoryId) && !TextUtils.equals(categoryId,event.id)) {
                    onCleanContent();
                }
                standardId = event.standardId;
                categoryId = event.id;
                tvProduct.setText(event.name);
            } else if (TextUtils.equals("5",event.type)) {
                // Fills the row recorded by the last "target" operation, then refreshes the
                // adapter.
                InputOrderEntity entity = adapterList.get(position);
                entity.setMemberId(event.id);
                entity.setSeller(event.name);
                adapter.setData(adapterList);
            }
        }
    }

    /**
     * Row callback from the adapter, with the tag in values[0]. "remove" deletes a row only while
     * more than two exist, so three rows drop to two and stop there. "target" stores the row index
     * before the product check, then opens the member chooser.
     */
    @Override
    public void opreate(int position, Object... values) {
        adapterList = adapter.getData();
        String tag = (String)values[0];
        switch (tag) {
            case "remove":
                if(adapterList.size() > 2) {
                    adapterList.remove(position);
                    adapter.notifyDataSetChanged();
                }
                break;
            case "target":
                this.position = position;
                if(TextUtils.isEmpty(categoryId)) {
                    Toast.makeText(this,this.getString(R.string.advance_choose_product),Toast.LENGTH_SHORT).show();
                    return;
                }
                ARouter.getInstance().build("/fasttransfer/chooseBrandOrAddressActivity").withString("categoryId",categoryId).withString("type","5").withString("flags","2").greenChannel().navigation();
                break;
        }
    }

    /**
     * Ends the EventBus subscription made in init so events stop reaching this finished screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
