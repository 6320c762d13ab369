package com.lanvolor.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.lanvolor.R;
import com.lanvolor.bulk.covering.ui.activity.MainActivity;
import com.velnevik.icolleague2.browser.activity.WebActivity;

import org.apache.cordova.CordovaWebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;

/** The statistics, quick-trade contract, intention agreement and sign-up agreement pages. */
@RunWith(RobolectricTestRunner.class)
public class ContractPagesJobsTest {

    /**
     * The page a screen's view loaded, signed in as its script does: the page asks the app for the user through its
     * bridge (DataPlugin getUserDetailInfo) and loads its view again with the token it got.
     */
    static String signedInPage(CordovaWebView view) throws Exception {
        String url = shadowOf(view).getLastLoadedUrl();
        assertTrue(WebPages.page(url).contains("cordova.exec(signedIn,null,'DataPlugin','getUserDetailInfo',[])"));
        String answer = WebPages.pageCalls(view, "DataPlugin", "getUserDetailInfo", "[]");
        String user = JsonParser.parseString(answer.substring(answer.indexOf(",[") + 1, answer.lastIndexOf("],") + 1))
                .getAsJsonArray().get(0).getAsString();
        String token = JsonParser.parseString(user).getAsJsonObject().get("token").getAsString();
        int hash = url.indexOf('#');
        String viewUrl = url.substring(0, url.lastIndexOf('/', hash) + 1) + "view/" + url.substring(hash + 1).replaceFirst("^!/", "");
        return WebPages.get(viewUrl + (viewUrl.contains("?") ? "&" : "?") + "token=" + URLEncoder.encode(token, "UTF-8"));
    }

    static boolean shows(String page, String label, String value) {
        return page.contains("<th>" + label + "</th><td>" + value + "</td>");
    }

    /** The workbench's 交易统计 tile opens the page of the company's order and deal counts; the loading cover goes when
     * the page has loaded. */
    @Test
    public void theTradeStatisticsTileCountsMyCompanysOrdersAndDeals() throws Exception {
        MainActivity main = OrderJobsTest.workbench("trader01", "trade123");
        ViewGroup tiles = main.findViewById(R.id.ll_data_statistics_layout);
        View[] tile = new View[1];
        assertTrue(AppDriver.waitUntil(() -> {
            for (int i = 0; i < tiles.getChildCount(); i++) {
                if ("交易统计".equals(((TextView) tiles.getChildAt(i).findViewById(R.id.tv_data_statistics_show)).getText().toString())) {
                    tile[0] = tiles.getChildAt(i).findViewById(R.id.rl_bldz_publish_statistics_layout);
                }
            }
            return tile[0] != null;
        }, 8000));
        assertTrue(AppDriver.touch(tile[0]));
        WebActivity web = AppDriver.follow(3000);
        CordovaWebView view = web.findViewById(R.id.browser_webview);
        shadowOf(view).getWebViewClient().onPageFinished(view, view.getUrl()); // as the view tells when the page has loaded
        assertEquals(View.GONE, web.findViewById(R.id.loadingLayout).getVisibility());
        String page = signedInPage(view);
        // the seeded orders of 华东大宗 (M2001): 4 sold, 8 bought; one quick-trade deal (D9001)
        assertTrue(page, shows(page, "销售订单", "4") && shows(page, "销售金额(元)", "864500.00") && shows(page, "采购订单", "8")
                && shows(page, "快速交易成交", "1") && shows(page, "快速交易金额(元)", "407500.00"));
    }

    /** The quote's chart names its standard; the contract before a buy order is committed names the standard with me
     * as the buyer; a deal's 查看合同 names both parties and its price. */
    @Test
    public void theQuickTradeContractsAreFilledInFromTheStandardAndTheDeal() throws Exception {
        Activity quote = QuickTradeJobsTest.quoteOfQS101();
        String chart = WebPages.page(shadowOf((WebView) quote.findViewById(R.id.webView)).getLastLoadedUrl());
        assertTrue(chart, chart.contains("螺纹钢 HRB400 20mm") && chart.contains("基准价 3650"));

        FragmentActivity create = QuickTradeJobsTest.openFrom(quote, R.id.tv_offer_price_buy, "the order form");
        AppDriver.runFor(200);
        ((EditText) create.findViewById(R.id.et_input_price)).setText("3660");
        ((EditText) create.findViewById(R.id.et_input_num)).setText("120");
        ((android.widget.CheckBox) create.findViewById(R.id.protocol_checkBox)).setChecked(true);
        Activity contract = QuickTradeJobsTest.tapOpen(create.findViewById(R.id.tv_ensure), "the contract");
        String terms = signedInPage(contract.findViewById(R.id.webView));
        assertTrue(terms, shows(terms, "买方", "华东大宗贸易有限公司") && shows(terms, "卖方", "成交对方")
                && shows(terms, "规格", "HRB400 20mm") && shows(terms, "交货地", "上海") && shows(terms, "付款方式", "线上，定金 10%"));

        String signed = contractOf(QuickTradeJobsTest.onlyDeal("trader01", "trade123", "1"));
        assertTrue(signed, signed.contains("QTD9001") && shows(signed, "卖方", "李秀英") && shows(signed, "买方", "华东大宗贸易有限公司")
                && shows(signed, "价格", "815 元/吨"));
    }

    /** 查看合同 of a quick-trade deal's detail: the contract page it opens, signed in; the page is closed again (back). */
    static String contractOf(Activity deal) throws Exception {
        assertTrue(AppDriver.waitUntil(() -> deal.findViewById(R.id.btn_view_contract).isShown(), 8000));
        // the button takes one tap a second (RxView.bindDefault): tapped until the contract opens
        assertTrue(AppDriver.waitUntil(() -> {
            if (shadowOf(AppDriver.app()).peekNextStartedActivity() == null) {
                AppDriver.touch(deal.findViewById(R.id.btn_view_contract));
            }
            return shadowOf(AppDriver.app()).peekNextStartedActivity() != null;
        }, 5000));
        WebActivity web = AppDriver.follow(3000);
        String page = signedInPage(web.findViewById(R.id.browser_webview));
        web.finish();
        return page;
    }

    /** The 撮合协议 of a trade slip's detail names its parties, its broker and the terms dealt. */
    @Test
    public void theMatchAgreementOfATradeSlipNamesItsPartiesAndTerms() throws Exception {
        com.velnevik.icolleague2.utils.CacheUtil.getInstance().setIsFirstUse(false);
        SignInTest.signIn("trader01", "trade123");
        ListView slips = IntentionJobsTest.pending(QuickTradeJobsTest.route("/transaction/workbench/ensure_order"));
        assertTrue(AppDriver.waitUntil(() -> slips.getAdapter().getCount() == 3, 8000));
        assertTrue(AppDriver.touch(OrderJobsTest.shownRow(slips, 0).findViewById(R.id.bldz_publish_intention_detail_tv)));
        Activity slip = AppDriver.follow(3000);
        assertEquals("DS7001", slip.getIntent().getStringExtra("intResponseId"));
        assertTrue(AppDriver.waitUntil(() -> slip.findViewById(R.id.header_bar_tv_more).isShown(), 8000)); // its detail came
        assertTrue(AppDriver.waitUntil(() -> { // the screen's scroll runs to its end; touched once it is in sight (else nothing is tapped)
            AppDriver.settle(slip.getWindow().getDecorView());
            return AppDriver.touch(slip.findViewById(R.id.icry_check_makeamatch_tv));
        }, 5000));
        WebActivity web = AppDriver.follow(3000);
        String page = signedInPage(web.findViewById(R.id.browser_webview));
        assertTrue(page, shows(page, "卖方", "华东大宗贸易有限公司") && shows(page, "买方", "江南金属材料有限公司")
                && shows(page, "撮合方", "润易撮合中心") && shows(page, "商品", "电解铜") && shows(page, "成交价", "67900 元/吨")
                && shows(page, "数量", "20 吨") && page.contains("撮合交易公约"));
    }

    /** The agreement link of quick registration shows the service agreement's text. */
    @Test
    public void theSignUpAgreementLinkShowsItsText() throws Exception {
        Activity login = AppDriver.open(new Intent().setClassName(AppDriver.app(), SignInTest.LOGIN));
        login.findViewById(R.id.quick_register).performClick();
        Activity register = AppDriver.follow(3000);
        assertTrue(AppDriver.touch(register.findViewById(R.id.bldz_personal_register_agree_tv)));
        Activity agreement = AppDriver.follow(3000);
        String page = WebPages.page(shadowOf((WebView) agreement.findViewById(R.id.icry_agreement_webview)).getLastLoadedUrl());
        assertTrue(page, page.contains("<h3>平台服务协议</h3>") && page.contains("用户注册即表示同意本协议"));
        assertEquals("百联协议", ((TextView) agreement.findViewById(R.id.header_bar_tv_title)).getText().toString());
    }
}
