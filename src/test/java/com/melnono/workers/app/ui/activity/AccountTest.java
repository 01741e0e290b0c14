package com.melnono.workers.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.melnono.workers.app.AppTestBase;
import com.melnono.workers.app.R;
import com.melnono.workers.app.ui.activity.user.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class AccountTest extends AppTestBase {

    @Test
    public void noTokenShowsConsentAndAgreeOpensLogin() {
        LauncherActivity launcher = Robolectric.setupActivity(LauncherActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.bt_sure).performClick();
        opened(launcher, LoginActivity.class);
        assertTrue(launcher.isFinishing());
    }
}
