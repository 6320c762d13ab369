/*
 * Shows a dialog that cannot be cancelled by the user and previews up to two coupons from a list,
 * then sends the user onward. The constructor inflates the layout and wires the click handlers.
 * Callers then call setType before setCouponList, because updateView reads type to choose the
 * heading wording, and the click handlers read type when tapped. Entries 0 and 1 fill the two
 * coupon rows through the small formatting helpers, and a third or later entry only reveals the
 * more link. Tapping use, or a coupon row when type is 0, opens InfoBusinessNoActivity on tab
 * position 2, and the more link opens a routed coupon screen.
 */
package com.lanvolor.bulk.workbench.coupon.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvolor.R;
import com.lanvolor.bulk.lore.ui.activity.InfoBusinessNoActivity;
import com.lanvolor.bulk.workbench.coupon.entity.WorkbeachCouponEntity;

import java.util.List;

public class ObtainCouponDialog extends Dialog {

    private TextView tv_num, tv_tip_one, tv_tip_two, tv_money_one, tv_money_two, tv_use, tv_more, tv_type_one, tv_type_two;
    private TextView tv_money_char_one, tv_money_char_two, tv_title;
    private TextView tv_expired_one, tv_expired_two;
    private LinearLayout ll_coupon_one, ll_coupon_two;
    private Context context;
    private ImageView ivClose;
    /**
     * Selects between two modes: 0 puts the count in tv_num and makes coupon rows open
     * InfoBusinessNoActivity; any other value puts the count in the title and rows only dismiss.
     */
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    /**
     * couponList must not be null; an empty list returns without touching the views, so they keep
     * whatever the layout or an earlier call left.
     */
    public void setCouponList(List<WorkbeachCouponEntity.DataBean.NewCouponListBean> couponList) {
        if (couponList.size() > 0) {
            updateView(couponList);
        }
    }

    private void updateView(List<WorkbeachCouponEntity.DataBean.NewCouponListBean> couponList) {

        ll_coupon_one.setVisibility(View.VISIBLE);
        // With type 0 and three coupons, the title is the fixed greeting and tv_num holds the
        // count 3; with another type, the count 3 moves into the title and tv_num gets the fixed
        // expiring text.
        tv_title.setText(type == 0 ? "恭喜你" : "您有" + Integer.toString(couponList.size()) + "张优惠券");
        tv_num.setText(type == 0 ? "获得" + Integer.toString(couponList.size()) + "张优惠券" : "即将过期");
        // Only indexes 0 and 1 are read; with five coupons, the rows show entries 0 and 1 and
        // tv_more becomes visible.
        if (couponList.size() >= 2) {
            ll_coupon_two.setVisibility(View.VISIBLE);


            WorkbeachCouponEntity.DataBean.NewCouponListBean entityOne = couponList.get(0);
            tv_money_char_one.setText(setMoneyChar(entityOne.getMode(),entityOne.getPreferentialValue()));
            tv_money_one.setText(setMoney(entityOne.getMode(),entityOne.getPreferentialValue()));
            tv_type_one.setText(setCouponName(entityOne.getType()));

            // A getHasThreshold of "0" shows the no_threshold string; any other value, null
            // included, shows the text built from getThreshold.
            tv_tip_one.setText("0".equals(entityOne.getHasThreshold()) ? context.getString(R.string.no_threshold) : "满" + entityOne.getThreshold() + "元可用");
            tv_more.setVisibility(couponList.size() > 2 ? View.VISIBLE : View.INVISIBLE);
            tv_expired_one.setText(setWillExpired(entityOne.getExpiryDate()));

            WorkbeachCouponEntity.DataBean.NewCouponListBean entity = couponList.get(1);
            tv_money_char_two.setText(setMoneyChar(entity.getMode(),entity.getPreferentialValue()));
            tv_money_two.setText(setMoney(entity.getMode(),entity.getPreferentialValue()));
            tv_type_two.setText(setCouponName(entity.getType()));
            tv_tip_two.setText("0".equals(entity.getHasThreshold()) ? context.getString(R.string.no_threshold) : "满" + entity.getThreshold() + "元可用");
            tv_expired_two.setText(setWillExpired(entity.getExpiryDate()));

            tv_more.setVisibility(couponList.size() > 2 ? View.VISIBLE : View.INVISIBLE);


        } else {
            // With exactly one coupon the second row is INVISIBLE rather than GONE, so it still
            // takes up its space in the layout.
            ll_coupon_two.setVisibility(View.INVISIBLE);
            WorkbeachCouponEntity.DataBean.NewCouponListBean entity = couponList.get(0);
            tv_money_char_one.setText(setMoneyChar(entity.getMode(),entity.getPreferentialValue()));
            tv_money_one.setText(setMoney(entity.getMode(),entity.getPreferentialValue()));
            tv_type_one.setText(setCouponName(entity.getType()));
            tv_tip_one.setText("0".equals(entity.getHasThreshold()) ? context.getString(R.string.no_threshold) : "满" + entity.getThreshold() + "元可用");
            tv_expired_one.setText(setWillExpired(entity.getExpiryDate()));
            tv_more.setVisibility(View.INVISIBLE);

        }


    }


    /**
     * Only an expiryDate of exactly "1" gives the expiring label; null or any other value gives an
     * empty string.
     */
    private String setWillExpired(String expiryDate) {
        return expiryDate != null&&"1".equals(expiryDate) ? "即将过期" : "";
    }

    /**
     * setMoney and setMoneyChar split one value across two views: for mode "discount" the big text
     * is the fold string and the side text is preferentialValue; otherwise the big text is
     * preferentialValue and the side text is money_char, so a cash value of 20 shows money_char
     * beside 20.
     */
    private String setMoney(String mode, String preferentialValue) {
        return "discount".equals(mode) ? context.getResources().getString(R.string.fold) : preferentialValue;
    }

    private String setMoneyChar(String mode, String preferentialValue) {

        return !"discount".equals(mode) ? context.getResources().getString(R.string.money_char) : preferentialValue;
    }

    /**
     * Sizes 2 and above map to VISIBLE, and 0 or 1 map to INVISIBLE.
     */
    private int setTwoCouponVisible(int size) {

        return size >= 2 ? View.VISIBLE : View.INVISIBLE;
    }

    /**
     * initView runs here, so every view field is set before setType or setCouponList can be
     * called.
     */
    public ObtainCouponDialog(@NonNull Context context) {
        super(context, R.style.customDialog);
        this.context = context;
        initView();
    }


    /**
     * A couponType of "1" maps to column_coupon; every other value, null included, maps to
     * play_reward_coupon.
     */
    private String setCouponName(String couponType) {
        return "1".equals(couponType) ? context.getResources().getString(R.string.column_coupon) : context.getResources().getString(R.string.play_reward_coupon);
    }

    private void initView() {
        setContentView(R.layout.dialog_obtain_coupon);

        // Back-press and outside-touch cancellation are both off, so the close icon and the other
        // handlers below are the dialog's own way to close.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        ll_coupon_one = (LinearLayout) findViewById(R.id.ll_coupon_one);
        ll_coupon_two = (LinearLayout) findViewById(R.id.ll_coupon_two);
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_money_one = (TextView) findViewById(R.id.tv_money_one);
        tv_tip_one = (TextView) findViewById(R.id.tv_tip_one);
        tv_tip_two = (TextView) findViewById(R.id.tv_tip_two);
        tv_type_one = (TextView) findViewById(R.id.tv_type_one);

        tv_type_two = (TextView) findViewById(R.id.tv_type_two);

        tv_money_two = (TextView) findViewById(R.id.tv_money_two);
        tv_more = (TextView) findViewById(R.id.tv_more);
        tv_use = (TextView) findViewById(R.id.tv_use);
        tv_money_char_two = (TextView) findViewById(R.id.tv_money_char_two);
        tv_money_char_one = (TextView) findViewById(R.id.tv_money_char_one);

        ivClose = (ImageView) findViewById(R.id.iv_close);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_expired_two = (TextView) findViewById(R.id.tv_expired_two);
        tv_expired_one = (TextView) findViewById(R.id.tv_expired_one);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });

        tv_use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the activity from the constructor's context, passing 2 as the int extra
                // "tabPosition".
                Intent intent = new Intent(context, InfoBusinessNoActivity.class);

                intent.putExtra("tabPosition", 2);
                context.startActivity(intent);
                dismiss();
            }
        });
        ll_coupon_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                // type is read at tap time, not when the rows were filled, so calling setType
                // after setCouponList changes where a tap goes.
                if (type == 0) {
                    Intent intent = new Intent(context, InfoBusinessNoActivity.class);

                    intent.putExtra("tabPosition", 2);
                    context.startActivity(intent);
                    dismiss();
                }
            }
        });
        ll_coupon_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (type == 0) {
                    Intent intent = new Intent(context, InfoBusinessNoActivity.class);

                    intent.putExtra("tabPosition", 2);
                    context.startActivity(intent);
                    dismiss();
                }
            }
        });
        // greenChannel makes ARouter skip its interceptors for this route, and navigation() with
        // no argument lets ARouter supply the context.
        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                // opens the coupon list, on the tab matching the dialog type
                ARouter.getInstance().build("/work/couponsactivity").greenChannel().withInt("index", type == 0 ? 0 : 2).navigation();

            }
        });


    }
}
