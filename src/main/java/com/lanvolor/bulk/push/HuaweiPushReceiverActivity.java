/*
 * Routes a tapped push notification to one of the app's screens. The payload arrives as a JSON
 * string in the "extra" intent extra. onCreate hands it to getPushHuaweiData, which parses it and
 * passes its content, type and url fields to goToReceiveActivity. That method first picks a target
 * by the type value, then lets the url value, read as a message code, override that choice when it
 * matches a known code. Except for the logout code, which opens the login route instead, the
 * chosen Intent (or a MainActivity fallback) gets launch flags that depend on whether another
 * app's task is in front, and this activity then finishes; BLDZStyleUtil.isTrade selects trade or
 * opportunity variants throughout.
 */
package com.lanvolor.bulk.push;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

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

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Trampoline activity: it shows the splash layout while it decides where the notification should
 * lead, starts that screen and finishes on each routed path, so the user lands on the target
 * rather than on this screen.
 */
public class HuaweiPushReceiverActivity extends AppCompatActivity {

    /**
     * Raw JSON text of the "extra" extra as received; it is only read once, in onCreate, to start
     * routing.
     */
    private String pushMessage;

    /**
     * Routes to MainActivity when the "extra" payload is missing or empty, otherwise parses and
     * routes it; the splash layout is set first so the screen is not blank during the decision.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        final Intent intent = getIntent();
        intent.getData();
        if (intent != null) {
            pushMessage = intent.getStringExtra("extra");
            // TextUtils.isEmpty treats both null and "" as empty, so a notification without the
            // "extra" key and one with an empty value both fall through to the home screen.
            if (!TextUtils.isEmpty(pushMessage)) {
                getPushHuaweiData(pushMessage);
            } else {
                gotoMainActivity();
            }
        } else {
            gotoMainActivity();
        }
    }

    /**
     * Opens MainActivity on the home fragment that matches the current style, then finishes this
     * activity so it does not stay in the back stack.
     */
    private void gotoMainActivity() {
        Intent intent;
        intent = new Intent(this, MainActivity.class);
        String packageName = ICContext.getInstance().getAndroidContext().getPackageName();
        // The "from" extra names the home fragment to show: BLDZOpportunityHomeFragment when
        // isTrade is false, BLDZTradeHomeFragment when it is true.
        if (!BLDZStyleUtil.isTrade) {
            intent.putExtra("from", "BLDZOpportunityHomeFragment");
        } else {
            intent.putExtra("from", "BLDZTradeHomeFragment");
        }
        // SINGLE_TOP lets an existing MainActivity at the top of its task receive the intent
        // through onNewIntent instead of a second instance being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // When another app's task is in front, NEW_TASK is added so the launch can bring up this
        // app's task, and EXCLUDE_FROM_RECENTS keeps that launch out of the recents list.
        if (isApplicationBroughtToBackground(this)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        }
        startActivity(intent);
        this.finish();
    }

    /**
     * Parses the notification JSON and forwards its fields; missing keys become "" through
     * optString, so a payload like {"type":"","url":"/Y002"} still reaches the router with empty
     * strings instead of nulls.
     */
    public void getPushHuaweiData(String data) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(data);
            // The forwarded arguments are mapped by position: the content field becomes the title
            // parameter, the type field becomes djId and url stays url; the title field is read
            // but not forwarded.
            String type_huawei = jsonObject.optString("type");
            String url_huawei = jsonObject.optString("url");
            String content_huawei = jsonObject.optString("content");
            String title_huawei = jsonObject.optString("title");
            //处理参数
            goToReceiveActivity(this, content_huawei, type_huawei, url_huawei);
        } catch (JSONException e) {
            // On malformed JSON only the stack trace is printed; nothing is started and finish is
            // not called, so this activity stays open showing the splash layout.
            e.printStackTrace();
        }
    }

    /**
     * 处理推送的服务端动态传过来的数据
     **/
    public void goToReceiveActivity(Context mContext, String title, String djId, String url) {
        // Starts null so the final fallback can detect that no branch produced a target; branches
        // that check a condition (YSJM, /D008, /T001 group, /MY001) leave it unchanged when the
        // check fails.
        Intent intent = null;
        // An empty url skips both switches and goes straight to MainActivity with an empty OA_URL;
        // see the outer else branch.
        if (!TextUtils.isEmpty(url)) {
            // With a url but no type, the app opens MainActivity and carries the url as OA_URL
            // with BLDZMESSAGE set, leaving MainActivity to act on it; the second switch is not
            // reached in this case.
            if (TextUtils.isEmpty(djId)) {
                intent = new Intent(this, MainActivity.class);
                if (!BLDZStyleUtil.isTrade) {
                    intent.putExtra("from", "BLDZOpportunityHomeFragment");
                } else {
                    intent.putExtra("from", "BLDZTradeHomeFragment");
                }
                intent.putExtra("OA_URL", TextUtils.isEmpty(url) ? "" : url);
                intent.putExtra("BLDZMESSAGE", true);
            } else {
                // First pass: picks the target from the type value. Any result here can still be
                // replaced by the url switch below, which runs for every non-empty type.
                switch (djId) {
                    // Opens the url in the in-app browser titled with the notification content.
                    case "ZX":
                        intent = new Intent(this, WebActivity.class);
                        intent.putExtra("infoTitle", title);
                        intent.putExtra("OA_URL", TextUtils.isEmpty(url) ? "" : url);
                        intent.putExtra("BLDZMESSAGE", true);
                        break;
                    // Here url carries an information id rather than a link; isTryRead false and
                    // isPushInfo true are passed along with it.
                    case "YSZX":
                        intent = new Intent(this, InfomationDeatilActivity.class);
                        intent.putExtra("informationId", url);
                        intent.putExtra("isTryRead", false);
                        intent.putExtra("isPushInfo", true);
                        intent.putExtra("OA_URL", TextUtils.isEmpty(url) ? "" : url);
                        intent.putExtra("BLDZMESSAGE", true);
                        break;
                    //意向信息
                    case "YSYX":
                        // url is used directly as the intention id; dicker_button_type is fixed to
                        // dicker_button_has.
                        intent = new Intent(this, BLDZIntentionDetailActivity.class);
                        intent.putExtra("intentionId", url);
                        intent.putExtra("dicker_button_type", "dicker_button_has");
                        intent.putExtra("isPushInfo", true);
                        intent.putExtra("OA_URL", TextUtils.isEmpty(url) ? "" : url);
                        intent.putExtra("BLDZMESSAGE", true);
                        break;
                    //竞价
                    case "YSJM":
                        // url packs two values separated by ';': for "123;20", urlArr is
                        // ["123","20"], giving auId "123" and auIdType "20". With fewer than two
                        // parts no intent is made and routing relies on the url switch or the
                        // MainActivity fallback.
                        if (url != null) {
                            String[] urlArr = url.split(";");
                            if (urlArr.length >= 2) {
                                intent = new Intent(this, BLDZBidingDetailActivity.class);
                                intent.putExtra("auId", urlArr[0]);
                                intent.putExtra("auIdType", urlArr[1]);
                                intent.putExtra("isPushInfo", true);
                                intent.putExtra("OA_URL", TextUtils.isEmpty(url) ? "" : url);
                                intent.putExtra("BLDZMESSAGE", true);
                            }
                        }
                        break;
                    //沟通问答
                    case "SYQ_M":
                        // url is parsed as a decimal integer badge count for the hub tab, e.g. "3"
                        // puts redCount 3.
                        intent = new Intent(this, MainActivity.class);
                        intent.putExtra("redTab", "hub");
                        intent.putExtra("redCount", Integer.valueOf(url));

                        // Posted on the default EventBus before launch, so any subscriber already
                        // registered, such as a running MainActivity, can react to the hub badge
                        // change immediately.
                        HuaweiPushEvent huaweiPushEvent = new HuaweiPushEvent();
                        huaweiPushEvent.pushMessage = "hub";
                        EventBus.getDefault().post(huaweiPushEvent);
                        intent.putExtra("OA_URL", TextUtils.isEmpty(url) ? "" : url);
                        intent.putExtra("BLDZMESSAGE", true);
                        break;
                    case "QTBJ":
                        intent = new Intent(this, TransferMainActivity.class);
                        intent.putExtra("OA_URL", TextUtils.isEmpty(url) ? "" : url);
                        intent.putExtra("BLDZMESSAGE", true);
                        break;
                    case "QTCJ":
                        intent = new Intent(this, TransactionDetailsActivity.class);
                        intent.putExtra("orderId", url);
                        intent.putExtra("isPushInfo", true);
                        intent.putExtra("OA_URL", TextUtils.isEmpty(url) ? "" : url);
                        intent.putExtra("BLDZMESSAGE", true);
                        break;
                    case "GP":
                        String gpUrl = url;
                        if (BLDZStyleUtil.isTrade) {
                            gpUrl = gpUrl + "&versionFlag=trade";
                        } else {
                            gpUrl = gpUrl + "&versionFlag=opportunity";
                        }
                        intent = new Intent(this, WebActivity.class);
                        intent.putExtra("OA_URL", gpUrl);
                        intent.putExtra("BLDZMESSAGE", false);
                        break;
                    case "WORK_M":
                        // Same as SYQ_M, but for the workbench tab and its event.
                        intent = new Intent(mContext, MainActivity.class);
                        intent.putExtra("redTab", "workbench");
                        intent.putExtra("redCount", Integer.valueOf(url));

                        HuaweiPushEvent workEvent = new HuaweiPushEvent();
                        workEvent.pushMessage = "workbench";
                        EventBus.getDefault().post(workEvent);
                        intent.putExtra("OA_URL", TextUtils.isEmpty(url) ? "" : url);
                        intent.putExtra("BLDZMESSAGE", true);
                        break;
                    case "COM_OPEN_URL":
                        // Plain link opening: only infoTitle and OA_URL are set, without
                        // BLDZMESSAGE.
                        intent = new Intent(mContext, WebActivity.class);
                        intent.putExtra("infoTitle", title);
                        intent.putExtra("OA_URL", TextUtils.isEmpty(url) ? "" : url);
                        break;
                }
                //按消息编码选择页面，未匹配时保留上面的结果
                String urlPrefix = BLDZConfigUtil.getInst().getGoodDetailPrefixionUrl();
                // Second pass: url is read as a message code such as "/Y004", and djId then
                // carries the record id, e.g. type "8812" with url "/Y004" opens intention 8812. A
                // matched case replaces the intent from the first pass; default and /ZX003 keep
                // it. urlPrefix is the base for the web detail pages built below.
                switch (url) {
                    //进入意向列表
                    case "/Y001":
                        // /Y001 and /Y002 open the dealing-slip manager on page 0, /Y003 on page
                        // 1.
                        intent = new Intent(mContext, BLDZDealingslipManagerActivity.class);
                        intent.putExtra("pageCode", 0);
                        intent.putExtra("OA_URL", TextUtils.isEmpty(url) ? "" : url);
                        intent.putExtra("BLDZMESSAGE", true);
                        break;
                    case "/Y002":
                        intent = new Intent(mContext, BLDZDealingslipManagerActivity.class);
                        intent.putExtra("OA_URL", TextUtils.isEmpty(url) ? "" : url);
                        intent.putExtra("BLDZMESSAGE", true);
                        intent.putExtra("pageCode", 0);
                        break;
                    //进入意向列表
                    case "/Y003":
                        intent = new Intent(mContext, BLDZDealingslipManagerActivity.class);
                        intent.putExtra("OA_URL", TextUtils.isEmpty(url) ? "" : url);
                        intent.putExtra("BLDZMESSAGE", true);
                        intent.putExtra("pageCode", 1);
                        break;
                    //进入意向详情
                    case "/Y004":
                        // /Y004, /Y005 and /Y006 all open the intention detail for the id in djId,
                        // with identical extras.
                        intent = new Intent(mContext, BLDZIntentionDetailActivity.class);
                        intent.putExtra("intentionId", djId);
                        intent.putExtra("dicker_button_type", "dicker_button_has");
                        intent.putExtra("OA_URL", TextUtils.isEmpty(url) ? "" : url);
                        intent.putExtra("BLDZMESSAGE", true);
                        break;
                    case "/Y005":
                        intent = new Intent(mContext, BLDZIntentionDetailActivity.class);
                        intent.putExtra("intentionId", djId);
                        intent.putExtra("dicker_button_type", "dicker_button_has");
                        intent.putExtra("OA_URL", TextUtils.isEmpty(url) ? "" : url);
                        intent.putExtra("BLDZMESSAGE", true);
                        break;
                    case "/Y006":
                        intent = new Intent(mContext, BLDZIntentionDetailActivity.class);
                        intent.putExtra("intentionId", djId);
                        intent.putExtra("dicker_button_type", "dicker_button_has");
                        intent.putExtra("OA_URL", TextUtils.isEmpty(url) ? "" : url);
                        intent.putExtra("BLDZMESSAGE", true);
                        break;
                    case "/ZX001":
                    case "/ZX002":
                        // Information detail for the id in djId, marked as opened from a push and
                        // not as a trial read.
                        intent = new Intent(mContext, InfomationDeatilActivity.class);
                        intent.putExtra("informationId", djId);
                        intent.putExtra("isTryRead", false);
                        intent.putExtra("isPushInfo", true);
                        intent.putExtra("OA_URL", TextUtils.isEmpty(url) ? "" : url);
                        intent.putExtra("BLDZMESSAGE", true);
                        break;
                    case "/ZX004":
                    case "/ZX005":
                    case "/ZX006":
                        // These three codes open the user's own information list without an id.
                        intent = new Intent(mContext, BLDZMyInformationListActivity.class);
                        intent.putExtra("OA_URL", TextUtils.isEmpty(url) ? "" : url);
                        intent.putExtra("BLDZMESSAGE", true);
                        break;
                    case "/G001":

                        // /G001 and /D002 both open the sell-order list.
                        intent = new Intent(mContext, BLDZSellOrderActivity.class);
                        intent.putExtra("OA_URL", TextUtils.isEmpty(url) ? "" : url);
                        intent.putExtra("BLDZMESSAGE", true);
                        break;
                    case "/D002":
                        intent = new Intent(mContext, BLDZSellOrderActivity.class);
                        intent.putExtra("OA_URL", TextUtils.isEmpty(url) ? "" : url);
                        intent.putExtra("BLDZMESSAGE", true);
                        break;
                    //订单详情
                    case "/G002":
                    case "/G003":
                    case "/D004":
                        // Order detail keyed by djId as orderMId.
                        intent = new Intent(mContext, BLDZOrderDetailActivity.class);
                        intent.putExtra("orderMId", djId);
                        intent.putExtra("OA_URL", TextUtils.isEmpty(url) ? "" : url);
                        intent.putExtra("BLDZMESSAGE", true);
                        break;
                    case "/D008":
                        // djId is expected as "orderMId,other": for "55,7" the order detail opens
                        // with orderMId "55" and the second part is not used. Without a comma the
                        // earlier choice or the fallback is kept.
                        if (djId.contains(",")) {
                            String[] arr = djId.split(",");
                            intent = new Intent(mContext, BLDZOrderDetailActivity.class);
                            intent.putExtra("OA_URL", TextUtils.isEmpty(url) ? "" : url);
                            intent.putExtra("BLDZMESSAGE", true);
                            intent.putExtra("orderMId", arr[0]);
                        }
                        break;
                    //进入资源提货详情页
                    case "/T001":
                    case "/T004":
                    case "/T005":
                        // djId is expected as "billMId,orderId": for "90,41" the pick-up detail
                        // opens in preview mode with billMId "90" and orderId "41". Without a
                        // comma the earlier choice or the fallback is kept.
                        if (djId.contains(",")) {
                            String[] arr = djId.split(",");
                            intent = new Intent(mContext, BldzPickUpDetailActivity.class);
                            intent.putExtra("billMId", arr[0]);
                            intent.putExtra("OA_URL", TextUtils.isEmpty(url) ? "" : url);
                            intent.putExtra("BLDZMESSAGE", true);
                            intent.putExtra("orderId", arr[1]);
                            intent.putExtra("type", "preview");
                        }
                        break;
                    //进入资源提货列表
                    case "/T002":
                        // /T002 opens the pick-up manager with type "1", /T003 with type "2".
                        intent = new Intent(mContext, BldzPickUpManagerActivity.class);
                        intent.putExtra("OA_URL", TextUtils.isEmpty(url) ? "" : url);
                        intent.putExtra("BLDZMESSAGE", true);
                        intent.putExtra("type", "1");
                        break;
                    case "/T003":
                        intent = new Intent(mContext, BldzPickUpManagerActivity.class);
                        intent.putExtra("type", "2");
                        intent.putExtra("OA_URL", TextUtils.isEmpty(url) ? "" : url);
                        intent.putExtra("BLDZMESSAGE", true);
                        break;
                    case "/D001":
                    case "/D003":
                    case "/D005":
                    case "/D006":
                    case "/D007":
                        // These five codes open the user's order list without an id.
                        intent = new Intent(mContext, BLDZMineOrderActivity.class);
                        intent.putExtra("OA_URL", TextUtils.isEmpty(url) ? "" : url);
                        intent.putExtra("BLDZMESSAGE", true);
                        break;
                    case "/J003":
                        // /J003, /J004, /J007 and /J008 open the same screen; resultsWay is "00"
                        // for J003/J007 and "01" for J004/J008, and type is "1" for J003/J004 and
                        // "2" for J007/J008.
                        intent = new Intent(mContext, BLDZBiddingMineMoreParttakeActivity.class);
                        intent.putExtra("resultsWay", "00");
                        intent.putExtra("type", "1");
                        intent.putExtra("OA_URL", TextUtils.isEmpty(url) ? "" : url);
                        intent.putExtra("BLDZMESSAGE", true);
                        break;
                    case "/J004":
                        intent = new Intent(mContext, BLDZBiddingMineMoreParttakeActivity.class);
                        intent.putExtra("resultsWay", "01");
                        intent.putExtra("type", "1");
                        intent.putExtra("OA_URL", TextUtils.isEmpty(url) ? "" : url);
                        intent.putExtra("BLDZMESSAGE", true);
                        break;
                    case "/J007":
                        intent = new Intent(mContext, BLDZBiddingMineMoreParttakeActivity.class);
                        intent.putExtra("resultsWay", "00");
                        intent.putExtra("type", "2");
                        intent.putExtra("OA_URL", TextUtils.isEmpty(url) ? "" : url);
                        intent.putExtra("BLDZMESSAGE", true);
                        break;
                    case "/J008":
                        intent = new Intent(mContext, BLDZBiddingMineMoreParttakeActivity.class);
                        intent.putExtra("resultsWay", "01");
                        intent.putExtra("type", "2");
                        intent.putExtra("OA_URL", TextUtils.isEmpty(url) ? "" : url);
                        intent.putExtra("BLDZMESSAGE", true);
                        break;
                    //进入我的竞标板块
                    case "/J001":
                        // /J001, /J002, /J005 and /J006 share this screen; status is "01" for
                        // J001/J005 and "03" for J002/J006, and type is "1" for J001/J002 and "2"
                        // for J005/J006.
                        intent = new Intent(mContext, BLDZBiddingMinePublishActivity.class);
                        intent.putExtra("status", "01");
                        intent.putExtra("type", "1");
                        intent.putExtra("OA_URL", TextUtils.isEmpty(url) ? "" : url);
                        intent.putExtra("BLDZMESSAGE", true);
                        break;
                    case "/J002":
                        intent = new Intent(mContext, BLDZBiddingMinePublishActivity.class);
                        intent.putExtra("status", "03");
                        intent.putExtra("type", "1");
                        intent.putExtra("OA_URL", TextUtils.isEmpty(url) ? "" : url);
                        intent.putExtra("BLDZMESSAGE", true);
                        break;
                    case "/J005":
                        intent = new Intent(mContext, BLDZBiddingMinePublishActivity.class);
                        intent.putExtra("status", "01");
                        intent.putExtra("type", "2");
                        intent.putExtra("OA_URL", TextUtils.isEmpty(url) ? "" : url);
                        intent.putExtra("BLDZMESSAGE", true);
                        break;
                    case "/J006":
                        intent = new Intent(mContext, BLDZBiddingMinePublishActivity.class);
                        intent.putExtra("status", "03");
                        intent.putExtra("type", "2");
                        intent.putExtra("OA_URL", TextUtils.isEmpty(url) ? "" : url);
                        intent.putExtra("BLDZMESSAGE", true);
                        break;
                    case "/JDX001":
                        // The bid detail opens for the id in djId; /JDX001 passes type "1" and
                        // /JDX002 type "2".
                        intent = new Intent(mContext, BLDZBidingDetailActivity.class);
                        intent.putExtra("auId", djId);
                        intent.putExtra("auIdType", "20");
                        intent.putExtra("type", "1");
                        // auIdType is put twice; the later putExtra replaces the earlier value
                        // under the same key, so the intent carries "02".
                        intent.putExtra("auIdType", "02");
                        intent.putExtra("OA_URL", TextUtils.isEmpty(url) ? "" : url);
                        intent.putExtra("BLDZMESSAGE", true);
                        break;
                    case "/JDX002":
                        intent = new Intent(mContext, BLDZBidingDetailActivity.class);
                        intent.putExtra("auId", djId);
                        intent.putExtra("auIdType", "20");
                        intent.putExtra("type", "2");
                        intent.putExtra("auIdType", "02");
                        intent.putExtra("OA_URL", TextUtils.isEmpty(url) ? "" : url);
                        intent.putExtra("BLDZMESSAGE", true);
                        break;
                    //进入拼团信息详情页
                    case "/T006":
                    case "/T007":
                    case "/T008":
                        url = urlPrefix + "index.html#!/group-detail?publishId=" + djId;
                        if (BLDZStyleUtil.isTrade) {
                            url = url + "&versionFlag=trade";
                        } else {
                            url = url + "&versionFlag=opportunity";
                        }
                        intent = new Intent(mContext, WebActivity.class);
                        intent.putExtra("OA_URL", url);
                        intent.putExtra("BLDZMESSAGE", false);
                        break;
                    //进入我的拼团界面
                    case "/T009":
                        // Opens the joined group-buy list at tab index 3.
                        intent = new Intent(mContext, BLDZMyJoinedPinTuanActivity.class);
                        intent.putExtra("tabIndex", 3);
                        intent.putExtra("OA_URL", TextUtils.isEmpty(url) ? "" : url);
                        intent.putExtra("BLDZMESSAGE", true);
                        break;
                    // /Y0041 opens the user's publish list at item 1 and /Y0042 the user's
                    // response list at item 0.
                    case "/Y0041":
                        intent = new Intent(mContext, BLDZMinePublishActivity.class);
                        intent.putExtra("OA_URL", TextUtils.isEmpty(url) ? "" : url);
                        intent.putExtra("BLDZMESSAGE", true);
                        intent.putExtra("currentItem", 1);
                        break;
                    case "/Y0042":
                        intent = new Intent(mContext, BLDZMineResponseActivity.class);
                        intent.putExtra("OA_URL", TextUtils.isEmpty(url) ? "" : url);
                        intent.putExtra("BLDZMESSAGE", true);
                        intent.putExtra("currentItem", 0);
                        break;
                    //进入报价详情
                    case "/MY001":
                        // djId is expected as "standardId;categoryId": for "S1;C9" the offer price
                        // detail opens with standardId "S1" and categoryId "C9". Without a ';' the
                        // earlier choice or the fallback is kept.
                        if (djId.contains(";")) {
                            String[] splitUrls = djId.split(";");
                            intent = new Intent(mContext, OfferPriceDetailsActivity.class);
                            intent.putExtra("standardId", splitUrls[0]);
                            intent.putExtra("categoryId", splitUrls[1]);
                            intent.putExtra("isPushInfo", true);
                            intent.putExtra("OA_URL", TextUtils.isEmpty(url) ? "" : url);
                            intent.putExtra("BLDZMESSAGE", true);
                        }
                        break;
                    case "/MY003":
                        // Opens the transfer main screen with tabFlag "2", without an id.
                        intent = new Intent(mContext, TransferMainActivity.class);
                        intent.putExtra("tabFlag", "2");
                        intent.putExtra("OA_URL", TextUtils.isEmpty(url) ? "" : url);
                        intent.putExtra("BLDZMESSAGE", true);
                        break;
                    case "/MY004":
                    case "/MY005":
                        // Transaction detail for the order id in djId, for both codes.
                        intent = new Intent(mContext, TransactionDetailsActivity.class);
                        intent.putExtra("orderId", djId);
                        intent.putExtra("isPushInfo", true);
                        intent.putExtra("OA_URL", TextUtils.isEmpty(url) ? "" : url);
                        intent.putExtra("BLDZMESSAGE", true);
                        break;
                    // Both codes open the question detail for djId; OA_URL is not set on these
                    // intents.
                    case "/WD001":
                        intent = new Intent(mContext, QuestionAnswerDetailsActivity.class);
                        intent.putExtra("questionId", djId);
                        intent.putExtra("isPushInfo", true);
                        intent.putExtra("BLDZMESSAGE", true);
                        break;
                    case "/WD002":
                        intent = new Intent(mContext, QuestionAnswerDetailsActivity.class);
                        intent.putExtra("questionId", djId);
                        intent.putExtra("isPushInfo", true);
                        intent.putExtra("BLDZMESSAGE", true);
                        break;
                    // Matches on purpose and leaves the intent from the first pass unchanged.
                    case "/ZX003":
                        break;
                    //关注我的
                    case "MYFANS":
                        // Opens the followers list; only the push markers are passed.
                        intent = new Intent(mContext, LoreFansListActivity.class);
                        intent.putExtra("isPushInfo", true);
                        intent.putExtra("BLDZMESSAGE", true);
                        break;
                    // Routes to the login page through ARouter with isMain and logout set, then
                    // finishes and returns, so none of the launch steps below run and no screen is
                    // started from this activity.
                    case "/DL110":
                        ARouter.getInstance().build("/cover/login")
                                .withBoolean("isMain", true)
                                .withBoolean("logout", true)
                                .greenChannel().navigation();
                        this.finish();
                        return;
                    case "/GP005":
                        // /GP005, /GP006 and /GP007 build web addresses the same way as the
                        // group-buy case, differing only in the page path: futures-detail,
                        // goods-detail and purchase-detail.
                        url = urlPrefix + "index.html#!/futures-detail?publishId=" + djId;
                        if (BLDZStyleUtil.isTrade) {
                            url = url + "&versionFlag=trade";
                        } else {
                            url = url + "&versionFlag=opportunity";
                        }
                        intent = new Intent(mContext, WebActivity.class);
                        intent.putExtra("OA_URL", url);
                        intent.putExtra("BLDZMESSAGE", false);
                        break;
                    case "/GP006":
                        url = urlPrefix + "index.html#!/goods-detail?publishId=" + djId;
                        if (BLDZStyleUtil.isTrade) {
                            url = url + "&versionFlag=trade";
                        } else {
                            url = url + "&versionFlag=opportunity";
                        }
                        intent = new Intent(mContext, WebActivity.class);
                        intent.putExtra("OA_URL", url);
                        intent.putExtra("BLDZMESSAGE", false);
                        break;
                    case "/GP007":
                        url = urlPrefix + "index.html#!/purchase-detail?publishId=" + djId;
                        if (BLDZStyleUtil.isTrade) {
                            url = url + "&versionFlag=trade";
                        } else {
                            url = url + "&versionFlag=opportunity";
                        }
                        intent = new Intent(mContext, WebActivity.class);
                        intent.putExtra("OA_URL", url);
                        intent.putExtra("BLDZMESSAGE", false);
                        break;
                    // An unknown code keeps whatever the first pass chose, which may still be
                    // null.
                    default:
                        break;
                }
            }
        } else {
            // Empty url: home screen in the current style, with OA_URL set to "" because url is
            // null or empty here.
            intent = new Intent(this, MainActivity.class);
            String packageName = ICContext.getInstance().getAndroidContext().getPackageName();
            if (!BLDZStyleUtil.isTrade) {
                intent.putExtra("from", "BLDZOpportunityHomeFragment");
            } else {
                intent.putExtra("from", "BLDZTradeHomeFragment");
            }
            intent.putExtra("OA_URL", TextUtils.isEmpty(url) ? "" : url);
            intent.putExtra("BLDZMESSAGE", true);
        }
        // Fallback for paths that produced no target, such as an unrecognised type with an unknown
        // code or a failed format check, so every path that gets here has an intent to launch.
        if (intent == null) {
            intent = new Intent(this, MainActivity.class);
            String packageName = ICContext.getInstance().getAndroidContext().getPackageName();
            if (!BLDZStyleUtil.isTrade) {
                intent.putExtra("from", "BLDZOpportunityHomeFragment");
            } else {
                intent.putExtra("from", "BLDZTradeHomeFragment");
            }
            intent.putExtra("OA_URL", TextUtils.isEmpty(url) ? "" : url);
            intent.putExtra("BLDZMESSAGE", true);
        }
        // Same flag rules as in gotoMainActivity, applied to whichever target was chosen.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (isApplicationBroughtToBackground(this)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        }
        // Started through the passed context, which getPushHuaweiData passes as this activity;
        // finishing afterwards removes the trampoline from the back stack.
        mContext.startActivity(intent);
        this.finish();

    }

    /**
     * Scans up to 100 running tasks and reports true as soon as one has a top or base activity
     * whose ComponentName string equals packageName; the loop stops at the first match, and an
     * empty list yields false.
     */
    private boolean isMainActivityAlive(Context context, String packageName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> mTaskInfo = manager.getRunningTasks(100);
        boolean isAlive = false;
        for (ActivityManager.RunningTaskInfo info : mTaskInfo) {
            // ComponentName.toString has the form "ComponentInfo{pkg/cls}", so this comparison is
            // against that full text rather than the bare package.
            isAlive = info.topActivity.toString().equals(packageName) || info.baseActivity.toString().equals(packageName);
            if (isAlive) {
                break;
            }
        }
        return isAlive;
    }

    /**
     * Checks only the single most recent running task: true when its top activity belongs to
     * another package, false when it is this app's or when no task is returned.
     */
    public boolean isApplicationBroughtToBackground(final Context mContext) {
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // A limit of 1 asks for just the front task, which is all the comparison below needs.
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
