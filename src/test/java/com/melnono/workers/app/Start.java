/*
 * Runs LauncherActivity once with native graphics, so views draw real pixels. After the main
 * looper idles, it picks the showing dialog, or else the activity's window, draws that into a PNG
 * and prints every visible non-empty text in the same view tree.
 */
package com.melnono.workers.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melnono.workers.app.ui.activity.LauncherActivity;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/**
 * The start: the host's part only. Starts the stand-in server, points the app at it (api.server),
 * starts LauncherActivity under Robolectric, saves what shows to target/screens/ and prints its texts.
 * Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @BeforeClass
    public static void crashReportHere() {
        // Points crash reports at the loopback host.
        CrashReport.setServerUrl("http://127.0.0.1:9/bugly");
    }

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(0, "stubs/server-data.json");
        System.setProperty("api.server", "http://127.0.0.1:" + server.port());
        Activity activity = Robolectric.setupActivity(LauncherActivity.class);
        // Runs the tasks the activity posted during setup, such as showing a dialog, before the
        // screen is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A showing dialog, such as the consent dialog on first start, is drawn instead of the
        // activity behind it.
        View view = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        File file = new File("target/screens/launcher.png");
        file.getParentFile().mkdirs();
        // createBitmap rejects a zero width or height, so a view that was never laid out still
        // gets a 1 by 1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
        printTexts(view);
        server.stop();
    }

    /**
     * Walks the tree depth first, parents before children, and prints shown TextViews that hold
     * text; buttons and edit fields are included since they extend TextView.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
