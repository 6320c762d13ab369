package com.lanvolor.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.lanvolor.R;
import com.velnevik.icolleague2.utils.CacheUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The launcher's splash routes to the guide on first use, else to the main tabs. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    static final String SPLASH = "com.lanvolor.bulk.covering.ui.activity.SplashActivity";
    static final String GUIDE = "com.lanvolor.bulk.covering.ui.activity.GuideActivity";
    static final String MAIN = "com.lanvolor.bulk.covering.ui.activity.MainActivity";

    static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(AppDriver.app(), SPLASH);
    }

    @Test
    public void firstUseShowsTheGuideWhichEntersTheMainTabs() {
        Activity splash = AppDriver.open(launcher());
        Intent next = AppDriver.nextStartedActivity(5000);
        assertNotNull("the splash opened no screen", next);
        assertEquals(GUIDE, next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        Activity guide = AppDriver.open(next);
        guide.findViewById(R.id.tv_guide_enter).performClick();
        Intent main = AppDriver.nextStartedActivity(3000);
        assertNotNull(main);
        assertEquals(MAIN, main.getComponent().getClassName());
        assertTrue(!CacheUtil.getInstance().getIsFirstUse());
    }

    @Test
    public void laterStartsGoStraightToTheMainTabs() {
        CacheUtil.getInstance().setIsFirstUse(false);
        AppDriver.open(launcher());
        Intent next = AppDriver.nextStartedActivity(5000);
        assertNotNull("the splash opened no screen", next);
        assertEquals(MAIN, next.getComponent().getClassName());
    }
}
