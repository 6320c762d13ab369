package com.lanvolor.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.lanvolor.R;
import com.lanvolor.bulk.covering.ui.activity.MainActivity;
import com.lanvolor.bulk.lore.entity.CollectionEntity;
import com.lanvolor.bulk.workbench.coupon.activity.DiscountCouponActivity;
import com.lanvolor.bulk.workbench.coupon.activity.SubscripeRecordActivity;
import com.lanvolor.bulk.workbench.entity.LoreFansListEntity;
import com.lanvolor.bulk.workbench.entity.RefereeListEntity;
import com.lanvolor.bulk.workbench.ui.activity.BLDZRecommendActivity;
import com.velnevik.runyi.enterprise.activity.Invitation.BLDZInvitationActivity;
import com.lanvolor.bulk.workbench.ui.activity.CollectionActivity;
import com.lanvolor.bulk.workbench.ui.activity.LoreFansListActivity;
import com.lanvolor.server.Store;
import com.velnevik.icolleague2.utils.CacheUtil;
import com.velnevik.runyi.enterprise.activity.reward.BLDZRewordListActivity;
import com.velnevik.runyi.enterprise.activity.setting.BLDZSettingPageActivity;
import com.velnevik.runyi.enterprise.activity.setting.BLDZSettingPagePushActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The workbench with its account card and counters, coupons, saved articles. */
@RunWith(RobolectricTestRunner.class)
public class WorkbenchJobsTest {

    private static Store store() {
        return ServerApplication.server().store();
    }

    /** Signs in as the seeded trader, opens the main tabs and goes to the Workbench tab. */
    private static MainActivity workbench() {
        return OrderJobsTest.workbench("trader01", "trade123");
    }

    private static String text(Activity a, int id) {
        View v = a.findViewById(id);
        return v == null ? null : ((TextView) v).getText().toString();
    }

    private static boolean shows(Activity activity, String text) {
        for (String t : AppDriver.visibleTexts(activity)) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** A workbench left for another page is no more told of the app's messages, nor is the work table it showed. */
    @Test
    public void aWorkbenchLeftForAnotherPageIsNoMoreToldOfMessages() throws Exception {
        SignInTest.signIn("trader01", "trade123");
        com.velnevik.runyi.enterprise.fragment.workingtable.BLDZWorkbenchFragment bench =
                HomeJobsTest.host(new com.velnevik.runyi.enterprise.fragment.workingtable.BLDZWorkbenchFragment());
        android.support.v4.app.Fragment table = bench.getChildFragmentManager().findFragmentByTag("fragmentTag");
        assertTrue(table instanceof com.velnevik.runyi.enterprise.fragment.workingtable.BLDZEnterpriseWorkTableFragment);
        HomeJobsTest.leave(bench);
        assertFalse(HomeJobsTest.stillListening(bench));
        assertFalse(HomeJobsTest.stillListening(table));
    }

    @Test
    public void theOlderWorkbenchLeftForAnotherPageIsNoMoreToldOfMessages() throws Exception {
        com.lanvolor.bulk.workbench.WorkBenchFragment bench = HomeJobsTest.host(new com.lanvolor.bulk.workbench.WorkBenchFragment());
        HomeJobsTest.leave(bench);
        assertFalse(HomeJobsTest.stillListening(bench));
    }

    @Test
    public void workbenchShowsTheAccountCardAndCountsWhatTheServerHolds() {
        receiveCoupon("C8101", "开户礼券", "100");
        likeAndForwardMyArticles();
        MainActivity main = workbench();
        assertTrue(AppDriver.waitUntil(() -> "2".equals(text(main, R.id.icryun_yi_home_woketable_mynews_wenzhangnumber)), 8000));
        assertEquals("华东大宗贸易有限公司", text(main, R.id.icryun_yi_home_woketable_complanyname)); // a company account
        assertEquals("王经理", text(main, R.id.icryun_yi_home_woketable_username));
        assertFalse(main.findViewById(R.id.tv_register).isShown());   // signed in: no 注册 / 登录
        assertFalse(main.findViewById(R.id.tv_login).isShown());
        assertEquals("3", text(main, R.id.icryun_yi_home_woketable_mynews_pinglunnumber));   // comments on my 2 articles
        assertEquals("2", text(main, R.id.icryun_yi_home_woketable_mynews_fensinumber));     // my fans
        // As many as the lists they open show: 1 like + 3 rewards, 1 forward into a circle
        assertEquals("4", text(main, R.id.icryun_yi_home_woketable_mynews_yuduliangnumber));
        assertEquals("1", text(main, R.id.icryun_yi_home_woketable_mynews_zhuangfanumber));
        // a coupon not looked at yet: the red dot on the coupon entry
        assertTrue(AppDriver.waitUntil(() -> main.findViewById(R.id.btn_coupon_dot).getVisibility() == View.VISIBLE, 5000));
    }

    @Test
    public void couponsAreListedByStateAndTheNewOnesArePoppedUpOnce() {
        receiveCoupon("C8102", "新到优惠券", "300");
        MainActivity main = workbench();
        // the workbench tells of the coupon received since
        assertTrue(AppDriver.waitUntil(() -> AppDriver.latestDialog() != null, 8000));
        Dialog popup = AppDriver.latestDialog();
        assertTrue(AppDriver.visibleTexts(main).toString(), AppDriver.visibleTexts(main).toString().contains("满300元可用"));
        popup.dismiss();

        assertTrue(AppDriver.touch(main.findViewById(R.id.rl_coupons)));
        DiscountCouponActivity coupons = AppDriver.follow(3000);
        assertNotNull(coupons);
        long now = System.currentTimeMillis();
        int available = store().find("coupons", c -> "E1001".equals(Store.str(c, "empId")) && "0".equals(Store.str(c, "useStatus"))
                && Long.parseLong(Store.str(c, "expiryDate")) > now).size();
        com.chad.library.adapter.base.BaseQuickAdapter list =
                (com.chad.library.adapter.base.BaseQuickAdapter) waitForList(coupons, 0).getAdapter();
        assertTrue(AppDriver.waitUntil(() -> list.getData().size() == available, 3000));
        assertTrue(available >= 3); // the two seeded ones and the new one; used and expired ones are on the other tabs
        boolean hasNew = false;
        boolean hasExpiring = false;
        for (Object o : list.getData()) {
            com.lanvolor.bulk.workbench.coupon.entity.CouponsEntity.DataBean c = (com.lanvolor.bulk.workbench.coupon.entity.CouponsEntity.DataBean) o;
            hasNew |= "新到优惠券".equals(c.getName());
            hasExpiring |= "1".equals(c.getWillExpiry()); // shown as "即将过期"
        }
        assertTrue(hasNew && hasExpiring);
        // looked at: nothing is left for the workbench's red dot
        assertTrue(AppDriver.waitUntil(() -> store().find("coupons", c -> !c.get("looked").getAsBoolean()).isEmpty(), 3000));

        // the next visit tells of those about to expire (the seeded one and one of 1 day), the one after of nothing:
        // each coupon is told of once
        receiveCoupon("C8103", "明日到期券", "100");
        store().update("coupons", c -> "C8103".equals(Store.str(c, "couponCode")),
                c -> c.addProperty("expiryDate", String.valueOf(System.currentTimeMillis() + 24L * 3600 * 1000)));
        coupons.finish();
        revisit(main);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.latestDialog() != null, 8000));
        assertTrue(shows(main, "即将过期") && shows(main, "满100元可用"));
        AppDriver.latestDialog().dismiss();
        revisit(main);
        AppDriver.runFor(1500);
        assertNull(AppDriver.latestDialog());
    }

    /** Someone likes one of trader01's articles and forwards the other into a circle. */
    private static void likeAndForwardMyArticles() {
        long now = System.currentTimeMillis();
        store().insert("infoLikes", com.google.gson.JsonParser.parseString(
                "{\"empId\": \"E1002\", \"objId\": \"I9001\", \"createDate\": \"" + now + "\"}").getAsJsonObject());
        store().insert("circlePosts", com.google.gson.JsonParser.parseString("{\"id\": \"P8101\", \"circleId\": \"C7001\", "
                + "\"userId\": \"E1002\", \"content\": \"值得一读\", \"postTime\": " + now + ", \"likes\": [], \"isShare\": \"1\", "
                + "\"shareUrl\": \"html/info-newDetail.html?infoId=I9002&version=trade&isinsideapp=1\", \"photoList\": []}").getAsJsonObject());
    }

    /** The red point of my articles tells of the messages the information page counts as not read. */
    @Test
    public void theRedPointShowsUntilTheMessagesNotReadAreOpened() {
        MainActivity main = workbench();
        assertTrue(AppDriver.waitUntil(() -> "2".equals(text(main, R.id.icryun_yi_home_woketable_mynews_wenzhangnumber)), 8000));
        View red = main.findViewById(R.id.red_point);
        assertTrue("the red point draws nothing", red.isShown() && red.getWidth() > 0 && red.getBackground() != null);
        assertTrue(AppDriver.touch(main.findViewById(R.id.icryun_yi_home_woketable_mynews)));
        Activity column = AppDriver.follow(3000);
        assertNotNull(column);
        // 3 comments, 3 rewards, 2 subscriptions to my column
        assertTrue(AppDriver.waitUntil(() -> "您有8条信息未读".equals(text(column, R.id.unRead_count)), 8000));
        column.findViewById(R.id.layout_has_message).performClick();
        Activity messages = AppDriver.follow(3000);
        assertNotNull(messages);
        assertTrue(AppDriver.waitUntil(() -> ((RecyclerView) messages.findViewById(R.id.rv_content)).getAdapter().getItemCount() > 0, 8000));
        revisit(main);
        assertTrue(AppDriver.waitUntil(() -> main.findViewById(R.id.red_point).getVisibility() == View.GONE, 8000));
    }

    /** Leaves the Workbench tab for the Home tab and comes back, with no dialog shown so far. */
    private static void revisit(MainActivity main) {
        ((BottomNavigationBar) main.findViewById(R.id.bottom_view)).selectTab(0);
        AppDriver.runFor(200);
        org.robolectric.shadows.ShadowDialog.reset();
        ((BottomNavigationBar) main.findViewById(R.id.bottom_view)).selectTab(3);
    }

    /** A coupon the user has just received (not yet told of, not yet looked at), valid for 30 days. */
    static void receiveCoupon(String code, String name, String threshold) {
        com.google.gson.JsonObject c = new com.google.gson.JsonObject();
        long now = System.currentTimeMillis();
        c.addProperty("couponCode", code);
        c.addProperty("empId", "E1001");
        c.addProperty("name", name);
        c.addProperty("type", "1");
        c.addProperty("mode", "deduction");
        c.addProperty("preferentialValue", "30");
        c.addProperty("hasThreshold", "1");
        c.addProperty("threshold", threshold);
        c.addProperty("useStatus", "0");
        c.addProperty("startUseDate", String.valueOf(now));
        c.addProperty("receiveTime", now);
        c.addProperty("expiryDate", String.valueOf(now + 30L * 24 * 3600 * 1000));
        c.addProperty("looked", false);
        c.addProperty("tipped", false);
        store().insert("coupons", c);
    }

    @Test
    public void savedArticlesAreListedSearchedAndRemoved() {
        MainActivity main = workbench();
        assertTrue(AppDriver.waitUntil(() -> main.findViewById(R.id.collection_record_layout) != null, 5000));
        assertTrue(AppDriver.touch(main.findViewById(R.id.collection_record_layout)));
        CollectionActivity saved = AppDriver.follow(3000);
        assertNotNull(saved);
        RecyclerView list = saved.findViewById(R.id.favorites_recycle);
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter().getItemCount() >= 3, 5000));
        AppDriver.runFor(100);
        assertEquals(1, shownTexts(list.getChildAt(0), "螺纹钢社会库存见底回升"));   // with its picture
        assertEquals(1, shownTexts(list.getChildAt(1), "动力煤长协价格公布"));      // without

        // a touch on a saved article's title opens the article
        assertTrue(AppDriver.touch(list.getChildAt(0).findViewById(R.id.title)));
        android.content.Intent article = AppDriver.nextStartedActivity(3000);
        assertNotNull("a touch on the title opened nothing", article);
        assertEquals("I8003", article.getStringExtra("informationId")); // 螺纹钢社会库存见底回升, the newest
        AppDriver.open(article);
        assertTrue(AppDriver.waitUntil(() -> ServerApplication.server().requests().stream()
                .anyMatch(r -> r.endsWith("/sociality/cms/appQuerySimpleDetail")), 5000));
        AppDriver.runFor(300); // its answer reaches the screen
        assertFalse("the saved article is not there", ShadowToast.showedToast("资讯不存在"));

        // remove with nothing chosen: refused on the spot
        saved.findViewById(R.id.management).performClick();
        AppDriver.runFor(100);
        saved.findViewById(R.id.cancel_buttom).performClick();
        assertEquals("请选择需要删除的信息", AppDriver.latestToast());

        // choose the newest and remove it: it is gone from the list and from the server
        com.chad.library.adapter.base.BaseQuickAdapter adapter = (com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter();
        CollectionEntity.DataBean first = (CollectionEntity.DataBean) adapter.getData().get(0);
        assertEquals("螺纹钢社会库存见底回升", first.getTitle());
        first.setCheck(true);
        AppDriver.runFor(100);
        saved.findViewById(R.id.cancel_buttom).performClick();
        assertTrue(AppDriver.waitUntil(() -> ShadowToast.showedToast("取消收藏成功"), 5000));
        assertTrue(AppDriver.waitUntil(() -> adapter.getData().size() == 2, 5000));
        assertNull(store().findOne("infoCollections", f -> "F3".equals(Store.str(f, "collectionId"))));

        // search by a word of the title
        EditText search = saved.findViewById(R.id.tv_search);
        search.setText("铜价");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppDriver.waitUntil(() -> adapter.getData().size() == 1, 5000));
        assertEquals("铜价高位震荡的三个原因", ((CollectionEntity.DataBean) adapter.getData().get(0)).getTitle());
    }

    /** One saved article removed by its own delete button; the row that moves up opens its own article. */
    @Test
    public void aSavedArticleRemovedAloneLeavesTheNextRowOpeningItsOwnArticle() {
        MainActivity main = workbench();
        assertTrue(AppDriver.waitUntil(() -> main.findViewById(R.id.collection_record_layout) != null, 5000));
        assertTrue(AppDriver.touch(main.findViewById(R.id.collection_record_layout)));
        CollectionActivity saved = AppDriver.follow(3000);
        assertNotNull(saved);
        RecyclerView list = saved.findViewById(R.id.favorites_recycle);
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter().getItemCount() >= 3, 5000));
        AppDriver.runFor(100);
        list.getChildAt(0).findViewById(R.id.tv_delete).performClick();   // 螺纹钢社会库存见底回升, the newest
        assertTrue(AppDriver.waitUntil(() -> ShadowToast.showedToast("取消收藏成功"), 5000));
        AppDriver.runFor(300);
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals(1, shownTexts(first, "动力煤长协价格公布"));
        assertTrue(AppDriver.touch(first.findViewById(R.id.bldz_information_title_tv)));
        Intent article = AppDriver.nextStartedActivity(3000);
        assertNotNull("a touch on the title opened nothing", article);
        assertEquals("I8002", article.getStringExtra("informationId"));
    }

    /** In manage mode the newest saved article is ticked, then the list scrolled: each row's box shows its own article's choice. */
    @Test
    public void aTickedSavedArticleLeavesNoTickOnTheRowsScrolledIn() {
        for (int i = 4; i <= 30; i++) {
            com.google.gson.JsonObject f = new com.google.gson.JsonObject();
            f.addProperty("collectionId", "F" + i);
            f.addProperty("empId", "E1001");
            f.addProperty("informationId", "I8002");
            f.addProperty("title", "动力煤周评第" + i + "期");
            f.addProperty("author", "大宗研究院");
            f.addProperty("createDate", 1765700000000L - i * 1000L);
            store().insert("infoCollections", f);
        }
        MainActivity main = workbench();
        assertTrue(AppDriver.waitUntil(() -> main.findViewById(R.id.collection_record_layout) != null, 5000));
        assertTrue(AppDriver.touch(main.findViewById(R.id.collection_record_layout)));
        CollectionActivity saved = AppDriver.follow(3000);
        assertNotNull(saved);
        RecyclerView list = saved.findViewById(R.id.favorites_recycle);
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter().getItemCount() >= 10, 5000));
        saved.findViewById(R.id.management).performClick();
        AppDriver.settle(saved.getWindow().getDecorView());
        list.getChildAt(0).findViewById(R.id.tv_check).performClick();
        com.chad.library.adapter.base.BaseQuickAdapter adapter = (com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter();
        assertTrue(((CollectionEntity.DataBean) adapter.getData().get(0)).isCheck());
        for (int step = 0; step < 8; step++) {
            list.scrollBy(0, list.getHeight() / 2);
            AppDriver.settle(saved.getWindow().getDecorView());
            for (int c = 0; c < list.getChildCount(); c++) {
                int position = list.getChildAdapterPosition(list.getChildAt(c));
                if (position >= 0 && position < adapter.getData().size()) { // not the load-more row
                    assertEquals("row " + position, ((CollectionEntity.DataBean) adapter.getData().get(position)).isCheck(),
                            ((android.widget.CheckBox) list.getChildAt(c).findViewById(R.id.tv_check)).isChecked());
                }
            }
        }
    }

    /** 订阅我的: a subscriber's record shows what he really paid: 煤炭研究 paid 79.20 for the 99.00 column. */
    @Test
    public void aSubscriberOfMyColumnShowsWhatHeReallyPaid() {
        MainActivity main = workbench();
        assertTrue(AppDriver.waitUntil(() -> main.findViewById(R.id.bldz_mine_subscription_layout) != null, 5000));
        assertTrue(AppDriver.touch(main.findViewById(R.id.bldz_mine_subscription_layout)));
        SubscripeRecordActivity records = AppDriver.follow(3000);
        assertNotNull(records);
        RecyclerView subscribers = waitForList(records, 1);
        assertTrue(AppDriver.touch(TradeJobsTest.withText(records.findViewById(R.id.tab_layout), "订阅我的")));
        AppDriver.settle(records.getWindow().getDecorView());
        java.util.List<String> paid = new java.util.ArrayList<>();
        for (int i = 0; i < subscribers.getAdapter().getItemCount(); i++) {
            subscribers.scrollToPosition(i);
            AppDriver.settle(records.getWindow().getDecorView());
            View row = subscribers.getLayoutManager().findViewByPosition(i);
            TextView amount = row == null ? null : row.findViewById(R.id.tv_actual_payment);
            if (amount != null && amount.isShown()) {
                paid.add(amount.getText().toString());
            }
        }
        assertTrue(paid.toString(), paid.contains("79.20元") && paid.contains("99.00元"));
    }

    private static int shownTexts(View row, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        row.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.size();
    }

    @Test
    public void settingsClearTheCacheOnlyWhenConfirmedAndKeepThePushSwitch() throws Exception {
        java.io.File cached = new java.io.File(AppDriver.app().getCacheDir(), "pictures.cache");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(cached)) {
            out.write(new byte[2 * 1024 * 1024]);
        }
        MainActivity main = workbench();
        assertTrue(AppDriver.waitUntil(() -> main.findViewById(R.id.icry_setting_layout) != null, 5000));
        assertTrue(AppDriver.touch(main.findViewById(R.id.icry_setting_layout)));
        BLDZSettingPageActivity settings = AppDriver.follow(3000);
        assertNotNull(settings);
        TextView size = settings.findViewById(R.id.activity_icrunyi_setting_cleanChace_data);
        assertTrue(size.getText().toString(), Double.parseDouble(size.getText().toString().replace("M", "")) >= 2.0);

        // asked first: "取消" keeps everything
        settings.findViewById(R.id.activity_icrunyi_setting_cleanChace).performClick();
        clickText(AppDriver.latestDialog(), "取消");
        AppDriver.runFor(300);
        assertTrue(cached.exists());

        settings.findViewById(R.id.activity_icrunyi_setting_cleanChace).performClick();
        clickText(AppDriver.latestDialog(), "确定");
        assertTrue(AppDriver.waitUntil(() -> !cached.exists() && size.getText().toString().startsWith("0"), 5000));

        // push switch: on by default, a tap turns it off and it stays off when the page is opened again
        settings.findViewById(R.id.activity_icrunyi_setting_tuisong).performClick();
        BLDZSettingPagePushActivity push = AppDriver.follow(3000);
        assertNotNull(push);
        push.findViewById(R.id.setting_toggle).performClick();
        assertEquals("false", CacheUtil.getInstance().getValueByKey("IcryOpenPush"));
        BLDZSettingPagePushActivity again = AppDriver.open(BLDZSettingPagePushActivity.class);
        again.findViewById(R.id.setting_toggle).performClick();
        assertEquals("true", CacheUtil.getInstance().getValueByKey("IcryOpenPush"));
    }

    @Test
    public void rewardsShowTheirSumAndEachRewardOfMyArticles() {
        MainActivity main = workbench();
        assertTrue(AppDriver.waitUntil(() -> main.findViewById(R.id.bldz_wallet_exceptional_record_layout) != null, 5000));
        assertTrue(AppDriver.touch(main.findViewById(R.id.bldz_wallet_exceptional_record_layout)));
        BLDZRewordListActivity rewards = AppDriver.follow(3000);
        assertNotNull(rewards);
        TextView total = rewards.findViewById(R.id.reword_totle_count);
        assertTrue(AppDriver.waitUntil(() -> "17.50元".equals(total.getText().toString()), 5000)); // 5 + 10 + 2.5
        android.widget.ListView list = rewards.findViewById(R.id.bldz_rewordlist_lv);
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3, 5000));
    }

    @Test
    public void myFansAreListedWithTheirOwnFans() {
        MainActivity main = workbench();
        assertTrue(AppDriver.waitUntil(() -> "2".equals(text(main, R.id.icryun_yi_home_woketable_mynews_fensinumber)), 8000));
        assertTrue(AppDriver.touch(main.findViewById(R.id.layout_fans)));
        LoreFansListActivity fans = AppDriver.follow(3000);
        assertNotNull(fans);
        com.chad.library.adapter.base.BaseQuickAdapter list = (com.chad.library.adapter.base.BaseQuickAdapter)
                ((RecyclerView) fans.findViewById(R.id.rv_content)).getAdapter();
        assertTrue(AppDriver.waitUntil(() -> list.getData().size() == 2, 5000));
        LoreFansListEntity.DataBean newest = (LoreFansListEntity.DataBean) list.getData().get(0);
        assertEquals("钢铁观察", newest.nickName);
        assertEquals("1", newest.fans);        // the user follows them back
        assertEquals("1", newest.relationType);
        assertEquals("李女士", ((LoreFansListEntity.DataBean) list.getData().get(1)).nickName);
    }

    @Test
    public void subscriptionRecordsShowIncomeSpendingAndBothLists() {
        MainActivity main = workbench();
        assertTrue(AppDriver.waitUntil(() -> main.findViewById(R.id.bldz_mine_subscription_layout) != null, 5000));
        assertTrue(AppDriver.touch(main.findViewById(R.id.bldz_mine_subscription_layout)));
        SubscripeRecordActivity records = AppDriver.follow(3000);
        assertNotNull(records);
        // two subscribed to my column: 99.00 settled, 79.20 not yet; I paid 99.00 + 48.00 for two columns
        assertTrue(AppDriver.waitUntil(() -> "累计收入：178.20元".equals(text(records, R.id.tv_cumulative_income)), 5000));
        assertEquals("已结收入：99.00元", text(records, R.id.tv_receive_income));
        assertEquals("预估收入：79.20元", text(records, R.id.tv_estimated_income));
        assertTrue(AppDriver.waitUntil(() -> "147.00元".equals(text(records, R.id.tv_expenditure_money)), 5000));
        RecyclerView mine = waitForList(records, 0);
        RecyclerView subscribers = waitForList(records, 1);
        assertTrue(mine.getAdapter().getItemCount() >= 2);
        assertTrue(subscribers.getAdapter().getItemCount() >= 2);
        for (RecyclerView rows : new RecyclerView[] {mine, subscribers}) {   // no blank header lines in a record
            View blank = rows.getLayoutManager().findViewByPosition(1).findViewById(R.id.tv_column_name);
            assertTrue(blank == null || blank.getVisibility() != View.VISIBLE);
        }
        // 我的订阅: 钢铁观察内参's header, scrolled to, reads when it was last updated: its newest article's date (PA02)
        mine.scrollToPosition(2);
        AppDriver.settle(records.getWindow().getDecorView());
        View column = (View) TradeJobsTest.withText(mine, "钢铁观察内参").getParent();
        assertEquals("最近更新" + new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(1765700000000L)),
                ((TextView) column.findViewById(R.id.tv_open)).getText().toString());

        // 订阅我的: a column's subscribers under its header, a few lines tall, the first of them on the screen
        assertTrue(AppDriver.touch(TradeJobsTest.withText(records.findViewById(R.id.tab_layout), "订阅我的")));
        AppDriver.settle(records.getWindow().getDecorView());
        View header = subscribers.getLayoutManager().findViewByPosition(0);
        View first = subscribers.getLayoutManager().findViewByPosition(1);
        assertTrue(header.getHeight() < 4 * header.findViewById(R.id.tv_author).getHeight());
        assertNotNull("the first record is off the screen", AppDriver.seen(first));

        // A column applied for (申请专栏 keeps columnStatus "1"), passed and subscribed, with no article yet: its
        // header says so in words
        com.google.gson.JsonObject applied = new com.google.gson.JsonObject();
        applied.addProperty("columnId", "COL9");
        applied.addProperty("columnTitle", "冯涛煤市周评");
        applied.addProperty("authorEmpId", "E1908");
        applied.addProperty("authorName", "冯先生");
        applied.addProperty("status", "20");
        applied.addProperty("columnStatus", "1");
        store().insert("paidColumns", applied);
        com.google.gson.JsonObject sub = store().findOne("columnSubscriptions", x -> "SB4".equals(Store.str(x, "id")));
        sub.addProperty("id", "SB9");
        sub.addProperty("columnId", "COL9");
        store().insert("columnSubscriptions", sub);
        SubscripeRecordActivity again = AppDriver.open(new Intent(AppDriver.app(), SubscripeRecordActivity.class));
        RecyclerView mineAgain = waitForList(again, 0);
        assertTrue(AppDriver.waitUntil(() -> mineAgain.getAdapter().getItemCount() >= 6, 5000));
        mineAgain.scrollToPosition(mineAgain.getAdapter().getItemCount() - 3);   // its header, above its record and the footer
        AppDriver.settle(again.getWindow().getDecorView());
        View fresh = (View) TradeJobsTest.withText(mineAgain, "冯涛煤市周评").getParent();
        assertEquals("暂未更新", ((TextView) fresh.findViewById(R.id.tv_open)).getText().toString());
    }

    @Test
    public void recommendingTheAppCountsWhoRegisteredAndListsThem() {
        CacheUtil.getInstance().setIsFirstUse(false);
        Activity main = AccountPageTest.accountPage();   // a plain account: the workbench shows its account page
        assertTrue(AppDriver.waitUntil(() -> ServerApplication.server().requests().contains("POST /basic/employee/empAndGrade"), 8000));
        AppDriver.runFor(300);
        assertTrue(AppDriver.touch(main.findViewById(R.id.icry_personal_share_layout)));
        Intent next = AppDriver.nextStartedActivity(3000);
        assertNotNull(next);
        assertEquals(BLDZRecommendActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("S1002", next.getStringExtra("ShareCode"));
        BLDZRecommendActivity recommend = AppDriver.open(next);
        // two registered with the share code, one of them today, 10 points each
        assertTrue(AppDriver.waitUntil(() -> "2".equals(text(recommend, R.id.number)), 5000));
        assertEquals("1", text(recommend, R.id.today_number));
        assertEquals("20", text(recommend, R.id.cumulative_score_share));
        assertEquals("10", text(recommend, R.id.today_integral));

        recommend.findViewById(R.id.number).performClick();
        Intent list = AppDriver.nextStartedActivity(3000);
        assertNotNull(list);
        assertEquals(BLDZInvitationActivity.class.getName(), list.getComponent().getClassName());
        BLDZInvitationActivity invitations = AppDriver.open(list);
        android.widget.ListView rows = invitations.findViewById(R.id.sortListView1);
        assertTrue(AppDriver.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2, 5000));

        // by name
        EditText search = invitations.findViewById(R.id.ed_select);
        search.setText("钱");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppDriver.waitUntil(() -> rows.getAdapter().getCount() == 1, 5000));
        assertEquals("钱芳芳", ((RefereeListEntity.DataBean) rows.getAdapter().getItem(0)).getEmpName());
    }

    /** Pulled up once while the server is not found, then again: the invitees' next page shows. */
    @Test
    public void pullingUpTheInviteesLoadsTheirNextPage() {
        for (int i = 0; i < 9; i++) {
            com.google.gson.JsonObject invitee = new com.google.gson.JsonObject();
            invitee.addProperty("refereeEmpId", "E1002");
            invitee.addProperty("empId", "E32" + i);
            invitee.addProperty("empName", "邀请" + i);
            invitee.addProperty("role", "R29");
            invitee.addProperty("registerDate", System.currentTimeMillis() - i * 1000L);
            invitee.addProperty("points", 10);
            store().insert("referrals", invitee);
        }
        BLDZInvitationActivity invitations = invitationsOfBuyer02(10);
        android.widget.ListView rows = invitations.findViewById(R.id.sortListView1);
        com.andview.refreshview.XRefreshView.SimpleXRefreshListener pull = org.robolectric.util.ReflectionHelpers.getField(
                invitations.findViewById(R.id.bldz_information_xrefreshview1), "mListener");
        okhttp3.OkHttpClient working = com.androidnetworking.AndroidNetworking.getClient();
        com.androidnetworking.AndroidNetworking.initialize(AppDriver.app(), working.newBuilder().addInterceptor(chain -> new okhttp3.Response.Builder()
                .request(chain.request()).protocol(okhttp3.Protocol.HTTP_1_1).code(404).message("Not Found").body(okhttp3.ResponseBody.create(null, "")).build()).build());
        try {
            pull.onLoadMore(false);
            assertTrue(AppDriver.waitUntil(() -> "404".equals(AppDriver.latestToast()), 5000));
        } finally {
            com.androidnetworking.AndroidNetworking.initialize(AppDriver.app(), working);
        }
        pull.onLoadMore(false);
        assertTrue(AppDriver.waitUntil(() -> rows.getAdapter().getCount() == 11, 5000));
    }

    /** buyer02's invitees, opened once this many are listed. */
    private static BLDZInvitationActivity invitationsOfBuyer02(int listed) {
        CacheUtil.getInstance().setIsFirstUse(false);
        SignInTest.signIn("buyer02", "buy456");
        BLDZInvitationActivity invitations = AppDriver.open(BLDZInvitationActivity.class);
        android.widget.ListView rows = invitations.findViewById(R.id.sortListView1);
        assertTrue(AppDriver.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == listed, 5000));
        return invitations;
    }

    @Test
    public void anInviteeOpensWithHowAndWhenHeRegistered() {
        com.google.gson.JsonObject invitee = new com.google.gson.JsonObject();
        long registered = System.currentTimeMillis() - 2L * 24 * 3600 * 1000;
        invitee.addProperty("refereeEmpId", "E1002");
        invitee.addProperty("empId", "E3199");
        invitee.addProperty("empName", "周海燕");
        invitee.addProperty("mobile", "13700000199");
        invitee.addProperty("imgUrl", "");
        invitee.addProperty("role", "R29");
        invitee.addProperty("imUserId", "im3199");
        invitee.addProperty("registerDate", registered);
        invitee.addProperty("points", 10);
        store().insert("referrals", invitee);
        BLDZInvitationActivity invitations = invitationsOfBuyer02(3);
        android.widget.ListView rows = invitations.findViewById(R.id.sortListView1);
        int at = 0;
        while (!"周海燕".equals(((RefereeListEntity.DataBean) rows.getAdapter().getItem(at)).getEmpName())) {
            at++;
        }
        rows.performItemClick(null, at, at);
        Intent next = AppDriver.nextStartedActivity(3000);
        assertNotNull(next);
        Activity details = AppDriver.open(next);
        assertTrue(AppDriver.waitUntil(() -> "周海燕".equals(text(details, R.id.inviation_details_name)), 5000));
        assertEquals("13700000199", text(details, R.id.inviation_details_number));
        assertEquals("注册企业", text(details, R.id.inviation_details_label));
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(registered)),
                text(details, R.id.inviation_details_registration_time));
        // A registered company not yet audited has no time of authentication
        assertFalse(details.findViewById(R.id.inviation_details_uthentication_time).isShown());
        assertFalse(details.findViewById(R.id.inviation_details_industry).isShown());
    }

    @Test
    public void theCommentsOnMyArticlesAreListedNewestFirstAndAllOfThemOnTheMorePage() {
        com.google.gson.JsonObject comment = new com.google.gson.JsonObject();
        comment.addProperty("infoId", "I9002");
        comment.addProperty("empId", "E1002");
        comment.addProperty("content", "冬储补库节奏怎么看");
        comment.addProperty("createDate", System.currentTimeMillis());
        store().insert("infoComments", comment);
        MainActivity main = workbench();
        assertTrue(AppDriver.waitUntil(() -> main.findViewById(R.id.layout_myLore_commend) != null, 5000));
        assertTrue(AppDriver.touch(main.findViewById(R.id.layout_myLore_commend)));
        Activity comments = AppDriver.follow(3000);
        assertNotNull(comments);
        com.chad.library.adapter.base.BaseQuickAdapter list = (com.chad.library.adapter.base.BaseQuickAdapter)
                ((RecyclerView) comments.findViewById(R.id.rv_content)).getAdapter();
        assertTrue(AppDriver.waitUntil(() -> list.getData().size() == 4, 5000)); // the 3 seeded ones and this one
        com.lanvolor.bulk.workbench.entity.LoreWorkbeanchEntity.DataBean newest =
                (com.lanvolor.bulk.workbench.entity.LoreWorkbeanchEntity.DataBean) list.getData().get(0);
        assertEquals("冬储补库节奏怎么看", newest.content);
        assertEquals("动力煤冬储行情展望", newest.title);
        assertEquals("李女士", newest.authorName);

        comments.findViewById(R.id.tv_show_more).performClick();
        Activity all = AppDriver.follow(3000);
        assertNotNull(all);
        com.chad.library.adapter.base.BaseQuickAdapter allList = (com.chad.library.adapter.base.BaseQuickAdapter)
                ((RecyclerView) all.findViewById(R.id.rv_content)).getAdapter();
        assertTrue(AppDriver.waitUntil(() -> allList.getData().size() == 4, 5000));
    }

    /** Taps the view of a dialog that shows the text. */
    private static void clickText(Dialog dialog, String text) {
        assertNotNull("no dialog", dialog);
        View found = findText(dialog.getWindow().getDecorView(), text);
        assertNotNull("no " + text, found);
        found.performClick();
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View v = findText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** The list of the coupon page at a tab, once it has items. */
    private static RecyclerView waitForList(android.support.v4.app.FragmentActivity coupons, int tab) {
        RecyclerView[] found = new RecyclerView[1];
        assertTrue(AppDriver.waitUntil(() -> {
            android.support.v4.app.Fragment page = coupons.getSupportFragmentManager().getFragments().size() > tab
                    ? coupons.getSupportFragmentManager().getFragments().get(tab) : null;
            if (page == null || page.getView() == null) {
                return false;
            }
            found[0] = firstList(page.getView());
            return found[0] != null && found[0].getAdapter() != null && found[0].getAdapter().getItemCount() > 0;
        }, 5000));
        return found[0];
    }

    private static RecyclerView firstList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView r = firstList(((android.view.ViewGroup) view).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }
}
