package com.lanvolor.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.ashokvarma.bottomnavigation.BadgeItem;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.lanvolor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

/** Tabs and badges, the update notice, pushed business on start, the centre button's menu. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    static FragmentActivity openMain() {
        Activity main = AppDriver.open(new Intent().setClassName(AppDriver.app(), LaunchTest.MAIN));
        AppDriver.runFor(300);
        return (FragmentActivity) main;
    }

    static boolean shown(FragmentActivity main, String tag) {
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment != null && fragment.isAdded() && !fragment.isHidden();
    }

    static BadgeItem badge(Activity main, String field) throws ReflectiveOperationException {
        Field f = main.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return (BadgeItem) f.get(main);
    }

    @Test
    public void theFourTabsSwitchTheirPages() {
        SignInTest.signIn("trader01", "trade123");
        FragmentActivity main = openMain();
        assertNull("a signed-in user was sent to sign in", AppDriver.nextStartedActivity(0));
        List<String> texts = AppDriver.visibleTexts(main);
        for (int title : new int[]{R.string.main_home, R.string.main_market, R.string.main_lore, R.string.main_bench}) {
            assertTrue(texts.contains(main.getString(title)));
        }
        assertTrue(shown(main, "home"));

        BottomNavigationBar bar = main.findViewById(R.id.bottom_view);
        String[] pages = {"home", "lore", "circle", "workBench"}; // tab 1 is the trade hall, tab 2 the information page
        for (int tab = 1; tab < 4; tab++) {
            bar.selectTab(tab);
            AppDriver.runFor(100);
            assertTrue("tab " + tab, shown(main, pages[tab]));
            for (int other = 0; other < 4; other++) {
                if (other != tab) {
                    assertFalse("tab " + tab + " also shows " + pages[other], shown(main, pages[other]));
                }
            }
        }
    }

    @Test
    public void theWorkbenchTabCarriesARedDotUntilPreferencesAreSet() throws Exception {
        SignInTest.signIn("buyer02", "buy456");
        Activity withoutPreferences = openMain();
        BadgeItem dot = badge(withoutPreferences, "workBenchBadgeItem");
        assertTrue(AppDriver.waitUntil(() -> !dot.isHidden(), 5000));

        SignInTest.signIn("trader01", "trade123");
        Activity withPreferences = openMain();
        AppDriver.runFor(1500);
        assertTrue(badge(withPreferences, "workBenchBadgeItem").isHidden());
    }

    @Test
    public void aNewerReleaseShowsTheUpdateNotice() {
        ServerApplication.server().store().update("appReleases", r -> true, r -> {
            r.addProperty("appVersion", "1.6.0");
            r.addProperty("updateInfo", "新增报价提醒");
        });
        SignInTest.signIn("trader01", "trade123");
        Activity main = openMain();
        assertTrue("no update notice", AppDriver.waitUntil(
                () -> AppDriver.visibleTexts(main).contains("新增报价提醒"), 5000));
        assertTrue(AppDriver.touch(updateButton(main, R.id.iv_cancel_update, R.string.bldz_cancel)));
        assertNull("取消 left the notice open", updateNotice());
        assertNull("取消 opened a page", AppDriver.nextStartedActivity(300));

        Activity again = openMain();
        assertTrue("no update notice", AppDriver.waitUntil(() -> updateNotice() != null, 5000));
        assertTrue(AppDriver.touch(updateButton(again, R.id.iv_ensure_update, R.string.bldz_version_update_ensure)));
        assertNull("立即更新 left the notice open", updateNotice());
        Intent page = AppDriver.nextStartedActivity(3000);
        assertNotNull("立即更新 opened no page", page);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString(), page.getDataString().endsWith("app/web/QR-code.html?version=trade"));
    }

    /** The version notice that shows; null when none does. */
    private static Dialog updateNotice() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.iv_ensure_update) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** The notice's button (an image with a height a person sees) and its word on it. */
    private static View updateButton(Activity main, int id, int word) {
        Dialog notice = updateNotice();
        assertNotNull("no update notice", notice);
        View button = notice.findViewById(id);
        assertTrue("the button has no height", button.getHeight() > 0);
        View said = TradeJobsTest.withText((View) button.getParent(), main.getString(word));
        assertNotNull("the button has no word", said);
        return said;
    }

    @Test
    public void aFirstStartAsksForTheDevicesInitialAttentions() {
        SignInTest.signIn("trader01", "trade123");
        long asked = initAttentionRequests();
        openMain();
        assertTrue(AppDriver.waitUntil(() -> initAttentionRequests() > asked, 5000));
    }

    private static long initAttentionRequests() {
        return ServerApplication.server().requests().stream().filter("POST /basic/mem/initDeviceAttention"::equals).count();
    }

    @Test
    public void theCurrentReleaseShowsNoUpdateNotice() {
        SignInTest.signIn("trader01", "trade123");
        Activity main = openMain();
        AppDriver.runFor(1500);
        assertTrue(ServerApplication.server().requests().contains("POST /api/xapp/update.do"));
        assertFalse(AppDriver.visibleTexts(main).contains("当前已是最新版本"));
    }

    @Test
    public void businessPushedToTheUserShowsOnceOnStart() {
        SignInTest.signIn("trader01", "trade123");
        Activity main = openMain();
        assertTrue("no pushed business", AppDriver.waitUntil(() -> {
            String all = String.join("\n", AppDriver.visibleTexts(main));
            return all.contains("螺纹钢") && all.contains("动力煤");
        }, 5000));
        Dialog shown = AppDriver.latestDialog();
        shown.dismiss();

        Activity again = openMain();
        AppDriver.runFor(1500);
        Dialog latest = AppDriver.latestDialog();
        assertTrue("the same business was pushed twice", latest == null || latest == shown);
        assertNotNull(again);
    }

    @Test
    public void theCentreButtonSellsForAnEnterpriseAndAsksOthersToGetVerified() {
        SignInTest.signIn("trader01", "trade123");
        FragmentActivity main = openMain();
        AppDriver.passGuides(main);
        BottomNavigationBar bar = main.findViewById(R.id.bottom_view);
        assertTrue(AppDriver.touch(OrderJobsTest.find(bar, main.getString(R.string.main_market))));
        AppDriver.runFor(300);
        assertTrue(AppDriver.touch(OrderJobsTest.find(bar, main.getString(R.string.main_home))));
        AppDriver.runFor(300);
        assertTrue("a touch on 首页 did not go home", shown(main, "home") && !shown(main, "lore"));
        assertNull("a touch on 首页 opened the centre menu",
                main.getSupportFragmentManager().findFragmentByTag("com.lanvolor.home.MainBtnsDialog"));

        menuEntry(main, R.id.ll_sell_product);
        Intent sell = AppDriver.nextStartedActivity(3000);
        assertNotNull(sell);
        assertEquals("com.velnevik.runyi.enterprise.activity.transaction.BLDZCreateTransationActivity",
                sell.getComponent().getClassName());

        menuEntry(main, R.id.ll_ask_question);
        Intent ask = AppDriver.nextStartedActivity(3000);
        assertNotNull(ask);
        assertEquals("com.lanvolor.bulk.hub.ui.activity.PostQuestionsActivity", ask.getComponent().getClassName());

        SignInTest.signIn("buyer02", "buy456");
        FragmentActivity personal = openMain();
        menuEntry(personal, R.id.ll_sell_product);
        assertTrue(AppDriver.visibleTexts(personal).contains("认证成为交易型企业，即可发布卖货信息"));
        assertNull(AppDriver.nextStartedActivity(500));
    }

    @Test
    public void theMainScreenHearsOnlyTheAppsOwnCallsForTheServiceChatAndTheSignInAgain() throws Exception {
        SignInTest.signIn("trader01", "trade123");
        Activity main = openMain();
        while (AppDriver.nextStartedActivity(0) != null) {
            // screens opened on start are not followed
        }
        // the same calls sent the system way, as any other app on the phone can send them
        AppDriver.app().sendBroadcast(new Intent("BLDZ_goServiceChat"));
        AppDriver.app().sendBroadcast(new Intent("com.velnevik.icolleague.CustomDialog_RECEIVER_ACTION").putExtra("initChange", true));
        AppDriver.runFor(500);
        assertNull("a call from outside opened a screen", AppDriver.nextStartedActivity(0));
        assertFalse(AppDriver.visibleTexts(main).contains("配置文件已更新，请重新启动应用"));

        // a page's 客服 link, and an answer that the session ended
        com.velnevik.icolleague2.browser.activity.WebActivity web = AppDriver.open(new Intent(AppDriver.app(),
                com.velnevik.icolleague2.browser.activity.WebActivity.class)
                .putExtra("url", ServerApplication.server().store().baseUrl() + "/app/web/index.html#!/special"));
        WebPages.pageCalls(web.findViewById(R.id.browser_webview), "PagePlugin", "callHX", "[]");
        Intent chat = AppDriver.nextStartedActivity(3000);
        assertNotNull("the page's 客服 link opened no chat", chat);
        assertEquals(com.velnevik.runyi.enterprise.activity.service.BLDZServiceChatActivity.class.getName(),
                chat.getComponent().getClassName());
        com.velnevik.icolleague2.utils.ToastUtil.onHandResponseInfo(main, "{\"success\":false,\"code\":\"TK05\",\"message\":\"未登录\"}");
        Intent toLogin = AppDriver.nextStartedActivity(3000);
        assertNotNull("the user was not sent back to sign in", toLogin);
        assertTrue(toLogin.getBooleanExtra("logout", false));
    }

    /** Presses the centre button, then taps an entry of the menu it opens as a person does. */
    static void menuEntry(FragmentActivity main, int entry) {
        AppDriver.runFor(1100); // the button takes one press a second
        AppDriver.passGuides(main);
        BottomNavigationBar bar = main.findViewById(R.id.bottom_view);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof FloatingActionButton) {
                assertTrue("the centre button is not seen", AppDriver.touch(bar.getChildAt(i)));
            }
        }
        AppDriver.runFor(300);
        Fragment menu = main.getSupportFragmentManager().findFragmentByTag("com.lanvolor.home.MainBtnsDialog");
        assertNotNull("the centre button opened no menu", menu);
        assertTrue("the menu shows no such entry to tap", AppDriver.touch(menu.getView().findViewById(entry)));
        AppDriver.runFor(300);
    }
}
