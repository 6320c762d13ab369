package com.lanvolor.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.lanvolor.R;
import com.lanvolor.bulk.covering.ui.activity.MainActivity;
import com.lanvolor.bulk.lore.ui.activity.BusinessNoDetailActivity;
import com.lanvolor.bulk.lore.ui.activity.InfoBusinessNoActivity;
import com.lanvolor.bulk.lore.ui.activity.InfomationDeatilActivity;
import com.lanvolor.bulk.lore.ui.fragment.ColumnListFragment;
import com.velnevik.icolleague2.browser.activity.PersonalStyleActivity;
import com.velnevik.icolleague2.browser.activity.WebActivity;
import com.velnevik.icolleague2.browser.fragment.CordovaFragment;
import com.velnevik.runyi.enterprise.activity.information.BLDZSpcialColumnActivity;
import com.velnevik.runyi.enterprise.activity.information.BLDZSpecialColumnActivity;

import org.apache.cordova.CordovaWebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The article, comment, author, column and agreement pages the information screens load, and their controls. */
@RunWith(RobolectricTestRunner.class)
public class InfoPagesJobsTest {

    private static <T extends Activity> T started(Class<T> screen) {
        Intent intent = AppDriver.nextStartedActivity(3000);
        assertNotNull("nothing started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return AppDriver.open(intent);
    }

    private static String page(WebView view) throws Exception {
        return WebPages.page(shadowOf(view).getLastLoadedUrl());
    }

    // An article of the 资讯 tab shows its title and text; 评论 opens its comments, which name theirs; the writer, a
    // business account, opens its native page
    @Test
    public void anArticlesPageShowsItAndItsControlsOpenItsCommentsAndItsWriter() throws Exception {
        MainActivity main = InfoJobsTest.information();
        assertTrue(AppDriver.waitUntil(() -> InfoJobsTest.shownList(main) != null
                && InfoJobsTest.shownList(main).getAdapter().getItemCount() > 0, 8000));
        AppDriver.passGuides(main);
        assertTrue(AppDriver.touch(InfoJobsTest.row(InfoJobsTest.shownList(main), 0)));
        InfomationDeatilActivity article = started(InfomationDeatilActivity.class);
        WebView view = article.findViewById(R.id.webView);
        String html = page(view);
        assertTrue(html, html.contains("铁矿石港口库存连续三周下降") && html.contains("截至本周五，全国主要港口铁矿石库存"));

        WebPages.javascriptInterface(view, WebPages.control(html, "评论"));
        InfomationDeatilActivity comments = started(InfomationDeatilActivity.class);
        assertTrue(page(comments.findViewById(R.id.webView)).contains("库存下降利好价格"));

        WebPages.javascriptInterface(view, WebPages.control(html, "大宗研究院"));
        Intent writer = AppDriver.nextStartedActivity(3000);
        assertEquals(BusinessNoDetailActivity.class.getName(), writer.getComponent().getClassName());
        assertEquals("E2002", writer.getStringExtra("memberId"));
    }

    // A column's author opens his page, which names him and lists his articles; one opens, and its writer his page again
    @Test
    public void anAuthorsPageNamesHimAndOpensHisArticleWhoseWriterOpensHisPage() throws Exception {
        SignInTest.signIn("trader01", "trade123");
        FragmentActivity more = AppDriver.open(new Intent(AppDriver.app(), InfoBusinessNoActivity.class));
        AppDriver.runFor(300);
        ((ViewPager) more.findViewById(R.id.pager)).setCurrentItem(2); // the 专栏 tab
        View[] tab = new View[1];
        assertTrue("no columns tab", AppDriver.waitUntil(() -> {
            for (Fragment host : more.getSupportFragmentManager().getFragments()) {
                for (Fragment f : host.getChildFragmentManager().getFragments()) {
                    if (f instanceof ColumnListFragment && f.getView() != null) {
                        tab[0] = f.getView();
                    }
                }
            }
            return tab[0] != null;
        }, 8000));
        RecyclerView columns = tab[0].findViewById(R.id.rv_content);
        assertTrue(AppDriver.waitUntil(() -> ((com.chad.library.adapter.base.BaseQuickAdapter) columns.getAdapter()).getData().size() == 3, 8000));
        AppDriver.settle(more.getWindow().getDecorView());
        assertTrue(AppDriver.touch(columns.findViewHolderForAdapterPosition(0).itemView)); // 王经理钢材周评
        PersonalStyleActivity person = started(PersonalStyleActivity.class);
        CordovaWebView view = person.findViewById(R.id.webView);
        String html = page(view);
        assertTrue(html, html.contains("<h1>王经理</h1>") && html.contains("王经理钢材周评"));

        WebPages.cordova(view, WebPages.control(html, "十二月螺纹钢走势分析"));
        InfomationDeatilActivity article = started(InfomationDeatilActivity.class);
        assertEquals("I9001", article.getIntent().getStringExtra("informationId"));
        WebView articleView = article.findViewById(R.id.webView);
        WebPages.javascriptInterface(articleView, WebPages.control(page(articleView), "王经理"));
        Intent again = AppDriver.nextStartedActivity(3000);
        assertEquals(PersonalStyleActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("E1001", again.getStringExtra("memberId"));
    }

    // A writer's page, once closed, is no more told of the app's messages
    @Test
    public void aClosedWritersPageIsNoMoreToldOfMessages() throws Exception {
        org.robolectric.android.controller.ActivityController<PersonalStyleActivity> page = org.robolectric.Robolectric.buildActivity(
                PersonalStyleActivity.class, new Intent(AppDriver.app(), PersonalStyleActivity.class).putExtra("memberId", "E1001")
                        .putExtra("head", com.lanvolor.bulk.utils.Commutils.getApiHost())).setup();
        page.pause().stop().destroy();
        org.junit.Assert.assertFalse(HomeJobsTest.stillListening(page.get()));
    }

    // A column's first tab is its introduction
    @Test
    public void aColumnsFirstTabIntroducesTheColumn() throws Exception {
        SignInTest.signIn("trader01", "trade123");
        FragmentActivity column = AppDriver.open(new Intent(AppDriver.app(), BLDZSpecialColumnActivity.class).putExtra("id", "PC01"));
        CordovaFragment[] first = new CordovaFragment[1];
        assertTrue("no introduction", AppDriver.waitUntil(() -> {
            for (Fragment f : column.getSupportFragmentManager().getFragments()) {
                first[0] = f instanceof CordovaFragment && f.getView() != null ? (CordovaFragment) f : first[0];
            }
            return first[0] != null;
        }, 8000));
        String html = page((WebView) InfoJobsTest.viewOfType(first[0].getView(), CordovaWebView.class));
        assertTrue(html, html.contains("钢铁观察内参") && html.contains("每周两篇钢材供需深度分析") && html.contains("99.00元/月"));
    }

    // The agreement link of the column application opens the author agreement
    @Test
    public void theColumnApplicationsAgreementLinkOpensTheAuthorAgreement() throws Exception {
        SignInTest.signIn("author09", "Author123");
        Activity form = AppDriver.open(new Intent(AppDriver.app(), BLDZSpcialColumnActivity.class));
        assertTrue(AppDriver.touch(form.findViewById(R.id.deal)));
        WebActivity web = started(WebActivity.class);
        String html = page(web.findViewById(R.id.browser_webview));
        assertTrue(html, html.contains("专栏作者协议") && html.contains("专栏订阅收入"));
    }
}
