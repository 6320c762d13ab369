package com.lanvolor.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.google.gson.JsonObject;
import com.lanvolor.R;
import com.lanvolor.bulk.covering.ui.activity.MainActivity;
import com.lanvolor.server.Store;
import com.velnevik.bean.BLDZMinePinTuanBean;
import com.velnevik.runyi.enterprise.activity.bidding.BLDZBiddingMineParttakeActivity;
import com.velnevik.runyi.enterprise.activity.bidding.BLDZBiddingMinePublishActivity;
import com.velnevik.runyi.enterprise.activity.bidding.BLDZBiddingResultActivity;
import com.velnevik.runyi.enterprise.activity.pintuan.BLDZJoinedPinTuanRecordActivity;
import com.velnevik.runyi.enterprise.activity.pintuan.BLDZMinePinTuanActivity;
import com.velnevik.runyi.enterprise.activity.pintuan.BLDZMyJoinedPinTuanActivity;
import com.velnevik.runyi.enterprise.fragment.pintuan.BLDZMinePinTuanAllFragment;
import com.velnevik.runyi.enterprise.fragment.pintuan.BLDZMinePinTuanInProgressFragment;
import com.velnevik.runyi.enterprise.fragment.pintuan.BLDZMyJoinedPinTuanAllFragment;
import com.velnevik.runyi.enterprise.fragment.pintuan.BLDZPinTuanEndFragment;
import com.velnevik.runyi.enterprise.fragment.pintuan.BLDZPinTuanInProgressFragment;

import org.apache.cordova.CordovaWebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * My published auctions (release, the seller deposit locked in my fund account) and those I won, my group-buys
 * (copy, publish, the margin locked in my fund account, off-shelf, the deal with the members who joined) and those I
 * joined.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAuctionsJobsTest {

    private static Store store() {
        return ServerApplication.server().store();
    }

    /** Signs in as trader03 (齐鲁化工, the seller of group-buys G5001, G5003 and the draft G5103) and opens an entry of the workbench. */
    private static Activity fromWorkbench(int entryId) {
        MainActivity main = OrderJobsTest.workbench("trader03", "trade789");
        View entry = main.findViewById(entryId);
        assertNotNull("the workbench shows no such entry", entry);
        entry.performClick();
        Activity next = AppDriver.follow(3000);
        assertNotNull("the entry opened no screen", next);
        return next;
    }

    /** The "all" tab's list of my published group-buys, once it shows the given titles. */
    static ListView myGroupBuys(String... titles) {
        Activity mine = fromWorkbench(R.id.rl_publish_pintuan_more);
        assertTrue(String.valueOf(mine), mine instanceof BLDZMinePinTuanActivity);
        ListView[] list = new ListView[1];
        for (Fragment f : ((FragmentActivity) mine).getSupportFragmentManager().getFragments()) {
            if (f instanceof BLDZMinePinTuanAllFragment) {
                list[0] = f.getView().findViewById(R.id.lv_mine_pintuan);
            }
        }
        assertNotNull("no list of all my group-buys", list[0]);
        assertTrue("listed: " + PublishJobsTest.recent(), PublishJobsTest.until(() -> list[0].getAdapter() != null
                && titles(list[0]).containsAll(java.util.Arrays.asList(titles))));
        return list[0];
    }

    static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            titles.add(((TextView) row.findViewById(R.id.tv_pintuan_name)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tv_pintuan_status)).getText());
        }
        return titles;
    }

    private static JsonObject listing(String publishId) {
        return store().findOne("listings", l -> publishId.equals(Store.str(l, "publishId")));
    }

    @Test
    public void myGroupBuysAreListedAndACopyIsANewDraft() {
        ListView list = myGroupBuys("PVC SG-5 拼团 进行中", "甲醇 优等品 拼团 未开始", "聚乙烯 拼团 草稿 待发布");
        int before = store().find("listings", l -> "G5001".equals(Store.str(l, "copiedFrom"))).size();
        PublishJobsTest.press(list, titles(list).indexOf("PVC SG-5 拼团 进行中"), R.id.btn_copy_pintuan);
        PublishJobsTest.close("确认要复制吗？");
        assertTrue(PublishJobsTest.recent(), PublishJobsTest.answered("复制成功"));
        List<JsonObject> copies = store().find("listings", l -> "G5001".equals(Store.str(l, "copiedFrom")));
        assertEquals(before + 1, copies.size());
        JsonObject copy = copies.get(copies.size() - 1);
        assertEquals("M2003", Store.str(copy, "customerId"));
        assertEquals("10", Store.str(copy, "publishStat"));
        assertEquals("23", Store.str(listing("G5001"), "publishStat"));
        PublishJobsTest.close("复制成功");
        assertTrue(PublishJobsTest.until(() -> titles(list).contains("PVC SG-5 拼团 待发布")));
    }

    @Test
    public void aDraftIsDeleted() {
        JsonObject draft = listing("G5103").deepCopy();
        draft.addProperty("publishId", "G5199");
        draft.addProperty("publishTitle", "丙烯 拼团 草稿");
        store().insert("listings", draft);
        ListView list = myGroupBuys("丙烯 拼团 草稿 待发布");
        PublishJobsTest.press(list, titles(list).indexOf("丙烯 拼团 草稿 待发布"), R.id.btn_delete_pintuan);
        PublishJobsTest.close("确认要删除吗？");
        assertTrue(PublishJobsTest.recent(), PublishJobsTest.answered("删除成功"));
        assertEquals(null, listing("G5199"));
        PublishJobsTest.close("删除成功");
        assertTrue(PublishJobsTest.until(() -> !titles(list).contains("丙烯 拼团 草稿 待发布")));
    }

    @Test
    public void aDraftWhoseEndDateHasPassedIsNotPublished() {
        ListView list = myGroupBuys("聚乙烯 拼团 草稿 待发布");
        PublishJobsTest.press(list, titles(list).indexOf("聚乙烯 拼团 草稿 待发布"), R.id.btn_publish_pintuan);
        PublishJobsTest.close("确认要发布吗？");
        assertTrue(PublishJobsTest.recent(), PublishJobsTest.until(() -> "拼团截止时间已过，请修改后发布".equals(AppDriver.latestToast())));
        assertEquals("10", Store.str(listing("G5103"), "publishStat"));
    }

    @Test
    public void aGroupBuyTakenOffTheShelfEnds() {
        ListView list = myGroupBuys("甲醇 优等品 拼团 未开始");
        PublishJobsTest.press(list, titles(list).indexOf("甲醇 优等品 拼团 未开始"), R.id.btn_cancel_pintuan);
        PublishJobsTest.close("确认要撤销吗？");
        assertTrue(PublishJobsTest.recent(), PublishJobsTest.answered("0.0元保证金已解冻，拼团已下架"));
        assertEquals("22", Store.str(listing("G5003"), "publishStat"));
        PublishJobsTest.close("0.0元保证金已解冻，拼团已下架");
        assertTrue(PublishJobsTest.until(() -> titles(list).contains("甲醇 优等品 拼团 已结束")));
    }

    @Test
    public void aGroupBuyAskingAMarginIsPublishedOnceTheMarginIsLockedInTheFundAccount() {
        store().update("listings", l -> "G5104".equals(Store.str(l, "publishId")), l -> { // 618 t at 7433.7, 3.5 %: 160790.931
            l.addProperty("unitPrice", "7433.7");
            l.addProperty("totalQuantity", "618");
            l.addProperty("bondRatio", "0.035");
        });
        ListView list = myGroupBuys("聚丙烯 拼团 需保证金 待发布");
        PublishJobsTest.press(list, titles(list).indexOf("聚丙烯 拼团 需保证金 待发布"), R.id.btn_publish_pintuan);
        PublishJobsTest.close("确认要发布吗？");
        assertTrue("the check-stand did not open " + PublishJobsTest.recent(), PublishJobsTest.until(() -> PublishJobsTest.checkStand() != null));
        Dialog checkStand = PublishJobsTest.checkStand();
        assertEquals("¥160790.93", ((TextView) checkStand.findViewById(R.id.bldz_pay_money_tv)).getText().toString());
        ((EditText) checkStand.findViewById(R.id.bldz_payment_password_edit)).setText("654321");
        assertTrue(AppDriver.touch(checkStand.findViewById(R.id.bldz_sure_pay)));
        assertTrue(PublishJobsTest.recent(), PublishJobsTest.answered("保证金已缴纳，发布成功"));
        assertEquals("23", Store.str(listing("G5104"), "publishStat"));
        JsonObject account = store().findOne("fundsAccounts", a -> "M2003".equals(Store.str(a, "memberId")));
        assertEquals(339209.07, account.get("usablePrice").getAsDouble(), 0);
        assertEquals(160790.93, account.get("lockTotalPrice").getAsDouble(), 0);
        PublishJobsTest.close("保证金已缴纳，发布成功");
        assertTrue(PublishJobsTest.until(() -> titles(list).contains("聚丙烯 拼团 需保证金 进行中")));

        // taken off the shelf from the 进行中 tab, its margin is given back
        FragmentActivity mine = (FragmentActivity) list.getContext();
        TradeJobsTest.tap(TradeJobsTest.withText(mine.findViewById(R.id.stl_mine_pintuan), "进行中"));
        ListView inProgress = TradeJobsTest.list(TradeJobsTest.find(mine.getSupportFragmentManager(), BLDZMinePinTuanInProgressFragment.class, f -> true), R.id.lv_mine_pintuan);
        assertTrue(PublishJobsTest.until(() -> inProgress.getAdapter() != null && titles(inProgress).contains("聚丙烯 拼团 需保证金 进行中")));
        PublishJobsTest.press(inProgress, titles(inProgress).indexOf("聚丙烯 拼团 需保证金 进行中"), R.id.btn_cancel_pintuan);
        PublishJobsTest.close("确认要撤销吗？");
        assertTrue(PublishJobsTest.recent(), PublishJobsTest.answered("160790.93元保证金已解冻，拼团已下架"));
        assertEquals(500000, TradeJobsTest.usable("M2003"), 0);
    }

    /** What is left of G5105 (600 t, 120 t joined) is joined whole from its page in the hall, after 131.46 t of it. */
    @Test
    public void theWholeRestOfAGroupBuyIsJoinedFromItsPage() throws Exception {
        com.velnevik.icolleague2.utils.CacheUtil.getInstance().setIsFirstUse(false);
        SignInTest.signIn("trader01", "trade123");
        FragmentActivity main = IntentionJobsTest.hall("拼团");
        ListView groupBuys = TradeJobsTest.list(TradeJobsTest.find(main.getSupportFragmentManager(), BLDZPinTuanInProgressFragment.class, f -> true), R.id.lv_pintuan_data);
        AppDriver.passGuides(main);
        groupBuys.setSelection(TradeJobsTest.waitShows(groupBuys, "PVC SG-8 阶梯价拼团").indexOf("PVC SG-8 阶梯价拼团"));
        AppDriver.settle(groupBuys.getRootView());
        assertTrue(HomeJobsTest.touchItem(TradeJobsTest.withText(groupBuys, "PVC SG-8 阶梯价拼团")));
        CordovaWebView page = AppDriver.<Activity>follow(3000).findViewById(R.id.browser_webview);
        String url = org.robolectric.Shadows.shadowOf(page).getLastLoadedUrl();
        java.util.Map<String, String> form = new java.util.HashMap<>();
        form.put("token", Store.str(WebPages.user(page), "token"));
        for (String quantity : new String[]{"131.46", "348.54"}) {
            form.put("partakeQuantity", quantity);
            String answer = WebPages.submit(url, WebPages.page(url), "参团", form);
            assertTrue(answer, answer.contains("参团成功"));
        }
    }

    @Test
    public void theDealOfAGroupBuyMakesAnOrderForEachMemberWhoJoined() {
        // G5001's margin, 5% of its goods' value, was locked in M2003's fund account
        store().update("listings", l -> "G5001".equals(Store.str(l, "publishId")), l -> {
            l.addProperty("publishBondFlag", "1");
            l.addProperty("marginStatus", "paid");
            l.addProperty("marginBankCode", "B001");
        });
        store().update("fundsAccounts", a -> "M2003".equals(Store.str(a, "memberId")), a -> {
            a.addProperty("usablePrice", 500000 - 305000.0);
            a.addProperty("lockTotalPrice", 305000.0);
        });
        ListView list = myGroupBuys("PVC SG-5 拼团 进行中");
        PublishJobsTest.press(list, titles(list).indexOf("PVC SG-5 拼团 进行中"), R.id.btn_joined_pintuan_record);
        Activity record = AppDriver.follow(3000);
        assertTrue(String.valueOf(record), record instanceof BLDZJoinedPinTuanRecordActivity);
        ListView members = record.findViewById(R.id.lv_joined_company);
        assertTrue(PublishJobsTest.recent(), PublishJobsTest.until(() -> members.getAdapter() != null && members.getAdapter().getCount() == 2));
        assertEquals("50.0吨", ((TextView) record.findViewById(R.id.tv_joined_number)).getText().toString());
        View sure = record.findViewById(R.id.btn_sure);
        assertEquals(View.VISIBLE, sure.getVisibility());
        sure.performClick();
        assertNotNull(PublishJobsTest.shown("当前拼团未达截止时间,是否确认成交"));
        OrderJobsTest.press("确认");
        assertTrue(PublishJobsTest.recent(), PublishJobsTest.answered("成交成功，已为2家参团企业生成订单"));
        List<JsonObject> orders = store().find("ordersList", o -> "G5001".equals(Store.str(o, "publishId")));
        assertEquals(2, orders.size());
        JsonObject trader01s = store().findOne("ordersList", o -> "G5001".equals(Store.str(o, "publishId"))
                && "M2001".equals(Store.str(o, "buyerMemberId")));
        assertEquals("183000.00", Store.str(trader01s, "orderAmount"));
        assertEquals("M2003", Store.str(trader01s, "sellerMemberId"));
        assertEquals("22", Store.str(listing("G5001"), "publishStat"));
        assertEquals("the margin was not given back", 500000, TradeJobsTest.usable("M2003"), 0.001);
    }

    /**
     * A copy of a group-buy with price tiers (G5105) keeps its tiers: published and joined, it offers 自选单价 when it
     * is dealt, and the members' orders take the tier chosen.
     */
    @Test
    public void aCopiedGroupBuyWithPriceTiersIsDealtAtTheTierChosen() {
        // G5105 ends a month from today, so that its copy may be published whatever the day
        String end = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new java.util.Date(System.currentTimeMillis() + 30 * 86400000L));
        store().update("listings", l -> "G5105".equals(Store.str(l, "publishId")), l -> l.addProperty("publishEndDateStr", end));
        ListView list = myGroupBuys("PVC SG-8 阶梯价拼团 进行中");
        PublishJobsTest.press(list, titles(list).indexOf("PVC SG-8 阶梯价拼团 进行中"), R.id.btn_copy_pintuan);
        PublishJobsTest.close("确认要复制吗？");
        assertTrue(PublishJobsTest.recent(), PublishJobsTest.answered("复制成功"));
        PublishJobsTest.close("复制成功");
        assertTrue(PublishJobsTest.until(() -> titles(list).contains("PVC SG-8 阶梯价拼团 待发布")));
        PublishJobsTest.press(list, titles(list).indexOf("PVC SG-8 阶梯价拼团 待发布"), R.id.btn_publish_pintuan);
        PublishJobsTest.close("确认要发布吗？");
        assertTrue(PublishJobsTest.recent(), PublishJobsTest.answered("发布成功"));
        PublishJobsTest.close("发布成功");
        String copy = Store.str(store().findOne("listings", l -> "G5105".equals(Store.str(l, "copiedFrom"))), "publishId");
        // buyer02's company joins the copy as it joined G5105
        JsonObject join = store().findOne("groupBuyPartakes", p -> "G5105".equals(Store.str(p, "publishId")));
        join.remove("id");
        join.addProperty("partakeId", "P6105");
        join.addProperty("publishId", copy);
        store().insert("groupBuyPartakes", join);
        assertTrue(PublishJobsTest.until(() -> row(list, copy) >= 0 && titles(list).get(row(list, copy)).endsWith("进行中")));
        PublishJobsTest.press(list, row(list, copy), R.id.btn_joined_pintuan_record);
        Activity record = AppDriver.follow(3000);
        ListView members = record.findViewById(R.id.lv_joined_company);
        assertTrue(PublishJobsTest.recent(), PublishJobsTest.until(() -> members.getAdapter() != null && members.getAdapter().getCount() == 1));
        assertTrue(AppDriver.touch(record.findViewById(R.id.btn_sure)));
        assertNotNull(PublishJobsTest.shown("当前拼团未达截止时间,是否确认成交"));
        OrderJobsTest.press("自选单价");
        assertTrue(PublishJobsTest.recent(), PublishJobsTest.until(() -> org.robolectric.Shadows.shadowOf(AppDriver.app()).getLatestPopupWindow() != null));
        View tiers = org.robolectric.Shadows.shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView();
        ListView prices = tiers.findViewById(R.id.lv_gradient_price);
        assertEquals(3, prices.getAdapter().getCount());
        View second = prices.getChildAt(1);
        assertEquals("400吨 6200元/吨", ((TextView) second.findViewById(R.id.tv_joined_record_number)).getText() + " "
                + ((TextView) second.findViewById(R.id.tv_record_unit_price)).getText());
        assertTrue(HomeJobsTest.touchItem(second));
        assertTrue("the touched tier shows no tick", ((CheckBox) prices.getChildAt(1).findViewById(R.id.cb_select_joined_num)).isChecked());
        assertTrue(AppDriver.touch(tiers.findViewById(R.id.btn_sure_submit)));
        assertTrue(PublishJobsTest.recent(), PublishJobsTest.answered("成交成功，已为1家参团企业生成订单"));
        JsonObject order = store().findOne("ordersList", o -> copy.equals(Store.str(o, "publishId")));
        assertEquals("744000.00", Store.str(order, "orderAmount"));
        assertEquals("M2002", Store.str(order, "buyerMemberId"));
    }

    @Test
    public void theGroupBuysIJoinedAreListedWithTheirState() {
        Activity joined = fromWorkbench(R.id.rl_joined_pintuan_more);
        assertTrue(String.valueOf(joined), joined instanceof BLDZMyJoinedPinTuanActivity);
        ListView[] list = new ListView[1];
        for (Fragment f : ((FragmentActivity) joined).getSupportFragmentManager().getFragments()) {
            if (f instanceof BLDZMyJoinedPinTuanAllFragment) {
                list[0] = f.getView().findViewById(R.id.lv_my_joined_pintuan);
            }
        }
        assertNotNull("no list of all the group-buys I joined", list[0]);
        assertTrue(PublishJobsTest.recent(), PublishJobsTest.until(() -> list[0].getAdapter() != null && list[0].getAdapter().getCount() == 2));
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list[0].getAdapter().getCount(); i++) {
            View row = list[0].getAdapter().getView(i, null, list[0]);
            rows.add(((TextView) row.findViewById(R.id.tv_pintuan_name)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tv_pintuan_status)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tv_joined_number)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tv_sponsor_name)).getText());
        }
        assertEquals(java.util.Arrays.asList("锌锭 0# 拼团 拼团中 50吨 江南铜业有限公司", "电解铜 拼团 已结束 已结束 15吨 江南铜业有限公司"), rows);
    }

    /**
     * Twelve ended group-buys in the hall (G5004 and eleven copies), pulled up to the second page, are listed
     * once each, from page 1 again, when the 已结束 tab shows again after another tab.
     */
    @Test
    public void theEndedGroupBuysOfTheHallAreListedOnceAfterAnotherTabWasShown() {
        for (int i = 0; i < 11; i++) {
            JsonObject ended = listing("G5004").deepCopy();
            ended.addProperty("publishId", "G59" + (10 + i));
            ended.addProperty("publishTitle", "电解铜 拼团 已结束 " + (10 + i));
            store().insert("listings", ended);
        }
        com.velnevik.icolleague2.utils.CacheUtil.getInstance().setIsFirstUse(false);
        SignInTest.signIn("trader01", "trade123");
        FragmentActivity main = IntentionJobsTest.hall("拼团");
        AppDriver.passGuides(main);
        View tabs = main.findViewById(R.id.stl_pintuan_tab);
        TradeJobsTest.tap(TradeJobsTest.withText(tabs, "已结束"));
        BLDZPinTuanEndFragment end = TradeJobsTest.find(main.getSupportFragmentManager(), BLDZPinTuanEndFragment.class, f -> true);
        ListView list = TradeJobsTest.list(end, R.id.lv_pintuan_data);
        assertTrue(PublishJobsTest.recent(), PublishJobsTest.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10));
        // the user pulls up at the bottom of the list: page 2 brings the last 2
        ReflectionHelpers.<XRefreshView.SimpleXRefreshListener>getField(end.getView().findViewById(R.id.xrv_pintuan), "mListener").onLoadMore(false);
        assertTrue(PublishJobsTest.recent(), PublishJobsTest.until(() -> list.getAdapter().getCount() == 12));

        TradeJobsTest.tap(TradeJobsTest.withText(tabs, "进行中"));
        AppDriver.runFor(1000);
        TradeJobsTest.tap(TradeJobsTest.withText(tabs, "已结束"));
        AppDriver.runFor(3000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_pintuan_name)).getText().toString());
        }
        assertEquals(titles.toString(), 10, new HashSet<>(titles).size());
        assertEquals(titles.toString(), 10, titles.size());
    }

    /** The row of my group-buys' list that shows this group-buy, or -1. */
    private static int row(ListView list, String publishId) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (publishId.equals(((BLDZMinePinTuanBean) list.getAdapter().getItem(i)).publishId)) {
                return i;
            }
        }
        return -1;
    }

    /** Waits until a check-stand's pay button takes a tap again (one a second). */
    static void nextTap() {
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        AppDriver.runFor(1100);
    }

    /** My published auctions, once the list shows the given titles (an auction's description and its state). */
    private static ListView myAuctions(String... titles) {
        Activity mine = fromWorkbench(R.id.bldz_bidding_woketable_mypublish_more);
        assertTrue(String.valueOf(mine), mine instanceof BLDZBiddingMinePublishActivity);
        ListView list = mine.findViewById(R.id.mine_publish_res_list);
        assertTrue("listed: " + PublishJobsTest.recent(), PublishJobsTest.until(() -> list.getAdapter() != null
                && auctions(list).containsAll(java.util.Arrays.asList(titles))));
        return list;
    }

    private static List<String> auctions(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            titles.add(((TextView) row.findViewById(R.id.bldz_bidding_mine_take_title_tv)).getText() + " "
                    + ((TextView) row.findViewById(R.id.bldz_bidding_mine_take_status_tv)).getText());
        }
        return titles;
    }

    private static String auctionStatus(String auId) {
        return Store.str(store().findOne("auctions", a -> auId.equals(Store.str(a, "auId"))), "status");
    }

    @Test
    public void myAuctionsAreListedAndOneIsReleased() {
        ListView list = myAuctions("HDPE 现货竞买 待发布 待发布", "甲醇 竞买 需封锁保证金 待发布");
        PublishJobsTest.press(list, auctions(list).indexOf("HDPE 现货竞买 待发布 待发布"), R.id.bldz_bidding_publish_button);
        assertTrue(PublishJobsTest.recent(), PublishJobsTest.until(() -> "02".equals(auctionStatus("A8201"))));
        assertTrue(PublishJobsTest.until(() -> "发布成功".equals(AppDriver.latestToast())));
        assertTrue(PublishJobsTest.until(() -> auctions(list).contains("HDPE 现货竞买 待发布 即将开始")));
    }

    @Test
    public void anAuctionAskingASellerDepositIsReleasedOnceTheDepositIsLockedInTheFundAccount() {
        store().update("auctions", a -> "A8202".equals(Store.str(a, "auId")), a -> a.addProperty("sellerDepositAmount", "45000"));
        ListView list = myAuctions("甲醇 竞买 需封锁保证金 待发布");
        PublishJobsTest.press(list, auctions(list).indexOf("甲醇 竞买 需封锁保证金 待发布"), R.id.bldz_bidding_publish_button);
        assertTrue(PublishJobsTest.until(() -> PublishJobsTest.checkStand() != null));
        Dialog checkStand = PublishJobsTest.checkStand();
        assertEquals("¥45000.00", ((TextView) checkStand.findViewById(R.id.bldz_pay_money_tv)).getText().toString());
        assertEquals("no fund account offered", 1, ((ListView) checkStand.findViewById(R.id.bldz_payment_channels_lv)).getAdapter().getCount());
        View pay = checkStand.findViewById(R.id.bldz_sure_pay);
        pay.performClick();
        assertEquals(list.getContext().getString(R.string.bldz_pay_password), AppDriver.latestToast());
        ((EditText) checkStand.findViewById(R.id.bldz_payment_password_edit)).setText("123456");
        nextTap();
        pay.performClick();
        assertTrue(PublishJobsTest.recent(), PublishJobsTest.until(() -> "支付密码错误".equals(AppDriver.latestToast())));
        assertEquals("01", auctionStatus("A8202"));

        ((EditText) checkStand.findViewById(R.id.bldz_payment_password_edit)).setText("654321");
        nextTap();
        pay.performClick();
        assertTrue(PublishJobsTest.recent(), PublishJobsTest.until(() -> "02".equals(auctionStatus("A8202"))));
        JsonObject account = store().findOne("fundsAccounts", a -> "M2003".equals(Store.str(a, "memberId")));
        assertEquals(45000.0, account.get("lockTotalPrice").getAsDouble(), 0.001);
        assertEquals(455000.0, account.get("usablePrice").getAsDouble(), 0.001);
        assertTrue(PublishJobsTest.until(() -> auctions(list).contains("甲醇 竞买 需封锁保证金 即将开始")));
    }

    /** A8201, shown as 待发布, is being evaluated (04) when the list is pulled down: the row drawn again says so. */
    @Test
    public void anAuctionBeingEvaluatedShowsItsOwnStateInTheRowDrawnAgain() {
        ListView list = myAuctions("HDPE 现货竞买 待发布 待发布");
        assertTrue(PublishJobsTest.until(() -> "待发布".equals(shownStatus(list, "HDPE 现货竞买 待发布"))));
        store().update("auctions", a -> "A8201".equals(Store.str(a, "auId")), a -> a.addProperty("status", "04"));
        ReflectionHelpers.<XRefreshView.SimpleXRefreshListener>getField(((Activity) list.getContext())
                .findViewById(R.id.bldz_information_xrefreshview), "mListener").onRefresh();
        assertTrue(PublishJobsTest.recent(), PublishJobsTest.until(() -> "评标中".equals(shownStatus(list, "HDPE 现货竞买 待发布"))));
    }

    /** The state shown in the list's row on the screen for this title; null when none shows it. */
    private static String shownStatus(ListView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.bldz_bidding_mine_take_title_tv)).getText().toString())) {
                return ((TextView) row.findViewById(R.id.bldz_bidding_mine_take_status_tv)).getText().toString();
            }
        }
        return null;
    }

    /** The results of my ended A8203 were empty (no offer recorded yet); the retry on the empty view shows them once there. */
    @Test
    public void theResultsOfMyAuctionShowWhenTheRetryOfTheEmptyListBringsThem() {
        store().update("auctions", a -> "A8203".equals(Store.str(a, "auId")), a -> a.addProperty("sellerId", "M2003"));
        List<JsonObject> offers = store().find("auctionOffers", o -> "A8203".equals(Store.str(o, "auId")));
        store().delete("auctionOffers", o -> "A8203".equals(Store.str(o, "auId")));
        ListView list = myAuctions("铝锭 竞买 已结束 已结束");
        PublishJobsTest.press(list, auctions(list).indexOf("铝锭 竞买 已结束 已结束"), R.id.bldz_bidding_publish_button);
        Activity results = AppDriver.follow(3000);
        assertTrue(String.valueOf(results), results instanceof BLDZBiddingResultActivity);
        assertTrue(PublishJobsTest.recent(), PublishJobsTest.until(() -> results.findViewById(R.id.retry_button) != null
                && AppDriver.seen(results.findViewById(R.id.retry_button)) != null));
        for (JsonObject offer : offers) {
            store().insert("auctionOffers", offer);
        }
        assertTrue(AppDriver.touch(results.findViewById(R.id.retry_button)));
        assertTrue(PublishJobsTest.recent(), PublishJobsTest.until(() -> {
            ListView rows = results.findViewById(R.id.bldz_bidding_result_list);
            return rows != null && rows.getAdapter().getCount() == 2 && AppDriver.seen(rows) != null;
        }));
    }

    @Test
    public void theWorkbenchCountsMyAuctionsGroupBuysAndCart() {
        JsonObject cart = new JsonObject(); // an entry of trader03's company in the cart
        cart.addProperty("shoppingMId", "S9301");
        cart.addProperty("shoppingDId", "SD9301");
        cart.addProperty("memberId", "M2003");
        cart.addProperty("publishId", "L4002");
        cart.addProperty("totalQuantity", "20");
        store().insert("shoppingCarts", cart);
        MainActivity main = OrderJobsTest.workbench("trader03", "trade789");
        assertTrue(PublishJobsTest.recent(), PublishJobsTest.until(() -> "1".equals(badge(main, R.id.tv_message_num))
                && "2".equals(badge(main, R.id.ic_num_publish_bid_buy)) && "2".equals(badge(main, R.id.publish_wait_pintuan_number))
                && "1".equals(badge(main, R.id.joined_in_progress_pintuan_number))));
        assertEquals("A8001 going", "1", badge(main, R.id.ic_num_attend_bid_buying));
        assertEquals("A8203 won", "1", badge(main, R.id.ic_num_attend_bid_bought));
        assertEquals("none lost", null, badge(main, R.id.ic_num_attend_bid_buy));
        assertEquals("G5001, G5003 and G5105", "3", badge(main, R.id.publish_in_progress_pintuan_number));
        assertEquals(null, badge(main, R.id.joined_wait_sure_pintuan_number));
    }

    /** The number a workbench badge shows, null when it shows none. */
    private static String badge(Activity main, int id) {
        TextView badge = main.findViewById(id);
        return badge.getVisibility() != View.VISIBLE || badge.getText().length() == 0 ? null : badge.getText().toString();
    }

    @Test
    public void theAuctionsIWonAreListedWithWhatIWon() {
        Activity won = fromWorkbench(R.id.bldz_bidding_woketable_mytake_bid);
        assertTrue(String.valueOf(won), won instanceof BLDZBiddingMineParttakeActivity);
        ListView list = won.findViewById(R.id.mine_parttake_res_list);
        assertTrue(PublishJobsTest.recent(), PublishJobsTest.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0));
        assertEquals("the going A8001 is not won yet", 1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        List<String> texts = new ArrayList<>();
        for (int id : new int[]{R.id.bldz_bidding_mine_take_title_tv, R.id.bldz_bidding_mine_take_status_tv,
                R.id.bldz_bidding_price_feild_name_tv, R.id.bldz_bidding_currentprice_tv, R.id.text,
                R.id.bldz_bidding_smlquanlity_tv, R.id.bldz_bidding_zblquanlity_tv}) {
            texts.add(((TextView) row.findViewById(id)).getText().toString());
        }
        assertEquals(java.util.Arrays.asList("铝锭 竞买 已结束", "已结束", "中标价:", "19000元/吨", "申买量", "60吨", "60吨"), texts);
    }

    /**
     * The 自选单价 list of G5105 is opened, its second tier touched and the list closed; the company keeps only
     * its first tier, and the list opened again deals at that tier instead of crashing.
     */
    @Test
    public void aGroupBuyIsDealtAfterItsPriceTiersComeBackFewer() {
        ListView list = myGroupBuys("PVC SG-8 阶梯价拼团 进行中");
        PublishJobsTest.press(list, titles(list).indexOf("PVC SG-8 阶梯价拼团 进行中"), R.id.btn_joined_pintuan_record);
        Activity record = AppDriver.follow(3000);
        assertTrue(String.valueOf(record), record instanceof BLDZJoinedPinTuanRecordActivity);
        ListView members = record.findViewById(R.id.lv_joined_company);
        assertTrue(PublishJobsTest.recent(), PublishJobsTest.until(() -> members.getAdapter() != null && members.getAdapter().getCount() == 1));
        assertTrue(AppDriver.touch(record.findViewById(R.id.btn_sure)));
        assertNotNull(PublishJobsTest.shown("当前拼团未达截止时间,是否确认成交"));
        OrderJobsTest.press("自选单价");
        assertTrue(PublishJobsTest.recent(), PublishJobsTest.until(() -> org.robolectric.Shadows.shadowOf(AppDriver.app()).getLatestPopupWindow() != null));
        PopupWindow first = org.robolectric.Shadows.shadowOf(AppDriver.app()).getLatestPopupWindow();
        ListView prices = first.getContentView().findViewById(R.id.lv_gradient_price);
        assertEquals(3, prices.getAdapter().getCount());
        assertTrue(HomeJobsTest.touchItem(prices.getChildAt(1))); // 400吨 6200元/吨
        assertTrue(AppDriver.touch(first.getContentView().findViewById(R.id.iv_cancel_select)));
        // the company keeps only its first tier before the list is opened again
        store().delete("listingGradients", g -> "G5105".equals(Store.str(g, "publishId")) && !"GR5105A".equals(Store.str(g, "gradientId")));
        assertTrue(AppDriver.touch(record.findViewById(R.id.btn_sure)));
        assertNotNull(PublishJobsTest.shown("当前拼团未达截止时间,是否确认成交"));
        OrderJobsTest.press("自选单价");
        assertTrue(PublishJobsTest.recent(), PublishJobsTest.until(() -> {
            PopupWindow p = org.robolectric.Shadows.shadowOf(AppDriver.app()).getLatestPopupWindow();
            return p != null && p != first;
        }));
        View tiers = org.robolectric.Shadows.shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView();
        assertEquals(1, ((ListView) tiers.findViewById(R.id.lv_gradient_price)).getAdapter().getCount());
        assertTrue(AppDriver.touch(tiers.findViewById(R.id.btn_sure_submit)));
        assertTrue(PublishJobsTest.recent(), PublishJobsTest.answered("成交成功，已为1家参团企业生成订单"));
        JsonObject order = store().findOne("ordersList", o -> "G5105".equals(Store.str(o, "publishId")));
        assertEquals("the first tier's price", "756000.00", Store.str(order, "orderAmount"));
    }
}
