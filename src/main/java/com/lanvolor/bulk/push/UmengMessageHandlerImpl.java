/*
 * Turns Umeng push messages into Android status-bar notifications whose tap opens an in-app screen
 * chosen from the message payload. Notification messages with builder id 0 or 1 go through
 * getNotification into showBldzNotification. That method reads "type" and "url" from the extras
 * and runs them through two switches to pick a target activity and its extras, falling back to
 * MainActivity when neither switch sets an intent. It then posts the notification, adding sound
 * and vibration from cached user settings. Custom messages are posted through a Handler and shown
 * as a simple notification that opens MainActivity. Both paths take their notification id and
 * PendingIntent request code from the shared requestCode counter, and a few route codes also post
 * an EventBus event or open login as soon as the message arrives.
 */
package com.lanvolor.bulk.push;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvolor.R;
import com.lanvolor.bulk.covering.ui.activity.MainActivity;
import com.lanvolor.bulk.fasttransfer.ui.activity.OfferPriceDetailsActivity;
import com.lanvolor.bulk.fasttransfer.ui.activity.TransactionDetailsActivity;
import com.lanvolor.bulk.fasttransfer.ui.activity.TransferMainActivity;
import com.lanvolor.bulk.hub.ui.activity.QuestionAnswerDetailsActivity;
import com.lanvolor.bulk.lore.ui.activity.InfomationDeatilActivity;
import com.lanvolor.bulk.workbench.ui.activity.LoreFansListActivity;
import com.velnevik.icolleague2.browser.activity.WebActivity;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.CacheUtil;
import com.velnevik.runyi.enterprise.activity.bidding.BLDZBiddingMineMoreParttakeActivity;
import com.velnevik.runyi.enterprise.activity.bidding.BLDZBiddingMinePublishActivity;
import com.velnevik.runyi.enterprise.activity.bidding.BLDZBidingDetailActivity;
import com.velnevik.runyi.enterprise.activity.information.BLDZMyInformationListActivity;
import com.velnevik.runyi.enterprise.activity.intention.BLDZDealingslipManagerActivity;
import com.velnevik.runyi.enterprise.activity.intention.BLDZIntentionDetailActivity;
import com.velnevik.runyi.enterprise.activity.pickup.BldzPickUpDetailActivity;
import com.velnevik.runyi.enterprise.activity.pickup.BldzPickUpManagerActivity;
import com.velnevik.runyi.enterprise.activity.pintuan.BLDZMyJoinedPinTuanActivity;
import com.velnevik.runyi.enterprise.activity.publish.BLDZMinePublishActivity;
import com.velnevik.runyi.enterprise.activity.response.BLDZMineResponseActivity;
import com.velnevik.runyi.enterprise.activity.transaction.BLDZMineOrderActivity;
import com.velnevik.runyi.enterprise.activity.transaction.BLDZOrderDetailActivity;
import com.velnevik.runyi.enterprise.activity.transaction.BLDZSellOrderActivity;
import com.velnevik.util.BLDZConfigUtil;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Built with a Context and a NotificationManager. The custom-message path posts through the stored
 * manager, while showBldzNotification looks up its own NotificationManager from mContext, so both
 * references must stay valid for the handler's lifetime.
 */
public class UmengMessageHandlerImpl extends UmengMessageHandler {

    /**
     * Context used for every Intent, every UTrack call and the system-service lookups in
     * showBldzNotification and isApplicationBroughtToBackground.
     */
    private Context mContext;
    /**
     * Shared by both message paths as a running counter: each notification takes the current
     * value and advances it.
     */
    private int requestCode;
    /**
     * Used only by the custom-message path; notifications for builder ids 0 and 1 are posted
     * through a manager fetched from mContext instead.
     */
    private NotificationManager manager;

    /**
     * Only stores the two references; requestCode starts at 0, so the first notification from
     * either path gets id 0.
     */
    public UmengMessageHandlerImpl(Context mContext, NotificationManager manager) {
        this.mContext = mContext;
        this.manager = manager;
    }

    @Override
    public void dealWithNotificationMessage(Context context, UMessage msg) {
        // Builder ids 0 and 1 are posted only by this class; other ids use the library's default
        // handling. The log line only records the custom payload.
        if (msg.builder_id == 0 || msg.builder_id == 1) {
            // getNotification both builds and posts the notification for these ids, so its return
            // value is not needed here and is dropped.
            getNotification(context, msg);
        } else {
            super.dealWithNotificationMessage(context, msg);
        }
        Log.e("dealWithNotification = ", msg.custom);


    }

    @Override
    public void dealWithCustomMessage(Context context, UMessage msg) {
        // new Handler() binds to the Looper of the calling thread, so the tracking, counter
        // increment and notify all run later from that thread's queue, after this method has
        // returned.
        new Handler().post(new Runnable() {
            @Override
            public void run() {

                boolean isClickOrDismissed = true;
                Log.e("dealWithCusto", msg.custom);
                if(isClickOrDismissed) {
                    //自定义消息的点击统计
                    UTrack.getInstance(mContext).trackMsgClick(msg);
                } else {
                    //自定义消息的忽略统计
                    UTrack.getInstance(mContext).trackMsgDismissed(msg);
                }
                Log.e("dealWithNotification = ", msg.custom);


                // NEW_TASK is needed to start an activity from a non-activity context such as this
                // handler; CLEAR_TOP makes an existing MainActivity in the task come forward with
                // the activities above it removed, and the title and text extras carry the message
                // to it.
                Intent intent = new Intent();

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                String title = msg.title;
                intent.putExtra("title", title);

                String text = msg.text;
                intent.putExtra("text", text);

                Log.e("!!!!!!!!!!!!!title", title);
                Log.e("!!!!!!!!!!!!!1text", text);
                // Request code and notification id are taken from the shared counter, so a custom
                // message does not replace another notification.
                int requestCode = UmengMessageHandlerImpl.this.requestCode++;
                intent.setClass(mContext, MainActivity.class);

                // The launcher bitmap is decoded again for every custom message and is recycled
                // right after notify at the end of the runnable.
                Bitmap icon = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);
                // With FLAG_UPDATE_CURRENT a PendingIntent that matches this request code and
                // intent has its extras replaced by this title and text; because each message
                // takes a new counter value, earlier notifications keep their own extras.
                PendingIntent pendingIntent =
                        PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                // The ticker is the message title with a fixed prefix, and setNumber shows the
                // same counter value used as the id; for example, when the counter was 2, the
                // number shown and the notification id are both 2.
                Notification notification = new NotificationCompat.Builder(context)
                        .setLargeIcon(icon)
                        .setTicker("汇通"+msg.title)
                        .setContentTitle(msg.title)
                        .setContentText(msg.text)
                        .setContentInfo("汇通")
                        .setNumber(requestCode)
                        .setAutoCancel(true)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setContentIntent(pendingIntent)
                        .build();

                // The id equals requestCode, taken from the shared counter.
                manager.notify(requestCode, notification);
                /**回收icon*/
                icon.recycle();
            }
        });
    }


    /**
     * For builder ids 0 and 1 this posts its own notification using the current counter value and
     * advances the counter; for example, if the field is 5, the posted id is 5 and the field
     * becomes 6. Whatever the id, it then returns the notification built by the superclass to its
     * caller.
     */
    @Override
    public Notification getNotification(Context context, UMessage msg) {
        switch (msg.builder_id) {
            case 0:
            case 1:
                showBldzNotification(msg,requestCode++);
                break;
            default:
                break;
        }

        return super.getNotification(context, msg);
    }
    /**
     * Records a click with UTrack as soon as the message is shown, picks the title and text,
     * resolves the tap intent, then posts. The requestCode parameter shadows the field and serves
     * as both the PendingIntent request code and the notification id, so callers must pass a fresh
     * value, as getNotification does.
     */
    public void showBldzNotification(UMessage msg, int requestCode) {
        UTrack.getInstance(mContext).trackMsgClick(msg);
        String title;
        String content;
        // A null or empty title or text is replaced by a fixed fallback string, so the
        // notification always has both a title and content.
        if(TextUtils.isEmpty(msg.title)){
            title = "汇通商贸";
        }else{
            title=msg.title;
        }
         if(TextUtils.isEmpty(msg.text)){
            content = "汇通商贸精心推荐";
        }else{

             content=msg.text;
        }

        // Values are read only when both "type" and "url" keys are present. If either is missing,
        // both stay "", the routing block is skipped and the MainActivity fallback below is used.
        Map<String, String> data = msg.extra;
        Intent intent = null;
        String type = "";
        String msgUrl = "";

        if (null != data) {
            if (data.containsKey("type") && data.containsKey("url")) {
                type = data.get("type");
                msgUrl = data.get("url");
            }

        }
        String url;
        // Routing runs only for a non-empty url. An empty type with a url opens MainActivity on
        // the home fragment chosen by BLDZStyleUtil.isTrade, with the url passed as OA_URL.
        if (!TextUtils.isEmpty(msgUrl)) {


            if (TextUtils.isEmpty(type)) {
                intent = new Intent(mContext, MainActivity.class);
                if (!BLDZStyleUtil.isTrade) {
                    intent.putExtra("from", "BLDZOpportunityHomeFragment");
                } else {
                    intent.putExtra("from", "BLDZTradeHomeFragment");
                }
                intent.putExtra("OA_URL", TextUtils.isEmpty(msgUrl) ? "" : msgUrl);
                intent.putExtra("BLDZMESSAGE", true);
            } else {
                // This first switch keys on type, and in its cases the url value carries the id or
                // address. For example, type "YSYX" with url "123" opens intention detail with
                // intentionId "123". A type that matches no case leaves intent null.
                switch (type) {

                    case "ZX":
                        // Opens the url in WebActivity, using the notification content as the page
                        // title.
                        intent = new Intent(mContext, WebActivity.class);
                        intent.putExtra("infoTitle", content);
                        intent.putExtra("OA_URL", TextUtils.isEmpty(msgUrl) ? "" : msgUrl);

                        intent.putExtra("BLDZMESSAGE", true);
                        break;
                    case "YSZX":
                        // The url value doubles as the information id and as OA_URL.
                        intent = new Intent(mContext, InfomationDeatilActivity.class);
                        intent.putExtra("informationId", msgUrl);
                        intent.putExtra("isTryRead", false);
                        intent.putExtra("isPushInfo",true);
                        intent.putExtra("OA_URL", TextUtils.isEmpty(msgUrl) ? "" : msgUrl);
                        intent.putExtra("BLDZMESSAGE", true);
                        break;
                    case "YSJM":
                        // The url is split on ';', so "77;02" gives auId "77" and auIdType "02". A
                        // value with fewer than two parts leaves intent null, and the fallback
                        // intent is used.
                        if (msgUrl != null) {
                            String[] orderId = msgUrl.split(";");
                            if (orderId.length >= 2) {
                                intent = new Intent(mContext, BLDZBidingDetailActivity.class);
                                intent.putExtra("auId", orderId[0]);
                                intent.putExtra("auIdType", orderId[1]);
                                intent.putExtra("isPushInfo",true);
                                intent.putExtra("OA_URL", TextUtils.isEmpty(msgUrl) ? "" : msgUrl);
                                intent.putExtra("BLDZMESSAGE", true);
                            }
                        }

                        break;
                    case "YSYX":
                        intent = new Intent(mContext, BLDZIntentionDetailActivity.class);
                        intent.putExtra("intentionId", msgUrl);
                        intent.putExtra("dicker_button_type", "dicker_button_has");
                        intent.putExtra("isPushInfo",true);
                        intent.putExtra("OA_URL", TextUtils.isEmpty(msgUrl) ? "" : msgUrl);
                        intent.putExtra("BLDZMESSAGE", true);
                        break;

                    case "WORK_M": //工作台消息推送
                        // The url must be a decimal integer string, for example "3" for a red
                        // count of 3; Integer.valueOf throws NumberFormatException for anything
                        // else. The EventBus event reaches subscribers when the message arrives,
                        // not when the notification is tapped.
                        intent = new Intent(mContext, MainActivity.class);
                        intent.putExtra("redTab", "workbench");
                        intent.putExtra("redCount", Integer.valueOf(msgUrl));

                        HuaweiPushEvent pushw = new HuaweiPushEvent();
                        pushw.pushMessage = "workbench";
                        EventBus.getDefault().post(pushw);
                        intent.putExtra("OA_URL", TextUtils.isEmpty(msgUrl) ? "" : msgUrl);
                        intent.putExtra("BLDZMESSAGE", true);
                        break;
                    case "SYQ_M": //问答消息推送
                        // Same as the workbench case, but it marks the "hub" tab and posts an
                        // event carrying "hub".
                        intent = new Intent(mContext, MainActivity.class);
                        intent.putExtra("redTab", "hub");
                        intent.putExtra("redCount", Integer.valueOf(msgUrl));

                        HuaweiPushEvent pusha = new HuaweiPushEvent();
                        pusha.pushMessage = "hub";
                        EventBus.getDefault().post(pusha);
                        intent.putExtra("OA_URL", TextUtils.isEmpty(msgUrl) ? "" : msgUrl);
                        intent.putExtra("BLDZMESSAGE", true);
                        break;
                    case "QTCJ": {
                        // The url value is used as the transaction order id.
                        intent = new Intent(mContext, TransactionDetailsActivity.class);
                        intent.putExtra("orderId", msgUrl);
                        intent.putExtra("isPushInfo", true);
                        intent.putExtra("OA_URL", TextUtils.isEmpty(msgUrl) ? "" : msgUrl);
                        intent.putExtra("BLDZMESSAGE", true);
                        break;
                    }
                    case "QTBJ": {
                        // Opens the transfer main screen with no id; only the url is passed on as
                        // OA_URL.
                        intent = new Intent(mContext, TransferMainActivity.class);
                        intent.putExtra("OA_URL", TextUtils.isEmpty(msgUrl) ? "" : msgUrl);
                        intent.putExtra("BLDZMESSAGE", true);
                        break;
                    }
                     case "COM_OPEN_URL":
                             // Same target as "ZX", but BLDZMESSAGE is not set on this intent.
                             intent = new Intent(mContext, WebActivity.class);
                             intent.putExtra("infoTitle", content);
                             intent.putExtra("OA_URL", TextUtils.isEmpty(msgUrl) ? "" : msgUrl);
                             break;

                    case "GP":

                        // Only "&versionFlag=..." is appended to the url, so the url should
                        // already hold a query string. For example, "p?id=9" becomes
                        // "p?id=9&versionFlag=trade" when isTrade is true, or
                        // "p?id=9&versionFlag=opportunity" otherwise.
                        url=msgUrl;
                        if(BLDZStyleUtil.isTrade){
                            url+="&versionFlag=trade";
                        }else{
                            url+="&versionFlag=opportunity";
                        }
                        intent = new Intent(mContext, WebActivity.class);
                        intent.putExtra("OA_URL", url);
                        intent.putExtra("BLDZMESSAGE", false);
                        break;
                    default:
                        break;
                }

                // url is reset to the configured prefix so the page cases below can append their
                // paths. This second switch keys on the url value as a route code, while type
                // carries the record id. It runs even after the first switch matched, so a
                // matching route code replaces that intent, and a non-matching one leaves it
                // unchanged.
                url = BLDZConfigUtil.getInst().getGoodDetailPrefixionUrl();
                switch (msgUrl) {
                    //问答消息

                    case "/WD001": {
                        // Both /WD001 and /WD002 open question detail, with type as the question
                        // id.
                        intent = new Intent(mContext, QuestionAnswerDetailsActivity.class);
                        intent.putExtra("questionId", type);
                        intent.putExtra("isPushInfo", true);
                        intent.putExtra("BLDZMESSAGE", true);
                        break;
                    }
                    case "/WD002": {
                        intent = new Intent(mContext, QuestionAnswerDetailsActivity.class);
                        intent.putExtra("questionId", type);
                        intent.putExtra("isPushInfo", true);
                        intent.putExtra("BLDZMESSAGE", true);
                        break;
                    }

                    //资讯
                    case "/ZX001": {
                        // /ZX001 and /ZX002 open the information detail for the id in type; /ZX004
                        // to /ZX006 open the user's information list with no id.
                        intent = new Intent(mContext, InfomationDeatilActivity.class);
                        intent.putExtra("informationId", type);
                        intent.putExtra("isTryRead", false);
                        intent.putExtra("isPushInfo",true);
                        intent.putExtra("OA_URL", TextUtils.isEmpty(msgUrl) ? "" : msgUrl);
                        intent.putExtra("BLDZMESSAGE", true);
                        break;
                    }
                    case "/ZX002": {
                        intent = new Intent(mContext, InfomationDeatilActivity.class);
                        intent.putExtra("informationId", type);
                        intent.putExtra("isTryRead", false);
                        intent.putExtra("isPushInfo",true);
                        intent.putExtra("OA_URL", TextUtils.isEmpty(msgUrl) ? "" : msgUrl);
                        intent.putExtra("BLDZMESSAGE", true);
                        break;
                    }
                    case "/ZX004": {
                        intent = new Intent(mContext, BLDZMyInformationListActivity.class);
                        intent.putExtra("OA_URL", TextUtils.isEmpty(msgUrl) ? "" : msgUrl);
                        intent.putExtra("BLDZMESSAGE", true);
                        break;
                    }

                    case "/ZX005": {
                        intent = new Intent(mContext, BLDZMyInformationListActivity.class);
                        intent.putExtra("OA_URL", TextUtils.isEmpty(msgUrl) ? "" : msgUrl);
                        intent.putExtra("BLDZMESSAGE", true);
                        break;
                    }
                    case "/ZX006": {
                        intent = new Intent(mContext, BLDZMyInformationListActivity.class);
                        intent.putExtra("OA_URL", TextUtils.isEmpty(msgUrl) ? "" : msgUrl);
                        intent.putExtra("BLDZMESSAGE", true);
                        break;
                    }




                //意向消息
                case "/Y001": {
                    // /Y001 and /Y002 open the dealing-slip manager at pageCode 0, and /Y003 opens
                    // it at pageCode 1.
                    intent = new Intent(mContext, BLDZDealingslipManagerActivity.class);
                    intent.putExtra("pageCode", 0);
                    intent.putExtra("OA_URL", TextUtils.isEmpty(msgUrl) ? "" : msgUrl);
                    intent.putExtra("BLDZMESSAGE", true);
                    break;
                }
                case "/Y002":{
                    intent=new Intent(mContext, BLDZDealingslipManagerActivity.class);
                    intent.putExtra("pageCode",0);
                    intent.putExtra("OA_URL", TextUtils.isEmpty(msgUrl) ? "" : msgUrl);
                    intent.putExtra("BLDZMESSAGE", true);
                    break;
                }
                case "/Y003":{
                    intent = new Intent(mContext, BLDZDealingslipManagerActivity.class);
                    intent.putExtra("OA_URL", TextUtils.isEmpty(msgUrl) ? "" : msgUrl);
                    intent.putExtra("BLDZMESSAGE", true);
                    intent.putExtra("pageCode", 1);
                    break;
                }
                case "/Y004":{
                    // /Y004, /Y005 and /Y006 build the same intention-detail intent, with type as
                    // the intention id.
                    intent=new Intent(mContext, BLDZIntentionDetailActivity.class);
                    intent.putExtra("intentionId",type);
                    intent.putExtra("dicker_button_type", "dicker_button_has");
                    intent.putExtra("OA_URL", TextUtils.isEmpty(msgUrl) ? "" : msgUrl);
                    intent.putExtra("BLDZMESSAGE", true);
                    break;
                }
                case "/Y005":{
                    intent=new Intent(mContext, BLDZIntentionDetailActivity.class);
                    intent.putExtra("intentionId",type);
                    intent.putExtra("dicker_button_type", "dicker_button_has");
                    intent.putExtra("OA_URL", TextUtils.isEmpty(msgUrl) ? "" : msgUrl);
                    intent.putExtra("BLDZMESSAGE", true);
                    break;
                }
                case "/Y0041": {
                    // /Y0041 opens the publish list on item 1, and /Y0042 opens the response list
                    // on item 0.
                    intent = new Intent(mContext, BLDZMinePublishActivity.class);
                    intent.putExtra("OA_URL", TextUtils.isEmpty(msgUrl) ? "" : msgUrl);
                    intent.putExtra("BLDZMESSAGE", true);
                    intent.putExtra("currentItem", 1);
                    break;
                }

                case "/Y0042": {
                    intent = new Intent(mContext, BLDZMineResponseActivity.class);
                    intent.putExtra("OA_URL", TextUtils.isEmpty(msgUrl) ? "" : msgUrl);
                    intent.putExtra("BLDZMESSAGE", true);
                    intent.putExtra("currentItem", 0);
                    break;
                }

                case "/Y006":{
                    intent=new Intent(mContext, BLDZIntentionDetailActivity.class);
                    intent.putExtra("intentionId",type);
                    intent.putExtra("dicker_button_type", "dicker_button_has");
                    intent.putExtra("OA_URL", TextUtils.isEmpty(msgUrl) ? "" : msgUrl);
                    intent.putExtra("BLDZMESSAGE", true);
                    break;
                }
                //询价消息
                case "/MY001": {
                    // type must hold two ids joined by ';', so "s;c" gives standardId "s" and
                    // categoryId "c". Without a ';', intent keeps whatever the first switch set,
                    // or stays null for the fallback.
                    if (type.contains(";")) {
                        String[] strings = type.split(";");
                        intent = new Intent(mContext, OfferPriceDetailsActivity.class);
                        intent.putExtra("standardId", strings[0]);
                        intent.putExtra("categoryId", strings[1]);
                        intent.putExtra("isPushInfo", true);
                        intent.putExtra("OA_URL", TextUtils.isEmpty(msgUrl) ? "" : msgUrl);
                        intent.putExtra("BLDZMESSAGE", true);
                    }
                    break;
                }
                case "/MY003": {
                    // Opens the transfer main screen with tabFlag "2"; no OA_URL is passed.
                    intent = new Intent(mContext, TransferMainActivity.class);
                    intent.putExtra("tabFlag", "2");
                    intent.putExtra("BLDZMESSAGE", true);
                    break;
                }
                case "/MY004": {
                    // /MY004 and /MY005 both open transaction detail, with type as the order id.
                    intent = new Intent(mContext, TransactionDetailsActivity.class);
                    intent.putExtra("orderId", type);
                    intent.putExtra("isPushInfo", true);
                    intent.putExtra("BLDZMESSAGE", true);
                    break;
                }
                case "/MY005": {
                    intent = new Intent(mContext, TransactionDetailsActivity.class);
                    intent.putExtra("orderId", type);
                    intent.putExtra("isPushInfo", true);
                    intent.putExtra("BLDZMESSAGE", true);
                    break;
                }
                //挂牌消息
                case "/GP005":{
                    // Builds a web page address from the configured prefix. For example, prefix P
                    // and type "42" give P +
                    // "index.html#!/futures-detail?publishId=42&versionFlag=trade" when isTrade is
                    // true. /GP006 and /GP007 differ only in the goods-detail and purchase-detail
                    // paths, and all three set BLDZMESSAGE to false.
                    url=url+"index.html#!/futures-detail?publishId="+type;
                    if(BLDZStyleUtil.isTrade){
                        url+="&versionFlag=trade";
                    }else{
                        url+="&versionFlag=opportunity";
                    }
                    intent=new Intent(mContext, WebActivity.class);
                    intent.putExtra("OA_URL", url);
                    intent.putExtra("BLDZMESSAGE", false);
                    break;
                }
                case "/GP006":{
                    url=url+"index.html#!/goods-detail?publishId="+type;
                    if(BLDZStyleUtil.isTrade){
                        url+="&versionFlag=trade";
                    }else{
                        url+="&versionFlag=opportunity";
                    }
                    intent=new Intent(mContext, WebActivity.class);
                    intent.putExtra("OA_URL", url);
                    intent.putExtra("BLDZMESSAGE", false);
                    break;
                }
                case "/GP007":{
                    url=url+"index.html#!/purchase-detail?publishId="+type;
                    if(BLDZStyleUtil.isTrade){
                        url+="&versionFlag=trade";
                    }else{
                        url+="&versionFlag=opportunity";
                    }
                    intent=new Intent(mContext, WebActivity.class);
                    intent.putExtra("OA_URL", url);
                    intent.putExtra("BLDZMESSAGE", false);
                    break;
                }


               //订单消息
                case "/D001":{
                    // /D001, /D003, /D005, /D006 and /D007 open the buyer order list; /D002 and
                    // /G001 open the sell order list; /D004, /G002 and /G003 open order detail
                    // with type as orderMId.
                    intent=new Intent(mContext, BLDZMineOrderActivity.class);
                    intent.putExtra("OA_URL", TextUtils.isEmpty(msgUrl) ? "" : msgUrl);
                    intent.putExtra("BLDZMESSAGE", true);
                    break;
                }
                case "/D002":{
                    intent=new Intent(mContext, BLDZSellOrderActivity.class);
                    intent.putExtra("OA_URL", TextUtils.isEmpty(msgUrl) ? "" : msgUrl);
                    intent.putExtra("BLDZMESSAGE", true);
                    break;
                }
                case "/D003":{
                    intent=new Intent(mContext, BLDZMineOrderActivity.class);
                    intent.putExtra("OA_URL", TextUtils.isEmpty(msgUrl) ? "" : msgUrl);
                    intent.putExtra("BLDZMESSAGE", true);
                    break;
                }
                case "/D004":{
                    intent=new Intent(mContext, BLDZOrderDetailActivity.class);
                    intent.putExtra("orderMId", type);
                    intent.putExtra("OA_URL", TextUtils.isEmpty(msgUrl) ? "" : msgUrl);
                    intent.putExtra("BLDZMESSAGE", true);
                    break;
                }
                case "/D005":{
                    intent=new Intent(mContext, BLDZMineOrderActivity.class);
                    intent.putExtra("OA_URL", TextUtils.isEmpty(msgUrl) ? "" : msgUrl);
                    intent.putExtra("BLDZMESSAGE", true);
                    break;
                }
                case "/D006":{
                    intent=new Intent(mContext, BLDZMineOrderActivity.class);
                    intent.putExtra("OA_URL", TextUtils.isEmpty(msgUrl) ? "" : msgUrl);
                    intent.putExtra("BLDZMESSAGE", true);
                    break;
                }
                case "/D007":{
                    intent=new Intent(mContext, BLDZMineOrderActivity.class);
                    intent.putExtra("OA_URL", TextUtils.isEmpty(msgUrl) ? "" : msgUrl);
                    intent.putExtra("BLDZMESSAGE", true);
                    break;
                }
                case "/D008":{
                       // Only the part before the first comma is used, so "m,x" gives orderMId
                       // "m". A type without a comma leaves intent as it was.
                       if (type.contains(",")) {
                        String[] strings = type.split(",");
                        intent = new Intent(mContext, BLDZOrderDetailActivity.class);
                        intent.putExtra("OA_URL", TextUtils.isEmpty(msgUrl) ? "" : msgUrl);
                        intent.putExtra("BLDZMESSAGE", true);
                        intent.putExtra("orderMId", strings[0]);
                    }
                    break;
                }

                case "/G001":{
                    intent=new Intent(mContext, BLDZSellOrderActivity.class);
                    intent.putExtra("OA_URL", TextUtils.isEmpty(msgUrl) ? "" : msgUrl);
                    intent.putExtra("BLDZMESSAGE", true);
                    break;
                }
                case "/G002":{
                    intent=new Intent(mContext, BLDZOrderDetailActivity.class);
                    intent.putExtra("orderMId", type);
                    intent.putExtra("OA_URL", TextUtils.isEmpty(msgUrl) ? "" : msgUrl);
                    intent.putExtra("BLDZMESSAGE", true);
                    break;
                }
                case "/G003":{
                    intent=new Intent(mContext, BLDZOrderDetailActivity.class);
                    intent.putExtra("orderMId", type);
                    intent.putExtra("OA_URL", TextUtils.isEmpty(msgUrl) ? "" : msgUrl);
                    intent.putExtra("BLDZMESSAGE", true);
                    break;
                }




                //拼团消息
                case "/T006":
                {
                        // /T006, /T007 and /T008 all build the same group-detail page address,
                        // with type as publishId and the versionFlag chosen by isTrade.
                        url=url+"index.html#!/group-detail?publishId="+type;
                        if(BLDZStyleUtil.isTrade){
                            url+="&versionFlag=trade";
                        }else{
                            url+="&versionFlag=opportunity";
                        }
                        intent=new Intent(mContext, WebActivity.class);
                        intent.putExtra("OA_URL", url);
                        intent.putExtra("BLDZMESSAGE", false);
                        break;

                }
                case "/T007":
                case "/T008":
                {
                    url=url+"index.html#!/group-detail?publishId="+type;
                    if(BLDZStyleUtil.isTrade){
                        url+="&versionFlag=trade";
                    }else{
                        url+="&versionFlag=opportunity";
                    }
                    intent=new Intent(mContext, WebActivity.class);
                    intent.putExtra("OA_URL", url);
                    intent.putExtra("BLDZMESSAGE", false);
                    break;
                }
                case "/T001":
                {
                        // type holds two ids joined by a comma, so "b,o" gives billMId "b" and
                        // orderId "o", and the detail opens in "preview" mode. /T004 and /T005
                        // repeat this logic, and without a comma the intent is left unchanged.
                        if (type.contains(",")) {
                        String[] strings = type.split(",");
                        intent = new Intent(mContext, BldzPickUpDetailActivity.class);
                        intent.putExtra("OA_URL", TextUtils.isEmpty(msgUrl) ? "" : msgUrl);
                        intent.putExtra("BLDZMESSAGE", true);
                        intent.putExtra("billMId", strings[0]);
                        intent.putExtra("orderId", strings[1]);
                        intent.putExtra("type", "preview");
                    }

                    break;
                }
                case "/T002": {
                    // /T002 and /T003 open the pick-up manager, with type "1" and "2"
                    // respectively.
                    intent = new Intent(mContext, BldzPickUpManagerActivity.class);
                    intent.putExtra("OA_URL", TextUtils.isEmpty(msgUrl) ? "" : msgUrl);
                    intent.putExtra("BLDZMESSAGE", true);
                    intent.putExtra("type", "1");
                    break;
                }
                case "/T003":{
                    intent = new Intent(mContext, BldzPickUpManagerActivity.class);
                    intent.putExtra("type", "2");
                    intent.putExtra("OA_URL", TextUtils.isEmpty(msgUrl) ? "" : msgUrl);
                    intent.putExtra("BLDZMESSAGE", true);
                    break;
                }
                case "/T004":
                    if (type.contains(",")) {
                        String[] strings = type.split(",");
                        intent = new Intent(mContext, BldzPickUpDetailActivity.class);
                        intent.putExtra("OA_URL", TextUtils.isEmpty(msgUrl) ? "" : msgUrl);
                        intent.putExtra("BLDZMESSAGE", true);
                        intent.putExtra("billMId", strings[0]);
                        intent.putExtra("orderId", strings[1]);
                        intent.putExtra("type", "preview");
                    }

                    break;
                case "/T005": if (type.contains(",")) {
                    String[] strings = type.split(",");
                    intent = new Intent(mContext, BldzPickUpDetailActivity.class);
                    intent.putExtra("OA_URL", TextUtils.isEmpty(msgUrl) ? "" : msgUrl);
                    intent.putExtra("BLDZMESSAGE", true);
                    intent.putExtra("billMId", strings[0]);
                    intent.putExtra("orderId", strings[1]);
                    intent.putExtra("type", "preview");
                }

                    break;
                case "/T009": {
                    // Opens the joined group-buy list on tab index 3.
                    intent = new Intent(mContext, BLDZMyJoinedPinTuanActivity.class);
                    intent.putExtra("tabIndex", 3);
                    intent.putExtra("OA_URL", TextUtils.isEmpty(msgUrl) ? "" : msgUrl);
                    intent.putExtra("BLDZMESSAGE", true);
                    break;
                }
                    //我的粉丝消息
                case "MYFANS": {
                    // This route code has no leading slash and passes no OA_URL.
                    intent=new Intent(mContext,LoreFansListActivity.class);
                    intent.putExtra("isPushInfo",true);
                    intent.putExtra("BLDZMESSAGE",true);
                    break;
                }

                    //竞拍消息
                    case "/JDX001":{
                    // /JDX001 and /JDX002 open bidding detail with type as auId and differ only in
                    // their "type" extra, "1" or "2".
                    intent = new Intent(mContext, BLDZBidingDetailActivity.class);
                    intent.putExtra("auId", type);
                    intent.putExtra("auIdType","20");
                    intent.putExtra("type", "1");
                    intent.putExtra("auIdType", "02");
                    intent.putExtra("OA_URL", TextUtils.isEmpty(msgUrl) ? "" : msgUrl);
                    intent.putExtra("BLDZMESSAGE", true);
                    break;
                    }
                    case "/JDX002":{
                         intent = new Intent(mContext, BLDZBidingDetailActivity.class);
                         intent.putExtra("auId", type);
                         intent.putExtra("auIdType","20");
                         intent.putExtra("type", "2");
                         intent.putExtra("auIdType", "02");
                         intent.putExtra("OA_URL", TextUtils.isEmpty(msgUrl) ? "" : msgUrl);
                        intent.putExtra("BLDZMESSAGE", true);
                        break;
                    }

                    //竞价消息
                    case "/J001": {
                        // /J001, /J002, /J005 and /J006 open the publish list with status "01" or
                        // "03", and /J003, /J004, /J007 and /J008 open the participation list with
                        // resultsWay "00" or "01". The first four of each group pass type "1", and
                        // the last four pass type "2".
                        intent = new Intent(mContext, BLDZBiddingMinePublishActivity.class);
                        intent.putExtra("status", "01");
                        intent.putExtra("type","1");
                        intent.putExtra("OA_URL", TextUtils.isEmpty(msgUrl) ? "" : msgUrl);
                        intent.putExtra("BLDZMESSAGE",true);
                        break;
                    }
                    case "/J002": {
                    intent = new Intent(mContext, BLDZBiddingMinePublishActivity.class);
                    intent.putExtra("status", "03");
                    intent.putExtra("type","1");
                    intent.putExtra("OA_URL", TextUtils.isEmpty(msgUrl) ? "" : msgUrl);
                    intent.putExtra("BLDZMESSAGE",true);
                    break;
                }
                    case "/J003": {
                        intent = new Intent(mContext, BLDZBiddingMineMoreParttakeActivity.class);
                        intent.putExtra("resultsWay", "00");
                        intent.putExtra("type", "1");
                        intent.putExtra("OA_URL", TextUtils.isEmpty(msgUrl) ? "" : msgUrl);
                        intent.putExtra("BLDZMESSAGE", true);
                        break;
                    }
                    case "/J004": {
                        intent = new Intent(mContext, BLDZBiddingMineMoreParttakeActivity.class);
                        intent.putExtra("resultsWay", "01");
                        intent.putExtra("type", "1");
                        intent.putExtra("OA_URL", TextUtils.isEmpty(msgUrl) ? "" : msgUrl);
                        intent.putExtra("BLDZMESSAGE", true);
                        break;
                    }
                    case "/J005":{
                    intent = new Intent(mContext, BLDZBiddingMinePublishActivity.class);
                    intent.putExtra("status", "01");
                    intent.putExtra("type","2");
                    intent.putExtra("OA_URL", TextUtils.isEmpty(msgUrl) ? "" : msgUrl);
                    intent.putExtra("BLDZMESSAGE",true);
                    break;
                }
                    case "/J006": {
                    intent = new Intent(mContext, BLDZBiddingMinePublishActivity.class);
                    intent.putExtra("status", "03");
                    intent.putExtra("type","2");
                    intent.putExtra("OA_URL", TextUtils.isEmpty(msgUrl) ? "" : msgUrl);
                    intent.putExtra("BLDZMESSAGE",true);
                    break;
                }
                    case "/J007": {
                        intent = new Intent(mContext, BLDZBiddingMineMoreParttakeActivity.class);
                        intent.putExtra("resultsWay", "00");
                        intent.putExtra("type", "2");
                        intent.putExtra("OA_URL", TextUtils.isEmpty(msgUrl) ? "" : msgUrl);
                        intent.putExtra("BLDZMESSAGE", true);
                        break;
                    }
                    case "/J008": {
                        intent = new Intent(mContext, BLDZBiddingMineMoreParttakeActivity.class);
                        intent.putExtra("resultsWay", "01");
                        intent.putExtra("type", "2");
                        intent.putExtra("OA_URL", TextUtils.isEmpty(msgUrl) ? "" : msgUrl);
                        intent.putExtra("BLDZMESSAGE", true);
                        break;
                    }
                    //强制登陆
                 case "/DL110":
                 // Opens the login route at once, when the message arrives, with isMain and logout
                 // set; greenChannel skips ARouter interceptors. intent is not set here, so a
                 // notification is still posted, opening whatever the first switch chose or the
                 // fallback screen.
                 ARouter.getInstance()
                         .build("/cover/login")
                         .withBoolean("isMain",true)
                         .withBoolean("logout",true)
                         .greenChannel()
                         .navigation();
                    break;
            }
            }
        }

        // Used when no branch produced an intent: an empty url, a missing key, an unknown type or
        // route code, or a payload that failed its format check.
        if (intent == null) {
            intent = new Intent(mContext, MainActivity.class);
            ICContext.getInstance().getAndroidContext().getPackageName();

            if (!BLDZStyleUtil.isTrade) {
                intent.putExtra("from", "BLDZOpportunityHomeFragment");
            } else {
                intent.putExtra("from", "BLDZTradeHomeFragment");
            }
            intent.putExtra("OA_URL", TextUtils.isEmpty(msgUrl) ? "" : msgUrl);
            intent.putExtra("BLDZMESSAGE", true);

        }

        // SINGLE_TOP reuses the target if it is already on top. NEW_TASK is added only when
        // isApplicationBroughtToBackground returns false, that is, when this app's activity is on
        // top or no task was reported.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!isApplicationBroughtToBackground()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The request code comes from the caller's counter value. With FLAG_UPDATE_CURRENT, a
        // PendingIntent that matches both the code and the intent has its extras replaced.
        PendingIntent pending = PendingIntent.getActivity(mContext, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder mBuilder =new NotificationCompat.Builder(mContext);

        Notification mNotification = mBuilder
                .setSmallIcon(R.drawable.ic_launcher) // 必须设置
                .setContentTitle(title) // 必须设置
                .setTicker(content)
                .setAutoCancel(true) //点击之后，会自动消失
                .setContentText(content) // 必须设置
                .setContentIntent(pending).build();

        mNotification.flags |= Notification.FLAG_AUTO_CANCEL;

        // Sound and vibration are added only when their cached settings equal the Integer 1, while
        // lights are added for every notification.
        if (CacheUtil.getInstance().getSound().equals(1)) {
            mNotification.defaults |= Notification.DEFAULT_SOUND;
        }
        if (CacheUtil.getInstance().getVibration().equals(1)) {
            mNotification.defaults |=Notification.DEFAULT_VIBRATE;
        }
        mNotification.defaults |=Notification.DEFAULT_LIGHTS;
        // The id equals the request code, so each counter value gives a separate notification,
        // while a repeated id would replace the earlier one.
        notificationManager.notify(requestCode, mNotification);
    }

    /**
     * Asks ActivityManager for the most recent running task and returns true only when that task's
     * top activity belongs to another package. It returns false when the list is empty or this app
     * is on top. For example, if another app's screen is in front, this returns true and
     * showBldzNotification does not add NEW_TASK.
     */
    public boolean isApplicationBroughtToBackground() {
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(mContext.getPackageName())) {
                return true;
            }
        }

        return false;
    }
}
