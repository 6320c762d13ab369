package com.lanvolor.start;

import android.app.Activity;
import android.content.Intent;

import com.lanvolor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (not a test; the suite skips it):
 *   mvn test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Daccount=trader01 -Dpassword=trade123]
 * Starts the replacement server and the app as a phone does (ICApplication, then the launcher's SplashActivity), lets
 * the clock run, follows the screens it opens (enters from the guide, signs in when the sign-in shows) and prints the
 * screen that stays: its activity and visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        String account = System.getProperty("account", "trader01");
        String password = System.getProperty("password", "trade123");
        System.out.println("replacement server: " + ServerApplication.server().baseUrl());

        Activity screen = AppDriver.open(LaunchTest.launcher());
        print(screen);
        boolean signedIn = false;
        for (int step = 0; step < 10; step++) {
            Intent next = AppDriver.nextStartedActivity(3000);
            if (next == null) {
                break;
            }
            screen = AppDriver.open(next);
            print(screen);
            if (screen.getClass().getName().equals(LaunchTest.GUIDE)) {
                screen.findViewById(R.id.tv_guide_enter).performClick();
            } else if (screen.getClass().getName().equals(SignInTest.LOGIN) && !signedIn) {
                System.out.println("signing in as " + account);
                SignInTest.submit(screen, account, password);
                signedIn = true;
            }
        }
        AppDriver.runFor(1500);
        System.out.println("=== the screen that shows ===");
        print(screen);
    }

    private static void print(Activity activity) {
        System.out.println("--- " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        for (String text : AppDriver.visibleTexts(activity)) {
            System.out.println("    " + text.replace("\n", " / "));
        }
    }
}
