package com.lanvolor.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.flyco.tablayout.SegmentTabLayout;
import com.google.gson.JsonObject;
import com.lanvolor.R;
import com.lanvolor.bulk.business.entity.TradeEntity;
import com.lanvolor.bulk.covering.ui.activity.MainActivity;
import com.lanvolor.server.Store;
import com.velnevik.icolleague2.browser.activity.WebActivity;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.CacheUtil;
import com.velnevik.runyi.enterprise.fragment.BLDZBuyerFragment;
import com.velnevik.runyi.enterprise.fragment.BLDZIntentionFragment;
import com.velnevik.runyi.enterprise.fragment.BLDZListingTradeFragment;
import com.velnevik.runyi.enterprise.fragment.BLDZPresellFrament;
import com.velnevik.runyi.enterprise.fragment.BLDZTransactionFragment;
import com.velnevik.runyi.enterprise.fragment.bidding.BLDZEbiddingBeginListFragment;
import com.velnevik.runyi.enterprise.fragment.bidding.BLDZEbiddingBuyFragment;
import com.velnevik.runyi.enterprise.fragment.bidding.BLDZEbiddingFragment;
import com.velnevik.runyi.enterprise.fragment.bidding.BLDZEbiddingSaleFragment;
import com.velnevik.runyi.enterprise.fragment.common.BLDZSearchBuyFragment;
import com.velnevik.runyi.enterprise.fragment.common.BLDZSearchIntentoinFragment;
import com.velnevik.runyi.enterprise.fragment.common.BLDZSearchSellFragment;
import com.velnevik.runyi.enterprise.fragment.listingpresell.BLDZListingPresellAllFragment;
import com.velnevik.runyi.enterprise.fragment.pintuan.BLDZPinTuanFutureStartFragment;
import com.velnevik.runyi.enterprise.fragment.pintuan.BLDZPinTuanInProgressFragment;
import com.velnevik.runyi.enterprise.view.BldzTakePartDialog;

import org.apache.cordova.CordovaWebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * The Market tab of the main screen, its sub-tabs and their lists (filtered by the server), an intention
 * answered with a counter-offer, the cart confirmed as an order, a quote on a purchase listing, supplying a purchase.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeJobsTest {

    private ActivityController<MainActivity> screen;
    private FragmentActivity main;
    private BLDZTransactionFragment hall;

    /** Signs in, opens the main tabs and switches to the Market tab, as a person would. */
    private void openMarket() {
        openMarket("trader01", "trade123");
    }

    private void openMarket(String account, String password) {
        CacheUtil.getInstance().setIsFirstUse(false);
        SignInTest.signIn(account, password);
        screen = Robolectric.buildActivity(MainActivity.class, new Intent(AppDriver.app(), MainActivity.class)).setup();
        main = screen.get();
        AppDriver.runFor(500);
        ((BottomNavigationBar) main.findViewById(R.id.bottom_view)).selectTab(1);
        assertTrue("the Market tab shows no menu", AppDriver.waitUntil(() -> {
            hall = find(main.getSupportFragmentManager(), BLDZTransactionFragment.class, f -> true);
            return hall != null && hall.getView() != null && tabs().getChildCount() > 0
                    && ((ViewGroup) tabs().getChildAt(0)).getChildCount() > 0;
        }, 8000));
    }

    private SegmentTabLayout tabs() {
        return (SegmentTabLayout) hall.getView().findViewById(R.id.icry_transaction_exchange_stb);
    }

    private List<String> tabTitles() {
        List<String> titles = new ArrayList<>();
        collect(tabs(), titles);
        return titles;
    }

    private void clickTab(String title) {
        tap(withText(tabs(), title));
        AppDriver.runFor(300);
    }

    @Test
    public void theMarketTabShowsTheServerMenuAndSwitchesItsSubTabs() {
        openMarket();
        assertEquals(Arrays.asList("挂牌", "求购", "竞买", "竞卖", "撮合", "拼团"), tabTitles());
        assertTrue(ServerApplication.server().requests().contains("POST /basic/market/queryMenu"));

        clickTab("拼团");
        ViewPager pager = (ViewPager) hall.getView().findViewById(R.id.pager);
        assertEquals(5, pager.getCurrentItem());
        clickTab("求购");
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void withoutAServerMenuTheHallFallsBackToItsOwnTabs() {
        Store store = ServerApplication.server().store();
        List<JsonObject> menus = store.find("marketMenus", m -> "2".equals(Store.str(m, "edition")));
        store.delete("marketMenus", m -> "2".equals(Store.str(m, "edition")));
        try {
            openMarket();
            assertEquals(Arrays.asList("挂牌交易", "买方采购", "买方竞价", "卖方竞价", "托管交易", "拼团"), tabTitles());
        } finally {
            for (JsonObject menu : menus) {
                store.insert("marketMenus", menu);
            }
        }
    }

    @Test
    public void sellListingsAreFilteredByTabAndKeywordAndOpenTheirDetail() throws Exception {
        openMarket();
        BLDZListingTradeFragment listing = find(hall.getChildFragmentManager(), BLDZListingTradeFragment.class, f -> true);
        ListView all = list(find(listing.getChildFragmentManager(), BLDZSearchSellFragment.class, tab(0)), R.id.bldz_common_lv);
        ListView coloured = list(find(listing.getChildFragmentManager(), BLDZSearchSellFragment.class, tab(1)), R.id.bldz_common_lv);
        List<String> texts = waitShows(all, "电解铜 Cu-CATH-1 现货", "铝锭 A00 现货", "聚丙烯 PP T30S 拉丝料");
        assertFalse("a withdrawn listing is shown", texts.contains("电解铜 已下架"));
        assertFalse("a group-buy is shown among the sell listings", texts.contains("PVC SG-5 拼团"));
        assertFalse(waitShows(coloured, "电解铜 Cu-CATH-1 现货", "铝锭 A00 现货").contains("聚丙烯 PP T30S 拉丝料"));

        search(listing, "铝锭");
        waitEvery(all, t -> t.contains("铝锭"));
        assertEquals("铝锭 A00 现货", rowTexts(all).get(0));

        // its page shows the listing and 立即购买 opens the order to confirm
        CordovaWebView detail = touchRow(all, "铝锭 A00 现货");
        assertTrue(shadowOf(detail).getLastLoadedUrl().contains("goods-detail?publishId=L4002"));
        android.app.Activity confirm = pageControl(detail, "铝锭 A00 现货", "立即购买");
        TextView goods = (TextView) confirm.findViewById(R.id.tv_commodity_name);
        assertTrue(AppDriver.waitUntil(() -> "铝锭 A00 现货".equals(goods.getText().toString()), 8000));
    }

    /** Touches the laid-out hall row with this title; the page view of the detail screen (WebActivity) it opens. */
    private static CordovaWebView touchRow(ListView list, String title) {
        AppDriver.passGuides((android.app.Activity) list.getContext());
        AppDriver.settle(list.getRootView());
        waitShows(list, title);
        View row = cartRow(list, title);
        assertTrue(HomeJobsTest.touchItem(withText(row, title))); // its title: the price in the middle takes its own taps
        WebActivity web = AppDriver.follow(3000);
        assertNotNull("the row opened no detail", web);
        return (CordovaWebView) web.findViewById(R.id.browser_webview);
    }

    /** The page the view loaded (it shows the text), its control with this label made through the page's bridge (with
     *  the quantity typed into its field, if given, else the one it starts at), and the screen that call opens. */
    static <T extends android.app.Activity> T pageControl(CordovaWebView view, String shows, String label,
                                                          String... typed) throws Exception {
        String page = WebPages.page(shadowOf(view).getLastLoadedUrl());
        assertTrue(page, page.contains(shows));
        String script = WebPages.control(page, label);
        WebPages.cordova(view, WebPages.typed(script, "quantity", typed.length == 0 ? WebPages.value(page, "quantity") : typed[0]));
        T next = AppDriver.follow(3000);
        assertNotNull(label + " opened nothing", next);
        return next;
    }

    /** The hall's list of all sell listings. */
    private ListView sellListings() {
        BLDZListingTradeFragment listing = find(hall.getChildFragmentManager(), BLDZListingTradeFragment.class, f -> true);
        return list(find(listing.getChildFragmentManager(), BLDZSearchSellFragment.class, tab(0)), R.id.bldz_common_lv);
    }

    /** The hall's list of all purchase listings (求购 tab). */
    private ListView buyListings() {
        clickTab("求购");
        BLDZBuyerFragment buyer = find(hall.getChildFragmentManager(), BLDZBuyerFragment.class, f -> true);
        return list(find(buyer.getChildFragmentManager(), BLDZSearchBuyFragment.class, tab(0)), R.id.bldz_common_lv);
    }

    /** What the hall row with this title reads as its quantity (可销量 / 采购量). */
    private static String rowQuantity(ListView list, String title) {
        return ((TextView) cartRow(list, title).findViewById(R.id.bldz_listingtrade_moq_tv)).getText().toString();
    }

    /** The hall's list of group-buys in progress. */
    private ListView groupBuysInProgress() {
        clickTab("拼团");
        Fragment groupBuys = find(hall.getChildFragmentManager(), com.velnevik.runyi.enterprise.fragment.BLDZPinTuanFragment.class, f -> true);
        return list(find(groupBuys.getChildFragmentManager(), BLDZPinTuanInProgressFragment.class, f -> true), R.id.lv_pintuan_data);
    }

    /** The page the form with this button answers, the quantity typed into its field (sent as field) and the signed-in
     *  user's token put in by the page's script. */
    private static String pageForm(CordovaWebView view, String button, String field, String quantity) throws Exception {
        String url = shadowOf(view).getLastLoadedUrl();
        Map<String, String> values = new HashMap<>();
        values.put(field, quantity);
        values.put("token", Store.str(WebPages.user(view), "token"));
        return WebPages.submit(url, WebPages.page(url), button, values);
    }

    /** Confirms the order on its screen, paid offline, as a person does; the order stored for trader01's company. */
    private static JsonObject confirmOffline(android.app.Activity confirm, String publishId) {
        ((android.widget.RadioButton) confirm.findViewById(R.id.bldz_offline_pay_rb)).setChecked(true);
        assertTrue(AppDriver.touch(confirm.findViewById(R.id.icry_order_commit)));
        tap(withText(AppDriver.latestDialog().getWindow().getDecorView(), "确定"));
        Store store = ServerApplication.server().store();
        Predicate<JsonObject> mine = o -> publishId.equals(Store.str(o, "publishId")) && "M2001".equals(Store.str(o, "buyerMemberId"));
        assertTrue("no order was created", AppDriver.waitUntil(() -> store.findOne("ordersList", mine::test) != null, 8000));
        return store.findOne("ordersList", mine::test);
    }

    /** The quantity typed on a listing's page, above its minimum, is the one confirmed and ordered, its goods money
     *  (655 x 100.005 = 65503.275) half-up to the cent; the bond the order screen quotes (5% of 7650 x 10.014 = 3830.355)
     *  is the one its check-stand asks and the order locks. */
    @Test
    public void theQuantityTypedOnAListingsPageIsOrdered() throws Exception {
        openMarket();
        CordovaWebView detail = touchRow(sellListings(), "动力煤 Q5000 平仓");
        android.app.Activity confirm = pageControl(detail, "起订量：100吨", "立即购买", "100.005");
        TextView number = (TextView) confirm.findViewById(R.id.tv_number);
        assertTrue("shown: " + AppDriver.visibleTexts(confirm), AppDriver.waitUntil(() -> number.getText().toString().startsWith("选购量:100.005"), 8000));
        JsonObject order = confirmOffline(confirm, "L6002");
        assertEquals("100.005", Store.str(order, "totalQuantity"));
        assertEquals("65503.28", Store.str(order, "orderAmount"));

        CordovaWebView pp = touchRow(sellListings(), "聚丙烯 PP T30S 拉丝料");
        confirm = pageControl(pp, "起订量：10吨", "立即购买", "10.014");
        TextView bond = (TextView) confirm.findViewById(R.id.tv_bond_money);
        assertTrue("shown: " + AppDriver.visibleTexts(confirm), AppDriver.waitUntil(() -> "3830.36元".equals(bond.getText().toString()), 8000));
        ((android.widget.RadioButton) confirm.findViewById(R.id.bldz_online_pay_rb)).setChecked(true);
        assertTrue(AppDriver.touch(confirm.findViewById(R.id.icry_order_commit)));
        tap(withText(AppDriver.latestDialog().getWindow().getDecorView(), "确定"));
        assertTrue("no check-stand", AppDriver.waitUntil(() -> AppDriver.latestDialog() != null
                && AppDriver.latestDialog().findViewById(R.id.bldz_sure_pay) != null, 8000));
        assertEquals("¥3830.36", ((TextView) AppDriver.latestDialog().findViewById(R.id.bldz_pay_money_tv)).getText().toString());
        assertEquals("3830.36", Store.str(ServerApplication.server().store().findOne("ordersList", o -> "L4003".equals(Store.str(o, "publishId"))), "bond"));
        // its page and its hall row leave the rest; the rest ordered, its page and its seller trader03's 我的商品 row read
        // it dealt, all that was listed sold
        String page = WebPages.page(shadowOf(pp).getLastLoadedUrl());
        assertTrue(page, page.contains("剩余：289.986吨"));
        openMarket();
        assertEquals("可销量:289.99吨", rowQuantity(sellListings(), "聚丙烯 PP T30S 拉丝料"));
        android.app.Activity rest = pageControl(pp, "剩余：289.986吨", "立即购买", "289.986");
        TextView restNumber = (TextView) rest.findViewById(R.id.tv_number);
        assertTrue("shown: " + AppDriver.visibleTexts(rest), AppDriver.waitUntil(() -> restNumber.getText().toString().startsWith("选购量:289.986"), 8000));
        confirmOffline(rest, "L4003");
        assertTrue(AppDriver.waitUntil(() -> ServerApplication.server().store().find("ordersList", o -> "L4003".equals(Store.str(o, "publishId"))).size() == 2, 8000));
        String dealt = WebPages.page(shadowOf(pp).getLastLoadedUrl());
        assertTrue(dealt, dealt.contains("已成交"));
        assertTrue(AppDriver.touch(OrderJobsTest.workbench("trader03", "trade789").findViewById(R.id.icryun_yi_home_woketable_mycommodity_daifukuan)));
        ListView mine = PublishJobsTest.sellList(AppDriver.follow(3000));
        assertTrue(PublishJobsTest.recent(), PublishJobsTest.until(() -> PublishJobsTest.rows(mine).contains("T30S 已成交")));
        View row = mine.getAdapter().getView(PublishJobsTest.rows(mine).indexOf("T30S 已成交"), null, mine);
        assertEquals("300.000吨 300.000吨", ((TextView) row.findViewById(R.id.can_sold_num)).getText() + " "
                + ((TextView) row.findViewById(R.id.already_sold_num)).getText());
    }

    /** 加入购物车 keeps the quantity typed in the signed-in buyer's cart (all that is left of a listing too), which
     *  lists it and orders it. */
    @Test
    public void aListingPutIntoTheCartFromItsPageIsOrderedFromTheCart() throws Exception {
        openMarket();
        CordovaWebView zinc = touchRow(sellListings(), "锌锭 0# 重庆仓"); // 80 t
        assertTrue(pageForm(zinc, "加入购物车", "totalQuantity", "12.46").contains("已加入购物车"));
        String rest = pageForm(zinc, "加入购物车", "totalQuantity", "67.54");
        assertTrue(rest, rest.contains("已加入购物车：锌锭 0# 重庆仓 80吨"));
        CordovaWebView detail = touchRow(sellListings(), "聚丙烯 PP T30S 拉丝料");
        String answer = pageForm(detail, "加入购物车", "totalQuantity", "15");
        assertTrue(answer, answer.contains("已加入购物车：聚丙烯 PP T30S 拉丝料 15吨"));
        android.app.Activity cart = pageControl(detail, "聚丙烯 PP T30S 拉丝料", "购物车");
        View row = cartRow((ListView) cart.findViewById(R.id.bldz_receipt_lv), "聚丙烯 PP T30S 拉丝料");
        assertTrue(AppDriver.touch(row.findViewById(R.id.bldz_sure_order_tv)));
        android.app.Activity confirm = AppDriver.follow(8000);
        assertNotNull("the cart opened no order confirmation", confirm);
        TextView number = (TextView) confirm.findViewById(R.id.tv_number);
        assertTrue("shown: " + AppDriver.visibleTexts(confirm), AppDriver.waitUntil(() -> number.getText().toString().startsWith("选购量:15"), 8000));
        JsonObject order = confirmOffline(confirm, "L4003");
        assertEquals("15", Store.str(order, "totalQuantity"));
        assertTrue("the entry is still in the cart", AppDriver.waitUntil(() -> ServerApplication.server().store().find("shoppingCarts",
                c -> "L4003".equals(Store.str(c, "publishId"))).isEmpty(), 8000));
    }

    /** 参团 on a group-buy's page joins it as the buyer's company; its publisher deals it at the tier it chooses. */
    @Test
    public void aGroupBuyJoinedFromItsPageIsDealtByItsPublisherAtAChosenTier() throws Exception {
        openMarket();
        CordovaWebView detail = touchRow(groupBuysInProgress(), "PVC SG-8 阶梯价拼团");
        String answer = pageForm(detail, "参团", "partakeQuantity", "150");
        assertTrue(answer, answer.contains("参团成功"));

        ListView list = MyAuctionsJobsTest.myGroupBuys("PVC SG-8 阶梯价拼团 进行中");
        PublishJobsTest.press(list, MyAuctionsJobsTest.titles(list).indexOf("PVC SG-8 阶梯价拼团 进行中"), R.id.btn_joined_pintuan_record);
        android.app.Activity record = AppDriver.follow(3000);
        ListView members = (ListView) record.findViewById(R.id.lv_joined_company);
        assertTrue(PublishJobsTest.recent(), PublishJobsTest.until(() -> members.getAdapter() != null && members.getAdapter().getCount() == 2));
        assertEquals("270.0吨", ((TextView) record.findViewById(R.id.tv_joined_number)).getText().toString());
        assertTrue(AppDriver.touch(record.findViewById(R.id.btn_sure)));
        OrderJobsTest.press("自选单价");
        assertTrue(PublishJobsTest.until(() -> shadowOf(AppDriver.app()).getLatestPopupWindow() != null));
        View tiers = shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView();
        assertTrue(HomeJobsTest.touchItem(((ListView) tiers.findViewById(R.id.lv_gradient_price)).getChildAt(1))); // 400吨 6200元/吨
        assertTrue(AppDriver.touch(tiers.findViewById(R.id.btn_sure_submit)));
        assertTrue(PublishJobsTest.recent(), PublishJobsTest.answered("成交成功，已为2家参团企业生成订单"));
        assertEquals("930000.00", Store.str(ServerApplication.server().store().findOne("ordersList", o -> "G5105".equals(Store.str(o, "publishId"))
                && "M2001".equals(Store.str(o, "buyerMemberId"))), "orderAmount"));
        android.app.Activity joined = OrderJobsTest.fromWorkbench(R.id.rl_joined_pintuan_more); // trader01's 我参与的拼团
        assertTrue("shown: " + AppDriver.visibleTexts(joined), AppDriver.waitUntil(() -> AppDriver.visibleTexts(joined).contains("6200.0元/吨"), 8000));
    }

    /** Below the minimum, above what is left and on one's own listing, the page's forms and 立即购买 are refused. */
    @Test
    public void theListingPagesRefuseBelowTheMinimumAboveWhatIsLeftAndOnesOwnListing() throws Exception {
        openMarket("trader03", "trade789");
        ListView sells = sellListings();
        CordovaWebView copper = touchRow(sells, "电解铜 Cu-CATH-1 现货"); // 江南铜业's: at least 10, 200 left
        assertTrue(pageForm(copper, "加入购物车", "totalQuantity", "5").contains("数量超出可售范围"));
        assertTrue(pageForm(copper, "加入购物车", "totalQuantity", "201").contains("数量超出可售范围"));
        WebPages.cordova(copper, WebPages.typed(WebPages.control(WebPages.page(shadowOf(copper).getLastLoadedUrl()), "立即购买"), "quantity", "5"));
        AppDriver.follow(3000);
        assertTrue(AppDriver.waitUntil(() -> "选购量超出可售范围".equals(AppDriver.latestToast()), 8000));
        assertTrue(pageForm(touchRow(sells, "聚丙烯 PP T30S 拉丝料"), "加入购物车", "totalQuantity", "20").contains("不能购买自己发布的商品"));
        CordovaWebView zinc = touchRow(groupBuysInProgress(), "锌锭 0# 拼团"); // at least 5, 550 not joined yet
        assertTrue(pageForm(zinc, "参团", "partakeQuantity", "3").contains("参团数量超出可参团范围"));
        assertTrue(pageForm(zinc, "参团", "partakeQuantity", "551").contains("参团数量超出可参团范围"));
        Store store = ServerApplication.server().store();
        assertTrue(store.find("shoppingCarts", c -> "M2003".equals(Store.str(c, "memberId"))).isEmpty());
        assertEquals(1, store.find("groupBuyPartakes", p -> "G5002".equals(Store.str(p, "publishId"))).size());
    }

    /** trader01 shelves L5001 with 拆单 否 in 编辑销售挂牌; on its page a part of it is refused by 立即购买, and by
     *  提交订单 on the confirm-order screen that opens all the same, and buyer02 orders the whole. */
    @Test
    public void aListingNotSplitIsBoughtWholeOnly() throws Exception {
        ListView mine = PublishJobsTest.sellList(PublishJobsTest.mySellListings());
        assertTrue(AppDriver.waitUntil(() -> mine.getAdapter().getCount() == 3, 8000));
        mine.performItemClick(mine.getAdapter().getView(0, null, mine), 0, 0);
        android.app.Activity editor = AppDriver.follow(2000);
        assertTrue(PublishJobsTest.until(() -> "120".equals(((TextView) editor.findViewById(R.id.bldz_number_input_edit)).getText().toString())));
        assertTrue(AppDriver.touch(editor.findViewById(R.id.bldz_no_rb)));
        assertTrue(AppDriver.touch(editor.findViewById(R.id.bldz_commit_btn)));
        assertTrue(PublishJobsTest.recent(), PublishJobsTest.answered("上架成功"));
        assertEquals("00", Store.str(PublishJobsTest.listing("L5001"), "splitFlag"));

        JsonObject invoice = new JsonObject(); // buyer02's company's invoice title
        invoice.addProperty("id", "V4201");
        invoice.addProperty("memberId", "M2002");
        invoice.addProperty("invoiceHead", "李秀英");
        ServerApplication.server().store().insert("invoices", invoice);
        openMarket("buyer02", "buy456");
        CordovaWebView copper = touchRow(sellListings(), "电解铜 贵冶 现货");
        WebPages.cordova(copper, WebPages.typed(WebPages.control(WebPages.page(shadowOf(copper).getLastLoadedUrl()), "立即购买"), "quantity", "10.5"));
        android.app.Activity opened = AppDriver.follow(3000); // the confirm-order screen opens all the same
        assertTrue(AppDriver.latestToast(), AppDriver.waitUntil(() -> "选购量超出可售范围".equals(AppDriver.latestToast()), 8000));
        assertNotNull(opened);
        assertTrue(AppDriver.touch(opened.findViewById(R.id.icry_invoice_info_layout))); // it loaded none: pick one
        android.app.Activity invoices = AppDriver.follow(3000);
        ListView titles = invoices.findViewById(R.id.bldz_myinovice_mlv);
        assertTrue(AppDriver.waitUntil(() -> titles.getAdapter() != null && titles.getAdapter().getCount() > 0, 5000));
        CompanyJobsTest.tapRow(titles, CompanyJobsTest.rowOf(titles, "李秀英"));
        CompanyJobsTest.returnResult(opened, invoices);
        ((android.widget.RadioButton) opened.findViewById(R.id.bldz_offline_pay_rb)).setChecked(true);
        assertTrue(AppDriver.touch(opened.findViewById(R.id.icry_order_commit)));
        tap(withText(AppDriver.latestDialog().getWindow().getDecorView(), "确定"));
        AppDriver.runFor(500);
        Store store = ServerApplication.server().store();
        assertTrue(PublishJobsTest.recent(), AppDriver.waitUntil(() -> "数量超出可售范围".equals(AppDriver.latestToast()), 8000));
        assertNull(store.findOne("ordersList", o -> "L5001".equals(Store.str(o, "publishId"))));
        assertEquals("120", Store.str(PublishJobsTest.listing("L5001"), "surplusQuantity"));
        android.app.Activity confirm = pageControl(copper, "电解铜 贵冶 现货", "立即购买"); // the field starts at all 120 t
        ((android.widget.RadioButton) confirm.findViewById(R.id.bldz_offline_pay_rb)).setChecked(true);
        assertTrue(AppDriver.touch(confirm.findViewById(R.id.icry_order_commit)));
        tap(withText(AppDriver.latestDialog().getWindow().getDecorView(), "确定"));
        assertTrue(PublishJobsTest.recent(), AppDriver.waitUntil(() -> store.findOne("ordersList", o -> "L5001".equals(Store.str(o, "publishId"))
                && "M2002".equals(Store.str(o, "buyerMemberId")) && "120".equals(Store.str(o, "totalQuantity"))) != null, 8000));
    }

    @Test
    public void aKeywordNothingMatchesShowsTheEmptyList() {
        openMarket();
        BLDZListingTradeFragment listing = find(hall.getChildFragmentManager(), BLDZListingTradeFragment.class, f -> true);
        ListView all = list(find(listing.getChildFragmentManager(), BLDZSearchSellFragment.class, tab(0)), R.id.bldz_common_lv);
        waitShows(all, "电解铜 Cu-CATH-1 现货");
        search(listing, "无此货品");
        assertTrue("rows are still shown: " + rowTexts(all),
                AppDriver.waitUntil(() -> all.getAdapter().getCount() == 0, 8000));
    }

    @Test
    public void purchaseListingsAreFilteredByTabAndKeyword() {
        openMarket();
        clickTab("求购");
        BLDZBuyerFragment buyer = find(hall.getChildFragmentManager(), BLDZBuyerFragment.class, f -> true);
        ListView all = list(find(buyer.getChildFragmentManager(), BLDZSearchBuyFragment.class, tab(0)), R.id.bldz_common_lv);
        waitShows(all, "求购 电解铜 100吨", "求购 LLDPE 7042 200吨", "求购 铝锭 A00 300吨");

        search(buyer, "铝锭");
        waitEvery(all, t -> t.contains("铝锭"));
        assertTrue(rowTexts(all).contains("求购 铝锭 A00 300吨"));
    }

    @Test
    public void intentionsListTheOpenOnesAndThePlatformTabOnlyItsOwn() {
        openMarket();
        clickTab("撮合");
        BLDZIntentionFragment intention = find(hall.getChildFragmentManager(), BLDZIntentionFragment.class, f -> true);
        ListView all = list(find(intention.getChildFragmentManager(), BLDZSearchIntentoinFragment.class, tab(0)), R.id.bldz_common_lv);
        List<String> texts = waitShows(all, "电解铜", "聚丙烯", "铝锭");
        assertFalse("a closed intention is shown", texts.contains("电解铜 已成交"));

        tap(withText(intention.getView(), "平台"));
        AppDriver.runFor(300);
        ListView platform = list(find(intention.getChildFragmentManager(), BLDZSearchIntentoinFragment.class, tab(3)), R.id.bldz_common_lv);
        waitShows(platform, "聚丙烯");
        assertFalse(rowTexts(platform).contains("电解铜"));
    }

    /** broker03 opens the 铝锭 intention from the hall's 撮合 tab; returns its detail once it offers 还价. */
    private android.app.Activity aluminiumIntention() {
        openMarket("broker03", "broker789");
        clickTab("撮合");
        BLDZIntentionFragment intention = find(hall.getChildFragmentManager(), BLDZIntentionFragment.class, f -> true);
        ListView all = list(find(intention.getChildFragmentManager(), BLDZSearchIntentoinFragment.class, tab(0)), R.id.bldz_common_lv);
        int row = waitShows(all, "铝锭").indexOf("铝锭");
        all.performItemClick(all.getAdapter().getView(row, null, all), row, row);
        android.app.Activity detail = AppDriver.follow(3000);
        assertNotNull("the intention opened no detail", detail);
        TextView counter = (TextView) detail.findViewById(R.id.bldz_intention_detail_commit_btn);
        assertTrue("no counter-offer button: " + AppDriver.visibleTexts(detail),
                AppDriver.waitUntil(() -> "还价".equals(counter.getText().toString()), 8000));
        return detail;
    }

    @Test
    public void aBrokerOpensAnIntentionFromTheHallAndCounterOffers() {
        android.app.Activity detail = aluminiumIntention();
        detail.findViewById(R.id.bldz_intention_detail_commit_btn).performClick();
        android.app.Dialog form = AppDriver.latestDialog();
        assertNotNull("no counter-offer form", form);
        ((EditText) form.findViewById(R.id.bldz_mineresponse_info_dialog_danjia_jian_etiv)).setText("");
        form.findViewById(R.id.bldz_mineresponse_info_dialog_true).performClick();
        assertEquals("单价不能为空！", AppDriver.latestToast());

        ((EditText) form.findViewById(R.id.bldz_mineresponse_info_dialog_danjia_jian_etiv)).setText("19100");
        ((EditText) form.findViewById(R.id.bldz_mineresponse_info_dialog_shuliang_edit)).setText("30");
        ((EditText) form.findViewById(R.id.bldz_mineresponse_info_dialog_shixiao_edit)).setText("2");
        form.findViewById(R.id.bldz_mineresponse_info_dialog_true).performClick();
        assertTrue(AppDriver.waitUntil(() -> "还价成功".equals(AppDriver.latestToast()), 8000));
        List<JsonObject> responses = ServerApplication.server().store().find("intentionResponses",
                r -> "I7003".equals(Store.str(r, "intentionId")) && "M2106".equals(Store.str(r, "memberId")));
        assertEquals(1, responses.size());
        assertEquals("19100", Store.str(responses.get(0), "price"));
        assertEquals("30", Store.str(responses.get(0), "quantity"));
    }

    // The countdown of the broker's own counter-offer on the intention's detail (62 minutes left) passes 01:01:00
    // and 01:00:00, and never shows 60 minutes or 60 seconds.
    @Test
    public void aCounterOffersCountdownShowsWholeHoursAndMinutesNotSixty() {
        JsonObject mine = new JsonObject();
        mine.addProperty("responseId", "R7003");
        mine.addProperty("intentionId", "I7003");
        mine.addProperty("memberId", "M2106");
        mine.addProperty("price", "19100");
        mine.addProperty("quantity", "30");
        mine.addProperty("validPeriod", "62");
        mine.addProperty("createDate", System.currentTimeMillis());
        ServerApplication.server().store().insert("intentionResponses", mine);
        android.app.Activity detail = aluminiumIntention();
        TextView countdown = (TextView) detail.findViewById(R.id.bldz_intention_detail_countdown);
        assertTrue(countdown.getText().toString(), AppDriver.waitUntil(() -> countdown.getText().toString().startsWith("01:0"), 8000));
        List<String> shown = new ArrayList<>();
        for (int second = 0; second < 130; second++) {
            shown.add(countdown.getText().toString());
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertTrue(shown.toString(), shown.contains("01:01:00") && shown.contains("01:00:00"));
        assertFalse(shown.toString(), shown.stream().anyMatch(t -> !t.matches("\\d\\d:[0-5]\\d:[0-5]\\d")));
    }

    @Test
    public void auctionsListByStageOnTheBuyerAndSellerSide() {
        openMarket();
        clickTab("竞买");
        BLDZEbiddingFragment buyerSide = find(hall.getChildFragmentManager(), BLDZEbiddingFragment.class, f -> true);
        ListView going = list(find(buyerSide.getChildFragmentManager(), BLDZEbiddingBuyFragment.class, f -> true), R.id.bldz_bidding_buy_lv);
        assertFalse(waitShows(going, "江铜电解铜 现货竞买", "PP拉丝料 竞买").contains("铝锭 即将开始"));
        ListView soon = list(find(buyerSide.getChildFragmentManager(), BLDZEbiddingBeginListFragment.class, f -> true), R.id.bldz_bidding_buy_lv);
        assertFalse(waitShows(soon, "铝锭 即将开始").contains("江铜电解铜 现货竞买"));

        clickTab("竞卖");
        BLDZEbiddingSaleFragment sellerSide = find(hall.getChildFragmentManager(), BLDZEbiddingSaleFragment.class, f -> true);
        ListView sellerGoing = list(find(sellerSide.getChildFragmentManager(), BLDZEbiddingBuyFragment.class, f -> true), R.id.bldz_bidding_buy_lv);
        assertFalse(waitShows(sellerGoing, "采购废铜 竞卖").contains("江铜电解铜 现货竞买"));
    }

    @Test
    public void theGoingAuctionsKeepRefreshingAfterTheAppWasLeftAndReopened() {
        openMarket();
        clickTab("竞买");
        BLDZEbiddingFragment buyerSide = find(hall.getChildFragmentManager(), BLDZEbiddingFragment.class, f -> true);
        ListView going = list(find(buyerSide.getChildFragmentManager(), BLDZEbiddingBuyFragment.class, f -> true), R.id.bldz_bidding_buy_lv);
        waitShows(going, "江铜电解铜 现货竞买");
        clickTab("竞卖");
        BLDZEbiddingSaleFragment sellerSide = find(hall.getChildFragmentManager(), BLDZEbiddingSaleFragment.class, f -> true);
        ListView sellerGoing = list(find(sellerSide.getChildFragmentManager(), BLDZEbiddingBuyFragment.class, f -> true), R.id.bldz_bidding_buy_lv);
        waitShows(sellerGoing, "采购废铜 竞卖");

        // the trader switches to another app and back
        screen.pause().stop();
        screen.restart().start().resume();
        AppDriver.runFor(1000);

        // the auctions change on the server afterwards: each list's 20-second refresh shows it
        ServerApplication.server().store().update("auctions", a -> true,
                a -> a.addProperty("auDescription", Store.str(a, "auDescription") + " 加量"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        waitShows(going, "江铜电解铜 现货竞买 加量");
        waitShows(sellerGoing, "采购废铜 竞卖 加量");
    }

    @Test
    public void theSearchsAuctionTabListsTheGoingAuctionsOfTheKeyword() {
        SignInTest.signIn("trader01", "trade123");
        FragmentActivity result = AppDriver.open(new Intent(AppDriver.app(),
                com.velnevik.runyi.enterprise.activity.home.BLDZHomeSearchResultActivity.class).putExtra("searchKey", "聚丙烯"));
        Fragment trade = find(result.getSupportFragmentManager(),
                com.velnevik.runyi.enterprise.fragment.home.BLDZHomeSearchTransactionFragment.class, f -> true);
        assertTrue("no trade tabs", AppDriver.waitUntil(() -> withText(trade.getView(), "竞买") != null, 8000));
        tap(withText(trade.getView(), "竞买"));
        ListView going = list(find(trade.getChildFragmentManager(),
                com.velnevik.runyi.enterprise.fragment.common.BLDZSearchBiddingFragment.class, f -> true), R.id.bldz_common_lv);
        assertEquals(Arrays.asList("PP拉丝料 竞买"), waitShows(going, "PP拉丝料 竞买"));
    }

    @Test
    public void groupBuysListInProgressAndUpcomingAndOpenTheirDetail() throws Exception {
        openMarket();
        clickTab("拼团");
        Fragment groupBuys = find(hall.getChildFragmentManager(), com.velnevik.runyi.enterprise.fragment.BLDZPinTuanFragment.class, f -> true);
        ListView inProgress = list(find(groupBuys.getChildFragmentManager(), BLDZPinTuanInProgressFragment.class, f -> true), R.id.lv_pintuan_data);
        List<String> rows = waitShows(inProgress, "PVC SG-5 拼团", "锌锭 0# 拼团");
        assertFalse(rows.contains("甲醇 优等品 拼团"));
        int row = rows.indexOf("锌锭 0# 拼团");
        inProgress.performItemClick(inProgress.getAdapter().getView(row, null, inProgress), row, row);
        Intent detail = AppDriver.nextStartedActivity(3000);
        assertNotNull("the group-buy opened no detail", detail);
        assertTrue(detail.getStringExtra("OA_URL"), detail.getStringExtra("OA_URL").contains("group-detail?publishId=G5002"));
        // its page shows the group-buy and 联系卖家 opens the chat with a user of the seller's company (no native call joins)
        android.app.Activity chat = pageControl(((WebActivity) AppDriver.open(detail)).findViewById(R.id.browser_webview),
                "锌锭 0# 拼团", "联系卖家");
        assertEquals("U1002", chat.getIntent().getStringExtra("contactId"));
        tap(withText(groupBuys.getView(), "即将开始"));
        ListView upcoming = list(find(groupBuys.getChildFragmentManager(), BLDZPinTuanFutureStartFragment.class, f -> true), R.id.lv_pintuan_data);
        assertFalse(waitShows(upcoming, "甲醇 优等品 拼团").contains("PVC SG-5 拼团"));
    }

    @Test
    public void aTraderAppliesPaysTheDepositAndRaisesTheAuctionPrice() {
        ServerApplication.server().store().update("auctions", a -> "A8001".equals(Store.str(a, "auId")),
                a -> a.addProperty("depositAmount", "40000"));
        android.app.Activity detail = openAuction("竞买", BLDZEbiddingFragment.class, "江铜电解铜 现货竞买");
        TextView next = (TextView) detail.findViewById(R.id.bldz_bidding_detail_nextbtn);
        TextView price = (TextView) detail.findViewById(R.id.bldz_bidding_currentprice_tv);
        assertTrue("the auction was not shown: " + AppDriver.visibleTexts(detail), AppDriver.waitUntil(() ->
                "参与".equals(next.getText().toString()) && "68000元/吨".equals(price.getText().toString()), 8000));

        next.performClick();
        assertTrue("no application form", AppDriver.waitUntil(() -> AppDriver.latestDialog() instanceof BldzTakePartDialog, 8000));
        android.app.Dialog apply = AppDriver.latestDialog();
        ((EditText) apply.findViewById(R.id.phone_num)).setText("");
        apply.findViewById(R.id.icry_modify_buynumber_sure_tv).performClick();
        assertEquals("请填写手机号", AppDriver.latestToast());
        ((EditText) apply.findViewById(R.id.phone_num)).setText("13800000001");
        apply.findViewById(R.id.icry_modify_buynumber_sure_tv).performClick();
        assertTrue(AppDriver.waitUntil(() -> "参与申请成功".equals(AppDriver.latestToast()), 8000));
        assertTrue("the applicant may not offer", AppDriver.waitUntil(() -> "出价".equals(next.getText().toString()), 8000));

        // the first offer takes the deposit, locked in the fund account chosen, with its pay password
        Store store = ServerApplication.server().store();
        android.app.Dialog form = offerForm(next);
        assertEquals("40000.00元", ((TextView) form.findViewById(R.id.bldz_bidding_paidDepositAmount2_tv)).getText().toString());
        form.findViewById(R.id.bldz_bidding_outprice_payment_tv).performClick();
        ListView banks = (ListView) AppDriver.latestDialog().findViewById(R.id.bldz_bidding_bank_list);
        assertEquals("no fund account offered", 1, banks.getAdapter().getCount());
        banks.performItemClick(banks.getAdapter().getView(0, null, banks), 0, 0);
        ((EditText) form.findViewById(R.id.bldz_bidding_payment_password_tv)).setText("123456");
        form.findViewById(R.id.bldz_bidding_confirm_btn).performClick();
        assertTrue(AppDriver.waitUntil(() -> "出价失败:支付密码错误".equals(AppDriver.latestToast()), 8000));
        ((EditText) form.findViewById(R.id.bldz_bidding_payment_password_tv)).setText("666888");
        AppDriver.runFor(1100);
        form.findViewById(R.id.bldz_bidding_confirm_btn).performClick();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.latestToast() != null && AppDriver.latestToast().startsWith("本次冻结金额:40000.00元"), 8000));
        JsonObject account = store.findOne("fundsAccounts", a -> "M2001".equals(Store.str(a, "memberId")));
        assertEquals(100800 + 40000.0, account.get("lockTotalPrice").getAsDouble(), 0.001);
        assertEquals(960000.0, account.get("usablePrice").getAsDouble(), 0.001);
        offer(next, 0);
        assertTrue(AppDriver.waitUntil(() -> "出价失败:出价不能低于68050元".equals(AppDriver.latestToast()), 8000));
        offer(next, 1);
        assertTrue("the price was not raised: " + AppDriver.visibleTexts(detail),
                AppDriver.waitUntil(() -> "68050元/吨".equals(price.getText().toString()), 8000));
        ListView history = (ListView) detail.findViewById(R.id.bldz_bidding_userOfferList_listview);
        assertTrue(AppDriver.waitUntil(() -> history.getAdapter().getCount() == 2, 8000));
        List<String> newest = new ArrayList<>();
        collect(history.getAdapter().getView(0, null, history), newest);
        assertTrue(newest.toString(), newest.contains("出价：68050元/吨"));
        assertEquals("68050", Store.str(store.findOne("auctions", a -> "A8001".equals(Store.str(a, "auId"))), "curHighestPrice"));
    }

    /** Opens a going auction from a bidding tab of the hall. */
    private android.app.Activity openAuction(String tab, Class<? extends Fragment> side, String title) {
        openMarket();
        clickTab(tab);
        Fragment page = find(hall.getChildFragmentManager(), side, f -> true);
        ListView going = list(find(page.getChildFragmentManager(), BLDZEbiddingBuyFragment.class, f -> true), R.id.bldz_bidding_buy_lv);
        int row = waitShows(going, title).indexOf(title);
        going.performItemClick(going.getAdapter().getView(row, null, going), row, row);
        android.app.Activity detail = AppDriver.follow(3000);
        assertNotNull("the auction opened no detail", detail);
        return detail;
    }

    @Test
    public void onTheSellerSideAnOfferMustUndercutTheCurrentPrice() {
        android.app.Activity detail = openAuction("竞卖", BLDZEbiddingSaleFragment.class, "采购废铜 竞卖");
        TextView next = (TextView) detail.findViewById(R.id.bldz_bidding_detail_nextbtn);
        TextView price = (TextView) detail.findViewById(R.id.bldz_bidding_currentprice_tv);
        assertTrue(AppDriver.waitUntil(() -> "参与".equals(next.getText().toString()), 8000));
        next.performClick();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.latestDialog() instanceof BldzTakePartDialog, 8000));
        AppDriver.latestDialog().findViewById(R.id.icry_modify_buynumber_sure_tv).performClick();
        assertTrue("without a deposit the applicant may offer at once",
                AppDriver.waitUntil(() -> "出价".equals(next.getText().toString()), 8000));

        offer(next, 1);
        assertTrue(AppDriver.waitUntil(() -> "59900元/吨".equals(price.getText().toString()), 8000));
        offer(next, 0);
        assertTrue(AppDriver.waitUntil(() -> "出价失败:出价不能高于59800元".equals(AppDriver.latestToast()), 8000));
        assertEquals("59900", Store.str(ServerApplication.server().store().findOne("auctions",
                a -> "A8101".equals(Store.str(a, "auId"))), "curLowestPrice"));
    }

    /** Opens the offer form of the auction detail. */
    private static android.app.Dialog offerForm(TextView next) {
        AppDriver.runFor(1100);
        next.performClick();
        assertTrue("no offer form", AppDriver.waitUntil(() -> AppDriver.latestDialog() != null && AppDriver.latestDialog().isShowing()
                && AppDriver.latestDialog().findViewById(R.id.bldz_bidding_confirm_btn) != null, 8000));
        return AppDriver.latestDialog();
    }

    /** Opens the offer form of the auction detail, raises the price by steps and confirms. */
    private static void offer(TextView next, int steps) {
        android.app.Dialog form = offerForm(next);
        for (int i = 0; i < steps; i++) {
            form.findViewById(R.id.bldz_bidding_price_add).performClick();
        }
        form.findViewById(R.id.bldz_bidding_confirm_btn).performClick();
    }

    /** The detail page of the hall's purchase row with this title (求购 tab), as trader01 (or the account given) sees it. */
    private CordovaWebView openPurchase(String title) {
        return openPurchase("trader01", "trade123", title);
    }

    CordovaWebView openPurchase(String account, String password, String title) {
        openMarket(account, password);
        return touchRow(buyListings(), title);
    }

    /** A quote starts from the purchase row's detail page: its 报价 (PagePlugin openPurchaseQuotePage). */
    private android.app.Activity openQuote(String title) throws Exception {
        android.app.Activity quote = pageControl(openPurchase(title), title, "报价");
        TextView product = (TextView) quote.findViewById(R.id.listing_product_name);
        assertTrue("the purchase was not shown: " + AppDriver.visibleTexts(quote) + " " + ServerApplication.server().requests(),
                AppDriver.waitUntil(() -> "7042".equals(product.getText().toString()), 8000));
        return quote;
    }

    static void fillQuote(android.app.Activity quote, String price, String quantity, String min, String minutes) {
        ((EditText) quote.findViewById(R.id.offer_amount)).setText(price);
        ((EditText) quote.findViewById(R.id.offer_number)).setText(quantity);
        ((EditText) quote.findViewById(R.id.offer_min_munber)).setText(min);
        ((EditText) quote.findViewById(R.id.offer_aging)).setText(minutes);
        ((android.widget.CheckBox) quote.findViewById(R.id.bldz_sell_rb)).setChecked(true);
        quote.findViewById(R.id.listing_confirm).performClick();
    }

    @Test
    public void aQuoteOnSomeonesPurchaseListingIsRecorded() throws Exception {
        android.app.Activity quote = openQuote("求购 LLDPE 7042 200吨");
        assertEquals("200吨", ((TextView) quote.findViewById(R.id.product_amount)).getText().toString());
        fillQuote(quote, "8150", "100", "20", "30");

        assertTrue(AppDriver.waitUntil(() -> "报价成功".equals(AppDriver.latestToast()), 8000));
        assertTrue(quote.isFinishing());
        List<JsonObject> offers = ServerApplication.server().store().find("purchaseOffers",
                o -> "P6002".equals(Store.str(o, "publishId")) && "M2001".equals(Store.str(o, "memberId")));
        assertEquals(1, offers.size());
        assertEquals("8150", Store.str(offers.get(0), "confirmPrice"));
        assertEquals("100", Store.str(offers.get(0), "confirmQuantity"));
    }

    @Test
    public void anEmptyPriceOrAQuantityBelowTheMinimumIsRefused() throws Exception {
        android.app.Activity quote = openQuote("求购 LLDPE 7042 200吨");
        int sent = offersSent();
        fillQuote(quote, "", "100", "20", "30");
        assertEquals("报价金额不能为空", AppDriver.latestToast());
        fillQuote(quote, "8150", "10", "5", "30");
        assertEquals("报价数量不能小于起购量", AppDriver.latestToast());
        AppDriver.runFor(500);
        assertFalse(quote.isFinishing());
        assertEquals(sent, offersSent());
    }

    private static int offersSent() {
        int n = 0;
        for (String request : ServerApplication.server().requests()) {
            n += request.equals("POST /listing/pchAddOfferInfo") ? 1 : 0;
        }
        return n;
    }

    /** Supplying starts from the purchase row's detail page: its 我要供货 (PagePlugin openPurchaseOrderConfirmPage). */
    private android.app.Activity openSupply(String title, String... typed) throws Exception {
        android.app.Activity supply = pageControl(openPurchase(title), title, "我要供货", typed);
        TextView goods = (TextView) supply.findViewById(R.id.tv_commodity_name);
        assertTrue("the purchase was not shown: " + AppDriver.visibleTexts(supply),
                AppDriver.waitUntil(() -> title.equals(goods.getText().toString()), 8000));
        return supply;
    }

    @Test
    public void supplyingAPurchaseNeedsAWarehouseThenCreatesTheOrderAndItsBondIsLockedWithThePayPassword() throws Exception {
        android.app.Activity supply = openSupply("求购 螺纹钢 HRB400 50吨");
        assertEquals("9000.00元", ((TextView) supply.findViewById(R.id.tv_band_money)).getText().toString());
        assertTrue(AppDriver.touch(supply.findViewById(R.id.icry_order_commit)));
        assertEquals("请选择您的交货仓库！", AppDriver.latestToast());

        assertTrue(AppDriver.touch(supply.findViewById(R.id.rl_cangku)));
        Intent pick = AppDriver.nextStartedActivity(3000);
        assertNotNull("no warehouse picker", pick);
        assertEquals("上海市", pick.getStringExtra("city"));
        android.app.Activity picker = AppDriver.open(pick);
        ListView warehouses = (ListView) picker.findViewById(R.id.bldz_delivery_address_mlv);
        assertTrue(AppDriver.waitUntil(() -> warehouses.getAdapter() != null && warehouses.getAdapter().getCount() > 0, 8000));
        warehouses.performItemClick(warehouses.getAdapter().getView(0, null, warehouses), 0, 0);
        assertTrue(picker.isFinishing());
        org.robolectric.Shadows.shadowOf(supply).receiveResult(pick, org.robolectric.Shadows.shadowOf(picker).getResultCode(),
                org.robolectric.Shadows.shadowOf(picker).getResultIntent());

        assertTrue(AppDriver.touch(supply.findViewById(R.id.icry_order_commit)));
        tap(withText(AppDriver.latestDialog().getWindow().getDecorView(), "确定"));
        assertTrue("no order was created", AppDriver.waitUntil(() -> !ServerApplication.server().store().find("ordersList",
                o -> "P6004".equals(Store.str(o, "publishId"))).isEmpty(), 8000));
        JsonObject order = ServerApplication.server().store().find("ordersList", o -> "P6004".equals(Store.str(o, "publishId"))).get(0);
        assertEquals("M2001", Store.str(order, "sellerMemberId"));
        assertEquals("W5001", Store.str(order, "deliveryId"));
        assertEquals("unpaid", Store.str(order, "bondStatus"));
        assertEquals("180000.00", Store.str(order, "orderAmount"));
        assertTrue("the bond is not asked for", AppDriver.waitUntil(() -> AppDriver.visibleTexts(supply).contains("缴纳保证金"), 5000));
        assertNull("a supplied purchase is still open", ServerApplication.server().store().findOne("purchases",
                l -> "P6004".equals(Store.str(l, "publishId")) && "20".equals(Store.str(l, "publishStat"))));

        // the bond, 5% of the amount, is locked in trader01's fund account with its pay password
        android.app.Dialog cashier = AppDriver.latestDialog();
        ((EditText) cashier.findViewById(R.id.bldz_payment_password_edit)).setText("666888");
        AppDriver.runFor(1100); // the pay button takes one press a second
        assertTrue(AppDriver.touch(cashier.findViewById(R.id.bldz_sure_pay)));
        assertTrue("the bond was not paid: " + AppDriver.latestToast(), AppDriver.waitUntil(() ->
                AppDriver.visibleTexts(supply).contains("订单号:" + Store.str(order, "orderNo")), 8000));
        assertEquals(1000000 - 9000, usable("M2001"), 0);
        JsonObject paid = ServerApplication.server().store().findOne("ordersList", o -> "P6004".equals(Store.str(o, "publishId")));
        assertEquals("9000.00", Store.str(paid, "depositAmounts"));
        // where it goes back to once the order is done
        assertEquals("M2001 B001", Store.str(paid, "bondMemberId") + " " + Store.str(paid, "bondBankCode"));
    }

    /** The quantity typed on a purchase's page, above its minimum, is the one offered to supply. */
    @Test
    public void theQuantityTypedOnAPurchasesPageIsTheOneSupplied() throws Exception {
        android.app.Activity supply = pageControl(openPurchase("求购 LLDPE 7042 200吨"), "起订量：20吨", "我要供货", "60");
        TextView number = (TextView) supply.findViewById(R.id.tv_number);
        assertTrue("shown: " + AppDriver.visibleTexts(supply), AppDriver.waitUntil(() -> number.getText().toString().startsWith("选购量:60"), 8000));
    }

    /** A purchase's page names the place it is delivered to as its province and city give it. */
    @Test
    public void aPurchasesPageShowsWhereItIsDelivered() throws Exception {
        String page = WebPages.page(shadowOf(openPurchase("求购 电解铜 100吨")).getLastLoadedUrl());
        assertTrue(page, page.contains("交货地：天津市"));
    }

    @Test
    public void aTianjinPurchaseOffersTheSuppliersTianjinWarehouses() throws Exception {
        JsonObject port = new JsonObject(); // a warehouse as the company's warehouse form saves it
        port.addProperty("deliveryId", "W5102");
        port.addProperty("memberId", "M2001");
        port.addProperty("deliveryName", "天津港保税仓");
        port.addProperty("province", "天津市");
        port.addProperty("city", "天津市");
        port.addProperty("area", "滨海新区");
        port.addProperty("address", "海滨五路66号");
        ServerApplication.server().store().insert("warehouses", port);
        android.app.Activity supply = openSupply("求购 铝锭 A00 300吨", "62.5");
        assertTrue(AppDriver.touch(supply.findViewById(R.id.rl_cangku)));
        Intent pick = AppDriver.nextStartedActivity(3000);
        assertNotNull("no warehouse picker", pick);
        android.app.Activity picker = AppDriver.open(pick);
        ListView warehouses = (ListView) picker.findViewById(R.id.bldz_delivery_address_mlv);
        assertTrue("no Tianjin warehouse offered: " + AppDriver.visibleTexts(picker), AppDriver.waitUntil(() ->
                warehouses.getAdapter() != null && warehouses.getAdapter().getCount() == 1
                && AppDriver.visibleTexts(picker).contains("天津港保税仓"), 8000));
        // supplied from it, the purchase's 求购 row reads what is left to supply
        warehouses.performItemClick(warehouses.getAdapter().getView(0, null, warehouses), 0, 0);
        shadowOf(supply).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(AppDriver.touch(supply.findViewById(R.id.icry_order_commit)));
        tap(withText(AppDriver.latestDialog().getWindow().getDecorView(), "确定"));
        assertTrue("no order was created", AppDriver.waitUntil(() -> ServerApplication.server().store().findOne("ordersList",
                o -> "P6003".equals(Store.str(o, "publishId"))) != null, 8000));
        openMarket();
        assertEquals("采购量:237.5吨", rowQuantity(buyListings(), "求购 铝锭 A00 300吨"));
    }

    /** The row (a laid-out child of the list, scrolled to) that shows this title. */
    private static View cartRow(ListView rows, String title) {
        View[] found = new View[1];
        AppDriver.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0, 8000);
        for (int position = 0; found[0] == null && position < rows.getAdapter().getCount(); position++) {
            rows.setSelection(position);
            AppDriver.runFor(100);
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (withText(rows.getChildAt(i), title) != null) {
                    found[0] = rows.getChildAt(i);
                }
            }
        }
        if (found[0] == null) {
            List<String> texts = new ArrayList<>();
            collect(rows, texts);
            throw new AssertionError("the cart shows no " + title + ": " + texts + " rows " + rows.getChildCount()
                    + " of " + (rows.getAdapter() == null ? -1 : rows.getAdapter().getCount()) + " " + ServerApplication.server().requests());
        }
        return found[0];
    }

    @Test
    public void aCartEntryIsConfirmedAsAnOrderButAnExpiredOneIsRefused() {
        SignInTest.signIn("trader01", "trade123");
        android.app.Activity cart = AppDriver.open(new Intent(AppDriver.app(),
                com.velnevik.runyi.enterprise.activity.transaction.BLDZReceiptActivity.class));
        ListView rows = (ListView) cart.findViewById(R.id.bldz_receipt_lv);

        cartRow(rows, "电解铜 已下架").findViewById(R.id.bldz_sure_order_tv).performClick();
        assertEquals("商品已过期,请重新选购！", AppDriver.latestToast());
        assertNull(AppDriver.nextStartedActivity(300));

        cartRow(rows, "铝锭 A00 现货").findViewById(R.id.bldz_sure_order_tv).performClick();
        android.app.Activity confirm = AppDriver.follow(8000);
        assertNotNull("the cart opened no order confirmation", confirm);
        TextView goods = (TextView) confirm.findViewById(R.id.tv_commodity_name);
        assertTrue("the order to confirm was not shown: " + AppDriver.visibleTexts(confirm),
                AppDriver.waitUntil(() -> "铝锭 A00 现货".equals(goods.getText().toString()), 8000));
        ((android.widget.RadioButton) confirm.findViewById(R.id.bldz_offline_pay_rb)).setChecked(true);
        assertTrue(AppDriver.touch(confirm.findViewById(R.id.icry_order_commit)));
        tap(withText(AppDriver.latestDialog().getWindow().getDecorView(), "确定"));

        Store store = ServerApplication.server().store();
        assertTrue("no order was created", AppDriver.waitUntil(() -> !store.find("ordersList",
                o -> "L4002".equals(Store.str(o, "publishId")) && "M2001".equals(Store.str(o, "buyerMemberId"))).isEmpty(), 8000));
        JsonObject order = store.find("ordersList", o -> "L4002".equals(Store.str(o, "publishId"))).get(0);
        assertEquals("20", Store.str(order, "totalQuantity"));
        assertEquals("384000.00", Store.str(order, "orderAmount"));
        assertEquals("20", Store.str(order, "paymentType"));
        assertTrue(AppDriver.waitUntil(() -> AppDriver.visibleTexts(confirm).contains("订单号:" + Store.str(order, "orderNo")), 5000));
        assertTrue("the entry is still in the cart", store.find("shoppingCarts", c -> "S9001".equals(Store.str(c, "shoppingMId"))).isEmpty());
        assertEquals("480", Store.str(store.findOne("listings", l -> "L4002".equals(Store.str(l, "publishId"))), "surplusQuantity"));
    }

    /** A presale purchase starts from a presale row of the home feed (marketType 30, newest first): its detail page's 立即购买
     *  (PagePlugin openFutureOrderConfirmPage, the presale's minimum quantity). */
    private android.app.Activity openPresale(String publishId) throws Exception {
        JsonObject presale = ServerApplication.server().store().findOne("publishPresales", l -> publishId.equals(Store.str(l, "publishId")));
        JsonObject row = new JsonObject();
        row.addProperty("categoryId", publishId);
        row.addProperty("categoryLabel", "1");
        row.addProperty("marketType", "30");
        row.addProperty("isStick", "0");
        row.addProperty("createDate", System.currentTimeMillis());
        ServerApplication.server().store().insert("homeFeed", row);
        CacheUtil.getInstance().setIsFirstUse(false);
        SignInTest.signIn("trader01", "trade123");
        main = AppDriver.open(new Intent(AppDriver.app(), MainActivity.class));
        com.lanvolor.home.TradeHomeListFragment feed = find(main.getSupportFragmentManager(), com.lanvolor.home.TradeHomeListFragment.class, f -> true);
        ViewGroup rows = (ViewGroup) feed.getView().findViewById(R.id.rv);
        assertTrue("the feed shows no presale", AppDriver.waitUntil(() -> rows.getChildCount() > 0
                && withText(rows.getChildAt(0), Store.str(presale, "publishTitle")) != null, 8000));
        AppDriver.passGuides(main);
        assertTrue(AppDriver.touch(rows.getChildAt(0)));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200)); // the list's click follows the touch
        WebActivity web = AppDriver.follow(3000);
        assertNotNull("the feed row opened no detail", web);
        return pageControl((CordovaWebView) web.findViewById(R.id.browser_webview), Store.str(presale, "publishTitle"), "立即购买");
    }

    @Test
    public void aPresaleIsConfirmedAtAChosenWarehouseAndInvoiceAndItsBondIsLockedWithThePayPassword() throws Exception {
        JsonObject branch = new JsonObject(); // a second invoice title of the buyer's company
        branch.addProperty("id", "V4101");
        branch.addProperty("memberId", "M2001");
        branch.addProperty("invoiceHead", "华东大宗贸易有限公司无锡分公司");
        branch.addProperty("invoiceTaxpayerNo", "91320200MA1K300002");
        branch.addProperty("invoiceAddress", "长江路1号");
        ServerApplication.server().store().insert("invoices", branch);
        android.app.Activity confirm = openPresale("F5301");
        TextView goods = (TextView) confirm.findViewById(R.id.tv_commodity_name);
        TextView warehouse = (TextView) confirm.findViewById(R.id.tv_cangku);
        assertTrue("the presale was not shown: " + AppDriver.visibleTexts(confirm), AppDriver.waitUntil(() ->
                "预售 电解铜 2027年3月".equals(goods.getText().toString()) && "上海国储仓库".equals(warehouse.getText().toString()), 8000));
        assertEquals("2027-03-01至2027-03-31", ((TextView) confirm.findViewById(R.id.tv_time)).getText().toString());
        // the area the seller delivers to and the address are asked for only when the seller delivers
        assertFalse("配送区域 shows under 买方自提", confirm.findViewById(R.id.rl_candeliver).isShown());
        assertFalse(confirm.findViewById(R.id.rl_deliver_address).isShown());
        deliveredBy(confirm, 1);
        assertTrue(AppDriver.touch(confirm.findViewById(R.id.rl_candeliver)));
        android.app.Activity areas = AppDriver.open(AppDriver.nextStartedActivity(3000));
        assertEquals(Arrays.asList("上海市", "浙江省"), rowTexts((ListView) areas.findViewById(R.id.listView)));
        areas.finish();
        deliveredBy(confirm, 0);
        assertFalse(confirm.findViewById(R.id.rl_candeliver).isShown());
        assertEquals("华东大宗贸易有限公司", ((TextView) confirm.findViewById(R.id.tv_invoice_header)).getText().toString());
        assertTrue(AppDriver.touch(confirm.findViewById(R.id.icry_invoice_info_layout)));
        Intent pickInvoice = AppDriver.nextStartedActivity(3000);
        android.app.Activity titles = AppDriver.open(pickInvoice);
        ListView invoices = (ListView) titles.findViewById(R.id.bldz_myinovice_mlv);
        assertTrue(AppDriver.waitUntil(() -> invoices.getAdapter() != null && invoices.getAdapter().getCount() == 2, 8000));
        invoices.performItemClick(invoices.getAdapter().getView(1, null, invoices), 1, 1);
        org.robolectric.Shadows.shadowOf(confirm).receiveResult(pickInvoice, org.robolectric.Shadows.shadowOf(titles).getResultCode(),
                org.robolectric.Shadows.shadowOf(titles).getResultIntent());
        assertEquals("华东大宗贸易有限公司无锡分公司", ((TextView) confirm.findViewById(R.id.tv_invoice_header)).getText().toString());

        assertTrue(AppDriver.touch(confirm.findViewById(R.id.rl_address)));
        Intent pick = AppDriver.nextStartedActivity(3000);
        assertNotNull("no warehouse picker", pick);
        android.app.Activity picker = AppDriver.open(pick);
        ListView places = (ListView) picker.findViewById(R.id.listView);
        assertEquals(2, places.getAdapter().getCount());
        places.performItemClick(places.getAdapter().getView(1, null, places), 1, 1);
        org.robolectric.Shadows.shadowOf(confirm).receiveResult(pick, org.robolectric.Shadows.shadowOf(picker).getResultCode(),
                org.robolectric.Shadows.shadowOf(picker).getResultIntent());
        assertEquals("无锡物流园", warehouse.getText().toString());

        assertTrue(AppDriver.touch(confirm.findViewById(R.id.icry_order_commit)));
        tap(withText(AppDriver.latestDialog().getWindow().getDecorView(), "确定"));
        assertTrue("no check-stand", AppDriver.waitUntil(() -> AppDriver.latestDialog() != null
                && AppDriver.latestDialog().findViewById(R.id.bldz_sure_pay) != null, 8000));
        android.app.Dialog cashier = AppDriver.latestDialog();
        Store store = ServerApplication.server().store();
        JsonObject order = store.findOne("ordersList", o -> "F5301".equals(Store.str(o, "publishId")));
        assertNotNull("no order was created", order);
        assertEquals("DL02", Store.str(order, "deliveryId"));
        assertEquals("V4101", Store.str(order, "invoiceHeadId"));
        assertEquals("695000.00", Store.str(order, "orderAmount"));
        assertEquals("69500.00", Store.str(order, "bond"));
        assertEquals("190", Store.str(store.findOne("publishPresales", l -> "F5301".equals(Store.str(l, "publishId"))), "surplusQuantity"));

        cashier.findViewById(R.id.bldz_sure_pay).performClick();
        assertEquals(confirm.getString(R.string.bldz_pay_password), AppDriver.latestToast());
        // the bond is locked in trader01's fund account with its pay password (666888), a wrong one refused
        ((EditText) cashier.findViewById(R.id.bldz_payment_password_edit)).setText("123456");
        AppDriver.runFor(1100); // the pay button takes one press a second
        assertTrue(AppDriver.touch(cashier.findViewById(R.id.bldz_sure_pay)));
        assertTrue(AppDriver.waitUntil(() -> "支付密码错误".equals(AppDriver.latestToast()), 8000));
        assertEquals(1000000, usable("M2001"), 0);
        ((EditText) cashier.findViewById(R.id.bldz_payment_password_edit)).setText("666888");
        AppDriver.runFor(1100);
        assertTrue(AppDriver.touch(cashier.findViewById(R.id.bldz_sure_pay)));
        String orderNo = Store.str(order, "orderNo");
        assertTrue("the bond was not paid: " + AppDriver.latestToast(),
                AppDriver.waitUntil(() -> AppDriver.visibleTexts(confirm).contains("订单号:" + orderNo), 8000));
        assertEquals(1000000 - 69500, usable("M2001"), 0);

        // 查看订单: the order, its bond paid, shows the bond on its detail
        tap(withText(AppDriver.latestDialog().getWindow().getDecorView(), "查看订单"));
        android.app.Activity orders = AppDriver.follow(3000);
        ListView list = OrderJobsTest.list(orders, com.velnevik.runyi.enterprise.fragment.mineorder.BLDZMineOrderAllFragment.class);
        assertTrue("the order is not listed", AppDriver.waitUntil(() -> OrderJobsTest.orderNos(list).contains(orderNo), 8000));
        OrderJobsTest.row(list, orderNo).findViewById(R.id.jump_detail).performClick();
        android.app.Activity detail = AppDriver.follow(3000);
        TextView bond = (TextView) detail.findViewById(R.id.promise_money_ammount);
        assertTrue("the bond is not shown: " + bond.getText(), AppDriver.waitUntil(() -> "69500.00元".equals(bond.getText().toString()), 8000));
    }

    /** What the member's fund account can still use. */
    static double usable(String memberId) {
        return ServerApplication.server().store().findOne("fundsAccounts", a -> memberId.equals(Store.str(a, "memberId")))
                .get("usablePrice").getAsDouble();
    }

    @Test
    public void aPresaleDeliveredByTheSellerNeedsAnAreaItServesAndAnAddress() throws Exception {
        android.app.Activity confirm = openPresale("F5302");
        TextView goods = (TextView) confirm.findViewById(R.id.tv_commodity_name);
        assertTrue(AppDriver.waitUntil(() -> "预售 聚丙烯 T30S 2027年4月".equals(goods.getText().toString()), 8000));
        assertTrue(AppDriver.touch(confirm.findViewById(R.id.icry_order_commit)));
        assertEquals("请选择您的交货地！", AppDriver.latestToast());

        deliveredBy(confirm, 1);
        assertEquals("卖方配送", ((TextView) confirm.findViewById(R.id.tv_delivery)).getText().toString());
        assertTrue(AppDriver.touch(confirm.findViewById(R.id.icry_order_commit)));
        assertEquals("请选择可配送区域", AppDriver.latestToast());

        assertTrue(AppDriver.touch(confirm.findViewById(R.id.rl_candeliver)));
        Intent pickProvince = AppDriver.nextStartedActivity(3000);
        android.app.Activity provinces = AppDriver.open(pickProvince);
        ListView provinceList = (ListView) provinces.findViewById(R.id.listView);
        provinceList.performItemClick(provinceList.getAdapter().getView(1, null, provinceList), 1, 1);
        Intent pickCity = AppDriver.nextStartedActivity(3000);
        android.app.Activity cities = AppDriver.open(pickCity);
        ListView cityList = (ListView) cities.findViewById(R.id.listView);
        assertEquals(2, cityList.getAdapter().getCount());
        cityList.performItemClick(cityList.getAdapter().getView(1, null, cityList), 1, 1);
        org.robolectric.Shadows.shadowOf(provinces).receiveResult(pickCity, org.robolectric.Shadows.shadowOf(cities).getResultCode(),
                org.robolectric.Shadows.shadowOf(cities).getResultIntent());
        org.robolectric.Shadows.shadowOf(confirm).receiveResult(pickProvince, org.robolectric.Shadows.shadowOf(provinces).getResultCode(),
                org.robolectric.Shadows.shadowOf(provinces).getResultIntent());
        assertEquals("苏州市", ((TextView) confirm.findViewById(R.id.tv_candeliver)).getText().toString());
        assertTrue(AppDriver.touch(confirm.findViewById(R.id.icry_order_commit)));
        assertEquals("请输入详细配送地址", AppDriver.latestToast());

        ((EditText) confirm.findViewById(R.id.tv_deliver_address)).setText("工业园区星湖街88号");
        assertTrue(AppDriver.touch(confirm.findViewById(R.id.icry_order_commit)));
        tap(withText(AppDriver.latestDialog().getWindow().getDecorView(), "确定"));
        Store store = ServerApplication.server().store();
        assertTrue("no order was created", AppDriver.waitUntil(() ->
                store.findOne("ordersList", o -> "F5302".equals(Store.str(o, "publishId"))) != null, 8000));
        JsonObject order = store.findOne("ordersList", o -> "F5302".equals(Store.str(o, "publishId")));
        assertEquals("江苏省苏州市工业园区星湖街88号", Store.str(order, "deliveryAddress"));
        assertEquals("152000.00", Store.str(order, "orderAmount"));
        assertTrue("no bond is due, the order number is shown", AppDriver.waitUntil(() ->
                AppDriver.visibleTexts(confirm).contains("订单号:" + Store.str(order, "orderNo"))
                || withText(AppDriver.latestDialog().getWindow().getDecorView(), "订单号:" + Store.str(order, "orderNo")) != null, 5000));
    }

    /** Chooses how the presale is delivered (0 买方自提, 1 卖方配送) on the bar that 交货方式 opens. */
    private static void deliveredBy(android.app.Activity confirm, int mode) {
        assertTrue(AppDriver.touch(confirm.findViewById(R.id.rl_delivery)));
        View bar = AppDriver.latestDialog().getWindow().getDecorView();
        ((android.widget.NumberPicker) ofType(bar, android.widget.NumberPicker.class)).setValue(mode);
        tap(withText(bar, "确定"));
        // a frame passes: the screen lays out the rows the choice shows
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
    }

    @Test
    public void aPresaleBelowItsMinimumQuantityIsRefused() {
        // a quantity below the minimum, which the page never offers (it offers the minimum): the screen's own intent
        SignInTest.signIn("trader01", "trade123");
        android.app.Activity confirm = AppDriver.open(ICContext.getInstance().getIcryController().getOpenFutureOrderConfirmPageIntent(AppDriver.app())
                .putExtra("publishId", "F5301").putExtra("saleQuantity", "5").putExtra("version", "1"));
        assertTrue(AppDriver.waitUntil(() -> "选购量超出可售范围".equals(AppDriver.latestToast()), 8000));
        assertEquals("", ((TextView) confirm.findViewById(R.id.tv_commodity_name)).getText().toString());
    }

    @Test
    public void theOrphanPresaleOrderScreenOpensByItsIntentAndShowsTheDirectPurchase() {
        SignInTest.signIn("trader01", "trade123");
        android.app.Activity screen = AppDriver.open(new Intent(AppDriver.app(),
                com.velnevik.runyi.enterprise.activity.transaction.BLDZSurePreOrderActivity.class)
                .putExtra("oneclickbuy", 1).putExtra("publishId", "F5301").putExtra("saleQuantity", "20").putExtra("version", "1"));
        TextView goods = (TextView) screen.findViewById(R.id.bldz_receipt_goods_tv);
        assertTrue("the purchase was not shown: " + AppDriver.visibleTexts(screen),
                AppDriver.waitUntil(() -> "预售 电解铜 2027年3月".equals(goods.getText().toString()), 8000));
    }

    /** An orphan fragment of the hall's package, shown in a plain host as a screen would show it. */
    private static <T extends Fragment> T host(T fragment) {
        FragmentActivity activity = org.robolectric.Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        AppDriver.runFor(300);
        return fragment;
    }

    @Test
    public void theOrphanHallFragmentsOpenAndWork() {
        SignInTest.signIn("trader01", "trade123");
        com.velnevik.runyi.enterprise.fragment.BLDZPresellFrament presell = host(new com.velnevik.runyi.enterprise.fragment.BLDZPresellFrament());
        ListView all = list(find(presell.getChildFragmentManager(),
                com.velnevik.runyi.enterprise.fragment.listingpresell.BLDZListingPresellAllFragment.class, f -> true), R.id.icry_mineorder_lv);
        assertTrue("the presale page lists nothing", AppDriver.waitUntil(() -> all.getAdapter() != null && all.getAdapter().getCount() > 0, 8000));

        com.velnevik.runyi.enterprise.fragment.BLDZMainFragment menu = host(new com.velnevik.runyi.enterprise.fragment.BLDZMainFragment());
        menu.getView().findViewById(R.id.icry_main_fragment_receipt_btn).performClick();
        Intent cart = AppDriver.nextStartedActivity(3000);
        assertNotNull(cart);
        assertEquals(com.velnevik.runyi.enterprise.activity.transaction.BLDZReceiptActivity.class.getName(), cart.getComponent().getClassName());
    }

    @Test
    public void onThePresaleScreenTheNationwideRegionKeepsTheListUnfiltered() {
        SignInTest.signIn("trader01", "trade123");
        BLDZPresellFrament presell = host(new BLDZPresellFrament());
        ListView all = list(find(presell.getChildFragmentManager(), BLDZListingPresellAllFragment.class, f -> true), R.id.icry_mineorder_lv);
        assertTrue("the presale page lists nothing", AppDriver.waitUntil(() -> all.getAdapter() != null && all.getAdapter().getCount() > 0, 8000));
        int listed = all.getAdapter().getCount();

        TextView area = (TextView) presell.getView().findViewById(R.id.bldz_intentoin_area_tv);
        area.performClick();
        android.app.Activity provinces = AppDriver.follow(3000);
        assertNotNull("the region label opened nothing", provinces);
        ListView provinceList = (ListView) provinces.findViewById(R.id.icry_province_select_lv);
        assertTrue("no nationwide row", AppDriver.waitUntil(() -> provinceList.getAdapter() != null
                && provinceList.getAdapter().getCount() > 0, 8000));
        CompanyJobsTest.tapRow(provinceList, CompanyJobsTest.rowOf(provinceList, "全国"));
        CompanyJobsTest.returnResult(presell.getActivity(), provinces);

        assertEquals("全国", area.getText().toString());
        assertTrue(AppDriver.waitUntil(() -> all.getAdapter().getCount() == listed, 8000));
    }

    /** The category chosen on the presale screen's filter (有色金属, 电解铜) filters its list. */
    @Test
    public void onThePresaleScreenTheChosenCategoryFiltersTheList() {
        SignInTest.signIn("trader01", "trade123");
        BLDZPresellFrament presell = host(new BLDZPresellFrament());
        ListView all = list(find(presell.getChildFragmentManager(), BLDZListingPresellAllFragment.class, f -> true), R.id.icry_mineorder_lv);
        assertTrue("the presale page lists nothing", AppDriver.waitUntil(() -> all.getAdapter() != null && all.getAdapter().getCount() > 1, 8000));
        assertTrue(AppDriver.touch(presell.getView().findViewById(R.id.bldz_listingtrade_filtrate_tv)));
        android.app.Activity classify = AppDriver.follow(3000);
        assertNotNull("the filter opened nothing", classify);
        ListView levels = (ListView) classify.findViewById(R.id.icry_classify_item_lv);
        assertTrue(AppDriver.waitUntil(() -> levels.getAdapter() != null && levels.getAdapter().getCount() > 0, 8000));
        CompanyJobsTest.tapRow(levels, CompanyJobsTest.rowOf(levels, "有色金属"));
        assertTrue(AppDriver.waitUntil(() -> rowTexts(levels).contains("电解铜"), 8000));
        CompanyJobsTest.tapRow(levels, CompanyJobsTest.rowOf(levels, "电解铜"));
        assertTrue(AppDriver.touch(classify.findViewById(R.id.bldz_product_classify_next_tv)));
        CompanyJobsTest.returnResult(presell.getActivity(), classify);
        waitEvery(all, title -> title.contains("电解铜"));
    }

    /** With more open presale listings than a page of 10 holds, a pull-up shows the rest, each listing once. */
    @Test
    public void thePresalePagePullsUpItsSecondPageOnce() {
        SignInTest.signIn("trader01", "trade123");
        Store store = ServerApplication.server().store();
        JsonObject seed = store.findOne("listings", l -> "L4001".equals(Store.str(l, "publishId")));
        for (int i = 0; i < 12; i++) {
            JsonObject more = seed.deepCopy();
            more.addProperty("publishId", "L49" + (10 + i));
            store.insert("listings", more);
        }
        int open = store.find("listings", l -> "20".equals(Store.str(l, "publishStat")) && "10".equals(Store.str(l, "publishType"))).size();
        BLDZPresellFrament presell = host(new BLDZPresellFrament());
        BLDZListingPresellAllFragment all = find(presell.getChildFragmentManager(), BLDZListingPresellAllFragment.class, f -> true);
        ListView list = list(all, R.id.icry_mineorder_lv);
        assertTrue("the first page did not show", AppDriver.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10, 8000));

        ReflectionHelpers.<XRefreshView.SimpleXRefreshListener>getField(all.getView().findViewById(R.id.bldz_information_xrefreshview), "mListener")
                .onLoadMore(false);
        assertTrue("the second page did not show", AppDriver.waitUntil(() -> list.getAdapter().getCount() == Math.min(open, 20), 8000));
        AppDriver.runFor(500);
        Set<String> ids = new HashSet<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ids.add(((TradeEntity) list.getAdapter().getItem(i)).publishId);
        }
        assertEquals("a listing shows twice", list.getAdapter().getCount(), ids.size());
    }

    // ---- helpers ----

    /** Types a keyword into a hall page's search box and presses the keyboard's search key. */
    private static void search(Fragment page, String keyword) {
        EditText box = (EditText) page.getView().findViewById(R.id.bldz_intention_search_input_edit);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.runFor(300);
    }

    static <T extends Fragment> Predicate<T> tab(int pageTab) {
        return f -> f.getArguments() != null && f.getArguments().getInt("pageTab", -1) == pageTab;
    }

    /** The first fragment of a type (searched through the child fragments too) that matches, waiting for it. */
    static <T extends Fragment> T find(FragmentManager fm, Class<T> type, Predicate<T> match) {
        Object[] found = new Object[1];
        AppDriver.waitUntil(() -> (found[0] = search(fm, type, match)) != null, 5000);
        @SuppressWarnings("unchecked") T t = (T) found[0];
        return t;
    }

    private static <T extends Fragment> T search(FragmentManager fm, Class<T> type, Predicate<T> match) {
        for (Fragment f : fm.getFragments()) {
            if (f == null) {
                continue;
            }
            if (type.isInstance(f) && match.test(type.cast(f))) {
                return type.cast(f);
            }
            if (f.isAdded()) {
                T inner = search(f.getChildFragmentManager(), type, match);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    static ListView list(Fragment page, int id) {
        if (page == null) {
            return null;
        }
        AppDriver.waitUntil(() -> page.getView() != null, 3000);
        return (ListView) page.getView().findViewById(id);
    }

    /** Waits until the list shows rows with these titles; returns the titles it shows. */
    static List<String> waitShows(ListView list, String... titles) {
        assertNotNull("no list", list);
        assertTrue("expected rows " + Arrays.asList(titles) + ", saw " + rowTexts(list),
                AppDriver.waitUntil(() -> rowTexts(list).containsAll(Arrays.asList(titles)), 8000));
        return rowTexts(list);
    }

    /** Waits until the list shows rows and every title passes the test. */
    private static void waitEvery(ListView list, Predicate<String> test) {
        assertTrue("rows not filtered: " + rowTexts(list), AppDriver.waitUntil(() -> {
            List<String> titles = rowTexts(list);
            return !titles.isEmpty() && titles.stream().allMatch(test);
        }, 8000));
    }

    /** The title of every row the list's adapter builds: its first text, or its second after a one-letter mark (买/卖). */
    private static List<String> rowTexts(ListView list) {
        List<String> titles = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            List<String> texts = new ArrayList<>();
            collect(adapter.getView(i, null, list), texts);
            titles.add(texts.isEmpty() ? "" : texts.get(0).length() == 1 && texts.size() > 1 ? texts.get(1) : texts.get(0));
        }
        return titles;
    }

    /** Taps a view as a finger would: the touch goes to the nearest clickable view holding it. */
    static void tap(View view) {
        assertNotNull(view);
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
    }

    private static View ofType(View view, Class<? extends View> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = ofType(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                texts.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
