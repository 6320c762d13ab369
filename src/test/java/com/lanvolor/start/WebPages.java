package com.lanvolor.start;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonParser;

import org.apache.cordova.CordovaWebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The web pages that the app's screens load from the server, read as a WebView reads them, and the calls of their
 * controls made through the page's bridge as the page's script makes them (Robolectric runs no page script).
 */
final class WebPages {

    private WebPages() {
    }

    /** The page at a screen's URL; one whose script picks its view from location.hash (#!/…) is followed to that view. */
    static String page(String url) throws Exception {
        int hash = url.indexOf('#');
        String html = get(hash < 0 ? url : url.substring(0, hash));
        if (hash >= 0 && html.contains("location.replace('view/'")) {
            String folder = url.substring(0, url.lastIndexOf('/', hash) + 1);
            html = get(folder + "view/" + url.substring(hash + 1).replaceFirst("^!/", ""));
        }
        return html;
    }

    /** The text the server answers for a URL (asserting that it is an HTML page). */
    static String get(String url) throws Exception {
        return read((HttpURLConnection) new URL(url).openConnection());
    }

    /**
     * The page a form of the page at url answers when its button is pressed: the form's fields (its inputs, as the page's
     * script left them: the values given here) sent to its action as a browser sends them.
     */
    static String submit(String url, String page, String button, Map<String, String> values) throws Exception {
        Matcher form = Pattern.compile("<form[^>]*action=\"([^\"]*)\"[^>]*>((?:(?!</form>).)*<button type=\"submit\">"
                + Pattern.quote(button) + "</button>.*?)</form>").matcher(page);
        assertTrue("no form " + button + " in " + page, form.find());
        StringBuilder body = new StringBuilder();
        Matcher input = Pattern.compile("<input[^>]*name=\"(\\w+)\"[^>]*value=\"([^\"]*)\"").matcher(form.group(2));
        while (input.find()) {
            String value = values.containsKey(input.group(1)) ? values.get(input.group(1)) : unescape(input.group(2));
            body.append(body.length() == 0 ? "" : "&").append(input.group(1)).append('=').append(URLEncoder.encode(value, "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(new URL(url), form.group(1)).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        return read(c);
    }

    private static String read(HttpURLConnection c) throws Exception {
        try (InputStream in = c.getInputStream()) {
            assertTrue(c.getURL() + " is " + c.getContentType(), String.valueOf(c.getContentType()).startsWith("text/html"));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) {
                out.write(b, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** The script that the page's control with this label runs when touched (its onclick, as the browser reads it). */
    static String control(String page, String label) {
        Matcher m = Pattern.compile("onclick=\"([^\"]*)\"[^>]*>\\s*" + Pattern.quote(label) + "\\s*<").matcher(page);
        assertTrue("no control " + label + " in " + page, m.find());
        return unescape(m.group(1));
    }

    /** An attribute's text as the browser reads it. */
    private static String unescape(String html) {
        return html.replace("&quot;", "\"").replace("&#39;", "'").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }

    /** A control's script as it runs once the person typed a value into the page's field with this id (which it reads). */
    static String typed(String script, String field, String value) {
        return script.replace("document.getElementById('" + field + "').value", new JsonPrimitive(value).toString());
    }

    /** The value the page's field with this id shows before anything is typed ("" without the field). */
    static String value(String page, String field) {
        Matcher m = Pattern.compile("<input id=\"" + Pattern.quote(field) + "\"[^>]*value=\"([^\"]*)\"").matcher(page);
        return m.find() ? unescape(m.group(1)) : "";
    }

    /** The signed-in user as the page asks the app for it through its bridge (DataPlugin getUserDetailInfo). */
    static JsonObject user(CordovaWebView view) throws Exception {
        String answer = pageCalls(view, "DataPlugin", "getUserDetailInfo", "[]");
        return JsonParser.parseString(JsonParser.parseString(answer.substring(answer.indexOf(",[") + 1, answer.lastIndexOf("],") + 1))
                .getAsJsonArray().get(0).getAsString()).getAsJsonObject();
    }

    /** A control's cordova.exec(ok, fail, 'Service', 'action', [args]) made through the page's bridge; the answer's script. */
    static String cordova(CordovaWebView view, String script) throws Exception {
        Matcher m = Pattern.compile("cordova\\.exec\\([^,]*,[^,]*,\\s*'(\\w+)',\\s*'(\\w+)',\\s*(\\[.*\\])\\s*\\)").matcher(script);
        assertTrue("no cordova.exec in " + script, m.find());
        return pageCalls(view, m.group(1), m.group(2), m.group(3));
    }

    /** The page's call cordova.exec(ok, fail, service, action, args), as it reaches the app through the page's bridge. */
    static String pageCalls(CordovaWebView view, String service, String action, String args) throws Exception {
        Object bridge = shadowOf(view).getJavascriptInterface("_cordovaNative");
        Method exec = bridge.getClass().getMethod("exec", String.class, String.class, String.class, String.class);
        exec.setAccessible(true);
        String id = service + System.nanoTime();
        exec.invoke(bridge, service, action, id, args);
        AppDriver.waitUntil(() -> String.valueOf(shadowOf(view).getLastEvaluatedJavascript()).contains(id), 3000);
        String js = shadowOf(view).getLastEvaluatedJavascript();
        return js != null && js.contains(id) ? js : "";
    }

    /** A control's call name.method("a", …) of an object the screen added to the page (addJavascriptInterface). */
    static void javascriptInterface(WebView view, String script) throws Exception {
        Matcher m = Pattern.compile("(\\w+)\\.(\\w+)\\((.*)\\)").matcher(script);
        assertTrue("no interface call in " + script, m.find());
        Object target = shadowOf(view).getJavascriptInterface(m.group(1));
        assertTrue("the page has no " + m.group(1), target != null);
        JsonArray args = JsonParser.parseString("[" + m.group(3) + "]").getAsJsonArray();
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(m.group(2)) && method.getParameterTypes().length == args.size()) {
                Object[] values = new Object[args.size()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = args.get(i).getAsString();
                }
                method.setAccessible(true);
                method.invoke(target, values);
                return;
            }
        }
        throw new AssertionError("no " + m.group(2) + " taking " + args.size() + " in " + target.getClass());
    }
}
