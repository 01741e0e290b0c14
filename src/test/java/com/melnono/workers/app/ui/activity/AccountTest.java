/*
 * Drives the sign-in screens end to end against the stub server from AppTestBase: the first-start
 * consent dialog, login, registration and password reset with SMS codes, and logout from
 * MainActivity. Replies come back on OkHttp threads and are posted to the main looper, so each
 * step that depends on the server goes through waitFor before asserting. Valid or wrong codes are
 * typed from the per-phone codes the stub server keeps.
 */
package com.melnono.workers.app.ui.activity;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.melnono.workers.app.AppTestBase;
import com.melnono.workers.app.R;
import com.melnono.workers.app.ui.activity.user.FindPwdActivity;
import com.melnono.workers.app.ui.activity.user.LoginActivity;
import com.melnono.workers.app.ui.activity.user.RegisterActivity;
import com.melnono.workers.app.utils.SharedCacheUtils;
import com.melnono.workers.app.utils.UserInfoUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;

public class AccountTest extends AppTestBase {

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Takes the next intent off the activity's queue of started activities, so successive calls
     * return successive launches.
     */
    private static String started(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Returns the page title, a space and the URL last loaded into its WebView, so one string
     * checks both.
     */
    private static String webPage(Activity from) {
        WebHtmlActivity page = opened(from, WebHtmlActivity.class);
        return page.getTitle() + " " + shadowOf((WebView) page.findViewById(R.id.mWebView)).getLastLoadedUrl();
    }

    /**
     * Toasts are reset before the click so the wait ends on a toast from this attempt. That toast
     * can come from a local check, such as an empty field, or from the server's reply.
     */
    private static LoginActivity login(String phone, String password) {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.et_mobile, phone);
        type(login, R.id.et_pwd, password);
        ShadowToast.reset();
        login.findViewById(R.id.bt_open).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        return login;
    }

    /**
     * Reaches the code page as a user would, through the login screen's link. It then requests a
     * code, waits for the button to turn disabled, and checks the countdown's first text and the
     * toast.
     */
    private <T extends Activity> T withCode(int link, Class<T> cls, String phone) {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(link).performClick();
        T page = opened(login, cls);
        TextView button = page.findViewById(R.id.bt_code);
        type(page, R.id.et_mobile, phone);
        button.performClick();
        waitFor(() -> !button.isEnabled());
        assertEquals("60s", button.getText().toString());
        assertEquals("验证码已发送", toast());
        return page;
    }

    /**
     * Each link opens the web page activity with its title and asset page; started intents are
     * read in order, so each check sees the launch from the click just before it.
     */
    @Test
    public void consentLinksOpenAgreementsAndAgreeOpensLogin() {
        LauncherActivity launcher = Robolectric.setupActivity(LauncherActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_xy).performClick();
        assertEquals("服务协议 file:///android_asset/yhxy.html", webPage(launcher));
        dialog.findViewById(R.id.tv_yinsi).performClick();
        assertEquals("隐私政策 file:///android_asset/agree.html", webPage(launcher));
        dialog.findViewById(R.id.bt_sure).performClick();
        opened(launcher, LoginActivity.class);
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void refusingConsentFinishes() {
        LauncherActivity launcher = Robolectric.setupActivity(LauncherActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_cancel).performClick();
        assertTrue(launcher.isFinishing());
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    /**
     * With a stored token there is no consent dialog: the launcher starts MainActivity right away
     * and finishes.
     */
    @Test
    public void storedTokenGoesStraightToMain() {
        loginAs("13800000001");
        LauncherActivity launcher = Robolectric.setupActivity(LauncherActivity.class);
        assertEquals(MainActivity.class.getName(), started(launcher));
        assertTrue(launcher.isFinishing());
    }

    /**
     * After login the main screen shows the order count 2 from the stub data, and a fresh login
     * screen is prefilled with the stored phone.
     */
    @Test
    public void logInStoresPhoneAndOpensMain() {
        LoginActivity login = login("13800000002", "654321");
        assertEquals("登录成功", toast());
        assertTrue(login.isFinishing());
        TextView orders = opened(login, MainActivity.class).findViewById(R.id.tv_total_num);
        waitFor(() -> "2".equals(orders.getText().toString()));
        assertEquals("13800000002", ((EditText) Robolectric.setupActivity(LoginActivity.class).findViewById(R.id.et_mobile)).getText().toString());
    }

    /**
     * Each login call here returns on the local validation toast, so no server reply is awaited;
     * the register click toasts at once.
     */
    @Test
    public void emptyFieldToasts() {
        login("", "123456");
        assertEquals("请输入手机号", toast());
        login("13800000001", "");
        assertEquals("请输入密码", toast());
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        type(register, R.id.et_mobile, "13900000009");
        register.findViewById(R.id.bt_open).performClick();
        assertEquals("请输入验证码", toast());
    }

    /**
     * A rejected password stores no token, so reading it yields the empty default.
     */
    @Test
    public void wrongPassword() {
        LoginActivity login = login("13800000001", "000000");
        assertEquals("密码错误", toast());
        assertFalse(login.isFinishing());
        assertEquals("", SharedCacheUtils.get("TOKEN", ""));
    }

    /**
     * Serves one raw reply by hand so that the body fails partway through reading.
     */
    @Test
    public void replyCutOffMidwayEndsTheLoginWait() throws Exception {
        try (ServerSocket cut = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try (Socket s = cut.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), UTF_8));
                    int length = 0;
                    // readLine returns an empty line at the end of the headers; 15 is the length
                    // of content-length:, so the rest of the line is the request body's length.
                    for (String line; !(line = in.readLine()).isEmpty(); ) {
                        if (line.toLowerCase().startsWith("content-length:")) {
                            length = Integer.parseInt(line.substring(15).trim());
                        }
                    }
                    // Consumes the form body before answering, so the reply follows a fully read
                    // request.
                    for (int i = 0; i < length; i++) {
                        in.read();
                    }
                    // Promises 100 bytes but sends only the 9 of {"code":0 before the socket
                    // closes, so reading the body fails, yet the loading dialog must still close.
                    s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\n{\"code\":0".getBytes(UTF_8));
                } catch (IOException ignored) {
                }
            }).start();
            // Points the app at this socket instead of the stub server; the base class clears the
            // property after the test.
            System.setProperty("api.server", "http://127.0.0.1:" + cut.getLocalPort());
            LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
            type(login, R.id.et_mobile, "13800000001");
            type(login, R.id.et_pwd, "123456");
            login.findViewById(R.id.bt_open).performClick();
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            waitFor(() -> !loading.isShowing());
            // The broken reply does not count as a login, so the screen stays open.
            assertFalse(login.isFinishing());
        }
    }

    /**
     * After registering, the main clock moves 60 seconds so the countdown ends and the button
     * returns to its starting text, and the new account can then log in.
     */
    @Test
    public void registerWithSmsCodeThenLogIn() {
        RegisterActivity register = withCode(R.id.bt_zhu, RegisterActivity.class, "13900000009");
        type(register, R.id.et_code, server.smsCodes.get("13900000009"));
        type(register, R.id.et_pwd, "abc123");
        register.findViewById(R.id.bt_open).performClick();
        waitFor(register::isFinishing);
        assertEquals("注册成功", toast());
        TextView button = register.findViewById(R.id.bt_code);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(button.isEnabled());
        assertEquals("获取验证码", button.getText().toString());
        login("13900000009", "abc123");
        assertEquals("登录成功", toast());
    }

    @Test
    public void wrongSmsCode() {
        RegisterActivity register = withCode(R.id.bt_zhu, RegisterActivity.class, "13900000009");
        type(register, R.id.et_code, server.smsCodes.get("13900000009") + "1");
        type(register, R.id.et_pwd, "abc123");
        register.findViewById(R.id.bt_open).performClick();
        waitFor(() -> "验证码错误".equals(toast()));
        assertFalse(register.isFinishing());
    }

    /**
     * The mismatched confirmation is caught locally with an immediate toast. The matching one
     * resets the password, opens MainActivity and stores the user's phone, and the new password
     * then logs in.
     */
    @Test
    public void resetPasswordWithSmsCode() {
        FindPwdActivity find = withCode(R.id.bt_find, FindPwdActivity.class, "13800000002");
        type(find, R.id.et_code, server.smsCodes.get("13800000002"));
        type(find, R.id.et_pwd, "newpass");
        type(find, R.id.et_sure_pwd, "newpas");
        find.findViewById(R.id.bt_open).performClick();
        assertEquals("两次输入的密码不一致", toast());
        type(find, R.id.et_sure_pwd, "newpass");
        find.findViewById(R.id.bt_open).performClick();
        waitFor(find::isFinishing);
        assertEquals("密码已重置", toast());
        assertEquals(MainActivity.class.getName(), started(find));
        assertEquals("13800000002", UserInfoUtils.getUserInfo().getPhone());
        login("13800000002", "newpass");
        assertEquals("登录成功", toast());
    }

    /**
     * Child 1 of the bottom tab view holds the tab row, and its child 2 is the third tab, whose
     * page holds bt_edit. After logout the token is empty, login opens, and a new launcher shows
     * the consent dialog rather than starting anything.
     */
    @Test
    public void logOutClearsUserAndShowsConsentAgain() {
        loginAs("13800000001");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.mBottomTabView)).getChildAt(1)).getChildAt(2).performClick();
        main.findViewById(R.id.bt_edit).performClick();
        assertEquals("", SharedCacheUtils.get("TOKEN", ""));
        opened(main, LoginActivity.class);
        assertTrue(main.isFinishing());
        LauncherActivity launcher = Robolectric.setupActivity(LauncherActivity.class);
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.bt_sure));
    }
}
