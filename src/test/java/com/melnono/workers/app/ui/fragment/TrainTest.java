/*
 * Robolectric tests of the course list on MainActivity's training tab and of MyTrainListActivity.
 * They cover paging to the last page with a failed request in between, pull refresh, opening a
 * course's details and quiz, and the empty state. Expected titles come from courses(n), read in
 * order from the server's data. titles reads each row by binding a fresh holder from the adapter,
 * so rows off screen count as well.
 */
package com.melnono.workers.app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.base.frame.weigt.recycle.XRecyclerView;
import com.base.frame.weigt.recycle.XViewHolder;
import com.google.gson.JsonObject;
import com.melnono.workers.app.AppTestBase;
import com.melnono.workers.app.R;
import com.melnono.workers.app.ui.activity.MainActivity;
import com.melnono.workers.app.ui.activity.trian.MyTrainListActivity;
import com.melnono.workers.app.ui.activity.trian.TrainContentDetailsActivity;
import com.melnono.workers.app.ui.activity.trian.TrainTestActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class TrainTest extends AppTestBase {

    private MainActivity main;

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text heights, so the first page's 5 rows fit on the screen
    public void courseListPagesUpToTheLastAndRefreshes() throws InterruptedException {
        // Adds ids 7 to 13 as copies of the first course. deepCopy keeps addProperty from changing
        // course 0 itself. The pages seen below are 5, 10 and then 13, i.e. 5 + 5 + 3, so the
        // third page is short.
        for (int i = 7; i <= 13; i++) { // 13 courses without pictures: the first page fits on the screen
            JsonObject course = server.data.courses.get(0).deepCopy();
            course.addProperty("id", String.valueOf(i));
            course.addProperty("title", "课程" + i);
            server.data.courses.add(course);
        }
        XRecyclerView list = trainTab();
        waitFor(() -> titles(list).equals(courses(5)));
        // Confirms the premise the native graphics mode sets up: the first page leaves nothing to
        // scroll.
        assertFalse(list.getRecyclerView().canScrollVertically(1));
        network(false); // the next page fails, and is asked for again
        swipeUp(list);
        // The failure shows a toast. The same swipe after reconnecting yields courses(10), so the
        // failed page was asked for again, not skipped.
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        network(true);
        swipeUp(list);
        waitFor(() -> titles(list).equals(courses(10)));
        swipeUp(list);
        waitFor(() -> titles(list).equals(courses(13)));
        swipeUp(list); // the last page: nothing more is asked for
        // With no reply to wait for, the test sleeps and then drains the main looper, and only
        // then checks that the list stayed at 13.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(courses(13), titles(list));
        // courses(5) is recomputed from the shortened list, so after the pull the expected titles
        // shift by one course.
        server.data.courses.remove(0);
        pull(list);
        waitFor(() -> titles(list).equals(courses(5)));
    }

    @Test
    public void courseOpensDetailsAndQuiz() {
        JsonObject course = server.data.courses.get(0);
        // A tiny PNG is served as the course picture so the details page's ImageView can get a
        // drawable.
        server.files.put("1.png", png());
        course.addProperty("resourcePath", "http://127.0.0.1:" + server.port() + "/files/1.png");
        XRecyclerView list = trainTab();
        waitFor(() -> titles(list).size() == 5);
        list.getRecyclerView().findViewHolderForAdapterPosition(0).itemView.performClick();
        TrainContentDetailsActivity details = opened(main, TrainContentDetailsActivity.class);
        // The details page shows the title, doctor·doctorLevel and createTime, and passes content
        // to the WebView through loadDataWithBaseURL.
        assertEquals(List.of(str(course, "title"), str(course, "doctor") + "·" + str(course, "doctorLevel"), str(course, "createTime")),
                Stream.of(R.id.tv_title, R.id.tv_ys, R.id.tv_time).map(id -> ((TextView) details.findViewById(id)).getText().toString())
                        .collect(Collectors.toList()));
        assertEquals(str(course, "content"), shadowOf((WebView) details.findViewById(R.id.mWeb)).getLastLoadDataWithBaseURL().data);
        waitFor(() -> ((ImageView) details.findViewById(R.id.iv)).getDrawable() != null);
        details.findViewById(R.id.bt_test).performClick();
        TrainTestActivity quiz = opened(details, TrainTestActivity.class);
        // Committing with no answers chosen shows the result dialog; its cancel button closes the
        // dialog and finishes the quiz.
        quiz.findViewById(R.id.btn_commit).performClick();
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result.isShowing());
        result.findViewById(R.id.btn_cancel).performClick();
        assertFalse(result.isShowing());
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void myTrainingRecordsAndRefresh() {
        // This worker's trainIds give two records at first. Adding "3" and pulling must show
        // three. A later pull with the network down must still stop the refresh spinner.
        loginAs("13800000001");
        MyTrainListActivity a = Robolectric.setupActivity(MyTrainListActivity.class);
        XRecyclerView list = a.findViewById(R.id.mRecycler);
        waitFor(() -> titles(list).equals(courses(2)));
        server.data.worker("13800000001").trainIds.add("3");
        pull(list);
        waitFor(() -> titles(list).equals(courses(3)));
        assertEquals(View.GONE, a.findViewById(R.id.tv_no_data).getVisibility());
        network(false);
        pull(list);
        settle();
        // This assumes the XRecyclerView's first child is its SwipeRefreshLayout.
        assertFalse(((SwipeRefreshLayout) list.getChildAt(0)).isRefreshing());
    }

    @Test
    public void noRecordsShowsNoData() {
        // This worker has no training records.
        loginAs("13800000003");
        MyTrainListActivity a = Robolectric.setupActivity(MyTrainListActivity.class);
        waitFor(() -> a.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
        assertEquals(List.of(), titles(a.findViewById(R.id.mRecycler)));
    }

    /** The course list, on MainActivity's second tab. */
    private XRecyclerView trainTab() {
        // The course list is read from the fragment at index 1, so the training fragment must be
        // listed second by the fragment manager.
        loginAs("13800000001");
        main = Robolectric.setupActivity(MainActivity.class);
        tab(main.findViewById(R.id.mBottomTabView), "培训");
        return main.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.mRecycler);
    }

    /**
     * Depth-first search that clicks every TextView whose text equals name, not just the first
     * match. If nothing matches, nothing is clicked.
     */
    private static void tab(View v, String name) {
        if (v instanceof TextView && name.contentEquals(((TextView) v).getText())) {
            v.performClick();
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            tab(((ViewGroup) v).getChildAt(i), name);
        }
    }

    /**
     * subList throws when n exceeds the number of courses on the server.
     */
    private List<String> courses(int n) {
        return server.data.courses.subList(0, n).stream().map(c -> str(c, "title")).collect(Collectors.toList());
    }

    /**
     * JsonObject.get returns null for a missing key, so this throws NullPointerException rather
     * than returning null.
     */
    private static String str(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    /** The titles of the list's rows, each bound by the list's own holder. */
    @SuppressWarnings("unchecked")
    private static List<String> titles(XRecyclerView list) {
        // Every position is bound to a new holder of view type 0, which assumes the adapter uses
        // one row type. The row's own holder does the binding, so the titles read are exactly what
        // the row would display.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            XViewHolder<Object> h = list.getAdapter().createViewHolder(list.getRecyclerView(), 0);
            list.getAdapter().bindViewHolder(h, i);
            out.add(((TextView) h.itemView.findViewById(R.id.tv_title)).getText().toString());
        }
        return out;
    }

    private static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A blank 4x4 bitmap. PNG is lossless, so the quality argument of 100 has no effect.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
