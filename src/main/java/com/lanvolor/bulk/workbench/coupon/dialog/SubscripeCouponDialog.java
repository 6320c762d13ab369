/*
 * Shows a detail dialog for one coupon that the user cannot cancel, and fills labeled text lines
 * from a CouponsEntity.DataBean. The constructor inflates the layout and wires the handlers, so
 * setDataBean must come afterwards. setDataBean writes every text view through helpers that format
 * the amount, the dates and the usage scope. tabType decides whether the use button appears, and
 * that button opens InfoBusinessNoActivity on tab position 2 and then dismisses.
 */
package com.lanvolor.bulk.workbench.coupon.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvolor.R;
import com.lanvolor.bulk.lore.ui.activity.InfoBusinessNoActivity;
import com.lanvolor.bulk.workbench.coupon.entity.CouponsEntity;
import com.velnevik.util.DateUtil;

import java.util.List;

public class SubscripeCouponDialog extends Dialog {

    private Context context;
    private TextView tv_money, tv_money_char, tv_name, tv_time_start, tv_time_end, tv_tip, tv_range, tv_instruction, tv_use;
    private ImageView ivClose;

    /**
     * dataBean must not be null; each call overwrites every text view, so one dialog can be
     * refilled for another coupon.
     */
    public void setDataBean(CouponsEntity.DataBean dataBean, int tabType) {
        updateData(dataBean, tabType);
    }

    private void updateData(CouponsEntity.DataBean dataBean, int tabType) {
        tv_money.setText(setMoney(dataBean.getMode(), dataBean.getPreferentialValue()));
        tv_money_char.setText(setMoneyChar(dataBean.getMode(), dataBean.getPreferentialValue()));
        tv_name.setText(dataBean.getName());
        tv_time_start.setText(setTime(dataBean.getStartUseDate()));
        tv_time_end.setText(setTime(dataBean.getExpiryDate()));
        tv_instruction.setText(!TextUtils.isEmpty(dataBean.getExplain()) ? "使用说明：" + dataBean.getExplain() : "使用说明：");
        tv_tip.setText("0".equals(dataBean.getHasThreshold()) ? "使用门槛：无门槛" : "使用门槛：满" + dataBean.getThreshold() + "元可用");
        tv_range.setText(setUseRange(dataBean));
        // Only tabType 1 shows tv_use; GONE also removes its space from the layout.
        tv_use.setVisibility(tabType == 1 ? View.VISIBLE : View.GONE);

    }

    /**
     * A useScopeType of "1" gives the fixed all-scope text; any other value, null included, joins
     * the names from getUseScopeList.
     */
    private String setUseRange(CouponsEntity.DataBean dataBean) {
        return "1".equals(dataBean.getUseScopeType()) ? "使用范围：全部专栏" : setSection(dataBean.getUseScopeList());

    }

    /**
     * Names are appended with no separator, so names A and B give the prefix followed by AB; a
     * null or empty list, or only null or empty names, leaves just the prefix.
     */
    private String setSection(List<CouponsEntity.DataBean.UseScopeListBean> useScopeList) {

        String result = "使用范围：";
        if (useScopeList != null && useScopeList.size() > 0) {
            for (int i = 0; i < useScopeList.size(); i++) {
                CouponsEntity.DataBean.UseScopeListBean useScopeListBean = useScopeList.get(i);
                String name = useScopeListBean.getBizName();

                if (name != null && !TextUtils.isEmpty(name)) {
                    result += name;
                }
            }

        }

        return result;
    }

    /**
     * A non-empty dateTime must be a numeric string, because Long.parseLong throws
     * NumberFormatException otherwise; null or empty gives an empty string.
     */
    private String setTime(String dateTime) {
        return !TextUtils.isEmpty(dateTime) ? DateUtil.getCouponData(Long.parseLong(dateTime)) : "";
    }

    /**
     * Same split as the pair in ObtainCouponDialog: "discount" puts the fold string in the big
     * view and the value in the side view, and other modes put the value beside money_char.
     */
    private String setMoney(String mode, String preferentialValue) {
        return "discount".equals(mode) ? context.getResources().getString(R.string.fold) : preferentialValue;
    }

    private String setMoneyChar(String mode, String preferentialValue) {

        return !"discount".equals(mode) ? context.getResources().getString(R.string.money_char) : preferentialValue;
    }

    public SubscripeCouponDialog(@NonNull Context context) {
        super(context, R.style.customDialog);
        this.context = context;
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_sub_coupon);
        // Both cancel routes are off, so the close icon and the use button are the dialog's own
        // ways to close.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_money_char = (TextView) findViewById(R.id.tv_money_char);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_time_start = (TextView) findViewById(R.id.tv_time_start);
        tv_time_end = (TextView) findViewById(R.id.tv_time_end);
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        tv_range = (TextView) findViewById(R.id.tv_range);
        tv_instruction = (TextView) findViewById(R.id.tv_instruction);
        tv_use = (TextView) findViewById(R.id.tv_use);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });

        tv_use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the activity from the constructor's context with "tabPosition" 2, then
                // closes the dialog.
                Intent intent = new Intent(context, InfoBusinessNoActivity.class);

                intent.putExtra("tabPosition", 2);
                context.startActivity(intent);
                dismiss();
            }
        });
    }
}
