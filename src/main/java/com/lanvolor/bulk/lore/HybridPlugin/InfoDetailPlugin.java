/*
 * Receives calls from an article detail web page through the Cordova bridge and matches each named
 * action in a switch. Only the share action acts: it posts an InfoDetailShareEvent carrying
 * JS_TO_SHARE on the default EventBus for any subscriber.
 */
package com.lanvolor.bulk.lore.HybridPlugin;

import com.lanvolor.bulk.lore.Globle;
import com.lanvolor.bulk.lore.event.InfoDetailShareEvent;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class InfoDetailPlugin extends CordovaPlugin {


    @Override
    public boolean execute(String action, String args, CallbackContext callbackContext) throws JSONException {

        switch (action) {
            case "likeStatusFn":  //查询点赞状态
                break;
            case "zxAdmireFn_app":  //用户点赞

                break;
            case "moreRecommend_app":  //更多推荐
                break;
            case "zxReportFn_app":  //举报
                break;
            case "zxArticleLikeFn_app":  //文章点赞
                break;
            case "zxShareFn_app":  //文章分享
                EventBus.getDefault().post(new InfoDetailShareEvent(Globle.JS_TO_SHARE));
                break;
            case "getRewardUserList":  //打赏用户列表
                break;
            case "robCommentFn_app":
                break;
            case "commentLiseFn":  //查询评论列表
                break;
        }
        return true;
    }
}
