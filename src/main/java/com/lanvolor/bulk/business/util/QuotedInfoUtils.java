package com.lanvolor.bulk.business.util;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvolor.bulk.business.myworkbench.mypublish.QuotedInfoActivity;
import com.velnevik.bean.BLDZSellerResourceBean;

/**
 * Opens the pre-sale (报价) listing screen for a seller resource row, in the same way QuotedFragment
 * does: a listing waiting to be listed opens for editing, one under review or listed opens its
 * details.
 */
public class QuotedInfoUtils {

    public static void goQuotedInfo(Activity activity, BLDZSellerResourceBean.DataEntity entity) {
        if (entity == null) {
            return;
        }
        String status = entity.getPublishStatusDesc();
        int mode;
        if (TextUtils.equals(status, "待挂牌")) {
            mode = QuotedInfoActivity.MODE_PRE_SELL_EDIT;
        } else if (TextUtils.equals(status, "待审核") || TextUtils.equals(status, "已挂牌")) {
            mode = QuotedInfoActivity.MODE_PRE_SELL_DETAILS;
        } else {
            return;
        }
        Postcard card = ARouter.getInstance().build("/business/workbench/quoted_add_or_details")
                .withInt("mode", mode);
        if (!TextUtils.isEmpty(entity.getPublishId())) {
            card.withString("publishId", entity.getPublishId());
        }
        card.greenChannel().navigation(activity);
    }
}
