package com.lanvolor.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanvolor.R;
import com.lanvolor.server.Store;
import com.velnevik.icolleague2.utils.CacheUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Screens nothing in the app opens, started by their intents: they show what the server holds. */
@RunWith(RobolectricTestRunner.class)
public class OrphanScreensTest {

    private static final String ENTERPRISE = "com.velnevik.runyi.enterprise.activity.";

    @Before
    public void signIn() {
        CacheUtil.getInstance().setIsFirstUse(false);
        SignInTest.signIn("trader01", "trade123");
    }

    private static Activity start(String cls, Intent intent) {
        return AppDriver.open(intent.setClassName(AppDriver.app(), cls));
    }

    private static boolean shows(Activity screen, String... texts) {
        return AppDriver.waitUntil(() -> {
            List<String> shown = AppDriver.visibleTexts(screen);
            for (String text : texts) {
                if (!shown.contains(text)) {
                    return false;
                }
            }
            return true;
        }, 8000);
    }

    /** Taps the text as a finger would: the innermost view under it that takes clicks. */
    private static boolean tap(View view, String text) {
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) {
                    return v.performClick();
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tap(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The row of the list that shows the text, or null. */
    private static View rowOf(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (OrderJobsTest.find(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void myIntentionGoodsAreListedAndOneIsDeletedAndAChannelIsPickedForAnArticle() {
        Activity goods = start(ENTERPRISE + "intention.BLDZMyGoodsActivity", new Intent());
        assertTrue("the goods did not come", shows(goods, "螺纹钢", "沙钢", "动力煤", "内蒙古鄂尔多斯"));
        assertTrue(!AppDriver.visibleTexts(goods).contains("电解铜")); // another member's

        ListView list = goods.findViewById(R.id.bldz_minegoods_lv);
        rowOf(list, "动力煤").findViewById(R.id.delete_layout).performClick();
        OrderJobsTest.press("确定");
        assertTrue("the goods were not deleted", AppDriver.waitUntil(() -> rowOf(list, "动力煤") == null && rowOf(list, "螺纹钢") != null, 8000));
        assertNull(ServerApplication.server().store().findOne("intentionCommodities", g -> "GP102".equals(Store.str(g, "productId"))));

        Activity types = start(ENTERPRISE + "information.BLDZInformationPublishTypeActivity", new Intent());
        assertTrue("the channels did not come", shows(types, "行业资讯", "钢材观察"));
        assertTrue(!AppDriver.visibleTexts(types).contains("商务号"));
        ListView channels = types.findViewById(R.id.bldz_information_publish_type_lv);
        View row = rowOf(channels, "钢材观察");
        channels.performItemClick(row, channels.getPositionForView(row), 0);
        assertTrue(types.isFinishing());
        assertEquals(3, shadowOf(types).getResultCode());
        assertNotNull(shadowOf(types).getResultIntent().getSerializableExtra("publish_channel_type"));
    }

    @Test
    public void aNewCompanyFollowsTheCompaniesRecommendedForItsCategoriesThenGoesOnToCertification() {
        Activity recommended = start(ENTERPRISE + "cerfitication.BLDZRecommendEnterprisesActivity",
                new Intent().putExtra("prefIds", "coal,coke"));
        assertTrue("no companies recommended", shows(recommended, "推荐企业", "浙江海港能源有限公司", "山东鲁北煤业有限公司"));
        List<String> shown = AppDriver.visibleTexts(recommended);
        assertTrue(!shown.contains("江苏钢联物资有限公司") && !shown.contains("华东大宗贸易有限公司"));

        recommended.findViewById(R.id.icry_enterprise_recommentd_tijiao).performClick();
        Intent next = AppDriver.nextStartedActivity(8000);
        assertNotNull("certification did not open", next);
        assertEquals("com.lanvolor.bulk.workbench.ui.activity.RealNameAuthenticationActivity", next.getComponent().getClassName());
        assertEquals(2, ServerApplication.server().store().find("memberConcerns", c -> "M2001".equals(Store.str(c, "fromMemberId"))
                && ("M2102".equals(Store.str(c, "toMemberId")) || "M2103".equals(Store.str(c, "toMemberId")))).size());
    }

    @Test
    public void theOldSiteMailListsMyLettersCountsTheUnreadAndOpensOneReadingIt() {
        Store store = ServerApplication.server().store();
        JsonObject sent = new JsonObject();
        String id = store.newId();
        sent.addProperty("id", id);
        sent.addProperty("receiverId", "E1001");
        sent.addProperty("read", false);
        sent.addProperty("title", "合同待签署");
        sent.addProperty("content", "订单 螺纹钢 HRB400 的合同已生成，请签署。");
        sent.addProperty("sendDate", System.currentTimeMillis());
        store.insert("mails", sent);
        int unread = store.find("mails", m -> "E1001".equals(Store.str(m, "receiverId")) && !m.get("read").getAsBoolean()).size();

        Activity mail = start(ENTERPRISE + "setting.BLDZInternalMessageActivity", new Intent());
        assertTrue("the letters did not come", shows(mail, "站内信(" + unread + ")", "合同待签署"));
        assertTrue(!AppDriver.visibleTexts(mail).contains("螺纹钢资讯更新")); // another user's letter

        assertTrue(tap(mail.getWindow().getDecorView(), "合同待签署"));
        Activity letter = AppDriver.follow(3000);
        assertNotNull("the letter did not open", letter);
        assertTrue(shows(letter, "详情", "合同待签署", "订单 螺纹钢 HRB400 的合同已生成，请签署。"));
        assertTrue(AppDriver.waitUntil(() -> store.findOne("mails", m -> id.equals(Store.str(m, "id"))).get("read").getAsBoolean(), 8000));

        Activity again = start(ENTERPRISE + "setting.BLDZInternalMessageActivity", new Intent());
        assertTrue(shows(again, "站内信(" + (unread - 1) + ")", "合同待签署"));
    }

    @Test
    public void theQuickOrderAndPreSaleListingScreensListWhatTheServerHolds() {
        // only the standard trader01 follows and may trade
        Activity quick = start("com.lanvolor.bulk.fasttransfer.ui.activity.QuickPutOrderActivity", new Intent());
        assertTrue("the standards did not come", shows(quick, "快速下单", "螺纹钢", "HRB400 20mm", "上海"));
        assertTrue(!AppDriver.visibleTexts(quick).contains("HRB400 25mm"));

        Activity quoted = start("com.lanvolor.bulk.business.myworkbench.mypublish.QuotedActivity", new Intent());
        assertTrue("the pre-sale listings did not come", shows(quoted, "预售挂牌", "新增预售", "电解铜", "挂牌量:300"));
    }

    @Test
    public void anArticleSearchListsTheMatchesAndAGoodsLinkOpensItsPage() {
        Activity found = start(ENTERPRISE + "information.BLDZInformationSearchPageActivity",
                new Intent().putExtra("search_key", "铁矿石"));
        assertTrue("no result", shows(found, "搜索结果", "铁矿石港口库存连续三周下降"));
        assertTrue(!AppDriver.visibleTexts(found).contains("动力煤长协价格公布"));

        Activity link = start("com.lanvolor.bulk.home.EnterNativeActivity",
                new Intent(Intent.ACTION_VIEW, Uri.parse("bulk://native?publishId=P9001&type=1")));
        Intent page = AppDriver.nextStartedActivity(3000);
        assertNotNull("the goods page did not open", page);
        assertEquals("com.velnevik.icolleague2.browser.activity.WebActivity", page.getComponent().getClassName());
        assertTrue(page.getStringExtra("OA_URL").endsWith("/app/web/index.html#!/goods-detail?publishId=P9001&versionFlag=trade"));
        assertTrue(link.isFinishing());
    }

    @Test
    public void theBusinessAccountsOpenedOnTheCompaniesTabFollowTheTappedCompany() {
        Activity more = start("com.lanvolor.bulk.lore.ui.activity.InfoBusinessNoActivity", new Intent().putExtra("tabPosition", 1));
        android.support.v7.widget.RecyclerView[] companies = new android.support.v7.widget.RecyclerView[1];
        assertTrue("no company accounts", AppDriver.waitUntil(() -> {
            for (android.support.v4.app.Fragment host : ((android.support.v4.app.FragmentActivity) more).getSupportFragmentManager().getFragments()) {
                for (android.support.v4.app.Fragment f : host.getChildFragmentManager().getFragments()) {
                    if (f.getView() != null && f.getArguments() != null && f.getArguments().getInt("isPersion", -1) == 1) {
                        companies[0] = f.getView().findViewById(R.id.rv_content);
                    }
                }
            }
            return companies[0] != null && companies[0].getChildCount() == 2;
        }, 8000));
        assertEquals(1, ((android.support.v4.view.ViewPager) more.findViewById(R.id.pager)).getCurrentItem());
        TextView follow = companies[0].getChildAt(1).findViewById(R.id.icry_hotbigger_attention_tv);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        assertTrue(AppDriver.waitUntil(() -> "已关注".equals(((TextView) companies[0].getChildAt(1)
                .findViewById(R.id.icry_hotbigger_attention_tv)).getText().toString()), 8000));
        assertNotNull(ServerApplication.server().store().findOne("bizFollows",
                f -> "E1001".equals(Store.str(f, "empId")) && "E2002".equals(Store.str(f, "biggerId"))));
    }

    @Test
    public void anArticlePageOpensWithItsTitleBar() {
        Activity article = start(ENTERPRISE + "information.BLDZInformationDetailActivity", new Intent().putExtra("informationId", "I1"));
        assertTrue("the page did not open", shows(article, "资讯详情"));
        assertEquals(View.VISIBLE, article.findViewById(R.id.header_bar_tv_back).getVisibility());
        assertTrue(!article.isFinishing());
    }

    @Test
    public void theFirstCompanySettingListsTheCategoriesWithThoseTheCompanyTradesInChosen() {
        Activity set = start(ENTERPRISE + "cerfitication.BLDZEnterpriseSetActivity", new Intent().putExtra("isFirst", true));
        assertTrue("the categories did not come", shows(set, "黑色金属", "螺纹钢", "煤炭", "动力煤", "焦炭", "聚丙烯"));
        View root = set.getWindow().getDecorView();
        assertEquals(android.graphics.Color.WHITE, ((TextView) OrderJobsTest.find(root, "动力煤")).getCurrentTextColor());
        assertTrue(android.graphics.Color.WHITE != ((TextView) OrderJobsTest.find(root, "焦炭")).getCurrentTextColor());
    }

    /** The row of the goods-selection list that shows this goods name, or null. */
    private static View pickRowOf(android.support.v7.widget.RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (OrderJobsTest.find(list.getChildAt(i), name) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** A goods whose delete is cancelled is not picked by it; once picked and deleted, it leaves the list and is not
     * sent back. */
    @Test
    public void aDeletedGoodsLeavesThePickListAndIsNotSentBack() {
        Store store = ServerApplication.server().store();
        JsonObject goods = new JsonObject();
        goods.addProperty("productId", "GP311");
        goods.addProperty("commodityId", "GP311");
        goods.addProperty("memberId", "M2001");
        goods.addProperty("productType", "2");
        goods.addProperty("productName", "不锈钢 316");
        store.insert("intentionCommodities", goods);
        Activity pick = start(ENTERPRISE + "intention.BLDZSelectionGoodsActivity", new Intent());
        assertTrue("the goods did not come", shows(pick, "不锈钢 316"));
        android.support.v7.widget.RecyclerView list = pick.findViewById(R.id.select_goods_recycle);

        // delete tapped, then cancelled: nothing is picked
        pickRowOf(list, "不锈钢 316").findViewById(R.id.bldz_seletion_goods_item_delete).performClick();
        OrderJobsTest.press("取消");
        pick.findViewById(R.id.bldz_seletion_goods_tijiao).performClick();
        assertTrue("a goods never picked was sent back", !pick.isFinishing());
        assertEquals("请选择一个商品！", AppDriver.latestToast());

        // picked, then deleted: it leaves the list, and nothing is sent back
        pickRowOf(list, "不锈钢 316").findViewById(R.id.icry_goods_select_layout).performClick();
        AppDriver.runFor(200);
        pickRowOf(list, "不锈钢 316").findViewById(R.id.bldz_seletion_goods_item_delete).performClick();
        OrderJobsTest.press("确定");
        assertTrue("the goods were not deleted", AppDriver.waitUntil(
                () -> store.findOne("intentionCommodities", g -> "GP311".equals(Store.str(g, "productId"))) == null, 8000));
        AppDriver.runFor(500);
        assertNull("the deleted goods still shows", pickRowOf(list, "不锈钢 316"));
        pick.findViewById(R.id.bldz_seletion_goods_tijiao).performClick();
        assertTrue("the deleted goods was sent back", !pick.isFinishing());
    }
}
