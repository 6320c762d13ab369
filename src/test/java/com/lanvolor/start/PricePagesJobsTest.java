package com.lanvolor.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lanvolor.R;
import com.lanvolor.bulk.business.home.DataAnalyzeActivity;
import com.lanvolor.bulk.covering.ui.activity.MainActivity;
import com.lanvolor.bulk.covering.ui.fragment.AnalysisFragment;
import com.lanvolor.bulk.lore.ui.activity.BasePriceDetailActivity;
import com.lanvolor.bulk.lore.ui.activity.ExponentDetailActivity;
import com.lanvolor.bulk.lore.uprice.UPriceActivity;
import com.velnevik.icolleague2.utils.CacheUtil;
import com.velnevik.runyi.enterprise.activity.information.BLDZWebDeatilActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Today's prices (UPriceActivity's page, a price's line, a contract's k-line) and the data analysis charts: the pages the server serves. */
@RunWith(RobolectricTestRunner.class)
public class PricePagesJobsTest {

    @Test
    public void aPriceRowOfTodaysPricesOpensItsDetailWhosePriceLineNamesIt() throws Exception {
        MainActivity main = signedInMain();
        String[][] rows = {{"电解铜指数", ExponentDetailActivity.class.getName(), "78245"},
                {"电解铝基价", BasePriceDetailActivity.class.getName(), "20120"}};
        for (String[] row : rows) {
            String page = pageOf(touchMenu(main, "今日U价", UPriceActivity.class));
            assertTrue(page.contains("78520") && page.contains("20180"));
            jsBridge(WebPages.control(page, row[0]));
            Intent started = AppDriver.nextStartedActivity(3000);
            assertEquals(row[1], started.getComponent().getClassName());
            Activity detail = AppDriver.open(started);
            String line = WebPages.page(loaded((WebView) detail.findViewById(R.id.d_webview)));
            assertTrue(line, line.contains(row[0]) && line.contains("2026-12-14") && line.contains(row[2]));
        }
    }

    @Test
    public void aContractRowOfTodaysPricesOpensItsKLine() throws Exception {
        String page = pageOf(touchMenu(signedInMain(), "今日U价", UPriceActivity.class));
        jsBridge(WebPages.control(page, "螺纹钢2605"));
        Intent started = AppDriver.nextStartedActivity(3000);
        assertEquals(BLDZWebDeatilActivity.class.getName(), started.getComponent().getClassName());
        Activity kLine = AppDriver.open(started);
        String quotes = WebPages.page(loaded((WebView) kLine.findViewById(R.id.web_detial)));
        assertTrue(quotes, quotes.contains("rb2605") && quotes.contains("3215") && quotes.contains("860000"));
    }

    @Test
    public void theDataAnalysisChartsAreTablesOfTheStoredData() throws Exception {
        DataAnalyzeActivity charts = touchMenu(signedInMain(), "数据分析", DataAnalyzeActivity.class);
        StringBuilder pages = new StringBuilder();
        java.util.List<Fragment> all = new java.util.ArrayList<>(charts.getSupportFragmentManager().getFragments());
        for (Fragment f : charts.getSupportFragmentManager().getFragments()) {
            all.addAll(f.getChildFragmentManager().getFragments()); // the chart pages sit in the chart fragment's own manager
        }
        for (Fragment f : all) {
            if (f instanceof AnalysisFragment && f.getView() != null) {
                pages.append(WebPages.page(loaded((WebView) f.getView().findViewById(R.id.wv_analysis))));
            }
        }
        for (String text : new String[]{"电解铜指数", "78520", "2026-12-12", "78100", "螺纹钢2605", "860000"}) {
            assertTrue(text + " in " + pages, pages.toString().contains(text));
        }
    }

    private static MainActivity signedInMain() {
        CacheUtil.getInstance().setIsFirstUse(false);
        SignInTest.signIn("trader01", "trade123");
        MainActivity main = AppDriver.open(MainActivity.class);
        AppDriver.runFor(500);
        AppDriver.passGuides(main);
        while (AppDriver.nextStartedActivity(0) != null) {
            // what the main screen opened on its own is not followed
        }
        return main;
    }

    /** Touches the home grid entry with that text and opens the screen it starts. */
    private static <T extends Activity> T touchMenu(MainActivity main, String text, Class<T> screen) {
        assertTrue(AppDriver.waitUntil(() -> shown(main.getWindow().getDecorView(), text) != null, 5000));
        AppDriver.settle(main.getWindow().getDecorView());   // a while since the last touch: not a double tap
        assertTrue(AppDriver.touch(shown(main.getWindow().getDecorView(), text)));
        Intent started = AppDriver.nextStartedActivity(3000);
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return AppDriver.open(started);
    }

    private static View shown(View view, String text) {
        return find(view, v -> v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString()));
    }

    private static View find(View view, java.util.function.Predicate<View> wanted) {
        if (wanted.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), wanted);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static BridgeWebView bridgeView;

    /** The page UPriceActivity's bridge view loaded (kept for its bridge calls). */
    private static String pageOf(UPriceActivity oil) throws Exception {
        bridgeView = (BridgeWebView) find(oil.getWindow().getDecorView(), v -> v instanceof BridgeWebView);
        return WebPages.page(loaded(bridgeView));
    }

    /** The URL a screen's web view loaded, as a browser sends it (it drops the line breaks that Base64 puts in). */
    private static String loaded(WebView view) {
        assertTrue(AppDriver.waitUntil(() -> shadowOf(view).getLastLoadedUrl() != null, 3000));
        return shadowOf(view).getLastLoadedUrl().replaceAll("[\\r\\n\\t]", "");
    }

    /**
     * A control's WebViewJavascriptBridge.callHandler('name', data, callback) as the JsBridge page side delivers it:
     * __JsBridgeNative__.send(name, data as JSON text, callback id), which runs the screen's handler of that name.
     */
    private static void jsBridge(String script) throws Exception {
        Matcher m = Pattern.compile("callHandler\\('(\\w+)',(.*),function").matcher(script);
        assertTrue(script, m.find());
        Object bridge = shadowOf(bridgeView).getJavascriptInterface("__JsBridgeNative__");
        Method send = bridge.getClass().getMethod("send", String.class, String.class, String.class);
        send.setAccessible(true);
        send.invoke(bridge, m.group(1), m.group(2), "cb_1");
    }
}
