package com.lanvolor.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.andview.refreshview.XRefreshView;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanvolor.R;
import com.lanvolor.server.Store;
import com.velnevik.icolleague2.utils.CacheUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** From the workbench tab's account page: station letters and notices, customer service, sign out; the old site mail,
 * which nothing opens, by its intent. */
@RunWith(RobolectricTestRunner.class)
public class AccountPageTest {

    static final String LETTERS = "com.lanvolor.bulk.covering.ui.activity.StationLetterActivity";

    /** The personal account's workbench tab is its account page. */
    static FragmentActivity accountPage() {
        return accountPage("buyer02", "buy456");
    }

    static FragmentActivity accountPage(String user, String password) {
        SignInTest.signIn(user, password);
        FragmentActivity main = MainTabsTest.openMain();
        ((BottomNavigationBar) main.findViewById(R.id.bottom_view)).selectTab(3);
        AppDriver.runFor(300);
        AppDriver.passGuides(main);
        while (AppDriver.nextStartedActivity(0) != null) {
            // screens opened on start are not followed
        }
        return main;
    }

    /** Signs out through the account page's own button. */
    static void signOut(Activity main) {
        main.findViewById(R.id.bldz_enterprise_myaccount_user_loginout).performClick();
        assertTrue("still signed in", AppDriver.waitUntil(() -> TextUtils.isEmpty(SignInTest.token()), 5000));
    }

    @Test
    public void stationLettersListTheUsersUnreadAndReadLettersAndTheNotices() {
        FragmentActivity main = accountPage();
        assertTrue(AppDriver.touch(main.findViewById(R.id.rl_my_message)));
        Intent route = AppDriver.nextStartedActivity(3000);
        assertNotNull("/cover/station_letter opened nothing", route);
        assertEquals(LETTERS, route.getComponent().getClassName());

        Activity letters = AppDriver.open(route);
        assertTrue("no unread letters", AppDriver.waitUntil(() -> AppDriver.visibleTexts(letters).contains("螺纹钢资讯更新"), 5000));
        assertFalse(AppDriver.visibleTexts(letters).contains("欢迎加入"));
        assertFalse("another user's letter", AppDriver.visibleTexts(letters).contains("新的询价"));

        // a letter jumps to the object it mentions (here an article) and counts as read
        assertTrue(AppDriver.clickText(letters, "螺纹钢资讯更新"));
        Intent article = AppDriver.nextStartedActivity(3000);
        assertNotNull("the letter opened nothing", article);
        assertEquals("com.lanvolor.bulk.lore.ui.activity.InfomationDeatilActivity", article.getComponent().getClassName());
        assertEquals("I8003", article.getStringExtra("informationId"));
        assertTrue("not marked read", AppDriver.waitUntil(() -> ServerApplication.server().store()
                .findOne("mails", m -> "5004".equals(Store.str(m, "id")) && m.get("read").getAsBoolean()) != null, 5000));

        letters.findViewById(R.id.rb_station_letter_read).performClick();
        assertTrue("no read letters", AppDriver.waitUntil(() -> AppDriver.visibleTexts(letters).contains("欢迎加入"), 5000));

        letters.findViewById(R.id.rb_station_letter_notice).performClick();
        assertTrue("no notices", AppDriver.waitUntil(() -> AppDriver.visibleTexts(letters).contains("平台系统升级公告"), 5000));
        assertTrue(AppDriver.clickText(letters, "平台系统升级公告"));
        Intent notice = AppDriver.nextStartedActivity(3000);
        assertNotNull("the notice opened nothing", notice);
        assertEquals("com.lanvolor.bulk.covering.ui.activity.PublicNoticeDetailsActivity", notice.getComponent().getClassName());
    }

    /** The old site mail pulled up once with the network gone, then again: its second page of letters comes. */
    @Test
    public void theOldSiteMailsPageThatFailedToLoadComesWithTheNextPull() throws Exception {
        Store store = ServerApplication.server().store();
        for (int i = 0; i < 12; i++) {
            JsonObject letter = new JsonObject();
            letter.addProperty("id", store.newId());
            letter.addProperty("receiverId", "E1001");
            letter.addProperty("read", false);
            letter.addProperty("title", "通知" + i);
            letter.addProperty("content", "通知" + i);
            letter.addProperty("sendDate", System.currentTimeMillis() - i * 1000L);
            store.insert("mails", letter);
        }
        CacheUtil.getInstance().setIsFirstUse(false);
        SignInTest.signIn("trader01", "trade123");
        Activity mail = AppDriver.open(new Intent().setClassName(AppDriver.app(), "com.velnevik.runyi.enterprise.activity.setting.BLDZInternalMessageActivity"));
        ListView letters = mail.findViewById(R.id.activity_icrunyi_messageinfo_mlv);
        assertTrue(AppDriver.waitUntil(() -> letters.getAdapter() != null && letters.getAdapter().getCount() == 10, 8000));
        XRefreshView.SimpleXRefreshListener pull = ReflectionHelpers.getField(mail.findViewById(R.id.bldz_information_xrefreshview), "mListener");

        AppDriver.withoutNetwork(() -> {
            pull.onLoadMore(false);
            AppDriver.runFor(1000);
        });
        pull.onLoadMore(false);
        assertTrue("page 2 never came", AppDriver.waitUntil(() -> letters.getAdapter().getCount() == 15, 8000));
    }

    @Test
    public void signingOutEndsTheSessionAndShowsTheSignIn() {
        FragmentActivity main = accountPage();
        String token = SignInTest.token();
        signOut(main);
        assertEquals("退出成功", AppDriver.latestToast());
        Intent next = AppDriver.nextStartedActivity(2000);
        assertNotNull(next);
        assertEquals(SignInTest.LOGIN, next.getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertTrue(ServerApplication.server().requests().contains("POST /basic/logout/logout"));
        assertNull("the server kept the session", ServerApplication.server().store().sessionUser(token));
    }

    @Test
    public void aUserWhoseCouponRoleIsNotTheLastTagSeesTheCouponRow() {
        ServerApplication.server().store().update("users", u -> "buyer02".equals(Store.str(u, "loginName")), u -> {
            JsonArray tags = new JsonArray();
            for (String type : new String[]{"R19", "R22"}) {
                JsonObject tag = new JsonObject();
                tag.addProperty("tagType", type);
                tags.add(tag);
            }
            u.add("roleTags", tags);
        });
        FragmentActivity main = accountPage();
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_my_coupon).getVisibility());
    }
}
