/*
 * Decides whether the current user may respond to an intention, using the cached user profile and
 * the global trade-mode flag. isEnterprise reads the object cached under "userInfo", joins its
 * role tag types with commas, and counts the user as an enterprise when that text contains R20 or
 * R11. check combines this with the flag and shows a refusal toast when the pairing does not
 * match.
 */
package com.lanvolor.bulk.business.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.lanvolor.bulk.workbench.entity.QuickRegisterEntity;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.util.BLDZCacheUtil;

public class AuthUtils {

    /**
     * 判断当前角色是否无权响应该意向，无权时提示并返回 true
     */
    public static boolean check(Activity context) {
        // In trade mode a non-enterprise user is refused; otherwise an enterprise user is
        // refused. BLDZStyleUtil.isTrade also picks the toast text.
        boolean isForbidden = true;
        if (BLDZStyleUtil.isTrade && !isEnterprise(context)) {
            ToastUtil.showToast(context, "撮合人发布的意向只有企业才能响应！");
        } else if (!BLDZStyleUtil.isTrade && isEnterprise(context)) {
            ToastUtil.showToast(context, "企业发布的意向只有撮合人才能响应！");
        } else {
            // Responding is allowed in trade mode for an enterprise user, or outside trade mode
            // for a non-enterprise user.
            isForbidden = false;
        }

        return isForbidden;
    }

    /**
     * 判断是否企业用户
     */
    public static boolean isEnterprise(Context context) {
        boolean isEnterprise = false;
        // A missing cache entry, null tags or an empty tag list leave the joined text empty, so
        // the result stays false.
        QuickRegisterEntity bean = (QuickRegisterEntity) BLDZCacheUtil.readObject(context, "userInfo");
        StringBuffer sb = new StringBuffer();
        if (bean != null && bean.roleTags != null && bean.roleTags.size() > 0) {
            for (QuickRegisterEntity.RoleTagsBean tagsBean : bean.roleTags) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(tagsBean.tagType);
            }
        }

        String tags = sb.toString();
        if (!TextUtils.isEmpty(tags)) {
            // For example, tags R5 and R20 join to "R5,R20", which contains R20 and yields true.
            if (tags.contains("R20") || tags.contains("R11")) {
                isEnterprise = true;
            }
        }

        return isEnterprise;
    }

}
