/*
 * Robolectric tests for the worker's order list, message list and order detail page, run against a
 * stub server whose data (server.data) some tests change before starting an activity. start logs a
 * worker in and then builds the activity, because setup() runs its creation and first requests at
 * once. firstPage and swipeToEnd drive paging on the list inside the XRecyclerView.
 * nextPageFailsThenLoads runs one failure-and-retry path that the order list and the message list
 * both go through.
 */
package com.melnono.workers.app.ui.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.base.frame.weigt.recycle.XRecyclerView;
import com.melnono.workers.app.AppTestBase;
import com.melnono.workers.app.R;
import com.melnono.workers.app.ui.fragment.MeFragment;
import com.melnono.workers.app.utils.SharedCacheUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Data;

public class OrderTest extends AppTestBase {

    /**
     * Login comes first because setup() takes the activity through create, start and resume, so
     * any request made then uses this login; id may be null when the page needs no order.
     */
    private <T extends Activity> T start(Class<T> cls, String id) {
        loginAs("13800000001");
        return Robolectric.buildActivity(cls, new Intent().putExtra("id", id)).setup().get();
    }

    /** The list of an OrderAllActivity or MsgActivity, once its first page (5 rows) is shown. */
    private static RecyclerView firstPage(Activity a) {
        // XRecyclerView wraps an inner RecyclerView, and the adapter count and the laid-out
        // children are read from that inner list.
        RecyclerView rv = ((XRecyclerView) a.findViewById(R.id.mRecycler)).getRecyclerView();
        // The item count shows the data arrived, and a child count above zero shows rows were laid
        // out, which callers need before they use getChildAt(0).
        waitFor(() -> rv.getAdapter().getItemCount() == 5 && rv.getChildCount() > 0);
        return rv;
    }

    /** Swipes the list up, as often as a user paging through it would, until its last row shows. */
    private static void swipeToEnd(RecyclerView rv) {
        // A do-while swipes at least once, so a load is still triggered when the first page
        // already fits the screen and canScrollVertically(1) is false from the start.
        do {
            swipeUp(rv);
        } while (rv.canScrollVertically(1));
    }

    /** The next page fails (the network down, then a lapsed login): the first page stays, and the next is asked for again. */
    private void nextPageFailsThenLoads(Activity a, RecyclerView rv) {
        // With the network off, the swipe's page request fails, and the toast is the sign the
        // failure was handled.
        network(false);
        swipeToEnd(rv);
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        network(true);
        // The second attempt is refused for the token; the checks below require that the 5 shown
        // rows stay and that the list does not switch to its no-data view.
        SharedCacheUtils.put("TOKEN", "expired");
        swipeToEnd(rv);
        settle();
        assertEquals(5, rv.getAdapter().getItemCount());
        assertEquals(View.GONE, a.findViewById(R.id.tv_no_data).getVisibility());
        // A fresh login restores a valid token, so the third swipe must append the single
        // remaining row and give 6.
        loginAs("13800000001");
        swipeToEnd(rv);
        waitFor(() -> rv.getAdapter().getItemCount() == 6);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns 0 while the adapter is still null, so waitFor conditions can be checked before the
     * list has data without a NullPointerException.
     */
    private static int rows(Activity a, int id) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) a.findViewById(id)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    @Test
    public void listShowsFirstPageAndTapOpensOrder() {
        OrderAllActivity a = start(OrderAllActivity.class, null);
        firstPage(a).getChildAt(0).performClick();
        OrderInfoActivity info = opened(a, OrderInfoActivity.class);
        waitFor(() -> text(info, R.id.tv_name).equals("孙奶奶"));
    }

    @Test
    public void scrollingLoadsNextPageAndStopsAtTheLast() throws InterruptedException {
        OrderAllActivity a = start(OrderAllActivity.class, null);
        RecyclerView rv = firstPage(a);
        // After the sixth row, one more swipe to the end, a sleep and an empty wait give any
        // further request time to finish; the count staying at 6 shows nothing more was appended.
        nextPageFailsThenLoads(a, rv);
        swipeToEnd(rv);
        Thread.sleep(500);
        waitFor(() -> true);
        assertEquals(6, rv.getAdapter().getItemCount());
    }

    @Test
    public void noOrdersShowsNoData() {
        // This worker has no orders, so the list must end on its no-data view.
        loginAs("13800000003");
        OrderAllActivity a = Robolectric.setupActivity(OrderAllActivity.class);
        waitFor(() -> a.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
    }

    @Test
    public void unpaidFromMePageTitlesTheList() {
        loginAs("13800000001");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        // commitNow attaches the fragment synchronously, so its button is in the host's view tree
        // before the click.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MeFragment()).commitNow();
        host.findViewById(R.id.bt_qiankuan).performClick();
        OrderAllActivity a = opened(host, OrderAllActivity.class);
        assertEquals(host.getString(R.string.no_pay), ((Toolbar) a.findViewById(R.id.toolbar)).getTitle());
    }

    @Test
    public void messagesListOrdersAndPage() {
        MsgActivity a = start(MsgActivity.class, null);
        RecyclerView rv = firstPage(a);
        // The first message row must carry the expected name, which checks the list's order and
        // not only its size.
        assertEquals("孙奶奶", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        nextPageFailsThenLoads(a, rv);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text heights, so the records are taller than the screen
    public void orderPageShowsRecordsEvaluationAndCallsManager() {
        // Adds five records for order 1003, one per day from the 11th to the 15th, into the
        // ednTime field as the data class spells it; the wait below expects 6 rows in recycle_sh,
        // so one record for this order already exists.
        for (int day = 11; day <= 15; day++) {
            Data.Record record = new Data.Record();
            record.orderId = "1003";
            record.startTime = "2024-03-" + day + " 08:00:00";
            record.ednTime = "2024-03-" + day + " 18:00:00";
            server.data.records.add(record);
        }
        server.data.changes.get(1).addProperty("timeIntervalAfter", "1"); // the newest change: to the day shift
        // One combined condition, so the checks below start only after the name and all four lists
        // have their row counts.
        OrderInfoActivity a = start(OrderInfoActivity.class, "1003");
        waitFor(() -> text(a, R.id.tv_name).equals("周先生") && rows(a, R.id.recycle_sh) == 6 && rows(a, R.id.recycle_qy) == 1
                && rows(a, R.id.recycle_update) == 2 && rows(a, R.id.mRecycler_pj) == 3);
        // every record is laid out, and the change records start with the newest change's state
        waitFor(() -> ((RecyclerView) a.findViewById(R.id.recycle_sh)).getChildCount() == 6);
        // Child 0 is the newest change, whose text must include the service time set through
        // timeIntervalAfter above.
        View newest = ((RecyclerView) a.findViewById(R.id.recycle_update)).getChildAt(0);
        assertTrue(((TextView) newest.findViewById(R.id.tv_ph_lx)).getText().toString().contains("科室：神经内科\t\t床号：21\n服务时间：9点到21点"));
        assertEquals(4f, ((RatingBar) a.findViewById(R.id.mRatingBar2)).getRating(), 0);
        // The banner and letter buttons each open a page showing the stub evaluation's text.
        a.findViewById(R.id.bt_jq).performClick();
        assertEquals("妙手仁心", text(opened(a, JinQiActivity.class), R.id.tv_one));
        a.findViewById(R.id.bt_ganxiexin).performClick();
        assertTrue(text(opened(a, GanXieXinActivity.class), R.id.tv_info).startsWith("感谢张阿姨"));
        // The manager number first asks for confirmation; after the positive click, idling the
        // main looper runs any posted work before the started intent is read.
        a.findViewById(R.id.tv_manager_tell).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(a).getNextStartedActivity();
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13600000001", dial.getDataString());
    }

    @Test
    public void noBannerOrLetterDisablesTheirButtons() {
        // Order 1006 has no banner or letter; waiting for the evaluation section means the data
        // has been applied before the button states are read.
        OrderInfoActivity a = start(OrderInfoActivity.class, "1006");
        waitFor(() -> a.findViewById(R.id.lin_pingjia).getVisibility() == View.VISIBLE);
        assertFalse(a.findViewById(R.id.bt_jq).isEnabled());
        assertFalse(a.findViewById(R.id.bt_ganxiexin).isEnabled());
        assertEquals(View.GONE, a.findViewById(R.id.lin_zyjn).getVisibility());
    }

    @Test
    public void noManagerNumberToasts() {
        // Order 1005 has no manager number; a non-empty name shows the detail has loaded, and
        // after the tap there must be a toast and no dialog.
        OrderInfoActivity a = start(OrderInfoActivity.class, "1005");
        waitFor(() -> !text(a, R.id.tv_name).isEmpty());
        a.findViewById(R.id.tv_manager_tell).performClick();
        assertEquals("电话不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null);
    }
}
