package com.lanvolor.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.lanvolor.bulk.covering.ui.activity.MainActivity;
import com.lanvolor.bulk.push.HuaweiPushReceiverActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;
import com.velnevik.icolleague2.cmp.message.notification.MessageNotificationManager;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;
import com.velnevik.icolleague2.browser.activity.WebActivity;
import com.velnevik.runyi.enterprise.activity.bidding.BLDZBidingDetailActivity;
import com.velnevik.runyi.enterprise.activity.information.BLDZInformationDetailActivity;
import com.velnevik.runyi.enterprise.activity.intention.BLDZIntentionDetailActivity;
import com.velnevik.runyi.enterprise.activity.transaction.BLDZSellOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

/** A push message, through the push service's handler or the Huawei push screen, opens its screen; pushed business. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    /** The handler the app gave the push service at start (PushFactory). */
    private static UmengMessageHandler handler() throws Exception {
        Field f = PushAgent.class.getDeclaredField("messageHandler");
        f.setAccessible(true);
        return (UmengMessageHandler) f.get(PushAgent.getInstance(AppDriver.app()));
    }

    private static UMessage message(String title, String text, String type, String url) {
        UMessage m = new UMessage();
        m.title = title;
        m.text = text;
        m.custom = "";
        if (type != null) {
            m.extra.put("type", type);
            m.extra.put("url", url);
        }
        return m;
    }

    /** The intent a person's tap on the notification with this title starts. */
    private static Intent tap(String title) {
        NotificationManager nm = (NotificationManager) AppDriver.app().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(nm).getAllNotifications();
        for (Notification n : all) {
            if (title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) {
                return shadowOf(n.contentIntent).getSavedIntent();
            }
        }
        throw new AssertionError("no notification " + title);
    }

    @Test
    public void pushedMessagesShowNotificationsThatOpenTheirScreens() throws Exception {
        UmengMessageHandler handler = handler();
        assertNotNull("the app set no push handler at start", handler);
        String page = ServerApplication.server().store().baseUrl() + "/app/web/index.html#!/coal";

        handler.getNotification(AppDriver.app(), message("动力煤行情", "秦皇岛港动力煤价格上涨", "ZX", page));
        handler.getNotification(AppDriver.app(), message("订单提醒", "您有新的销售订单", "D", "/D002"));
        handler.getNotification(AppDriver.app(), message("", "", null, null));   // no title, no route

        Intent news = tap("动力煤行情");
        assertEquals(WebActivity.class.getName(), news.getComponent().getClassName());
        assertEquals(page, news.getStringExtra("OA_URL"));
        WebActivity web = AppDriver.open(news);
        assertEquals(page, shadowOf((android.webkit.WebView) web.findViewById(com.lanvolor.R.id.browser_webview)).getLastLoadedUrl());

        assertEquals(BLDZSellOrderActivity.class.getName(), tap("订单提醒").getComponent().getClassName());
        // without a title the app's own one is shown, and without a route the tap opens the main screen
        assertEquals(MainActivity.class.getName(), tap("汇通商贸").getComponent().getClassName());
    }

    /** A business message (BLDZ_MESSAGE) the chat server pushes, as the chat client hands it to its observers. */
    private static void chatPush(String title, String type, String url) {
        String content = "{\"type\":\"BLDZ_MESSAGE\",\"data\":{\"title\":\"" + title + "\",\"content\":\"" + title
                + "\",\"hidden\":{\"type\":\"" + type + "\",\"url\":\"" + url + "\"}}}";
        MessageNotificationManager.getInstance().receive(IcolleagueProtocol.Message.newBuilder()
                .setType(IcolleagueProtocol.MSG.Message_Indication)
                .setIndication(IcolleagueProtocol.Indication.newBuilder().setMsg(IcolleagueProtocol.MessageIndication.newBuilder()
                        .addMessageRecord(IcolleagueProtocol.MessageRecord.newBuilder().setMsgId("P1")
                                .setType(IcolleagueProtocol.MessageRecord.Type.ThirdParty).setContent(content))))
                .build());
    }

    /** An article, an auction and an intention pushed over the chat connection show notifications whose tap opens
     * their detail screens. */
    @Test
    public void pushedArticleAuctionAndIntentionNotificationsOpenTheirScreens() {
        SignInTest.signIn("trader01", "trade123");
        chatPush("煤炭资讯", "YSZX", "I1");
        chatPush("螺纹钢竞价开始", "YSJM", "A8001;03");
        chatPush("收到新的意向", "YSYX", "I7003");
        AppDriver.runFor(200);

        Intent article = tap("煤炭资讯");
        assertEquals(BLDZInformationDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("I1", article.getStringExtra("informationId"));
        AppDriver.open(article);
        Intent auction = tap("螺纹钢竞价开始");
        assertEquals(BLDZBidingDetailActivity.class.getName(), auction.getComponent().getClassName());
        assertEquals("A8001", auction.getStringExtra("auId"));
        AppDriver.open(auction);
        Intent intention = tap("收到新的意向");
        assertEquals(BLDZIntentionDetailActivity.class.getName(), intention.getComponent().getClassName());
        assertEquals("I7003", intention.getStringExtra("intentionId"));
        AppDriver.open(intention);
    }

    @Test
    public void theHuaweiPushScreenForwardsToTheMessagesScreen() {
        String page = ServerApplication.server().store().baseUrl() + "/app/web/index.html#!/special";
        HuaweiPushReceiverActivity push = AppDriver.open(new Intent(AppDriver.app(), HuaweiPushReceiverActivity.class)
                .putExtra("extra", "{\"type\":\"ZX\",\"url\":\"" + page + "\",\"content\":\"钢材专场开幕\"}"));
        Intent next = AppDriver.nextStartedActivity(2000);
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(page, next.getStringExtra("OA_URL"));
        assertEquals("钢材专场开幕", next.getStringExtra("infoTitle"));
        assertTrue(push.isFinishing());

        // a message without its data opens the main screen
        AppDriver.open(new Intent(AppDriver.app(), HuaweiPushReceiverActivity.class));
        assertEquals(MainActivity.class.getName(), AppDriver.nextStartedActivity(2000).getComponent().getClassName());
    }

    /** A push that signs the user out opens the sign-in screen, and no main screen over it. */
    @Test
    public void theHuaweiSignOutPushOpensOnlyTheSignInScreen() {
        HuaweiPushReceiverActivity push = AppDriver.open(new Intent(AppDriver.app(), HuaweiPushReceiverActivity.class)
                .putExtra("extra", "{\"type\":\"trader01\",\"url\":\"/DL110\",\"content\":\"您的账号已在其他设备登录\"}"));
        assertEquals(com.velnevik.runyi.enterprise.activity.login.LoginActivity.class.getName(),
                AppDriver.nextStartedActivity(2000).getComponent().getClassName());
        assertEquals(null, AppDriver.nextStartedActivity(1000));
        assertTrue(push.isFinishing());
    }

    // Business pushed to the user on start opens its goods page, a full address under the server.
    @Test
    public void aPushedBusinessOpensItsGoodsPageOnTheServer() {
        SignInTest.signIn("trader01", "trade123");
        android.support.v4.app.FragmentActivity main = MainTabsTest.openMain();
        assertTrue("no pushed business", AppDriver.waitUntil(() -> String.join("\n", AppDriver.visibleTexts(main)).contains("动力煤"), 5000));
        while (AppDriver.nextStartedActivity(0) != null) {
            // screens opened on start are not followed
        }
        android.support.v7.widget.RecyclerView list = AppDriver.latestDialog().findViewById(com.lanvolor.R.id.rv_list);
        com.chad.library.adapter.base.BaseQuickAdapter items = (com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter();
        items.getOnItemClickListener().onItemClick(items, null, 0);   // the newest: 动力煤

        Intent page = AppDriver.nextStartedActivity(3000);
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("OA_URL"), page.getStringExtra("OA_URL").startsWith(
                ServerApplication.server().baseUrl() + "/app/web/index.html#!/goods-detail?publishId=L4002&"));
    }

    /** The next service the app asked to start, or null. */
    private static String nextService() {
        Intent i = shadowOf(AppDriver.app()).getNextStartedService();
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void theMainScreenStartsTheKeepAliveServicesWhichRestartEachOther() {
        while (nextService() != null) {
            // services the app's start asked for are not followed
        }
        com.velnevik.icolleague2.utils.CacheUtil.getInstance().setIsFirstUse(false);
        SignInTest.signIn("trader01", "trade123");
        AppDriver.open(MainActivity.class);
        List<String> started = new java.util.ArrayList<>();
        for (String s; (s = nextService()) != null; ) {
            started.add(s);
        }
        assertTrue(started.toString(), started.contains(com.velnevik.daemon.Service1.class.getName()));

        // the first keeper, started (or restarted by the system: sticky), starts the second
        org.robolectric.android.controller.ServiceController<com.velnevik.daemon.Service1> one =
                org.robolectric.Robolectric.buildService(com.velnevik.daemon.Service1.class).create();
        assertEquals(android.app.Service.START_STICKY, one.get().onStartCommand(new Intent(), 0, 1));
        assertEquals(com.velnevik.daemon.Service2.class.getName(), nextService());
        // a keeper's receiver brings its service back
        new com.velnevik.daemon.Receiver2().onReceive(AppDriver.app(), new Intent());
        assertEquals(com.velnevik.daemon.Service2.class.getName(), nextService());
    }

    @Test
    public void theAppsStartAsksForTheMessageNoticeService() {
        Intent notice = null;
        for (Intent i; (i = shadowOf(AppDriver.app()).getNextStartedService()) != null; ) {
            if ("com.velnevik.icolleague2.NOTICE_SERVICE".equals(i.getAction())) {
                notice = i;
            }
        }
        assertNotNull("the start did not ask for the IM notice service", notice);
        android.content.pm.ResolveInfo service = AppDriver.app().getPackageManager().resolveService(notice, 0);
        assertNotNull("no service answers " + notice, service);
        assertEquals(com.velnevik.icolleague2.cmp.message.service.core.MessageNoticeService.class.getName(), service.serviceInfo.name);
    }

    private static android.support.v4.app.Fragment shown(com.velnevik.fragment.TabNavigationFragment tabs, Class<?> page) {
        for (android.support.v4.app.Fragment f : tabs.getChildFragmentManager().getFragments()) {
            if (page.isInstance(f) && f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void theLegacyMainScreenOpensTheTabItsMessageNamesAndSwitchesOnATap() {
        com.velnevik.icolleague2.utils.CacheUtil.getInstance().setIsFirstUse(false);
        SignInTest.signIn("trader01", "trade123");
        android.os.Bundle args = new android.os.Bundle();
        args.putString("circleId", "C7001");
        com.velnevik.common.MainActivity main = AppDriver.open(new Intent(AppDriver.app(), com.velnevik.common.MainActivity.class)
                .putExtra("from", "CircleHomeFragment").putExtra("bundle", args));
        com.velnevik.fragment.TabNavigationFragment tabs = (com.velnevik.fragment.TabNavigationFragment)
                main.getSupportFragmentManager().findFragmentById(com.lanvolor.R.id.main_frame_footer_tab_navigation);
        // the home page first, then (half a second on) the circle page the message names, with its data
        assertNotNull(shown(tabs, com.velnevik.runyi.enterprise.fragment.home.BLDZTradeHomeFragment.class));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        assertTrue(AppDriver.waitUntil(() -> shown(tabs, com.velnevik.runyi.bldzbusinesscircle.fragment.CircleHomeFragment.class) != null, 3000));
        assertEquals("C7001", shown(tabs, com.velnevik.runyi.bldzbusinesscircle.fragment.CircleHomeFragment.class).getArguments().getString("circleId"));
        assertEquals(null, shown(tabs, com.velnevik.runyi.enterprise.fragment.home.BLDZTradeHomeFragment.class));

        android.view.ViewGroup bar = (android.view.ViewGroup) ((android.view.ViewGroup) tabs.getView()).getChildAt(1);
        assertEquals("首页", ((android.widget.TextView) bar.getChildAt(0)).getText().toString());
        assertEquals("商圈", ((android.widget.TextView) bar.getChildAt(1)).getText().toString());
        bar.getChildAt(0).performClick();
        AppDriver.runFor(200);
        assertNotNull(shown(tabs, com.velnevik.runyi.enterprise.fragment.home.BLDZTradeHomeFragment.class));
        assertEquals(null, shown(tabs, com.velnevik.runyi.bldzbusinesscircle.fragment.CircleHomeFragment.class));
        // a name of no tab changes nothing
        tabs.setCurrentItem("NoSuchFragment");
        AppDriver.runFor(200);
        assertNotNull(shown(tabs, com.velnevik.runyi.enterprise.fragment.home.BLDZTradeHomeFragment.class));
    }

    @Test
    public void theKeeperProcessTheManifestNamesStartsTheOtherKeeper() throws Exception {
        while (nextService() != null) {
            // services the app's start asked for are not followed
        }
        android.content.pm.ServiceInfo keeper = AppDriver.app().getPackageManager().getServiceInfo(
                new android.content.ComponentName(AppDriver.app(), com.velnevik.daemon.Service1.class), 0);
        android.app.ActivityManager.RunningAppProcessInfo process = new android.app.ActivityManager.RunningAppProcessInfo(
                keeper.processName, android.os.Process.myPid(), null);
        shadowOf((android.app.ActivityManager) AppDriver.app().getSystemService(android.content.Context.ACTIVITY_SERVICE))
                .setProcesses(java.util.Collections.singletonList(process));
        java.lang.reflect.Method configurations = com.velnevik.daemon.base.DaemonApplication.class
                .getDeclaredMethod("getDaemonConfigurations");
        configurations.setAccessible(true);
        new com.velnevik.daemon.base.DaemonClient((com.velnevik.daemon.base.DaemonConfigurations)
                configurations.invoke(AppDriver.app())).onAttachBaseContext(AppDriver.app());
        assertEquals(com.velnevik.daemon.Service2.class.getName(), nextService());
    }
}
