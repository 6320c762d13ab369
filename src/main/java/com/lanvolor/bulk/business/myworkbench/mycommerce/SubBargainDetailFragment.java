/*
 * Fills a deal detail card from the HangBillEntity passed in the fragment's arguments and decides
 * the text of its two action buttons. newInstance stores the entity as a Parcelable, and
 * onViewCreated reads it back. When an entity is present, init writes the labelled fields and
 * derives the button texts from payder, orderStatus, onToOffFlag and isAgreeFlag. payOffline posts
 * the order id, and in one case an agree answer, to the offline-payment endpoint.
 */
package com.lanvolor.bulk.business.myworkbench.mycommerce;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvolor.R;
import com.lanvolor.Url;
import com.lanvolor.bulk.business.entity.HangBillEntity;
import com.lanvolor.bulk.common.http.RequestUtils;
import com.ralvato.base.BaseFragment;
import com.velnevik.util.DateUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class SubBargainDetailFragment extends BaseFragment {

    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_seller)
    TextView tvSeller;
    @BindView(R.id.tv_buyer)
    TextView tvBuyer;
    @BindView(R.id.tv_brand)
    TextView tvBrand;
    @BindView(R.id.tv_origin)
    TextView tvOrigin;
    @BindView(R.id.tv_trade_quality)
    TextView tvTradeQuality;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.btn_left)
    Button btnLeft;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.btn_right)
    Button btnRight;

    /**
     * Argument key written by newInstance and read in onViewCreated.
     */
    public static final String KEY_HANG_BILL_ENTITY = "KEY_HANG_BILL_ENTITY";

    /**
     * Null when the arguments carried no entity. init runs only when it is set, and payOffline
     * reads orderId from it.
     */
    private HangBillEntity entity;

    public static SubBargainDetailFragment newInstance(HangBillEntity entity) {
        // Arguments survive fragment recreation, so the entity is read back from them in
        // onViewCreated instead of being kept only in a field.
        Bundle args = new Bundle();
        args.putParcelable(KEY_HANG_BILL_ENTITY, entity);
        SubBargainDetailFragment fragment = new SubBargainDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.sub_fragment_bargain_detail;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requires the fragment to be made through newInstance, which always sets arguments.
        entity = getArguments().getParcelable(KEY_HANG_BILL_ENTITY);
        // Views are filled whenever they are created, and only when an entity was passed.
        if (entity != null) {
            init();
        }
    }

    private void init() {
        tvId.setText("成交编号：" + entity.orderCode);
        String createDate = entity.createDate;
        // An empty or null createDate is shown as time 0; a non-numeric string makes parseLong
        // throw NumberFormatException.
        long date = TextUtils.isEmpty(createDate) ? 0 : Long.parseLong(createDate);
        tvTime.setText("成交时间：" + DateUtil.convertLongToDateTime(date));
        tvSeller.setText("卖        方：" + entity.sellerMemberName);
        tvBuyer.setText("买        方：" + entity.buyerMemberName);
        tvBrand.setText("品        牌：" + entity.brand);
        tvOrigin.setText("产        地：" + entity.productPlace);
        tvPrice.setText("成 交 价：" + entity.price + "元/吨");
        tvTradeQuality.setText("成 交 量：" + entity.quantity + "吨");
        tvTotal.setText("成 交 额：" + entity.totalPrice);
        // Both texts start null, and a button gets text only if a later rule sets one.
        String btnLeftText = null, btnRightText = null;
        // payder decides the first left text: "0" also greys the button, "5" and "6" set payment
        // texts, and any other value leaves it unset.
        if (TextUtils.equals("0", entity.payder)) {
            btnLeftText = "待对方支付";
            btnLeft.setBackgroundResource(R.color.tab_unselected);
        } else if (TextUtils.equals("5", entity.payder)) {
            btnLeftText = "支付保证金";
        } else if (TextUtils.equals("6", entity.payder)) {
            btnLeftText = "支付定金";
        }
        // orderStatus "1" overrides whatever left text payder chose and also sets the right text.
        if (TextUtils.equals("1", entity.orderStatus)) {
            btnLeftText = "宣布交收";
            btnRightText = "查看合同";
        }
        // The rules run in order and the last one to set a text wins. Example: payder "5",
        // orderStatus "1", onToOffFlag "0", isAgreeFlag "1". The left text goes 支付保证金, then 宣布交收,
        // then 同意线下支付, and the right text goes 查看合同, then 拒绝线下支付.
        if (TextUtils.equals("0", entity.orderStatus) && TextUtils.equals("1", entity.onToOffFlag)) {
            btnRightText = "线下支付";
        } else if (TextUtils.equals("0", entity.isAgreeFlag)) {
            btnRightText = "待对方同意线下支付";
            btnRight.setBackgroundResource(R.color.tab_unselected);
        } else if (TextUtils.equals("1", entity.isAgreeFlag)){
            btnLeftText = "同意线下支付";
            btnRightText = "拒绝线下支付";
        }
        initButtonText(btnLeftText, btnRightText);
    }

    private void initButtonText(String leftText, String rightText) {
        // Buttons are only ever shown here, never hidden; a button with no text keeps the
        // visibility its layout gives it.
        if (!TextUtils.isEmpty(leftText)) {
            btnLeft.setText(leftText);
            btnLeft.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(rightText)) {
            btnRight.setText(rightText);
            btnRight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts on an io thread and receives the response on the main thread, where the subscriber
     * does not use it.
     */
    private void payOffline(boolean turnOffline, boolean agree) {
        JSONObject jsonObject = new JSONObject();
        try {
            // entity must be non-null, which holds only after onViewCreated found one in the
            // arguments.
            jsonObject.put("orderId", entity.orderId);
            // the agree flag is only sent when answering the other party's offline payment request
            if (!turnOffline && TextUtils.equals("1", entity.isAgreeFlag)) {
                jsonObject.put("isAgree", agree ? "1" : "0");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestUtils.createPostRequesterWithToken(Url.Commerce.DETAIL_BARGAIN_PAY_OFFLINE, jsonObject)
                .getJSONObjectObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {

                    }
                });
    }
}
