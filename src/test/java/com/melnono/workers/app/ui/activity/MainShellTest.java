/*
 * Checks MainActivity's shell with a worker already logged in. It covers the three bottom tabs and
 * the page each loads when shown, the two-press back exit, the update dialog built from the stub
 * server's versions list, and what BaseApp sets up at start. Server data is changed only while
 * holding its monitor, and each wait on a reply goes through waitFor.
 */
package com.melnono.workers.app.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.frame.weigt.recycle.XRecyclerView;
import com.google.gson.JsonObject;
import com.melnono.workers.app.AppTestBase;
import com.melnono.workers.app.R;
import com.melnono.workers.app.base.BaseApp;
import com.melnono.workers.app.utils.JpushReceiver;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

public class MainShellTest extends AppTestBase {

    @Before
    public void logIn() {
        loginAs("13800000002");
    }

    /**
     * Index 1 of getCompoundDrawables is the top drawable, the tab's icon; its GradientDrawable
     * color must follow the selection just as the text color does.
     */
    private static void assertSelected(ViewGroup tabs, int selected) {
        String[] names = {"首页", "培训", "我的"};
        for (int i = 0; i < 3; i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            assertEquals(names[i], tab.getText().toString());
            assertEquals(i == selected ? 0xFF1FB79F : 0xFF999999, tab.getCurrentTextColor());
            assertEquals(i == selected ? 0xFF1FB79F : 0xFFB3B3B3,
                    ((GradientDrawable) tab.getCompoundDrawables()[1]).getColor().getDefaultColor());
        }
    }

    /**
     * Calls onKeyDown directly with a back key-down event, skipping the activity's key dispatch.
     */
    private static void back(MainActivity main) {
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /**
     * Waits because the version check is answered asynchronously, then returns the most recent
     * alert dialog once it shows.
     */
    private static AlertDialog updateDialog() {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Adds a version entry to the stub data; its download URL points at the stub server's files,
     * which a test fills first.
     */
    private void offerVersion(String code) {
        JsonObject v = new JsonObject();
        v.addProperty("workCode", code);
        v.addProperty("workInfo", "修复若干问题");
        v.addProperty("workUrl", "http://127.0.0.1:" + server.port() + "/files/app.apk");
        synchronized (server.data) {
            server.data.versions.add(v);
        }
    }

    /**
     * Each tab loads when shown: the home order count, five courses on the second tab and the
     * phone on the third. Removing order 2002 on the server and returning to home shows 1, so home
     * reloads each time it is shown.
     */
    @Test
    public void threeTabsLoadTheirPagesWhenShown() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.mBottomTabView)).getChildAt(1);
        assertSelected(tabs, 0);
        TextView orders = main.findViewById(R.id.tv_total_num);
        waitFor(() -> "2".equals(orders.getText().toString()));
        tabs.getChildAt(1).performClick();
        assertSelected(tabs, 1);
        RecyclerView courses = ((XRecyclerView) main.findViewById(R.id.mRecycler)).getRecyclerView();
        waitFor(() -> courses.getAdapter().getItemCount() == 5);
        assertTrue(courses.isShown() && !orders.isShown());
        tabs.getChildAt(2).performClick();
        assertSelected(tabs, 2);
        TextView phone = main.findViewById(R.id.tv_mobile);
        waitFor(() -> "13800000002".equals(phone.getText().toString()));
        assertFalse(courses.isShown());
        synchronized (server.data) {
            server.data.orders.removeIf(o -> "2002".equals(o.orderId));
        }
        tabs.getChildAt(0).performClick();
        assertFalse(phone.isShown());
        waitFor(() -> "1".equals(orders.getText().toString()));
    }

    /**
     * The first back toasts. After 2 seconds the window has passed, so the second back toasts
     * again (2 toasts) without leaving. A third back 1.9 s later falls inside the window and
     * finishes MainActivity and the earlier WebHtmlActivity too; the last idle runs out the
     * remaining delayed tasks.
     */
    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        WebHtmlActivity other = Robolectric.setupActivity(WebHtmlActivity.class);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        back(main);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        back(main);
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing() || other.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        back(main);
        assertTrue(main.isFinishing() && other.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Accepting downloads the offered file into the cache as update.apk with the same four bytes;
     * in a second activity, refusing finishes that activity.
     */
    @Test
    public void newerVersionDownloadsOrFinishesMain() throws Exception {
        byte[] apk = {1, 2, 3, 4};
        server.files.put("app.apk", apk);
        offerVersion("1.0.1");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        AlertDialog dialog = updateDialog();
        assertEquals("版本更新:1.0.1", shadowOf(dialog).getTitle().toString());
        assertEquals("修复若干问题", shadowOf(dialog).getMessage().toString());
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "下载完成".equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals(apk, Files.readAllBytes(new File(main.getCacheDir(), "update.apk").toPath()));
        MainActivity refused = Robolectric.setupActivity(MainActivity.class);
        updateDialog().getButton(Dialog.BUTTON_NEGATIVE).performClick();
        waitFor(refused::isFinishing);
    }

    /**
     * getShownDialogs covers the whole test, so the count proves that only one AlertDialog was
     * shown across both activities.
     */
    @Test
    public void equalVersionOffersNoUpdate() {
        TextView orders = Robolectric.setupActivity(MainActivity.class).findViewById(R.id.tv_total_num);
        waitFor(() -> "2".equals(orders.getText().toString()));
        offerVersion("1.0.1");
        Robolectric.setupActivity(MainActivity.class);
        updateDialog();
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog).count());
    }

    /**
     * As strings, 1.0.10 sorts before 1.0.9, since 1 is less than 9 at the fifth character; the
     * dialog appears only because the parts compare as numbers, 10 against 9.
     */
    @Test
    public void versionsCompareByTheirNumbers() {
        // Changes the version name the package manager reports for the app under test.
        shadowOf(BaseApp.instance().getPackageManager()).getInternalMutablePackageInfo(BaseApp.instance().getPackageName()).versionName = "1.0.9";
        offerVersion("1.0.10");
        Robolectric.setupActivity(MainActivity.class);
        assertEquals("版本更新:1.0.10", shadowOf(updateDialog()).getTitle().toString());
    }

    /**
     * getReceiverInfo finds the receiver only if it is declared for the app's package.
     */
    @Test
    public void appStartsCrashReporterAndRegistersPushReceiver() throws Exception {
        BaseApp app = BaseApp.instance();
        assertEquals("YOUR_BUGLY_APP_ID", CrashReport.getAppID());
        assertEquals(JpushReceiver.class.getName(),
                app.getPackageManager().getReceiverInfo(new ComponentName(app, JpushReceiver.class), 0).name);
    }
}
