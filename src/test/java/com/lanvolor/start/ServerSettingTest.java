package com.lanvolor.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvolor.bulk.utils.Commutils;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.ConfigUtil;
import com.velnevik.icolleague2.utils.initdata.ConfigServerUtil;
import com.velnevik.icolleague2.utils.initdata.ServerConfig;
import com.velnevik.util.BLDZConfigUtil;
import com.velnevik.util.BuildConfigUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

/** The rules the start rests on: the server.xml setting points every host here; the start's routes have screens. */
@RunWith(RobolectricTestRunner.class)
public class ServerSettingTest {

    @Test
    public void serverXmlInTheFilesFolderPointsEveryBackendHostAtThisMachine() {
        String base = ServerApplication.server().baseUrl();
        assertEquals(base, ServerConfig.getInstance().apiHost);
        assertEquals(base, ServerConfig.getInstance().imgHost);
        assertEquals(base, Commutils.getApiHost());
        assertEquals(base + "/basic/", BLDZConfigUtil.getInst().getICRYDomain("basic"));
        assertEquals(base + "/api/xapp/update.do", ConfigUtil.getInst().getUpdate());
    }

    @Test
    public void theApplicationsStartWiresTheAppsParts() {
        ICContext context = ICContext.getInstance();
        assertEquals(AppDriver.app(), context.getAndroidContext());
        assertNotNull(context.getIcryController());
        assertNotNull(context.getMessageController());
        assertNotNull(context.getAppStoreController());
        assertNotNull(context.getMyContactsController());
        assertFalse("nobody is signed in at first", context.getIcryController().isLogin(AppDriver.app()));
    }

    @Test
    public void tagsTheSettingLeavesOutKeepTheBuiltInHosts() {
        BuildConfigUtil.onBuildConfig();
        String builtInApi = ServerConfig.getInstance().apiHost;
        String xml = "<server><img-host>http://127.0.0.1:9</img-host></server>";
        new ConfigServerUtil(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        assertEquals("http://127.0.0.1:9", ServerConfig.getInstance().imgHost);
        assertEquals(builtInApi, ServerConfig.getInstance().apiHost);
    }

    @Test
    public void theRoutesOfTheStartHaveTheirScreens() {
        String[][] routes = {
                {"/common/main", "com.lanvolor.bulk.covering.ui.activity.MainActivity"},
                {"/common/guide", "com.lanvolor.bulk.covering.ui.activity.GuideActivity"},
                {"/cover/login", SignInTest.LOGIN},
                {"/cover/station_letter", AccountPageTest.LETTERS},
                {"/work/authentication", "com.lanvolor.bulk.workbench.ui.activity.RealNameAuthenticationActivity"},
        };
        for (String[] route : routes) {
            Postcard postcard = ARouter.getInstance().build(route[0]);
            LogisticsCenter.completion(postcard);
            assertNotNull(route[0], postcard.getDestination());
            assertEquals(route[0], route[1], postcard.getDestination().getName());
        }
    }

    @Test
    public void goToLoginOpensTheSignIn() {
        Commutils.goToLogin(AppDriver.app());
        Intent next = AppDriver.nextStartedActivity(2000);
        assertNotNull(next);
        assertEquals(SignInTest.LOGIN, next.getComponent().getClassName());
    }
}
