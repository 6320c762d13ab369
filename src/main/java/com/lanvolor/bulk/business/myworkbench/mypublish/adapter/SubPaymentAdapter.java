/*
 * Shows and edits the payment-term rows of a listing: each PayAssignEntity has a day count, and
 * for the partly-after-effected type also a percentage, with suffix text picked by type. The host
 * context must be a QuotedInfoActivity, whose pre-sell mode makes rows read-only in details mode.
 * In other modes, TextWatchers write edits straight back into the entity at the holder's current
 * position, so the data list holds the latest input.
 */
package com.lanvolor.bulk.business.myworkbench.mypublish.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.lanvolor.R;
import com.lanvolor.bulk.business.entity.PayAssignEntity;
import com.lanvolor.bulk.business.myworkbench.mypublish.QuotedInfoActivity;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvato.base.QuickRecyAdapter;

import java.util.List;

/**
 * 添加Item 之-回款占比
 */

public class SubPaymentAdapter extends QuickRecyAdapter<PayAssignEntity> {

    public SubPaymentAdapter(@Nullable List<PayAssignEntity> data) {
        super(data);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.item_sub_frag_payment;
    }

    @Override
    protected void convert(BaseViewHolder helper, PayAssignEntity item) {
        final AppCompatEditText etNum = helper.getView(R.id.et_num);
        final AppCompatEditText etPercent = helper.getView(R.id.et_percent);
        // indexOf uses equals and returns the first match, so duplicate entities share one index;
        // this index only picks the action icon.
        final int mPosition = getData().indexOf(item);

        // The percent field and its suffix appear only for the partly-after-effected type; other
        // types get a null suffix on that hidden view.
        helper.setVisible(R.id.et_percent, item.type == PayAssignEntity.PAYMENT_PARTLY_AFTER_EFFECTED)
                .setVisible(R.id.tv_brief, item.type == PayAssignEntity.PAYMENT_PARTLY_AFTER_EFFECTED)
                .setText(R.id.tv_describe, getDayString(item.type))
                .setText(R.id.tv_brief, getPercentString(item.type))
                .setText(R.id.tv_choose, item.termDesc);
        // Clicks on the term chooser and the add/remove image are passed to the adapter's
        // child-click listener only outside details mode.
        if (((QuotedInfoActivity) mContext).getPreSellMode() != QuotedInfoActivity.MODE_PRE_SELL_DETAILS) {
            helper.addOnClickListener(R.id.tv_choose)
                    .addOnClickListener(R.id.iv_close_or_add);
        }

        // Null or empty payTerm displays as 0 without changing the entity.
        etNum.setText(TextUtils.isEmpty(item.payTerm)?"0":item.payTerm );
        etPercent.setText(String.valueOf(item.payProp));

        final AppCompatImageView iv = helper.getView(R.id.iv_close_or_add);
        showImageLogic(item, iv, mPosition);

        if (((QuotedInfoActivity) mContext).getPreSellMode() == QuotedInfoActivity.MODE_PRE_SELL_DETAILS) {//不显示按钮
            etNum.setEnabled(false);
            etPercent.setEnabled(false);
            AppCompatTextView tvChoose = helper.getView(R.id.tv_choose);
            tvChoose.setClickable(false);
            iv.setVisibility(View.INVISIBLE);
        } else {
            setWatchers(etNum, etPercent, helper);
        }
    }

    /**
     * Each EditText keeps its active watcher as a tag under its own view id; removing it before
     * adding a new one stops recycled views from stacking watchers that would write into several
     * rows.
     */
    private void setWatchers(final AppCompatEditText etNum, final AppCompatEditText etPercent, final BaseViewHolder helper) {
        Object oldNum = etNum.getTag(R.id.et_num);
        if (oldNum instanceof TextWatcher) {
            etNum.removeTextChangedListener((TextWatcher) oldNum);
        }
        Object oldPercent = etPercent.getTag(R.id.et_percent);
        if (oldPercent instanceof TextWatcher) {
            etPercent.removeTextChangedListener((TextWatcher) oldPercent);
        }
        TextWatcher numWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Position is read at edit time, so a moved row still updates the right entity; a
                // negative value means the holder has no position and the edit is dropped.
                int pos = helper.getLayoutPosition();
                if (pos < 0) {
                    return;
                }
                // Stores the raw text, so clearing the field leaves an empty string, not 0.
                getData().get(pos).payTerm = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        etNum.addTextChangedListener(numWatcher);
        etNum.setTag(R.id.et_num, numWatcher);
        TextWatcher percentWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int pos = helper.getLayoutPosition();
                if (pos < 0) {
                    return;
                }
                // Empty text counts as 0; text that fails to parse keeps the last stored value,
                // e.g. "5" then "5a" keeps 5.
                if (TextUtils.isEmpty(s.toString())) {
                    getData().get(pos).payProp = 0;
                } else {
                    try {
                        getData().get(pos).payProp = Integer.parseInt(s.toString());
                    } catch (NumberFormatException ignored) {
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        etPercent.addTextChangedListener(percentWatcher);
        etPercent.setTag(R.id.et_percent, percentWatcher);
    }

    /**
     * With showBtn set, index 0 gets the add icon and every later row the clean icon; details mode
     * hides the image.
     */
    private void showImageLogic(PayAssignEntity item, AppCompatImageView iv, int mPosition) {
        if (((QuotedInfoActivity) mContext).getPreSellMode() == QuotedInfoActivity.MODE_PRE_SELL_DETAILS) {//不显示按钮
            iv.setVisibility(View.INVISIBLE);
            return;
        }

        if (!item.showBtn) {
            iv.setVisibility(View.INVISIBLE);
        } else {
            iv.setVisibility(View.VISIBLE);

            if (mPosition == 0) {
                iv.setImageResource(R.drawable.bldz_add);
            } else {
                iv.setImageResource(R.drawable.bldz_login_clean);
            }
        }
    }

    /**
     * Suffix after the day count for the three known types; any other type yields null and empty
     * text.
     */
    private String getDayString(int type) {
        String s = null;
        switch (type) {
            case PayAssignEntity.PAYMENT_FULL:
                s = " 天内支付货款";
                break;
            case PayAssignEntity.PAYMENT_PARTLY_AFTER_APPLY:
                s = " 天内按提货量付款";
                break;
            case PayAssignEntity.PAYMENT_PARTLY_AFTER_EFFECTED:
                s = " 天内支付";
                break;
        }
        return s;
    }

    /**
     * Only the partly-after-effected type has a percent suffix; all others return null.
     */
    private String getPercentString(int type) {
        String s = null;
        switch (type) {
            case PayAssignEntity.PAYMENT_PARTLY_AFTER_EFFECTED:
                s = " %货款";
                break;
        }
        return s;
    }
}
