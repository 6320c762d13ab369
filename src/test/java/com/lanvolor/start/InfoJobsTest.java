package com.lanvolor.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.lanvolor.R;
import com.lanvolor.bulk.covering.ui.activity.MainActivity;
import com.lanvolor.bulk.lore.adapter.LoreChannelAdapter;
import com.lanvolor.bulk.lore.ui.activity.ExponentDetailActivity;
import com.lanvolor.bulk.lore.ui.activity.FutureSearchActivity;
import com.lanvolor.bulk.lore.ui.activity.PriceWindowActivity;
import com.lanvolor.bulk.lore.ui.activity.RecommendMoreListActivity;
import com.lanvolor.bulk.lore.ui.fragment.SelectedFragment;
import com.lanvolor.bulk.lore.ui.activity.InfoSearchResultActivity;
import com.lanvolor.bulk.lore.ui.activity.InfomationDeatilActivity;
import com.lanvolor.bulk.lore.ui.activity.BusinessNoDetailActivity;
import com.lanvolor.bulk.lore.ui.activity.InfoBusinessNoActivity;
import com.lanvolor.bulk.lore.ui.fragment.BusinessNoFragment;
import com.lanvolor.bulk.lore.ui.fragment.InfoBusinessNoFragment;
import com.lanvolor.bulk.lore.ui.fragment.InformationTabFragment;
import com.lanvolor.server.Store;
import com.lanvolor.bulk.lore.uprice.SharePriceActivity;
import com.lanvolor.bulk.lore.uprice.UPriceActivity;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.velnevik.runyi.enterprise.activity.information.BLDZInformationBusinessActivity;
import com.velnevik.runyi.enterprise.activity.information.BLDZInformationDetailActivity;
import com.velnevik.runyi.enterprise.activity.information.BldzFreedBlackActivity;
import com.velnevik.runyi.enterprise.activity.reward.BLDZInformationRewardActivity;
import com.velnevik.runyi.enterprise.activity.information.BLDZInformationPayActivity;
import com.velnevik.runyi.enterprise.activity.information.BLDZInformationPublishActivity;
import com.velnevik.runyi.enterprise.activity.information.BLDZMyInformationListActivity;
import com.velnevik.runyi.enterprise.fragment.information.BLDZBLDZInformationAnalystHotListFragment;
import com.velnevik.runyi.enterprise.fragment.information.BLDZMyInfomationItemFragment;
import com.velnevik.runyi.enterprise.activity.information.BLDZSpecialColumnActivity;
import com.velnevik.icolleague2.utils.CacheUtil;
import com.velnevik.util.BLDZInformationApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The information tab by channel, searching articles, reading an article (comment, collect). */
@RunWith(RobolectricTestRunner.class)
public class InfoJobsTest {

    private static Store store() {
        return ServerApplication.server().store();
    }

    /** Signs in as the seeded trader, opens the main tabs and goes to the Information tab. */
    static MainActivity information() {
        CacheUtil.getInstance().setIsFirstUse(false);
        SignInTest.signIn("trader01", "trade123");
        MainActivity main = AppDriver.open(MainActivity.class);
        AppDriver.runFor(300);
        ((BottomNavigationBar) main.findViewById(R.id.bottom_view)).selectTab(2);
        return main;
    }

    private static boolean shows(Activity activity, String text) {
        for (String t : AppDriver.visibleTexts(activity)) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    static View row(RecyclerView list, int position) {
        assertTrue(AppDriver.waitUntil(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list.findViewHolderForAdapterPosition(position) != null;
        }, 3000));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void clickRow(RecyclerView list, int position) {
        row(list, position).performClick();
        AppDriver.runFor(100);
    }

    private static Fragment informationTab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof InformationTabFragment) {
                return f;
            }
        }
        throw new AssertionError("no information tab");
    }

    /** The channel pager of the Information tab. */
    private static ViewPager pager(MainActivity main) {
        return informationTab(main).getView().findViewById(R.id.pager);
    }

    /** The page of the channel shown now. */
    private static View shownPage(MainActivity main) {
        ViewPager pager = pager(main);
        Fragment page = ((LoreChannelAdapter) pager.getAdapter()).getFragment("" + pager.getCurrentItem());
        assertNotNull(page);
        return page.getView();
    }

    static RecyclerView shownList(MainActivity main) {
        return shownPage(main).findViewById(R.id.rv_normal);
    }

    @Test
    public void theInformationTabListsThePublishedArticlesOfEachChannel() {
        MainActivity main = information();
        assertTrue("no channels", AppDriver.waitUntil(() -> shows(main, "行业资讯") && shows(main, "钢材观察"), 8000));
        assertTrue("no articles", AppDriver.waitUntil(
                () -> shows(main, "铁矿石港口库存连续三周下降") && shows(main, "动力煤长协价格公布"), 8000));
        assertFalse("a draft was listed", shows(main, "铁矿石草稿未发布"));

        pager(main).setCurrentItem(1);
        AppDriver.runFor(300);
        assertTrue(AppDriver.waitUntil(() -> {
            RecyclerView list = shownList(main);
            return list.getAdapter() != null && list.getAdapter().getItemCount() == 1;
        }, 8000));
    }

    @Test
    public void anArticleIsListedWithTheDateItWasPublished() {
        long published = System.currentTimeMillis() - 3600L * 1000;
        com.google.gson.JsonObject article = new com.google.gson.JsonObject();
        article.addProperty("status", "30");
        article.addProperty("channelCode", "HY");
        article.addProperty("title", "焦炭第三轮提涨落地");
        article.addProperty("general", "钢厂接受提涨");
        article.addProperty("author", "大宗研究院");
        article.addProperty("authorEmpId", "E2002");
        article.addProperty("releaseId", "E2002");
        article.addProperty("isShowAuthor", 1);
        article.addProperty("createDate", published);
        store().insert("infoArticles", article);
        MainActivity main = information();
        assertTrue(AppDriver.waitUntil(() -> shows(main, "焦炭第三轮提涨落地"), 8000));
        View first = row(shownList(main), 0);
        List<String> texts = new ArrayList<>();
        collectTexts(first, texts);
        assertTrue(texts.toString(), texts.contains(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(published))));
    }

    @Test
    public void searchingFromAChannelListsTheArticlesWithTheKeyword() {
        MainActivity main = information();
        assertTrue(AppDriver.waitUntil(() -> shows(main, "铁矿石港口库存连续三周下降"), 8000));
        EditText search = shownPage(main).findViewById(R.id.search_et);
        search.setText("铁矿石");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent started = AppDriver.nextStartedActivity(3000);
        assertNotNull(started);
        assertEquals(InfoSearchResultActivity.class.getName(), started.getComponent().getClassName());
        Activity result = AppDriver.open(started);
        assertTrue(AppDriver.waitUntil(() -> shows(result, "铁矿石港口库存连续三周下降"), 8000));
        assertFalse(shows(result, "动力煤长协价格公布"));
        assertFalse(shows(result, "铁矿石草稿未发布"));
    }

    @Test
    public void anArticleTakesACommentAndGoesIntoMyCollection() {
        MainActivity main = information();
        assertTrue(AppDriver.waitUntil(() -> shows(main, "铁矿石港口库存连续三周下降"), 8000));
        clickRow(shownList(main), 0);
        Intent started = AppDriver.nextStartedActivity(3000);
        assertNotNull(started);
        assertEquals(InfomationDeatilActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("I8001", started.getStringExtra("informationId"));
        Activity article = AppDriver.open(started);
        TextView count = article.findViewById(R.id.iv_commend_list);
        assertTrue("no comment count", AppDriver.waitUntil(() -> "1".equals(count.getText().toString()), 8000));

        EditText comment = article.findViewById(R.id.comment_et);
        article.findViewById(R.id.tv_send).performClick();
        AppDriver.runFor(200);
        assertEquals("评论不能为空", AppDriver.latestToast());

        comment.setText("港口库存还会继续下降");
        article.findViewById(R.id.tv_send).performClick();
        assertTrue(AppDriver.waitUntil(() -> "评论成功".equals(AppDriver.latestToast()), 8000));
        assertEquals(2, store().find("infoComments", c -> "I8001".equals(Store.str(c, "infoId"))).size());

        article.findViewById(R.id.Collection).performClick();
        assertTrue(AppDriver.waitUntil(() -> "收藏成功".equals(AppDriver.latestToast()), 8000));
        assertNotNull(store().findOne("infoCollections",
                f -> "E1001".equals(Store.str(f, "empId")) && "I8001".equals(Store.str(f, "informationId"))));

        long asked = isCollectionCalls();
        Activity again = AppDriver.open(started);
        TextView countAgain = again.findViewById(R.id.iv_commend_list);
        assertTrue(AppDriver.waitUntil(() -> "2".equals(countAgain.getText().toString()), 8000));
        assertTrue(AppDriver.waitUntil(() -> isCollectionCalls() > asked, 8000));
        AppDriver.runFor(300); // its answer reaches the screen
        again.findViewById(R.id.Collection).performClick(); // collected already: this takes it out
        assertTrue(AppDriver.waitUntil(() -> "取消收藏".equals(AppDriver.latestToast()), 8000));
        assertTrue(store().find("infoCollections",
                f -> "E1001".equals(Store.str(f, "empId")) && "I8001".equals(Store.str(f, "informationId"))).isEmpty());
    }

    @Test
    public void theFuturesChannelShowsTheQuotesOfEachExchange() {
        MainActivity main = information();
        assertTrue(AppDriver.waitUntil(() -> shows(main, "期货行情"), 8000));
        pager(main).setCurrentItem(2);
        assertTrue("no SHFE quotes", AppDriver.waitUntil(
                () -> shows(main, "螺纹钢2605") && shows(main, "沪铜2602"), 8000));
        assertTrue("no DCE and ZCE quotes", AppDriver.waitUntil(() -> shows(main, "铁矿石2605") && shows(main, "甲醇605"), 8000));
    }

    /** Three pages of SHFE quotes loaded, the first rows on screen: the 5 s poll puts page 1's answer back on rows 1-10. */
    @Test
    public void theQuotesPollRefreshesThePageOnScreenNotTheLastPageLoaded() {
        com.google.gson.JsonObject quote = store().findOne("futureQuotes", q -> "rb2605".equals(Store.str(q, "instrumentID")));
        quote.remove("id");
        for (int i = store().find("futureQuotes", q -> "SHFE".equals(Store.str(q, "dataFutureClass"))).size(); i < 30; i++) {
            quote.addProperty("instrumentID", "zn26" + (10 + i));
            quote.addProperty("dfName", "沪锌26" + (10 + i));
            store().insert("futureQuotes", quote);
        }
        List<String> ids = new ArrayList<>();
        store().find("futureQuotes", q -> "SHFE".equals(Store.str(q, "dataFutureClass"))).forEach(q -> ids.add(Store.str(q, "instrumentID")));
        java.util.Collections.sort(ids);
        MainActivity main = information();
        assertTrue(AppDriver.waitUntil(() -> shows(main, "期货行情"), 8000));
        pager(main).setCurrentItem(2);
        assertTrue(AppDriver.waitUntil(() -> shows(main, "螺纹钢2605"), 8000));
        Fragment shfe = ((LoreChannelAdapter) pager(main).getAdapter()).getFragment("2").getChildFragmentManager().getFragments().get(0);
        assertEquals("SHFE", shfe.getArguments().getString("exchange_code"));
        RecyclerView list = shfe.getView().findViewById(R.id.rv_normal);
        com.chad.library.adapter.base.BaseQuickAdapter rows = (com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter();
        assertTrue(AppDriver.waitUntil(() -> { // scrolled to the end until the three pages are in
            list.scrollToPosition(rows.getItemCount() - 1);
            AppDriver.settle(main.getWindow().getDecorView());
            return rows.getData().size() == 30;
        }, 15000));
        list.scrollToPosition(0);
        AppDriver.settle(main.getWindow().getDecorView());
        long asked = ServerApplication.server().requests().stream().filter(r -> r.endsWith("/sociality/cms/quote/quoteList")).count();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertTrue(AppDriver.waitUntil(() -> ServerApplication.server().requests().stream()
                .filter(r -> r.endsWith("/sociality/cms/quote/quoteList")).count() > asked, 5000));
        AppDriver.runFor(500); // the poll's answer reaches the list
        for (int i = 0; i < 30; i++) {
            assertEquals("row " + i, ids.get(i), ((com.lanvolor.bulk.lore.entity.FutureListEntity.FutureListItemEntity) rows.getData().get(i)).instrumentID);
        }
    }

    @Test
    public void aFuturesContractFoundBySearchGoesOnMyWatchList() {
        SignInTest.signIn("trader01", "trade123");
        Activity search = AppDriver.open(FutureSearchActivity.class);
        AppDriver.runFor(300);
        EditText key = search.findViewById(R.id.et_search);
        key.setText("rb");
        search.findViewById(R.id.tv_search).performClick();
        assertTrue("no contracts found", AppDriver.waitUntil(
                () -> shows(search, "螺纹钢2605") && shows(search, "螺纹钢2610"), 8000));
        assertFalse(shows(search, "沪铜2602"));

        RecyclerView rows = search.findViewById(R.id.rv_search);
        row(rows, 0).findViewById(R.id.iv_select).performClick();
        assertTrue(AppDriver.waitUntil(() -> "添加自选成功".equals(AppDriver.latestToast()), 8000));
        assertNotNull(store().findOne("futureFollows",
                f -> "E1001".equals(Store.str(f, "empId")) && "rb2605".equals(Store.str(f, "instrumentId"))));
        assertTrue("the contract does not show as watched", AppDriver.waitUntil(() -> Shadows.shadowOf(
                ((android.widget.ImageView) row(rows, 0).findViewById(R.id.iv_select)).getDrawable()).getCreatedFromResId() == R.drawable.select_press, 8000));

        key.setText("zz");
        search.findViewById(R.id.tv_search).performClick();
        AppDriver.runFor(300);
        TextView none = search.findViewById(R.id.tv_no_result);
        assertTrue(AppDriver.waitUntil(() -> none.getVisibility() == View.VISIBLE, 8000));
    }

    @Test
    public void aBusinessAccountOfTheChannelIsFollowedFromItsPage() {
        MainActivity main = information();
        assertTrue(String.join("|", AppDriver.visibleTexts(main)), AppDriver.waitUntil(() -> shows(main, "商务号"), 8000));
        pager(main).setCurrentItem(3);
        assertTrue("no business accounts", AppDriver.waitUntil(
                () -> shows(main, "钢铁观察") && shows(main, "煤炭研究"), 8000));
        RecyclerView accounts = null;
        for (Fragment f : informationTab(main).getChildFragmentManager().getFragments()) {
            if (f instanceof InfoBusinessNoFragment && f.getView() != null) {
                accounts = f.getView().findViewById(R.id.rv_content);
            }
        }
        assertNotNull(accounts);
        clickRow(accounts, 0);
        Intent started = AppDriver.nextStartedActivity(3000);
        assertNotNull(started);
        assertEquals(BusinessNoDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("E2001", started.getStringExtra("memberId"));

        Activity page = AppDriver.open(started);
        TextView follow = page.findViewById(R.id.attention_tv);
        TextView fans = page.findViewById(R.id.fans_count_tv);
        assertTrue(AppDriver.waitUntil(() -> "1280".equals(fans.getText().toString()) && "关注".equals(follow.getText().toString()), 8000));
        follow.performClick();
        assertTrue(AppDriver.waitUntil(() -> "已关注".equals(follow.getText().toString()), 8000));
        assertNotNull(store().findOne("bizFollows", f -> "E1001".equals(Store.str(f, "empId")) && "E2001".equals(Store.str(f, "biggerId"))));

        Activity again = AppDriver.open(started);
        TextView fansAgain = again.findViewById(R.id.fans_count_tv);
        TextView followAgain = again.findViewById(R.id.attention_tv);
        assertTrue(AppDriver.waitUntil(() -> "1281".equals(fansAgain.getText().toString()) && "已关注".equals(followAgain.getText().toString()), 8000));
        followAgain.performClick();
        assertTrue(AppDriver.waitUntil(() -> "关注".equals(followAgain.getText().toString()), 8000));
        assertNull(store().findOne("bizFollows", f -> "E1001".equals(Store.str(f, "empId")) && "E2001".equals(Store.str(f, "biggerId"))));
    }

    @Test
    public void theCompanyAccountsAreListedAndOneIsFollowedFromTheList() {
        SignInTest.signIn("trader01", "trade123");
        FragmentActivity more = AppDriver.open(new Intent(AppDriver.app(), InfoBusinessNoActivity.class));
        AppDriver.runFor(300);
        ((ViewPager) more.findViewById(R.id.pager)).setCurrentItem(1); // the 企业 tab
        RecyclerView[] companies = new RecyclerView[1];
        assertTrue("no company accounts", AppDriver.waitUntil(() -> {
            for (Fragment host : more.getSupportFragmentManager().getFragments()) {
                for (Fragment f : host.getChildFragmentManager().getFragments()) {
                    if (f instanceof BusinessNoFragment && f.getView() != null && f.getArguments().getInt("isPersion") == 1) {
                        companies[0] = f.getView().findViewById(R.id.rv_content);
                    }
                }
            }
            return companies[0] != null && companies[0].getAdapter() != null
                    && ((com.chad.library.adapter.base.BaseQuickAdapter) companies[0].getAdapter()).getData().size() == 2;
        }, 8000));
        TextView follow = row(companies[0], 0).findViewById(R.id.icry_hotbigger_attention_tv);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        assertTrue(AppDriver.waitUntil(() -> "已关注".equals(((TextView) row(companies[0], 0)
                .findViewById(R.id.icry_hotbigger_attention_tv)).getText().toString()), 8000));
        assertNotNull(store().findOne("bizFollows", f -> "E1001".equals(Store.str(f, "empId")) && "E2001".equals(Store.str(f, "biggerId"))));
    }

    /** The list under root whose first row shows text. */
    private static RecyclerView listShowing(View root, String text) {
        if (root instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) root;
            if (list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                View first = row(list, 0);
                List<String> texts = new ArrayList<>();
                collectTexts(first, texts);
                if (texts.contains(text)) {
                    return list;
                }
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = listShowing(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void anIndexChosenOnItsDetailPageIsInMySelection() {
        SignInTest.signIn("trader01", "trade123");
        Intent window = new Intent(AppDriver.app(), PriceWindowActivity.class).putExtra("type", 1).putExtra("tabType", 1);
        Activity prices = AppDriver.open(window);
        assertTrue("no indices", AppDriver.waitUntil(() -> shows(prices, "电解铜指数") && shows(prices, "甲醇指数"), 8000));
        RecyclerView indices = listShowing(prices.getWindow().getDecorView(), "电解铜指数");
        assertNotNull(indices);
        assertEquals("+0.35", ((TextView) row(indices, 0).findViewById(R.id.risefall_tv)).getText().toString());
        clickRow(indices, 0);
        Intent started = AppDriver.nextStartedActivity(3000);
        assertNotNull(started);
        assertEquals(ExponentDetailActivity.class.getName(), started.getComponent().getClassName());

        Activity detail = AppDriver.open(started);
        TextView add = detail.findViewById(R.id.add_action);
        assertTrue(AppDriver.waitUntil(() -> "+ 自选".equals(add.getText().toString()), 8000));
        assertTrue(AppDriver.waitUntil(() -> "78520".equals(((TextView) detail.findViewById(R.id.tv_paste)).getText().toString()), 8000));
        assertEquals("一,+0.35%", ((TextView) detail.findViewById(R.id.tv_drop)).getText().toString());
        add.performClick();
        assertTrue(AppDriver.waitUntil(() -> "取消自选".equals(add.getText().toString()), 8000));
        assertEquals("添加自选成功", AppDriver.latestToast());
        assertNotNull(store().findOne("priceFollows", f -> "E1001".equals(Store.str(f, "empId")) && "AB01".equals(Store.str(f, "abssmeiTempletId"))));

        FragmentActivity mine = AppDriver.open(new Intent(AppDriver.app(), PriceWindowActivity.class));
        assertTrue(AppDriver.waitUntil(() -> {
            for (Fragment f : mine.getSupportFragmentManager().getFragments()) {
                if (f instanceof SelectedFragment && f.getView() != null) {
                    RecyclerView list = f.getView().findViewById(R.id.rv_normal);
                    return list.getAdapter() != null && list.getAdapter().getItemCount() == 1;
                }
            }
            return false;
        }, 8000));

        add.performClick();
        assertTrue(AppDriver.waitUntil(() -> "+ 自选".equals(add.getText().toString()), 8000));
        assertTrue(store().find("priceFollows", f -> "E1001".equals(Store.str(f, "empId"))).isEmpty());
    }

    @Test
    public void anIndexDetailKeepsRefreshingItsPriceAfterTheUserComesBack() {
        SignInTest.signIn("trader01", "trade123");
        Activity prices = AppDriver.open(new Intent(AppDriver.app(), PriceWindowActivity.class).putExtra("type", 1).putExtra("tabType", 1));
        assertTrue("no indices", AppDriver.waitUntil(() -> shows(prices, "电解铜指数"), 8000));
        clickRow(listShowing(prices.getWindow().getDecorView(), "电解铜指数"), 0);
        Intent started = AppDriver.nextStartedActivity(3000);
        assertNotNull(started);
        org.robolectric.android.controller.ActivityController<ExponentDetailActivity> detail =
                org.robolectric.Robolectric.buildActivity(ExponentDetailActivity.class, started).setup();
        TextView price = detail.get().findViewById(R.id.tv_paste);
        assertTrue(AppDriver.waitUntil(() -> "78520".equals(price.getText().toString()), 8000));

        detail.pause().resume();   // the user leaves the screen and comes back
        store().update("priceIndices", p -> "AB01".equals(Store.str(p, "templetId")), p -> p.addProperty("price", "78610"));
        assertTrue("the price stopped refreshing", AppDriver.waitUntil(() -> "78610".equals(price.getText().toString()), 8000));
        detail.pause().stop().destroy();
    }

    @Test
    public void aBasePriceChosenOnItsDetailPageIsInMySelectionAndOpensItsPageFromThere() {
        SignInTest.signIn("trader01", "trade123");
        Activity prices = AppDriver.open(new Intent(AppDriver.app(), PriceWindowActivity.class).putExtra("type", 1).putExtra("tabType", 2));
        assertTrue("no base prices", AppDriver.waitUntil(() -> shows(prices, "电解铝基价"), 8000));
        clickRow(listShowing(prices.getWindow().getDecorView(), "电解铝基价"), 0);
        Intent started = AppDriver.nextStartedActivity(3000);
        assertNotNull(started);
        Activity detail = AppDriver.open(started);
        TextView add = detail.findViewById(R.id.add_action);
        assertTrue(AppDriver.waitUntil(() -> "+ 自选".equals(add.getText().toString()), 8000));
        add.performClick();
        assertTrue(AppDriver.waitUntil(() -> "取消自选".equals(add.getText().toString()), 8000));
        assertNotNull(store().findOne("priceFollows", f -> "E1001".equals(Store.str(f, "empId")) && "SP01".equals(Store.str(f, "abssmeiTempletId"))));

        // my selection lists it, and opens it on the base price page
        FragmentActivity mine = AppDriver.open(new Intent(AppDriver.app(), PriceWindowActivity.class));
        RecyclerView[] selected = new RecyclerView[1];
        assertTrue(AppDriver.waitUntil(() -> {
            for (Fragment f : mine.getSupportFragmentManager().getFragments()) {
                if (f instanceof SelectedFragment && f.getView() != null) {
                    selected[0] = f.getView().findViewById(R.id.rv_normal);
                }
            }
            return selected[0] != null && selected[0].getAdapter() != null && selected[0].getAdapter().getItemCount() == 1;
        }, 8000));
        clickRow(selected[0], 0);
        Intent again = AppDriver.nextStartedActivity(3000);
        assertNotNull(again);
        assertEquals(started.getComponent().getClassName(), again.getComponent().getClassName());

        add.performClick();
        assertTrue(AppDriver.waitUntil(() -> "+ 自选".equals(add.getText().toString()), 8000));
        assertTrue(store().find("priceFollows", f -> "E1001".equals(Store.str(f, "empId"))).isEmpty());
    }

    // With nothing selected, 自选's page opens the choice of the indices and base prices the seed holds; ticking one
    // adds it to my selection
    @Test
    public void indicesAndBasePricesAreChosenOnTheAddPageOfMySelection() {
        SignInTest.signIn("trader01", "trade123");
        FragmentActivity window = AppDriver.open(new Intent(AppDriver.app(), PriceWindowActivity.class));
        View[] empty = new View[1];
        java.util.function.BooleanSupplier emptyShown = () -> {
            for (Fragment f : window.getSupportFragmentManager().getFragments()) {
                if (f instanceof SelectedFragment && f.getView() != null) {
                    RecyclerView.Adapter<?> list = ((RecyclerView) f.getView().findViewById(R.id.rv_normal)).getAdapter();
                    empty[0] = list == null ? null : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list).getEmptyView();
                }
            }
            return empty[0] != null && AppDriver.seen(empty[0]) != null;
        };
        Activity add = null;
        for (int i = 0; i < 3 && add == null; i++) { // a late reload may replace the empty row under the finger
            assertTrue("no empty selection", AppDriver.waitUntil(emptyShown, 8000));
            assertTrue(AppDriver.touch(empty[0]));
            add = AppDriver.follow(1000);
        }
        assertTrue(String.valueOf(add), add instanceof com.lanvolor.bulk.lore.ui.activity.addSelectionActivity);
        View screen = add.getWindow().getDecorView();
        assertTrue("no indices", AppDriver.waitUntil(() -> viewWithText(screen, "甲醇指数") != null
                && AppDriver.seen(viewWithText(screen, "电解铜指数")) != null, 8000));
        View row = listRow(viewWithText(screen, "甲醇指数"));
        assertTrue(AppDriver.touch(row.findViewById(R.id.cb_select)));
        assertTrue(AppDriver.waitUntil(() -> "添加自选成功".equals(AppDriver.latestToast()), 8000));
        assertNotNull(store().findOne("priceFollows", f -> "E1001".equals(Store.str(f, "empId")) && "AB02".equals(Store.str(f, "abssmeiTempletId"))));

        View basePrice = viewWithText(screen, "电解铝基价");
        assertTrue("base prices show on the 指数 tab", basePrice == null || AppDriver.seen(basePrice) == null);
        assertTrue(AppDriver.touch(viewWithText(screen, "基础价格")));
        AppDriver.settle(screen);
        assertTrue("no base prices", AppDriver.waitUntil(() -> viewWithText(screen, "电解铝基价") != null
                && AppDriver.seen(viewWithText(screen, "电解铝基价")) != null, 8000));
        assertFalse(org.robolectric.shadows.ShadowToast.showedToast("no such endpoint: /sociality/cms/isFollowSpotprice"));
    }

    // The search of the 基础价格 tab with nothing typed asks for a keyword
    @Test
    public void theBasePriceSearchWithNothingTypedAsksForAKeyword() {
        SignInTest.signIn("trader01", "trade123");
        Activity add = AppDriver.open(com.lanvolor.bulk.lore.ui.activity.addSelectionActivity.class);
        View screen = add.getWindow().getDecorView();
        assertTrue(AppDriver.waitUntil(() -> viewWithText(screen, "基础价格") != null, 8000));
        assertTrue(AppDriver.touch(viewWithText(screen, "基础价格")));
        AppDriver.settle(screen);
        View[] search = new View[1];
        for (Fragment f : ((FragmentActivity) add).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.lanvolor.bulk.lore.ui.fragment.SelectBasePriceFragment && f.getView() != null) {
                search[0] = f.getView().findViewById(R.id.search_action);
            }
        }
        assertTrue(AppDriver.touch(search[0]));
        assertTrue(AppDriver.waitUntil(() -> "搜索条件不能为空".equals(AppDriver.latestToast()), 3000));
    }

    // The empty 自选 reloads each time it shows; from it the add page's 期货 search finds a contract, and adding it
    // reloads 自选, which lists it
    @Test
    public void aFuturesContractAddedFromTheSearchOfTheAddPageIsListedInMySelection() {
        SignInTest.signIn("trader01", "trade123");
        FragmentActivity window = AppDriver.open(new Intent(AppDriver.app(), PriceWindowActivity.class));
        RecyclerView[] mine = new RecyclerView[1];
        java.util.function.BooleanSupplier emptyShown = () -> {
            for (Fragment f : window.getSupportFragmentManager().getFragments()) {
                if (f instanceof SelectedFragment && f.getView() != null) {
                    mine[0] = f.getView().findViewById(R.id.rv_normal);
                }
            }
            View empty = mine[0] == null || mine[0].getAdapter() == null ? null
                    : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) mine[0].getAdapter()).getEmptyView();
            return empty != null && AppDriver.seen(empty) != null;
        };
        assertTrue("no empty selection", AppDriver.waitUntil(emptyShown, 8000));
        View root = window.getWindow().getDecorView();
        assertTrue(AppDriver.touch(viewWithText(root, "指数")));
        AppDriver.settle(root);
        assertTrue(AppDriver.touch(viewWithText(root, "自选")));
        AppDriver.settle(root);
        Activity add = null;
        for (int i = 0; i < 3 && add == null; i++) { // a late reload may replace the empty row under the finger
            assertTrue("no empty selection", AppDriver.waitUntil(emptyShown, 8000));
            assertTrue(AppDriver.touch(((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) mine[0].getAdapter()).getEmptyView()));
            add = AppDriver.follow(1000);
        }
        assertNotNull("the empty selection opened nothing", add);
        View screen = add.getWindow().getDecorView();
        assertTrue(AppDriver.touch(viewWithText(screen, "期货")));
        AppDriver.settle(screen);
        RecyclerView hot = screen.findViewById(R.id.rv_search);
        // the hot varieties come first, or when late they take the results' place
        assertTrue("no hot varieties", AppDriver.waitUntil(() -> hot.getAdapter() != null, 8000));
        EditText key = screen.findViewById(R.id.et_search);
        assertTrue(AppDriver.touch(key));
        key.setText("铜");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue("no contracts found", AppDriver.waitUntil(() -> viewWithText(screen, "沪铜2602") != null, 8000));
        View row = listRow(viewWithText(screen, "沪铜2602"));
        assertTrue(AppDriver.touch(row.findViewById(R.id.iv_select)));
        assertTrue(AppDriver.waitUntil(() -> "添加自选成功".equals(AppDriver.latestToast()), 8000));
        assertNotNull(store().findOne("futureFollows", f -> "E1001".equals(Store.str(f, "empId")) && "cu2602".equals(Store.str(f, "instrumentId"))));

        add.finish();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300)); // 自选's header opens before it reloads
        assertTrue("not listed in 自选", AppDriver.waitUntil(() -> viewWithText(mine[0], "沪铜2602") != null, 8000));
    }

    // A cancelled payment leaves the column unsubscribed; a payment that goes through is reported and subscribes it
    @Test
    public void aPaidColumnIsSubscribedOnlyWhenThePaymentGoesThrough() throws Exception {
        SignInTest.signIn("trader01", "trade123");
        Intent open = new Intent(AppDriver.app(), BLDZSpecialColumnActivity.class).putExtra("id", "PC01");
        Activity column = AppDriver.open(open);
        TextView subscribe = column.findViewById(R.id.do_subscribe);
        assertTrue("no column", AppDriver.waitUntil(() -> "订阅：99.00元/月".equals(subscribe.getText().toString()), 8000));
        assertTrue(shows(column, "未订阅"));
        assertTrue(shows(column, "钢铁观察内参"));
        subscribe.performClick();
        Intent pay = AppDriver.nextStartedActivity(3000);
        assertNotNull(pay);
        assertEquals(BLDZInformationPayActivity.class.getName(), pay.getComponent().getClassName());

        Activity payment = AppDriver.open(pay);
        TextView payButton = payment.findViewById(R.id.bldz_information_payfor_btn);
        assertEquals("去支付：99.00元", payButton.getText().toString());
        payButton.performClick();
        assertTrue(AppDriver.waitUntil(() -> "支付失败".equals(AppDriver.latestToast()), 8000));
        com.google.gson.JsonObject cancelled = store().findOne("columnOrders", o -> "PC01".equals(Store.str(o, "columnId")) && "unpaid".equals(Store.str(o, "state")));
        assertNotNull(cancelled);
        assertNull(store().findOne("columnSubscriptions", x -> "PC01".equals(Store.str(x, "columnId")) && !"SB3".equals(Store.str(x, "id")))); // SB3 ended

        Activity again = AppDriver.open(open);
        TextView subscribeAgain = again.findViewById(R.id.do_subscribe);
        assertTrue(AppDriver.waitUntil(() -> subscribeAgain.getText().toString().startsWith("订阅："), 8000));
        assertEquals(View.VISIBLE, subscribeAgain.getVisibility());

        assertTrue(AppDriver.touch(subscribeAgain));
        Activity paying = AppDriver.follow(3000);
        synchronized (store()) { // holds the server back: it makes the order only once the touch is over
            assertTrue(AppDriver.touch(paying.findViewById(R.id.bldz_information_payfor_btn)));
        }
        com.google.gson.JsonObject[] order = new com.google.gson.JsonObject[1];
        for (int i = 0; i < 800 && order[0] == null; i++) { // the main thread stands still: the order's answer waits for the payment's
            Thread.sleep(10);
            order[0] = store().findOne("columnOrders", o -> "PC01".equals(Store.str(o, "columnId"))
                    && !Store.str(cancelled, "orderId").equals(Store.str(o, "orderId")));
        }
        assertNotNull(order[0]);
        java.util.Map<String, String> paid = new java.util.HashMap<>();
        paid.put("resultStatus", "9000");
        paid.put("result", "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"msg\":\"Success\",\"out_trade_no\":\""
                + Store.str(order[0], "orderId") + "\",\"total_amount\":\"99.00\"}}");
        com.alipay.sdk.app.PayTask.setAnswerForTest(paid);
        try {
            assertTrue(AppDriver.waitUntil(() -> "支付成功".equals(AppDriver.latestToast()), 8000));
        } finally {
            com.alipay.sdk.app.PayTask.setAnswerForTest(null);
        }
        View screen = again.getWindow().getDecorView();
        assertTrue("not subscribed", AppDriver.waitUntil(() -> shows(again, "已订阅") && viewWithText(screen, "螺纹钢冬储价格测算") != null, 8000));
        AppDriver.settle(screen);
        assertTrue(AppDriver.touch(viewWithText(screen, "螺纹钢冬储价格测算")));   // a paid article
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200)); // the list shows the press first
        Intent article = AppDriver.nextStartedActivity(3000);
        assertNotNull("the paid article did not open", article);
        assertEquals("PA02", article.getStringExtra("informationId"));
    }

    @Test
    public void aCouponChosenForAColumnIsGivenBackWhenThePaymentIsCancelled() {
        WorkbenchJobsTest.receiveCoupon("C8105", "专栏立减券", "50"); // 30 off from 50
        SignInTest.signIn("trader01", "trade123");
        Activity column = AppDriver.open(new Intent(AppDriver.app(), BLDZSpecialColumnActivity.class).putExtra("id", "PC01"));
        TextView subscribe = column.findViewById(R.id.do_subscribe);
        assertTrue(AppDriver.waitUntil(() -> subscribe.getText().toString().startsWith("订阅："), 8000));
        subscribe.performClick();
        Activity payment = AppDriver.follow(3000);
        assertNotNull(payment);
        RecyclerView coupons = payment.findViewById(R.id.recycler_view);
        com.chad.library.adapter.base.BaseQuickAdapter list = (com.chad.library.adapter.base.BaseQuickAdapter) coupons.getAdapter();
        // no coupon, the discount one and this one; the one for 200 and more is not offered on 99.00
        assertTrue(AppDriver.waitUntil(() -> list.getData().size() == 3, 8000));
        int at = 0;
        while (!"C8105".equals(((com.lanvolor.bulk.workbench.coupon.entity.CouponsEntity.DataBean) list.getData().get(at)).getCouponCode())) {
            at++;
        }
        list.getOnItemChildClickListener().onItemChildClick(list, null, at);
        TextView pay = payment.findViewById(R.id.bldz_information_payfor_btn);
        assertEquals("去支付：69.00元", pay.getText().toString());
        pay.performClick();
        assertTrue(AppDriver.waitUntil(() -> "支付失败".equals(AppDriver.latestToast()), 8000));
        assertNotNull(store().findOne("columnOrders", o -> "PC01".equals(Store.str(o, "columnId")) && "69.00".equals(Store.str(o, "amount"))));
        assertTrue(AppDriver.waitUntil(() -> "0".equals(Store.str(store().findOne("coupons",
                c -> "C8105".equals(Store.str(c, "couponCode"))), "useStatus")), 8000));
        assertNull(store().findOne("columnSubscriptions", x -> "PC01".equals(Store.str(x, "columnId")) && !"SB3".equals(Store.str(x, "id"))));
    }

    @Test
    public void theColumnsTabListsThePaidColumnsOfTheIndustryChosen() {
        SignInTest.signIn("trader01", "trade123");
        View page = columnsPage();
        com.chad.library.adapter.base.BaseQuickAdapter columns = (com.chad.library.adapter.base.BaseQuickAdapter)
                ((RecyclerView) page.findViewById(R.id.rv_content)).getAdapter();
        assertTrue("no columns", AppDriver.waitUntil(() -> columns.getData().size() == 3, 8000));
        assertEquals("王经理钢材周评", ((com.lanvolor.bulk.lore.entity.ColumnEntity.DataBean) columns.getData().get(0)).getColumnTitle());
        clickRow(page.findViewById(R.id.rv_tab), 2); // 最新, 钢铁, 煤炭
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300)); // the header opens before it reloads
        assertTrue(AppDriver.waitUntil(() -> columns.getData().size() == 1
                && "煤炭研究月报".equals(((com.lanvolor.bulk.lore.entity.ColumnEntity.DataBean) columns.getData().get(0)).getColumnTitle()), 8000));
    }

    /** The 专栏 tab's page of the 更多 business-account screen, once shown. */
    private static View columnsPage() {
        FragmentActivity more = AppDriver.open(new Intent(AppDriver.app(), InfoBusinessNoActivity.class));
        AppDriver.runFor(300);
        ((ViewPager) more.findViewById(R.id.pager)).setCurrentItem(2); // the 专栏 tab
        View[] page = new View[1];
        assertTrue("no columns page", AppDriver.waitUntil(() -> {
            for (Fragment host : more.getSupportFragmentManager().getFragments()) {
                for (Fragment f : host.getChildFragmentManager().getFragments()) {
                    if (f instanceof com.lanvolor.bulk.lore.ui.fragment.ColumnListFragment && f.getView() != null) {
                        page[0] = f.getView();
                    }
                }
            }
            return page[0] != null;
        }, 8000));
        return page[0];
    }

    @Test
    public void theLegacyBusinessListFollowsAnAccount() {
        SignInTest.signIn("trader01", "trade123");
        FragmentActivity page = AppDriver.open(new Intent(AppDriver.app(), BLDZInformationBusinessActivity.class));
        ListView[] accounts = new ListView[1];
        assertTrue("no business accounts", AppDriver.waitUntil(() -> {
            for (Fragment host : page.getSupportFragmentManager().getFragments()) {
                for (Fragment f : host.getChildFragmentManager().getFragments()) {
                    if (f instanceof BLDZBLDZInformationAnalystHotListFragment && f.getView() != null) {
                        accounts[0] = f.getView().findViewById(R.id.bldz_information_lv);
                    }
                }
            }
            return accounts[0] != null && accounts[0].getAdapter() != null && accounts[0].getAdapter().getCount() == 2;
        }, 8000));
        View first = accounts[0].getAdapter().getView(0, null, accounts[0]);
        assertEquals("钢铁观察", ((TextView) first.findViewById(R.id.bldz_information_hotbigger_name_tv)).getText().toString());
        TextView follow = first.findViewById(R.id.icry_hotbigger_attention_tv);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        assertTrue(AppDriver.waitUntil(() -> "已关注".equals(((TextView) accounts[0].getAdapter().getView(0, null, accounts[0])
                .findViewById(R.id.icry_hotbigger_attention_tv)).getText().toString()), 8000));
        assertNotNull(store().findOne("bizFollows", f -> "E1001".equals(Store.str(f, "empId")) && "E2001".equals(Store.str(f, "biggerId"))));

        accounts[0].getAdapter().getView(0, null, accounts[0]).findViewById(R.id.icry_hotbigger_attention_tv).performClick();
        assertTrue(AppDriver.waitUntil(() -> "关注".equals(((TextView) accounts[0].getAdapter().getView(0, null, accounts[0])
                .findViewById(R.id.icry_hotbigger_attention_tv)).getText().toString()), 8000));
        assertNull(store().findOne("bizFollows", f -> "E1001".equals(Store.str(f, "empId")) && "E2001".equals(Store.str(f, "biggerId"))));
    }

    /** Opens the article and calls its page's bridge to the app ("android") as the page's button would. */
    private static Intent fromArticlePage(String method, String... args) throws Exception {
        SignInTest.signIn("trader01", "trade123");
        Activity article = AppDriver.open(new Intent(AppDriver.app(), InfomationDeatilActivity.class).putExtra("informationId", "I8001"));
        WebView page = (WebView) viewOfType(article.getWindow().getDecorView(), WebView.class);
        Object bridge = Shadows.shadowOf(page).getJavascriptInterface("android");
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        bridge.getClass().getMethod(method, types).invoke(bridge, (Object[]) args);
        return AppDriver.nextStartedActivity(3000);
    }

    @Test
    public void anArticleIsReportedWithAReasonAndAContact() throws Exception {
        Intent started = fromArticlePage("zxReportFn_app");
        assertNotNull(started);
        assertEquals(BldzFreedBlackActivity.class.getName(), started.getComponent().getClassName());
        Activity report = AppDriver.open(started);
        ListView reasons = report.findViewById(R.id.list);
        assertTrue("no reasons", AppDriver.waitUntil(() -> reasons.getAdapter() != null && reasons.getAdapter().getCount() >= 3, 8000));
        report.findViewById(R.id.commit).performClick();
        assertEquals("请选择举报理由", AppDriver.latestToast());

        reasons.performItemClick(null, 1, 1);
        EditText contact = report.findViewById(R.id.contact);
        contact.setText("abc");
        report.findViewById(R.id.commit).performClick();
        assertEquals("请输入正确手机号或QQ!", AppDriver.latestToast());

        contact.setText("13800000001");
        report.findViewById(R.id.commit).performClick();
        assertTrue(AppDriver.waitUntil(() -> "反馈成功,我们将尽快处理".equals(AppDriver.latestToast()), 8000));
        com.google.gson.JsonObject filed = store().findOne("infoReports", r -> "I8001".equals(Store.str(r, "informationId"))
                && "E1001".equals(Store.str(r, "empId")));
        assertNotNull(filed);
        assertEquals("[\"内容不实\"]", filed.get("reportList").toString());
    }

    // A cancelled payment leaves the reward unpaid; a payment that goes through is reported (支付成功, the screen
    // closes) and the reward counts, its giver's head on the article
    @Test
    public void aRewardIsCountedOnlyWhenThePaymentGoesThrough() throws Exception {
        SignInTest.signIn("trader01", "trade123");
        Activity read = AppDriver.open(new Intent(AppDriver.app(), InfomationDeatilActivity.class).putExtra("informationId", "I8001"));
        WebView page = (WebView) viewOfType(read.getWindow().getDecorView(), WebView.class);
        WebPages.javascriptInterface(page, WebPages.control(WebPages.page(Shadows.shadowOf(page).getLastLoadedUrl()), "打赏"));
        Intent started = AppDriver.nextStartedActivity(3000);
        assertNotNull(started);
        assertEquals(BLDZInformationRewardActivity.class.getName(), started.getComponent().getClassName());
        Activity reward = AppDriver.open(started);
        TextView preset = reward.findViewById(R.id.tv_reward_choose_type1);
        TextView name = reward.findViewById(R.id.tv_bldz_info_reward_name);
        assertTrue("no presets or author", AppDriver.waitUntil(
                () -> "2元".equals(preset.getText().toString()) && "煤炭研究".equals(name.getText().toString()), 8000));

        assertTrue(AppDriver.touch(reward.findViewById(R.id.tv_bldz_reward_input_money)));
        EditText amount = reward.findViewById(R.id.et_bldz_info_input_money);
        TextView pay = reward.findViewById(R.id.tv_bldz_info_reward);
        amount.setText("300");
        assertFalse("more than 200 may be paid", pay.isEnabled());
        amount.setText("20");
        assertTrue(pay.isEnabled());
        assertTrue(AppDriver.touch(pay));
        assertTrue(AppDriver.waitUntil(() -> "支付失败".equals(AppDriver.latestToast()), 8000));
        com.google.gson.JsonObject cancelled = store().findOne("rewardOrders", o -> "I8001".equals(Store.str(o, "infoId"))
                && "unpaid".equals(Store.str(o, "state")) && "20.0".equals(Store.str(o, "price")));
        assertNotNull(cancelled);
        assertTrue(store().find("infoRewards", r -> "I8001".equals(Store.str(r, "infoId"))).isEmpty());

        synchronized (store()) { // holds the server back: it makes the order only once the touch is over
            assertTrue(AppDriver.touch(pay));
        }
        com.google.gson.JsonObject[] order = new com.google.gson.JsonObject[1];
        for (int i = 0; i < 800 && order[0] == null; i++) { // the main thread stands still: the order's answer waits for the payment's
            Thread.sleep(10);
            order[0] = store().findOne("rewardOrders", o -> "I8001".equals(Store.str(o, "infoId"))
                    && !Store.str(cancelled, "orderId").equals(Store.str(o, "orderId")));
        }
        assertNotNull(order[0]);
        java.util.Map<String, String> paid = new java.util.HashMap<>();
        paid.put("resultStatus", "9000");
        paid.put("result", "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"out_trade_no\":\""
                + Store.str(order[0], "orderId") + "\",\"total_amount\":\"20.00\"}}");
        com.alipay.sdk.app.PayTask.setAnswerForTest(paid);
        try {
            assertTrue(AppDriver.waitUntil(() -> "支付成功".equals(AppDriver.latestToast()), 8000));
        } finally {
            com.alipay.sdk.app.PayTask.setAnswerForTest(null);
        }
        assertTrue(reward.isFinishing());
        assertNotNull(store().findOne("infoRewards", r -> "I8001".equals(Store.str(r, "infoId")) && "E1001".equals(Store.str(r, "empId"))));
        Uri link = Uri.parse(BLDZInformationApi.getInformationDetailUrl() + "html/info-detail.html?infoId=I8001");
        Activity article = AppDriver.open(new Intent(Intent.ACTION_VIEW, link).setClass(AppDriver.app(), BLDZInformationDetailActivity.class));
        ViewGroup heads = article.findViewById(R.id.ll_reward_head_image);
        assertTrue("the reward is not listed", AppDriver.waitUntil(() -> heads.getChildCount() == 1 && heads.isShown(), 8000));
    }

    @Test
    public void moreRecommendedFromAnArticleListsTheOtherArticlesOfItsChannel() throws Exception {
        Intent started = fromArticlePage("moreRecommend_app", "{\"channelCode\":\"HY\"}");
        assertNotNull(started);
        assertEquals(RecommendMoreListActivity.class.getName(), started.getComponent().getClassName());
        Activity more = AppDriver.open(started);
        assertTrue("no related articles", AppDriver.waitUntil(() -> shows(more, "动力煤长协价格公布"), 8000));
        assertFalse(shows(more, "铁矿石港口库存连续三周下降"));
        clickRow(more.findViewById(R.id.rv_normal), 0);
        Intent opened = AppDriver.nextStartedActivity(3000);
        assertNotNull("the recommended article did not open", opened);
        assertEquals("I8002", opened.getStringExtra("informationId"));
    }

    @Test
    public void theSharedArticleLinkOpensTheOlderArticleScreenWithTitleAndText() {
        // the page the article screen shares; its deep link hands the app only infoId in the query
        Uri link = Uri.parse(BLDZInformationApi.getInformationDetailUrl() + "html/info-detail.html?infoId=I8001");
        Activity article = AppDriver.open(new Intent(Intent.ACTION_VIEW, link).setClass(AppDriver.app(), BLDZInformationDetailActivity.class));
        assertTrue("no title", AppDriver.waitUntil(() -> shows(article, "铁矿石港口库存连续三周下降"), 8000));
        WebView body = article.findViewById(R.id.editor);
        assertTrue("no text", AppDriver.waitUntil(() -> Shadows.shadowOf(body).getLastLoadDataWithBaseURL() != null
                && Shadows.shadowOf(body).getLastLoadDataWithBaseURL().data.contains("全国主要港口铁矿石库存降至一亿二千万吨"), 3000));
    }

    // The older article screen asks who rewarded the article (I9001: two rewards) without a toast, and shows their heads
    @Test
    public void theOlderArticleScreenTakesTheHeadsOfThoseWhoRewardedTheArticle() {
        Uri link = Uri.parse(BLDZInformationApi.getInformationDetailUrl() + "html/info-detail.html?infoId=I9001");
        Activity article = AppDriver.open(new Intent(Intent.ACTION_VIEW, link).setClass(AppDriver.app(), BLDZInformationDetailActivity.class));
        ViewGroup heads = article.findViewById(R.id.ll_reward_head_image);
        assertTrue("no heads shown", AppDriver.waitUntil(() -> heads.getChildCount() == 2 && heads.isShown(), 8000));
        assertFalse(org.robolectric.shadows.ShadowToast.showedToast("no such endpoint: /sociality/cms/rewardUser"));
    }

    // A comment sent from the article is listed on the older article screen under its writer's name with the others;
    // touching a comment there starts a reply to its writer; my own comment and my reply (seeded) swipe open a 删除
    // that takes them off
    @Test
    public void theOlderArticleScreenListsEachCommentUnderItsWritersNameAndATouchRepliesToIt() {
        SignInTest.signIn("trader01", "trade123");
        Activity article = AppDriver.open(new Intent(AppDriver.app(), InfomationDeatilActivity.class).putExtra("informationId", "I8001"));
        ((EditText) article.findViewById(R.id.comment_et)).setText("库存拐点还要等一等");
        assertTrue(AppDriver.touch(article.findViewById(R.id.tv_send)));
        assertTrue(AppDriver.waitUntil(() -> "评论成功".equals(AppDriver.latestToast()), 8000));

        Uri link = Uri.parse(BLDZInformationApi.getInformationDetailUrl() + "html/info-detail.html?infoId=I8001");
        Activity older = AppDriver.open(new Intent(Intent.ACTION_VIEW, link).setClass(AppDriver.app(), BLDZInformationDetailActivity.class));
        ListView comments = older.findViewById(R.id.comment_root);
        int around = comments.getHeaderViewsCount() + comments.getFooterViewsCount();
        assertTrue("no comments", AppDriver.waitUntil(() -> comments.getCount() == around + 3, 8000)); // mine, 李秀英's, my reply
        TextView time = older.findViewById(R.id.tv_title_time); // set by the article's own answer, which may come after the comments
        assertTrue("the article did not load", AppDriver.waitUntil(() -> time.length() > 0, 8000));
        View screen = older.getWindow().getDecorView();
        comments.setSelection(comments.getHeaderViewsCount()); // scrolls down to the comments
        AppDriver.settle(screen);
        assertNotNull("no name on my comment", viewWithText(screen, "王建国"));
        assertTrue(AppDriver.touch(viewWithText(screen, "李秀英")));
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200)); // the list shows the press first
        assertEquals("回复李秀英", String.valueOf(((EditText) older.findViewById(R.id.comment_et)).getHint()));

        String[] mine = {"库存拐点还要等一等", "回复李秀英：库存还要再看一周"};
        AppDriver.settle(screen);
        for (int i = 0; i < mine.length; i++) {
            com.daimajia.swipe.SwipeLayout swipe = null;
            for (int tries = 0; tries < 5 && (swipe == null || swipe.getOpenStatus() != com.daimajia.swipe.SwipeLayout.Status.Open); tries++) {
                View row = viewWithText(screen, mine[i]); // found again: a late reload of the list may have replaced its rows
                while (row.getId() != R.id.item_root) {
                    row = (View) row.getParent();
                }
                swipe = (com.daimajia.swipe.SwipeLayout) row;
                PublishJobsTest.swipeLeft(row);
                AppDriver.settle(screen); // the row slides open
            }
            assertTrue("no 删除: " + swipe.getOpenStatus(), AppDriver.touch(swipe.findViewById(R.id.del)));
            int left = around + 2 - i;
            assertTrue(mine[i] + " stays", AppDriver.waitUntil(() -> comments.getCount() == left, 8000));
            AppDriver.settle(screen);
            assertNull(viewWithText(screen, mine[i]));
        }
        assertNotNull(viewWithText(screen, "库存下降利好价格"));
        assertTrue(store().find("infoComments", c -> "E1001".equals(Store.str(c, "commentUserId"))).isEmpty());
    }

    // A paid column's trial article opens from its 试读 row with its text; 分享, the like and 更多 answer a touch
    @Test
    public void aPaidColumnsTrialArticleOpensWithItsTextAndItsButtonsAnswerATouch() {
        SignInTest.signIn("trader01", "trade123");
        Activity column = AppDriver.open(new Intent(AppDriver.app(), BLDZSpecialColumnActivity.class).putExtra("id", "PC01"));
        View screen = column.getWindow().getDecorView();
        assertTrue("no 试读 tab", AppDriver.waitUntil(() -> viewWithText(screen, "试读(1)") != null, 8000));
        AppDriver.settle(screen); // the tab strip scrolls to its tab
        assertTrue(AppDriver.touch(viewWithText(screen, "试读(1)")));
        assertTrue("no trial article", AppDriver.waitUntil(() -> viewWithText(screen, "十二月钢厂检修计划汇总") != null, 8000));
        AppDriver.settle(screen); // the pages slide over
        assertTrue(AppDriver.touch(viewWithText(screen, "十二月钢厂检修计划汇总")));
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200)); // the list shows the press first
        Activity article = AppDriver.follow(3000);
        assertTrue(String.valueOf(article), article instanceof BLDZInformationDetailActivity);
        WebView body = article.findViewById(R.id.editor);
        assertTrue("no text", AppDriver.waitUntil(() -> Shadows.shadowOf(body).getLastLoadDataWithBaseURL() != null
                && Shadows.shadowOf(body).getLastLoadDataWithBaseURL().data.contains("计划检修高炉二十座"), 8000));
        assertTrue(shows(article, "十二月钢厂检修计划汇总"));

        assertTrue(AppDriver.touch(article.findViewById(R.id.header_bar_tv_more)));   // 分享
        assertTrue("no share board", AppDriver.waitUntil(() -> shows(article, "微信朋友圈"), 3000));
        AppDriver.latestDialog().dismiss();
        assertTrue("the like can't be touched", AppDriver.touch(article.findViewById(R.id.dianzan)));
        assertTrue(AppDriver.waitUntil(() -> store().findOne("infoLikes",
                l -> "E1001".equals(Store.str(l, "empId")) && "PA01".equals(Store.str(l, "objId"))) != null, 8000));
        assertEquals("1", ((TextView) article.findViewById(R.id.dianzan_num)).getText().toString());
        assertTrue(AppDriver.touch(article.findViewById(R.id.tv_more)));   // 更多
        Intent more = AppDriver.nextStartedActivity(3000);
        assertNotNull(more);
        assertEquals(RecommendMoreListActivity.class.getName(), more.getComponent().getClassName());
    }

    private static long isCollectionCalls() {
        return ServerApplication.server().requests().stream().filter(r -> r.endsWith("/sociality/cms/isCollection")).count();
    }

    /** Presses the button of the latest dialog that reads text. */
    private static void pressInDialog(String text) {
        assertTrue(AppDriver.waitUntil(() -> AppDriver.latestDialog() != null && AppDriver.latestDialog().isShowing(), 3000));
        View button = viewWithText(AppDriver.latestDialog().getWindow().getDecorView(), text);
        assertNotNull(button);
        button.performClick();
        AppDriver.runFor(100);
    }

    /** The row of a RecyclerView that holds the view. */
    private static View listRow(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static View viewWithText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void myPublishedArticleIsWithdrawnThenDeleted() {
        SignInTest.signIn("trader01", "trade123");
        FragmentActivity column = AppDriver.open(new Intent(AppDriver.app(), BLDZMyInformationListActivity.class));
        ListView[] mine = new ListView[1];
        assertTrue("no own articles", AppDriver.waitUntil(() -> {
            for (Fragment f : column.getSupportFragmentManager().getFragments()) {
                if (f instanceof BLDZMyInfomationItemFragment && f.getView() != null && f.getUserVisibleHint()) {
                    mine[0] = f.getView().findViewById(R.id.bldz_myinformation_lv);
                }
            }
            return mine[0] != null && mine[0].getAdapter() != null && mine[0].getAdapter().getCount() == 2;
        }, 8000));
        View first = mine[0].getAdapter().getView(0, null, mine[0]);
        assertEquals("十二月螺纹钢走势分析", ((TextView) first.findViewById(R.id.bldz_myinformation_item_title_tv)).getText().toString());
        assertEquals("已发布", ((TextView) first.findViewById(R.id.bldz_myinformation_state_tv)).getText().toString());

        first.findViewById(R.id.bldz_backout_iv).performClick();
        pressInDialog(column.getString(R.string.bldz_sure));
        assertTrue(AppDriver.waitUntil(() -> "00".equals(Store.str(store().findOne("infoArticles", a -> "I9001".equals(Store.str(a, "id"))), "status")), 8000));
        assertTrue(AppDriver.waitUntil(() -> "已撤销".equals(((TextView) mine[0].getAdapter().getView(0, null, mine[0])
                .findViewById(R.id.bldz_myinformation_state_tv)).getText().toString()), 8000));

        mine[0].getAdapter().getView(0, null, mine[0]).findViewById(R.id.bldz_delete_iv).performClick();
        pressInDialog(column.getString(R.string.bldz_sure));
        assertTrue(AppDriver.waitUntil(() -> store().findOne("infoArticles", a -> "I9001".equals(Store.str(a, "id"))) == null, 8000));
        assertTrue(AppDriver.waitUntil(() -> mine[0].getAdapter().getCount() == 1, 8000));
    }

    /** With the two seeded, fifteen own articles of trader01 in the given status: a page of 10 and one of 5. */
    private static void thirteenMoreOfMyArticles(String status) {
        long now = System.currentTimeMillis();
        for (int i = 1; i <= 13; i++) {
            com.google.gson.JsonObject article = new com.google.gson.JsonObject();
            article.addProperty("id", "IM" + i);
            article.addProperty("status", status);
            article.addProperty("channelCode", "HY");
            article.addProperty("title", "我的周评" + i);
            article.addProperty("general", "本周行情");
            article.addProperty("tex", "本周行情");
            article.addProperty("author", "张三");
            article.addProperty("authorEmpId", "E1001");
            article.addProperty("releaseId", "E1001");
            article.addProperty("createDate", now - i * 60000L);
            store().insert("infoArticles", article);
        }
    }

    @Test
    public void aPageOfMyArticlesThatFailedToLoadComesWithTheNextPull() throws Exception {
        thirteenMoreOfMyArticles("30");
        SignInTest.signIn("trader01", "trade123");
        ListView mine = myArticles(AppDriver.open(new Intent(AppDriver.app(), BLDZMyInformationListActivity.class)), 10);
        XRefreshView.SimpleXRefreshListener pull = ReflectionHelpers.getField(mine.getParent(), "mListener");

        // pulled up with the network gone: page 2 does not come
        AppDriver.withoutNetwork(() -> {
            pull.onLoadMore(false);
            AppDriver.runFor(1000);
            assertEquals(10, mine.getAdapter().getCount());
        });
        // the network is back: the next pull brings page 2
        pull.onLoadMore(false);
        assertTrue("page 2 never came", AppDriver.waitUntil(() -> mine.getAdapter().getCount() == 15, 8000));
    }

    /** An article of page 2 of my articles edited and published again: my articles reload from page 1, no row twice. */
    @Test
    public void myArticlesReloadFromPageOneAfterAnArticleOfPageTwoIsEdited() {
        thirteenMoreOfMyArticles("10");   // drafts, which may be edited
        SignInTest.signIn("trader01", "trade123");
        Activity column = AppDriver.open(new Intent(AppDriver.app(), BLDZMyInformationListActivity.class));
        ListView mine = myArticles((FragmentActivity) column, 10);
        ((XRefreshView.SimpleXRefreshListener) ReflectionHelpers.getField(mine.getParent(), "mListener")).onLoadMore(false);
        assertTrue("page 2 never came", AppDriver.waitUntil(() -> mine.getAdapter().getCount() == 15, 8000));

        mine.getAdapter().getView(10, null, mine).findViewById(R.id.bldz_edit_iv).performClick();
        Intent toEdit = AppDriver.nextStartedActivity(3000);
        Activity edit = AppDriver.open(toEdit);
        edit.findViewById(R.id.header_bar_tv_more).performClick();
        assertTrue(AppDriver.waitUntil(() -> "发布成功".equals(AppDriver.latestToast()), 8000));
        Shadows.shadowOf(column).receiveResult(toEdit, Shadows.shadowOf(edit).getResultCode(), Shadows.shadowOf(edit).getResultIntent());
        assertTrue("not reloaded from page 1: " + mine.getAdapter().getCount() + " rows",
                AppDriver.waitUntil(() -> mine.getAdapter().getCount() == 10, 8000));
        AppDriver.runFor(1000);
        assertEquals(10, mine.getAdapter().getCount());
        assertEquals("我的周评11", ((TextView) mine.getAdapter().getView(0, null, mine)
                .findViewById(R.id.bldz_myinformation_item_title_tv)).getText().toString());
    }

    @Test
    public void anArticlePublishedFromMyColumnWaitsForReview() {
        SignInTest.signIn("trader01", "trade123");
        Activity column = AppDriver.open(new Intent(AppDriver.app(), BLDZMyInformationListActivity.class));
        column.findViewById(R.id.bldz_publish_article_layout).performClick();
        Intent started = AppDriver.nextStartedActivity(3000);
        assertNotNull(started);
        assertEquals(BLDZInformationPublishActivity.class.getName(), started.getComponent().getClassName());
        Activity publish = AppDriver.open(started);
        publish.findViewById(R.id.header_bar_tv_more).performClick();
        assertEquals("请输入标题", AppDriver.latestToast());

        ((EditText) publish.findViewById(R.id.bldz_information_publish_title_et)).setText("螺纹钢冬储行情展望");
        publish.findViewById(R.id.bldz_information_publish_channel_tv).performClick();
        Intent choose = AppDriver.nextStartedActivity(3000);
        assertNotNull(choose);
        Activity channels = AppDriver.open(choose);
        ListView list = channels.findViewById(R.id.bldz_information_publish_type_lv);
        assertTrue("no channels", AppDriver.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, 8000));
        list.performItemClick(null, 1, 1);
        Shadows.shadowOf(publish).receiveResult(choose, Shadows.shadowOf(channels).getResultCode(), Shadows.shadowOf(channels).getResultIntent());
        assertEquals("钢材观察", ((TextView) publish.findViewById(R.id.bldz_information_publish_channel_tv)).getText().toString());

        ((EditText) publish.findViewById(R.id.bldz_information_publish_content_et)).setText("社会库存见底，冬储意愿偏强。");
        ((EditText) publish.findViewById(R.id.bldz_information_publish_tag_et)).setText("冬储，螺纹钢");
        publish.findViewById(R.id.header_bar_tv_more).performClick();
        assertTrue(AppDriver.waitUntil(() -> "发布成功".equals(AppDriver.latestToast()), 8000));
        com.google.gson.JsonObject saved = store().findOne("infoArticles", a -> "螺纹钢冬储行情展望".equals(Store.str(a, "title")));
        assertNotNull(saved);
        assertEquals("E1001", Store.str(saved, "authorEmpId"));
        assertEquals("GC", Store.str(saved, "channelCode"));
        assertEquals("20", Store.str(saved, "status"));
        assertEquals("[{\"tagName\":\"冬储\"},{\"tagName\":\"螺纹钢\"}]", saved.get("tagList").toString());

        // my articles list it, its tags and all
        ListView mine = myArticles(AppDriver.open(new Intent(AppDriver.app(), BLDZMyInformationListActivity.class)), 3);
        assertEquals("螺纹钢冬储行情展望", ((TextView) mine.getAdapter().getView(0, null, mine)
                .findViewById(R.id.bldz_myinformation_item_title_tv)).getText().toString());
    }

    /** The list of the shown tab of my column page, once it holds count articles. */
    private static ListView myArticles(FragmentActivity column, int count) {
        ListView[] mine = new ListView[1];
        assertTrue("not " + count + " own articles", AppDriver.waitUntil(() -> {
            for (Fragment f : column.getSupportFragmentManager().getFragments()) {
                if (f instanceof BLDZMyInfomationItemFragment && f.getView() != null && f.getUserVisibleHint()) {
                    mine[0] = f.getView().findViewById(R.id.bldz_myinformation_lv);
                }
            }
            return mine[0] != null && mine[0].getAdapter() != null && mine[0].getAdapter().getCount() == count;
        }, 8000));
        return mine[0];
    }

    @Test
    public void myColumnPageShowsMyColumnWithItsSubscribersAndTheMessagesNotYetRead() {
        com.google.gson.JsonObject sub = new com.google.gson.JsonObject();
        long now = System.currentTimeMillis();
        sub.addProperty("columnId", "COL1");
        sub.addProperty("subscriberEmpId", "E2001");
        sub.addProperty("subscriberName", "钢铁观察");
        sub.addProperty("subscribePrice", "99.00");
        sub.addProperty("realAmount", "99.00");
        sub.addProperty("settled", false);
        sub.addProperty("subscribeDate", String.valueOf(now));
        sub.addProperty("startEffectiveDate", String.valueOf(now));
        sub.addProperty("endEffectiveDate", String.valueOf(now + 30L * 24 * 3600 * 1000));
        store().insert("columnSubscriptions", sub);
        SignInTest.signIn("trader01", "trade123");
        Intent open = new Intent(AppDriver.app(), BLDZMyInformationListActivity.class);
        Activity column = AppDriver.open(open);
        TextView subscribers = column.findViewById(R.id.subscribe);
        assertTrue(AppDriver.waitUntil(() -> "3人已经订阅".equals(subscribers.getText().toString()), 8000));
        assertEquals("王经理钢材周评", ((TextView) column.findViewById(R.id.content)).getText().toString());
        assertEquals("设置", ((TextView) column.findViewById(R.id.header_bar_tv_more)).getText().toString());

        // 3 comments, 3 rewards, 3 subscriptions not read yet: the banner opens them, then it is gone
        TextView unread = column.findViewById(R.id.unRead_count);
        assertTrue(AppDriver.waitUntil(() -> "您有9条信息未读".equals(unread.getText().toString()), 8000));
        column.findViewById(R.id.layout_has_message).performClick();
        Activity messages = AppDriver.follow(3000);
        assertNotNull(messages);
        com.chad.library.adapter.base.BaseQuickAdapter list = (com.chad.library.adapter.base.BaseQuickAdapter)
                ((RecyclerView) messages.findViewById(R.id.rv_content)).getAdapter();
        assertTrue(AppDriver.waitUntil(() -> list.getData().size() == 9, 8000));
        assertEquals("订阅了王经理钢材周评", ((com.lanvolor.bulk.workbench.entity.LoreWorkbeanchEntity.DataBean) list.getData().get(0)).content);
        Activity again = AppDriver.open(open);
        AppDriver.runFor(1500);
        assertEquals(View.GONE, again.findViewById(R.id.layout_has_message).getVisibility());
    }

    // An author with no column applies for one: his certified industry is its class, the cover goes up through the
    // picker, and the application waits for review
    @Test
    public void anAuthorWithNoColumnAppliesForOneWithACoverPicture() throws Exception {
        CacheUtil.getInstance().setIsFirstUse(false);
        SignInTest.signIn("author09", "Author123");
        MainActivity main = AppDriver.open(MainActivity.class);
        AppDriver.runFor(300);
        ((BottomNavigationBar) main.findViewById(R.id.bottom_view)).selectTab(3);   // his workbench
        AppDriver.runFor(300);
        while (AppDriver.nextStartedActivity(0) != null) {
            // screens opened on start are not followed
        }
        View myNews = main.findViewById(R.id.icryun_yi_home_woketable_mynews);   // 我的资讯
        assertTrue("no 我的资讯 on his workbench", myNews != null && myNews.isShown());
        myNews.performClick();
        BLDZMyInformationListActivity column = AppDriver.follow(3000);
        assertNotNull(column);
        TextView more = column.findViewById(R.id.header_bar_tv_more);
        assertTrue(AppDriver.waitUntil(() -> "申请专栏".equals(more.getText().toString()), 8000));
        more.performClick();
        Intent toForm = AppDriver.nextStartedActivity(3000);
        Activity form = AppDriver.open(toForm);
        TextView classify = form.findViewById(R.id.bldz_minimumorderquantity_edit);
        assertTrue(AppDriver.waitUntil(() -> "煤炭".equals(classify.getText().toString()), 8000));
        ((EditText) form.findViewById(R.id.name)).setText("冯涛煤市周评");
        ((EditText) form.findViewById(R.id.introduce)).setText("每周一篇动力煤供需分析");
        assertTrue("the cover slot can't be touched", AppDriver.touch(form.findViewById(R.id.uploading)));
        CompanyJobsTest.pressDialogButton("媒体库");
        Intent toPicker = AppDriver.nextStartedActivity(3000);
        java.io.File cover = new java.io.File(System.getProperty("java.io.tmpdir"), "column-cover.jpg");
        java.nio.file.Files.write(cover.toPath(), "column cover".getBytes("UTF-8"));
        ArrayList<String> picked = new ArrayList<>();
        picked.add(cover.getPath());
        Shadows.shadowOf(form).receiveResult(toPicker, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(com.zhihu.matisse.ui.MatisseActivity.EXTRA_RESULT_SELECTION_PATH, picked));
        assertTrue(AppDriver.waitUntil(() -> store().findOne("uploads", u -> "E1908".equals(Store.str(u, "empId"))) != null, 8000));
        String coverPath = Store.str(store().findOne("uploads", u -> "E1908".equals(Store.str(u, "empId"))), "storePath");
        assertTrue(coverPath, coverPath.startsWith("information/") && coverPath.endsWith("column-cover.jpg"));
        java.io.File sent = new java.io.File(new java.io.File(System.getProperty("java.io.tmpdir"), "bldz_images"),
                coverPath.substring(coverPath.lastIndexOf('/') + 1)); // the form's reduced copy, as uploaded
        org.junit.Assert.assertArrayEquals(java.nio.file.Files.readAllBytes(sent.toPath()), // as the column's page shows its cover
                ChatJobsTest.fetch(com.velnevik.util.BLDZConfigUtil.getInst().getPicturePrefixionUrl() + coverPath));
        AppDriver.runFor(300);
        form.findViewById(R.id.bldz_yes_rb).performClick();
        assertTrue(AppDriver.touch(form.findViewById(R.id.bldz_commit_btn)));

        assertTrue(AppDriver.waitUntil(() -> "提交申请成功！".equals(AppDriver.latestToast()), 8000));
        com.google.gson.JsonObject applied = store().findOne("paidColumns", c -> "E1908".equals(Store.str(c, "authorEmpId")));
        assertEquals("10", Store.str(applied, "status"));
        assertEquals("冯涛煤市周评", Store.str(applied, "columnTitle"));
        assertEquals("煤炭", Store.str(applied, "columnClassify"));
        assertEquals(coverPath, Store.str(applied, "columnCover"));
        Shadows.shadowOf(column).receiveResult(toForm, Shadows.shadowOf(form).getResultCode(), Shadows.shadowOf(form).getResultIntent());
        assertTrue(AppDriver.waitUntil(() -> "申请中".equals(more.getText().toString()), 8000));
        List<?> listed = ((com.chad.library.adapter.base.BaseQuickAdapter) ((RecyclerView) columnsPage()
                .findViewById(R.id.rv_content)).getAdapter()).getData(); // not open to subscribers while under review
        assertTrue(AppDriver.waitUntil(() -> !listed.isEmpty(), 8000));
        AppDriver.runFor(300);
        List<String> titles = new ArrayList<>();
        for (Object c : listed) {
            titles.add(((com.lanvolor.bulk.lore.entity.ColumnEntity.DataBean) c).getColumnTitle());
        }
        assertEquals(3, titles.size());
        assertFalse(titles.toString(), titles.contains("冯涛煤市周评"));
    }

    @Test
    public void aWatchedContractIsTakenOffMyWatchListFromItsDetailPage() {
        com.google.gson.JsonObject follow = new com.google.gson.JsonObject();
        follow.addProperty("futuresRelationId", "FR9001");
        follow.addProperty("empId", "E1001");
        follow.addProperty("instrumentId", "cu2602");
        follow.addProperty("dataFutureClass", "SHFE");
        store().insert("futureFollows", follow);
        MainActivity main = information();
        assertTrue(AppDriver.waitUntil(() -> shows(main, "期货行情"), 8000));
        pager(main).setCurrentItem(2);
        assertTrue(AppDriver.waitUntil(() -> shows(main, "沪铜2602"), 8000));
        RecyclerView quotes = listShowing(informationTab(main).getView(), "沪铜2602");
        assertNotNull(quotes);
        clickRow(quotes, 0);
        Intent started = AppDriver.nextStartedActivity(3000);
        assertNotNull(started);
        assertEquals("cu2602", started.getStringExtra("instrumentId"));
        Activity detail = AppDriver.open(started);
        TextView price = detail.findViewById(R.id.tv_paste);
        TextView watch = detail.findViewById(R.id.attention);
        assertTrue(AppDriver.waitUntil(() -> "78650".equals(price.getText().toString()) && "取消自选".equals(watch.getText().toString()), 8000));
        assertEquals("250,0.32%", ((TextView) detail.findViewById(R.id.tv_drop)).getText().toString());
        watch.performClick();
        assertTrue(AppDriver.waitUntil(() -> "+ 自选".equals(watch.getText().toString()), 8000));
        assertNull(store().findOne("futureFollows", f -> "FR9001".equals(Store.str(f, "futuresRelationId"))));
        detail.finish();
    }

    @Test
    public void theOilPricePageOpensOnTheServerAndItsShareCardShowsThePrice() throws Exception {
        SignInTest.signIn("trader01", "trade123");
        Activity oil = AppDriver.open(new Intent(AppDriver.app(), UPriceActivity.class));
        WebView page = (WebView) viewOfType(oil.getWindow().getDecorView(), BridgeWebView.class);
        assertNotNull(page);
        String url = Shadows.shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith(ServerApplication.server().baseUrl()) && url.endsWith("/index.html#!/today-oil-price"));

        // the page asks for the share card (qrCodeFn_app) with today's price
        Object bridge = Shadows.shadowOf(page).getJavascriptInterface("__JsBridgeNative__");
        java.lang.reflect.Method send = bridge.getClass().getMethod("send", String.class, String.class, String.class);
        send.setAccessible(true);
        send.invoke(bridge, "qrCodeFn_app", "{\"showName\":\"92号汽油\",\"spotpriceDate\":\"2026-12-15\",\"spotPrice\":\"零售价\","
                + "\"avg\":\"7.62\",\"unit\":\"元/升\",\"productArea\":\"北京\",\"smeiValue\":\"-5\",\"imagePath\":\"\"}", "cb_1");
        Intent share = AppDriver.nextStartedActivity(3000);
        assertNotNull(share);
        assertEquals(SharePriceActivity.class.getName(), share.getComponent().getClassName());
        Activity card = AppDriver.open(share);
        assertTrue(shows(card, "92号汽油"));
        assertTrue(shows(card, "2026/12/15"));
        assertTrue(shows(card, "7.62"));
    }

    static View viewOfType(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = viewOfType(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // On a slow network the reader turns to his own sum and types it before the presets come; the presets that
    // come late do not take its place: the order is made for the sum typed
    @Test
    public void aRewardSumTypedBeforeThePresetsComeIsTheOneOrdered() throws Exception {
        SignInTest.signIn("trader01", "trade123");
        Activity read = AppDriver.open(new Intent(AppDriver.app(), InfomationDeatilActivity.class).putExtra("informationId", "I8001"));
        WebView page = (WebView) viewOfType(read.getWindow().getDecorView(), WebView.class);
        WebPages.javascriptInterface(page, WebPages.control(WebPages.page(Shadows.shadowOf(page).getLastLoadedUrl()), "打赏"));
        Intent started = AppDriver.nextStartedActivity(3000);
        assertNotNull(started);
        Activity reward;
        EditText amount;
        synchronized (store()) { // holds the server back: the presets answer only once the sum is typed
            reward = AppDriver.open(started);
            assertTrue(AppDriver.touch(reward.findViewById(R.id.tv_bldz_reward_input_money)));
            amount = reward.findViewById(R.id.et_bldz_info_input_money);
            amount.setText("20");
        }
        TextView preset = reward.findViewById(R.id.tv_reward_choose_type1);
        assertTrue("no presets", AppDriver.waitUntil(() -> "2元".equals(preset.getText().toString()), 8000));
        assertEquals("20", amount.getText().toString());
        TextView pay = reward.findViewById(R.id.tv_bldz_info_reward);
        assertTrue(pay.isEnabled());
        assertTrue(AppDriver.touch(pay));
        assertTrue(AppDriver.waitUntil(() -> "支付失败".equals(AppDriver.latestToast()), 8000));
        assertNotNull(store().findOne("rewardOrders", o -> "I8001".equals(Store.str(o, "infoId")) && "20.0".equals(Store.str(o, "price"))));
        assertTrue(store().find("rewardOrders", o -> "I8001".equals(Store.str(o, "infoId")) && "2.0".equals(Store.str(o, "price"))).isEmpty());
    }
}
