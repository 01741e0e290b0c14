/*
 * A scroll wheel over strings whose value is the index of the selected one; an empty list shows
 * one blank row and getSelected returns null.
 */
package com.melnono.workers.app.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class WheelStringView extends NumberPicker {

    private List<String> mData = new ArrayList<>();

    public WheelStringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
    }

    public void setData(ArrayList<String> data) {
        mData = data;
        // Cleared first so the range can change without the picker reading the old array.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(data.size() - 1, 0));
        setDisplayedValues(data.isEmpty() ? new String[]{""} : data.toArray(new String[0]));
        setValue(0);
    }

    public String getSelected() {
        return mData.isEmpty() ? null : mData.get(getValue());
    }
}
