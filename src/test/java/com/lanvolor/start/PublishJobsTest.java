package com.lanvolor.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanvolor.R;
import com.lanvolor.bulk.business.myworkbench.mypublish.QuotedInfoActivity;
import com.lanvolor.server.Store;
import com.velnevik.runyi.enterprise.activity.business.BLDZMyGoodsActivity;
import com.velnevik.runyi.enterprise.activity.response.BLDZMineResponseActivity;
import com.velnevik.runyi.enterprise.activity.transaction.BLDZCopyreaderBuyerActivity;
import com.velnevik.runyi.enterprise.activity.transaction.BLDZCreateTransationActivity;
import com.velnevik.runyi.enterprise.fragment.business.BLDZMyBuyResourceAllListFragment;
import com.velnevik.runyi.enterprise.fragment.business.BLDZMyBuyResourceCheckPendingListFragment;
import com.velnevik.runyi.enterprise.fragment.business.BLDZSellerResourceAllListFragment;
import com.velnevik.runyi.enterprise.fragment.response.BLDZIntentionResponseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** My goods: shelve, unshelve, copy and delete sell listings; the check-stand locks a listing margin in my fund account.
 * My quotes on other members' intentions, in match and done. Editing sell, purchase and presale listings, and
 * new ones of goods from my commodity library. */
@RunWith(RobolectricTestRunner.class)
public class PublishJobsTest {

    static final long WAIT = 30000;

    static JsonObject listing(String publishId) {
        return ServerApplication.server().store().findOne("listings", l -> publishId.equals(Store.str(l, "publishId")));
    }

    static List<JsonObject> myListings() {
        return ServerApplication.server().store().find("listings", l -> "M2001".equals(Store.str(l, "customerId")));
    }

    /** The list of the "all" tab of my sell (or presale, the page shown) listings. */
    static ListView sellList(Activity activity) {
        for (Fragment page : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            for (Fragment f : page.getChildFragmentManager().getFragments()) {
                if (f instanceof BLDZSellerResourceAllListFragment && f.getView() != null && page.getUserVisibleHint()) {
                    return (ListView) f.getView().findViewById(R.id.seller_res_list);
                }
            }
        }
        throw new AssertionError("no list of sell listings on " + activity);
    }

    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.product_name)).getText() + " "
                    + ((TextView) row.findViewById(R.id.putlish_status_tv)).getText());
        }
        return rows;
    }

    /** Presses a button of the row at the given position, as the list draws it. */
    static void press(ListView list, int position, int buttonId) {
        View row = list.getAdapter().getView(position, null, list);
        View button = row.findViewById(buttonId);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
    }

    /** The last requests the server saw, for a failure's message. */
    static String recent() {
        List<String> all = ServerApplication.server().requests();
        return all.subList(Math.max(0, all.size() - 6), all.size()).toString();
    }

    /**
     * Waits for a shown dialog with this text. The answer's dialog lies under the progress dialog of the list's reload
     * (shown after it, then dismissed), so it is looked for among all shown dialogs, not as the latest one. The main
     * thread is run between real pauses of 100 ms: run every 25 ms (AppDriver.waitUntil) while the progress dialog
     * was up, the request's thread made no progress until the wait ended.
     */
    static boolean answered(String text) {
        return until(() -> shown(text) != null);
    }

    static boolean until(java.util.function.BooleanSupplier cond) {
        for (long waited = 0; waited < WAIT; waited += 100) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return false;
            }
            AppDriver.runFor(0);
            if (cond.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /** The shown dialog (the latest of them) with this text, or null. */
    static Dialog shown(String text) {
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && OrderJobsTest.find(d.getWindow().getDecorView(), text) != null) {
                found = d;
            }
        }
        return found;
    }

    static Dialog checkStand() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.bldz_payment_password_edit) != null) {
                return d;
            }
        }
        return null;
    }

    /** Closes the shown dialog that says this, with its button. */
    static void close(String text) {
        Dialog d = shown(text);
        assertNotNull("no dialog says " + text, d);
        OrderJobsTest.find(d.getWindow().getDecorView(), "确定").performClick();
    }

    /** Pays the margin the check-stand asks (amount, as it shows it) with trader01's pay password. */
    static void payMargin(String amount) {
        assertTrue("the check-stand did not open " + recent(), until(() -> checkStand() != null));
        Dialog checkStand = checkStand();
        assertEquals(amount, ((TextView) checkStand.findViewById(R.id.bldz_pay_money_tv)).getText().toString());
        ((EditText) checkStand.findViewById(R.id.bldz_payment_password_edit)).setText("666888");
        assertTrue(AppDriver.touch(checkStand.findViewById(R.id.bldz_sure_pay)));
    }

    static Activity mySellListings() {
        Activity goods = OrderJobsTest.fromWorkbench(R.id.icryun_yi_home_woketable_mycommodity_daifukuan);
        assertTrue(goods instanceof BLDZMyGoodsActivity);
        assertEquals("销售挂牌", ((TextView) goods.findViewById(R.id.header_bar_tv_title)).getText().toString());
        return goods;
    }

    @Test
    public void myGoodsShelveUnshelveCopyAndDeleteSellListings() {
        Activity goods = mySellListings();
        ListView list = sellList(goods);
        assertTrue("my sell listings did not show", AppDriver.waitUntil(() -> list.getAdapter().getCount() == 3, WAIT));
        assertEquals("[电解铜 待挂牌, 锌锭 待挂牌, 铝锭 已下架]", rows(list).toString());

        // a draft that owes no margin is shelved: it is on the shelf, which the trade hall lists
        press(list, 0, R.id.resource_tv_shelves);
        assertTrue(OrderJobsTest.dialogSays("确认要上架吗？"));
        OrderJobsTest.press("确定");
        assertTrue("no answer to shelving " + recent(), answered("上架成功"));
        assertEquals("20", Store.str(listing("L5001"), "publishStat"));
        assertTrue(until(() -> rows(list).get(0).equals("电解铜 已挂牌")));
        assertEquals("下架", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.resource_tv_shelves)).getText().toString());

        // unshelved, it leaves the hall
        close("上架成功");
        press(list, 0, R.id.resource_tv_shelves);
        assertTrue(OrderJobsTest.dialogSays("确认要下架吗？"));
        OrderJobsTest.press("确定");
        assertTrue(answered("下架成功"));
        assertEquals("40", Store.str(listing("L5001"), "publishStat"));
        assertTrue(until(() -> rows(list).get(0).equals("电解铜 已下架")));

        // a copy is a new draft with the same goods
        close("下架成功");
        press(list, 2, R.id.resource_tv_copy);
        assertTrue(OrderJobsTest.dialogSays("确认要复制吗？"));
        OrderJobsTest.press("确定");
        assertTrue(answered("复制成功"));
        assertEquals(4, myListings().size());
        assertTrue(until(() -> list.getAdapter().getCount() == 4));
        assertEquals("铝锭 待挂牌", rows(list).get(0));

        // the copy, a draft, is deleted
        close("复制成功");
        press(list, 0, R.id.resource_tv_del);
        assertTrue(OrderJobsTest.dialogSays("确认要删除吗？"));
        OrderJobsTest.press("确定");
        assertTrue(answered("删除成功"));
        assertEquals(3, myListings().size());
        assertTrue(until(() -> list.getAdapter().getCount() == 3));
    }

    /** A listing that owes a margin (锌锭's rule: a fixed 36000) is shelved once the check-stand locks it in my fund account
     * with the pay password; unshelved, the margin is given back. */
    @Test
    public void aListingThatOwesAMarginIsShelvedOnceTheMarginIsLockedInTheFundAccount() {
        Activity goods = mySellListings();
        ListView list = sellList(goods);
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter().getCount() == 3, WAIT));
        assertEquals("锌锭 待挂牌", rows(list).get(1));

        press(list, 1, R.id.resource_tv_shelves);
        OrderJobsTest.press("确定");
        assertTrue("the check-stand did not open " + recent(), until(() -> checkStand() != null));
        Dialog checkStand = checkStand();
        assertEquals("¥36000.00", ((TextView) checkStand.findViewById(R.id.bldz_pay_money_tv)).getText().toString());

        View pay = checkStand.findViewById(R.id.bldz_sure_pay);
        assertTrue(AppDriver.touch(pay));
        assertEquals(goods.getString(R.string.bldz_pay_password), AppDriver.latestToast());
        assertTrue(checkStand.isShowing());

        ((EditText) checkStand.findViewById(R.id.bldz_payment_password_edit)).setText("123456");
        MyAuctionsJobsTest.nextTap();
        assertTrue(AppDriver.touch(pay));
        assertTrue("no answer to the margin payment " + recent(), answered("支付密码错误"));
        assertEquals("10", Store.str(listing("L5002"), "publishStat"));
        close("支付密码错误");

        // the check-stand closed on paying: shelving again opens it again
        press(list, 1, R.id.resource_tv_shelves);
        OrderJobsTest.press("确定");
        payMargin("¥36000.00");
        assertTrue("no answer to the margin payment " + recent(), answered("保证金已缴纳，上架成功"));
        assertEquals("20", Store.str(listing("L5002"), "publishStat"));
        JsonObject account = ServerApplication.server().store().findOne("fundsAccounts", a -> "M2001".equals(Store.str(a, "memberId")));
        assertEquals(964000.0, account.get("usablePrice").getAsDouble(), 0.001);
        assertEquals(100800 + 36000.0, account.get("lockTotalPrice").getAsDouble(), 0.001);
        close("保证金已缴纳，上架成功");
        assertTrue(until(() -> rows(list).get(1).equals("锌锭 已挂牌")));

        press(list, 1, R.id.resource_tv_shelves);
        assertTrue(OrderJobsTest.dialogSays("确认要下架吗？\n确认后，将释放36000.0元保证金到您的账户上"));
        OrderJobsTest.press("确定");
        assertTrue("no answer to unshelving " + recent(), answered("下架成功"));
        assertEquals(1000000.0, TradeJobsTest.usable("M2001"), 0.001);
    }

    /** The list of my quotes of one tab (0 in match, 1 done) of my quotes' screen. */
    static ListView quotes(Activity activity, int tab) {
        ((android.support.v4.view.ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(tab);
        AppDriver.runFor(200);
        String type = tab == 0 ? "1" : "3";
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof BLDZIntentionResponseFragment && type.equals(f.getArguments().getString("type")) && f.getView() != null) {
                return (ListView) f.getView().findViewById(R.id.icry_mineresponse_inMatch_mlv);
            }
        }
        throw new AssertionError("no tab " + tab + " on " + activity);
    }

    static List<String> quoteRows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.bldz_intention_publish_item_title_tv)).getText() + " "
                    + ((TextView) row.findViewById(R.id.bldz_intention_publish_item_toreply_tv)).getText() + " "
                    + ((TextView) row.findViewById(R.id.bldz_publish_turnover_tv)).getText());
        }
        return rows;
    }

    @Test
    public void myQuotesOnOtherMembersIntentionsAreListedInMatchAndDone() {
        Activity mine = OrderJobsTest.fromWorkbench(R.id.icryun_yi_home_woketable_myresponse);
        assertTrue(mine instanceof BLDZMineResponseActivity);
        ListView inMatch = quotes(mine, 0);
        assertTrue("my quotes did not show " + recent(), until(() -> inMatch.getAdapter().getCount() == 2));
        List<String> rows = quoteRows(inMatch);
        assertTrue(rows.toString(), rows.get(0).startsWith("铝锭 撮合中") && rows.get(1).startsWith("聚丙烯 撮合中"));

        // the quote on the intention that was dealt is done, with the deal's amount; none in match shows there
        ListView done = quotes(mine, 1);
        assertTrue(until(() -> done.getAdapter().getCount() == 1));
        assertEquals("[电解铜 已成交 已完成 1358000.00元]", quoteRows(done).toString());
    }

    /** My quotes' empty page, retried once I have quoted, gives way to the list of my quotes. */
    @Test
    public void myQuotesEmptyPageRetriedShowsTheQuotesMadeSince() {
        java.util.function.Predicate<JsonObject> mine = r -> "M2001".equals(Store.str(r, "memberId"));
        List<JsonObject> made = ServerApplication.server().store().find("intentionResponses", mine);
        ServerApplication.server().store().delete("intentionResponses", mine);
        Activity screen = OrderJobsTest.fromWorkbench(R.id.icryun_yi_home_woketable_myresponse);
        View[] retry = new View[1];
        assertTrue("no empty page " + recent(), until(() -> {
            for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
                if (f instanceof BLDZIntentionResponseFragment && "1".equals(f.getArguments().getString("type")) && f.getView() != null) {
                    retry[0] = f.getView().findViewById(R.id.retry_button);
                }
            }
            return retry[0] != null;
        }));
        made.forEach(r -> ServerApplication.server().store().insert("intentionResponses", r));
        assertTrue(AppDriver.touch(retry[0]));
        assertTrue("my quotes did not show " + recent(), until(() -> AppDriver.visibleTexts(screen).contains("铝锭")));
    }

    /** A draft sell listing is opened from my goods, edited and shelved; an empty quantity is refused first. */
    @Test
    public void aSellListingIsEditedAndShelvedFromMyGoods() {
        Activity goods = mySellListings();
        ListView list = sellList(goods);
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter().getCount() == 3, WAIT));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Activity editor = AppDriver.follow(2000);
        assertTrue(editor instanceof BLDZCreateTransationActivity);
        EditText quantity = (EditText) editor.findViewById(R.id.bldz_number_input_edit);
        assertTrue("the listing did not load " + recent(), until(() -> "120".equals(quantity.getText().toString())));
        assertEquals("编辑销售挂牌", ((TextView) editor.findViewById(R.id.header_bar_tv_title)).getText().toString());
        assertEquals("上海外高桥仓库", ((TextView) editor.findViewById(R.id.bldz_warehouse_select_tv)).getText().toString());

        quantity.setText("");
        assertTrue(AppDriver.touch(editor.findViewById(R.id.bldz_commit_btn)));
        assertEquals("数量不能为空！", AppDriver.latestToast());

        quantity.setText("100");
        ((EditText) editor.findViewById(R.id.bldz_unit_price_edit)).setText("68500");
        assertTrue(AppDriver.touch(editor.findViewById(R.id.bldz_commit_btn)));
        assertTrue("no answer to saving and shelving " + recent(), answered("上架成功"));
        JsonObject saved = listing("L5001");
        assertEquals("20", Store.str(saved, "publishStat"));
        assertEquals("100", Store.str(saved, "totalQuantity"));
        assertEquals("68500", Store.str(saved, "unitPrice"));
        close("上架成功");
        assertTrue("my goods did not list it on the shelf " + rows(list), until(() -> rows(list).get(0).equals("电解铜 已挂牌")));
    }

    /** The list of the "all" tab of my purchase listings. */
    static ListView purchaseList(Activity goods) {
        for (Fragment page : ((FragmentActivity) goods).getSupportFragmentManager().getFragments()) {
            for (Fragment f : page.getChildFragmentManager().getFragments()) {
                if (f instanceof BLDZMyBuyResourceAllListFragment && f.getView() != null) {
                    return (ListView) f.getView().findViewById(R.id.seller_res_list);
                }
            }
        }
        throw new AssertionError("no list of purchase listings on " + goods);
    }

    /** A draft purchase listing is opened from my purchase listings, edited and shelved; an empty quantity is refused.
     *  A supplier's warehouse added by touch in its place (and in 广州, for another purchase) is offered to supply it. */
    @Test
    public void aPurchaseListingIsEditedAndShelvedFromMyGoods() throws Exception {
        Activity goods = OrderJobsTest.fromWorkbench(R.id.icryun_yi_home_woketable_mycommodity_daitihuo);
        assertTrue(goods instanceof BLDZMyGoodsActivity);
        ListView purchases = purchaseList(goods);
        assertTrue("my purchase listings did not show " + recent(), until(() -> purchases.getAdapter().getCount() == 1));
        purchases.performItemClick(purchases.getAdapter().getView(0, null, purchases), 0, 0);
        Activity editor = AppDriver.follow(2000);
        assertTrue(editor instanceof BLDZCopyreaderBuyerActivity);
        EditText quantity = (EditText) editor.findViewById(R.id.bldz_number_input_edit);
        assertTrue("the purchase listing did not load " + recent(), until(() -> "60".equals(quantity.getText().toString())));
        assertEquals("编辑采购挂牌", ((TextView) editor.findViewById(R.id.header_bar_tv_title)).getText().toString());

        quantity.setText("");
        assertTrue(AppDriver.touch(editor.findViewById(R.id.bldz_commit_btn)));
        assertEquals("采购量不能为空！", AppDriver.latestToast());

        quantity.setText("527.375");
        assertTrue(AppDriver.touch(editor.findViewById(R.id.bldz_yes_rb))); // split, from 50 t
        ((EditText) editor.findViewById(R.id.bldz_minimumorderquantity_edit2)).setText("50");
        assertTrue(AppDriver.touch(editor.findViewById(R.id.bldz_commit_btn)));
        assertTrue("no answer to saving and shelving " + AppDriver.latestToast() + recent(), until(() -> "上架成功".equals(AppDriver.latestToast())));
        JsonObject saved = ServerApplication.server().store().findOne("purchases", l -> "P5101".equals(Store.str(l, "publishId")));
        assertEquals("20", Store.str(saved, "publishStat"));
        assertEquals("527.375", Store.str(saved, "totalQuantity"));
        assertEquals("527.375", Store.str(saved, "surplusQuantity"));
        assertEquals("INV2001", Store.str(saved, "invoiceId"));
        assertTrue(AppDriver.nextStartedActivity(2000).getComponent().getClassName().endsWith("BLDZMyGoodsActivity"));

        // trader03 supplies 100.5 t of it from its page, from a warehouse it adds there with the warehouse picker's 新增
        org.apache.cordova.CordovaWebView page = new TradeJobsTest().openPurchase("trader03", "trade789", Store.str(saved, "publishTitle"));
        Activity quote = TradeJobsTest.pageControl(page, "数量：527.375吨", "报价"); // its 报价 screen shows it too
        TextView asked = (TextView) quote.findViewById(R.id.product_amount);
        assertTrue(recent(), until(() -> "527.375吨".equals(asked.getText().toString())));
        TradeJobsTest.fillQuote(quote, "8150", "100", "50", "30");
        assertTrue(recent(), until(() -> "报价成功".equals(AppDriver.latestToast())));
        Activity supply = TradeJobsTest.pageControl(page, "数量：527.375吨", "我要供货", "100.5");
        TextView number = (TextView) supply.findViewById(R.id.tv_number);
        assertTrue(recent(), until(() -> number.getText().toString().startsWith("选购量:100.5")));
        assertTrue(AppDriver.touch(supply.findViewById(R.id.rl_cangku)));
        android.content.Intent pick = AppDriver.nextStartedActivity(3000);
        Activity picker = AppDriver.open(pick);
        ListView warehouses = addWarehouse(picker, "宁波北仑化工库", "浙江省", "宁波市", "北仑区");
        warehouses.performItemClick(warehouses.getAdapter().getView(0, null, warehouses), 0, 0);
        org.robolectric.Shadows.shadowOf(supply).receiveResult(pick, org.robolectric.Shadows.shadowOf(picker).getResultCode(),
                org.robolectric.Shadows.shadowOf(picker).getResultIntent());
        assertTrue(AppDriver.touch(supply.findViewById(R.id.icry_order_commit)));
        TradeJobsTest.tap(TradeJobsTest.withText(AppDriver.latestDialog().getWindow().getDecorView(), "确定"));
        assertTrue("no supply order " + recent(), until(() -> ServerApplication.server().store().findOne("ordersList",
                o -> "P5101".equals(Store.str(o, "publishId"))) != null));
        assertTrue(recent(), answered("订单号:" + Store.str(ServerApplication.server().store().findOne("ordersList",
                o -> "P5101".equals(Store.str(o, "publishId"))), "orderNo")));
        // its page leaves the rest; my goods still lists the 527.375 t purchased, and keeps what was supplied as done
        String left = WebPages.page(org.robolectric.Shadows.shadowOf(page).getLastLoadedUrl());
        assertTrue(left, left.contains("数量：527.375吨") && left.contains("剩余：426.875吨"));
        assertEquals("100.5", Store.str(ServerApplication.server().store().findOne("purchases",
                l -> "P5101".equals(Store.str(l, "publishId"))), "lockWeight"));
        ListView mine = purchaseList(OrderJobsTest.fromWorkbench(R.id.icryun_yi_home_woketable_mycommodity_daitihuo));
        assertTrue(recent(), until(() -> mine.getAdapter().getCount() == 1));
        assertEquals("527.375吨", ((TextView) mine.getAdapter().getView(0, null, mine).findViewById(R.id.can_sold_num)).getText().toString());

        // a purchase delivered to 广州 is offered a warehouse added there as well
        Activity lldpe = TradeJobsTest.pageControl(new TradeJobsTest().openPurchase("trader03", "trade789", "求购 LLDPE 7042 200吨"),
                "起订量：20吨", "我要供货");
        assertTrue(AppDriver.touch(lldpe.findViewById(R.id.rl_cangku)));
        addWarehouse(AppDriver.open(AppDriver.nextStartedActivity(3000)), "广州黄埔化工库", "广东省", "广州市", "黄埔区");
    }

    /** My purchase listing under review is listed in the 待审核 tab of my purchase listings (it asked for page 1 of 10 rows). */
    @Test
    public void aPurchaseListingUnderReviewIsListedInMyGoodsPendingTab() {
        JsonObject review = ServerApplication.server().store().findOne("purchases", l -> "P5101".equals(Store.str(l, "publishId"))).deepCopy();
        review.addProperty("publishId", "P5102");
        review.addProperty("publishStat", "16");
        review.addProperty("productName", "聚乙烯");
        ServerApplication.server().store().insert("purchases", review);
        Activity goods = OrderJobsTest.fromWorkbench(R.id.icryun_yi_home_woketable_mycommodity_daitihuo);
        assertTrue(AppDriver.touch(TradeJobsTest.withText(goods.findViewById(R.id.icry_buygoods_tab_layout), "待审核")));
        // looked up each time: an empty answer swaps the list for the empty view
        assertTrue("my purchase listing under review did not show " + recent(), until(() -> pendingPurchaseList(goods) != null
                && pendingPurchaseList(goods).getAdapter().getCount() == 1));
        assertEquals("[聚乙烯 待审核]", rows(pendingPurchaseList(goods)).toString());
    }

    /** The list of the 待审核 tab of my purchase listings, or null while it is swapped for the empty view. */
    static ListView pendingPurchaseList(Activity goods) {
        for (Fragment page : ((FragmentActivity) goods).getSupportFragmentManager().getFragments()) {
            for (Fragment f : page.getChildFragmentManager().getFragments()) {
                if (f instanceof BLDZMyBuyResourceCheckPendingListFragment && f.getView() != null) {
                    return (ListView) f.getView().findViewById(R.id.seller_res_list);
                }
            }
        }
        throw new AssertionError("no list of pending purchase listings on " + goods);
    }

    /** Adds a warehouse in this place by touch from the warehouse picker's 新增, and waits for the picker, back in front,
     *  to offer it as the one warehouse there. */
    static ListView addWarehouse(Activity picker, String name, String province, String city, String county) {
        assertTrue(AppDriver.touch(picker.findViewById(R.id.bldz_delivery_address_tijiao)));
        Activity add = AppDriver.follow(3000);
        type(add.findViewById(R.id.bldz_delivery_address_add_username_tv), name);
        CompanyJobsTest.pickRegion(add, R.id.bldz_delivery_address_add_suozaidiqu_layout, province, city, county);
        type(add.findViewById(R.id.bldz_delivery_address_add_address_tv), "港区路1号");
        type(add.findViewById(R.id.bldz_delivery_address_add_teluser_tv), "孙海涛");
        type(add.findViewById(R.id.bldz_delivery_address_add_tel_tv), "13900000103");
        assertTrue(AppDriver.touch(add.findViewById(R.id.header_bar_tv_more)));
        assertTrue("the warehouse was not saved " + AppDriver.latestToast(), until(add::isFinishing));
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(picker);
        ListView warehouses = (ListView) picker.findViewById(R.id.bldz_delivery_address_mlv);
        assertTrue("the warehouse added in " + city + " is not offered " + recent(), until(() -> warehouses.getAdapter().getCount() == 1
                && AppDriver.visibleTexts(picker).contains(name)));
        return warehouses;
    }

    /** Picks goods of my commodity library ("my goods" tab, whose rows swipe open a delete) by their category, touching
     * their row as the list shows it, for the editor that opened it. */
    static void pickGoods(Activity editor, String category) {
        Activity library = AppDriver.follow(3000);
        // the library opens on 常用商品 for one who never published an intention: the tab 我的商品 slides its page in
        assertTrue(AppDriver.touch(TradeJobsTest.withText(library.findViewById(R.id.bldz_products_tab_layout), "我的商品")));
        AppDriver.settle(library.getWindow().getDecorView());
        ListView[] mine = new ListView[1];
        assertTrue("my goods did not show " + recent(), until(() -> {
            for (Fragment f : ((FragmentActivity) library).getSupportFragmentManager().getFragments()) {
                if (f instanceof com.velnevik.runyi.enterprise.fragment.intention.BLDZMerchandiseDatabaseFragment
                        && "page_type_mine".equals(f.getArguments().getString("tradedynamic_code")) && f.getView() != null) {
                    mine[0] = (ListView) f.getView().findViewById(R.id.bldz_merchands_database_lv);
                }
            }
            return mine[0] != null && shownGoodsRow(mine[0], category) != null;
        }));
        assertTrue(AppDriver.touch(shownGoodsRow(mine[0], category)));
        CompanyJobsTest.returnResult(editor, library);
    }

    /** The row of a goods list, as it shows on the screen, that shows this category; null when none does. */
    static View shownGoodsRow(ListView list, String category) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.bldz_type_name_tv);
            if (name != null && category.equals(name.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Swipes a finger across the view from its right end to its left, 5 px a move, then lets the view settle. */
    static void swipeLeft(View view) {
        android.graphics.Rect seen = AppDriver.seen(view);
        assertNotNull("the view does not show", seen);
        long start = android.os.SystemClock.uptimeMillis();
        int moves = (seen.width() - 10) / 5;
        for (int step = 0; step <= moves + 1; step++) {
            int action = step == 0 ? android.view.MotionEvent.ACTION_DOWN
                    : step > moves ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            android.view.MotionEvent event = android.view.MotionEvent.obtain(start, start + step * 5, action,
                    seen.right - 5 - 5 * Math.min(step, moves), seen.exactCenterY(), 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    }

    /** New goods are added to my commodity library from the sell listing editor by touch: 新增 below my goods, their
     * category, then each attribute row opens its choice (or takes the typing; the brand is required) and 确认添加 saves
     * them; the library's 常用商品 then lists them. */
    @Test
    public void newGoodsAreAddedToMyLibraryByTouchFromTheSellListingEditor() {
        Activity goods = mySellListings();
        goods.findViewById(R.id.header_bar_tv_add).performClick();
        Activity create = AppDriver.follow(2000);
        assertTrue(AppDriver.touch(create.findViewById(R.id.bldz_gofora_stroll_tv)));
        Activity library = AppDriver.follow(3000);
        ListView mine = IntentionJobsTest.goodsList(library, "page_type_mine");
        assertTrue("my goods did not show " + recent(), until(() -> shownGoodsRow(mine, "螺纹钢") != null));
        // a swipe to the left on my goods opens the row's delete
        swipeLeft(shownGoodsRow(mine, "螺纹钢"));
        assertNotNull("the delete did not open", AppDriver.seen(shownGoodsRow(mine, "螺纹钢").findViewById(R.id.delete_layout)));
        // 新增 follows my goods
        assertTrue("新增 does not come in sight", until(() -> AppDriver.seen(mine.findViewById(R.id.btn_add)) != null));
        assertTrue(AppDriver.touch(mine.findViewById(R.id.btn_add)));
        Activity classify = AppDriver.follow(3000);
        ListView levels = (ListView) classify.findViewById(R.id.icry_classify_item_lv);
        assertTrue("the categories did not show " + recent(), until(() -> levels.getAdapter().getCount() == 3));
        CompanyJobsTest.tapRow(levels, CompanyJobsTest.rowOf(levels, "黑色金属"));
        assertTrue(until(() -> levels.getAdapter().getCount() == 2));
        CompanyJobsTest.tapRow(levels, CompanyJobsTest.rowOf(levels, "螺纹钢"));
        assertTrue(AppDriver.touch(classify.findViewById(R.id.bldz_product_classify_next_tv)));
        Activity attributes = AppDriver.follow(3000);
        android.widget.LinearLayout rows = (android.widget.LinearLayout) attributes.findViewById(R.id.icry_goods_attributes_layout);
        assertTrue("the attributes did not show " + recent(), until(() -> rows.getChildCount() == 4));
        Button add = (Button) attributes.findViewById(R.id.icry_enterprise_set_tijiao);
        assertEquals("确认添加", add.getText().toString());
        assertTrue(AppDriver.touch(add));
        assertTrue(AppDriver.latestToast(), AppDriver.latestToast().contains("品牌不能为空"));

        // 品牌 and 牌号 open their single choice, 规格 its several, 产地 takes the typing
        String[] picked = {"永钢", "HRB500"};
        for (int i = 0; i < picked.length; i++) {
            assertTrue(AppDriver.touch(rows.getChildAt(i)));
            Activity select = AppDriver.follow(3000);
            assertNotNull("the row opened no choice", select);
            ListView options = (ListView) select.findViewById(R.id.icry_select_lv);
            CompanyJobsTest.tapRow(options, CompanyJobsTest.rowOf(options, picked[i]));
            CompanyJobsTest.returnResult(attributes, select);
        }
        assertTrue(AppDriver.touch(rows.getChildAt(2)));
        Activity several = AppDriver.follow(3000);
        assertNotNull("the row opened no choice", several);
        ListView sizes = (ListView) several.findViewById(R.id.icry_multiple_select_lv);
        assertTrue(AppDriver.touch(TradeJobsTest.withText(sizes, "16mm")));
        assertTrue(AppDriver.touch(TradeJobsTest.withText(sizes, "20mm")));
        assertTrue(AppDriver.touch(several.findViewById(R.id.header_bar_tv_more)));
        CompanyJobsTest.returnResult(attributes, several);
        assertTrue(AppDriver.touch(rows.getChildAt(3)));
        EditText area = (EditText) rows.getChildAt(3).findViewById(R.id.activity_icrygoodsattributes_layoutitem_edit);
        assertTrue("产地 took no focus", area.isFocused());
        area.setText("张家港");
        assertTrue(AppDriver.touch(add));
        CompanyJobsTest.returnResult(classify, attributes);
        CompanyJobsTest.returnResult(library, classify);
        JsonObject added = ServerApplication.server().store().findOne("intentionCommodities", g -> "螺纹钢 HRB500".equals(Store.str(g, "productName")));
        assertNotNull("the goods were not saved " + recent(), added);
        assertEquals("M2001 永钢 张家港 C101", Store.str(added, "memberId") + " " + Store.str(added, "core") + " " + Store.str(added, "important")
                + " " + Store.str(added, "categoryId"));
        assertTrue(AppDriver.touch(TradeJobsTest.withText(library.findViewById(R.id.bldz_products_tab_layout), "常用商品")));
        AppDriver.settle(library.getWindow().getDecorView());
        ListView common = IntentionJobsTest.goodsList(library, "page_type_commen");
        assertTrue("the library did not list the new goods " + recent(), until(() -> shownGoodsRow(common, "螺纹钢") != null));
        assertNotNull("the new goods do not show", AppDriver.seen(shownGoodsRow(common, "螺纹钢").findViewById(R.id.bldz_brand_tv)));
        assertEquals("永钢", ((TextView) shownGoodsRow(common, "螺纹钢").findViewById(R.id.bldz_brand_tv)).getText().toString());
    }

    /** Picks a place of delivery (province, then city) on the area screens the editor opened. */
    static void pickPlace(Activity editor, String province, String city) {
        Activity provinces = AppDriver.follow(3000);
        ListView provinceList = (ListView) provinces.findViewById(R.id.icry_province_select_lv);
        assertTrue(until(() -> provinceList.getAdapter() != null && provinceList.getAdapter().getCount() > 1));
        CompanyJobsTest.tapRow(provinceList, CompanyJobsTest.rowOf(provinceList, province));
        Activity cities = AppDriver.follow(3000);
        ListView cityList = (ListView) cities.findViewById(R.id.icry_province_select_lv);
        assertTrue(until(() -> cityList.getAdapter() != null && cityList.getAdapter().getCount() > 0));
        CompanyJobsTest.tapRow(cityList, CompanyJobsTest.rowOf(cityList, city));
        CompanyJobsTest.returnResult(provinces, cities);
        CompanyJobsTest.returnResult(editor, provinces);
    }

    /** A new purchase listing of goods from my commodity library is filled in and shelved from my purchase listings. */
    @Test
    public void aNewPurchaseListingIsCreatedAndShelvedFromMyGoods() {
        Activity goods = OrderJobsTest.fromWorkbench(R.id.icryun_yi_home_woketable_mycommodity_daitihuo);
        assertTrue(until(() -> purchaseList(goods).getAdapter().getCount() == 1));
        goods.findViewById(R.id.header_bar_tv_add).performClick();
        Activity create = AppDriver.follow(2000);
        assertEquals("创建采购挂牌", ((TextView) create.findViewById(R.id.header_bar_tv_title)).getText().toString());
        create.findViewById(R.id.bldz_gofora_stroll_tv).performClick();
        pickGoods(create, "螺纹钢");
        TextView unit = (TextView) create.findViewById(R.id.bldz_number_unit_select_tv);
        assertTrue("the new purchase did not start " + recent(), until(() -> "吨".equals(unit.getText().toString())));

        ((EditText) create.findViewById(R.id.bldz_number_input_edit)).setText("200");
        create.findViewById(R.id.bldz_no_rb).performClick();
        ((EditText) create.findViewById(R.id.bldz_unit_price_edit)).setText("3750");
        create.findViewById(R.id.bldz_validity_select_tv2).performClick();
        pickPlace(create, "江苏省", "南京市");
        create.findViewById(R.id.bldz_buyer_fapiao_tv).performClick();
        Activity invoices = AppDriver.follow(3000);
        ListView invoiceList = (ListView) invoices.findViewById(R.id.bldz_myinovice_mlv);
        assertTrue("my invoice titles did not show " + recent(), until(() -> invoiceList.getAdapter() != null && invoiceList.getAdapter().getCount() > 0));
        CompanyJobsTest.tapRow(invoiceList, 0);
        CompanyJobsTest.returnResult(create, invoices);

        assertTrue(AppDriver.touch(create.findViewById(R.id.bldz_commit_btn)));
        assertTrue("no answer to saving and shelving " + AppDriver.latestToast() + recent(), until(() -> "上架成功".equals(AppDriver.latestToast())));
        JsonObject created = ServerApplication.server().store().findOne("purchases", l -> "GP101".equals(Store.str(l, "productId")));
        assertTrue(Store.str(created, "publishId").startsWith("P"));
        assertEquals("20 30 200 3750 吨 南京市", Store.str(created, "publishStat") + " " + Store.str(created, "publishType") + " "
                + Store.str(created, "totalQuantity") + " " + Store.str(created, "unitPrice") + " "
                + Store.str(created, "weightUnitDesc") + " " + Store.str(created, "deliveryCity"));
    }

    /** Types into a field of a form as a person does: touches it where it shows, then types. */
    static void type(View field, String text) {
        assertTrue("the field does not show", AppDriver.touch(field));
        ((EditText) field).setText(text);
    }

    /** The number field of one section (R.id.fl_sell, fl_price) of the presale editor, once it is built. */
    static EditText presaleField(Activity editor, int section) {
        View box = editor.findViewById(section);
        return box == null ? null : (EditText) box.findViewById(R.id.et_num);
    }

    /**
     * A presale draft is opened from my presale listings, edited and shelved; an empty quantity is refused first. Its
     * payment is split in two terms of 30 % and 70 %.
     */
    @Test
    public void aPresaleListingIsEditedAndShelvedFromMyGoods() {
        Activity goods = OrderJobsTest.fromWorkbench(R.id.icryun_yi_home_woketable_mycommodity_tuihuanhuo);
        assertEquals("预售挂牌", ((TextView) goods.findViewById(R.id.header_bar_tv_title)).getText().toString());
        ListView list = null;
        for (Fragment page : ((FragmentActivity) goods).getSupportFragmentManager().getFragments()) {
            for (Fragment f : page.getChildFragmentManager().getFragments()) {
                if (f instanceof BLDZSellerResourceAllListFragment && "PreSell".equals(f.getArguments().getString("pageType")) && f.getView() != null) {
                    list = (ListView) f.getView().findViewById(R.id.seller_res_list);
                }
            }
        }
        assertNotNull("no list of presale listings", list);
        ListView presales = list;
        assertTrue("my presale listings did not show " + recent(), until(() -> presales.getAdapter() != null && presales.getAdapter().getCount() == 1));
        assertEquals("[电解铜 待挂牌]", rows(presales).toString());
        presales.performItemClick(presales.getAdapter().getView(0, null, presales), 0, 0);
        Activity editor = AppDriver.follow(2000);
        assertTrue(editor instanceof QuotedInfoActivity);
        assertTrue("the presale listing did not load " + recent(), until(() -> presaleField(editor, R.id.fl_sell) != null
                && "300".equals(presaleField(editor, R.id.fl_sell).getText().toString())));
        assertEquals("预售编辑", ((TextView) editor.findViewById(R.id.tv_title)).getText().toString());

        presaleField(editor, R.id.fl_sell).setText("");
        editor.findViewById(R.id.btn_save).performClick();
        assertEquals("请输入货物总量", AppDriver.latestToast());

        presaleField(editor, R.id.fl_sell).setText("260");
        presaleField(editor, R.id.fl_price).setText("69500");
        // paid in part: 30 % within 3 days of the order, and a second term added with "+" for the other 70 % within 10 days
        View payment = editor.findViewById(R.id.fl_payment);
        assertTrue(AppDriver.touch(payment.findViewById(R.id.rb_payment_part)));
        android.support.v7.widget.RecyclerView terms = (android.support.v7.widget.RecyclerView) payment.findViewById(R.id.rv);
        View first = terms.getLayoutManager().findViewByPosition(0);
        assertTrue("the + does not show", AppDriver.touch(first.findViewById(R.id.iv_close_or_add)));
        assertTrue(until(() -> terms.getLayoutManager().findViewByPosition(1) != null));
        View second = terms.getLayoutManager().findViewByPosition(1);
        type(first.findViewById(R.id.et_num), "3");
        type(first.findViewById(R.id.et_percent), "30");
        type(second.findViewById(R.id.et_num), "10");
        type(second.findViewById(R.id.et_percent), "70");
        AppDriver.runFor(100); // the save button takes a tap again once the main thread ran (ButterKnife's debounce)
        editor.findViewById(R.id.btn_save).performClick();
        assertTrue("no answer to saving and shelving " + AppDriver.latestToast() + recent(),
                until(() -> "上架成功，请刷新页面".equals(AppDriver.latestToast())));
        JsonObject saved = ServerApplication.server().store().findOne("publishPresales", l -> "F5201".equals(Store.str(l, "publishId")));
        assertEquals("20", Store.str(saved, "publishStat"));
        assertEquals("260", Store.str(saved, "totalQuantity"));
        assertEquals("69500", Store.str(saved, "unitPrice"));
        assertEquals("W301", Store.str(saved, "deliveryIds"));
        assertEquals("[{\"payTerm\":\"3\",\"payProp\":30,\"termCode\":\"1\",\"termDesc\":\"订单生效后\"},"
                + "{\"payTerm\":\"10\",\"payProp\":70,\"termCode\":\"1\",\"termDesc\":\"订单生效后\"}]", saved.get("payAssigns").toString());
        assertTrue(editor.isFinishing());
    }

    /** A new sell listing of goods from my commodity library is filled in and shelved from my goods, once the margin its
     * rule gives (螺纹钢: 20 元 a ton) is paid. */
    @Test
    public void aNewSellListingIsCreatedAndShelvedFromMyGoods() {
        Activity goods = mySellListings();
        ListView list = sellList(goods);
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter().getCount() == 3, WAIT));
        goods.findViewById(R.id.header_bar_tv_add).performClick();
        Activity create = AppDriver.follow(2000);
        assertTrue(create instanceof BLDZCreateTransationActivity);
        assertEquals("创建销售挂牌", ((TextView) create.findViewById(R.id.header_bar_tv_title)).getText().toString());

        // the goods are picked from my commodity library
        create.findViewById(R.id.bldz_gofora_stroll_tv).performClick();
        pickGoods(create, "螺纹钢");
        TextView unit = (TextView) create.findViewById(R.id.bldz_number_unit_select_tv);
        assertTrue("the new listing did not start " + recent(), until(() -> "吨".equals(unit.getText().toString())));

        ((EditText) create.findViewById(R.id.bldz_number_input_edit)).setText("50");
        create.findViewById(R.id.bldz_no_rb).performClick();
        ((EditText) create.findViewById(R.id.bldz_unit_price_edit)).setText("3800");
        android.widget.CheckBox online = (android.widget.CheckBox) create.findViewById(R.id.platform_pay);
        android.widget.CheckBox offline = (android.widget.CheckBox) create.findViewById(R.id.outline_pay);
        if (online.isChecked()) {
            online.performClick();
        }
        if (!offline.isChecked()) {
            offline.performClick();
        }
        // 付款时效 opens its choice at the first touch
        assertTrue(AppDriver.touch(create.findViewById(R.id.shixiaoSelect)));
        OrderJobsTest.press("确定");
        create.findViewById(R.id.shixiaoSelecthours).performClick();
        ((android.app.AlertDialog) AppDriver.latestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();

        // the place of delivery, then one of my warehouses there
        create.findViewById(R.id.bldz_delivery_select_tv).performClick();
        pickPlace(create, "上海市", "上海市");
        create.findViewById(R.id.bldz_warehouse_select_tv).performClick();
        Activity warehouses = AppDriver.follow(3000);
        ListView warehouseList = (ListView) warehouses.findViewById(R.id.bldz_delivery_address_mlv);
        assertTrue("my warehouses did not show " + recent(), until(() -> warehouseList.getAdapter() != null && warehouseList.getAdapter().getCount() > 0));
        CompanyJobsTest.tapRow(warehouseList, CompanyJobsTest.rowOf(warehouseList, "上海宝山钢材库"));
        CompanyJobsTest.returnResult(create, warehouses);
        assertEquals("上海宝山钢材库", ((TextView) create.findViewById(R.id.bldz_warehouse_select_tv)).getText().toString());

        assertEquals("此次挂牌您需按计价单位20.00元/吨缴纳保证金,共计1000.0元",
                ((TextView) create.findViewById(R.id.baozhengjin)).getText().toString());
        assertTrue(AppDriver.touch(create.findViewById(R.id.bldz_commit_btn)));
        payMargin("¥1000.00");
        assertTrue("no answer to saving and shelving " + AppDriver.latestToast() + recent(), answered("保证金已缴纳，上架成功"));
        assertEquals(999000.0, TradeJobsTest.usable("M2001"), 0.001);
        assertEquals(4, myListings().size());
        JsonObject created = ServerApplication.server().store().findOne("listings", l -> "GP101".equals(Store.str(l, "productId")));
        assertEquals("20", Store.str(created, "publishStat"));
        assertEquals("50", Store.str(created, "totalQuantity"));
        assertEquals("3800", Store.str(created, "unitPrice"));
        assertEquals("吨", Store.str(created, "weightUnitDesc"));
        assertEquals("W5001", Store.str(created, "deliveryId"));

        // on the shelf for the validity chosen (72 小时, the first): the hall's row shows its end after 剩余:
        String end = Store.str(created, "publishEndDateStr");
        long in72h = Long.parseLong(Store.str(created, "createTime")) + 72 * 3600000L;
        assertTrue(end, Math.abs(java.sql.Timestamp.valueOf(end + ":00").getTime() - in72h) < 600000);
        com.lanvolor.bulk.covering.ui.activity.MainActivity main = AppDriver.open(com.lanvolor.bulk.covering.ui.activity.MainActivity.class);
        AppDriver.runFor(500);
        ((com.ashokvarma.bottomnavigation.BottomNavigationBar) main.findViewById(R.id.bottom_view)).selectTab(1);
        AppDriver.runFor(1000);
        Fragment market = TradeJobsTest.find(main.getSupportFragmentManager(),
                com.velnevik.runyi.enterprise.fragment.BLDZListingTradeFragment.class, f -> true);
        ListView hall = TradeJobsTest.list(TradeJobsTest.find(market.getChildFragmentManager(),
                com.velnevik.runyi.enterprise.fragment.common.BLDZSearchSellFragment.class, TradeJobsTest.tab(0)), R.id.bldz_common_lv);
        EditText box = market.getView().findViewById(R.id.bldz_intention_search_input_edit);
        box.setText("螺纹钢");
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        int row = TradeJobsTest.waitShows(hall, "螺纹钢 HRB400").indexOf("螺纹钢 HRB400");
        assertNotNull(TradeJobsTest.withText(hall.getAdapter().getView(row, null, hall), "剩余:" + end));
    }
    /** A new presale listing of goods from my library, its payment terms filled in, is saved and shelved, once the margin
     * its rule gives (动力煤: 2 % of the quantity × price, to the cent) is paid; unshelved, all of it is given back. */
    @Test
    public void aNewPresaleListingWithItsPaymentTermsIsSavedAndShelved() {
        Activity goods = OrderJobsTest.fromWorkbench(R.id.icryun_yi_home_woketable_mycommodity_tuihuanhuo);
        goods.findViewById(R.id.header_bar_tv_add).performClick();
        Activity editor = AppDriver.follow(2000);
        assertTrue(editor instanceof QuotedInfoActivity);
        assertEquals("新增预售", ((TextView) editor.findViewById(R.id.tv_title)).getText().toString());
        // each section of the form shows in full as the screen scrolls to it, and takes its touches
        assertTrue(AppDriver.touch(editor.findViewById(R.id.container).findViewById(R.id.tv_choose)));
        pickGoods(editor, "动力煤");
        TextView unit = (TextView) editor.findViewById(R.id.fl_sell).findViewById(R.id.tv_num);
        assertTrue("the new presale did not start " + recent(), until(() -> "吨".equals(unit.getText().toString())));

        type(presaleField(editor, R.id.fl_sell), "1836");
        type(editor.findViewById(R.id.fl_sell).findViewById(R.id.et_above), "50");
        type(presaleField(editor, R.id.fl_price), "812.45");
        // paid in full within 5 days of the order, through the platform (my account) or not
        android.support.v7.widget.RecyclerView terms = (android.support.v7.widget.RecyclerView) editor.findViewById(R.id.fl_payment).findViewById(R.id.rv);
        assertTrue(until(() -> terms.getLayoutManager().findViewByPosition(0) != null));
        type(terms.getLayoutManager().findViewByPosition(0).findViewById(R.id.et_num), "5");
        // delivered this month in my warehouse in Shanghai
        View delivery = editor.findViewById(R.id.fl_delivery);
        assertTrue(AppDriver.touch(delivery.findViewById(R.id.tv_choose)));
        ((android.app.AlertDialog) AppDriver.latestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.runFor(100); // each of these takes a tap again once the main thread ran (ButterKnife's debounce)
        assertTrue(AppDriver.touch(delivery.findViewById(R.id.tv_delivery)));
        pickPlace(editor, "上海市", "上海市");
        AppDriver.runFor(100);
        assertTrue(AppDriver.touch(delivery.findViewById(R.id.tv_repository)));
        Activity warehouses = AppDriver.follow(3000);
        ListView warehouseList = (ListView) warehouses.findViewById(R.id.bldz_delivery_address_mlv);
        assertTrue("my warehouses did not show " + recent(), until(() -> warehouseList.getAdapter() != null && warehouseList.getAdapter().getCount() > 0));
        CompanyJobsTest.tapRow(warehouseList, CompanyJobsTest.rowOf(warehouseList, "上海宝山钢材库"));
        CompanyJobsTest.returnResult(editor, warehouses);

        AppDriver.runFor(100);
        assertTrue(AppDriver.touch(editor.findViewById(R.id.btn_save)));
        payMargin("¥29833.16");
        assertTrue("no answer to saving and shelving " + AppDriver.latestToast() + recent(),
                until(() -> "保证金已缴纳，上架成功".equals(AppDriver.latestToast())));
        assertEquals("970166.84 130633.16", TradeJobsTest.usable("M2001") + " "
                + FundJobsTest.account().get("lockTotalPrice").getAsString()); // 100800 locked in the seed
        JsonObject saved = ServerApplication.server().store().findOne("publishPresales", l -> "GP102".equals(Store.str(l, "productId")));
        assertEquals("20 1836 812.45 W5001 20,10", Store.str(saved, "publishStat") + " " + Store.str(saved, "totalQuantity") + " "
                + Store.str(saved, "unitPrice") + " " + Store.str(saved, "deliveryIds") + " " + Store.str(saved, "paymentType"));
        assertEquals("[{\"payTerm\":\"5\",\"payProp\":0,\"termCode\":\"1\",\"termDesc\":\"订单生效后\"}] [\"ICBC\"]",
                saved.get("payAssigns") + " " + saved.get("paymentBank"));

        // my presale listings, opened again, show it on the shelf
        ListView list = sellList(OrderJobsTest.fromWorkbench(R.id.icryun_yi_home_woketable_mycommodity_tuihuanhuo));
        assertTrue("the presale is not on the shelf " + recent(), until(() -> rows(list).contains("动力煤 5500大卡 已挂牌")));
        press(list, rows(list).indexOf("动力煤 5500大卡 已挂牌"), R.id.resource_tv_shelves);
        assertTrue(OrderJobsTest.dialogSays("确认要下架吗？\n确认后，将释放29833.16元保证金到您的账户上"));
        OrderJobsTest.press("确定");
        assertTrue("no answer to unshelving " + recent(), answered("下架成功"));
        assertEquals("1000000.0 100800.0", TradeJobsTest.usable("M2001") + " " + FundJobsTest.account().get("lockTotalPrice").getAsString());
    }
}
