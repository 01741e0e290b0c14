package com.melnono.workers.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melnono.workers.app.net.HttpUtils;
import com.melnono.workers.app.utils.SharedCacheUtils;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

import stubserver.StubServer;

/** Each test gets a fresh stand-in server from stubs/server-data.json, and the app pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected StubServer server;

    @BeforeClass
    public static void crashReportHere() {
        // Crash reports go to a closed local port, so tests send nothing off the machine.
        CrashReport.setServerUrl("http://127.0.0.1:9/bugly");
    }

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port.
        server = StubServer.start(0, "stubs/server-data.json");
        // HttpUtils.server swaps the scheme, host and port of every request for this address.
        System.setProperty("api.server", "http://127.0.0.1:" + server.port());
    }

    @After
    public void stopServer() {
        // Calls still running would otherwise reach a stopped server or the next test's server.
        settle();
        server.stop();
        System.clearProperty("api.server");
    }

    /** Lets the replies still on their way reach the screens that asked, before those close or the next test starts. */
    protected static void settle() {
        // Read by field name, so renaming HttpUtils.client breaks this.
        OkHttpClient client = ReflectionHelpers.getStaticField(HttpUtils.class, "client");
        // Draining the looper runs callbacks that may start new calls, so this loops until no call
        // is running after an idle.
        do {
            waitFor(() -> client.dispatcher().runningCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        } while (client.dispatcher().runningCallsCount() > 0);
    }

    /** Takes the app's network down (a closed local port), or brings it back to the stand-in server. */
    protected void network(boolean up) {
        System.setProperty("api.server", "http://127.0.0.1:" + (up ? server.port() : 9));
    }

    /** Logs the worker in as LoginActivity leaves it: token and phone stored. */
    protected void loginAs(String phone) {
        SharedCacheUtils.put("TOKEN", server.token(phone));
        SharedCacheUtils.put("TELL", phone);
    }

    /** Runs the main looper until the condition holds (replies arrive from OkHttp's threads). */
    protected static void waitFor(BooleanSupplier condition) {
        // Gives up after 5 s; the 10 ms sleep lets OkHttp threads progress between looper drains.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Opens the activity that the given one started last, as the system would. */
    protected static <T extends Activity> T opened(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Pulls a SwipeRefreshLayout (or the list holding one as its first child) down as a finger would. Robolectric draws
     * no frames, so the end of the spinner's animation, where the layout tells its listener, is delivered here.
     */
    protected static void pull(View list) {
        // Takes either the layout itself or a list whose first child is the layout.
        SwipeRefreshLayout layout = (SwipeRefreshLayout) (list instanceof SwipeRefreshLayout ? list : ((ViewGroup) list).getChildAt(0));
        // A long downward drag from y=5 to y=800.
        drag(layout, 5, 800);
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i).getClass().getSimpleName().equals("CircleImageView")) {
                try {
                    // View.onAnimationEnd is protected, hence reflection. It is called on the
                    // spinner child, found by its simple class name.
                    Method end = View.class.getDeclaredMethod("onAnimationEnd");
                    end.setAccessible(true);
                    end.invoke(layout.getChildAt(i));
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
    }

    /** Swipes a list up as a finger on its window would: a drag from near its bottom to near its top, then lets a fling run out. */
    protected static void swipeUp(View list) {
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        list.getLocationInWindow(at);
        // Uses window coordinates because the events go to the root view. A 1000 px tall list at
        // y=200 is dragged from 1100 to 300.
        drag(list.getRootView(), at[1] + list.getHeight() * 9 / 10, at[1] + list.getHeight() / 10);
    }

    private static void drag(View v, int fromY, int toY) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        // 32 moves 25 ms apart make an 800 ms drag; step i=16 from 5 to 800 lands at
        // 5+795*16/32=402. The UP comes at 900 ms, and the 1 s idle lets a fling run out.
        for (int i = 1; i <= 32; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 25 * i, MotionEvent.ACTION_MOVE, 50, fromY + (toY - fromY) * i / 32, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, 50, toY, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
