/*
 * Robolectric tests of the Me tab of MainActivity. mePage logs in, opens the tab by clicking into
 * the bottom bar, and keeps MeFragment's root view in me. text reads labels from that view, and
 * assertOpens clicks a link and checks the class and the title and url extras of the intent the
 * host activity starts. Further tests follow the profile-edit round trip back to this tab and
 * check that the agreement links load their bundled HTML assets in WebHtmlActivity.
 */
package com.melnono.workers.app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.melnono.workers.app.AppTestBase;
import com.melnono.workers.app.R;
import com.melnono.workers.app.ui.activity.MainActivity;
import com.melnono.workers.app.ui.activity.WebHtmlActivity;
import com.melnono.workers.app.ui.activity.order.OrderAllActivity;
import com.melnono.workers.app.ui.activity.trian.MyTrainListActivity;
import com.melnono.workers.app.ui.activity.user.AboutActivity;
import com.melnono.workers.app.ui.activity.user.AdviceActivity;
import com.melnono.workers.app.ui.activity.user.InComeActivity;
import com.melnono.workers.app.ui.activity.user.UncollectedActivity;
import com.melnono.workers.app.ui.activity.user.UpdateUserInfoActivity;
import com.melnono.workers.app.ui.activity.user.UserInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MeTest extends AppTestBase {

    private MainActivity main;
    /**
     * Root view of MeFragment; text and assertOpens search only inside it, not the whole activity.
     */
    private View me;

    private void mePage(String phone) {
        loginAs(phone);
        main = Robolectric.setupActivity(MainActivity.class);
        // The bar's child at index 1 holds the tab items, and its child at index 2 is the Me tab,
        // so changing the bar's layout shifts these indexes.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.mBottomTabView)).getChildAt(1);
        tabs.getChildAt(2).performClick();
        // get() throws if no MeFragment was added, so a tab click that did not switch fails here.
        // settle then lets the page's replies arrive before any reads.
        me = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MeFragment).findFirst().get().getView();
        settle();
    }

    private String text(int id) {
        return ((TextView) me.findViewById(id)).getText().toString();
    }

    /**
     * Passing null for title or url asserts that the extra is absent. Each call takes the next
     * started intent, so the calls must match the clicks one to one.
     */
    private void assertOpens(int id, Class<?> page, String title, String url) {
        me.findViewById(id).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("title"));
        assertEquals(url, intent.getStringExtra("url"));
    }

    @Test
    public void mePageShowsStatisticsAndProfileAndOpensEveryLink() {
        // This fixture worker has a name. withoutNameShowsThePhone uses one without a name and
        // expects the phone number instead.
        mePage("13800000002");
        assertEquals("李建国", text(R.id.tv_user_name));
        assertEquals("2", text(R.id.tv_cj_num));
        assertEquals("1", text(R.id.tv_dqdd));
        assertEquals("4.9", text(R.id.tv_zj_yhq));
        assertEquals("4000.00", text(R.id.tv_ljsr));
        assertEquals("2160.00", text(R.id.tv_dsk));
        assertEquals("1840.00", text(R.id.tv_ysk));
        // These three all open the order list with no title; only bt_qiankuan passes a title.
        for (int id : new int[]{R.id.bt_all_order, R.id.bt_order, R.id.bt_cj}) {
            assertOpens(id, OrderAllActivity.class, null, null);
        }
        assertOpens(R.id.bt_qiankuan, OrderAllActivity.class, "欠款订单", null);
        assertOpens(R.id.bt_user, UserInfoActivity.class, null, null);
        assertOpens(R.id.bt_about, AboutActivity.class, null, null);
        assertOpens(R.id.bt_advice, AdviceActivity.class, null, null);
        assertOpens(R.id.bt_train, MyTrainListActivity.class, null, null);
        assertOpens(R.id.bt_dsk, UncollectedActivity.class, null, null);
        // The income pages differ only in title and in the endpoint path appended to this base;
        // bt_shouru and bt_ljsr lead to the same cumulative page.
        String server = "https://app-server.example/app/order/";
        for (int id : new int[]{R.id.bt_shouru, R.id.bt_ljsr}) {
            assertOpens(id, InComeActivity.class, "累计收益", server + "getSettlement");
        }
        assertOpens(R.id.bt_ysk, InComeActivity.class, "已收款", server + "hadSettlement");
        assertOpens(R.id.bt_bysr, InComeActivity.class, "本月收益", server + "getMonSettlement");
    }

    @Test
    public void withoutNameShowsThePhone() {
        mePage("13800000003");
        assertEquals("13800000003", text(R.id.tv_user_name));
    }

    @Test
    public void anEditedProfileReloadsTheMePage() {
        // The head image points at the local server, so loading the profile fetches a real file
        // rather than failing.
        server.data.worker("13800000002").user.addProperty("image", "http://127.0.0.1:" + server.port() + "/files/head.png");
        mePage("13800000002");
        me.findViewById(R.id.bt_user).performClick();
        UserInfoActivity profile = opened(main, UserInfoActivity.class);
        profile.findViewById(R.id.bt_edit).performClick();
        // Robolectric records a started activity but does not launch it, so the edit page is built
        // from the intent captured by getNextStartedActivityForResult.
        UpdateUserInfoActivity edit = Robolectric.buildActivity(UpdateUserInfoActivity.class,
                shadowOf(profile).getNextStartedActivityForResult().intent).setup().get();
        TextView name = edit.findViewById(R.id.ed_user_name);
        // Waiting for the prefilled name keeps a late reply from replacing the typed one.
        waitFor(() -> name.length() > 0);
        name.setText("李国强");
        edit.findViewById(R.id.bt_edit).performClick();
        // The Me page itself shows the new name, so it reloaded after the edit without being
        // rebuilt here.
        waitFor(() -> text(R.id.tv_user_name).equals("李国强"));
    }

    @Test
    public void agreementPagesOpenTheirAssetAndTitle() {
        mePage("13800000002");
        // The same two links exist on the Me page and on AboutActivity; both must lead to the same
        // titles and assets.
        assertPage(main, me.findViewById(R.id.bt_xieyi), "服务协议", "yhxy.html");
        assertPage(main, me.findViewById(R.id.bt_zhengce), "隐私政策", "agree.html");
        me.findViewById(R.id.bt_about).performClick();
        AboutActivity about = opened(main, AboutActivity.class);
        assertPage(about, about.findViewById(R.id.tv_xy), "服务协议", "yhxy.html");
        assertPage(about, about.findViewById(R.id.tv_yinsi), "隐私政策", "agree.html");
    }

    private void assertPage(Activity from, View link, String title, String asset) {
        // opened comes from AppTestBase and is given the activity the link starts from. The URL is
        // compared against what the page's WebView was last asked to load.
        link.performClick();
        WebHtmlActivity page = opened(from, WebHtmlActivity.class);
        assertEquals(title, page.getTitle().toString());
        assertEquals("file:///android_asset/" + asset, shadowOf((WebView) page.findViewById(R.id.mWebView)).getLastLoadedUrl());
    }
}
