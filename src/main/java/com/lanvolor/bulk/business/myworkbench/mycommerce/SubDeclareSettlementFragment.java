/*
 * Shows the settlement step of a deal order from a HangBillEntity passed in the fragment
 * arguments, and lets the seller declare settlement or the buyer confirm it. onViewCreated reads
 * the entity and fills in price, deal quantity, warehouse and total. It also stores the seller's
 * allowed quantity range (±5%) and the date bounds in fields, and sets the button, title and
 * editability from trader, orderStatus, bondType and settlementDate. A tap on the date row opens a
 * date picker that writes yyyy-MM-dd into tvDate. A tap on the button runs declareOrConfirm, which
 * checks seller input against those fields and posts the order to the seller or buyer endpoint
 * through the token request helper.
 */
package com.lanvolor.bulk.business.myworkbench.mycommerce;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.lanvolor.R;
import com.lanvolor.Url;
import com.lanvolor.bulk.business.entity.HangBillEntity;
import com.lanvolor.bulk.business.util.DatePickerUtils;
import com.lanvolor.bulk.business.util.StringUtils;
import com.lanvolor.bulk.common.http.BldzObserver;
import com.lanvolor.bulk.common.http.RequestUtils;
import com.ralvato.base.BaseFragment;
import com.ralvato.base.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class SubDeclareSettlementFragment extends BaseFragment {

    /**
     * Bundle key under which newInstance stores the entity and onViewCreated reads it back, so
     * both must use this same string.
     */
    public static final String KEY_HANG_BILL_ENTITY = "KEY_HANG_BILL_ENTITY";
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_quality)
    TextView tvQuality;
    @BindView(R.id.tv_repository)
    TextView tvRepository;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.et_quality)
    EditText etQuality;
    @BindView(R.id.ll_date)
    LinearLayout llDate;
    @BindView(R.id.btn_save)
    Button btnConfirm;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.iv_date)
    AppCompatImageView ivDate;

    private HangBillEntity entity;
    /**
     * Seller's accepted settlement quantity bounds in tonnes, set in onViewCreated only when
     * trader is "0". Otherwise they stay 0, and declareOrConfirm never tests them because its
     * range check also requires trader "0".
     */
    private double minQ = 0;
    private double maxQ = 0;
    /**
     * Millisecond timestamps parsed from tradeDate and deliveryDate. They feed the date picker and
     * the seller's date hint, and stay 0 when the source string is empty.
     */
    private long minDate = 0;
    private long maxDate = 0;

    private Calendar calendar;
    private SimpleDateFormat dateFormat;

    /**
     * Carries the entity as a Parcelable in the arguments Bundle, so it comes back with the
     * fragment after re-creation. Use this rather than the bare constructor, because onViewCreated
     * calls getArguments() without a null check.
     */
    public static SubDeclareSettlementFragment newInstance(HangBillEntity entity) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_HANG_BILL_ENTITY, entity);
        SubDeclareSettlementFragment fragment = new SubDeclareSettlementFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.sub_fragment_declare_settlement;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        entity = getArguments().getParcelable(KEY_HANG_BILL_ENTITY);
        calendar = Calendar.getInstance(Locale.CHINA);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Everything below runs only with a non-null entity, on first creation and after a
        // state restore alike.
        if (entity != null) {
            // Only the seller side (trader "0") gets the date icon switched on here; for any other
            // value the icon keeps the visibility the layout gives it.
            if (TextUtils.equals("0", entity.trader)) {
                ivDate.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(entity.tradeDate)) {
                // Long.parseLong needs plain digits, so tradeDate and deliveryDate must be
                // millisecond counts whenever they are non-empty.
                minDate = Long.parseLong(entity.tradeDate);
            }
            if (!TextUtils.isEmpty(entity.deliveryDate)) {
                maxDate = Long.parseLong(entity.deliveryDate);
            }

            String p;
            if (TextUtils.isEmpty(entity.price)) {
                p = "0";
            } else {
                p = entity.price;
            }
            p = p + "元";
            // The label stays in the default colour; only the appended value, for example "0元"
            // when price is empty, takes TRADE_NEW_TEXT_COLOR.
            SpannableString priceSpannable = StringUtils.getForegroundColorString(p, StringUtils.TRADE_NEW_TEXT_COLOR);
            tvPrice.setText("成交价：");
            tvPrice.append(priceSpannable);

            // Prefers originQuantity, falls back to quantity when originQuantity is empty or not
            // positive, and then to "0". For example, originQuantity "0" with quantity "20"
            // displays 20吨 and makes 20 the seller's base for the range below.
            String quantity = entity.originQuantity;
            if (TextUtils.isEmpty(quantity) || Double.parseDouble(quantity) <= 0) {
                quantity = entity.quantity;
            }
            if (TextUtils.isEmpty(quantity)) {
                quantity = "0";
            }
            SpannableString quantitySpannable = StringUtils.getForegroundColorString(quantity + "吨", StringUtils.TRADE_NEW_TEXT_COLOR);
            tvQuality.setText("成交量：");
            tvQuality.append(quantitySpannable);

            if (!TextUtils.isEmpty(entity.warehouse)) {
                tvRepository.setText("仓库：");
                SpannableString repositorySpannable = StringUtils.getForegroundColorString(entity.warehouse, StringUtils.TRADE_NEW_TEXT_COLOR);
                tvRepository.append(repositorySpannable);
            } else {
                // INVISIBLE rather than GONE keeps the row's space in the layout.
                tvRepository.setVisibility(View.INVISIBLE);
            }

            String tp;
            if (TextUtils.isEmpty(entity.totalPrice)) {
                tp = "0";
            } else {
                tp = entity.totalPrice;
            }
            tp = tp + "元";
            SpannableString tpSpannable = StringUtils.getForegroundColorString(tp, StringUtils.TRADE_NEW_TEXT_COLOR);
            tvMoney.setText("成交额：");
            tvMoney.append(tpSpannable);

            if (TextUtils.equals("0", entity.trader) && !TextUtils.isEmpty(quantity)) {
                // Example: q = 3.333 gives 3.16635 and 3.49965, which the rounding below turns
                // into 3.167 and 3.499, so the hint reads "3.167 至 3.499".
                double q = Double.parseDouble(quantity);
                minQ = 0.95 * q;
                maxQ = 1.05 * q;
                // round inward so both bounds stay within the ±5% range
                minQ = new BigDecimal(minQ).setScale(3,BigDecimal.ROUND_UP).doubleValue();
                maxQ = new BigDecimal(maxQ).setScale(3,BigDecimal.ROUND_DOWN).doubleValue();
                etQuality.setHint(minQ + " 至 " + maxQ);
            }

            // The buyer side (trader "1") gets the stored quantity prefilled instead of a range
            // hint.
            if (TextUtils.equals("1", entity.trader) && !TextUtils.isEmpty(entity.quantity)) {
                etQuality.setText(entity.quantity);
            }


            // Trader "1" sees an existing settlementDate formatted from milliseconds. Every other
            // trader value sees the minDate–maxDate range as a hint, where a bound left at 0
            // formats as the epoch day in the device time zone.
            if (TextUtils.equals("1", entity.trader)) {
                if (!TextUtils.isEmpty(entity.settlementDate)) {
                    Long l = Long.parseLong(entity.settlementDate);
                    tvDate.setText(dateFormat.format(l));
                }
            } else {
                tvDate.setHint(dateFormat.format(minDate) + " 至 " + dateFormat.format(maxDate));
            }

            RxView.bindDefault(llDate, new Consumer<LinearLayout>() {
                @Override
                public void accept(LinearLayout linearLayout) throws Exception {
                    choseDate();
                }
            });

            // The role is captured once here, so the button handler keeps the role the view was
            // built with. declareOrConfirm repeats the same trader "0" test for its validation, so
            // the two always agree.
            final boolean isSeller = TextUtils.equals("0", entity.trader);
            RxView.bindDefault(btnConfirm, new Consumer<Button>() {
                @Override
                public void accept(Button button) throws Exception {
                    declareOrConfirm(isSeller);
                }
            });

            // Button and title changes apply only under orderStatus "1". With bondType "2", the
            // seller can declare until settlementDate is set and then sees a greyed, non-clickable
            // button. The buyer's inputs are locked, and the button stays greyed until the
            // seller's settlementDate exists. Any other bondType only locks the inputs and sets a
            // detail title, and other statuses skip this block entirely.
            if (TextUtils.equals("1", entity.orderStatus)) {
                if (isSeller && TextUtils.equals("2", entity.bondType)) {
                    setTitleText("宣布交收");
                    btnConfirm.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(entity.settlementDate)) {
                        btnConfirm.setText("宣布交收");
                    } else {
                        btnConfirm.setText("已宣布交收");
                        btnConfirm.setBackgroundResource(R.color.text_minor);
                        btnConfirm.setClickable(false);
                    }
                } else if (!isSeller && TextUtils.equals("2", entity.bondType)) {
                    btnConfirm.setVisibility(View.VISIBLE);
                    setTitleText("确认交收");
                    etQuality.setEnabled(false);
                    llDate.setClickable(false);
                    if (TextUtils.isEmpty(entity.settlementDate)) {
                        btnConfirm.setText("等待卖家宣布交收");
                        btnConfirm.setBackgroundResource(R.color.text_minor);
                        btnConfirm.setClickable(false);
                    } else {
                        btnConfirm.setText("确认交收");
                    }
                } else {
                    setTitleText("交收详情");
                    etQuality.setEnabled(false);
                    llDate.setClickable(false);
                }
            }
        }
    }
    

    /**
     * The title goes only to a HangBillDetailActivity host; with any other host, or none attached
     * yet, the call does nothing.
     */
    private void setTitleText(String titleText) {
        if (getContext() instanceof HangBillDetailActivity) {
            ((HangBillDetailActivity) getContext()).setCustomTitle(titleText);
        }
    }

    private void choseDate() {
        // Hands DatePickerUtils minDate and maxDate, the same values used for the seller's date
        // hint.
        DatePickerUtils.showDatePicker(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                StringBuilder date = new StringBuilder();
                date.append(year);
                date.append("-");
                // DatePicker months are zero-based, hence the +1. Month and day get a leading zero
                // below 10, so month 8 and day 5 append "-09-05", matching the yyyy-MM-dd pattern
                // of dateFormat and the settlementDate string sent to the server.
                int mMonth = month + 1;
                if (mMonth < 10) {
                    date.append("0");
                }
                date.append(mMonth);
                date.append("-");
                if (dayOfMonth < 10) {
                    date.append("0");
                }
                date.append(dayOfMonth);
                tvDate.setText(date);
            }
        }, true, minDate, maxDate);

    }

    /**
     * Reads the inputs exactly as shown on screen. Only the seller path checks them, while the
     * buyer request carries just orderId.
     */
    private void declareOrConfirm(final boolean isSeller) {
        String q = etQuality.getText().toString();
        String date = tvDate.getText().toString();
        if (TextUtils.equals("0", entity.trader)) {
            if (TextUtils.isEmpty(q)) {
                showToast("交收数量不可为空", false);
                return;
            }
            // The entry must be numeric text for Double.parseDouble. The range test is inclusive,
            // so with minQ 9.5 and maxQ 10.5, both 9.5 and 10.5 pass and 10.6 is rejected.
            double d = Double.parseDouble(q);
            if (d > maxQ || d < minQ) {
                showToast("交收数量需在" + minQ + "与" + maxQ + "之间", false);
                return;
            }
            // Quantity is checked before the date, so a user who leaves both empty sees only the
            // quantity message.
            if (TextUtils.isEmpty(date)) {
                showToast("交收日期不可为空", false);
                return;
            }
        }

        // url stays null if a put throws before it is assigned, and the empty check below turns
        // that into a toast instead of a request.
        String url = null;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderId", entity.orderId);
            if (isSeller) {
                jsonObject.put("quantity", q);
                jsonObject.put("settlementDate", date);
                url = Url.Commerce.SETTLEMENT_SELLER_DECLARE;
            } else {
                url = Url.Commerce.SETTLEMENT_BUYER_CONFIRM;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(url)) {
            showToast("请求地址为空，无法继续操作", false);
            return;
        }

        // The request runs on the io scheduler and its result arrives on the main thread, because
        // onNext shows toasts and closes the screen.
        RequestUtils.createPostRequesterWithToken(url, jsonObject)
                .getJSONObjectObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BldzObserver<JSONObject>() {
                    @Override
                    public void onNext(JSONObject s) {
                        String msg;
                        // success false or missing: shows the server message, or a role-specific
                        // fallback when the message is empty or missing, and stays on the screen.
                        if (!s.optBoolean("success")) {
                            msg = s.optString("message");
                            if (!TextUtils.isEmpty(msg)) {
                                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                            } else {
                                if (isSeller) {
                                    msg = "卖家宣布交收失败";
                                } else {
                                    msg = "买家确认交收失败";
                                }
                                showToast(msg, false);
                            }
                            return;
                        }
                        // The role picks the success message, and the toast is shown before
                        // finishActivity is called.
                        if (isSeller) {
                            msg = "卖家宣布交收成功";
                        } else {
                            msg = "买家确认交收成功";
                        }
                        showToast(msg, false);
                        finishActivity();

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure handling is left entirely to BldzObserver.
                        super.onError(e);
                    }
                });
    }

}
