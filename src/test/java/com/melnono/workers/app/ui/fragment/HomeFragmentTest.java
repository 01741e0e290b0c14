/*
 * Robolectric tests of the home tab of MainActivity, run against the local test server held in the
 * inherited server field. Each test logs in as a fixture worker, builds MainActivity, waits until
 * the replies have filled the views, and then checks text, visibility, started intents and shown
 * dialogs. Several tests change the server's data in place between steps so that a pull, the timer
 * or a rebuilt activity has something new to show. The cached isFirst flag decides whether the
 * first-visit new-order dialog appears at all.
 */
package com.melnono.workers.app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melnono.workers.app.AppTestBase;
import com.melnono.workers.app.R;
import com.melnono.workers.app.ui.activity.MainActivity;
import com.melnono.workers.app.ui.activity.order.MsgActivity;
import com.melnono.workers.app.ui.activity.order.OrderAllActivity;
import com.melnono.workers.app.ui.activity.order.OrderInfoActivity;
import com.melnono.workers.app.ui.activity.user.InComeActivity;
import com.melnono.workers.app.ui.activity.user.UncollectedActivity;
import com.melnono.workers.app.utils.OnUpDialog;
import com.melnono.workers.app.utils.SharedCacheUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

public class HomeFragmentTest extends AppTestBase {

    /**
     * Set by home and by firstVisitShowsTheHandedOutOrder; text and click read from it, so one of
     * those must run first.
     */
    private MainActivity main;

    /** The home tab of a worker who has already had the first visit's new-order check. */
    private ActivityController<MainActivity> home(String phone) {
        // loginAs runs before the activity is built so that it applies to the requests made during
        // setup. isFirst is stored as false beforehand so the first-visit dialog stays away, which
        // firstVisitShowsTheHandedOutOrder relies on leaving unset. The controller is returned so
        // a caller can tear the activity down.
        loginAs(phone);
        SharedCacheUtils.put("isFirst", false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        return controller;
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        main.findViewById(id).performClick();
    }

    @Test
    public void homeShowsStatisticsAndNearestOrderAndOpensTheirPages() {
        home("13800000001");
        // Waits on one statistics value and one order-card value together, so both parts are
        // filled before the exact assertions below.
        waitFor(() -> text(R.id.tv_total_num).equals("6") && text(R.id.tv_order_num).equals("订单号：1002"));
        assertEquals("5540.00", text(R.id.tv_lj_money));
        assertEquals("1000.00", text(R.id.tv_zr_money));
        assertEquals("4", text(R.id.tv_zj_yhq));
        assertEquals("2", text(R.id.tv_zj_zthk));
        assertEquals("孙奶奶", text(R.id.tv_name));
        assertEquals("待上户", text(R.id.tv_state));
        assertEquals("去上户", text(R.id.bt_status));
        // ids and pages are parallel arrays: the i-th click must start the i-th class, e.g. index
        // 3, bt_zj_zthk, expects OrderAllActivity. getNextStartedActivity removes the intent it
        // returns, so each check sees only the click just made.
        int[] ids = {R.id.tv_lj_money, R.id.tv_zr_money, R.id.tv_by_money, R.id.bt_zj_zthk, R.id.bt_zj_qb, R.id.bt_order, R.id.re_order, R.id.bt_msg};
        Class<?>[] pages = {InComeActivity.class, UncollectedActivity.class, InComeActivity.class, OrderAllActivity.class,
                OrderAllActivity.class, OrderAllActivity.class, OrderInfoActivity.class, MsgActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(ids[i]);
            assertEquals(pages[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // tv_lj_money and tv_by_money both open InComeActivity, so the monthly one is told apart
        // by its url extra. The order card passes the nearest order's id as the id extra.
        click(R.id.tv_by_money);
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("url").endsWith("/app/order/getMonSettlement"));
        click(R.id.re_order);
        assertEquals("1002", shadowOf(main).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void acceptAndRestSwitchTheWorkerOnTheServer() {
        // This worker starts out resting. Each check reads the worker record on the server, not
        // only the labels, so the click must have reached the server: bt_open sets orderStatus to
        // "0", and bt_xiuxi sets it back to "1".
        home("13800000002");
        waitFor(() -> text(R.id.tv_xiuxi).equals("休息中"));
        click(R.id.bt_open);
        waitFor(() -> text(R.id.tv_jiedan).equals("自动接单中"));
        assertEquals("0", server.data.worker("13800000002").orderStatus);
        assertEquals("接单中", ShadowToast.getTextOfLatestToast());
        assertEquals("休息", text(R.id.tv_xiuxi));
        click(R.id.bt_xiuxi);
        waitFor(() -> text(R.id.tv_xiuxi).equals("休息中"));
        assertEquals("1", server.data.worker("13800000002").orderStatus);
        assertEquals("自动接单", text(R.id.tv_jiedan));
    }

    @Test
    public void firstVisitShowsTheHandedOutOrder() {
        // isFirst is not stored here, so the first-visit path runs. The server then assigns order
        // 3001 to this worker. SharedCacheUtils.get is called with default true, so reading false
        // proves the flag was written.
        loginAs("13800000003");
        main = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("陈奶奶", ((TextView) dialog.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("13800000003", server.data.order("3001").worker);
        assertFalse(SharedCacheUtils.get("isFirst", true));
    }

    @Test
    public void pullAndTimerRefreshTheCard() throws Exception {
        home("13800000001");
        waitFor(() -> text(R.id.bt_status).equals("去上户"));
        // The order is changed on the server before each refresh, so a new button label can only
        // come from a new request.
        server.data.order("1002").orderStatus = "待下户";
        // SwipeRefreshLayout keeps its OnRefreshListener in the private field mListener. Calling
        // onRefresh on it does what a finished pull gesture would do, without simulating the
        // touch.
        Field pulled = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pulled.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pulled.get(main.findViewById(R.id.mXRefreshLayout))).onRefresh();
        waitFor(() -> text(R.id.bt_status).equals("去下户"));
        server.data.order("1002").orderStatus = "待病患确认下户";
        // The paused main looper runs delayed messages only when its clock moves, so advancing it
        // 10 seconds lets the home tab's timed refresh fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitFor(() -> text(R.id.tv_state).equals("待病患确认下户"));
        assertEquals(View.GONE, main.findViewById(R.id.bt_status).getVisibility());
    }

    @Test
    public void cardFollowsTheOrderStatusAndShowsARejectionOnce() {
        // Each row holds the server status, the expected tv_state, the expected button label (""
        // means the button is hidden) and the rejection dialog title ("" means no dialog).
        // Example: 上户被驳回 shows 待上户, the button 去上户, and one dialog titled 上户驳回.
        String[][] cases = {{"待下户", "进行中", "去下户", ""}, {"上户被驳回", "待上户", "去上户", "上户驳回"},
                {"下户被驳回", "进行中", "去下户", "下户驳回"}, {"待病患确认上户", "待病患确认上户", "", ""}};
        for (String[] c : cases) {
            server.data.order("1002").orderStatus = c[0];
            // ShadowDialog's shown list grows across loop passes, so the count is taken before
            // each build and compared by difference.
            int shown = ShadowDialog.getShownDialogs().size();
            ActivityController<MainActivity> controller = home("13800000001");
            waitFor(() -> text(R.id.tv_state).equals(c[1]));
            assertEquals(c[2], text(R.id.bt_status));
            assertEquals(c[2].isEmpty() ? View.GONE : View.VISIBLE, main.findViewById(R.id.bt_status).getVisibility());
            assertEquals(c[3].isEmpty() ? shown : shown + 1, ShadowDialog.getShownDialogs().size());
            if (!c[3].isEmpty()) {
                Dialog rejected = ShadowDialog.getLatestDialog();
                assertEquals(c[3], ((TextView) rejected.findViewById(R.id.tv_title)).getText().toString());
                // Confirming the rejection dialog must open the OnUpDialog time picker.
                rejected.findViewById(R.id.bt_sure).performClick();
                assertTrue(ShadowDialog.getLatestDialog() instanceof OnUpDialog);
                // The timer refresh then brings in a changed name. The count of shown + 2
                // (rejection plus picker) proves that the refresh did not show the rejection
                // dialog again.
                server.data.order("1002").patientName = "孙大妈";
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
                waitFor(() -> text(R.id.tv_name).equals("孙大妈"));
                assertEquals(shown + 2, ShadowDialog.getShownDialogs().size());
            }
            // The activity is settled and destroyed so the next case builds a fresh MainActivity
            // rather than reading this one's views.
            settle();
            controller.pause().stop().destroy();
        }
    }
}
