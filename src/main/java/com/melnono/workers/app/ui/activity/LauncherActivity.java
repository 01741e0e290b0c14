/*
 * Routes the app at start-up: a stored non-empty token sends the user straight to MainActivity.
 * Otherwise the showYinSiXieYi dialog must fire its callback before LoginActivity opens.
 */
package com.melnono.workers.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.base.frame.utils.IntentUtil;
import com.melnono.workers.app.Contrast;
import com.melnono.workers.app.ui.activity.user.LoginActivity;
import com.melnono.workers.app.utils.DialogUtils;
import com.melnono.workers.app.utils.SharedCacheUtils;

public class LauncherActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An absent token reads back as the "" default, which isEmpty treats the same as an empty
        // stored value.
        if (!TextUtils.isEmpty(SharedCacheUtils.get(Contrast.TOKEN, ""))) {
            IntentUtil.redirectToNextActivity(this, MainActivity.class);
            finish();
        } else {
            // finish runs only inside the callback, so the launcher stays under the dialog until
            // it fires.
            DialogUtils.showYinSiXieYi(this, (vId,pId)-> {
                startActivity(new Intent(LauncherActivity.this, LoginActivity.class));
                finish();
            });
        }
    }

}
