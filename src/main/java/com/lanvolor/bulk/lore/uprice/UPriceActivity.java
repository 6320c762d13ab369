/*
 * Hosts the price web page at U_PRICE_URL inside BaseWebActivity with the native toolbar hidden
 * and the page's JavaScript alert and prompt dialogs suppressed. The page calls four bridge
 * handlers. One goes back, one forwards its JSON to SharePriceActivity, one opens the price list,
 * and one opens a detail screen. Each handler does nothing when the bridge passes no callback
 * function. The list and detail handlers need a stored "icry_token" login token; without one they
 * route to /cover/login and keep this page open.
 */
package com.lanvolor.bulk.lore.uprice;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvolor.bulk.lore.api.LoreApiURL;
import com.lanvolor.bulk.utils.Commutils;
import com.ralvato.webview.BaseWebActivity;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.velnevik.runyi.enterprise.activity.information.BLDZWebDeatilActivity;
import com.velnevik.util.BLDZCacheUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UPriceActivity extends BaseWebActivity {
    @Override
    protected void initToolsBarView() {
        mToolbar.setVisibility(View.GONE);
    }

    @Override
    protected String setUrl() {
        return LoreApiURL.U_PRICE_URL;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void mCustomHandler() {
        mBridgeWebView.setWebChromeClient(new WebChromeClient() {
            // 屏蔽网页中的 alert 和 prompt 对话框
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // cancel() reports the dialog as dismissed without confirmation, and returning
                // true marks it handled, so the WebView never shows a native dialog; for prompt()
                // the page receives null.
                result.cancel();
                return true;
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                result.cancel();
                return true;
            }
        });
        // Steps back through the web history first; when there is no page to return to, back() is
        // false and the activity closes.
        mBridgeWebView.registerHandler("goBackFn_app", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (function != null) {
                    if (!mAgentWeb.back()) {
                        finish();
                    }
                }
            }
        });
        //生成二维码
        mBridgeWebView.registerHandler("qrCodeFn_app", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (function != null) {
                    Intent intent = new Intent(UPriceActivity.this, SharePriceActivity.class);
                    // The page's JSON is passed through unchanged; SharePriceActivity parses it as
                    // an UpriceEntity.
                    intent.putExtra("uprice", data);
                    startActivity(intent);
                }
            }
        });
        //查看更多
        mBridgeWebView.registerHandler("seeMoreFn_app", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (function != null) {
                    if (TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))) {
                        ARouter.getInstance().build("/cover/login").navigation();
                    } else {
                        // type stays 0 when data is not JSON or lacks an integer "types" key; for
                        // {"types":3} it becomes 3. The list opens with tabType 2, and this
                        // activity then finishes so it leaves the back stack.
                        int type = 0;
                        try {
                            JSONObject json = new JSONObject(data);
                            type = json.getInt("types");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ARouter.getInstance().build("/lore/pricewidown").withInt("tabType", 2).withInt("type", type).navigation();
                        finish();
                    }
                }
            }
        });
        //进入到底部详情页面
        mBridgeWebView.registerHandler("detailsFn_app", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (function != null) {
                    if (TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))) {
                        ARouter.getInstance().build("/cover/login").navigation();
                    } else {
                        // Type "1" opens the index detail, "2" the base price detail and "3" a
                        // futures web page; any other type opens nothing but still finishes the
                        // activity. greenChannel() makes ARouter skip its interceptors for the
                        // first two routes.
                        UDetailEntity bean = new Gson().fromJson(data, UDetailEntity.class);
                        if (bean.getType().equals("1")) { //指数
                            ARouter.getInstance().build("/lore/exponent/detail").withString("key_word", bean.getName()).withString("area", bean.getArea()).withString("name", bean.getName()).withString("id", bean.getTempletId()).greenChannel().navigation();

                        } else if (bean.getType().equals("2")) { //基础价格
                            ARouter.getInstance().build("/lore/base_price/detail")
                                    .withString("key_word", bean.getName())
                                    .withString("metalName", bean.getMetalName() == null ? "" : bean.getMetalName())
                                    .withString("address", bean.getArea())
                                    .withString("id", bean.getTempletId())
                                    .withString("isFollow", null)
                                    .withString("name", bean.getName()).greenChannel().navigation();

                        } else if (bean.getType().equals("3")) { //期货
                            Intent intent = new Intent(UPriceActivity.this, BLDZWebDeatilActivity.class);
                            // The chart URL is the API host plus "/app/web/" plus the entity's
                            // kLineUrl.
                            intent.putExtra("url", Commutils.getApiHost() + "/app/web/" + bean.getKLineUrl());
                            intent.putExtra("instrumentId", bean.getInstrumentID());
                            // Falls back to the exchange ID when dataFutureClass is null or empty.
                            intent.putExtra("dataFutureClass", !TextUtils.isEmpty(bean.getDataFutureClass()) ? bean.getDataFutureClass() : bean.getExchangeID());
                            intent.putExtra("title", bean.getDfName());
                            startActivity(intent);
                        }
                        finish();
                    }
                }
            }
        });
    }
}
