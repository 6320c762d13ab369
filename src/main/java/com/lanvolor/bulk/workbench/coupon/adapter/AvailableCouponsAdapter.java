/*
 * Binds coupon records to list rows. convert reads each item's string fields and turns them into
 * the coupon name, the face value with its unit, the threshold text, the start and end dates and
 * an expiry label. The adapter-wide type picks the row background, the text colours and the name
 * badge for every row. Resources come from the public mContext field, so setmContext must be
 * called before any row is bound. The rl_subsription view is registered as a clickable child
 * through BaseViewHolder.addOnClickListener.
 */
package com.lanvolor.bulk.workbench.coupon.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.lanvolor.R;
import com.lanvolor.bulk.workbench.coupon.entity.CouponsEntity;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvato.base.QuickRecyAdapter;
import com.velnevik.util.BLDZFormattingUtil;
import com.velnevik.util.DateUtil;

import java.util.List;

/**
 * 可用优惠券Adapter
 *
 */

public class AvailableCouponsAdapter extends QuickRecyAdapter<CouponsEntity.DataBean> {
    /**
     * Row style shared by all rows. 1 gives the available look: orange amount, darker tip and the
     * available background. 2 and 3 pick the used and expired backgrounds. Any other value keeps
     * the available background but gets grey text.
     */
    private int type;
    public void setType(int type) {
        this.type = type;
    }
    /**
     * The list may be null and is passed unchanged to QuickRecyAdapter.
     */
    public AvailableCouponsAdapter(@Nullable List<CouponsEntity.DataBean> data) {
        super(data);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.list_available_item;
    }

    @Override
    public CouponsEntity.DataBean getItem(int progressValue) {
        return mData.get(progressValue);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponsEntity.DataBean item) {
        String couponTypevalue = item.getType();    //1 专栏订阅 其他播放奖励
        String typevalue = item.getMode();     //抵扣 discount 折扣
        String couponvalue = item.getPreferentialValue();   //优惠券面额

        String thresholdvalue = item.getHasThreshold();  //0 无门槛 其他 有门槛

        String thresholdstringvalue = item.getThreshold();  // 门槛金额

        String timevalue = item.getExpiryDate();

        String starttimevalue = item.getStartUseDate();

        // A hasThreshold of "0" shows the no_threshold string. Any other value, null included,
        // shows 满<threshold>元可用, so threshold "50" gives 满50元可用 and a null or empty threshold
        // gives 满0元可用. A null or empty name becomes an empty tip. Colours and badges depend only
        // on the adapter type, not on the item.
        helper.setText(R.id.tv_coupon_name, setCouponName(couponTypevalue))
                .setText(R.id.tv_coupon_tip, (item.getName() == null || TextUtils.isEmpty(item.getName())) ? "" : item.getName())
                .setText(R.id.tv_money_char, setMoneyChar(typevalue, couponvalue))
                .setText(R.id.tv_money, setMoney(typevalue, couponvalue))
                .setText(R.id.tv_tip, "0".equals(thresholdvalue) ? mContext.getString(R.string.no_threshold) : ("满" + ((thresholdstringvalue == null || TextUtils.isEmpty(thresholdstringvalue)) ? "0" : thresholdstringvalue) + "元可用"))
                .setText(R.id.tv_time_end, setTime(timevalue))
                .setText(R.id.tv_time_start, setTime(starttimevalue))
                .setText(R.id.tv_will_expired, setWillExpired(item.getWillExpiry()))
                .setBackgroundRes(R.id.ll_container, setContainerBackground(type))
                .setTextColor(R.id.tv_money_char, type == 1 ? ContextCompat.getColor(mContext, R.color.base_ff6c00) : ContextCompat.getColor(mContext, R.color.grey650))
                .setTextColor(R.id.tv_money, type == 1 ? ContextCompat.getColor(mContext, R.color.base_ff6c00) : ContextCompat.getColor(mContext, R.color.grey650))
                .setTextColor(R.id.tv_coupon_tip, type == 1 ? ContextCompat.getColor(mContext, R.color.grey1) : ContextCompat.getColor(mContext, R.color.grey650))
                .setTextColor(R.id.tv_time_end, type == 1 ? ContextCompat.getColor(mContext, R.color.grey650) : ContextCompat.getColor(mContext, R.color.grey650))
                .setTextColor(R.id.tv_time_start, type == 1 ? ContextCompat.getColor(mContext, R.color.grey650) : ContextCompat.getColor(mContext, R.color.grey650))
                .setTextColor(R.id.tv_tip, type == 1 ? ContextCompat.getColor(mContext, R.color.grey650) : ContextCompat.getColor(mContext, R.color.grey650))
                .setBackgroundRes(R.id.tv_coupon_name, type == 1 ? R.drawable.shape_connor_coupons : R.drawable.shape_used_coupons)
        .addOnClickListener(R.id.rl_subsription);

    }

    /**
     * Only the exact string "1" shows 即将过期. Null or any other value sets empty text, which also
     * clears the label on a recycled row.
     */
    private String setWillExpired(String willExpiry) {
        return willExpiry != null && "1".equals(willExpiry) ? "即将过期" : "";
    }

    private String setTime(String expiryDate) {
        // A null or empty date gives an empty string. Otherwise the text is parsed as a long for
        // DateUtil.getCouponData, so non-numeric text throws NumberFormatException while the row
        // binds.
        return !TextUtils.isEmpty(expiryDate) ? DateUtil.getCouponData(Long.parseLong(expiryDate)) : "";
    }

    /**
     * 1 and any unknown value share available_coupons_bg, 2 maps to the used image and 3 to the
     * expired image.
     */
    private int setContainerBackground(int index) {
        int res;
        switch (index) {
            case 1:
                res = R.mipmap.available_coupons_bg;
                break;
            case 2:
                res = R.mipmap.icon_used_coupon;
                break;
            case 3:
                res = R.mipmap.icon_expried_coupons;
                break;
            default:
                res = R.mipmap.available_coupons_bg;
                break;
        }
        return res;
    }

    private String setMoney(String type, String coupon) {
        // Only mode "discount" appends the fold string after the formatted value. Every other
        // mode, null included, shows the formatted value alone and takes its currency sign from
        // setMoneyChar.
        return "discount".equals(type) ? (BLDZFormattingUtil.formatterNumber(coupon) + mContext.getString(R.string.fold)) : BLDZFormattingUtil.formatterNumber(coupon);
    }

    /**
     * 获取面额单位
     *
     * @param type
     * @return
     */
    private String setMoneyChar(String type, String coupon) {
        // Mirrors setMoney: a discount shows no leading sign, and any other mode shows money_char.
        // The coupon argument is not read.
        return "discount".equals(type) ? "" : mContext.getString(R.string.money_char);
    }

    /**
     * 获取可用名称
     *
     * @param type
     * @return
     */
    private String setCouponTip(String type) {
        // Type "1" selects the column subscription text, and any other value, null included, the
        // play-reward text.
        return "1".equals(type) ? mContext.getString(R.string.column_subscripe_coupon) : mContext.getString(R.string.play_reward_subscripe_coupon);
    }

    /**
     * 获取可用名称
     *
     * @param type
     * @return
     */
    private String setCouponName(String type) {
        // Fills tv_coupon_name: type "1" gives column_coupon, and every other value, null
        // included, gives play_reward_coupon.
        return "1".equals(type) ? mContext.getString(R.string.column_coupon) : mContext.getString(R.string.play_reward_coupon);
    }

    /**
     * Every resource lookup in convert and the helpers reads this field, so it must be non-null
     * before rows bind.
     */
    public Context mContext;
    public void setmContext(Context context){
        mContext=context;
    }
}
