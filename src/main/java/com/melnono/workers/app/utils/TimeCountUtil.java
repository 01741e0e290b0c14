/*
 * Countdown that disables a TextView and shows the remaining seconds on each tick, then restores
 * the view's original text and re-enables it on finish.
 */
package com.melnono.workers.app.utils;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

public class TimeCountUtil extends CountDownTimer {

    private final TextView mButton;
    private final CharSequence mText;

    public TimeCountUtil(Activity activity, long millisInFuture, long countDownInterval, TextView button) {
        super(millisInFuture, countDownInterval);
        this.mButton = button;
        // Captured once at construction, so any text set on the view during the countdown is
        // replaced by this value on finish.
        this.mText = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mButton.setEnabled(false);
        // Rounds up to whole seconds: 4001 ms shows 5s and 4000 ms shows 4s.
        mButton.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        mButton.setText(mText);
        mButton.setEnabled(true);
    }
}
