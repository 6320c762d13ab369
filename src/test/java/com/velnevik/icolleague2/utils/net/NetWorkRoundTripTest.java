package com.velnevik.icolleague2.utils.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.velnevik.icolleague2.utils.CacheUtil;
import com.velnevik.icolleague2.utils.initdata.ServerConfig;
import com.velnevik.request.BLDZHomeMenuRequest;
import com.velnevik.util.BLDZCacheUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;

/**
 * A first-commit request class sent through NetWork (ICHttpClient's OkHttp client) to a local
 * server: the answer reaches the NetWorkCallback, a refused connection reaches fail with
 * ERROR_CODE_FAIL, and a new Authorization from the server is sent with the next request.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NetWorkRoundTripTest {

    private HttpServer server;
    private volatile String seenPath, seenMethod, seenBody, seenAuthorization, seenPlatform;
    private volatile String answerAuthorization;

    /** Records what the callback gets. */
    static class Recorder implements NetWorkCallback {
        final CountDownLatch done = new CountDownLatch(1);
        volatile String body;
        volatile Response response;
        volatile int errorCode;

        @Override
        public void success(String responseString, Response response, Object... args) {
            body = responseString;
            this.response = response;
            done.countDown();
        }

        @Override
        public void fail(int errorCode, String message, Object... args) {
            this.errorCode = errorCode;
            done.countDown();
        }
    }

    @Before
    public void startServer() throws Exception {
        CacheUtil.getInstance().init(RuntimeEnvironment.getApplication());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seenMethod = exchange.getRequestMethod();
            seenPath = exchange.getRequestURI().getPath();
            seenAuthorization = exchange.getRequestHeaders().getFirst("Authorization");
            seenPlatform = exchange.getRequestHeaders().getFirst("platform");
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) != -1; ) buf.write(b, 0, n);
            seenBody = buf.toString("UTF-8");
            // The answer carries back what was asked, under the success code.
            byte[] out = ("{\"code\":\"1000\",\"data\":" + seenBody + "}").getBytes(StandardCharsets.UTF_8);
            if (answerAuthorization != null) {
                exchange.getResponseHeaders().add("Authorization", answerAuthorization);
            }
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, out.length);
            OutputStream os = exchange.getResponseBody();
            os.write(out);
            os.close();
        });
        server.start();
        ServerConfig.getInstance().apiHost = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        if (server != null) server.stop(0);
    }

    private Recorder send(NetWorkRequest request) throws InterruptedException {
        Recorder r = new Recorder();
        NetWork.getInstance().sendRequest(request, r);
        assertTrue("no answer", r.done.await(20, TimeUnit.SECONDS));
        return r;
    }

    @Test
    public void theServersAnswerReachesTheCallback() throws Exception {
        BLDZCacheUtil.setToken("tok-1", "icry_token");
        Recorder r = send(new BLDZHomeMenuRequest("YES", "E7", "1"));

        assertEquals("POST", seenMethod);
        assertEquals("/basic/mobile/menu/queryMenuAll", seenPath);
        JSONObject sent = new JSONObject(seenBody);
        assertEquals("E7", sent.getString("empId"));
        assertEquals("1", sent.getString("isPersonal"));
        assertEquals("tok-1", seenAuthorization);
        assertEquals("trade", seenPlatform);

        JSONObject answer = new JSONObject(r.body);
        assertEquals("1000", answer.getString("code"));
        assertEquals("E7", answer.getJSONObject("data").getString("empId"));
        assertEquals("BLDZHomeMenuRequest", r.response.request().tag());
    }

    @Test
    public void aRefusedConnectionReachesCallbackAndObserversAsFail() throws Exception {
        server.stop(0);
        server = null;
        Recorder observer = new Recorder();
        NetWorkObserver.getInstance().addObserver(observer, BLDZHomeMenuRequest.class);
        try {
            Recorder r = send(new BLDZHomeMenuRequest("NO", "E7", "0"));
            assertTrue(observer.done.await(5, TimeUnit.SECONDS));
            assertEquals(NetWork.ERROR_CODE_FAIL, r.errorCode);
            assertEquals(NetWork.ERROR_CODE_FAIL, observer.errorCode);
            assertNull(r.body);
        } finally {
            NetWorkObserver.getInstance().removeObserver(observer, BLDZHomeMenuRequest.class);
        }
    }

    @Test
    public void aNewAuthorizationFromTheServerGoesWithTheNextRequest() throws Exception {
        BLDZCacheUtil.setToken("tok-1", "icry_token");
        answerAuthorization = "tok-2";
        send(new BLDZHomeMenuRequest("YES", "E7", "1"));
        assertEquals("tok-2", BLDZCacheUtil.getToken("icry_token"));

        answerAuthorization = null;
        send(new BLDZHomeMenuRequest("YES", "E7", "1"));
        assertEquals("tok-2", seenAuthorization);
    }
}
