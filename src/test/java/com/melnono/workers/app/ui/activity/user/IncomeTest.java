/*
 * Robolectric tests for the income lists reached from the home and Me pages, the month variant
 * chosen through a date picker, and the uncollected list. Each expected list is worked out from
 * the stub server's settlements: the logged-in worker's entries, filtered by a predicate and
 * sorted latest end first, then turned into the row's order-number text. rows reads what the list
 * shows by binding each position through the adapter's own holder, so rows that are off screen
 * count too.
 */
package com.melnono.workers.app.ui.activity.user;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.base.frame.weigt.recycle.XRecyclerView;
import com.base.frame.weigt.recycle.XViewHolder;
import com.melnono.workers.app.AppTestBase;
import com.melnono.workers.app.R;
import com.melnono.workers.app.ui.activity.MainActivity;
import com.melnono.workers.app.utils.SharedCacheUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import stubserver.Data;

public class IncomeTest extends AppTestBase {

    /**
     * The worker logged in by every test here; only settlements on this worker's orders are
     * expected.
     */
    private static final String W1 = "13800000001";

    @Test
    public void homeAndMePagesOpenTheirIncomeLists() {
        MainActivity main = main();
        String month = YearMonth.now().toString();
        // The all-time list is kept so it can be pull-refreshed at the end.
        InComeActivity all = income(main, R.id.tv_lj_money, "累计收益", s -> true);
        income(main, R.id.tv_by_money, "本月收益", s -> s.endTime.startsWith(month));
        // Switches the bottom tab to the Me page by its label, so the Me page's income buttons can
        // be found.
        click(main.findViewById(R.id.mBottomTabView), "我的");
        income(main, R.id.bt_ljsr, "累计收益", s -> true);
        income(main, R.id.bt_bysr, "本月收益", s -> s.endTime.startsWith(month));
        income(main, R.id.bt_ysk, "已收款", s -> !s.arrivalTime.isEmpty());
        // The expected rows are worked out again from server data after the pull, so the list must
        // pick up the newly added entry.
        server.data.settlements.add(settlement("1002", "88.00", "2024-06-30"));
        pull(all.findViewById(R.id.mRecycler));
        waitFor(() -> rows(all).equals(orderNums(s -> true)));
    }

    @Test
    public void monthPickerAsksForThatMonthAndTotalsItsRows() throws Exception {
        YearMonth oldest = oldestMonth();
        // Adding a small fractional amount in the oldest month makes the total check depend on
        // exact decimal addition.
        server.data.settlements.add(settlement("1006", "0.45", oldest + "-15"));
        InComeActivity a = monthVariant(oldest);
        assertEquals(oldest.format(DateTimeFormatter.ofPattern("yyyy年MM月")), text(a, R.id.tv_date));
        waitFor(() -> shows(a, orderNums(s -> s.endTime.startsWith(oldest.toString()))));
        // BigDecimal addition keeps the larger scale, so "88.00" plus "0.45" gives 88.45, and the
        // page must print the total with the same digits after the "￥" sign.
        BigDecimal sum = mine(s -> s.endTime.startsWith(oldest.toString())).stream()
                .map(s -> new BigDecimal(s.money)).reduce(BigDecimal.ZERO, BigDecimal::add);
        assertEquals("￥" + sum, text(a, R.id.tv_total_money));
    }

    @Test
    public void emptyMonthShowsNoData() throws Exception {
        // The month before the oldest settlement has no rows, so only the no-data view may show.
        InComeActivity a = monthVariant(oldestMonth().minusMonths(1));
        waitFor(() -> shows(a, List.of()));
    }

    @Test
    public void uncollectedShowsUnpaidRowsAndNoDataOnError() {
        MainActivity main = main();
        main.findViewById(R.id.tv_zr_money).performClick();
        UncollectedActivity a = opened(main, UncollectedActivity.class);
        waitFor(() -> rows(a).equals(orderNums(s -> s.arrivalTime.isEmpty())));
        click(main.findViewById(R.id.mBottomTabView), "我的");
        // With the token expired, the second uncollected page's request fails and must show no
        // data and zero rows.
        SharedCacheUtils.put("TOKEN", "expired");
        main.findViewById(R.id.bt_dsk).performClick();
        UncollectedActivity b = opened(main, UncollectedActivity.class);
        waitFor(() -> b.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
        assertEquals(List.of(), rows(b));
    }

    private MainActivity main() {
        loginAs(W1);
        return Robolectric.setupActivity(MainActivity.class);
    }

    private InComeActivity income(MainActivity main, int button, String title, Predicate<Data.Settlement> which) {
        main.findViewById(button).performClick();
        InComeActivity a = opened(main, InComeActivity.class);
        assertEquals(title, text(a, R.id.tv_title));
        waitFor(() -> shows(a, orderNums(which)));
        return a;
    }

    /** The list shows these rows, or its 'no data' view when there are none. */
    private static boolean shows(Activity a, List<String> rows) {
        // The no-data view must be visible exactly when no rows are expected, and hidden whenever
        // some are.
        return rows(a).equals(rows) && (a.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE) == rows.isEmpty();
    }

    /** The month variant (no title), with the month picked in its picker. */
    private InComeActivity monthVariant(YearMonth month) throws Exception {
        loginAs(W1);
        // The url extra selects the month variant; this activity is built directly, not through
        // the main page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InComeActivity.class)
                .putExtra("url", "https://api.nursing.example/app/order/getMonSettlement");
        InComeActivity a = Robolectric.buildActivity(InComeActivity.class, intent).setup().get();
        // Waits for the current month's load first, so its result cannot arrive later and replace
        // the picked month's rows.
        waitFor(() -> shows(a, orderNums(s -> s.endTime.startsWith(YearMonth.now().toString()))));
        a.findViewById(R.id.lin).performClick();
        // The dialog's content holds the picker as its first child, and the picker's second child
        // holds the wheels.
        ViewGroup picker = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup wheels = (ViewGroup) picker.getChildAt(1); // year and month only
        // The public NumberPicker.setValue does not notify the value listener, so the internal
        // setter is called with notify set to true.
        Method turn = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        turn.setAccessible(true); // turns a wheel as a finger would: the picker tells its listener
        // The year wheel is set first and then the month wheel, with month values from 1 to 12.
        turn.invoke(wheels.getChildAt(0), month.getYear(), true);
        turn.invoke(wheels.getChildAt(1), month.getMonthValue(), true);
        click(picker, "确定");
        return a;
    }

    private YearMonth oldestMonth() {
        // The first 7 characters are "yyyy-MM", which sorts as text in date order, so findFirst
        // gives the oldest month; get() throws if the worker has no settlements.
        return YearMonth.parse(mine(s -> true).stream().map(s -> s.endTime.substring(0, 7)).sorted().findFirst().get());
    }

    /** The worker's settlements in the server's order (latest end first). */
    private List<Data.Settlement> mine(Predicate<Data.Settlement> which) {
        // Each settlement is kept only if its order belongs to W1, then sorted by endTime string
        // in descending order.
        return server.data.settlements.stream().filter(s -> W1.equals(server.data.order(s.orderId).worker)).filter(which)
                .sorted((x, y) -> y.endTime.compareTo(x.endTime)).collect(Collectors.toList());
    }

    private List<String> orderNums(Predicate<Data.Settlement> which) {
        // The prefix matches the order-number text the list's holder shows, so the strings can be
        // compared directly with rows.
        return mine(which).stream().map(s -> "订单号：" + s.orderId).collect(Collectors.toList());
    }

    /**
     * Only the order, amount and end day are set, which is all the list filters and totals use.
     */
    private static Data.Settlement settlement(String orderId, String money, String day) {
        Data.Settlement s = new Data.Settlement();
        s.orderId = orderId;
        s.money = money;
        s.endTime = day;
        return s;
    }

    /** Clicks the view showing this text. */
    private static void click(View v, String text) {
        // contentEquals compares against any CharSequence, including styled text.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            v.performClick();
        }
        // Keeps walking the whole tree after a match, so every view showing the text is clicked,
        // not only the first.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            click(((ViewGroup) v).getChildAt(i), text);
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The order numbers of the list's rows, each bound by the list's own holder. */
    @SuppressWarnings("unchecked")
    private static List<String> rows(Activity a) {
        XRecyclerView list = a.findViewById(R.id.mRecycler);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // A new holder of view type 0 is created and bound for each position, so rows that
            // were never laid out on screen are read too.
            XViewHolder<Object> h = list.getAdapter().createViewHolder(list.getRecyclerView(), 0);
            list.getAdapter().bindViewHolder(h, i);
            out.add(((TextView) h.itemView.findViewById(R.id.tv_order_num)).getText().toString());
        }
        return out;
    }
}
