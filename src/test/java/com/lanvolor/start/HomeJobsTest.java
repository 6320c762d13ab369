package com.lanvolor.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.google.gson.JsonObject;
import com.lanvolor.R;
import com.lanvolor.bulk.covering.ui.activity.MainActivity;
import com.lanvolor.bulk.business.home.DataAnalyzeActivity;
import com.lanvolor.bulk.covering.ui.fragment.AnalysisFragment;
import com.lanvolor.home.InquiryDialog;
import com.lanvolor.home.PreferenceEntity;
import com.lanvolor.home.TradeHomeFragment;
import com.lanvolor.home.TradeHomeListFragment;
import com.lanvolor.server.Store;
import com.velnevik.icolleague2.utils.CacheUtil;
import com.velnevik.response.BLDZEnterpriseShopListResponse;
import com.velnevik.runyi.enterprise.activity.store.SpecialPerformanceActivity;
import com.velnevik.runyi.enterprise.fragment.store.EnterpriseSpecialFragment;
import com.velnevik.runyi.enterprise.fragment.special.SpecialFragment;
import com.velnevik.bean.BldzPlatformListBean;
import com.velnevik.fragment.TabNavigationFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velnevik.runyi.enterprise.activity.home.BLDZHomePageBusinessActivity;
import com.velnevik.runyi.enterprise.activity.home.BLDZHomeSearchActivity;
import com.velnevik.runyi.enterprise.activity.home.BLDZMainDragItemSleteActivity;
import com.velnevik.runyi.enterprise.activity.home.BLDZHomeSearchResultActivity;
import com.velnevik.runyi.enterprise.activity.home.BLDZMainMyChannelActivity;
import com.velnevik.runyi.enterprise.fragment.home.BLDZTradeHomeFragment;
import com.velnevik.runyi.enterprise.fragment.home.BLDZHomeMainFragment;
import com.velnevik.runyi.enterprise.net.BLDZNetSubject;
import com.velnevik.icolleague2.utils.net.listen.Ilisten.ListenerManager;
import com.lanvolor.bulk.home.ChanceHomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;


/** The home tab's feed, its channels and their editing, search with keyword subscription; the centre button's enquiry;
 * the workbench's badges. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    private static Store store() {
        return ServerApplication.server().store();
    }

    /** Signs in as the seeded trader through the sign-in screen, then opens the main tabs (Home first). */
    private static MainActivity signedInMain() {
        CacheUtil.getInstance().setIsFirstUse(false);
        SignInTest.signIn("trader01", "trade123");
        return AppDriver.open(MainActivity.class);
    }

    private static TradeHomeFragment home(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TradeHomeFragment) {
                return (TradeHomeFragment) f;
            }
        }
        throw new AssertionError("no home tab");
    }

    private static boolean shows(Activity activity, String text) {
        for (String t : AppDriver.visibleTexts(activity)) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The texts of the rows of the home feed (its list's adapter, bound one by one). */
    private static String feedTexts(TradeHomeFragment home) {
        RecyclerView rv = feedList(home);
        RecyclerView.Adapter adapter = rv.getAdapter();
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            int type = adapter.getItemViewType(i);
            RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, type);
            adapter.bindViewHolder(holder, i);
            collect(holder.itemView, all);
        }
        return all.toString();
    }

    /** The list of the home feed. */
    private static RecyclerView feedList(TradeHomeFragment home) {
        TradeHomeListFragment list = null;
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f instanceof TradeHomeListFragment) {
                list = (TradeHomeListFragment) f;
            }
        }
        assertNotNull(list);
        return list.getView().findViewById(R.id.rv);
    }

    private static boolean hasRowOfType(TradeHomeFragment home, int type) {
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f instanceof TradeHomeListFragment) {
                RecyclerView.Adapter adapter = ((RecyclerView) f.getView().findViewById(R.id.rv)).getAdapter();
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    if (adapter.getItemViewType(i) == type) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** Touches a row of a list or grid, then lets the list's clock run to the click it posts. */
    static boolean touchItem(View row) {
        boolean touched = AppDriver.touch(row);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        return touched;
    }

    /** The shown text view under the view that says the text, null if none. */
    private static View gridItem(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = gridItem(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void collect(View view, StringBuilder all) {
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), all);
            }
        }
    }

    @Test
    public void homeFeedShowsNewsChannelsAndRecommendationsAndRefreshesWithNewOnes() throws Exception {
        MainActivity main = signedInMain();
        TradeHomeFragment home = home(main);
        assertTrue(AppDriver.waitUntil(() -> shows(main, "螺纹钢期货夜盘收涨1.2%") && shows(main, "动力煤港口库存连续三周下降"), 8000));
        // channels 6.. of my list and "更多" in the strip under the fixed entries
        assertTrue(AppDriver.waitUntil(() -> shows(main, "交易大厅") && shows(main, "期货行情") && shows(main, "更多"), 5000));
        assertTrue(AppDriver.waitUntil(() -> feedTexts(home).contains("电解铜 Cu-CATH-1"), 5000));
        assertNotNull("the feed can't be seen", AppDriver.seen(home.getView().findViewById(R.id.vp)));
        String feed = feedTexts(home);
        assertTrue(feed, feed.contains("螺纹钢社会库存见底回升") && feed.contains("北方煤业集团"));
        // the sale row shows what its listing (L4001) has, the presale row what its presale (F5302) has
        assertTrue(feed, feed.contains("68500.00元/吨") && feed.contains("销售量: 200吨") && feed.contains("江南铜业有限公司"));
        assertTrue(feed, feed.contains("预售 聚丙烯 T30S 2027年4月") && feed.contains("7600.00元/吨") && feed.contains("销售量: 500吨")
                && feed.contains("交货地: 淄博") && feed.contains("齐鲁化工贸易公司"));
        assertTrue("no row of business accounts", hasRowOfType(home, 17)); // TradeHomeEntity.BUSINESS_NUMBRER_LIST

        // something new is published: tapping "推荐" brings only it, with the count in the notice row
        JsonObject item = new JsonObject();
        item.addProperty("categoryId", "L4099");
        item.addProperty("categoryLabel", "1");
        item.addProperty("marketType", "20");
        item.addProperty("productName", "热轧卷板 Q235B");
        item.addProperty("quantity", "800");
        item.addProperty("unitName", "吨");
        item.addProperty("deliveryName", "天津");
        item.addProperty("companyName", "北方钢贸");
        item.addProperty("isStick", "0");
        item.addProperty("createDate", System.currentTimeMillis());
        store().insert("homeFeed", item);
        AppDriver.passGuides(main);
        assertTrue(AppDriver.touch(main.findViewById(R.id.tv_recommend)));
        // the touch's header opens (the library's 300 ms) and refreshes once: the new row comes and shows once
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertTrue("no refresh after the header opened", AppDriver.waitUntil(() -> feedTexts(home).contains("已更新1条信息"), 5000));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        AppDriver.runFor(1000);
        assertTrue("a second refresh ran", !feedTexts(home).contains("已全部加载完成"));
        String loaded = feedTexts(home);
        assertEquals(loaded, 1, loaded.split("热轧卷板 Q235B", -1).length - 1);

        // the article row, scrolled to, opens its article
        RecyclerView rows = feedList(home);
        assertTrue(touchItem(scrolledTo(rows, "螺纹钢社会库存见底回升")));
        Intent article = AppDriver.nextStartedActivity(3000);
        assertEquals("I8003", article.getStringExtra("informationId"));
        android.webkit.WebView page = AppDriver.open(article).findViewById(R.id.webView);
        assertTrue(WebPages.page(shadowOf(page).getLastLoadedUrl()).contains("螺纹钢社会库存见底回升"));

        // the shop row opens its company's shop
        assertTrue(touchItem(scrolledTo(rows, "北方煤业集团")));
        Activity shop = AppDriver.follow(3000);
        assertTrue("the shop is empty", AppDriver.waitUntil(() -> shows(shop, "北方煤业旗舰店"), 5000));
    }

    /** The text of a feed row, the feed scrolled down until it shows (at most 100 steps of the height it shows). */
    private static View scrolledTo(RecyclerView rows, String text) {
        View row;
        for (int step = 0; step < 100 && ((row = gridItem(rows, text)) == null || AppDriver.seen(row) == null); step++) {
            rows.scrollBy(0, AppDriver.seen(rows).height());
            AppDriver.runFor(20);
        }
        return gridItem(rows, text);
    }

    /** Drags a finger from the middle top of the view by dy (down when positive), then holds it still and lets go. */
    private static void drag(View view, int dy) {
        android.graphics.Rect seen = AppDriver.seen(view);
        assertNotNull(seen);
        float x = seen.exactCenterX();
        float y = dy > 0 ? seen.top + 10 : seen.bottom - 10;
        long start = android.os.SystemClock.uptimeMillis();
        View root = view.getRootView();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(start, start, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 20; step++) {
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(start, start + step * 16,
                    android.view.MotionEvent.ACTION_MOVE, x, y + dy * step / 20f, 0));
        }
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(start, start + 700, android.view.MotionEvent.ACTION_MOVE, x, y + dy, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(start, start + 700, android.view.MotionEvent.ACTION_UP, x, y + dy, 0));
        AppDriver.runFor(100);
    }

    /** With the app bar collapsed a drag down on the feed opens the app bar; a pull with it open refreshes and ends. */
    @Test
    public void aDragDownOnTheFeedOpensTheCollapsedAppBarAndAPullWithItOpenRefreshes() {
        MainActivity main = signedInMain();
        TradeHomeFragment home = home(main);
        assertTrue(AppDriver.waitUntil(() -> feedTexts(home).contains("北方煤业集团"), 8000));
        AppDriver.passGuides(main);
        View feed = home.getView().findViewById(R.id.vp);
        View tabs = home.getView().findViewById(R.id.ll_tab);
        android.support.design.widget.AppBarLayout bar = home.getView().findViewById(R.id.app_bar);
        com.scwang.smartrefresh.layout.SmartRefreshLayout refresh = home.getView().findViewById(R.id.refresh);
        int range = bar.getTotalScrollRange();
        assertTrue("app bar range " + range, range > 200);

        drag(feed, -(range + 100));   // scrolled up: the app bar collapses, the channel tabs show
        assertTrue(AppDriver.waitUntil(() -> tabs.getVisibility() == View.VISIBLE, 2000));
        drag(feed, range - 40);       // dragged down: the app bar opens, no refresh starts
        assertTrue("a refresh started", !refresh.isRefreshing());
        assertEquals(View.GONE, tabs.getVisibility());

        drag(feed, range + 300);      // opened fully and pulled: the refresh ends at once and the app bar collapses
        assertTrue(!refresh.isRefreshing());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        assertTrue(AppDriver.waitUntil(() -> tabs.getVisibility() == View.VISIBLE, 2000));
    }

    @Test
    public void followingARecommendedChannelPutsItAmongTheHomeChannels() {
        MainActivity main = signedInMain();
        assertTrue(AppDriver.waitUntil(() -> shows(main, "更多"), 8000));
        main.findViewById(R.id.tv_add).performClick();
        Intent next = AppDriver.nextStartedActivity(3000);
        assertNotNull(next);
        assertEquals(BLDZMainMyChannelActivity.class.getName(), next.getComponent().getClassName());
        BLDZMainMyChannelActivity channels = AppDriver.open(next);
        GridView followed = channels.findViewById(R.id.my_follow_grid);
        LinearLayout groups = channels.findViewById(R.id.rec_foryou_lay);
        assertTrue(AppDriver.waitUntil(() -> followed.getAdapter().getCount() >= 8 && groups.getChildCount() > 0, 8000));
        int before = followed.getAdapter().getCount();

        // follow the first channel of the first recommended group
        GridView group = groups.getChildAt(0).findViewById(R.id.rec_grid);
        Object picked = group.getAdapter().getItem(0);
        String pickedName = ((com.velnevik.bean.BLDZMenuItemBean) picked).getMenuDes();
        group.performItemClick(null, 0, 0);
        assertTrue(AppDriver.waitUntil(() -> ShadowToast.showedToast("操作成功"), 5000));
        assertEquals(before + 1, followed.getAdapter().getCount());
        JsonObject mine = store().findOne("menuAttentions", a -> "E1001".equals(Store.str(a, "owner")));
        assertEquals(before + 1, mine.getAsJsonArray("menuIds").size());

        // 发布意向 (XZYX) followed by touch, then touched among my channels, opens the intention create form
        View offered = gridItem(groups, "发布意向");
        assertNotNull("发布意向 is not offered", offered);
        assertTrue(touchItem(offered));
        assertTrue(AppDriver.waitUntil(() -> followed.getAdapter().getCount() == before + 2 && gridItem(followed, "发布意向") != null, 5000));
        assertTrue(touchItem(gridItem(followed, "发布意向")));
        Intent create = AppDriver.nextStartedActivity(3000);
        assertNotNull("发布意向 opened nothing", create);
        assertEquals(com.velnevik.runyi.enterprise.activity.intention.BLDZIntentionCreateActivity.class.getName(), create.getComponent().getClassName());
        assertTrue(AppDriver.visibleTexts(AppDriver.open(create)).contains("发布意向"));

        // 编辑, 问答 deleted, 完成: 问答 is no longer followed
        assertTrue(AppDriver.touch(channels.findViewById(R.id.follow_edit)));
        AppDriver.settle(channels.getWindow().getDecorView());
        assertTrue(touchItem(((View) gridItem(followed, "问答").getParent()).findViewById(R.id.delete_lay)));
        assertTrue(AppDriver.touch(channels.findViewById(R.id.follow_edit)));
        assertTrue(AppDriver.waitUntil(() -> !store().findOne("menuAttentions", a -> "E1001".equals(Store.str(a, "owner")))
                .getAsJsonArray("menuIds").toString().contains("M03"), 5000));

        // back home: the channel strip is reloaded with it, and every channel followed beside the five fixed ones
        // (交易大厅 among them) is in it
        channels.findViewById(R.id.header_bar_tv_back).performClick();
        assertTrue(AppDriver.waitUntil(() -> shows(main, pickedName), 5000));
        assertTrue(shows(main, "交易大厅"));
        List<String> strip = new ArrayList<>();
        for (Object e : ((BaseQuickAdapter) ((RecyclerView) main.findViewById(R.id.rv_horizontal)).getAdapter()).getData()) {
            strip.add(((PreferenceEntity) e).menuDes);
        }
        for (com.google.gson.JsonElement id : store().findOne("menuAttentions", a -> "E1001".equals(Store.str(a, "owner"))).getAsJsonArray("menuIds")) {
            JsonObject menu = store().findOne("homeMenus", m -> id.getAsString().equals(Store.str(m, "menuId")));
            assertTrue(Store.str(menu, "menuDes"), "M01 M02 M04 M05".contains(id.getAsString()) || strip.contains(Store.str(menu, "menuDes")));
        }
    }

    @Test
    public void searchingAKeywordOffersItAsAChannelAndSubscribingKeepsIt() {
        MainActivity main = signedInMain();
        assertTrue(AppDriver.waitUntil(() -> main.findViewById(R.id.tv_home_search) != null, 5000));
        main.findViewById(R.id.tv_home_search).performClick();
        BLDZHomeSearchActivity search = AppDriver.follow(3000);
        assertNotNull(search);
        EditText input = search.findViewById(R.id.bldz_producat_search_input_edit);

        // nothing typed: refused on the spot
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(ShadowToast.showedToast("请输入您要搜索的内容！"));
        assertEquals(null, AppDriver.nextStartedActivity(300));

        input.setText("不锈钢");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent next = AppDriver.nextStartedActivity(3000);
        assertNotNull(next);
        assertEquals(BLDZHomeSearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("不锈钢", next.getStringExtra("searchKey"));
        BLDZHomeSearchResultActivity result = AppDriver.open(next);
        View bar = result.findViewById(R.id.bldz_subscription_layout);
        assertTrue(AppDriver.waitUntil(() -> bar.getVisibility() == View.VISIBLE, 5000));
        assertEquals("不锈钢", ((TextView) result.findViewById(R.id.bldz_subscrition_title_tv)).getText().toString());
        assertEquals(1, store().find("searchHistory", h -> "不锈钢".equals(Store.str(h, "name"))).size());

        result.findViewById(R.id.bldz_subscription_tv).performClick();
        assertTrue(AppDriver.waitUntil(() -> bar.getVisibility() == View.GONE, 5000));
        JsonObject channel = store().findOne("homeMenus", m -> "不锈钢".equals(Store.str(m, "menuDes")));
        assertNotNull(channel);
        JsonObject mine = store().findOne("menuAttentions", a -> "E1001".equals(Store.str(a, "owner")));
        assertTrue(mine.getAsJsonArray("menuIds").toString().contains(Store.str(channel, "menuId")));

        // searched again, the keyword is followed already: no bar
        BLDZHomeSearchResultActivity again = AppDriver.open(new Intent(AppDriver.app(), BLDZHomeSearchResultActivity.class)
                .putExtra("searchKey", "不锈钢"));
        AppDriver.runFor(1500);
        assertEquals(View.GONE, again.findViewById(R.id.bldz_subscription_layout).getVisibility());

    }

    @Test
    public void specialZonesListTheirShopsAndFindThemByName() {
        MainActivity main = signedInMain();
        home(main).clickChannel(new PreferenceEntity("QYZC", "专场"));   // the "专场" entry of the home grid
        SpecialPerformanceActivity zones = AppDriver.follow(3000);
        assertNotNull(zones);
        EnterpriseSpecialFragment shopsPage = null;
        for (Fragment f : zones.getSupportFragmentManager().getFragments()) {
            if (f instanceof EnterpriseSpecialFragment) {
                shopsPage = (EnterpriseSpecialFragment) f;
            }
        }
        assertNotNull(shopsPage);
        View page = shopsPage.getView();
        BaseQuickAdapter shops = (BaseQuickAdapter) ((RecyclerView) page.findViewById(R.id.recycler_view)).getAdapter();
        assertTrue(AppDriver.waitUntil(() -> shops.getData() != null && shops.getData().size() == 3, 5000));
        assertEquals("北方煤业旗舰店", ((BLDZEnterpriseShopListResponse.BLDZEnterpriseShopBean) shops.getData().get(0)).storeName);

        EditText search = page.findViewById(R.id.search_input_edit);
        search.setText("钢材");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppDriver.waitUntil(() -> shops.getData().size() == 1, 5000));
        assertEquals("华东大宗钢材店", ((BLDZEnterpriseShopListResponse.BLDZEnterpriseShopBean) shops.getData().get(0)).storeName);

        // the column zones (second tab) with their shops
        SpecialFragment columns = null;
        for (Fragment f : zones.getSupportFragmentManager().getFragments()) {
            if (f instanceof SpecialFragment && f.getArguments().getInt("type") == 1) {
                columns = (SpecialFragment) f;
            }
        }
        assertNotNull(columns);
        BaseQuickAdapter areas = (BaseQuickAdapter) ((RecyclerView) columns.getView().findViewById(R.id.recycle_view)).getAdapter();
        assertTrue(AppDriver.waitUntil(() -> areas.getData().size() == 2, 5000));
        BldzPlatformListBean first = (BldzPlatformListBean) areas.getData().get(0);
        assertEquals("唐山钢材专区", first.areaName);
        assertEquals("华东大宗钢材店", first.storeList.get(0).storeName);

        // a name no shop has: the list empties
        search.setText("不存在的店");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppDriver.waitUntil(() -> shops.getData().isEmpty(), 5000));
    }

    /** The 店铺 tab of a search's result lists only the shops whose name holds the keyword. */
    @Test
    public void aSearchsShopTabListsOnlyTheShopsTheKeywordNames() {
        MainActivity main = signedInMain();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.seen(main.findViewById(R.id.tv_home_search)) != null, 5000));
        AppDriver.passGuides(main);
        assertTrue(AppDriver.touch(main.findViewById(R.id.tv_home_search)));
        BLDZHomeSearchActivity search = AppDriver.follow(3000);
        EditText input = search.findViewById(R.id.bldz_producat_search_input_edit);
        input.setText("钢材");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        BLDZHomeSearchResultActivity result = AppDriver.follow(3000);
        assertTrue(AppDriver.touch(gridItem(result.findViewById(R.id.bldz_subscrition_tab_layout), "店铺")));
        EnterpriseSpecialFragment shopsPage = null;
        for (Fragment f : result.getSupportFragmentManager().getFragments()) {
            for (Fragment tab : f.getChildFragmentManager().getFragments()) {
                if (tab instanceof EnterpriseSpecialFragment) {
                    shopsPage = (EnterpriseSpecialFragment) tab;
                }
            }
        }
        assertNotNull(shopsPage);
        BaseQuickAdapter shops = (BaseQuickAdapter) ((RecyclerView) shopsPage.getView().findViewById(R.id.recycler_view)).getAdapter();
        assertTrue(AppDriver.waitUntil(() -> shops.getData() != null && !shops.getData().isEmpty(), 5000));
        assertEquals(1, shops.getData().size());
        assertEquals("华东大宗钢材店", ((BLDZEnterpriseShopListResponse.BLDZEnterpriseShopBean) shops.getData().get(0)).storeName);
    }

    @Test
    public void dataAnalysisStepsThroughItsThreeChartPages() {
        MainActivity main = signedInMain();
        home(main).clickChannel(new PreferenceEntity("SJFX", "数据分析"));   // the "数据分析" entry of the home grid
        DataAnalyzeActivity charts = AppDriver.follow(3000);
        assertNotNull(charts);
        android.support.v4.view.ViewPager pager = charts.findViewById(R.id.vp_analysis_pager);
        View left = charts.findViewById(R.id.iv_analysis_left);
        View right = charts.findViewById(R.id.iv_analysis_right);
        assertTrue(AppDriver.waitUntil(() -> loadedChartUrls(charts).size() == 3, 5000));
        String host = com.lanvolor.bulk.utils.Commutils.getApiHost();
        assertTrue(loadedChartUrls(charts).contains(host + "/app/web/chart.html#!/infoBar"));
        assertTrue(loadedChartUrls(charts).contains(host + "/app/web/chart.html#!/interestData"));
        assertEquals(0, pager.getCurrentItem());
        assertTrue(left.getVisibility() != View.VISIBLE && right.getVisibility() == View.VISIBLE);

        right.performClick();
        AppDriver.runFor(100);
        right.performClick();
        AppDriver.runFor(100);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.GONE, right.getVisibility());     // the last chart: no way further right
        left.performClick();
        AppDriver.runFor(100);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, right.getVisibility());
    }

    private static java.util.Set<String> loadedChartUrls(DataAnalyzeActivity charts) {
        java.util.Set<String> urls = new java.util.HashSet<>();
        java.util.List<Fragment> all = new java.util.ArrayList<>(charts.getSupportFragmentManager().getFragments());
        for (Fragment f : charts.getSupportFragmentManager().getFragments()) {
            all.addAll(f.getChildFragmentManager().getFragments()); // the chart pages sit in the chart fragment's own manager
        }
        for (Fragment f : all) {
            if (f instanceof AnalysisFragment && f.getView() != null) {
                android.webkit.WebView web = f.getView().findViewById(R.id.wv_analysis);
                String url = org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl();
                if (url != null) {
                    urls.add(url);
                }
            }
        }
        return urls;
    }

    @Test
    public void theLegacyHomeScreensOpenWhenStartedByTheirIntent() {
        signedInMain();
        BLDZMainDragItemSleteActivity attributes = AppDriver.open(new Intent(AppDriver.app(), BLDZMainDragItemSleteActivity.class)
                .putExtra("TYPE", 0));
        assertEquals("我的属性", ((TextView) attributes.findViewById(R.id.header_bar_tv_title)).getText().toString());
        BLDZHomePageBusinessActivity business = AppDriver.open(BLDZHomePageBusinessActivity.class);
        AppDriver.runFor(1000);
        assertTrue(!business.isFinishing());
    }

    // A followed channel that comes without an icon does not take the icon of the channel listed before it
    @Test
    public void aChannelWithoutAnIconDoesNotTakeTheIconOfTheOneBeforeIt() {
        signedInMain();
        store().update("homeMenus", m -> "M05".equals(Store.str(m, "menuId")), m -> m.addProperty("menuIcon", store().baseUrl() + "/pro-public/sjfx.png"));
        store().update("homeMenus", m -> "M06".equals(Store.str(m, "menuId")), m -> m.remove("menuIcon"));
        BLDZMainDragItemSleteActivity attributes = AppDriver.open(new Intent(AppDriver.app(), BLDZMainDragItemSleteActivity.class)
                .putExtra("TYPE", 0));
        android.widget.ListAdapter followed = ((android.widget.ListView) attributes.findViewById(R.id.dslvList)).getAdapter();
        assertTrue(AppDriver.waitUntil(() -> followed.getCount() >= 6, 5000));
        com.velnevik.bean.BLDZHomeMenuBean hall = (com.velnevik.bean.BLDZHomeMenuBean) followed.getItem(5);
        assertEquals("交易大厅", hall.getMenuDes());
        assertEquals("", hall.getMenuIcon());
    }

    /** trader01's legacy trade home on the main screen, once it shows this view. */
    private static Fragment legacyTradeHome(int shown) {
        CacheUtil.getInstance().setIsFirstUse(false);
        SignInTest.signIn("trader01", "trade123");
        com.velnevik.common.MainActivity main = AppDriver.open(com.velnevik.common.MainActivity.class);
        TabNavigationFragment tabs = (TabNavigationFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_frame_footer_tab_navigation);
        Fragment[] home = new Fragment[1];
        assertTrue("no trade home", AppDriver.waitUntil(() -> {
            for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
                if (f instanceof BLDZTradeHomeFragment && f.isVisible()) {
                    home[0] = f;
                }
            }
            return home[0] != null && home[0].getView().findViewById(shown) != null;
        }, 8000));
        return home[0];
    }

    /** The legacy trade home's 数据分析 panel, touched, opens the chart screen. */
    @Test
    public void theLegacyTradeHomesAnalysisPanelOpensTheCharts() {
        Fragment home = legacyTradeHome(R.id.rl_analysis_layout);
        home.getView().findViewById(R.id.rl_analysis_layout).performClick();
        Intent charts = AppDriver.nextStartedActivity(3000);
        assertNotNull("the panel opened nothing", charts);
        assertEquals(DataAnalyzeActivity.class.getName(), charts.getComponent().getClassName());
    }

    /** On the legacy trade home's 买家 tab, the price of a 计价成交 purchase, tapped, lists the prices quoted on it, only its own. */
    @Test
    public void theLegacyTradeHomesPricedPurchasesListTheirQuotedPrices() {
        store().update("purchases", p -> "P6001".equals(Store.str(p, "publishId")), p -> p.addProperty("ext3", 2));
        for (String quote : new String[] {"P6002 8150", "P6002 8120", "P6001 67900"}) {
            JsonObject offer = new JsonObject();
            offer.addProperty("publishId", quote.split(" ")[0]);
            offer.addProperty("confirmPrice", quote.split(" ")[1]);
            store().insert("purchaseOffers", offer);
        }
        Fragment home = legacyTradeHome(R.id.pager);
        ((android.support.v4.view.ViewPager) home.getView().findViewById(R.id.pager)).setCurrentItem(1, false);
        android.widget.ListView list = home.getView().findViewById(R.id.bldz_trade_home_lv);
        assertTrue("the purchases are not listed", AppDriver.waitUntil(() -> purchaseRow(list, "求购 电解铜 100吨") >= 0, 8000));

        View prices = tapPrice(list, "求购 LLDPE 7042 200吨");
        assertEquals("8150元/吨", ((TextView) prices.findViewById(R.id.pop_content1)).getText().toString());
        assertEquals("8120元/吨", ((TextView) prices.findViewById(R.id.pop_content2)).getText().toString());
        assertEquals(View.VISIBLE, prices.findViewById(R.id.pop_ll_content2).getVisibility());
        prices = tapPrice(list, "求购 电解铜 100吨");
        assertEquals("67900元/吨", ((TextView) prices.findViewById(R.id.pop_content1)).getText().toString());
        assertEquals("another purchase's price stayed", View.GONE, prices.findViewById(R.id.pop_ll_content2).getVisibility());
    }

    /** The position of the legacy trade home's row with this title, or -1. */
    private static int purchaseRow(android.widget.ListView list, String title) {
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            TextView shown = list.getAdapter().getView(i, null, list).findViewById(R.id.bldz_listingtrade_name_tv);
            if (shown != null && title.equals(shown.getText().toString())) {
                return i;
            }
        }
        return -1;
    }

    /** Taps the price of the row with this title: the content of the popup it shows. */
    private static View tapPrice(android.widget.ListView list, String title) {
        int row = purchaseRow(list, title);
        list.setSelection(row);
        AppDriver.runFor(300);
        assertTrue(AppDriver.touch(OrderJobsTest.shownRow(list, row).findViewById(R.id.icry_price_tv)));
        android.widget.PopupWindow prices = shadowOf(AppDriver.app()).getLatestPopupWindow();
        assertNotNull("no prices shown", prices);
        return prices.getContentView();
    }

    /** A badge of the workbench shows only with its count in it; one whose count is zero stays away. */
    @Test
    public void theWorkbenchShowsNoEmptyBadge() {
        MainActivity main = OrderJobsTest.workbench("trader01", "trade123");
        // a group buy I joined is in progress; three of my sales wait to be picked up
        assertTrue(AppDriver.waitUntil(() -> "1".equals(OrderJobsTest.badge(main, R.id.joined_in_progress_pintuan_number))
                && "3".equals(OrderJobsTest.badge(main, R.id.bldz_sell_order_wait_pickup_number_btn)), 8000));
        List<String> empty = new ArrayList<>();
        emptyBadges(main.findViewById(R.id.icry_fragment_workbench_content), empty);
        assertEquals("[]", empty.toString());
    }

    /** The purchasing badge counts the rows of the list its entry opens, my purchase listings. */
    @Test
    public void thePurchasingBadgeCountsTheRowsOfItsList() {
        MainActivity main = OrderJobsTest.workbench("trader01", "trade123");
        String[] count = new String[1];
        assertTrue("no purchasing badge", AppDriver.waitUntil(() -> !(count[0] = OrderJobsTest.badge(main,
                R.id.icryun_yi_home_woketable_mycommodity_daitihuo_number)).isEmpty(), 8000));
        assertTrue(AppDriver.touch(main.findViewById(R.id.icryun_yi_home_woketable_mycommodity_daitihuo)));
        android.widget.ListView rows = PublishJobsTest.purchaseList(AppDriver.follow(3000));
        assertTrue("the list shows other rows than " + count[0], AppDriver.waitUntil(() -> rows.getAdapter().getCount() > 0
                && String.valueOf(rows.getAdapter().getCount()).equals(count[0]), 8000));
    }

    /** A fragment of the app shown in a plain screen, as a screen would show it. */
    static <T extends Fragment> T host(T fragment) {
        android.support.v4.app.FragmentActivity screen = org.robolectric.Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        AppDriver.runFor(300);
        return fragment;
    }

    /** Leaves the shown fragment for another page, as a person navigating on does: the fragment is destroyed. */
    static void leave(Fragment fragment) {
        fragment.getFragmentManager().beginTransaction().replace(android.R.id.content, new Fragment()).commitNow();
    }

    /** Whether the app-wide ListenerManager, which tells each page it holds of every app message, still holds the page. */
    static boolean stillListening(Object page) throws ReflectiveOperationException {
        java.lang.reflect.Field list = ListenerManager.class.getDeclaredField("iListenerList");
        list.setAccessible(true);
        return ((List<?>) list.get(ListenerManager.getInstance())).contains(page);
    }

    /** A home page left for another lets go of the app's messages and of its no-network bar, which goes on hidden. */
    @Test
    public void aHomePageLeftForAnotherIsNoMoreToldOfMessagesNorOfTheNetwork() throws Exception {
        ChanceHomeFragment home = host(new ChanceHomeFragment());
        View noNetwork = home.getView().findViewById(R.id.title_layout_noNet);
        leave(home);
        BLDZNetSubject.getInstance().notifyObservers(false);
        assertEquals(View.GONE, noNetwork.getVisibility());
        assertFalse(stillListening(home));
    }

    @Test
    public void theMainHomePageLeftForAnotherIsNoMoreToldOfMessages() throws Exception {
        BLDZHomeMainFragment home = host(new BLDZHomeMainFragment());
        leave(home);
        assertFalse(stillListening(home));
    }

    /** The names of the count badges (…_number, …_number_btn, ic_num_…) under the view that show with no number. */
    private static void emptyBadges(View view, List<String> empty) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                emptyBadges(((ViewGroup) view).getChildAt(i), empty);
            }
        } else if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).length() == 0
                && view.getId() >>> 24 == 0x7f) {
            String name = view.getResources().getResourceEntryName(view.getId());
            if (name.endsWith("_number") || name.endsWith("_number_btn") || name.startsWith("ic_num_")) {
                empty.add(name);
            }
        }
    }

    // A guest's enquiry from the centre button, checked by the SMS code sent to the phone, is kept with the phone.
    @Test
    public void aGuestsEnquiryGoesWithTheSmsCodeSentToThePhone() {
        CacheUtil.getInstance().setIsFirstUse(false);
        android.support.v4.app.FragmentActivity main = MainTabsTest.openMain();
        MainTabsTest.menuEntry(main, R.id.ll_enquiry);
        View dialog = main.getSupportFragmentManager().findFragmentByTag(InquiryDialog.class.getName()).getView();
        ((EditText) dialog.findViewById(R.id.et_phone)).setText("13900000031");
        dialog.findViewById(R.id.phone_code_btn).performClick();
        String[] code = new String[1];
        assertTrue("no SMS code was sent", AppDriver.waitUntil(
                () -> (code[0] = com.lanvolor.server.modules.IdentityModule.latestCode(store(), "13900000031")) != null, 5000));
        AppDriver.runFor(300);
        ((EditText) dialog.findViewById(R.id.et_price)).setText("螺纹钢 HRB400 200吨");
        ((EditText) dialog.findViewById(R.id.et_code)).setText(code[0].equals("000000") ? "111111" : "000000");
        dialog.findViewById(R.id.btn_commit).performClick();
        assertTrue(AppDriver.waitUntil(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertNull(store().findOne("inquiries", i -> true));

        ((EditText) dialog.findViewById(R.id.et_code)).setText(code[0]);
        dialog.findViewById(R.id.btn_commit).performClick();
        assertTrue(AppDriver.waitUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        JsonObject kept = store().findOne("inquiries", i -> "13900000031".equals(Store.str(i, "mobile")));
        assertEquals("螺纹钢 HRB400 200吨", Store.str(kept, "desc"));
    }

    /** The enquiry dialog closed after its 提交, before the answer comes (held until the dialog is gone): the app goes on
     * (nothing its main thread runs throws, which on a phone ends the app). */
    @Test
    public void anEnquiryClosedBeforeItsAnswerComesLeavesTheAppRunning() {
        MainActivity main = signedInMain();
        MainTabsTest.menuEntry(main, R.id.ll_enquiry);
        String tag = InquiryDialog.class.getName();
        View dialog = main.getSupportFragmentManager().findFragmentByTag(tag).getView();
        ((EditText) dialog.findViewById(R.id.et_price)).setText("螺纹钢 HRB400 200吨");
        OkHttpClient working = AndroidNetworking.getClient();
        CountDownLatch closed = new CountDownLatch(1);
        Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler before = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        AndroidNetworking.initialize(AppDriver.app(), working.newBuilder().addInterceptor(chain -> {
            Response reply = chain.proceed(chain.request());
            try {
                closed.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            return reply;
        }).build());
        try {
            dialog.findViewById(R.id.btn_commit).performClick();
            dialog.findViewById(R.id.iv_close).performClick();
            AppDriver.settle(main.getWindow().getDecorView());
            assertNull(main.getSupportFragmentManager().findFragmentByTag(tag));
            closed.countDown();
            AppDriver.runFor(1500);
        } finally {
            AndroidNetworking.initialize(AppDriver.app(), working);
            Thread.currentThread().setUncaughtExceptionHandler(before);
        }
        assertNull("the app stopped on " + crash[0], crash[0]);
    }
}
