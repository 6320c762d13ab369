package com.lanvolor.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnevik.icolleague2.utils.net.NetWork;

import okhttp3.OkHttpClient;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Drives the app as a person would: runs its main thread while the server answers, follows the screens it opens. */
final class AppDriver {

    private AppDriver() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Lets the app's main thread and its clock run (real time for its background threads) until cond holds. */
    static boolean waitUntil(BooleanSupplier cond, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** Steps of a test, which may throw. */
    interface Steps {
        void run() throws Exception;
    }

    /** Runs the steps with the network gone (each request of the app's OkHttp client fails at once), then brings it back. */
    static void withoutNetwork(Steps steps) throws Exception {
        NetWork net = NetWork.getInstance();
        OkHttpClient working = net.okHttpClient;
        try {
            net.okHttpClient = working.newBuilder().addInterceptor(chain -> {
                throw new IOException("no network");
            }).build();
            steps.run();
        } finally {
            net.okHttpClient = working;
        }
    }

    /** Runs the main thread for a while (for answers that should not come). */
    static void runFor(long millis) {
        waitUntil(() -> false, millis);
    }

    /** The next screen the app asked to open, waiting for it; null if none. */
    static Intent nextStartedActivity(long millis) {
        Intent[] found = new Intent[1];
        waitUntil(() -> (found[0] = shadowOf(app()).getNextStartedActivity()) != null, millis);
        return found[0];
    }

    /** Opens the screen an intent names, as the system would (created, started, resumed, visible). */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    static <T extends Activity> T open(Class<T> type) {
        return open(new Intent(app(), type));
    }

    /** Follows the next screen the app opens; null if it opens none within the time. */
    static <T extends Activity> T follow(long millis) {
        Intent intent = nextStartedActivity(millis);
        return intent == null ? null : open(intent);
    }

    /** Taps the text on the screen: the list row that holds it, else the text itself. False when not shown. */
    static boolean clickText(Activity activity, String text) {
        View found = find(activity.getWindow().getDecorView(), text);
        if (found == null) {
            return false;
        }
        View target = found;
        for (View v = found; v.getParent() instanceof View; v = (View) v.getParent()) {
            if (v.getParent() instanceof android.support.v7.widget.RecyclerView) {
                target = v;
                break;
            }
        }
        target.performClick();
        return true;
    }

    /** Taps a view as a person does: scrolls it into sight, then touches the screen at its middle. False when not seen. */
    static boolean touch(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        Rect seen = seen(view);
        if (seen == null) {
            return false;
        }
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, seen.exactCenterX(), seen.exactCenterY(), 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    /** Lets the screen's scrolls and slides run to their end, as the frames a phone draws do (twice: a slide ends at the next frame). */
    static void settle(View screen) {
        for (int frame = 0; frame < 2; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
            screen.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
                    android.graphics.Bitmap.Config.ARGB_8888)));
        }
    }

    /** The part of the view that shows on the screen; null when none does. */
    static Rect seen(View view) {
        Rect seen = new Rect();
        return view.isShown() && view.getGlobalVisibleRect(seen) && !seen.isEmpty() ? seen : null;
    }

    /** Passes the guide pages laid over the screen as a person does, tapping 我知道了 on each. */
    static void passGuides(Activity activity) {
        View known;
        for (int page = 0; page < 6 && (known = find(activity.getWindow().getDecorView(), "我知道了")) != null; page++) {
            touch(known);
            runFor(300);
        }
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The texts a person sees on the screen: its shown text views, then those of the dialogs open on it. */
    static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) {
                collect(dialog.getWindow().getDecorView(), texts);
            }
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
