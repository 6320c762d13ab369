package com.lanvolor.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.lanvolor.R;
import com.lanvolor.bulk.covering.ui.activity.MainActivity;
import com.lanvolor.bulk.home.HomeBannerFragment;
import com.lanvolor.home.PreferenceEntity;
import com.lanvolor.home.TradeHomeFragment;
import com.lanvolor.server.Store;
import com.velnevik.icolleague2.browser.activity.WebActivity;
import com.velnevik.icolleague2.utils.CacheUtil;
import com.velnevik.runyi.enterprise.activity.store.ApplyShopActivity;
import com.velnevik.runyi.enterprise.activity.store.EnterpriseShopActivity;
import com.velnevik.runyi.enterprise.activity.store.SpecialPerformanceActivity;
import com.velnevik.runyi.enterprise.fragment.store.EnterpriseSpecialFragment;

import org.apache.cordova.CordovaWebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A hybrid page of the server calling the native plugins; the shops of the special zones; applying for one. */
@RunWith(RobolectricTestRunner.class)
public class HybridJobsTest {

    private static Store store() {
        return ServerApplication.server().store();
    }

    private static MainActivity signedInMain(String account, String password) {
        CacheUtil.getInstance().setIsFirstUse(false);
        SignInTest.signIn(account, password);
        return AppDriver.open(MainActivity.class);
    }

    private static <T extends Fragment> T fragment(android.support.v4.app.FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T inner = f.isAdded() ? fragment(f.getChildFragmentManager(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    private static void clickables(View view, List<ImageView> out) {
        if (view instanceof ImageView && view.hasOnClickListeners()) {
            out.add((ImageView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickables(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void aBannerOpensTheServersPageWhoseScriptCallsTheNativePlugins() throws Exception {
        MainActivity main = signedInMain("trader01", "trade123");
        HomeBannerFragment banners = fragment(main.getSupportFragmentManager(), HomeBannerFragment.class);
        assertNotNull(banners);
        List<ImageView> slides = new ArrayList<>();
        assertTrue(AppDriver.waitUntil(() -> {
            slides.clear();
            clickables(banners.getView(), slides);
            return slides.size() >= 2;
        }, 5000));
        slides.get(0).performClick();
        Intent opened = AppDriver.nextStartedActivity(3000);
        assertEquals(WebActivity.class.getName(), opened.getComponent().getClassName());
        WebActivity web = AppDriver.open(opened);
        CordovaWebView view = web.findViewById(R.id.browser_webview);
        String url = shadowOf(view).getLastLoadedUrl();
        assertTrue(url, url.startsWith(store().baseUrl() + "/app/web/index.html#!/"));

        // the page the server serves for the view: its script asks for the user and offers each open shop
        String page = WebPages.page(url);
        assertTrue(page.contains("'DataPlugin','getUserDetailInfo'"));
        assertTrue(page.contains("openShop('ST01','M3001')"));
        assertTrue(page.contains("openShop('ST03','M3003')"));

        // DataPlugin answers the signed-in user to the page's callback
        String answer = WebPages.pageCalls(view, "DataPlugin", "getUserDetailInfo", "[]");
        assertTrue(answer, answer.contains(",true,") && answer.contains("trader01") && answer.contains("M2001"));
        // the page keeps a value and reads it back
        WebPages.pageCalls(view, "DataPlugin", "savadata", "[\"cart\",\"ST01:3\"]");
        assertTrue(WebPages.pageCalls(view, "DataPlugin", "getdata", "[\"cart\"]").contains("ST01:3"));
        // a cipher other than XMAS is refused
        String refused = WebPages.pageCalls(view, "DataPlugin", "encrypt", "[{\"string\":\"ST01:3\",\"type\":\"AES\"}]");
        assertTrue(refused, refused.contains(",false,"));

        // PagePlugin sets the browser title and opens the native shop screen of a link
        WebPages.pageCalls(view, "PagePlugin", "setTitle", "[{\"title\":\"大宗商城\"}]");
        AppDriver.waitUntil(() -> "大宗商城".equals(((TextView) web.findViewById(R.id.header_bar_tv_title)).getText().toString()), 2000);
        assertEquals("大宗商城", ((TextView) web.findViewById(R.id.header_bar_tv_title)).getText().toString());
        WebPages.pageCalls(view, "PagePlugin", "openShopHomePage", "[{\"storeId\":\"ST03\",\"customerId\":\"M3003\"}]");
        Intent shop = AppDriver.nextStartedActivity(3000);
        assertEquals(EnterpriseShopActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("ST03", shop.getStringExtra("storeId"));
        assertEquals("M3003", shop.getStringExtra("memberId"));

        // a service config.xml does not name gets the page's failure callback
        assertTrue(WebPages.pageCalls(view, "NoSuchPlugin", "x", "[]").contains(",false,"));
    }

    /** The special zones' shop list, once its three shops came (the adapter has no data before its first answer). */
    private static BaseQuickAdapter zoneShops(MainActivity main) {
        EnterpriseSpecialFragment shops = shopsPage(main);
        BaseQuickAdapter list = (BaseQuickAdapter) ((RecyclerView) shops.getView().findViewById(R.id.recycler_view)).getAdapter();
        assertTrue(AppDriver.waitUntil(() -> list.getData() != null && list.getData().size() == 3, 5000));
        return list;
    }

    private static EnterpriseSpecialFragment shopsPage(MainActivity main) {
        TradeHomeFragment home = fragment(main.getSupportFragmentManager(), TradeHomeFragment.class);
        home.clickChannel(new PreferenceEntity("QYZC", "专场"));
        SpecialPerformanceActivity zones = AppDriver.follow(3000);
        assertNotNull(zones);
        EnterpriseSpecialFragment page = fragment(zones.getSupportFragmentManager(), EnterpriseSpecialFragment.class);
        assertNotNull(page);
        return page;
    }

    private static void apply(ApplyShopActivity apply, String name, String product, String describe) {
        AppDriver.runFor(100);   // a second tap right after the first is ignored
        ((EditText) apply.findViewById(R.id.et_shop_name)).setText(name);
        ((EditText) apply.findViewById(R.id.et_product)).setText(product);
        ((EditText) apply.findViewById(R.id.et_describe)).setText(describe);
        apply.findViewById(R.id.tv_commit).performClick();
    }

    @Test
    public void aCompanyAppliesForItsShopOnceAndAnEmptyNameIsRefused() {
        MainActivity main = signedInMain("trader03", "trade789");
        EnterpriseSpecialFragment shops = shopsPage(main);
        shops.getView().findViewById(R.id.iv_apply).performClick();
        ApplyShopActivity apply = AppDriver.follow(3000);
        assertNotNull(apply);

        apply(apply, "", "聚丙烯", "华北化工原料");
        assertEquals("店铺名称不能为空", AppDriver.latestToast());
        apply(apply, "北方煤业旗舰店", "聚丙烯", "华北化工原料");   // another company's shop name
        assertTrue(AppDriver.waitUntil(() -> "店铺名已存在".equals(AppDriver.latestToast()), 5000));
        apply(apply, "齐鲁化工旗舰店", "聚丙烯 聚乙烯", "华北化工原料");
        assertTrue(AppDriver.waitUntil(() -> "保存成功".equals(AppDriver.latestToast()), 5000));
        assertTrue(apply.isFinishing());
        JsonObject saved = store().findOne("shopApplications", a -> "齐鲁化工旗舰店".equals(Store.str(a, "storeName")));
        assertNotNull(saved);
        assertEquals("M2003", Store.str(saved, "memberId"));
        assertEquals("聚丙烯 聚乙烯", Store.str(saved, "businessScope"));

        // a second application of the same company
        shops.getView().findViewById(R.id.iv_apply).performClick();
        ApplyShopActivity again = AppDriver.follow(3000);
        apply(again, "齐鲁化工二店", "聚乙烯", "第二家");
        assertTrue(AppDriver.waitUntil(() -> "您只能有一个店铺".equals(AppDriver.latestToast()), 5000));
        assertFalse(again.isFinishing());
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aShopOfTheZonesOpensInTheLookItsCompanyChose() {
        MainActivity main = signedInMain("trader01", "trade123");
        BaseQuickAdapter list = zoneShops(main);

        list.getOnItemClickListener().onItemClick(list, null, 1);   // 华东大宗钢材店, template one
        EnterpriseShopActivity steel = AppDriver.follow(3000);
        assertEquals("ST02", steel.getIntent().getStringExtra("storeId"));
        assertTrue(AppDriver.waitUntil(() -> "华东大宗钢材店".equals(text(steel, R.id.tv_shop_name)), 5000));
        assertEquals("150", text(steel, R.id.tv_shop_followcount));
        assertEquals(View.GONE, steel.findViewById(R.id.tv_shop_level).getVisibility());
        assertNotNull(steel.getSupportFragmentManager().findFragmentByTag(
                com.velnevik.runyi.enterprise.fragment.store.BLDZEnterpriseTemplateOneFragment.class.getName()));
        // its company's industry and the date it registered
        assertTrue(AppDriver.waitUntil(() -> {
            Fragment home = fragment(steel.getSupportFragmentManager(), com.velnevik.runyi.enterprise.fragment.store.BLDZTemplateOneHomeFragment.class);
            return home != null && home.getView() != null
                    && "钢铁".equals(((TextView) home.getView().findViewById(R.id.tv_enterprise_industry)).getText().toString());
        }, 5000));
        assertEquals("2015-01-01", ((TextView) fragment(steel.getSupportFragmentManager(),
                com.velnevik.runyi.enterprise.fragment.store.BLDZTemplateOneHomeFragment.class).getView()
                .findViewById(R.id.tv_enterprise_register_date)).getText().toString());

        list.getOnItemClickListener().onItemClick(list, null, 0);   // 北方煤业旗舰店, the default look
        EnterpriseShopActivity coal = AppDriver.follow(3000);
        assertTrue(AppDriver.waitUntil(() -> "北方煤业旗舰店".equals(text(coal, R.id.tv_shop_name)), 5000));
        assertEquals("金牌商家", text(coal, R.id.tv_shop_level));
        assertNotNull(coal.getSupportFragmentManager().findFragmentByTag(
                com.velnevik.runyi.enterprise.fragment.store.BLDZEnterpriseDefaultShopFragment.class.getName()));

        // a shop closed since the list was loaded shows nothing
        store().update("shopStores", st -> "ST03".equals(Store.str(st, "storeId")), st -> st.addProperty("aliveFlag", "0"));
        list.getOnItemClickListener().onItemClick(list, null, 2);
        EnterpriseShopActivity closed = AppDriver.follow(3000);
        AppDriver.runFor(1500);
        assertEquals("", text(closed, R.id.tv_shop_name));
        assertTrue(closed.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void aShopShowsItsOwnShownGoodsMostViewedFirstAndItsBannersAndOpensAGoodsPage() {
        MainActivity main = signedInMain("trader01", "trade123");
        BaseQuickAdapter list = zoneShops(main);
        list.getOnItemClickListener().onItemClick(list, null, 0);   // 北方煤业旗舰店
        EnterpriseShopActivity coal = AppDriver.follow(3000);
        assertTrue(AppDriver.waitUntil(() -> fragment(coal.getSupportFragmentManager(),
                com.velnevik.runyi.enterprise.fragment.store.BLDZEnterpriseShopIndexFragment.class) != null, 5000));
        View index = fragment(coal.getSupportFragmentManager(),
                com.velnevik.runyi.enterprise.fragment.store.BLDZEnterpriseShopIndexFragment.class).getView();
        android.widget.GridView goods = index.findViewById(R.id.enterprise_shop_index_grid_list);
        // its published and shown coal listings, most viewed first: not the hidden one, not the sold-out one
        assertTrue(AppDriver.waitUntil(() -> goods.getAdapter().getCount() == 2
                && ((ViewGroup) index.findViewById(R.id.ll_fragment_home_page_banner)).getChildCount() == 2, 5000));
        assertEquals("动力煤 Q5000 平仓", ((com.lanvolor.bulk.home.entity.HotShopResourceEntity.DataBean) goods.getAdapter().getItem(0)).getPublishTitle());
        assertEquals("动力煤 Q5500 秦皇岛港", ((com.lanvolor.bulk.home.entity.HotShopResourceEntity.DataBean) goods.getAdapter().getItem(1)).getPublishTitle());
        assertEquals(View.GONE, index.findViewById(R.id.tv_enterprise_shop_more).getVisibility());

        goods.performItemClick(null, 0, 0);
        WebActivity page = AppDriver.follow(3000);
        assertNotNull(page);
        String url = shadowOf((CordovaWebView) page.findViewById(R.id.browser_webview)).getLastLoadedUrl();
        assertTrue(url, url.contains("goods-detail?publishId=L6002"));
    }

    /** A template shop's 商品 tab lists its company's sell listings on the shelf and offers their kinds. */
    @Test
    @Config(qualifiers = "w360dp-h720dp")   // a phone's screen: the shop's header leaves no room for the tab on the default one
    public void aTemplateShopsGoodsTabListsItsCompanysListings() {
        MainActivity main = signedInMain("trader01", "trade123");
        assertTrue(AppDriver.waitUntil(() -> OrderJobsTest.find(main.getWindow().getDecorView(), "专场") != null, 8000));
        AppDriver.passGuides(main);
        assertTrue(AppDriver.touch(OrderJobsTest.find(main.getWindow().getDecorView(), "专场")));
        SpecialPerformanceActivity zones = AppDriver.follow(3000);
        View page = fragment(zones.getSupportFragmentManager(), EnterpriseSpecialFragment.class).getView();
        View rows = page.findViewById(R.id.recycler_view);
        assertTrue(AppDriver.waitUntil(() -> OrderJobsTest.find(rows, "北方煤业旗舰店") != null, 5000));
        EditText search = page.findViewById(R.id.search_input_edit);
        search.setText("有色");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppDriver.waitUntil(() -> OrderJobsTest.find(rows, "北方煤业旗舰店") == null
                && OrderJobsTest.find(rows, "西南有色金属店") != null, 5000));
        assertTrue(AppDriver.touch(OrderJobsTest.find(rows, "西南有色金属店")));   // template two
        EnterpriseShopActivity shop = AppDriver.follow(3000);
        assertTrue(AppDriver.waitUntil(() -> shop.findViewById(R.id.tv_template_two_goods) != null, 5000));
        assertTrue(AppDriver.touch(shop.findViewById(R.id.tv_template_two_goods)));
        android.widget.ListView goods = shop.findViewById(R.id.lv_all_goods);
        assertTrue(AppDriver.waitUntil(() -> goods.getAdapter() != null && goods.getAdapter().getCount() == 2, 5000));
        assertEquals("电解铜 1# 重庆仓", ((com.lanvolor.bulk.business.entity.TradeEntity) goods.getAdapter().getItem(0)).publishTitle);
        assertEquals("锌锭 0# 重庆仓", ((com.lanvolor.bulk.business.entity.TradeEntity) goods.getAdapter().getItem(1)).publishTitle);
        assertEquals("重庆市九龙坡仓库", ((TextView) goods.getAdapter().getView(0, null, goods).findViewById(R.id.tv_hot_shop_location)).getText().toString());
        assertFalse(org.robolectric.shadows.ShadowToast.showedToast("网络被小怪兽抢走了，奥特曼这就来救它!"));

        // the pop-up shows the kinds come by the time it opens (none before the server's answer): a person who finds it empty
        // closes it and opens it again
        View classify = shop.findViewById(R.id.ll_default_classify);
        android.widget.ListView kinds = null;
        for (int tries = 0; tries < 20 && (kinds == null || kinds.getAdapter().getCount() != 3); tries++) {
            if (kinds != null) {
                assertTrue(AppDriver.touch(classify));
                AppDriver.runFor(250);
            }
            assertTrue(AppDriver.touch(classify));
            assertTrue(AppDriver.waitUntil(() -> shadowOf(AppDriver.app()).getLatestPopupWindow() != null, 5000));
            kinds = shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_goods_type);
        }
        assertEquals("全部,电解铜,锌锭", kinds.getAdapter().getItem(0) + "," + kinds.getAdapter().getItem(1) + "," + kinds.getAdapter().getItem(2));
        pickRow(kinds, 2); // 锌锭
        assertTrue(AppDriver.waitUntil(() -> goods.getAdapter().getCount() == 1
                && "锌锭 0# 重庆仓".equals(((com.lanvolor.bulk.business.entity.TradeEntity) goods.getAdapter().getItem(0)).publishTitle), 5000));
        assertTrue(AppDriver.touch(shop.findViewById(R.id.ll_default_classify)));
        pickRow(shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_goods_type), 0); // 全部
        assertTrue(AppDriver.touch(shop.findViewById(R.id.ll_comprehensive_ranking)));
        pickRow(shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_goods_type), 1); // 按价格升
        assertTrue(AppDriver.waitUntil(() -> goods.getAdapter().getCount() == 2
                && "锌锭 0# 重庆仓".equals(((com.lanvolor.bulk.business.entity.TradeEntity) goods.getAdapter().getItem(0)).publishTitle), 5000));
    }

    /** Picks a row of a popup's list (a touch dispatched into a popup's list does not reach its row here). */
    private static void pickRow(android.widget.ListView list, int row) {
        list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
        AppDriver.runFor(100);
    }

    /** Taps the tab whose title is the text (the title's row holds the tap). */
    private static boolean tapTab(View view, String title) {
        if (view instanceof TextView && title.equals(((TextView) view).getText().toString())
                && view.getParent() instanceof View && ((View) view.getParent()).hasOnClickListeners()) {
            return ((View) view.getParent()).performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tapTab(((ViewGroup) view).getChildAt(i), title)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aShopsCompanyPageShowsItsIntroductionContactAndOnlyConfirmedCertificates() {
        MainActivity main = signedInMain("trader01", "trade123");
        BaseQuickAdapter list = zoneShops(main);
        list.getOnItemClickListener().onItemClick(list, null, 0);   // 北方煤业旗舰店
        EnterpriseShopActivity coal = AppDriver.follow(3000);
        assertTrue(AppDriver.waitUntil(() -> coal.findViewById(R.id.ll_company_introduction) != null, 5000));
        coal.findViewById(R.id.ll_company_introduction).performClick();
        com.velnevik.runyi.enterprise.activity.store.EnterpriseInfoActivity info = AppDriver.follow(3000);
        assertNotNull(info);
        assertTrue(AppDriver.waitUntil(() -> "李明".equals(text(info, R.id.tv_basic_info_contact_name)), 5000));
        assertEquals("北方煤业集团自有矿山直供，年销量千万吨，秦皇岛、曹妃甸港口现货。", text(info, R.id.company_profile));
        assertEquals("0335-8001000", text(info, R.id.tv_basic_info_contact_phone));
        assertEquals("河北秦皇岛", text(info, R.id.tv_address));

        assertTrue(tapTab(info.getWindow().getDecorView(), "认证信息"));
        View approve = fragment(info.getSupportFragmentManager(),
                com.velnevik.runyi.enterprise.fragment.store.BLDZEnterpriseApproveFragment.class).getView();
        assertTrue(AppDriver.waitUntil(() -> "北方煤业集团".equals(((TextView) approve.findViewById(R.id.icry_verified_enterprisename_edit)).getText().toString()), 5000));
        assertEquals("河北省 秦皇岛市 海港区", ((TextView) approve.findViewById(R.id.icry_verified_address_edit)).getText().toString());
        assertTrue(AppDriver.waitUntil(() -> "动力煤 焦煤".equals(((TextView) approve.findViewById(R.id.icry_property_tv)).getText().toString()), 5000));
        // the licence and the organisation code are confirmed and framed alike; the tax certificate is not shown
        ViewGroup.LayoutParams framed = approve.findViewById(R.id.rl_certification_layout1).getLayoutParams();
        assertTrue(framed == approve.findViewById(R.id.rl_certification_layout2).getLayoutParams());
        assertFalse(framed == approve.findViewById(R.id.rl_certification_layout3).getLayoutParams());

        // the company's released news, newest first, without its draft
        assertTrue(tapTab(info.getWindow().getDecorView(), "企业新闻"));
        android.widget.ListView news = fragment(info.getSupportFragmentManager(),
                com.velnevik.runyi.enterprise.fragment.store.BLDZEnterpriseNewsFragment.class).getView().findViewById(R.id.bldz_information_lv);
        assertTrue(AppDriver.waitUntil(() -> news.getAdapter() != null && news.getAdapter().getCount() == 2, 5000));
        assertEquals("北方煤业十二月动力煤挂牌价下调", ((com.velnevik.bean.BLDZInformationListBean) news.getAdapter().getItem(0)).title);
        assertEquals("北方煤业曹妃甸堆场扩建投运", ((com.velnevik.bean.BLDZInformationListBean) news.getAdapter().getItem(1)).title);
    }

    @Test
    public void aShopLinkOfAPageOpensTheNativeShopScreen() {
        CacheUtil.getInstance().setIsFirstUse(false);
        EnterpriseShopActivity shop = AppDriver.open(new Intent(Intent.ACTION_VIEW,
                android.net.Uri.parse(store().baseUrl() + "/app/web/store-sharing.html?storeId=ST03&memberId=M3003"), AppDriver.app(), EnterpriseShopActivity.class));
        assertTrue(AppDriver.waitUntil(() -> "西南有色金属店".equals(text(shop, R.id.tv_shop_name)), 5000));
        assertEquals("银牌商家", text(shop, R.id.tv_shop_level));
        assertNotNull(fragment(shop.getSupportFragmentManager(),
                com.velnevik.runyi.enterprise.fragment.store.BLDZEnterpriseTemplateTwoFragment.class));
    }

    @Test
    public void theOtherWebContainerShowsItsPageAndRefusesAnEmptyAddress() {
        String page = store().baseUrl() + "/app/web/index.html#!/special";
        com.lanvolor.bulk.business.hybrid.HybridActivity web = AppDriver.open(new Intent(AppDriver.app(),
                com.lanvolor.bulk.business.hybrid.HybridActivity.class)
                .putExtra(com.lanvolor.bulk.business.hybrid.HybridActivity.WEB_URL, page)
                .putExtra(com.lanvolor.bulk.business.hybrid.HybridActivity.WEB_TITLE, "钢材专场"));
        assertEquals(page, shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals("钢材专场", text(web, R.id.tv_title));
        assertTrue(((android.webkit.WebView) web.findViewById(R.id.web_view)).getSettings().getJavaScriptEnabled());

        com.lanvolor.bulk.business.hybrid.HybridActivity none = AppDriver.open(new Intent(AppDriver.app(),
                com.lanvolor.bulk.business.hybrid.HybridActivity.class));
        assertEquals("url为空，无法初始化Web页面", AppDriver.latestToast());
        assertTrue(none.isFinishing());
    }

    @Test
    public void aPhotoAPageAsksTheCameraForIsWrittenWhereThePageReadsIt() throws Exception {
        ChatJobsTest.cameraApp();
        WebActivity web = AppDriver.open(new Intent(AppDriver.app(), WebActivity.class)
                .putExtra("url", store().baseUrl() + "/app/web/index.html#!/special"));
        CordovaWebView view = web.findViewById(R.id.browser_webview);
        WebPages.pageCalls(view, "BackPlugin", "pickImage", "[\"camera\",\"licence\"]");
        Intent camera = AppDriver.nextStartedActivity(3000);
        assertTrue(CacheUtil.getInstance().getCameraPhotoPath().endsWith("/licence.jpg"));
        ChatJobsTest.cameraMayWrite(camera, new java.io.File(CacheUtil.getInstance().getCameraPhotoPath()));

        // the other control's 拍照片
        WebPages.pageCalls(view, "CordovaControlPlugin", "choosePhotos", "[]");
        assertTrue(AppDriver.touch(TradeJobsTest.withText(AppDriver.latestDialog().getWindow().getDecorView(), "拍照片")));
        ChatJobsTest.cameraMayWrite(AppDriver.nextStartedActivity(3000), new java.io.File(CacheUtil.getInstance().getCameraPhotoPath()));
    }

    @Test
    public void aPageThatGoesBackRefreshesThePageBelow() throws Exception {
        MainActivity main = signedInMain("trader01", "trade123");
        HomeBannerFragment banners = fragment(main.getSupportFragmentManager(), HomeBannerFragment.class);
        List<ImageView> slides = new ArrayList<>();
        assertTrue(AppDriver.waitUntil(() -> {
            slides.clear();
            clickables(banners.getView(), slides);
            return slides.size() >= 2;
        }, 5000));
        slides.get(0).performClick();
        WebActivity below = AppDriver.open(AppDriver.nextStartedActivity(3000));
        CordovaWebView belowView = below.findViewById(R.id.browser_webview);
        String url = shadowOf(belowView).getLastLoadedUrl();

        WebActivity above = AppDriver.open(new Intent(AppDriver.app(), WebActivity.class).putExtra("url", url));
        String answer = WebPages.pageCalls(above.findViewById(R.id.browser_webview), "BackPlugin", "backAndRefresh",
                "[{\"refreshFn\":\"refreshList()\"}]");
        assertTrue(answer, answer.contains(",true,"));
        assertTrue(above.isFinishing());
        assertTrue(AppDriver.waitUntil(() -> "javascript:refreshList()".equals(shadowOf(belowView).getLastLoadedUrl()), 2000));
    }
}
