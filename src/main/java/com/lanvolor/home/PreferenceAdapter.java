/*
 * Binds PreferenceEntity rows into one item layout and picks each row's icon by matching menuDes
 * against fixed labels, with a default icon for anything else. The dynamic constructor turns on a
 * mode that gives every created item view a fixed width, so five items fill the screen width minus
 * a 12 dp margin, which suits a horizontal list. Only the "贸易专区" entry shows the iv_new marker.
 */
package com.lanvolor.home;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.lanvolor.R;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvato.base.QuickRecyAdapter;
import com.ralvato.frameutils.AppPhoneMgr;
import com.ralvato.frameutils.DensityUtils;

import java.util.List;

/**
 * The generic type ties getItem and getData to PreferenceEntity, so convert receives typed items.
 */
public class PreferenceAdapter extends QuickRecyAdapter<PreferenceEntity> {

    /**
     * Used for the fixed grid: isDynamic stays false, so items keep the width set in their layout.
     */
    public PreferenceAdapter(@Nullable List<PreferenceEntity> data) {
        super(data);
    }

    /**
     * Set only through the two-argument constructor and never changed afterwards, so the width
     * rule applies to every holder or to none.
     */
    private boolean isDynamic;  //是否pager模式中接口接收的datas
    /**
     * Zero means not yet computed; the first dynamic holder fills it in and later holders reuse
     * it.
     */
    private int mItemWidth;

    public PreferenceAdapter(@Nullable List<PreferenceEntity> data, boolean isDynamic) {
        super(data);
        this.isDynamic = isDynamic;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.item_preference;
    }

    @Override
    public int getItemCount() {
        // Delegates unchanged to the base count.
        return super.getItemCount();
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // The base class creates the holder; in dynamic mode only its width is changed, and the
        // height stays as the layout sets it.
        BaseViewHolder bvh = super.onCreateDefViewHolder(parent, getLayoutResId());
        if (isDynamic) {
            // set item width
            ViewGroup.LayoutParams params = bvh.itemView.getLayoutParams();
            if (mItemWidth == 0) {
                // Integer division truncates: on a 1080 px wide screen where 12 dp is 36 px, (1080
                // − 36) / 5 = 208 px per item. The value is computed once from the adapter's
                // context and then reused, so a later change in screen width keeps the old value.
                mItemWidth = (AppPhoneMgr.getInstance().getPhoneWidth(mContext)
                        - DensityUtils.dp2px(mContext, 12)) / 5;
            }
            // Writing into the params object the item view already holds changes its width before
            // the view is laid out.
            params.width = mItemWidth;
        }
        return bvh;
    }

    @Override
    protected void convert(BaseViewHolder helper, PreferenceEntity item) {
        // TextUtils.equals accepts null, so a null menuDes matches no label and gets the default
        // icon.
        String key = item.menuDes;
        int imgRes;
        String title;
        // Starts false on every bind, so recycled views hide the marker for every label except
        // "贸易专区".
        boolean isVisible = false;

        if (TextUtils.equals("问答", key)) {
            imgRes = R.drawable.ic_q_and_a;
        } else if (TextUtils.equals("贸易专区", key)) {
            imgRes = R.drawable.ic_trade_square;
            isVisible = true;
        } else if (TextUtils.equals("企业专场", key)) {
            imgRes = R.drawable.ic_company_square;
        } else if (TextUtils.equals("今日U价", key)) {
            imgRes = R.drawable.icon_jruj;
        } else if (TextUtils.equals("数据分析", key)) {
            imgRes = R.drawable.bldz_sjfx_icon;
        } else if (TextUtils.equals("市场直播", key)) {
            imgRes = R.drawable.bldz_home_tradingfloor;
        } else if (TextUtils.equals("交易大厅", key)) {
            imgRes = R.drawable.bldz_home_priceofwindows;
        } else if (TextUtils.equals("价格视窗", key)) {
            imgRes = R.drawable.bldz_jgsc_icon;
        } else if (TextUtils.equals("汽油", key)) {
            imgRes = R.drawable.bldz_qy_icon;
        } else if (TextUtils.equals("柴油", key)) {
            imgRes = R.drawable.bldz_cy_icon;
        } else if (TextUtils.equals("电解铜", key)) {
            imgRes = R.drawable.bldz_djt_icon;
        } else if (TextUtils.equals("乙二醇", key)) {
            imgRes = R.drawable.bldz_yec_icon;
        } else if (TextUtils.equals("苯乙烯", key)) {
            imgRes = R.drawable.bldz_byx_icon;
        } else if (TextUtils.equals("纯苯", key)) {
            imgRes = R.drawable.bldz_chunben_icon;
        } else if (TextUtils.equals("醇类", key)) {
            imgRes = R.drawable.bldz_chunlei_icon;
        } else if (TextUtils.equals("化肥", key)) {
            imgRes = R.drawable.bldz_huafei_icon;
        } else if (TextUtils.equals("混合二甲苯", key)) {
            imgRes = R.drawable.bldz_ejb_icon;
        } else if (TextUtils.equals("化纤", key)) {
            imgRes = R.drawable.bldz_huaqian_icon;
        } else if (TextUtils.equals("混合芳烃", key)) {
            imgRes = R.drawable.bldz_fangting_icon;
        } else if (TextUtils.equals("甲苯", key)) {
            imgRes = R.drawable.bldz_jiaben_icon;
        } else if (TextUtils.equals("甲醇", key)) {
            imgRes = R.drawable.bldz_jiachun_icon;
        } else if (TextUtils.equals("硫磺", key)) {
            imgRes = R.drawable.bldz_liuhuang_icon;
        } else if (TextUtils.equals("铝", key)) {
            imgRes = R.drawable.bldz_lv_icon;
        } else if (TextUtils.equals("煤化工", key)) {
            imgRes = R.drawable.bldz_mhg_icon;
        } else if (TextUtils.equals("尿素", key)) {
            imgRes = R.drawable.bldz_ns_icon;
        } else if (TextUtils.equals("镍", key)) {
            imgRes = R.drawable.bldz_nie_icon;
        } else if (TextUtils.equals("铅", key)) {
            imgRes = R.drawable.bldz_qian_icon;
        } else if (TextUtils.equals("天然气", key)) {
            imgRes = R.drawable.bldz_trq_icon;
        } else if (TextUtils.equals("铜", key)) {
            imgRes = R.drawable.bldz_tong_icon;
        } else if (TextUtils.equals("锡", key)) {
            imgRes = R.drawable.bldz_xi_icon;
        } else if (TextUtils.equals("橡胶", key)) {
            imgRes = R.drawable.bldz_xj_icon;
        } else if (TextUtils.equals("锌", key)) {
            imgRes = R.drawable.bldz_xin_icon;
        } else if (TextUtils.equals("盐化工", key)) {
            imgRes = R.drawable.bldz_yhg_icon;
        } else if (TextUtils.equals("原油", key)) {
            imgRes = R.drawable.bldz_yuanyou_icon;
        } else if (TextUtils.equals("LNG液化天然气", key)) {
            imgRes = R.drawable.bldz_lng_icon;
        } else if (TextUtils.equals("PE", key)) {
            imgRes = R.drawable.bldz_pe_icon;
        } else if (TextUtils.equals("PTA", key)) {
            imgRes = R.drawable.bldz_pta_icon;
        } else if (TextUtils.equals("更多", key)) {
            imgRes = R.drawable.ic_more_preference;
        } else { //未匹配的菜单使用默认图标
            // Any label not listed above falls here, including one that differs by a single
            // character.
            imgRes = R.drawable.bldz_default_icon;
        }
        // The displayed text is menuDes unchanged; the icon lookup does not alter it.
        title = item.menuDes;

        helper.setImageResource(R.id.iv_icon, imgRes);
        helper.setText(R.id.tv_title, title);
        // INVISIBLE rather than GONE keeps the marker's space, so items with and without it lay
        // out alike.
        helper.getView(R.id.iv_new).setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }
}
