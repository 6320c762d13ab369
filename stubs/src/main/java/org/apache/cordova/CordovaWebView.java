// Stand-in for Apache Cordova's org.apache.cordova.CordovaWebView (customized cordova-android 3.x):
// a WebView whose page can call native plugins. The page calls
// _cordovaNative.exec(service, action, callbackId, argsJson) (the small cordova.exec shim below is
// put into pages that don't bring their own cordova.js), and the answers come back through
// cordova.callbackFromNative(callbackId, ok, status, [message], keepCallback).
package org.apache.cordova;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

public class CordovaWebView extends WebView {
    public static final String TAG = "CordovaWebView";

    /** Defines cordova.exec / cordova.callbackFromNative unless the page has them, then fires deviceready. */
    private static final String BRIDGE_JS = "(function(){"
            + "if(!window._cordovaNative||(window.cordova&&window.cordova.callbackFromNative))return;"
            + "var c=window.cordova=window.cordova||{};var cbs={};var next=Math.floor(Math.random()*2000000000);"
            + "c.exec=function(success,fail,service,action,args){var id=service+(next++);"
            + "if(success||fail){cbs[id]={success:success,fail:fail};}"
            + "window._cordovaNative.exec(service,action,id,JSON.stringify(args||[]));};"
            + "c.callbackFromNative=function(id,ok,status,args,keep){var cb=cbs[id];if(!cb)return;"
            + "var f=ok?cb.success:cb.fail;if(!keep){delete cbs[id];}"
            + "if(typeof f==='function'){f.apply(null,args);}};"
            + "var ev=document.createEvent('Events');ev.initEvent('deviceready',false,false);"
            + "document.dispatchEvent(ev);})();";

    public PluginManager pluginManager;

    private CordovaInterface cordova;
    private CordovaWebViewClient viewClient;
    private CordovaChromeClient chromeClient;
    private WebClientOption webClientOption;

    /** Told when a page has finished loading. */
    public interface WebClientOption {
        void onPageFinish();
    }

    public CordovaWebView(Context context) {
        super(context);
        setup(context);
    }

    public CordovaWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    /** Plugins work only when the view is created in a CordovaInterface context (the host screen). */
    private void setup(Context context) {
        cordova = findCordova(context);
        if (cordova == null) {
            LOG.d(TAG, "not created in a CordovaInterface context: plugins are off");
            return;
        }
        Config.init(cordova.getActivity(), resourcePackage());
        pluginManager = new PluginManager(this, cordova);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new ExposedJsApi(pluginManager), "_cordovaNative");
    }

    /** The package of the resources this view was inflated from (its id's), or null. */
    private String resourcePackage() {
        try {
            return getId() != NO_ID ? getResources().getResourcePackageName(getId()) : null;
        } catch (android.content.res.Resources.NotFoundException e) {
            return null;
        }
    }

    private static CordovaInterface findCordova(Context context) {
        while (context != null) {
            if (context instanceof CordovaInterface) {
                return (CordovaInterface) context;
            }
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == context) {
                return null;
            }
            context = base;
        }
        return null;
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        if (client instanceof CordovaWebViewClient) {
            viewClient = (CordovaWebViewClient) client;
        }
        super.setWebViewClient(client);
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        if (client instanceof CordovaChromeClient) {
            chromeClient = (CordovaChromeClient) client;
        }
        super.setWebChromeClient(client);
    }

    /** The CordovaChromeClient set on this view (kept even if another chrome client is set later). */
    @Override
    public CordovaChromeClient getWebChromeClient() {
        return chromeClient;
    }

    /** The CordovaWebViewClient set on this view (kept even if another client is set later). */
    public CordovaWebViewClient getViewClient() {
        return viewClient;
    }

    public void setWebClientOption(WebClientOption option) {
        this.webClientOption = option;
    }

    WebClientOption getWebClientOption() {
        return webClientOption;
    }

    /** Loads a URL; with recreatePlugins the page gets fresh plugin instances. */
    public void loadUrlIntoView(String url, boolean recreatePlugins) {
        if (recreatePlugins && pluginManager != null) {
            pluginManager.init();
        }
        loadUrl(url);
    }

    /** Sends a plugin's answer to the page's callback. */
    void sendPluginResult(PluginResult result, String callbackId) {
        if (callbackId == null) {
            return;
        }
        int status = result.getStatus();
        boolean ok = status == PluginResult.Status.OK.ordinal() || status == PluginResult.Status.NO_RESULT.ordinal();
        final String js = "window.cordova&&cordova.callbackFromNative&&cordova.callbackFromNative("
                + JSONObject.quote(callbackId) + "," + ok + "," + status + ",[" + result.getMessage() + "],"
                + result.getKeepCallback() + ");";
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(js, null);
            }
        });
    }

    /** Puts the cordova.exec shim into the current page (does nothing if the page has one). */
    void injectBridge() {
        if (pluginManager != null) {
            evaluateJavascript(BRIDGE_JS, null);
        }
    }

    private void runOnMainThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    /** The object the page calls as _cordovaNative. */
    static final class ExposedJsApi {
        private final PluginManager pluginManager;

        ExposedJsApi(PluginManager pluginManager) {
            this.pluginManager = pluginManager;
        }

        @JavascriptInterface
        public String exec(String service, String action, String callbackId, String arguments) {
            pluginManager.exec(service, action, callbackId, arguments);
            return "";
        }
    }
}
