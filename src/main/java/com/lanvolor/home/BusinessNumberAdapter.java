/*
 * Binds each hot-author entry to one row of the home list: a display name, a subtitle, a round
 * logo, a small badge icon, and a tap that opens either a personal page or a column page. The base
 * adapter gets the row layout from getLayoutResId and calls convert once for each row it binds.
 * Row holders are reused, which is why the badge icon is cleared before it is loaded again.
 */
package com.lanvolor.home;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.lanvolor.bulk.utils.Commutils;
import com.lanvolor.bulk.widget.GlideCircleTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvato.base.QuickRecyAdapter;
import com.velnevik.bean.BLDZInformationHotBiggerBean;
import com.velnevik.icolleague2.browser.activity.PersonalStyleActivity;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.runyi.enterprise.activity.information.BLDZSpecialColumnActivity;
import com.velnevik.util.BLDZConfigUtil;

import java.util.List;

public class BusinessNumberAdapter extends QuickRecyAdapter<BLDZInformationHotBiggerBean> {
    /**
     * The list may be null and is passed to the base adapter as it is.
     */
    public BusinessNumberAdapter(@Nullable List<BLDZInformationHotBiggerBean> data) {
        super(data);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.business_number_item;
    }

    @Override
    protected void convert(BaseViewHolder helper, final BLDZInformationHotBiggerBean item) {
        LinearLayout llLayout = helper.getView(R.id.ll_main_home_bigshot_item_layout);
        ImageView iv = helper.getView(R.id.main_home_bigshot_item_iv);
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        TextView name = helper.getView(R.id.main_home_bigshot_item_name);
        TextView nikename = helper.getView(R.id.main_home_bigshot_item_nikename);
        TextView jump = helper.getView(R.id.main_home_bigshot_item_jump);
        // The name shown is chosen like this: an empty nick name gives a blank name. Otherwise, if
        // biggerName contains line breaks, biggerName is shown with them removed ("Li\nMing"
        // becomes "LiMing"). In every other case the nick name is shown.
        if (TextUtils.isEmpty(item.biggerNickName)) {
            name.setText("");
        } else {
            if (item.biggerName.contains("\n")) {
                String newName = item.biggerName.replaceAll("\n", "");
                name.setText(newName);
            } else {
                name.setText(item.biggerNickName);
            }
        }
        // A null or "0" isColumn shows the entry title. Any other value shows the column title, or
        // a blank when that title is empty.
        if (item.isColumn == null || item.isColumn.equals("0")) {
            nikename.setText(item.title);
        } else {
            nikename.setText(TextUtils.isEmpty(item.columnTitle) ? "" : item.columnTitle);
        }

        jump.setBackgroundResource(R.drawable.edittext_fang_yelloow_cicle);
        jump.setText(mContext.getResources().getString(R.string.bldz_see_swh_info));
        // The logo URL is the configured picture prefix joined to the relative path. The image is
        // cropped to a circle, and the default logo is shown both while loading and when the load
        // fails.
        Glide.with(mContext).load(BLDZConfigUtil.getInst().getPicturePrefixionUrl() + item.biggerLogoUrl).transform(new BitmapTransformation[]{new GlideCircleTransform(mContext)}).error(R.drawable.bldz_moren_log).placeholder(R.drawable.bldz_moren_log).into(iv);
        // The icon loads only when the path is non-empty and not the literal text "null";
        // otherwise ivIcon is left empty.
        Glide.clear(ivIcon);
        // Clearing cancels any pending load on a reused row holder, so an earlier item's icon
        // cannot land on this row.
        ivIcon.setImageDrawable(null);
        if (!TextUtils.isEmpty(item.iconUrl)) {
            if (!TextUtils.equals("null", item.iconUrl)) {
                String iconUrl = BLDZConfigUtil.getInst().getPicturePrefixionUrl() + item.iconUrl;
                // The icon is decoded at a 20dp square, converted to pixels for the screen
                // density, and then center-cropped.
                Glide.with(mContext).load(iconUrl).override(DisplayUtil.dip2px(mContext,20),DisplayUtil.dip2px(mContext,20)).centerCrop().into(ivIcon);
            }
        }
        llLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A grade name containing "分析师" opens the personal page with the member id and the
                // API host. Any other grade opens the column page with columnId.
                if (item.gradeName.contains("分析师")) {
                    Intent intent = new Intent(mContext, PersonalStyleActivity.class);
                    intent.putExtra("memberId", item.biggerId);
                    intent.putExtra("head",Commutils.getApiHost());
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, BLDZSpecialColumnActivity.class);
                    intent.putExtra("id", item.columnId);
                    mContext.startActivity(intent);
                }

            }
        });

    }
}
