/*
 * Edits and validates the payment settings of a pre-sell quote inside a host QuotedInfoActivity:
 * how the order is settled, the accepting bank logos, the performance deposit mode and amount, and
 * a list of payment-term rows shown in a RecyclerView. initCreate builds the pick lists and the
 * adapter with one full-payment row. initAlways then copies saved data from the host into the
 * widgets unless the host is adding a new entry, and locks every control in details mode. onSelect
 * rebuilds the bank section from a bank-account list. addParams validates the current state and
 * pushes each value to the host as save-request parameters.
 */
package com.lanvolor.bulk.business.myworkbench.mypublish.info;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.SingleSelectionOptionsPickerView;
import com.lanvolor.R;
import com.lanvolor.bulk.business.entity.BankAccountEntity;
import com.lanvolor.bulk.business.entity.BankAccountListEntity;
import com.lanvolor.bulk.business.entity.PayAssignEntity;
import com.lanvolor.bulk.business.entity.PublishInfoEntity;
import com.lanvolor.bulk.business.myworkbench.mypublish.QuotedInfoActivity;
import com.lanvolor.bulk.business.myworkbench.mypublish.adapter.SubPaymentAdapter;
import com.lanvolor.bulk.business.util.DimenUtils;
import com.lanvolor.bulk.common.widget.NestedLinearLayoutManager;
import com.lanvolor.bulk.utils.DecimalLengthInputFilter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvato.base.BaseContract;
import com.ralvato.base.MvpFragment;
import com.velnevik.icolleague2.utils.ImageUtil;
import com.velnevik.util.BLDZConfigUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubPaymentFragment extends MvpFragment {

    /**
     * Holds the payment-term rows; it scrolls with the outer page because nested scrolling is
     * turned off in initCreate.
     */
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.rb_pay)
    AppCompatCheckBox cbPay;//是否通过第三方结算
    @BindView(R.id.rb_pay_online)
    AppCompatCheckBox cbPayOnline;//是否通过平安支付
    @BindView(R.id.ll_bank)
    LinearLayoutCompat llBank;//承兑银行父控件
    @BindView(R.id.tv_bargain)
    AppCompatTextView tvBargain;//履约定金收取模式text
    @BindView(R.id.ll_num)
    LinearLayoutCompat llNum;//定金数值控件
    @BindView(R.id.et_num)
    AppCompatEditText etNum;//定金数值
    @BindView(R.id.tv_num)
    AppCompatTextView tvUnit;//定金单位
    @BindView(R.id.rb_payment_part)
    AppCompatRadioButton rbPart;//部分付款
    @BindView(R.id.rb_payment_full)
    AppCompatRadioButton rbFull;//全额付款

    /**
     * Created in initCreate over payAssignList; row 0 is the row whose button adds rows, and every
     * other row's button removes it.
     */
    private SubPaymentAdapter mAdapter;
    /**
     * Backs the adapter. The full-payment listener may replace it with a one-row subList and hand
     * that to the adapter, so it is not always the list built in initCreate.
     */
    private List<PayAssignEntity> payAssignList;

    //下拉框选择的内容
    private ArrayList<String> chooseList;

    //点击确定时存储的收取模式
    private String bargainMode = "00";//默认不收取
    //银行代码,组装成数组
    private JSONArray mBankArray;
    private int defaultFlags;//默认画笔样式
    /**
     * The index of each entry is the digit of its deposit-mode code, so position 2 maps to "02".
     */
    private ArrayList<String> bargainList;
    /**
     * Unit text shown next to the deposit amount; null when no deposit is charged.
     */
    private String unitText;

    @Override
    public int getLayoutResId() {
        return R.layout.sub_fragment_quoted_info_payment;
    }

    /**
     * Passes an empty Bundle; all data comes from the host activity through getInfo and getMode.
     */
    public static SubPaymentFragment newInstance() {
        Bundle args = new Bundle();
        SubPaymentFragment fragment = new SubPaymentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    //通过平安支付的listener
    private CompoundButton.OnCheckedChangeListener getPayOnlineListener() {
        // Showing or hiding the amount row follows every check change, including ones made in code
        // through setChecked.
        return new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                llNum.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        };
    }

    //全额付款的listener
    private CompoundButton.OnCheckedChangeListener getFullPaymentListener() {
        // Switches rows between full and partial payment whenever the full-payment radio button
        // changes state.
        return new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {//选择了全额付款
                    if (payAssignList != null) {
                        // Full payment keeps only the first row. For example, three rows become
                        // the view of index 0 alone, and the adapter is given that list.
                        if (payAssignList.size() > 1) {
                            payAssignList = payAssignList.subList(0, 1);
                        mAdapter.setNewData(payAssignList);
                            rv.requestLayout();
                        }
                        // Row 0 becomes a full-payment row due after the order takes effect. Its
                        // days and percentage are cleared and its add button is hidden.
                        PayAssignEntity payAssignEntity = payAssignList.get(0);
                        payAssignEntity.type = PayAssignEntity.PAYMENT_FULL;
                        payAssignEntity.termDesc = "订单生效后";
                        payAssignEntity.termCode = "1";
                        payAssignEntity.payTerm = "";
                        payAssignEntity.payProp = 0;
                        payAssignEntity.showBtn = false;

                        mAdapter.notifyItemChanged(0);
                    }
                } else {
                    // When full payment is unchecked, the single remaining row becomes a partial
                    // row due after the order takes effect and shows its add button again, so more
                    // rows can be added.
                    PayAssignEntity payAssignEntity = payAssignList.get(0);
                    payAssignEntity.type = PayAssignEntity.PAYMENT_PARTLY_AFTER_EFFECTED;
                    payAssignEntity.termDesc = "订单生效后";
                    payAssignEntity.termCode = "1";
                    payAssignEntity.payTerm = "";
                    payAssignEntity.payProp = 0;
                    payAssignEntity.showBtn = true;
                    mAdapter.notifyItemChanged(0);
                    rv.requestLayout();
                }
            }
        };
    }

    @Override
    public void initAlways(@Nullable Bundle savedInstanceState) {
        // The listener is set before saved state is restored below, so restoring the checked state
        // also sets the amount row's visibility. The paint flags are read before any
        // strike-through is applied, and resetBankLogoLayout restores them later.
        cbPayOnline.setOnCheckedChangeListener(getPayOnlineListener());
        defaultFlags = cbPayOnline.getPaintFlags();
        super.initAlways(savedInstanceState);

        // Saved data is restored only when the host is not adding a new entry, and only if the
        // host has info.
        if (getMode() != QuotedInfoActivity.MODE_PRE_SELL_ADD_NEW) {
            if (getInfo() == null)
                return;
            if (getInfo().publishInfo != null) {
                String bondMode = getInfo().publishInfo.ext6;
                // The saved mode codes "00" to "03" match bargainList indexes 0 to 3; any other
                // code leaves the picker text unchanged.
                if (TextUtils.equals(bondMode, "00")) {
                    tvBargain.setText("不收取");
                    initBargainAndUnit(0);
                } else if (TextUtils.equals(bondMode, "01")) {
                    tvBargain.setText("按计价单位收取");
                    initBargainAndUnit(1);
                } else if (TextUtils.equals(bondMode, "02")) {
                    tvBargain.setText("按金额比例收取");
                    initBargainAndUnit(2);
                } else if (TextUtils.equals(bondMode, "03")) {
                    tvBargain.setText("按固定值收取");
                    initBargainAndUnit(3);
                }
                // The amount is set after initBargainAndUnit, because that call clears the field.
                if (!TextUtils.equals(bondMode, "00"))
                    etNum.setText(String.valueOf(getInfo().publishInfo.bondRatio));
                //全额付款/部分付款
                if (TextUtils.equals(getInfo().publishInfo.paymentMode, "20")) {
                    // Payment mode "20" selects partial payment and "10" selects full payment.
                    // Checking full payment fires its listener while the list still holds only the
                    // initial row.
                    rbPart.setChecked(true);
                } else if (TextUtils.equals(getInfo().publishInfo.paymentMode, "10")) {
                    rbFull.setChecked(true);
                }
            }

            // Third-party settlement is flagged by "20" and online settlement by "10". Online
            // settlement also needs the saved bank codes.
            if (getInfo().publishInfoExtend != null) {
                //是否通过第三方结算
                String pay = getInfo().publishInfoExtend.paymentType20;
                if (!TextUtils.isEmpty(pay) && TextUtils.equals(pay, "20")) {
                    cbPay.setChecked(true);
                }
                //是否通过平安结算
                String payOnline = getInfo().publishInfoExtend.paymentType10;//通过平安结算
                // A saved online flag without any bank codes is undone, so the box cannot stay
                // checked with nothing in mBankArray.
                if (!TextUtils.isEmpty(payOnline) && TextUtils.equals(payOnline, "10")) {
                    cbPayOnline.setChecked(true);
                    if (llNum.getVisibility() != View.VISIBLE)
                        llNum.setVisibility(View.VISIBLE);
                    //承兑银行
                    List<String> banks = getInfo().publishInfoExtend.paymentBanks;
                    // Each saved bank code gets a logo and is also kept in mBankArray for
                    // addParams.
                    if (banks != null && banks.size() > 0) {
                        mBankArray = new JSONArray();
                        for (String string : banks) {
                            addIcons(string);
                            mBankArray.put(string);
                        }
                    } else {
                        // The online box is unchecked because there are no saved bank codes to go
                        // with it.
                        cbPayOnline.setChecked(false);
                    }
                } else if (getMode() == QuotedInfoActivity.MODE_PRE_SELL_DETAILS) {
                    // In details mode, a settlement without the online flag is shown struck
                    // through and disabled.
                    setPaintFlags();
                } else {
                    if (llNum.getVisibility() != View.GONE)
                        llNum.setVisibility(View.GONE);
                }
            }

            // Saved rows replace the initial row. Each row's type depends on the payment mode
            // restored just above. Under partial payment, termCode "1" gives an after-effect row
            // and any other code gives an after-delivery-application row.
            if (getInfo().payAssignList != null && getInfo().payAssignList.size() > 0) {
                payAssignList.clear();
                payAssignList.addAll(getInfo().payAssignList);
                for (PayAssignEntity payAssignEntity : payAssignList) {
                    if (rbFull.isChecked()) {
                        payAssignEntity.type = PayAssignEntity.PAYMENT_FULL;
                    } else {
                        if (TextUtils.equals(payAssignEntity.termCode, "1")) {
                            payAssignEntity.type = PayAssignEntity.PAYMENT_PARTLY_AFTER_EFFECTED;
                        } else {
                            payAssignEntity.type = PayAssignEntity.PAYMENT_PARTLY_AFTER_APPLY;
                        }
                    }
                }
                // The list object was changed in place, so a full refresh is needed for the
                // adapter to show the new rows.
                mAdapter.notifyDataSetChanged();
            }
        }

        if (getMode() != QuotedInfoActivity.MODE_PRE_SELL_DETAILS) {
            // The click listener runs after the box has already toggled, so isChecked is the new
            // state. Checking it before any bank codes are loaded is rejected and undone.
            cbPayOnline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mBankArray is null until saved banks or onSelect fill it, and
                    // resetWhenReSelect sets it back to null.
                    if (cbPayOnline.isChecked() && mBankArray == null) {
                        showToast("您还未开通平安支付，不能通过平台结算", true);
                        cbPayOnline.setChecked(false);
                    }
                }
            });
            //限制输入整数位12位，小数位2位
            etNum.setFilters(new InputFilter[]{new DecimalLengthInputFilter(12, 2)});
        }

        if (getMode() == QuotedInfoActivity.MODE_PRE_SELL_DETAILS) {

            // In details mode the page is read-only, so every input is locked.
            cbPay.setClickable(false);
            cbPayOnline.setClickable(false);
            tvBargain.setClickable(false);
            etNum.setEnabled(false);
            rbFull.setClickable(false);
            rbPart.setClickable(false);
            rv.setClickable(false);
            rv.setEnabled(false);
        }
    }

    /**
     * Called with the user's bank accounts. All payment settings go back to their defaults first,
     * and then the logos and codes are rebuilt from the new list. A null argument leaves only the
     * reset, with mBankArray still null.
     */
    public void onSelect(BankAccountListEntity bankAccountListEntity) {
        resetWhenReSelect();
        if (bankAccountListEntity != null) {
            List<BankAccountEntity> data = bankAccountListEntity.getData();
            initBankIcon(data);
        }
    }

    /**
     * Puts every setting back to its default and empties mBankArray, so only a following
     * initBankIcon can enable online settlement again.
     */
    private void resetWhenReSelect() {
        resetBankLogoLayout();
        //默认不收取
        bargainMode = "00";
        // Deposit mode goes back to "not charged" (index 0), which hides the amount field and
        // clears it.
        tvBargain.setText(bargainList.get(0));
        initBargainAndUnit(0);

        //通过第三方结算/在线支付（开通平安支付方式）
        cbPay.setChecked(true);
        cbPayOnline.setChecked(true);
        // The online box is checked again and made clickable, except in details mode. initBankIcon
        // may lock it again if no account is active.
        cbPayOnline.setClickable(getMode() != QuotedInfoActivity.MODE_PRE_SELL_DETAILS);

        //付款方式:部分付款/全额付款
        rbPart.setChecked(true);
        // Partial is checked first and full last, so full payment is what remains selected. If its
        // state changes, the full-payment listener cuts the rows down to one.
        rbFull.setChecked(true);

        mBankArray = null;
    }

    //只加载状态为1的银行图标
    private void initBankIcon(List<BankAccountEntity> data) {
        // Only accounts with statusCode "1" add a logo and a code. For example, three accounts
        // with statuses "1", "0", "1" give two logos and a two-element array.
        if (data != null && data.size() > 0) {
            mBankArray = new JSONArray();
            for (BankAccountEntity bean : data) {
                if (TextUtils.equals(bean.statusCode, "1")) {
                    addIcons(bean.bankCode);//加载图标
                    mBankArray.put(bean.bankCode);
                }
            }
            // A list whose accounts are all inactive leaves an empty but non-null array. Online
            // settlement is therefore unchecked and locked, not rejected later by the null check
            // in addParams.
            if (mBankArray.length() == 0) {
                cbPayOnline.setChecked(false);//禁止通过平安支付支付
                cbPayOnline.setClickable(false);
            }
        } else {
            // With no accounts at all, the whole bank section is hidden and mBankArray stays null
            // from the reset.
            if (llBank.getVisibility() != View.GONE)
                llBank.setVisibility(View.GONE);
        }
    }

    //禁用通过平安支付并显示删除线
    private void setPaintFlags() {
        //删除线样式
        cbPayOnline.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // setFlags replaces every paint flag, which is why defaultFlags is kept to undo it.
        cbPayOnline.setChecked(false);
        cbPayOnline.setClickable(false);
        if (llNum.getVisibility() != View.GONE)
            llNum.setVisibility(View.GONE);

    }

    //加载银行卡图标
    private void addIcons(String code) {
        // The logo URL is the configured base plus the bank code plus ".png". A placeholder
        // drawable is shown until the image loads or if it fails.
        String image = BLDZConfigUtil.getInst().getBankLogoPictureUrl() + code + ".png";
        ImageView imageView = new ImageView(mActivity());
        // Logo size is 90 by 30 dp with 5 dp of padding on the left and right, converted to pixels
        // for the current screen density.
        int w = DimenUtils.dip2px(mActivity(), 90);
        int h = DimenUtils.dip2px(mActivity(), 30);
        int p = DimenUtils.dip2px(mActivity(), 5);

        LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(w, h);
        imageView.setLayoutParams(layoutParams);
        imageView.setPadding(p, 0, p, 0);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Logos are appended after the existing children of the bank section; resetBankLogoLayout
        // removes everything except the first child.
        llBank.addView(imageView);
        ImageUtil.loadImage(mActivity(), image, R.drawable.bldz_bankcard_logo_moren, imageView);
    }

    @Override
    protected BaseContract.Presenter createPresenter() {
        return null;
    }

    @Override
    public void initCreate() {
        // Index 0 ("after the order takes effect") maps to termCode "1", and index 1 ("after a
        // delivery application") maps to "2". setChooseClick relies on index 1 being the delivery
        // term.
        chooseList = new ArrayList<>();
        chooseList.add("订单生效后");
        chooseList.add("提货申请后");

        bargainList = new ArrayList<>();
        bargainList.add("不收取");
        bargainList.add("按计价单位收取");
        bargainList.add("按金额比例收取");
        bargainList.add("按固定值收取");


        // With a fixed size, adapter changes do not re-measure the RecyclerView, so every add or
        // remove of rows below, and row 0 growing its add button, is followed by rv.requestLayout()
        // to let the list grow or shrink inside the outer scroll.
        rv.setHasFixedSize(true);
        rv.setNestedScrollingEnabled(false);
        rv.setLayoutManager(new NestedLinearLayoutManager(mActivity(), LinearLayoutManager.VERTICAL, false));
        // Starts with a single full-payment row that has no add button, which matches full payment
        // being the starting state.
        if (payAssignList == null)
            payAssignList = new ArrayList<>();
        PayAssignEntity payAssignEntity = new PayAssignEntity("订单生效后", "1");
        payAssignEntity.type = PayAssignEntity.PAYMENT_FULL;
        payAssignEntity.showBtn = false;
        payAssignList.add(payAssignEntity);
        mAdapter = new SubPaymentAdapter(payAssignList);
        rv.setAdapter(mAdapter);

        // Registered here, before initAlways restores the saved payment mode, so that restoring it
        // reshapes the rows.
        rbFull.setOnCheckedChangeListener(getFullPaymentListener());

        //按钮添加点击事件
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the add/remove icon and the term picker inside a row react to clicks; other
                // child views are ignored.
                switch (view.getId()) {
                    case R.id.iv_close_or_add://添加删除
                        setAddOrCloseClick(position);
                        break;
                    case R.id.tv_choose://选择类型
                        PayAssignEntity payAssign = mAdapter.getItem(position);
                        setChooseClick(payAssign, position);
                        break;
                }
            }
        });
    }

    //还原银行icon布局
    private void resetBankLogoLayout() {
        // Keeps the first child of the bank section and removes every logo added after it.
        if (llBank.getChildCount() > 1)
            llBank.removeViews(1, llBank.getChildCount() - 1);
        cbPayOnline.getPaint().setFlags(defaultFlags);
        llNum.setVisibility(View.VISIBLE);
        llBank.setVisibility(View.VISIBLE);
    }

    private void setAddOrCloseClick(int mPosition) {
        // Row 0's button always adds a partial after-effect row at the end, with its days cleared
        // and its percentage at zero.
        if (mPosition == 0) {
            PayAssignEntity payAssignEntity = new PayAssignEntity(chooseList.get(0), "1", "3", 0);
            payAssignEntity.type = PayAssignEntity.PAYMENT_PARTLY_AFTER_EFFECTED;
            payAssignEntity.showBtn = true;
            payAssignEntity.termDesc = "订单生效后";
            payAssignEntity.termCode = "1";
            payAssignEntity.payTerm = null;
            payAssignEntity.payProp = 0;

            mAdapter.addData(payAssignEntity);
            rv.requestLayout();
        } else {
            // A delivery-application row hides row 0's add button, so removing such a row shows
            // the button again.
            if (mAdapter.getItem(mPosition).type == PayAssignEntity.PAYMENT_PARTLY_AFTER_APPLY) {
                mAdapter.getItem(0).showBtn = true;
                mAdapter.notifyItemChanged(0);
            }
            // Removing any row other than row 0 changes the list length, so the RecyclerView is
            // asked to measure again.
            mAdapter.remove(mPosition);
            rv.requestLayout();
        }
        mAdapter.notifyDataSetChanged();//刷新
    }

    /**
     * Opens the term picker for a row. A full-payment row ignores the click, because its term is
     * fixed.
     */
    private void setChooseClick(PayAssignEntity payAssign, int mPosition) {
        //全额付款时不可选择
        if (payAssign.type != PayAssignEntity.PAYMENT_FULL) {
            ((QuotedInfoActivity) mActivity()).openBottomDialog(chooseList,
                    new SingleSelectionOptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int position) {
                            // Picking the delivery term turns this row into the final row. Its
                            // days and percentage are cleared, row 0 loses its add button, and
                            // every row after it is dropped.
                            if (position == 1) {
                                if (payAssign.type == PayAssignEntity.PAYMENT_PARTLY_AFTER_APPLY) {
                                    return;
                                }
                                payAssign.type = PayAssignEntity.PAYMENT_PARTLY_AFTER_APPLY;
                                payAssign.termDesc = chooseList.get(position);
                                payAssign.payTerm = null;
                                payAssign.payProp = 0;
                                mAdapter.getItem(0).showBtn = false;
                                //移除其后的条目
                                if (mPosition < mAdapter.getData().size() - 1) {
                                    // Removes from the end down to the row after mPosition. For
                                    // example, with 4 rows and mPosition 1, indexes 3 and then 2
                                    // are removed, leaving 2 rows. Removing from the back keeps
                                    // the remaining indexes valid.
                                    for (int i = mAdapter.getData().size() - 1; i > mPosition; i--) {
                                        mAdapter.getData().remove(i);
                                    }
                                    rv.requestLayout();
                                }
                            } else {
                                // Picking the after-effect term again does nothing. Otherwise the
                                // row goes back to after-effect with its values cleared, and row 0
                                // shows its add button again.
                                if (payAssign.type == PayAssignEntity.PAYMENT_PARTLY_AFTER_EFFECTED) {
                                    return;
                                }
                                payAssign.type = PayAssignEntity.PAYMENT_PARTLY_AFTER_EFFECTED;
                                payAssign.termDesc = chooseList.get(position);
                                payAssign.payTerm = null;
                                payAssign.payProp = 0;//百分比也要置为空
                                mAdapter.getItem(0).showBtn = true;
                            }
                            // termCode is derived from the chosen text, so changing the entries of
                            // chooseList also changes the codes.
                            if (TextUtils.equals(payAssign.termDesc, "订单生效后")) {
                                payAssign.termCode = "1";
                            } else if (TextUtils.equals(payAssign.termDesc, "提货申请后")) {
                                payAssign.termCode = "2";
                            }
                            mAdapter.notifyDataSetChanged();//刷新
                        }
                    });
        }
    }

    @OnClick({R.id.tv_bargain})
    public void onViewClick() {
        ((QuotedInfoActivity) mActivity()).openBottomDialog(bargainList,
                new SingleSelectionOptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int position) {
                        // The chosen position becomes the mode code by prefixing "0". For example,
                        // position 3 gives "03".
                        String bargain = bargainList.get(position);
                        tvBargain.setText(bargain);
                        bargainMode = "0" + position;
                        initBargainAndUnit(position);
                        ((QuotedInfoActivity) mActivity()).showOrHideNotice(false);
                    }
                });
    }

    //初始化单位数值
    private void initBargainAndUnit(int position) {
        // Shared by the picker, the restore in initAlways and the reset. It also clears the
        // amount, so anyone restoring a saved amount must set it after this call.
        bargainMode = "0" + position;
        switch (position) {
            case 0:
                unitText = null;
                // INVISIBLE rather than GONE, so the row keeps its layout space when no deposit is
                // charged.
                etNum.setVisibility(View.INVISIBLE);
                break;
            case 1:
                unitText = "元/吨";
                etNum.setVisibility(View.VISIBLE);
                break;
            case 2:
                unitText = "%";
                etNum.setVisibility(View.VISIBLE);
                break;
            case 3:
                unitText = "元";
                etNum.setVisibility(View.VISIBLE);
                break;
        }
        // Any position outside 0 to 3 still sets the mode code and clears the amount, but the unit
        // and field visibility stay as they were.
        tvUnit.setText(unitText);
        etNum.setText(null);
    }

    //添加保存参数
    public boolean addParams() {
        //部分支付or全额支付
        ((QuotedInfoActivity) mActivity()).addSaveRequestParams("paymentMode", rbFull.isChecked() ? "10" : "20");
        //三方结算20 、  平安结算10

        int totalPercent;//计算百分比和
        // The payment mode above is sent to the host before any check, so it is set even when this
        // method returns false.
        boolean isRight;//逻辑判断后正确与否
        JSONArray payArray = new JSONArray();
        // At least one settlement type is required; with neither checked, nothing else is sent.
        if(!cbPay.isChecked()&& !cbPayOnline.isChecked()){
            showToast("不通过平台结算与通过平台结算至少选择一项", true);
            isRight = false;
            return isRight;
        }
        if (cbPay.isChecked()) payArray.put("20");
        if (cbPayOnline.isChecked()) payArray.put("10");
        ((QuotedInfoActivity) mActivity()).addSaveRequestParams("paymentTypeArr", payArray);
        totalPercent = 0;
        isRight = true;

        JSONObject object;
        JSONArray array = new JSONArray();
        // Each row needs its days to be a positive whole number. A partial after-effect row also
        // needs a nonzero percentage. The first bad row stops the loop, so payAssigns is never
        // sent.
        for (PayAssignEntity payAssign : mAdapter.getData()) {
            object = new JSONObject();
            try {
                //付款天数必须大于0
                if (TextUtils.isEmpty(payAssign.payTerm) || Integer.parseInt(payAssign.payTerm) <= 0) {
                    isRight = false;
                    showToast("付款天数输入错误", true);
                    break;
                }
                object.put("payTerm", payAssign.payTerm);
                //付款比例
                if (rbPart.isChecked() && payAssign.type == PayAssignEntity.PAYMENT_PARTLY_AFTER_EFFECTED) {
                    if (payAssign.payProp == 0) {
                        isRight = false;
                        showToast("付款百分比不能为零", true);
                        break;
                    }
                }
                object.put("payProp", payAssign.payProp);
                // The term code is built again from the text: any description other than the
                // after-effect term becomes "2".
                object.put("termCode", TextUtils.equals(payAssign.termDesc, "订单生效后") ? "1" : "2");
                object.put("termDesc", payAssign.termDesc);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            array.put(object);
            //计算总百分比
            if (TextUtils.equals(payAssign.termDesc, "订单生效后"))
                totalPercent += payAssign.payProp;
        }
        // payAssigns is sent before the percentage sum is checked, so a later sum failure still
        // leaves it on the host.
        if (isRight) {
            ((QuotedInfoActivity) mActivity()).addSaveRequestParams("payAssigns", array);
            if (rbPart.isChecked()) {
                // If the last row is a delivery-application row, the after-effect total may be
                // anything from 0 to 100, so 30 passes. Otherwise the total must be exactly 100.
                // Full payment skips this check.
                if (TextUtils.equals(mAdapter.getData().get(mAdapter.getData().size() - 1).termDesc, "提货申请后")) {
                    if (totalPercent < 0 || totalPercent > 100) {
                        showToast("订单生效后的百分比之和不能小于0或超过100", true);
                        return false;
                    }
                } else {
                    if (totalPercent != 100) {
                        showToast("订单生效后的百分比之和必须是100", true);
                        return false;
                    }
                }
            }
            // A null bank array is refused only while online settlement is checked; otherwise an
            // empty string is sent as the bank value.
            if (mBankArray == null) {
                if (cbPayOnline.isChecked()) {
                    showToast("银行代码为空,请取消勾选\"通过平台结算\"", true);
                    return false;
                } else {
                    ((QuotedInfoActivity) mActivity()).addSaveRequestParams("paymentBank", "");
                }
            } else {
                ((QuotedInfoActivity) mActivity()).addSaveRequestParams("paymentBank", mBankArray);
            }

            // The deposit mode and amount are sent only with online settlement, matching the
            // amount row being visible only while that box is checked.
            if (cbPayOnline.isChecked()) {
                //履约定金收取模式
                if (TextUtils.isEmpty(bargainMode)) {
                    showToast("履约定金错误", true);
                    return false;
                } else {
                    ((QuotedInfoActivity) mActivity()).addSaveRequestParams("buyerBondId", bargainMode);
                    //根据收取模式添加定金数值
                    if (!(TextUtils.isEmpty(bargainMode) || TextUtils.equals(bargainMode, "00"))) {
                        // An empty amount is sent as "0". A trailing dot is stripped, so "12."
                        // becomes "12"; replace removes every dot in the text, not just the last
                        // one.
                        String equalsRatio = etNum.getText().toString();
                        if (TextUtils.isEmpty(equalsRatio))
                            equalsRatio = "0";
                        else if (equalsRatio.endsWith(".")) {
                            equalsRatio = equalsRatio.replace(".", "");
                        }


                        ((QuotedInfoActivity) mActivity()).addSaveRequestParams("bondRatio", equalsRatio);
                    }
                }
            }
        }
        return isRight;
    }


    /**
     * Both getMode and getInfo cast the host, so this fragment works only while attached to a
     * QuotedInfoActivity.
     */
    private int getMode() {
        return ((QuotedInfoActivity) mActivity()).getPreSellMode();
    }

    /**
     * Returns the host's saved entry, which may be null; initAlways returns early in that case.
     */
    public PublishInfoEntity getInfo() {
        return ((QuotedInfoActivity) mActivity()).getPreSellInfo();
    }
}
