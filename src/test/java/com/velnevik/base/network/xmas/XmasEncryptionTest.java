package com.velnevik.base.network.xmas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.velnevik.base.util.JQEncrypt;
import com.velnevik.icolleague2.net.BaseRequest;
import com.velnevik.icolleague2.net.XmasRequest;
import com.velnevik.icolleague2.utils.CacheUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import okio.Buffer;

/**
 * The encoding the XMAS requests and the stored password use: an encrypted biz part decodes back
 * to the plain parameters, and the password is kept only in encoded form.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class XmasEncryptionTest {

    /** Builds the request the way the message list asks for its top items and returns the posted body. */
    private static JSONObject posted(boolean encrypted) throws Exception {
        BaseRequest request = new BaseRequest("http://127.0.0.1:8080/", "xmas/top");
        request.addBizParam("xmas-biz-para", "用户-1");
        request.setBizEncrypted(encrypted);
        Buffer buffer = new Buffer();
        new XmasRequest(request).getOkHttpRequest().body().writeTo(buffer);
        return new JSONObject(buffer.readUtf8());
    }

    @Test
    public void encryptedBizDecodesToThePlainParametersAndPlainBizIsSentAsIs() throws Exception {
        String biz = posted(true).getString("biz");
        assertFalse(biz.contains("用户-1"));
        assertEquals("用户-1", new JSONObject(JQEncrypt.decrypt(biz)).getString("xmas-biz-para"));

        assertEquals("用户-1", new JSONObject(posted(false).getString("biz")).getString("xmas-biz-para"));
    }

    @Test
    public void thePasswordIsStoredEncodedAndReadBackPlain() {
        Context app = RuntimeEnvironment.getApplication();
        CacheUtil.getInstance().init(app);
        CacheUtil.getInstance().setPwd("p@ss 密码");
        String stored = app.getSharedPreferences(CacheUtil.ICOLLEAGUE2_CACHE_JQ, Context.MODE_PRIVATE)
                .getString("password", "");
        assertFalse(stored.isEmpty());
        assertFalse(stored.contains("p@ss"));
        assertEquals("p@ss 密码", CacheUtil.getInstance().getPwd());
    }
}
