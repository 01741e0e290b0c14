/*
 * Tests of the check-in/out time dialog, OnUpDialog, opened from the home card and from
 * OrderInfoActivity. home and orderPage open a screen for one fixture worker. pick opens the
 * dialog, checks that its controls lie on screen, and sets the hour and minute wheels. After the
 * sure button is clicked, tests read the order status and the last record the local server stored
 * for the order.
 */
package com.melnono.workers.app.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnono.workers.app.AppTestBase;
import com.melnono.workers.app.R;
import com.melnono.workers.app.ui.activity.MainActivity;
import com.melnono.workers.app.ui.activity.order.OrderInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import stubserver.Data;

public class CheckInOutTest extends AppTestBase {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private MainActivity home() {
        loginAs("13800000001");
        // Without this, the first-visit dialog would become the latest dialog and break pick's
        // cast to OnUpDialog.
        SharedCacheUtils.put("isFirst", false);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> text(main, R.id.tv_order_num).equals("订单号：1002"));
        return main;
    }

    /**
     * Opens the check-in/out dialog with the button, checks that its wheels and buttons lie within the default screen, where
     * a finger reaches them, and picks the given hour and minute entries (-1: the last).
     */
    private static OnUpDialog pick(Activity a, int button, int hour, int minute) {
        a.findViewById(button).performClick();
        OnUpDialog dialog = (OnUpDialog) ShadowDialog.getLatestDialog();
        // Running posted work lays the dialog out, so heights and screen positions are real before
        // they are measured.
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : new int[]{R.id.options1, R.id.options2, R.id.options3, R.id.options4, R.id.bt_cancel, R.id.bt_sure}) {
            View v = dialog.findViewById(id);
            int[] at = new int[2];
            v.getLocationOnScreen(at);
            // Each control needs a height and a vertical centre above the screen's bottom; e.g. a
            // view at y=780 with height 60 has its centre at 810, which fails on an 800-pixel
            // screen.
            assertTrue(v.getHeight() > 0 && at[1] + v.getHeight() / 2 < a.getResources().getDisplayMetrics().heightPixels);
        }
        WheelStringView hours = dialog.findViewById(R.id.options3);
        WheelStringView minutes = dialog.findViewById(R.id.options4);
        hours.setValue(hour < 0 ? hours.getMaxValue() : hour);
        minutes.setValue(minute < 0 ? minutes.getMaxValue() : minute);
        return dialog;
    }

    private static String[] shown(OnUpDialog dialog, int wheel) {
        return ((WheelStringView) dialog.findViewById(wheel)).getDisplayedValues();
    }

    private Data.Record record(String orderId) {
        // reduce keeps the last matching record, so after a new submission this returns it; it
        // returns null when the order has none.
        return server.data.records.stream().filter(r -> r.orderId.equals(orderId)).reduce((x, y) -> y).orElse(null);
    }

    @Test
    public void checkInFromHomeSendsTheChosenTimeAndBothPagesShowIt() {
        MainActivity main = home();
        OnUpDialog dialog = pick(main, R.id.bt_status, 1, 0);
        // With the fixture's patient type the hours are fixed to 9 and 21, and minutes to 00.
        // Index 1, 0 therefore submits 21:00, which the regex checks on any date.
        assertArrayEquals(new String[]{"9时", "21时"}, shown(dialog, R.id.options3));
        assertArrayEquals(new String[]{"00分"}, shown(dialog, R.id.options4));
        dialog.findViewById(R.id.bt_sure).performClick();
        // The state must change and the button hide; the order page opened afterwards must show
        // the same status.
        waitFor(() -> text(main, R.id.tv_state).equals("待病患确认上户"));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, main.findViewById(R.id.bt_status).getVisibility());
        assertEquals("待病患确认上户", server.data.order("1002").orderStatus);
        assertTrue(record("1002").startTime, record("1002").startTime.matches("\\d{4}-\\d\\d-\\d\\d 21:00:00"));
        main.findViewById(R.id.re_order).performClick();
        OrderInfoActivity page = opened(main, OrderInfoActivity.class);
        waitFor(() -> text(page, R.id.tv_new_qian).equals("待病患确认上户"));
    }

    @Test
    public void hoursRunFromNowToMidnightUnlessThePatientTypeFixesThem() {
        // With patient type "1" the hours run from now to 23. Each entry equals 24 - length + i,
        // e.g. 5 entries give 19 to 23. Picking the last hour and last minute submits 23:30.
        server.data.order("1002").patientType = "1";
        MainActivity main = home();
        OnUpDialog dialog = pick(main, R.id.bt_status, -1, -1);
        String[] hours = shown(dialog, R.id.options3);
        for (int i = 0; i < hours.length; i++) {
            assertEquals((24 - hours.length + i) + "时", hours[i]);
        }
        assertArrayEquals(new String[]{"00分", "30分"}, shown(dialog, R.id.options4));
        dialog.findViewById(R.id.bt_sure).performClick();
        waitFor(() -> record("1002") != null);
        assertTrue(record("1002").startTime, record("1002").startTime.endsWith(" 23:30:00"));
    }

    private OrderInfoActivity orderPage(String id) {
        loginAs("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderInfoActivity.class).putExtra("id", id);
        return Robolectric.buildActivity(OrderInfoActivity.class, intent).setup().get();
    }

    @Test
    public void orderPageRefusesCheckOutBeforeCheckInAndTakesALaterOne() {
        // Check-in is set to 12:00 today. Index 0 (9时) would be 09:00, earlier than check-in, and
        // is refused; index 1 (21时) is accepted.
        record("1001").startTime = LocalDate.now() + " 12:00:00";
        OrderInfoActivity page = orderPage("1001");
        RecyclerView records = page.findViewById(R.id.recycle_sh);
        // Waits for both the button label and the records list before opening the dialog.
        waitFor(() -> text(page, R.id.bt_up_on).equals("去下户") && records.getAdapter() != null);
        assertEquals(View.VISIBLE, page.findViewById(R.id.bt_up_on).getVisibility());
        // The refusal is the page's own: its toast comes before any reply could.
        pick(page, R.id.bt_up_on, 0, 0).findViewById(R.id.bt_sure).performClick();
        assertEquals("下户时间不能小于上户时间", ShadowToast.getTextOfLatestToast());
        pick(page, R.id.bt_up_on, 1, 0).findViewById(R.id.bt_sure).performClick();
        waitFor(() -> text(page, R.id.tv_new_qian).equals("待病患确认下户"));
        assertEquals(View.GONE, page.findViewById(R.id.bt_up_on).getVisibility());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(record("1001").ednTime, record("1001").ednTime.endsWith(" 21:00:00"));
    }

    @Test
    public void checkOutWithoutACheckInRecordIsLeftToTheServer() {
        // With no check-in record there is nothing to compare against locally, so the time is
        // sent. The server's reply gives the toast, and the status is left at 待下户.
        server.data.records.removeIf(r -> r.orderId.equals("1001"));
        OrderInfoActivity page = orderPage("1001");
        waitFor(() -> text(page, R.id.bt_up_on).equals("去下户"));
        // Lets the page's remaining load replies finish so that none of their toasts or dialogs is
        // mistaken for the one this check expects.
        settle();
        pick(page, R.id.bt_up_on, 1, 0).findViewById(R.id.bt_sure).performClick();
        waitFor(() -> "还没有上户记录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("待下户", server.data.order("1001").orderStatus);
    }
}
