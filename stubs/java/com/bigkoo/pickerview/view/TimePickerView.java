// Stand-in for the unserved Android-PickerView library (com.bigkoo.pickerview): a bottom dialog with a wheel per shown date field (framework NumberPickers).
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

/**
 * Unlike the library's TimePickerView, which is a BasePickerView rather than a Dialog, this stub
 * is a plain Dialog pinned to the bottom of the window, and its wheels are framework NumberPickers
 * instead of the library's WheelView.
 */
public class TimePickerView extends Dialog {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] MIN = {1900, 1, 1, 0, 0, 0};
    private static final int[] MAX = {2100, 12, 31, 23, 59, 59};

    private final PickerOptions mOptions;
    private final NumberPicker[] mPickers = new NumberPicker[FIELDS.length];

    public TimePickerView(PickerOptions options) {
        super(options.context);
        mOptions = options;
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(createTitleBar());
        root.addView(createWheels());
        setContentView(root);
        setCanceledOnTouchOutside(options.outSideCancelable);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private View createTitleBar() {
        LinearLayout bar = new LinearLayout(getContext());
        bar.setBackgroundColor(mOptions.bgColorTitle);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = createText(mOptions.textContentCancel, mOptions.textColorCancel);
        cancel.setOnClickListener(v -> dismiss());
        TextView title = createText(mOptions.textContentTitle, mOptions.textColorTitle);
        title.setGravity(Gravity.CENTER);
        TextView submit = createText(mOptions.textContentConfirm, mOptions.textColorConfirm);
        submit.setOnClickListener(v -> {
            // The stub passes the confirm button as the View argument, while the library passes
            // the view that was given to show(View), which is null after a plain show().
            mOptions.timeSelectListener.onTimeSelect(getSelectedCalendar().getTime(), v);
            dismiss();
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(submit);
        return bar;
    }

    private TextView createText(String text, int color) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(color);
        // Cancel, confirm, title and centred label texts all take the title size here, whereas the
        // library sizes the two buttons separately through setSubCalSize.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, mOptions.textSizeTitle);
        int padding = dp(12);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    private View createWheels() {
        LinearLayout wheels = new LinearLayout(getContext());
        wheels.setBackgroundColor(mOptions.bgColorWheel);
        wheels.setGravity(Gravity.CENTER);
        Calendar now = Calendar.getInstance();
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mOptions.textSizeContent,
                getContext().getResources().getDisplayMetrics());
        for (int i = 0; i < FIELDS.length; i++) {
            NumberPicker picker = new NumberPicker(getContext());
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            picker.setTextSize(textSize);
            picker.setMinValue(MIN[i]);
            picker.setMaxValue(MAX[i]);
            picker.setValue(now.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0));
            picker.setWrapSelectorWheel(mOptions.cyclic);
            String label = mOptions.labels[i];
            if (!mOptions.centerLabel) {
                picker.setFormatter(value -> value + label);
            }
            mPickers[i] = picker;
            if (mOptions.type[i]) {
                wheels.addView(picker);
                if (mOptions.centerLabel) {
                    wheels.addView(createText(label, mOptions.textColorTitle));
                }
            }
        }
        mPickers[0].setOnValueChangedListener((p, oldValue, newValue) -> updateDayRange());
        mPickers[1].setOnValueChangedListener((p, oldValue, newValue) -> updateDayRange());
        updateDayRange();
        return wheels;
    }

    private void updateDayRange() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(mPickers[0].getValue(), mPickers[1].getValue() - 1, 1);
        mPickers[2].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private Calendar getSelectedCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        for (int i = 0; i < FIELDS.length; i++) {
            calendar.set(FIELDS[i], mPickers[i].getValue() - (FIELDS[i] == Calendar.MONTH ? 1 : 0));
        }
        return calendar;
    }

    private int dp(int value) {
        return (int) (value * getContext().getResources().getDisplayMetrics().density);
    }
}
