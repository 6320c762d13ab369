package com.lanvolor.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.lanvolor.R;
import com.lanvolor.bulk.business.myworkbench.mycommerce.HangBillDetailActivity;
import com.lanvolor.bulk.fasttransfer.entity.TransferMainListEntity;
import com.lanvolor.server.Store;
import com.lanvolor.server.modules.QuickTradeModule;
import com.velnevik.icolleague2.utils.initdata.ConfigServerUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** G: quick trade (fasttransfer), from its hub screen as the home's 快速交易 entry and the workbench open it. */
@RunWith(RobolectricTestRunner.class)
public class QuickTradeJobsTest {

    static final String PKG = "com.lanvolor.bulk.fasttransfer.ui.activity.";

    /** Opens a screen by its route, as the app's entries do, and follows it. */
    static <T extends Activity> T route(String path) {
        ARouter.getInstance().build(path).greenChannel().navigation();
        T screen = AppDriver.follow(3000);
        assertNotNull("nothing opened for " + path, screen);
        return screen;
    }

    static Fragment page(FragmentActivity activity, int index) {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        if (pager == null) {
            pager = activity.findViewById(R.id.viewPager);
        }
        pager.setCurrentItem(index);
        AppDriver.runFor(100);
        return (Fragment) pager.getAdapter().instantiateItem(pager, index);
    }

    @SuppressWarnings("unchecked")
    static List<TransferMainListEntity.TransferDataInfoBean> rows(Fragment page) {
        RecyclerView list = page.getView().findViewById(R.id.recycler_view);
        return ((BaseQuickAdapter<TransferMainListEntity.TransferDataInfoBean, ?>) list.getAdapter()).getData();
    }

    static List<String> qualities(Fragment page) {
        List<String> names = new ArrayList<>();
        for (TransferMainListEntity.TransferDataInfoBean row : rows(page)) {
            names.add(row.qualityCriterion);
        }
        return names;
    }

    static void clickRow(Fragment page, String standardId) {
        List<TransferMainListEntity.TransferDataInfoBean> rows = rows(page);
        for (int i = 0; i < rows.size(); i++) {
            if (standardId.equals(rows.get(i).standardId)) {
                clickItem(page.getView().findViewById(R.id.recycler_view), i);
                return;
            }
        }
        throw new AssertionError("no row " + standardId + " in " + qualities(page));
    }

    /** Signs in and opens the quick-trade hub. */
    static FragmentActivity market(String user, String password) {
        SignInTest.signIn(user, password);
        return route("/fasttransfer/transferMainActivity");
    }

    /** trader01's way to the quote of QS101: the hub's followed page, its row. */
    static Activity quoteOfQS101() {
        FragmentActivity main = market("trader01", "trade123");
        Fragment followed = page(main, 0);
        assertTrue("followed list not loaded", AppDriver.waitUntil(() -> rows(followed).size() == 2, 8000));
        clickRow(followed, "QS101");
        Activity quote = followed("the quote");
        // its terms come apart from the book (which may come live first)
        assertTrue("the quote's terms not shown" + trace(), AppDriver.waitUntil(() -> AppDriver.visibleTexts(quote)
                .containsAll(java.util.Arrays.asList("螺纹钢", "HRB400 20mm", "上海")), 8000));
        return quote;
    }

    /** Opens the screen behind a button of a screen. */
    static <T extends Activity> T openFrom(Activity screen, int button, String what) {
        return tapOpen(screen.findViewById(button), what);
    }

    /** Taps the view and follows the screen it opens. */
    static <T extends Activity> T tapOpen(View view, String what) {
        view.performClick();
        return followed(what);
    }

    /** Follows the screen the app opens next, which must come. */
    static <T extends Activity> T followed(String what) {
        T opened = AppDriver.follow(8000);
        assertNotNull(what + " did not open" + trace(), opened);
        return opened;
    }

    /** Opens the user's only deal (D9001) from the hub's deals list, checking the side it is listed as. */
    static Activity onlyDeal(String user, String password, String tradeType) {
        Activity detail = newestDeal(user, password, 1, tradeType);
        assertEquals("D9001", detail.getIntent().getStringExtra("orderId"));
        return detail;
    }

    /** Opens the user's newest deal from the hub's deals list (of deals deals), checking the side it is listed as. */
    static Activity newestDeal(String user, String password, int deals, String tradeType) {
        RecyclerView list = myDeals(user, password, deals);
        assertEquals(tradeType, ((com.lanvolor.bulk.fasttransfer.entity.MyEnsureTradeEntity.DataBean) items(list).get(0)).getTradeType());
        assertTrue(AppDriver.touch(layOut(list, 6000).findViewHolderForAdapterPosition(0).itemView));
        return followed("the deal");
    }

    /** The hub's list of my deals once it shows deals deals. */
    static RecyclerView myDeals(String user, String password, int deals) {
        Activity screen = openFrom(market(user, password), R.id.tv_cancel_order, "my deals");
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        assertTrue("my deals not listed" + trace(), AppDriver.waitUntil(() -> items(list).size() == deals, 8000));
        return list;
    }

    /** The button of a screen once it shows the text. */
    static android.widget.Button button(Activity screen, int id, String text) {
        android.widget.Button button = screen.findViewById(id);
        assertTrue("no " + text + " on " + AppDriver.visibleTexts(screen) + trace(), AppDriver.waitUntil(() ->
                button.getVisibility() == View.VISIBLE && text.equals(button.getText().toString()), 8000));
        return button;
    }

    /** The settlement part of a deal's settlement screen (HangBillDetailActivity) once its button reads text. */
    static View settlement(Activity screen, String text) {
        View part = screen.findViewById(R.id.fl_container_details);
        assertTrue("no " + text + trace(), AppDriver.waitUntil(() -> part.findViewById(R.id.btn_save) != null
                && text.equals(((android.widget.Button) part.findViewById(R.id.btn_save)).getText().toString()), 8000));
        return part;
    }

    /** 支付保证金 of a bond deal's detail: the checkstand of my pay accounts takes the pay password. */
    static void payBond(Activity detail, String password, String toast) {
        Dialog checkstand = checkstand(detail, R.id.btn_left, "支付保证金");
        ((android.widget.EditText) checkstand.findViewById(R.id.bldz_payment_password_edit)).setText(password);
        assertTrue(AppDriver.touch(checkstand.findViewById(R.id.bldz_sure_pay)));
        assertTrue("no " + toast + trace(), AppDriver.waitUntil(() -> toast.equals(AppDriver.latestToast()), 8000));
    }

    /** The dialog on top once it holds the view. */
    static Dialog dialogWith(int view, String what) {
        assertTrue(what + trace(), AppDriver.waitUntil(() -> AppDriver.latestDialog() != null
                && AppDriver.latestDialog().findViewById(view) != null, 8000));
        return AppDriver.latestDialog();
    }

    /** Taps a button that takes one tap a second (RxView.bindDefault) until what it does shows: an earlier tap
     * holds it for a second of real time, however fast the steps between ran. */
    static void tapUntil(View button, java.util.function.BooleanSupplier done, String what) {
        assertTrue(what + trace(), AppDriver.waitUntil(() -> {
            if (!done.getAsBoolean()) {
                button.performClick();
            }
            return done.getAsBoolean();
        }, 5000));
    }

    static <T extends View> T layOut(T view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, height);
        return view;
    }

    static Store store() {
        return ServerApplication.server().store();
    }

    /** The JVM keeps one server: each test starts from the module's seeded follows, rights and orders. */
    @Before
    public void seededQuickTrade() throws Exception {
        JsonObject seed;
        try (java.io.Reader in = new java.io.InputStreamReader(
                getClass().getResourceAsStream("/server/quicktrade.json"), "UTF-8")) {
            seed = com.google.gson.JsonParser.parseReader(in).getAsJsonObject();
        }
        for (String name : new String[]{"qtFollows", "qtAuths", "qtGuadans", "qtDeals", "qtStocks", "qtPayAccounts"}) {
            store().delete(name, r -> true);
            for (com.google.gson.JsonElement record : seed.getAsJsonArray(name)) {
                store().insert(name, record.getAsJsonObject());
            }
        }
    }

    static View findText(View root, String text) {
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Presses the button of the dialog on top that reads text. */
    static void press(String text) {
        assertTrue("no dialog with " + text, AppDriver.waitUntil(() -> dialogShows(text), 5000));
        findText(AppDriver.latestDialog().getWindow().getDecorView(), text).performClick();
    }

    static boolean dialogShows(String text) {
        return AppDriver.latestDialog() != null && findText(AppDriver.latestDialog().getWindow().getDecorView(), text) != null;
    }

    @SuppressWarnings("unchecked")
    static com.lanvolor.bulk.fasttransfer.entity.SellOrBuyOrderEntity.DataBean.QualityBean bookRow(RecyclerView book, int i) {
        return ((BaseQuickAdapter<com.lanvolor.bulk.fasttransfer.entity.SellOrBuyOrderEntity.DataBean.QualityBean, ?>)
                book.getAdapter()).getData().get(i);
    }

    /** The price rows of one side of a quote's book (the screen pads it with empty rows). */
    static int bookSize(RecyclerView book) {
        int n = 0;
        while (n < items(book).size() && bookRow(book, n).price != null) {
            n++;
        }
        return n;
    }

    static String bookDump(RecyclerView book) {
        if (book.getAdapter() == null) {
            return "no adapter";
        }
        StringBuilder dump = new StringBuilder();
        for (int i = 0; i < items(book).size(); i++) {
            dump.append(bookRow(book, i).price).append('x').append(bookRow(book, i).quantity).append(' ');
        }
        return dump.toString();
    }

    /** Clicks a list row as a finger would (the list laid out first). */
    static void clickItem(RecyclerView list, int position) {
        layOut(list, 6000).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> items(RecyclerView list) {
        return list.getAdapter() == null ? new ArrayList<T>() : ((BaseQuickAdapter<T, ?>) list.getAdapter()).getData();
    }

    static JsonObject deal(String orderId) {
        return store().findOne("qtDeals", d -> orderId.equals(Store.str(d, "orderId")));
    }

    /** Opens a picker from a field of the screen and picks its row at position. */
    static void pick(Activity screen, View field, int position, int rows) {
        pickIn(tapOpen(field, "the picker"), position, rows);
    }

    /** Picks the row at position of an open picker. */
    static void pickIn(Activity choose, int position, int rows) {
        RecyclerView list = choose.findViewById(R.id.recycle_view);
        boolean shown = AppDriver.waitUntil(() -> items(list).size() == rows, 8000);
        assertTrue("the picker " + choose.getIntent().getExtras() + " has " + items(list).size() + " rows, not " + rows + trace(), shown);
        clickItem(list, position);
        assertTrue(choose.isFinishing());
        AppDriver.runFor(100);
    }

    /** What the server was last asked and the last toast, for failure messages. */
    static String trace() {
        List<String> requests = ServerApplication.server().requests();
        return "; toast " + AppDriver.latestToast() + "; requests " + requests.subList(Math.max(0, requests.size() - 8), requests.size());
    }

    static JsonObject order(String guadanId) {
        return store().findOne("qtGuadans", g -> guadanId.equals(Store.str(g, "guadanId")));
    }

    /** The rows of a pending-order page (a swipe list). */
    static android.widget.ListView orderList(Fragment page) {
        return page.getView().findViewById(R.id.lv_faster_transfer);
    }

    static View orderRow(Fragment page, int position) {
        android.widget.ListView list = orderList(page);
        return list.getAdapter().getView(position, null, list);
    }

    static String orderStatus(Fragment page, int position) {
        return ((android.widget.TextView) orderRow(page, position).findViewById(R.id.tv_type)).getText().toString();
    }

    static int orderCount(Fragment page) {
        android.widget.ListView list = orderList(page);
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    /** Followed standards with their best prices; all standards; a filter; trading rights asked and applied for. */
    @Test
    public void theMarketListsFollowedAndAllStandardsFiltersAndAppliesForTradingRights() {
        FragmentActivity main = market("trader01", "trade123");

        Fragment followed = page(main, 0);
        assertTrue("followed list not loaded", AppDriver.waitUntil(() -> rows(followed).size() == 2, 8000));
        assertEquals("[HRB400 20mm, HRB400 25mm]", qualities(followed).toString());
        TransferMainListEntity.TransferDataInfoBean first = rows(followed).get(0);
        assertEquals("3700", first.minSelPrice);
        assertEquals("3630", first.maxBuyPrice);

        Fragment all = page(main, 1);
        assertTrue("market not loaded", AppDriver.waitUntil(() -> rows(all).size() == 4, 8000));

        // the category filter of the market: 螺纹钢 only
        all.getView().findViewById(R.id.tv_choose_product_name).performClick();
        assertTrue(AppDriver.waitUntil(() -> shadowOf(AppDriver.app()).getLatestPopupWindow() != null, 3000));
        PopupWindow filter = shadowOf(AppDriver.app()).getLatestPopupWindow();
        clickItem(filter.getContentView().findViewById(R.id.filter_recyclerView), 1); // 0 is 不限
        assertTrue("filter not applied", AppDriver.waitUntil(() -> rows(all).size() == 2, 8000));
        assertEquals("[HRB400 20mm, HRB400 25mm]", qualities(all).toString());

        // a standard in review only says so
        clickRow(all, "QS102");
        assertTrue(AppDriver.waitUntil(() -> AppDriver.visibleTexts(main).contains("您的认证正在审核中，请耐心等待"), 5000));
        AppDriver.latestDialog().dismiss();

        // a standard with the right opens its quote
        clickRow(all, "QS101");
        Intent quote = AppDriver.nextStartedActivity(5000);
        assertNotNull("the quote did not open", quote);
        assertEquals(PKG + "OfferPriceDetailsActivity", quote.getComponent().getClassName());
        assertEquals("QS101", quote.getStringExtra("standardId"));
    }

    /** Error path: a standard without the right asks to apply; the application is recorded once, a second is refused. */
    @Test
    public void applyingForTradingRightsIsRecordedAndNotTakenTwice() {
        FragmentActivity main = market("trader01", "trade123");
        Fragment all = page(main, 1);
        assertTrue(AppDriver.waitUntil(() -> rows(all).size() == 4, 8000));

        clickRow(all, "QS201");
        assertTrue(AppDriver.waitUntil(() -> AppDriver.visibleTexts(main).contains("您还未认证，是否立即申请认证？"), 5000));
        Dialog ask = AppDriver.latestDialog();
        ask.findViewById(R.id.tv_transfer_ensure).performClick();
        assertTrue("no success" + trace(), AppDriver.waitUntil(() -> "提交成功".equals(AppDriver.latestToast()), 5000));
        JsonObject auth = store().findOne("qtAuths", a -> "M2001".equals(Store.str(a, "memberId"))
                && "QS201".equals(Store.str(a, "standardId")));
        assertEquals("2", Store.str(auth, "status"));

        // now in review: the same row says so instead of asking again
        clickRow(all, "QS201");
        assertTrue(AppDriver.waitUntil(() -> AppDriver.visibleTexts(main).contains("您的认证正在审核中，请耐心等待"), 5000));
    }

    /** The categories with the followed ones marked; choosing two more and submitting changes the followed list. */
    @Test
    public void followingMoreCategoriesChangesTheFollowedMarket() {
        FragmentActivity main = market("trader01", "trade123");
        Fragment followed = page(main, 0);
        assertTrue(AppDriver.waitUntil(() -> rows(followed).size() == 2, 8000));

        Activity add = openFrom(main, R.id.tv_add_attention, "following");
        GridView grid = add.findViewById(R.id.attention_gridView);
        assertTrue("categories not loaded", AppDriver.waitUntil(() -> grid.getAdapter().getCount() == 3, 8000));
        assertTrue(AppDriver.visibleTexts(add).containsAll(java.util.Arrays.asList("螺纹钢", "动力煤", "电解铜")));

        // 动力煤 and 电解铜 on, 螺纹钢 (followed) off
        for (int i = 0; i < 3; i++) {
            grid.getAdapter().getView(i, null, grid).findViewById(R.id.tag_tv).performClick();
        }
        add.findViewById(R.id.btn_commit).performClick();
        assertTrue(AppDriver.waitUntil(() -> "提交成功".equals(AppDriver.latestToast()), 5000));
        assertTrue(add.isFinishing());

        // the followed page reloads on the event the screen posts
        assertTrue("followed list not changed", AppDriver.waitUntil(() -> rows(followed).size() == 2
                && qualities(followed).contains("5500大卡"), 8000));
        assertEquals("[5500大卡, 1#铜 Cu≥99.95%]", qualities(followed).toString());
    }

    /** From the quote, a buy order with price, quantity and the contract is placed; it shows in my orders and the book. */
    @Test
    public void aBuyOrderPlacedFromTheQuoteShowsInMyOrdersAndTheQuote() {
        Activity quote = quoteOfQS101();

        FragmentActivity create = openFrom(quote, R.id.tv_offer_price_buy, "the order form");
        AppDriver.runFor(200);
        android.widget.EditText price = create.findViewById(R.id.et_input_price);
        android.widget.EditText quantity = create.findViewById(R.id.et_input_num);

        // a mistake the form checks: no price
        quantity.setText("120");
        ((android.widget.CheckBox) create.findViewById(R.id.protocol_checkBox)).setChecked(true);
        create.findViewById(R.id.tv_ensure).performClick();
        assertEquals(create.getString(R.string.bldz_price_show), AppDriver.latestToast());
        assertEquals(null, AppDriver.nextStartedActivity(300));

        price.setText("3660");
        Activity contract = tapOpen(create.findViewById(R.id.tv_ensure), "the contract");
        contract.findViewById(R.id.tv_read_agree).performClick();
        assertTrue("the order was not placed", AppDriver.waitUntil(() -> store().findOne("qtGuadans",
                g -> "M2001".equals(Store.str(g, "memberId")) && "3660".equals(Store.str(g, "price"))) != null, 8000));
        JsonObject placed = store().findOne("qtGuadans", g -> "M2001".equals(Store.str(g, "memberId"))
                && "3660".equals(Store.str(g, "price")));
        assertEquals("1", Store.str(placed, "tradeType"));
        assertEquals("120", Store.str(placed, "quantity"));
        assertEquals("3", Store.str(placed, "tradeStatus"));

        // the share offer after placing leads to my orders: the buy page lists it
        FragmentActivity pending = tapOpen(dialogWith(R.id.iv_guadan, "no share offer").findViewById(R.id.iv_guadan), "my orders");
        Fragment buys = page(pending, 1);
        assertTrue("my buy order is not listed", AppDriver.waitUntil(() -> orderCount(buys) == 1, 8000));
        assertEquals("已挂单", orderStatus(buys, 0));

        // the quote's buy side now leads with this price (best buy first)
        Activity again = AppDriver.open(quote.getIntent());
        RecyclerView buyBook = again.findViewById(R.id.buy_recyclerView);
        boolean led = AppDriver.waitUntil(() -> buyBook.getAdapter() != null
                && bookSize(buyBook) == 2 && "3660".equals(bookRow(buyBook, 0).price), 8000);
        assertTrue("the book does not lead with the order: " + bookDump(buyBook) + trace(), led);
        assertEquals("120", bookRow(buyBook, 0).quantity);
        assertEquals("3630", bookRow(buyBook, 1).price);
    }

    /** My sell orders: one retracted, one released again, a retracted one deleted; a stale retract is refused. */
    @Test
    public void myPendingOrdersAreRetractedReleasedAndDeleted() {
        FragmentActivity pending = openFrom(market("trader01", "trade123"), R.id.tv_put_order, "my orders");
        Fragment sells = page(pending, 0);
        assertTrue("my sell orders not listed", AppDriver.waitUntil(() -> orderCount(sells) == 2, 8000));
        assertEquals("已挂单", orderStatus(sells, 0)); // G7101, newest
        assertEquals("未挂单", orderStatus(sells, 1)); // G7102, retracted

        // a touch on the middle of a row opens the order
        assertTrue(AppDriver.touch(OrderJobsTest.shownRow(orderList(sells), 0)));
        Activity detail = followed("a touch on the row: the order");
        assertEquals("G7101", detail.getIntent().getStringExtra("hangBillId"));
        assertTrue("the order was not shown" + trace(), AppDriver.waitUntil(() -> AppDriver.visibleTexts(detail).contains("挂单编号：GD7101"), 8000));
        assertTrue(AppDriver.visibleTexts(detail).contains("挂单时间：" + new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(1765857600000L)));
        assertFalse(detail.isFinishing());

        orderRow(sells, 0).findViewById(R.id.tv_pend_order).performClick();
        press("确认");
        assertTrue(AppDriver.waitUntil(() -> "撤销挂单成功".equals(AppDriver.latestToast()), 5000));
        assertEquals("4", Store.str(order("G7101"), "tradeStatus"));
        assertTrue(AppDriver.waitUntil(() -> "未挂单".equals(orderStatus(sells, 0)), 5000));

        orderRow(sells, 1).findViewById(R.id.tv_pend_order).performClick();
        press("确认");
        assertTrue(AppDriver.waitUntil(() -> "挂单成功".equals(AppDriver.latestToast()), 5000));
        assertEquals("3", Store.str(order("G7102"), "tradeStatus"));
        assertTrue(Long.parseLong(Store.str(order("G7102"), "updateDate")) > 1765861200000L); // released now

        orderRow(sells, 0).findViewById(R.id.tv_delete).performClick();
        assertTrue(AppDriver.waitUntil(() -> "删除成功".equals(AppDriver.latestToast()), 5000));
        assertNull(order("G7101"));
        assertTrue(AppDriver.waitUntil(() -> orderCount(sells) == 1, 5000));

        // the order was retracted elsewhere meanwhile: retracting it here is refused with the reason
        store().update("qtGuadans", g -> "G7102".equals(Store.str(g, "guadanId")), g -> g.addProperty("tradeStatus", "4"));
        orderRow(sells, 0).findViewById(R.id.tv_pend_order).performClick();
        press("确认");
        assertTrue(AppDriver.waitUntil(() -> "该挂单未挂出，无需撤单".equals(AppDriver.latestToast()), 5000));
    }

    /** From the quote's sell side, a counterpart's sell order is taken (bought): my own sell order there is cancelled
     * first (撤单), then the contract locks my deposit with the pay password and makes the deal. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h720dp") // a phone's screen: the settlement's button fits under its fields
    public void takingACounterpartsSellOrderCancelsMineAndMakesADeal() {
        Activity quote = quoteOfQS101();
        RecyclerView sellBook = quote.findViewById(R.id.sell_recyclerView);
        assertTrue("the book was not shown" + trace(), AppDriver.waitUntil(() -> bookSize(sellBook) == 2, 8000));

        // the orders at 3700: G7001 of 李秀英, answered
        clickItem(sellBook, 0);
        android.widget.ListView orders = dialogWith(R.id.listView, "the orders at that price were not shown").findViewById(R.id.listView);
        assertEquals(1, orders.getAdapter().getCount());
        Activity respond = tapOpen(orders.getAdapter().getView(0, null, orders).findViewById(R.id.tv_reply), "the response screen");
        assertEquals("G7001", respond.getIntent().getStringExtra("guadanId"));
        assertTrue("the order was not loaded", AppDriver.waitUntil(() -> AppDriver.visibleTexts(respond).contains("200吨(不可拆)"), 8000));

        // a mistake the screen checks: the agreement not ticked
        respond.findViewById(R.id.tv_ensure_commit).performClick();
        assertEquals(respond.getString(R.string.bldz_choose_agree), AppDriver.latestToast());
        assertNull(AppDriver.nextStartedActivity(300));

        ((android.widget.CheckBox) respond.findViewById(R.id.protocol_checkBox)).setChecked(true);
        tapUntil(respond.findViewById(R.id.tv_ensure_commit), () -> shadowOf(AppDriver.app()).peekNextStartedActivity() != null,
                "the agreement ticked was not taken");

        // my own sell order on this standard (G7101) has to be cancelled first
        Activity cancel = followed("the cancel screen");
        android.widget.ListView mine = cancel.findViewById(R.id.cancel_order_listView);
        assertTrue(AppDriver.waitUntil(() -> mine.getAdapter().getCount() == 1, 8000));
        ((android.widget.CheckBox) mine.getAdapter().getView(0, null, mine).findViewById(R.id.cancel_checkBox)).setChecked(true);
        Activity contract = tapOpen(cancel.findViewById(R.id.tv_ensure), "the contract");
        assertEquals("4", Store.str(order("G7101"), "tradeStatus"));

        // the buyer's deposit, 10% of 740000, is locked with the pay password before the deal is made
        assertTrue(AppDriver.touch(contract.findViewById(R.id.tv_read_agree)));
        Dialog checkstand = dialogWith(R.id.bldz_payment_password_edit, "no deposit checkstand");
        assertTrue(AppDriver.visibleTexts(contract).containsAll(java.util.Arrays.asList("¥74000", "74000元")));
        ((android.widget.EditText) checkstand.findViewById(R.id.bldz_payment_password_edit)).setText("000000");
        assertTrue(AppDriver.touch(checkstand.findViewById(R.id.bldz_sure_pay)));
        assertTrue(AppDriver.waitUntil(() -> "支付密码错误".equals(AppDriver.latestToast()), 8000));
        assertNull(store().findOne("qtDeals", d -> "G7001".equals(Store.str(d, "guadanId"))));
        ((android.widget.EditText) checkstand.findViewById(R.id.bldz_payment_password_edit)).setText("666888");
        tapUntil(checkstand.findViewById(R.id.bldz_sure_pay), () -> dialogShows("查看订单"), "the deposit was not paid");
        press("查看订单");
        JsonObject made = store().findOne("qtDeals", d -> "G7001".equals(Store.str(d, "guadanId")));
        assertNotNull("no deal", made);
        assertEquals("74000", Store.str(made, "paidDeposit"));
        assertEquals("1926000", balance("M2001"));
        assertEquals("M2001", Store.str(made, "buyerMemberId"));
        assertEquals("M2002", Store.str(made, "sellerMemberId"));
        assertEquals("740000", Store.str(made, "totalPrice"));
        assertEquals("200", Store.str(order("G7001"), "saleQuantity"));

        // my deals list it first, as a purchase waiting for my payment
        Activity deals = followed("my deals");
        RecyclerView list = deals.findViewById(R.id.recycler_view);
        assertTrue(AppDriver.waitUntil(() -> items(list).size() == 2, 8000));
        com.lanvolor.bulk.fasttransfer.entity.MyEnsureTradeEntity.DataBean newest = (com.lanvolor.bulk.fasttransfer.entity.MyEnsureTradeEntity.DataBean) items(list).get(0);
        assertEquals(Store.str(made, "orderId"), newest.getOrderId());
        assertEquals("1", newest.getTradeType());
        assertEquals("5", newest.getOrderStatus());

        // its detail says it is paid online, with the deposit; the goods are paid less the deposit (740000 in all)
        assertTrue(AppDriver.touch(layOut(list, 6000).findViewHolderForAdapterPosition(0).itemView));
        Activity detail = followed("the deal");
        android.widget.Button pay = detail.findViewById(R.id.btn_pay);
        assertTrue("no pay button" + trace(), AppDriver.waitUntil(() -> pay.getVisibility() == View.VISIBLE, 8000));
        assertTrue(AppDriver.visibleTexts(detail).toString(), AppDriver.waitUntil(() -> AppDriver.visibleTexts(detail)
                .containsAll(java.util.Arrays.asList("支付通道：    线上支付", "买家已缴保证金：    74000元")), 8000));
        assertTrue(AppDriver.touch(pay));
        Dialog goods = dialogWith(R.id.bldz_payment_password_edit, "no checkstand for the goods");
        payWith(goods, "666888", "支付成功");
        assertEquals("1260000", balance("M2001"));

        // the goods confirmed and the settlement declared, the buyer confirms it: the seller is paid the value
        String orderId = Store.str(made, "orderId");
        store().update("qtDeals", d -> orderId.equals(Store.str(d, "orderId")), d -> {
            d.addProperty("orderStatus", "8");
            d.addProperty("settlementDate", String.valueOf(System.currentTimeMillis()));
        });
        Activity settle = AppDriver.open(new Intent(AppDriver.app(), HangBillDetailActivity.class)
                .putExtra("orderId", orderId).putExtra("PAGE_TYPE", HangBillDetailActivity.DECLARE_SETTLEMENT)); // as the detail's 确认交收 opens it
        assertTrue("no settlement" + trace(), AppDriver.waitUntil(() -> settle.findViewById(R.id.btn_save) != null, 8000));
        assertTrue(AppDriver.touch(settle.findViewById(R.id.btn_save)));
        assertTrue("not settled" + trace(), AppDriver.waitUntil(() -> "买家确认交收成功".equals(AppDriver.latestToast()), 8000));
        assertEquals("13", Store.str(deal(orderId), "orderStatus"));
        assertEquals("1260000", balance("M2001"));
        assertEquals("1240000", balance("M2002"));
    }

    static String balance(String memberId) {
        return Store.str(store().findOne("qtPayAccounts", a -> memberId.equals(Store.str(a, "memberId"))), "balance");
    }

    /** A sell order hung with 拆分 and a minimum (QS101 may be split) is taken in part; the rest stays on the market. */
    @Test
    public void aSplitSellOrderIsTakenInPart() {
        FragmentActivity ensure = openFrom(quoteOfQS101(), R.id.tv_offer_price_sell, "the sell form");
        View form = page(ensure, 0).getView();
        assertTrue("no 拆分 row", AppDriver.touch(form.findViewById(R.id.rb_yes_chai)));
        ((android.widget.EditText) form.findViewById(R.id.et_min_num)).setText("20");
        ((android.widget.EditText) form.findViewById(R.id.et_input_price)).setText("3742.65");
        ((android.widget.EditText) form.findViewById(R.id.et_input_num)).setText("100");
        assertTrue(AppDriver.touch(form.findViewById(R.id.protocol_checkBox)));
        tapUntil(form.findViewById(R.id.tv_ensure), () -> shadowOf(AppDriver.app()).peekNextStartedActivity() != null, "the order was not taken");
        assertTrue(AppDriver.touch(followed("the contract").findViewById(R.id.tv_read_agree)));
        assertTrue("not placed" + trace(), AppDriver.waitUntil(() -> store().findOne("qtGuadans", g -> "3742.65".equals(Store.str(g, "price"))) != null, 8000));
        JsonObject hung = store().findOne("qtGuadans", g -> "3742.65".equals(Store.str(g, "price")));
        assertEquals("1", Store.str(hung, "splitFlag"));
        assertEquals("20", Store.str(hung, "minOrderQuantity"));

        // 李秀英 (her own sell order off the market) takes 21 t of it
        store().update("qtGuadans", g -> "G7001".equals(Store.str(g, "guadanId")), g -> g.addProperty("tradeStatus", "4"));
        Fragment all = page(market("buyer02", "buy456"), 1);
        assertTrue(AppDriver.waitUntil(() -> rows(all).size() == 4, 8000));
        clickRow(all, "QS101");
        Activity quote = followed("the quote");
        RecyclerView sellBook = quote.findViewById(R.id.sell_recyclerView);
        assertTrue("the book was not shown" + trace(), AppDriver.waitUntil(() -> bookSize(sellBook) == 2, 8000));
        clickItem(sellBook, 1); // above 3720, trader01's G7101
        android.widget.ListView orders = dialogWith(R.id.listView, "the orders at that price were not shown").findViewById(R.id.listView);
        Activity respond = tapOpen(orders.getAdapter().getView(0, null, orders).findViewById(R.id.tv_reply), "the response screen");
        assertTrue("the order was not loaded", AppDriver.waitUntil(() -> AppDriver.visibleTexts(respond).contains("吨(20 — 100吨)"), 8000));
        ((android.widget.EditText) respond.findViewById(R.id.et_input_num)).setText("21");
        assertTrue(AppDriver.touch(respond.findViewById(R.id.protocol_checkBox)));
        tapUntil(respond.findViewById(R.id.tv_ensure_commit), () -> shadowOf(AppDriver.app()).peekNextStartedActivity() != null, "not taken");
        Activity contract = followed("the contract");
        assertTrue(AppDriver.touch(contract.findViewById(R.id.tv_read_agree)));
        Dialog checkstand = dialogWith(R.id.bldz_payment_password_edit, "no deposit checkstand");
        // the deposit, 10% of 78595.65, to the cent as the check-stand asks it
        assertTrue(AppDriver.visibleTexts(contract).toString(), AppDriver.visibleTexts(contract).containsAll(java.util.Arrays.asList("¥7859.57", "7859.57元")));
        ((android.widget.EditText) checkstand.findViewById(R.id.bldz_payment_password_edit)).setText("112233");
        tapUntil(checkstand.findViewById(R.id.bldz_sure_pay), () -> dialogShows("查看订单"), "the deposit was not paid");
        assertEquals("492140.43", balance("M2002"));
        String guadanId = Store.str(hung, "guadanId");
        assertEquals("21", Store.str(store().findOne("qtDeals", d -> guadanId.equals(Store.str(d, "guadanId"))), "quantity"));
        assertEquals("21", Store.str(order(guadanId), "saleQuantity"));
        RecyclerView rest = AppDriver.open(quote.getIntent()).findViewById(R.id.sell_recyclerView);
        assertTrue("the rest is not on the book: " + bookDump(rest), AppDriver.waitUntil(() -> bookSize(rest) == 2
                && "3742.65".equals(bookRow(rest, 1).price), 8000));
        assertEquals("79", bookRow(rest, 1).quantity);

        // the goods to pay are the rest of the value: 78595.65 less the deposit
        Activity bought = newestDeal("buyer02", "buy456", 2, "1");
        checkstand(bought, R.id.btn_pay, bought.getString(R.string.pay_ment));
        assertTrue(AppDriver.visibleTexts(bought).toString(), AppDriver.visibleTexts(bought).containsAll(java.util.Arrays.asList("¥70736.08", "70736.08元")));
    }

    /** A bought deal waiting for payment: the detail offers 付款; a wrong pay password is refused, the right one pays. */
    @Test
    public void theBuyerPaysADealWithThePayPassword() {
        Activity detail = onlyDeal("trader01", "trade123", "1");
        android.widget.Button pay = detail.findViewById(R.id.btn_pay);
        assertTrue("no pay button" + trace(), AppDriver.waitUntil(() -> pay.getVisibility() == View.VISIBLE
                && detail.getString(R.string.pay_ment).equals(pay.getText().toString()), 8000));

        pay.performClick();
        Dialog checkstand = dialogWith(R.id.bldz_payment_password_edit, "no checkstand");
        ((android.widget.EditText) checkstand.findViewById(R.id.bldz_payment_password_edit)).setText("000000");
        checkstand.findViewById(R.id.bldz_sure_pay).performClick();
        assertTrue(AppDriver.waitUntil(() -> "支付密码错误".equals(AppDriver.latestToast()), 8000));
        assertEquals("5", Store.str(deal("D9001"), "orderStatus"));

        payWith(checkstand, "666888", "支付成功");
        assertEquals("6", Store.str(deal("D9001"), "orderStatus"));
        JsonObject account = store().findOne("qtPayAccounts", a -> "M2001".equals(Store.str(a, "memberId")));
        assertEquals("1592500", Store.str(account, "balance"));
        assertEquals("1592500", Store.str(account, "usablePrice")); // what the next checkstand shows as left
        assertEquals("1592500", Store.str(account, "surplusAmount"));
        assertTrue(detail.isFinishing());
    }

    /** A deal's detail card (成交详情 of the deal screen): the deal's number, sides and what I may do next. */
    @Test
    public void aDealsDetailCardShowsTheDeal() {
        SignInTest.signIn("trader01", "trade123");
        Activity detail = AppDriver.open(new Intent(AppDriver.app(), HangBillDetailActivity.class)
                .putExtra("orderId", "D9001").putExtra("PAGE_TYPE", HangBillDetailActivity.BARGAIN_DETAIL));
        assertTrue("no deal card" + trace(), AppDriver.waitUntil(() -> AppDriver.visibleTexts(detail).containsAll(java.util.Arrays.asList(
                "成交编号：QTD9001", "卖        方：李秀英", "买        方：华东大宗贸易有限公司")), 8000));
    }

    /** A deal both sides agreed to pay offline (线下支付, payModeId 02): the buyer's 付款 asks no online payment, the deal
     * waits for the seller's confirmation and no money moves. */
    @Test
    public void anOfflineDealGoesOnWithoutAnOnlinePayment() {
        store().update("qtDeals", d -> "D9001".equals(Store.str(d, "orderId")), d -> d.addProperty("payModeId", "02"));
        Activity detail = onlyDeal("trader01", "trade123", "1");
        assertTrue(AppDriver.touch(button(detail, R.id.btn_pay, detail.getString(R.string.pay_ment))));
        assertTrue("not gone on" + trace(), AppDriver.waitUntil(() ->
                detail.getString(R.string.confrimed_receipt_success).equals(AppDriver.latestToast()), 8000));
        assertEquals("6", Store.str(deal("D9001"), "orderStatus"));
        assertEquals("2000000", balance("M2001"));
    }

    /** A chain order (录单) entered by a broker: 李秀英 sells 100 t at 3700 to trader01, who sells them on at 3650 to
     * trader03. Each member finds its link in 我的成交 as a chain order and agrees by touch, the sellers first; the last buyer
     * pays the goods, trader01 makes up the difference (a wrong pay password refused); the links take effect and the goods
     * money goes to 李秀英. */
    @Test
    public void aChainOrderIsAgreedPaidAndTakesEffect() throws Exception {
        for (String member : new String[]{"M2106", "M2003"}) {
            JsonObject auth = new JsonObject();
            auth.addProperty("memberId", member);
            auth.addProperty("standardId", "QS101");
            auth.addProperty("status", "1");
            store().insert("qtAuths", auth);
        }

        SignInTest.signIn("broker03", "broker789");
        Activity input = route("/fasttransfer/InputOrderActivity");
        pick(input, input.findViewById(R.id.tv_product), 0, 1);
        pick(input, input.findViewById(R.id.tv_brand), 0, 3);
        pick(input, input.findViewById(R.id.tv_place), 0, 3);
        pick(input, input.findViewById(R.id.tv_warehouse), 0, 2);
        ((android.widget.EditText) input.findViewById(R.id.et_input_num)).setText("100");
        android.widget.ListView links = input.findViewById(R.id.lv_list);
        int[] members = {1, 0, 3}; // of the picker's M2001, M2002, M2004, M2003
        String[] prices = {"3700", "3650"};
        for (int i = 0; i < 3; i++) {
            assertTrue("row " + i + " is out of reach", AppDriver.touch(OrderJobsTest.shownRow(links, i).findViewById(R.id.tv_choose_sell)));
            pickIn(followed("the picker"), members[i], 4);
            if (i < 2) {
                ((android.widget.EditText) OrderJobsTest.shownRow(links, i).findViewById(R.id.et_input_price)).setText(prices[i]);
            }
        }
        assertEquals("齐鲁化工贸易公司", ((android.widget.TextView) OrderJobsTest.shownRow(links, 2).findViewById(R.id.tv_choose_sell)).getText().toString());
        View commit = input.findViewById(R.id.tv_commit);
        assertTrue("no confirmation" + trace(), AppDriver.waitUntil(() -> dialogShows("确认") || AppDriver.touch(commit) && dialogShows("确认"), 5000));
        press("确认");
        assertTrue("not saved" + trace(), AppDriver.waitUntil(() -> input.getString(R.string.commit_success).equals(AppDriver.latestToast()), 8000));
        JsonObject first = store().findOne("qtDeals", d -> "M2002".equals(Store.str(d, "sellerMemberId")) && "3".equals(Store.str(d, "bondType")));
        JsonObject second = store().findOne("qtDeals", d -> "M2001".equals(Store.str(d, "sellerMemberId")) && "3".equals(Store.str(d, "bondType")));
        assertEquals("M2001", Store.str(first, "buyerMemberId"));
        assertEquals("370000", Store.str(first, "totalPrice"));
        assertEquals("M2003", Store.str(second, "buyerMemberId"));
        assertEquals("365000", Store.str(second, "totalPrice"));
        String link1 = Store.str(first, "orderId");
        String link2 = Store.str(second, "orderId");

        // the sellers agree first
        agree(chainDeal("buyer02", "buy456", 2, link1, "销售", "待卖方同意"), "成交确认");
        agree(chainDeal("trader01", "trade123", 3, link2, "销售", "待卖方同意"), "成交确认");
        assertEquals("15", Store.str(deal(link1), "orderStatus"));

        // the last buyer pays the goods, 100 t at 3650
        payWith(checkstand(chainDeal("trader03", "trade789", 1, link2, "采购", "待买方同意"), R.id.btn_ensure, "确认并支付货款"), "654321", "支付成功");
        assertEquals("17", Store.str(deal(link2), "orderStatus"));
        assertEquals("635000", balance("M2003"));

        // trader01 buys at 3700 and sells at 3650: it makes up 5000
        Activity bought = chainDeal("trader01", "trade123", 3, link1, "采购", "待买方同意");
        // its contract says how it is paid, as its detail (线上支付): online, the goods in full, no deposit and no bond
        String terms = ContractPagesJobsTest.contractOf(bought);
        assertTrue(terms, ContractPagesJobsTest.shows(terms, "付款方式", "线上，定金 0%") && ContractPagesJobsTest.shows(terms, "保证金", "0%"));
        Dialog difference = checkstand(bought, R.id.btn_ensure, "确认并补足差价");
        assertTrue(AppDriver.visibleTexts(bought).toString(), AppDriver.visibleTexts(bought).containsAll(java.util.Arrays.asList("¥5000", "补足差价")));
        payWith(difference, "000000", "支付密码错误");
        assertEquals("15", Store.str(deal(link1), "orderStatus"));
        payWith(difference, "666888", "支付成功");
        assertEquals("17", Store.str(deal(link1), "orderStatus"));
        assertEquals("1995000", balance("M2001"));
        assertEquals("870000", balance("M2002"));
    }

    /** Opens a chain deal of mine from the hub's deals list, checking it is listed as one, with its side and state. */
    static Activity chainDeal(String user, String password, int deals, String orderId, String side, String state) {
        RecyclerView list = myDeals(user, password, deals);
        int row = 0;
        while (!orderId.equals(((com.lanvolor.bulk.fasttransfer.entity.MyEnsureTradeEntity.DataBean) items(list).get(row)).getOrderId())) {
            row++;
        }
        list.scrollToPosition(row); // as a finger brings the row on the screen
        AppDriver.runFor(100);
        View item = list.findViewHolderForAdapterPosition(row).itemView;
        assertEquals(side, ((android.widget.TextView) item.findViewById(R.id.tv_trade_flag)).getText().toString());
        assertEquals(state, ((android.widget.TextView) item.findViewById(R.id.tv_item_state)).getText().toString());
        assertEquals(View.INVISIBLE, item.findViewById(R.id.tv_trade_percent).getVisibility()); // no deposit rate on a chain order
        assertTrue(AppDriver.touch(item));
        return followed("the deal");
    }

    /** 成交确认 of a chain deal: the notice asks, 确认 agrees and the detail closes. */
    static void agree(Activity detail, String text) {
        tapUntil(button(detail, R.id.btn_ensure, text), () -> dialogShows("如果您同意此链式订单，请您进行确认"), "no notice");
        press("确认");
        assertTrue("not agreed" + trace(), AppDriver.waitUntil(() -> detail.isFinishing(), 8000));
        assertEquals(detail.getString(R.string.confrimed_receipt_success), AppDriver.latestToast());
    }

    /** The checkstand a deal's button that pays (button, showing text) opens. */
    static Dialog checkstand(Activity detail, int button, String text) {
        tapUntil(button(detail, button, text), () -> AppDriver.latestDialog() != null
                && AppDriver.latestDialog().findViewById(R.id.bldz_payment_password_edit) != null, "no checkstand for " + text);
        return AppDriver.latestDialog();
    }

    /** Pays at the checkstand with the pay password until the toast shows. */
    static void payWith(Dialog checkstand, String password, String toast) {
        ((android.widget.EditText) checkstand.findViewById(R.id.bldz_payment_password_edit)).setText(password);
        tapUntil(checkstand.findViewById(R.id.bldz_sure_pay), () -> toast.equals(AppDriver.latestToast()), "no " + toast);
    }

    /** My storage per standard with what is left to sell, and one standard's stock entries with their state. */
    @Test
    public void myStorageListsStandardsAndTheirStockEntries() {
        Activity storage = openFrom(market("trader01", "trade123"), R.id.tv_my_stock, "my storage");
        RecyclerView list = storage.findViewById(R.id.recycler_view);
        assertTrue("storage not listed" + trace(), AppDriver.waitUntil(() -> items(list).size() == 2, 8000));
        com.lanvolor.bulk.fasttransfer.entity.StandInfoEntity.DataBean steel = (com.lanvolor.bulk.fasttransfer.entity.StandInfoEntity.DataBean) items(list).get(0);
        assertEquals("QS101", steel.standardId);
        assertEquals("400", steel.totalQuantity);
        assertEquals("150", steel.totalSaleQuantity);

        clickItem(list, 0);
        Activity details = followed("the storage details");
        assertEquals("QS101", details.getIntent().getStringExtra("standardId"));
        RecyclerView stocks = details.findViewById(R.id.recycler_view);
        assertTrue("stock entries not listed" + trace(), AppDriver.waitUntil(() -> items(stocks).size() == 2, 8000));
        com.lanvolor.bulk.fasttransfer.entity.StorageDetailsEntity.DataBean.StockListBean first =
                (com.lanvolor.bulk.fasttransfer.entity.StorageDetailsEntity.DataBean.StockListBean) items(stocks).get(0);
        assertEquals("K8001", first.stockId);
        assertEquals("170", first.restQuantity);
        assertEquals("1", first.stockStatus);
        assertEquals("3", ((com.lanvolor.bulk.fasttransfer.entity.StorageDetailsEntity.DataBean.StockListBean) items(stocks).get(1)).stockStatus);
        layOut(stocks, 6000);
        assertTrue(AppDriver.visibleTexts(details).containsAll(java.util.Arrays.asList("可销售", "已售完")));
    }

    /** A manual order (录单): goods, brand, place, warehouse, quantity and a chain of two counterparts with a price. */
    @Test
    public void aManualOrderChainIsRecorded() {
        SignInTest.signIn("trader01", "trade123");
        Activity input = route("/fasttransfer/InputOrderActivity");

        // a mistake the screen checks: no goods chosen
        View commit = input.findViewById(R.id.tv_commit);
        assertTrue("提交 is out of reach", AppDriver.touch(commit));
        assertEquals(input.getString(R.string.bldz_product_not_empty), AppDriver.latestToast());

        pick(input, input.findViewById(R.id.tv_product), 0, 2); // the standards trader01 may trade: QS101, QS301
        assertEquals("螺纹钢  上海  HRB400 20mm", ((android.widget.TextView) input.findViewById(R.id.tv_product)).getText().toString());
        pick(input, input.findViewById(R.id.tv_brand), 0, 3);
        pick(input, input.findViewById(R.id.tv_place), 1, 3);
        pick(input, input.findViewById(R.id.tv_warehouse), 0, 2);
        ((android.widget.EditText) input.findViewById(R.id.et_input_num)).setText("200");

        android.widget.ListView links = input.findViewById(R.id.lv_list);
        links.getAdapter().getView(1, null, links).findViewById(R.id.tv_cut).performClick();
        assertEquals(2, links.getAdapter().getCount());
        assertTrue(AppDriver.touch(OrderJobsTest.shownRow(links, 0).findViewById(R.id.tv_choose_sell)));
        pickIn(followed("the picker"), 0, 2);
        ((android.widget.EditText) links.getAdapter().getView(0, null, links).findViewById(R.id.et_input_price)).setText("3690");
        assertTrue("row 2 is out of reach", AppDriver.touch(OrderJobsTest.shownRow(links, 1).findViewById(R.id.tv_choose_sell)));
        pickIn(followed("the picker"), 1, 2);

        // 提交 takes one tap a second
        assertTrue("no confirmation" + trace(), AppDriver.waitUntil(() -> dialogShows("确认") || AppDriver.touch(commit) && dialogShows("确认"), 5000));
        press("确认");
        assertTrue("not saved" + trace(), AppDriver.waitUntil(() -> input.getString(R.string.commit_success).equals(AppDriver.latestToast()), 8000));
        JsonObject chain = store().findOne("qtChainOrders", c -> "M2001".equals(Store.str(c, "memberId")));
        assertNotNull(chain);
        assertEquals("QS101", Store.str(chain, "standardId"));
        assertEquals("沙钢", Store.str(chain, "brand"));
        assertEquals("江苏苏州", Store.str(chain, "productPlace"));
        assertEquals("200", Store.str(chain, "quantity"));
        assertEquals("[{\"chainedMemberId\":\"M2002\",\"chainedPrice\":\"3690\"},{\"chainedMemberId\":\"M2004\",\"chainedPrice\":\"\"}]",
                chain.get("chainedOrders").toString());
        assertTrue(input.isFinishing());
    }

    /** The quote of a standard: its terms, both sides of the book, and the orders at one price with their owner. */
    @Test
    public void theQuoteShowsItsBookAndTheOrdersAtAPrice() {
        Activity quote = quoteOfQS101();
        RecyclerView sellBook = quote.findViewById(R.id.sell_recyclerView);
        RecyclerView buyBook = quote.findViewById(R.id.buy_recyclerView);
        assertTrue("the book was not shown" + trace(), AppDriver.waitUntil(() -> bookSize(sellBook) == 2 && bookSize(buyBook) == 1, 8000));
        assertEquals("3700x200 3720x80 ", bookDump(sellBook).substring(0, 17));
        assertEquals("3630x150 ", bookDump(buyBook).substring(0, 9));

        // the orders at 3720: trader01's own G7101
        clickItem(sellBook, 1);
        android.widget.ListView orders = dialogWith(R.id.listView, "the orders at that price were not shown").findViewById(R.id.listView);
        assertEquals(1, orders.getAdapter().getCount());
        com.lanvolor.bulk.fasttransfer.entity.GuaDanListEntity.DataBean mine =
                (com.lanvolor.bulk.fasttransfer.entity.GuaDanListEntity.DataBean) orders.getAdapter().getItem(0);
        assertEquals("G7101", mine.guadanId);
        assertEquals("1", mine.isOwner);

        // a touch on the row opens my own order to edit
        assertTrue(AppDriver.touch(OrderJobsTest.shownRow(orders, 0).findViewById(R.id.ll_item_layout)));
        Intent edit = AppDriver.nextStartedActivity(8000);
        assertNotNull("a touch on my order opened nothing" + trace(), edit);
        assertEquals("G7101", ((com.lanvolor.bulk.fasttransfer.entity.StandAndStorageEntity) edit.getSerializableExtra(
                edit.hasExtra("entity") ? "entity" : "standInfoBean")).guadanId);
    }

    /** From a letter (询价消息, /MY001) about a standard since taken off the market: its quote gets no terms
     * (规格不存在) but shows its book; 分享 there does nothing, and the quote stays open. */
    @Test
    public void sharingAQuoteWithoutItsTermsKeepsItOpen() {
        SignInTest.signIn("trader01", "trade123");
        store().delete("qtStandards", s -> "QS101".equals(Store.str(s, "standardId")));
        ARouter.getInstance().build("/fasttransfer/offerPriceDetailsActivity").withString("standardId", "QS101")
                .withBoolean("isPushInfo", true).greenChannel().navigation();
        Activity quote = followed("the quote");
        RecyclerView sellBook = quote.findViewById(R.id.sell_recyclerView);
        assertTrue("the book was not shown" + trace(), AppDriver.waitUntil(() -> bookSize(sellBook) == 2, 8000));
        AppDriver.passGuides(quote);

        assertTrue(AppDriver.touch(quote.findViewById(R.id.tv_right)));
        AppDriver.runFor(300);
        assertFalse(quote.isFinishing());
    }

    /** Taps the counter-offer (还价) of the first order at one price of a side of the quote's book. */
    static void counterOffer(RecyclerView book, int level) {
        assertTrue("the book was not shown" + trace(), AppDriver.waitUntil(() -> bookSize(book) > level, 8000));
        clickItem(book, level);
        android.widget.ListView orders = dialogWith(R.id.listView, "the orders at that price were not shown").findViewById(R.id.listView);
        orders.getAdapter().getView(0, null, orders).findViewById(R.id.iv_bargain).performClick();
    }

    /** A counter-offer on a counterpart's order: with no live order of mine on my side, my order form opens with
     * its price; with one (my sell G7101 against a buy; G7102 is retracted), I may edit it. */
    @Test
    public void aCounterOfferOpensANewOrderOrMyNewestOne() {
        Activity quote = quoteOfQS101();
        counterOffer(quote.findViewById(R.id.sell_recyclerView), 0); // G7001: 李秀英 sells 200 t at 3700
        FragmentActivity buy = followed("the buy form");
        assertEquals(PKG + "CreateBuyOrderActivity", buy.getClass().getName());
        AppDriver.runFor(200);
        assertEquals("3700", ((android.widget.EditText) buy.findViewById(R.id.et_input_price)).getText().toString());

        counterOffer(quote.findViewById(R.id.buy_recyclerView), 0); // G7002: 李秀英 buys 150 t at 3630
        press("编辑");
        FragmentActivity edit = followed("my sell order");
        assertEquals(PKG + "TradeEnsureActivity", edit.getClass().getName());
        assertEquals("G7101", ((com.lanvolor.bulk.fasttransfer.entity.StandAndStorageEntity) edit.getIntent()
                .getSerializableExtra("entity")).guadanId);
    }

    /** From a letter about my standard's review (/MY003, tabFlag "2"): the hub opens on its second page, all standards. */
    @Test
    public void aLetterOpensTheHubOnAllStandards() {
        SignInTest.signIn("trader01", "trade123");
        ARouter.getInstance().build("/fasttransfer/transferMainActivity").withString("tabFlag", "2").greenChannel().navigation();
        FragmentActivity main = followed("the hub");
        ViewPager pager = main.findViewById(R.id.view_pager);
        assertEquals(1, ((com.flyco.tablayout.SegmentTabLayout) main.findViewById(R.id.fly_tab)).getCurrentTab());
        assertEquals("the page under the tab", 1, pager.getCurrentItem());
        Fragment all = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
        assertTrue("market not loaded", AppDriver.waitUntil(() -> rows(all).size() == 4, 8000));
    }

    /** Taking part of a split sell order, the quantity typed from its point (".5") keeps the screen and its total. */
    @Test
    public void aQuantityTypedFromItsPointShowsItsTotal() {
        store().update("qtGuadans", g -> "G7001".equals(Store.str(g, "guadanId")), g -> {
            g.addProperty("splitFlag", "1");
            g.addProperty("minOrderQuantity", "0.5");
        });
        RecyclerView sellBook = quoteOfQS101().findViewById(R.id.sell_recyclerView);
        assertTrue("the book was not shown" + trace(), AppDriver.waitUntil(() -> bookSize(sellBook) > 0, 8000));
        clickItem(sellBook, 0); // G7001: 李秀英 sells 200 t at 3700
        android.widget.ListView orders = dialogWith(R.id.listView, "the orders at that price were not shown").findViewById(R.id.listView);
        Activity respond = tapOpen(orders.getAdapter().getView(0, null, orders).findViewById(R.id.tv_reply), "the response screen");
        assertTrue("the order was not loaded", AppDriver.waitUntil(() -> AppDriver.visibleTexts(respond).contains("吨(0.5 — 200吨)"), 8000));
        android.widget.EditText quantity = respond.findViewById(R.id.et_input_num);
        quantity.setText("");
        quantity.append(".");
        quantity.append("5");
        assertEquals("1850元", ((android.widget.TextView) respond.findViewById(R.id.tv_trade_all_count)).getText().toString());
    }

    /** The workbench's badge on my quick-trade deals counts those waiting for my step, bought or sold. */
    @Test
    public void theWorkbenchCountsMyDealsWaitingForMe() {
        JsonObject sold = deal("D9001"); // I pay this one (5)
        sold.addProperty("orderId", "D9002");
        sold.addProperty("buyerMemberId", "M2002");
        sold.addProperty("sellerMemberId", "M2001");
        sold.addProperty("orderStatus", "6"); // I confirm the cargo right of this one
        store().insert("qtDeals", sold);
        JsonObject bought = deal("D9001");
        bought.addProperty("orderId", "D9003");
        bought.addProperty("orderStatus", "6"); // the seller's step
        store().insert("qtDeals", bought);

        Activity main = OrderJobsTest.workbench("trader01", "trade123");
        android.widget.Button badge = main.findViewById(R.id.btn_fast_number);
        assertTrue("no badge" + trace(), AppDriver.waitUntil(() -> badge.getVisibility() == View.VISIBLE, 8000));
        assertEquals("2", badge.getText().toString());
    }

    /** The quote's book is live (STOMP over a WebSocket at the push-host setting): an order placed on another phone
     * shows at once, without the screen asking the server again. */
    @Test
    public void theQuotesBookFollowsLivePrices() {
        String setting = "<server><push-host>" + QuickTradeModule.pushHost() + "</push-host></server>";
        new ConfigServerUtil(new ByteArrayInputStream(setting.getBytes(StandardCharsets.UTF_8))); // as files/server.xml is read
        Activity quote = quoteOfQS101();
        RecyclerView sellBook = quote.findViewById(R.id.sell_recyclerView);
        assertTrue("the book was not shown" + trace(), AppDriver.waitUntil(() -> bookSize(sellBook) == 2, 8000));
        int asked = ServerApplication.server().requests().size();

        // 李秀英 offers 50 t at 3690 meanwhile
        JsonObject offer = order("G7001").deepCopy();
        offer.addProperty("guadanId", "G7009");
        offer.addProperty("price", "3690");
        offer.addProperty("quantity", "50");
        store().insert("qtGuadans", offer);
        assertTrue("no live price: " + bookDump(sellBook), AppDriver.waitUntil(() -> bookSize(sellBook) == 3
                && "3690".equals(bookRow(sellBook, 0).price), 8000));
        assertEquals("3690x50 3700x200 3720x80 ", bookDump(sellBook).substring(0, 25));
        List<String> since = ServerApplication.server().requests();
        assertFalse(since.subList(asked, since.size()).toString().contains("queryIndexStandardDetail3"));
    }

    /** From the quote, a distribution order (分销) offered from my stock: the stock is chosen, the offer locks it. */
    @Test
    public void aDistributionOrderFromMyStockLocksIt() {
        Activity quote = quoteOfQS101();
        FragmentActivity ensure = openFrom(quote, R.id.tv_offer_price_sell, "the sell screen");
        View form = page(ensure, 1).getView();

        // a mistake the form checks: no stock chosen
        form.findViewById(R.id.tv_ensure).performClick();
        assertEquals(ensure.getString(R.string.bldz_choose_storage1), AppDriver.latestToast());

        AppDriver.runFor(200); // a bound click takes the next one only after the main thread ran
        Activity stocks = tapOpen(form.findViewById(R.id.rl_choose_storage), "the stock chooser");
        RecyclerView list = stocks.findViewById(R.id.recycler_view);
        assertTrue("no stock to offer" + trace(), AppDriver.waitUntil(() -> items(list).size() == 1, 8000));
        clickItem(list, 0); // K8001: 170 t left
        assertTrue(stocks.isFinishing());
        AppDriver.runFor(100);

        ((android.widget.EditText) form.findViewById(R.id.et_input_price)).setText("3710");
        ((android.widget.EditText) form.findViewById(R.id.et_input_num)).setText("100");
        ((android.widget.CheckBox) form.findViewById(R.id.protocol_checkBox)).setChecked(true);
        tapUntil(form.findViewById(R.id.tv_ensure), () -> shadowOf(AppDriver.app()).peekNextStartedActivity() != null,
                "the offer was not taken");
        Activity contract = followed("the contract");
        contract.findViewById(R.id.tv_read_agree).performClick();
        assertTrue("the offer was not placed" + trace(), AppDriver.waitUntil(() -> store().findOne("qtGuadans",
                g -> "K8001".equals(Store.str(g, "stockId"))) != null, 8000));
        JsonObject offer = store().findOne("qtGuadans", g -> "K8001".equals(Store.str(g, "stockId")));
        assertEquals("3", Store.str(offer, "tradeType"));
        assertEquals("3710", Store.str(offer, "price"));
        assertEquals("180", Store.str(store().findOne("qtStocks", k -> "K8001".equals(Store.str(k, "stockId"))), "lockQuantity"));

        // it sells on the quote's book next to the other sell orders
        Activity again = AppDriver.open(quote.getIntent());
        RecyclerView sellBook = again.findViewById(R.id.sell_recyclerView);
        assertTrue("not on the book: " + bookDump(sellBook), AppDriver.waitUntil(() -> bookSize(sellBook) == 3, 8000));
        assertEquals("3700x200 3710x100 3720x80 ", bookDump(sellBook).substring(0, 26));
    }

    /** After the buyer paid, the buyer confirms the receipt (确认收货) while the deal waits for the seller, then the seller
     * confirms the cargo right from the deal's detail: both confirmed, the deal is to be settled. */
    @Test
    public void theBuyerAndTheSellerConfirmThePaidDeal() {
        store().update("qtDeals", d -> "D9001".equals(Store.str(d, "orderId")), d -> {
            d.addProperty("paidPrice", "407500");
            d.addProperty("orderStatus", "6");
        });
        Activity bought = onlyDeal("trader01", "trade123", "1");
        assertTrue(AppDriver.touch(button(bought, R.id.btn_pay, "确认收货")));
        assertTrue("not confirmed" + trace(), AppDriver.waitUntil(() ->
                bought.getString(R.string.confrimed_receipt_success).equals(AppDriver.latestToast()), 8000));
        assertEquals("6", Store.str(deal("D9001"), "orderStatus"));
        assertEquals("1", Store.str(deal("D9001"), "buyerGoodsOwner"));

        Activity detail = onlyDeal("buyer02", "buy456", "2");
        android.widget.Button confirm = detail.findViewById(R.id.btn_pay);
        assertTrue("no confirm button" + trace(), AppDriver.waitUntil(() -> confirm.getVisibility() == View.VISIBLE
                && detail.getString(R.string.confirm_of_cargo_right).equals(confirm.getText().toString()), 8000));

        confirm.performClick();
        assertTrue("not confirmed" + trace(), AppDriver.waitUntil(() ->
                detail.getString(R.string.confrimed_receipt_success).equals(AppDriver.latestToast()), 8000));
        assertEquals("8", Store.str(deal("D9001"), "orderStatus"));
        assertTrue(detail.isFinishing());
    }

    /** A bond deal (QS301, bondType 2): trader01 takes 李秀英's sell order; each side pays its bond from the deal's detail
     * with the pay password (a wrong one refused); the seller declares the settlement (21 t of 20, a date picked), the
     * deal reopens with it, the buyer confirms it and then pays the goods of the settled quantity. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h720dp") // a phone's screen: the settlement's button fits under its fields
    public void aBondDealIsPaidDeclaredAndConfirmed() {
        Fragment all = page(market("trader01", "trade123"), 1);
        assertTrue(AppDriver.waitUntil(() -> rows(all).size() == 4, 8000));
        clickRow(all, "QS301");
        RecyclerView sellBook = followed("the quote").findViewById(R.id.sell_recyclerView);
        assertTrue("the book was not shown" + trace(), AppDriver.waitUntil(() -> bookSize(sellBook) == 1, 8000));
        clickItem(sellBook, 0);
        android.widget.ListView orders = dialogWith(R.id.listView, "the orders at that price were not shown").findViewById(R.id.listView);
        Activity respond = tapOpen(orders.getAdapter().getView(0, null, orders).findViewById(R.id.tv_reply), "the response screen");
        assertTrue("the order was not loaded", AppDriver.waitUntil(() -> AppDriver.visibleTexts(respond).contains("20吨(不可拆)"), 8000));
        assertTrue(AppDriver.touch(respond.findViewById(R.id.protocol_checkBox)));
        tapUntil(respond.findViewById(R.id.tv_ensure_commit), () -> shadowOf(AppDriver.app()).peekNextStartedActivity() != null, "not taken");
        assertTrue(AppDriver.touch(followed("the contract").findViewById(R.id.tv_read_agree)));
        press("查看订单"); // the notice asks both sides for their bonds
        JsonObject made = store().findOne("qtDeals", d -> "G7301".equals(Store.str(d, "guadanId")));
        String orderId = Store.str(made, "orderId");
        assertEquals("0", Store.str(made, "orderStatus"));
        assertEquals("2", Store.str(made, "bondType"));

        // the buyer's bond, 15% of 1420000: a wrong pay password is refused, the right one pays it
        Activity bought = newestDeal("trader01", "trade123", 2, "1");
        assertTrue(AppDriver.waitUntil(() -> AppDriver.visibleTexts(bought).contains("买家待缴保证金：    213000元"), 8000));
        payBond(bought, "000000", "支付密码错误");
        assertEquals("", Store.str(deal(orderId), "paidDeposit"));
        payBond(bought, "666888", "支付成功");
        button(bought, R.id.btn_left, "待对方支付");
        assertEquals("1787000", balance("M2001"));

        // the seller's bond, 5%; both paid, the seller declares the settlement
        Activity sold = newestDeal("buyer02", "buy456", 2, "2");
        payBond(sold, "112233", "支付成功");
        assertEquals("429000", balance("M2002"));
        assertEquals("1", Store.str(deal(orderId), "orderStatus"));
        tapUntil(button(sold, R.id.btn_left, "宣布交收"), () -> shadowOf(AppDriver.app()).peekNextStartedActivity() != null, "宣布交收 opened nothing");
        View declare = settlement(followed("the settlement"), "宣布交收");
        ((android.widget.EditText) declare.findViewById(R.id.et_quality)).setText("21");
        assertTrue(AppDriver.touch(declare.findViewById(R.id.ll_date)));
        assertTrue(AppDriver.touch(((android.app.AlertDialog) dialogWith(android.R.id.button1, "no date picker"))
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE)));
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        assertEquals(today, ((android.widget.TextView) declare.findViewById(R.id.tv_date)).getText().toString());
        assertTrue(AppDriver.touch(declare.findViewById(R.id.btn_save)));
        assertTrue("not declared" + trace(), AppDriver.waitUntil(() -> "卖家宣布交收成功".equals(AppDriver.latestToast()), 8000));
        Activity again = AppDriver.open(sold.getIntent());
        assertTrue("the declaration is not shown" + trace(), AppDriver.waitUntil(() -> AppDriver.visibleTexts(again)
                .containsAll(java.util.Arrays.asList("交收时间：    " + today, "交收数量：    21吨")), 8000));

        // the buyer sees it and confirms: the goods of 21 t are to pay, less the buyer's bond
        Activity confirming = newestDeal("trader01", "trade123", 2, "1");
        View confirm = settlement(tapOpen(button(confirming, R.id.btn_left, "确认交收"), "the settlement"), "确认交收");
        assertEquals("21", ((android.widget.TextView) confirm.findViewById(R.id.et_quality)).getText().toString());
        assertEquals(today, ((android.widget.TextView) confirm.findViewById(R.id.tv_date)).getText().toString());
        assertTrue(AppDriver.touch(confirm.findViewById(R.id.btn_save)));
        assertTrue("not confirmed" + trace(), AppDriver.waitUntil(() -> "买家确认交收成功".equals(AppDriver.latestToast()), 8000));
        assertEquals("5", Store.str(deal(orderId), "orderStatus"));
        assertEquals("20", Store.str(deal(orderId), "originQuantity"));
        assertEquals("1491000", Store.str(deal(orderId), "totalPrice"));
        Activity toPay = AppDriver.open(confirming.getIntent());
        button(toPay, R.id.btn_pay, toPay.getString(R.string.pay_ment));
        assertTrue(AppDriver.visibleTexts(toPay).contains("交收数量：    21吨"));
    }

    /** A bond deal waiting for the bonds (the buyer's paid): the buyer asks to pay offline (线下支付), the seller agrees;
     * the deal is paid offline, the buyer's bond given back, and waits for the settlement. */
    @Test
    public void aBondDealGoesOfflineWhenTheOtherSideAgrees() {
        bondDealTheBuyerPaid();
        Activity bought = newestDeal("trader01", "trade123", 2, "1");
        assertTrue(AppDriver.touch(button(bought, R.id.btn_pay_offline, "线下支付")));
        assertTrue("not asked" + trace(), AppDriver.waitUntil(() -> "已申请线下支付".equals(AppDriver.latestToast()), 8000));
        button(bought, R.id.btn_left, "待对方同意线下支付");

        Activity sold = newestDeal("buyer02", "buy456", 2, "2");
        button(sold, R.id.btn_pay_offline, "拒绝线下支付");
        assertTrue(AppDriver.touch(button(sold, R.id.btn_left, "同意线下支付")));
        assertTrue("not agreed" + trace(), AppDriver.waitUntil(() -> "您已同意线下支付".equals(AppDriver.latestToast()), 8000));
        assertTrue("not offline" + trace(), AppDriver.waitUntil(() -> AppDriver.visibleTexts(sold)
                .containsAll(java.util.Arrays.asList("待确认意向", "支付通道：    线下支付", "宣布交收")), 8000));
        assertEquals("1", Store.str(deal("D9101"), "orderStatus"));
        assertEquals("2000000", balance("M2001"));
    }

    /** The side that paid its bond online (the buyer) agrees when the other side asks to pay offline, and gets it back. */
    @Test
    public void thePaidSideAgreesToPayOffline() {
        bondDealTheBuyerPaid();
        assertTrue(AppDriver.touch(button(newestDeal("buyer02", "buy456", 2, "2"), R.id.btn_pay_offline, "线下支付")));
        assertTrue("not asked" + trace(), AppDriver.waitUntil(() -> "已申请线下支付".equals(AppDriver.latestToast()), 8000));

        Activity bought = newestDeal("trader01", "trade123", 2, "1");
        button(bought, R.id.btn_pay_offline, "拒绝线下支付");
        assertTrue(AppDriver.touch(button(bought, R.id.btn_left, "同意线下支付")));
        assertTrue("not agreed" + trace(), AppDriver.waitUntil(() -> "您已同意线下支付".equals(AppDriver.latestToast()), 8000));
        assertEquals("1", Store.str(deal("D9101"), "orderStatus"));
        assertEquals("2000000", balance("M2001"));
    }

    /** A bond deal D9101 between D9001's sides waiting for the bonds, the buyer's (trader01's) paid from its pay account. */
    static void bondDealTheBuyerPaid() {
        JsonObject bonded = deal("D9001");
        bonded.addProperty("orderId", "D9101");
        bonded.addProperty("bondType", "2");
        bonded.addProperty("orderStatus", "0");
        bonded.addProperty("payModeId", "01");
        bonded.addProperty("totalBond", "20375");
        bonded.addProperty("totalDeposit", "40750");
        bonded.addProperty("paidDeposit", "40750");
        bonded.addProperty("paidPrice", "40750");
        bonded.addProperty("dealDate", 1765790000000L);
        store().insert("qtDeals", bonded);
        store().update("qtPayAccounts", a -> "M2001".equals(Store.str(a, "memberId")), a -> a.addProperty("balance", "1959250"));
    }
}
