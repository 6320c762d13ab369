package com.velnevik.util;

import com.lanvolor.R;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;

/**
 * Chooses drawables by BLDZStyleUtil.isTrade: trade images when true, chance images otherwise.
 */
public class ImageUtils {

    public static int getAddPublishImg() {
        if (BLDZStyleUtil.isTrade) {
            return R.drawable.bldz_add_publish_trade;
        } else {
            return R.drawable.bldz_add_publish_chance;
        }
    }

    public static int getPostQuestionBackground() {
        if (BLDZStyleUtil.isTrade) {
            return R.drawable.bg_analyst;
        } else {
            return R.drawable.bg_question_chance;
        }
    }
}
