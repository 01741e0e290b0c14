package com.melnono.workers.app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class TrainTest extends AppTestBase {

    @Test
    public void courseListPagesAndRefreshes() {
        XRecyclerView list = trainTab(new MainActivity[1]);
        waitFor(() -> titles(list).equals(courses(0, 5)));
        scrollToEnd(list);
        waitFor(() -> titles(list).equals(courses(0, 6)));
        server.data.courses.remove(0);
        pull(list);
        waitFor(() -> titles(list).equals(courses(0, 5)));
    }

    @Test
    public void lastPageAsksForNoMore() throws InterruptedException {
        XRecyclerView list = trainTab(new MainActivity[1]);
        waitFor(() -> titles(list).size() == 5);
        scrollToEnd(list);
        waitFor(() -> titles(list).size() == 6);
        scrollToEnd(list);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(courses(0, 6), titles(list));
    }

    @Test
    public void courseOpensDetailsAndQuiz() {
        JsonObject course = server.data.courses.get(0);
        server.files.put("1.png", png());
        course.addProperty("resourcePath", "http://127.0.0.1:" + server.port() + "/files/1.png");
        MainActivity[] main = new MainActivity[1];
        XRecyclerView list = trainTab(main);
        waitFor(() -> titles(list).size() == 5);
        list.getRecyclerView().findViewHolderForAdapterPosition(0).itemView.performClick();
        TrainContentDetailsActivity details = opened(main[0], TrainContentDetailsActivity.class);
        assertEquals(str(course, "title"), text(details, R.id.tv_title));
        assertEquals(str(course, "doctor") + "·" + str(course, "doctorLevel"), text(details, R.id.tv_ys));
        assertEquals(str(course, "createTime"), text(details, R.id.tv_time));
        assertEquals(str(course, "content"), shadowOf((android.webkit.WebView) details.findViewById(R.id.mWeb)).getLastLoadDataWithBaseURL().data);
        waitFor(() -> ((ImageView) details.findViewById(R.id.iv)).getDrawable() != null);
        details.findViewById(R.id.bt_test).performClick();
        TrainTestActivity quiz = opened(details, TrainTestActivity.class);
        quiz.findViewById(R.id.btn_commit).performClick();
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result.isShowing());
        result.findViewById(R.id.btn_cancel).performClick();
        assertFalse(result.isShowing());
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void myTrainingRecordsAndRefresh() {
        loginAs("13800000001");
        MyTrainListActivity a = Robolectric.setupActivity(MyTrainListActivity.class);
        XRecyclerView list = a.findViewById(R.id.mRecycler);
        waitFor(() -> titles(list).equals(courses(0, 2)));
        server.data.worker("13800000001").trainIds.add("3");
        pull(list);
        waitFor(() -> titles(list).equals(courses(0, 3)));
        assertEquals(View.GONE, a.findViewById(R.id.tv_no_data).getVisibility());
    }

    @Test
    public void noRecordsShowsNoData() {
        loginAs("13800000003");
        MyTrainListActivity a = Robolectric.setupActivity(MyTrainListActivity.class);
        waitFor(() -> a.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
        assertEquals(List.of(), titles(a.findViewById(R.id.mRecycler)));
    }

    private XRecyclerView trainTab(MainActivity[] main) {
        loginAs("13800000001");
        main[0] = Robolectric.setupActivity(MainActivity.class);
        tab(main[0].findViewById(R.id.mBottomTabView), "培训");
        TrainFragment f = (TrainFragment) main[0].getSupportFragmentManager().getFragments().stream()
                .filter(x -> x instanceof TrainFragment).findFirst().get();
        return f.getView().findViewById(R.id.mRecycler);
    }

    private static void tab(View v, String name) {
        if (v instanceof TextView && name.contentEquals(((TextView) v).getText())) {
            v.performClick();
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            tab(((ViewGroup) v).getChildAt(i), name);
        }
    }

    private List<String> courses(int from, int to) {
        return server.data.courses.subList(from, to).stream().map(c -> str(c, "title")).collect(Collectors.toList());
    }

    private static void scrollToEnd(XRecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.getRecyclerView().scrollBy(0, 100000);
    }

    private static String str(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The titles of the list's rows, each bound by the list's own holder. */
    @SuppressWarnings("unchecked")
    private static List<String> titles(XRecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            XViewHolder<Object> h = list.getAdapter().createViewHolder(list.getRecyclerView(), 0);
            list.getAdapter().bindViewHolder(h, i);
            out.add(((TextView) h.itemView.findViewById(R.id.tv_title)).getText().toString());
        }
        return out;
    }

    private static byte[] png() {
        try {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", out);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
