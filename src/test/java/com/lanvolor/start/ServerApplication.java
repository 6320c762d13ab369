package com.lanvolor.start;

import com.lanvolor.server.ReplacementServer;
import com.velnevik.ICApplication;
import com.velnevik.icolleague2.utils.ConfigUtil;
import com.velnevik.icolleague2.utils.initdata.ConfigServerUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

/**
 * The app as the tests and the start command run it (robolectric.properties): the replacement server runs once per
 * JVM (back to its seed data for each test's app), and files/server.xml points every backend host at it before
 * ICApplication starts, as a phone's setting would.
 */
public class ServerApplication extends ICApplication {

    private static ReplacementServer server;

    public static synchronized ReplacementServer server() {
        if (server == null) {
            try {
                server = ReplacementServer.seeded().start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /** The setting that points the app at a server on this machine (tags read by ConfigServerUtil). */
    public static String serverXml(String baseUrl, int port) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<server>\n"
                + "  <net-type>http</net-type>\n"
                + "  <im-server>127.0.0.1</im-server>\n"
                + "  <im-port>" + com.lanvolor.server.modules.ImModule.port() + "</im-port>\n"
                + "  <http-port>" + port + "</http-port>\n"
                + "  <api-host>" + baseUrl + "</api-host>\n"
                + "  <img-host>" + baseUrl + "</img-host>\n"
                + "  <app-api-host>" + baseUrl + "</app-api-host>\n"
                + "  <push-host>" + com.lanvolor.server.modules.QuickTradeModule.pushHost() + "</push-host>\n"
                + "</server>\n";
    }

    @Override
    public void onCreate() {
        ReplacementServer s = server();
        s.reset(); // each test's app starts on the seed data, as on a fresh backend
        try (OutputStream out = new FileOutputStream(new File(getFilesDir(), "server.xml"))) {
            out.write(serverXml(s.baseUrl(), s.port()).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        forgetPreviousTestsApplication();
        super.onCreate();
    }

    /**
     * Robolectric makes a new Application for every test in the same class loader; these process-wide singletons
     * would keep the previous one (a phone starts a new process instead).
     */
    private static void forgetPreviousTestsApplication() {
        try {
            setStatic(ConfigServerUtil.class, "configServerUtil", null);
            setStatic(Class.forName("com.alibaba.android.arouter.launcher.ARouter"), "hasInit", false);
            setStatic(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "hasInit", false);
            Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
            clear.setAccessible(true);
            clear.invoke(null);
            // subscribers and listeners the previous test's screens left registered
            setStatic(Class.forName("org.greenrobot.eventbus.EventBus"), "defaultInstance", null);
            setStatic(Class.forName("android.support.v4.content.LocalBroadcastManager"), "mInstance", null);
            // the file provider's folders, read from the previous test's storage
            setStatic(Class.forName("android.support.v4.content.FileProvider"), "sCache", new java.util.HashMap<>());
            setStatic(Class.forName("com.velnevik.icolleague2.utils.net.listen.Ilisten$ListenerManager"), "instance", null);
            setStatic(Class.forName("com.velnevik.runyi.enterprise.activity.login.LoginActivity"), "lastClickTime", 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ConfigUtil.getInst().activitySet.clear();
    }

    private static void setStatic(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
