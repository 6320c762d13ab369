/*
 * Receives callbacks from the MiPush SDK, stores the latest push metadata in instance fields, and
 * turns a tapped notification into an activity launch. The three message callbacks record the
 * content and one address field. onNotificationMessageClicked also reads the "type" and "url"
 * extras and passes them to goToReceiveActivity. That method picks a target Intent, first by type
 * and then by url read as a route code, and falls back to MainActivity when nothing matched. The
 * command callbacks record the registration ID, alias, topic and accept-time window. A successful
 * register in onCommandResult also copies the ID to ICApplication.pushDeviceToken.
 * BLDZStyleUtil.isTrade chooses between trade and opportunity variants wherever a "from" extra or
 * versionFlag query is built.
 */
package com.lanvolor.bulk.push;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvolor.bulk.covering.ui.activity.MainActivity;
import com.lanvolor.bulk.fasttransfer.ui.activity.OfferPriceDetailsActivity;
import com.lanvolor.bulk.fasttransfer.ui.activity.TransactionDetailsActivity;
import com.lanvolor.bulk.fasttransfer.ui.activity.TransferMainActivity;
import com.lanvolor.bulk.hub.ui.activity.QuestionAnswerDetailsActivity;
import com.lanvolor.bulk.lore.ui.activity.InfomationDeatilActivity;
import com.lanvolor.bulk.workbench.ui.activity.LoreFansListActivity;
import com.velnevik.ICApplication;
import com.velnevik.icolleague2.browser.activity.WebActivity;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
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
import com.velnevik.util.BLDZInformationApi;
import com.xiaomi.mipush.sdk.ErrorCode;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class XiaoMiPushReceiver extends PushMessageReceiver {

    /**
     * Per-instance record of the last push data. The message callbacks write mMessage and at most
     * one of mTopic, mAlias or mUserAccount. The command callbacks write mRegId, mAlias, mTopic,
     * mStartTime and mEndTime.
     */
    private String mMessage, mRegId, mTopic, mAlias, mReason, mCommand, mStartTime, mEndTime, mUserAccount;
    private long mResultCode = -1;


    /**
     * Stores the pass-through content and one address field, checked in the order topic, alias,
     * user account. A message with both a topic and an alias updates only mTopic, and if all three
     * are empty none is changed. No activity is launched here.
     */
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        mMessage = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }
    }

    /**
     * Runs when the user taps a notification. It records the same metadata as the other message
     * callbacks, then hands the message's description and its "type" and "url" extras to
     * goToReceiveActivity, which starts the activity.
     */
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {

        mMessage = message.getContent();
        // Same precedence as the other callbacks: the first non-empty value among topic, alias and
        // user account is stored, and the later ones are not looked at.
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }

        // The "" defaults make a missing extra behave like an empty one. A missing "url" sends the
        // user to MainActivity. A present url with a missing "type" also lands on MainActivity,
        // but with OA_URL set.
        String _type = "";
        String _url = "";
        String _content = "";
        if (message != null) {
            Map<String, String> extra = message.getExtra();
            // Only the "type" and "url" extras drive routing. In the code-based switch of
            // goToReceiveActivity the url carries the route code and type carries the id, so the
            // names do not match their roles there.
            if (extra.containsKey("type")) {
                _type = extra.get("type");
            }
            if (extra.containsKey("url")) {
                _url = extra.get("url");
            }
            // The notification description, not its content, becomes the content argument. The ZX
            // and COM_OPEN_URL routes pass it on as the "infoTitle" extra.
            _content = message.getDescription();
            String title = message.getTitle();
            goToReceiveActivity(context, _content, _type, _url);
        } else {
            gotoMainActivity(context);
        }

    }

    /**
     * Opens MainActivity and picks the "from" extra from BLDZStyleUtil.isTrade: false gives
     * "BLDZOpportunityHomeFragment" and true gives "BLDZTradeHomeFragment". Unlike
     * goToReceiveActivity, it adds NEW_TASK and EXCLUDE_FROM_RECENTS based on
     * isApplicationBroughtToBackground, not on the ROM check.
     */
    private void gotoMainActivity(Context context) {
        //进入应用
        Intent _intent = new Intent(context, MainActivity.class);
        String packageName = ICContext.getInstance().getAndroidContext().getPackageName();
        if (!BLDZStyleUtil.isTrade) {
            _intent.putExtra("from", "BLDZOpportunityHomeFragment");
        } else {
            _intent.putExtra("from", "BLDZTradeHomeFragment");
        }
        // SINGLE_TOP reuses MainActivity when it is already on top of its task instead of stacking
        // a second copy.
        _intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // When another package's activity is in front, the launch goes into a new task that is
        // kept out of the recents list.
        if (isApplicationBroughtToBackground(context)) {
            _intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        }
        context.startActivity(_intent);
    }

    /**
     * Looks only at the most recent task from ActivityManager.getRunningTasks(1) and compares its
     * top activity's package with this app's package. Returns true when they differ, and false
     * when they match or when no task is returned.
     */
    public boolean isApplicationBroughtToBackground(Context mContext) {
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        // An empty task list counts as foreground, so the caller adds no extra launch flags.
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(mContext.getPackageName())) {
                return true;
            }
        }
        return false;
    }


    /***
     * 处理跳转逻辑
     */
    public void goToReceiveActivity(Context mContext, String content, String type, String _url) {
        // mIntent stays null until a branch picks a target. A null at the end falls back to
        // MainActivity, so an unknown type or code, or an id string without its expected
        // separator, still opens the app.
        Intent mIntent = null;
        // An empty or null url skips all routing and reaches the final else branch, which opens
        // MainActivity with an empty OA_URL.
        if (!TextUtils.isEmpty(_url)) {
            if (TextUtils.isEmpty(type)) {//收到了一条消息，但消息类型为空时，默认跳转
                //进入应用
                mIntent = new Intent(mContext, MainActivity.class);
                if (!BLDZStyleUtil.isTrade) {
                    mIntent.putExtra("from", "BLDZOpportunityHomeFragment");
                } else {
                    mIntent.putExtra("from", "BLDZTradeHomeFragment");
                }
                mIntent.putExtra("OA_URL", TextUtils.isEmpty(_url) ? "" : _url);
                // BLDZMESSAGE true is set on most routes. The GP, /GP005, /GP006, /GP007 and /T006
                // to /T008 web routes set it false, and COM_OPEN_URL leaves it unset.
                mIntent.putExtra("BLDZMESSAGE", true);
            } else {
                // When type is non-empty, two switches run in sequence. This one keys on type and
                // uses _url as the payload. The next keys on _url as a route code and uses type as
                // the id. A later match overwrites mIntent: type "ZX" with _url "/ZX001" ends on
                // the InfomationDeatilActivity route, not WebActivity.
                switch (type) {
                    case "ZX"://收到一条资讯
                        mIntent = new Intent(mContext, WebActivity.class);
                        mIntent.putExtra("infoTitle", content);
                        mIntent.putExtra("OA_URL", TextUtils.isEmpty(_url) ? "" : _url);
                        mIntent.putExtra("BLDZMESSAGE", true);
                        break;
                    case "YSZX"://收到一条推送资讯
                        // Here _url is the information id itself and is passed both as
                        // informationId and as OA_URL.
                        mIntent = new Intent(mContext, InfomationDeatilActivity.class);
                        mIntent.putExtra("informationId", _url);
                        mIntent.putExtra("isTryRead", false);
                        mIntent.putExtra("isPushInfo", true);
                        mIntent.putExtra("OA_URL", TextUtils.isEmpty(_url) ? "" : _url);
                        mIntent.putExtra("BLDZMESSAGE", true);
                        break;
                    case "YSJM"://收到一条已收竞卖

                        // _url is expected as two values joined by ";", so "A;B" gives auId "A"
                        // and auIdType "B". With no ";" the array has one element and no intent is
                        // built here, so MainActivity is used unless the second switch matches.
                        if (_url != null) {
                            String[] ids = _url.split(";");
                            if (ids.length >= 2) {
                                mIntent = new Intent(mContext, BLDZBidingDetailActivity.class);
                                mIntent.putExtra("auId", ids[0]);
                                mIntent.putExtra("auIdType", ids[1]);
                                mIntent.putExtra("isPushInfo", true);
                                mIntent.putExtra("OA_URL", TextUtils.isEmpty(_url) ? "" : _url);
                                mIntent.putExtra("BLDZMESSAGE", true);
                            }
                        }
                        break;
                    case "YSYX"://收到一条已收意向
                        // _url is the intention id here, and dicker_button_type is fixed to
                        // "dicker_button_has".
                        mIntent = new Intent(mContext, BLDZIntentionDetailActivity.class);
                        mIntent.putExtra("intentionId", _url);
                        mIntent.putExtra("dicker_button_type", "dicker_button_has");
                        mIntent.putExtra("isPushInfo", true);
                        mIntent.putExtra("OA_URL", TextUtils.isEmpty(_url) ? "" : _url);
                        mIntent.putExtra("BLDZMESSAGE", true);
                        break;
                    case "GP"://收到一条挂牌
                        // The url extra is treated as a full address and only gets a versionFlag
                        // suffix. For example, "page?id=7" with isTrade true becomes
                        // "page?id=7&versionFlag=trade". The suffix begins with "&", so the url is
                        // expected to already contain a query string.
                        String gpUrl = _url;
                        if (BLDZStyleUtil.isTrade) {
                            gpUrl = gpUrl + "&versionFlag=trade";
                        } else {
                            gpUrl = gpUrl + "&versionFlag=opportunity";
                        }

                        Intent mainGpIntent = new Intent(mContext, WebActivity.class);
                        mainGpIntent.putExtra("OA_URL", gpUrl);
                        mainGpIntent.putExtra("BLDZMESSAGE", false);
                        mIntent = mainGpIntent;
                        break;
                    case "QTBJ"://收到其它一条报价
                        // Only the OA_URL and BLDZMESSAGE extras are passed; TransferMainActivity
                        // gets no id.
                        mIntent = new Intent(mContext, TransferMainActivity.class);
                        mIntent.putExtra("OA_URL", TextUtils.isEmpty(_url) ? "" : _url);
                        mIntent.putExtra("BLDZMESSAGE", true);
                        break;
                    case "QTCJ"://收到其它一条成交
                        // _url is the order id for TransactionDetailsActivity.
                        mIntent = new Intent(mContext, TransactionDetailsActivity.class);
                        mIntent.putExtra("orderId", _url);
                        mIntent.putExtra("isPushInfo", true);
                        mIntent.putExtra("OA_URL", TextUtils.isEmpty(_url) ? "" : _url);
                        mIntent.putExtra("BLDZMESSAGE", true);
                        break;
                    // _url carries a count here: "5" gives redCount 5 for the "hub" tab. Text that
                    // is not a decimal integer makes Integer.valueOf throw NumberFormatException
                    // before any activity starts.
                    case "SYQ_M":
                        mIntent = new Intent(mContext, MainActivity.class);
                        mIntent.putExtra("redTab", "hub");
                        mIntent.putExtra("redCount", Integer.valueOf(_url));
                        // The event is posted on the default EventBus as soon as this case runs,
                        // before the second switch and before startActivity. Subscribers therefore
                        // receive it even if mIntent is replaced later.
                        HuaweiPushEvent event = new HuaweiPushEvent();
                        event.pushMessage = "hub";
                        EventBus.getDefault().post(event);
                        mIntent.putExtra("OA_URL", TextUtils.isEmpty(_url) ? "" : _url);
                        mIntent.putExtra("BLDZMESSAGE", true);
                        break;
                    case "WORK_M":
                        // Same as SYQ_M, but for the "workbench" tab and event, again parsing _url
                        // as an integer count.
                        mIntent = new Intent(mContext, MainActivity.class);
                        mIntent.putExtra("redTab", "workbench");
                        mIntent.putExtra("redCount", Integer.valueOf(_url));
                        HuaweiPushEvent event1 = new HuaweiPushEvent();
                        event1.pushMessage = "workbench";
                        EventBus.getDefault().post(event1);
                        mIntent.putExtra("OA_URL", TextUtils.isEmpty(_url) ? "" : _url);
                        mIntent.putExtra("BLDZMESSAGE", true);
                        break;
                    case "COM_OPEN_URL":
                        // Opens the url in WebActivity with the description as the title and sets
                        // no BLDZMESSAGE extra.
                        mIntent = new Intent(mContext, WebActivity.class);
                        mIntent.putExtra("infoTitle", content);
                        mIntent.putExtra("OA_URL", TextUtils.isEmpty(_url) ? "" : _url);
                        break;
                    default:
                        break;
                }

                // url starts as the goods-detail prefix from BLDZConfigUtil and is extended only
                // by the /GP005, /GP006, /GP007 and /T006 to /T008 cases. /ZX001 and /ZX002
                // overwrite it with an information-detail address.
                String url = BLDZConfigUtil.getInst().getGoodDetailPrefixionUrl();
                // Switches on _url again, now read as a route code. A url that matches no case,
                // such as the ids or counts used by the first switch, falls to default and leaves
                // mIntent as the first switch set it.
                switch (_url) {
                    case "/Y001"://收到一条买产品有新的报价
                    case "/Y002"://收到一条有新的卖产品报价
                        // /Y001 and /Y002 open the manager with pageCode 0, while /Y003 below uses
                        // pageCode 1.
                        mIntent = new Intent(mContext, BLDZDealingslipManagerActivity.class);
                        mIntent.putExtra("pageCode", 0);
                        mIntent.putExtra("OA_URL", TextUtils.isEmpty(_url) ? "" : _url);
                        mIntent.putExtra("BLDZMESSAGE", true);
                        break;
                    case "/Y003"://收到一条有新的采购订单报价
                        mIntent = new Intent(mContext, BLDZDealingslipManagerActivity.class);
                        mIntent.putExtra("OA_URL", TextUtils.isEmpty(_url) ? "" : _url);
                        mIntent.putExtra("BLDZMESSAGE", true);
                        mIntent.putExtra("pageCode", 1);
                        break;
                    case "/Y004"://收到一条买产品有新的议仓申请
                    case "/Y005"://收到一条有新的卖产品议仓申请
                        mIntent = new Intent(mContext, BLDZIntentionDetailActivity.class);
                        // For these codes type holds the intention id, not a message type.
                        mIntent.putExtra("intentionId", type);
                        mIntent.putExtra("dicker_button_type", "dicker_button_has");
                        mIntent.putExtra("OA_URL", TextUtils.isEmpty(_url) ? "" : _url);
                        mIntent.putExtra("BLDZMESSAGE", true);
                        break;
                    case "/Y006"://收到一条有新的采购产品议仓申请
                        mIntent = new Intent(mContext, BLDZIntentionDetailActivity.class);
                        mIntent.putExtra("intentionId", type);
                        mIntent.putExtra("dicker_button_type", "dicker_button_has");
                        mIntent.putExtra("OA_URL", TextUtils.isEmpty(_url) ? "" : _url);
                        mIntent.putExtra("BLDZMESSAGE", true);
                        break;
                    case "/ZX001"://收到一条推荐资讯
                    case "/ZX002"://收到一条推荐视频
                        mIntent = new Intent(mContext, InfomationDeatilActivity.class);
                        mIntent.putExtra("informationId", type);
                        // For type "42" this builds getInformationDetailUrl() followed by
                        // "html/info-detail.html?infoId=42", and passes it as infoDetailUrl
                        // alongside the id.
                        url = BLDZInformationApi.getInformationDetailUrl() + "html/info-detail.html?infoId=" + type;
                        mIntent.putExtra("infoDetailUrl", url);
                        mIntent.putExtra("isTryRead", false);
                        mIntent.putExtra("isPushInfo", true);
                        mIntent.putExtra("packageName", ICContext.getInstance().getAndroidContext().getPackageName());
                        mIntent.putExtra("OA_URL", TextUtils.isEmpty(_url) ? "" : _url);
                        mIntent.putExtra("BLDZMESSAGE", true);
                        break;
                    case "/ZX003"://收到一条点赞/取消点赞
                        // /ZX003 sets nothing, so mIntent keeps what the first switch chose, or
                        // falls back to MainActivity if that was null.
                        break;
                    case "/ZX004"://收到一条推荐评论/回复
                    case "/ZX005"://收到一条推荐资讯点赞/取消点赞
                    case "/ZX006"://收到一条推荐资讯关注
                        mIntent = new Intent(mContext, BLDZMyInformationListActivity.class);
                        mIntent.putExtra("OA_URL", TextUtils.isEmpty(_url) ? "" : _url);
                        mIntent.putExtra("BLDZMESSAGE", true);
                        break;
                    case "/J001"://收到一条竞卖被摘牌/退回
                        // /J001 to /J008 differ only in target activity, in a status ("01" or
                        // "03") or resultsWay ("00" or "01") extra, and in type "1" for /J001 to
                        // /J004 versus "2" for /J005 to /J008.
                        mIntent = new Intent(mContext, BLDZBiddingMinePublishActivity.class);
                        mIntent.putExtra("status", "01");
                        mIntent.putExtra("type", "1");
                        mIntent.putExtra("OA_URL", TextUtils.isEmpty(_url) ? "" : _url);
                        mIntent.putExtra("BLDZMESSAGE", true);
                        break;
                    case "/J002"://收到一条竞卖成交
                        mIntent = new Intent(mContext, BLDZBiddingMinePublishActivity.class);
                        mIntent.putExtra("status", "03");
                        mIntent.putExtra("type", "1");
                        mIntent.putExtra("OA_URL", TextUtils.isEmpty(_url) ? "" : _url);
                        mIntent.putExtra("BLDZMESSAGE", true);
                        break;
                    case "/J003"://收到一条竞卖中标
                        mIntent = new Intent(mContext, BLDZBiddingMineMoreParttakeActivity.class);
                        mIntent.putExtra("resultsWay", "00");
                        mIntent.putExtra("type", "1");
                        mIntent.putExtra("OA_URL", TextUtils.isEmpty(_url) ? "" : _url);
                        mIntent.putExtra("BLDZMESSAGE", true);
                        break;
                    case "/J004"://收到一条竞卖落标
                        mIntent = new Intent(mContext, BLDZBiddingMineMoreParttakeActivity.class);
                        mIntent.putExtra("resultsWay", "01");
                        mIntent.putExtra("type", "1");
                        mIntent.putExtra("OA_URL", TextUtils.isEmpty(_url) ? "" : _url);
                        mIntent.putExtra("BLDZMESSAGE", true);
                        break;
                    case "/J005"://收到一条竞买被摘牌/退回
                        mIntent = new Intent(mContext, BLDZBiddingMinePublishActivity.class);
                        mIntent.putExtra("status", "01");
                        mIntent.putExtra("type", "2");
                        mIntent.putExtra("OA_URL", TextUtils.isEmpty(_url) ? "" : _url);
                        mIntent.putExtra("BLDZMESSAGE", true);
                        break;
                    case "/J006"://收到一条竞买成交
                        mIntent = new Intent(mContext, BLDZBiddingMinePublishActivity.class);
                        mIntent.putExtra("status", "03");
                        mIntent.putExtra("type", "2");
                        mIntent.putExtra("OA_URL", TextUtils.isEmpty(_url) ? "" : _url);
                        mIntent.putExtra("BLDZMESSAGE", true);
                        break;
                    case "/J007"://收到一条竞买中标
                        mIntent = new Intent(mContext, BLDZBiddingMineMoreParttakeActivity.class);
                        mIntent.putExtra("resultsWay", "00");
                        mIntent.putExtra("type", "2");
                        mIntent.putExtra("OA_URL", TextUtils.isEmpty(_url) ? "" : _url);
                        mIntent.putExtra("BLDZMESSAGE", true);
                        break;
                    case "/J008"://收到一条竞买落标
                        mIntent = new Intent(mContext, BLDZBiddingMineMoreParttakeActivity.class);
                        mIntent.putExtra("resultsWay", "01");
                        mIntent.putExtra("type", "2");
                        mIntent.putExtra("OA_URL", TextUtils.isEmpty(_url) ? "" : _url);
                        mIntent.putExtra("BLDZMESSAGE", true);
                        break;
                    case "/D001":
                    case "/D003":
                    case "/D005":
                    case "/D006":
                    case "/D007":
                        // These order codes open a list screen with no id. /D002 and /G001 go to
                        // the sell list, and /D004, /G002 and /G003 to a single order.
                        mIntent = new Intent(mContext, BLDZMineOrderActivity.class);
                        mIntent.putExtra("OA_URL", TextUtils.isEmpty(_url) ? "" : _url);
                        mIntent.putExtra("BLDZMESSAGE", true);
                        break;
                    case "/D002":
                    case "/G001":
                        mIntent = new Intent(mContext, BLDZSellOrderActivity.class);
                        mIntent.putExtra("OA_URL", TextUtils.isEmpty(_url) ? "" : _url);
                        mIntent.putExtra("BLDZMESSAGE", true);
                        break;
                    case "/D004":
                    case "/G002":
                    case "/G003":
                        mIntent = new Intent(mContext, BLDZOrderDetailActivity.class);
                        // type is the order id for the detail screen.
                        mIntent.putExtra("orderMId", type);
                        mIntent.putExtra("OA_URL", TextUtils.isEmpty(_url) ? "" : _url);
                        mIntent.putExtra("BLDZMESSAGE", true);
                        break;
                    case "/D008"://收到一条需要买方备注项
                        // type is expected as comma-separated values, so "A,B" gives orderMId "A".
                        // Without a comma no intent is built and the fallback applies.
                        if (type.contains(",")) {
                            String[] split = type.split(",");
                            mIntent = new Intent(mContext, BLDZOrderDetailActivity.class);
                            mIntent.putExtra("OA_URL", TextUtils.isEmpty(_url) ? "" : _url);
                            mIntent.putExtra("BLDZMESSAGE", true);
                            mIntent.putExtra("orderMId", split[0]);
                        }
                        break;
                    case "/T001"://收到一条卖方提货单提货失败
                    case "/T004"://收到一条平台提货单作废
                    case "/T005"://收到一条提货单上笔仓项更新
                        // type is expected as "billId,orderId", so "A,B" gives billMId "A" and
                        // orderId "B", opened in "preview" mode.
                        if (type.contains(",")) {
                            String[] split1 = type.split(",");
                            mIntent = new Intent(mContext, BldzPickUpDetailActivity.class);
                            mIntent.putExtra("billMId", split1[0]);
                            mIntent.putExtra("OA_URL", TextUtils.isEmpty(_url) ? "" : _url);
                            mIntent.putExtra("BLDZMESSAGE", true);
                            mIntent.putExtra("orderId", split1[1]);
                            mIntent.putExtra("type", "preview");
                        }
                        break;
                    case "/T002"://收到一条买方有新平台提货单需要去申请确认
                        // /T002 and /T003 open the same manager and differ only in the type extra,
                        // "1" or "2".
                        mIntent = new Intent(mContext, BldzPickUpManagerActivity.class);
                        mIntent.putExtra("OA_URL", TextUtils.isEmpty(_url) ? "" : _url);
                        mIntent.putExtra("BLDZMESSAGE", true);
                        mIntent.putExtra("type", "1");
                        break;
                    case "/T003"://收到一条卖方有新平台提货单需要去安排提货
                        mIntent = new Intent(mContext, BldzPickUpManagerActivity.class);
                        mIntent.putExtra("type", "2");
                        mIntent.putExtra("OA_URL", TextUtils.isEmpty(_url) ? "" : _url);
                        mIntent.putExtra("BLDZMESSAGE", true);
                        break;
                    case "/T009"://待买方办理送货单代提货
                        mIntent = new Intent(mContext, BLDZMyJoinedPinTuanActivity.class);
                        // Opens the joined group list on tabIndex 3.
                        mIntent.putExtra("tabIndex", 3);
                        mIntent.putExtra("OA_URL", TextUtils.isEmpty(_url) ? "" : _url);
                        mIntent.putExtra("BLDZMESSAGE", true);
                        break;
                    case "/GP005":
                        // For type "42" with isTrade false, the result is the prefix plus
                        // "index.html#!/futures-detail?publishId=42&versionFlag=opportunity". The
                        // page is opened in WebActivity with BLDZMESSAGE false.
                        url = url + "index.html#!/futures-detail?publishId=" + type;
                        if (BLDZStyleUtil.isTrade) {
                            url = url + "&versionFlag=trade";
                        } else {
                            url = url + "&versionFlag=opportunity";
                        }
                        Intent futuresIntent = new Intent(mContext, WebActivity.class);
                        futuresIntent.putExtra("OA_URL", url);
                        futuresIntent.putExtra("BLDZMESSAGE", false);
                        mIntent = futuresIntent;
                        break;
                    case "/GP006":
                        // Same pattern as /GP005 but with the goods-detail page; type is the
                        // publishId.
                        url = url + "index.html#!/goods-detail?publishId=" + type;
                        if (BLDZStyleUtil.isTrade) {
                            url = url + "&versionFlag=trade";
                        } else {
                            url = url + "&versionFlag=opportunity";
                        }

                        Intent mainIntent = new Intent(mContext, WebActivity.class);
                        mainIntent.putExtra("OA_URL", url);
                        mainIntent.putExtra("BLDZMESSAGE", false);
                        mIntent = mainIntent;
                        break;
                    case "/GP007":
                        // Same pattern with the purchase-detail page.
                        url = url + "index.html#!/purchase-detail?publishId=" + type;
                        if (BLDZStyleUtil.isTrade) {
                            url = url + "&versionFlag=trade";
                        } else {
                            url = url + "&versionFlag=opportunity";
                        }
                        Intent cgIntent = new Intent(mContext, WebActivity.class);
                        cgIntent.putExtra("OA_URL", url);
                        cgIntent.putExtra("BLDZMESSAGE", false);
                        mIntent = cgIntent;
                        break;
                    case "/T006":
                    case "/T007":
                    case "/T008":
                        // /T006, /T007 and /T008 all open the group-detail page for publishId
                        // type.
                        url = url + "index.html#!/group-detail?publishId=" + type;
                        if (BLDZStyleUtil.isTrade) {
                            url = url + "&versionFlag=trade";
                        } else {
                            url = url + "&versionFlag=opportunity";
                        }
                        Intent pinIntent = new Intent(mContext, WebActivity.class);
                        pinIntent.putExtra("OA_URL", url);
                        pinIntent.putExtra("BLDZMESSAGE", false);
                        mIntent = pinIntent;
                        break;
                    case "/DL110"://重大变化跳转登录
                        // Navigates through ARouter to "/cover/login" with isMain and logout set,
                        // using greenChannel, which skips ARouter interceptors. It then returns at
                        // once, so none of the flag setting or startActivity below runs for this
                        // code.
                        ARouter.getInstance().build("/cover/login")
                                .withBoolean("isMain", true)
                                .withBoolean("logout", true)
                                .greenChannel()
                                .navigation();
                        return;
                    case "/JDX001":{//收到一条金电销售待结算
                        // Intent extras keep the last value per key, so auIdType is written as
                        // "20" and then ends as "02". auId comes from type, and type extra "1"
                        // marks this case.
                        mIntent = new Intent(mContext, BLDZBidingDetailActivity.class);
                        mIntent.putExtra("auId", type);
                        mIntent.putExtra("auIdType", "20");
                        mIntent.putExtra("type", "1");
                        mIntent.putExtra("auIdType", "02");
                        mIntent.putExtra("OA_URL", TextUtils.isEmpty(_url) ? "" : _url);
                        mIntent.putExtra("BLDZMESSAGE", true);
                    }
                        break;
                    case "/JDX002":{//收到一条金电采购待结算
                        // Same as /JDX001 except the type extra is "2"; auIdType again ends as
                        // "02".
                        mIntent = new Intent(mContext, BLDZBidingDetailActivity.class);
                        mIntent.putExtra("auId", type);
                        mIntent.putExtra("auIdType", "20");
                        mIntent.putExtra("type", "2");
                        mIntent.putExtra("auIdType", "02");
                        mIntent.putExtra("OA_URL", TextUtils.isEmpty(_url) ? "" : _url);
                        mIntent.putExtra("BLDZMESSAGE", true);
                    }
                        break;
                    case "/Y0041":
                        // /Y0041 opens the publish list on item 1, and /Y0042 below opens the
                        // response list on item 0.
                        mIntent = new Intent(mContext, BLDZMinePublishActivity.class);
                        mIntent.putExtra("OA_URL", TextUtils.isEmpty(_url) ? "" : _url);
                        mIntent.putExtra("BLDZMESSAGE", true);
                        mIntent.putExtra("currentItem", 1);
                        break;
                    case "/Y0042":
                        mIntent = new Intent(mContext, BLDZMineResponseActivity.class);
                        mIntent.putExtra("OA_URL", TextUtils.isEmpty(_url) ? "" : _url);
                        mIntent.putExtra("BLDZMESSAGE", true);
                        mIntent.putExtra("currentItem", 0);
                        break;
                    case "/MY001"://有新的报价收到
                        // type is expected as "standardId;categoryId", so "S1;C2" gives standardId
                        // "S1" and categoryId "C2". Without ";" the fallback applies.
                        if(type.contains(";")) {
                            String[] statStrScon = type.split(";");
                            mIntent = new Intent(mContext, OfferPriceDetailsActivity.class);
                            mIntent.putExtra("standardId", statStrScon[0]);
                            mIntent.putExtra("categoryId", statStrScon[1]);
                            mIntent.putExtra("isPushInfo", true);
                            mIntent.putExtra("OA_URL", TextUtils.isEmpty(_url) ? "" : _url);
                            mIntent.putExtra("BLDZMESSAGE", true);
                        }
                        break;
                    case "/MY003"://议仓提交
                        // This route sets tabFlag "2" and BLDZMESSAGE but no OA_URL extra.
                        mIntent = new Intent(mContext,TransferMainActivity.class);
                        mIntent.putExtra("tabFlag","2");
                        mIntent.putExtra("BLDZMESSAGE",true);
                        break;
                    case "/MY004"://有交割单请确认,你有平台提货单请确认,你有交割单已失效请去创建平台提货单
                    case "/MY005":
                        // type is the orderId here, and no OA_URL extra is set.
                        mIntent = new Intent(mContext,TransactionDetailsActivity.class);
                        mIntent.putExtra("orderId",type);
                        mIntent.putExtra("isPushInfo",true);
                        mIntent.putExtra("BLDZMESSAGE",true);
                        break;
                    case "/WD001"://回答问题
                    case "/WD002"://采纳答案
                        // type is the question id for both answer codes.
                        mIntent = new Intent(mContext,QuestionAnswerDetailsActivity.class);
                        mIntent.putExtra("questionId",type);
                        mIntent.putExtra("isPushInfo",true);
                        mIntent.putExtra("BLDZMESSAGE",true);
                        break;
                    // This code has no leading "/", and _url must equal it exactly.
                    case "MYFANS"://有人关注了你
                        mIntent = new Intent(mContext, LoreFansListActivity.class);
                        mIntent.putExtra("isPushInfo",true);
                        mIntent.putExtra("BLDZMESSAGE",true);
                        break;
                    default:
                        break;
                }
            }

        } else {
            //进入应用
            mIntent = new Intent(mContext, MainActivity.class);
            String packageName = ICContext.getInstance().getAndroidContext().getPackageName();
            if (!BLDZStyleUtil.isTrade) {
                mIntent.putExtra("from", "BLDZOpportunityHomeFragment");
            } else {
                mIntent.putExtra("from", "BLDZTradeHomeFragment");
            }
            mIntent.putExtra("OA_URL", TextUtils.isEmpty(_url) ? "" : _url);
            mIntent.putExtra("BLDZMESSAGE", true);
        }
        // Catches every path that built nothing: an unmatched type and code, /ZX003 with no
        // earlier match, or an id without its separator.
        if (mIntent == null) {
            //进入应用
            mIntent = new Intent(mContext, MainActivity.class);
            String packageName = ICContext.getInstance().getAndroidContext().getPackageName();
            if (!BLDZStyleUtil.isTrade) {
                mIntent.putExtra("from", "BLDZOpportunityHomeFragment");
            } else {
                mIntent.putExtra("from", "BLDZTradeHomeFragment");
            }
            mIntent.putExtra("OA_URL", TextUtils.isEmpty(_url) ? "" : _url);
            mIntent.putExtra("BLDZMESSAGE", true);
        }
        // SINGLE_TOP is added to whichever intent was chosen, so a target already on top of its
        // task is reused.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // NEW_TASK and EXCLUDE_FROM_RECENTS are added only when RomUtils.isMiuiRom() returns true.
        if (RomUtils.isMiuiRom()) {
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        }
        // startActivity runs on every path except /DL110, which returns earlier after its ARouter
        // navigation.
        mContext.startActivity(mIntent);
    }

    /**
     * Runs when a notification is shown and stores the same fields as the pass-through callback,
     * with the same topic, alias, user account precedence, without launching anything.
     */
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        mMessage = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }
    }

    /**
     * Stores the result of a MiPush command. Only results equal to ErrorCode.SUCCESS are recorded,
     * and failed commands leave all fields unchanged.
     */
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // The size checks turn a null or short argument list into null arguments instead of
        // throwing. A one-element list gives cmdArg1 set and cmdArg2 null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if (MiPushClient.COMMAND_REGISTER.equals(command)) {
            if (message.getResultCode() == ErrorCode.SUCCESS) {
                mRegId = cmdArg1;
                // The registration ID is also written to the static ICApplication.pushDeviceToken,
                // which makes it available beyond this receiver instance.
                ICApplication.pushDeviceToken = cmdArg1;
            }
        } else if (MiPushClient.COMMAND_SET_ALIAS.equals(command)) {
            if (message.getResultCode() == ErrorCode.SUCCESS) {
                // Set and unset both store cmdArg1, so after an unset the field holds the alias
                // that was just removed.
                mAlias = cmdArg1;
            }
        } else if (MiPushClient.COMMAND_UNSET_ALIAS.equals(command)) {
            if (message.getResultCode() == ErrorCode.SUCCESS) {
                mAlias = cmdArg1;
            }
        } else if (MiPushClient.COMMAND_SUBSCRIBE_TOPIC.equals(command)) {
            if (message.getResultCode() == ErrorCode.SUCCESS) {
                // As with alias, subscribe and unsubscribe both write the topic argument into
                // mTopic.
                mTopic = cmdArg1;
            }
        } else if (MiPushClient.COMMAND_UNSUBSCRIBE_TOPIC.equals(command)) {
            if (message.getResultCode() == ErrorCode.SUCCESS) {
                mTopic = cmdArg1;
            }
        } else if (MiPushClient.COMMAND_SET_ACCEPT_TIME.equals(command)) {
            if (message.getResultCode() == ErrorCode.SUCCESS) {
                // The first two arguments become the accept-time window start and end.
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;

            }
        }
    }

    /**
     * Handles only the register command and updates only mRegId. Unlike the register branch of
     * onCommandResult, it does not write ICApplication.pushDeviceToken.
     */
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if (MiPushClient.COMMAND_REGISTER.equals(command)) {
            if (message.getResultCode() == ErrorCode.SUCCESS) {
                mRegId = cmdArg1;
            }
        }

    }

}
