/*
 * Shows the details of one listing from a HangBillEntity in the fragment arguments. These are the
 * buy or sell tag, listing status, code, update and expiry times, optional brand, origin and
 * warehouse rows, unit price, real-name flag, quantity with its split rule, and traded quantity.
 * All of this is filled once in onViewCreated from string codes on the entity. The action button
 * is hidden, labelled by tradeStatus, and routed to hangOff or hangOn by that same test. The
 * fragment keeps its own ButterKnife Unbinder, taken in onCreateView and released in
 * onDestroyView.
 */
package com.lanvolor.bulk.business.myworkbench.mycommerce;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvolor.R;
import com.lanvolor.bulk.business.entity.HangBillEntity;
import com.lanvolor.bulk.business.util.StringUtils;
import com.ralvato.base.BaseFragment;
import com.ralvato.base.RxView;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SubHangBillDetailFragment extends BaseFragment {
    /**
     * Same key string as the settlement fragment uses; newInstance and onViewCreated must agree on
     * it.
     */
    public static final String KEY_HANG_BILL_ENTITY = "KEY_HANG_BILL_ENTITY";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_date_line)
    TextView tvDateLine;
    @BindView(R.id.tv_fill)
    TextView tvFill;
    @BindView(R.id.tv_brand)
    TextView tvBrand;
    @BindView(R.id.tv_product)
    TextView tvProduct;
    @BindView(R.id.tv_repository)
    TextView tvRepository;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_hide)
    TextView tvHide;
    @BindView(R.id.tv_quality)
    TextView tvQuality;
    @BindView(R.id.tv_trade_quality)
    TextView tvTradeQuality;
    @BindView(R.id.btn_save)
    Button btnRemove;

    /**
     * Holds the binding made in onCreateView. onDestroyView uses it without a null check, so
     * onCreateView must have run first.
     */
    Unbinder unbinder;

    private HangBillEntity entity;
    private SimpleDateFormat dateFormat;

    /**
     * Passes the entity through the arguments Bundle, which onViewCreated reads without a null
     * check.
     */
    public static SubHangBillDetailFragment newInstance(HangBillEntity entity) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_HANG_BILL_ENTITY, entity);
        SubHangBillDetailFragment fragment = new SubHangBillDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.sub_fragment_hang_bill_detail;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        entity = getArguments().getParcelable(KEY_HANG_BILL_ENTITY);
        // updateDate and validDate are millisecond timestamps, shown to the minute in the device's
        // default time zone.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Fields are filled on every view creation with a non-null entity.
        if (entity != null) {
            String tradeType = entity.tradeType;
            // tradeType "1" tags the listing 买 and "2" tags it 卖; any other value, including null,
            // removes the tag with GONE.
            if (TextUtils.equals("1", tradeType)) {
                tvTitle.setText("买");
            } else if (TextUtils.equals("2", tradeType)){
                tvTitle.setText("卖");
            } else {
                tvTitle.setVisibility(View.GONE);
            }

            // Only tradeStatus "3" counts as listed; every other value, null included, shows 未挂单,
            // and the button below uses the same test.
            tvState.setText(TextUtils.equals("3", entity.tradeStatus) ? "已挂单" : "未挂单");

            tvId.setText("挂单编号：");
            // The label is always set, and the code is appended only when present, so an empty
            // code leaves just the label.
            if (!TextUtils.isEmpty(entity.guadanCode)) {
                tvId.append(entity.guadanCode);
            }

            tvDate.setText("挂单时间：");
            tvDateLine.setText("挂单时效：");

            if (!TextUtils.isEmpty(entity.updateDate)) {
                // Long.parseLong needs plain digits, so a non-empty updateDate or validDate must
                // be a millisecond count.
                long l = Long.parseLong(entity.updateDate);
                String f = dateFormat.format(new Date(l));
                tvDate.append(f);
            }

            if (!TextUtils.isEmpty(entity.validDate)) {
                long l = Long.parseLong(entity.validDate);
                String f = dateFormat.format(new Date(l));
                tvDateLine.append(f);
            }

            // Each optional row shows only when its flag is exactly "1". An empty or other flag
            // hides that row and also tvFill, so tvFill keeps its layout visibility only when all
            // three flags are "1". Without standard or turnWhether, none of these rows is touched.
            if (entity.standard != null && entity.standard.turnWhether != null) {
                if (!TextUtils.isEmpty(entity.standard.turnWhether.isShowBrand)) {
                    if (TextUtils.equals("1", entity.standard.turnWhether.isShowBrand)) {
                        tvBrand.setText("品牌：" + entity.brand);
                    } else {
                        tvFill.setVisibility(View.GONE);
                        tvBrand.setVisibility(View.GONE);
                    }
                } else {
                    tvFill.setVisibility(View.GONE);
                    tvBrand.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(entity.standard.turnWhether.isShowProductplace)) {
                    if (TextUtils.equals("1", entity.standard.turnWhether.isShowProductplace)) {
                        tvProduct.setText("产地：" + entity.productPlace);
                    } else {
                        tvFill.setVisibility(View.GONE);
                        tvProduct.setVisibility(View.GONE);
                    }
                } else {
                    tvFill.setVisibility(View.GONE);
                    tvProduct.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(entity.standard.turnWhether.isShowWarehoiuse)) {
                    if (TextUtils.equals("1", entity.standard.turnWhether.isShowWarehoiuse)) {
                        tvRepository.setText("仓库：" + entity.warehouse);
                    } else {
                        tvFill.setVisibility(View.GONE);
                        tvRepository.setVisibility(View.GONE);
                    }
                } else {
                    tvFill.setVisibility(View.GONE);
                    tvRepository.setVisibility(View.GONE);
                }
            }

            String perp = "0";
            if (!TextUtils.isEmpty(entity.price)) {
                perp = entity.price;
            }
            perp = perp + "元/吨";
            SpannableString pSpannable = StringUtils.getForegroundColorString(perp, StringUtils.TRADE_NEW_TEXT_COLOR);
            tvPrice.setText("单价：");
            tvPrice.append(pSpannable);

            // isRealName "0" maps to 是; any other value, null included, shows 否.
            tvHide.setText("是否实名：" + (TextUtils.equals("0", entity.isRealName) ? "是" : "否"));

            String q = "0";
            if (!TextUtils.isEmpty(entity.quantity)) {
                q = entity.quantity;
            }
            q = q + "吨";
            // splitFlag "1" appends the minimum order, so quantity "50" with minOrderQuantity "5"
            // gives "50吨(5吨起)". Any other value marks the lot as not splittable.
            if (TextUtils.equals("1", entity.splitFlag)) {
                q = q + "(" + entity.minOrderQuantity + "吨起)";
            } else {
                q = q + "(不可拆分)";
            }
            SpannableString qSpannable = StringUtils.getForegroundColorString(q, StringUtils.TRADE_NEW_TEXT_COLOR);
            tvQuality.setText("数量：");
            tvQuality.append(qSpannable);

            tvTradeQuality.setText("成交数量：");
            // An empty saleQuantity shows as 0吨. Unlike price and quantity, this value is appended
            // without colour.
            tvTradeQuality.append(TextUtils.isEmpty(entity.saleQuantity) ? "0" : entity.saleQuantity);
            tvTradeQuality.append("吨");

            // 挂单/撤单按钮默认隐藏
            btnRemove.setVisibility(View.GONE);
            // The label follows the same tradeStatus "3" test as the click handler, which reads
            // entity.tradeStatus at tap time.
            btnRemove.setText(TextUtils.equals("3", entity.tradeStatus) ? "撤单" : "挂单");
            RxView.bindDefault(btnRemove, new Consumer<Button>() {
                @Override
                public void accept(Button button) throws Exception {
                    if (TextUtils.equals("3", entity.tradeStatus)) {
                        hangOff();
                    } else {
                        hangOn();
                    }
                }
            });
        }
    }

    private void hangOn() {
        //TODO 挂单接口

    }

    private void hangOff() {
        //TODO 撤单接口

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields to the root view returned by BaseFragment, which
        // onViewCreated relies on.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view references when the view is destroyed.
        unbinder.unbind();
    }


}
