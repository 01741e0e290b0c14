/*
 * A scroll wheel whose value is an index into a list of area entities, showing their names. Each
 * change reports selecting at once, and endSelect follows once the wheel has rested for 300 ms.
 */
package com.melnono.workers.app.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.melnono.workers.app.entity.AreaEntity;

import java.util.ArrayList;
import java.util.List;

public class WheelCityView extends NumberPicker {

    private List<AreaEntity> mData = new ArrayList<>();
    private OnSelectListener mListener;
    /**
     * Posted only when a listener is set, so mListener is non-null when it runs.
     */
    private final Runnable mEndSelect = () -> mListener.endSelect(getValue(), getAreaProv());

    public WheelCityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
        setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (mListener != null) {
                mListener.selecting(newVal, getAreaProv());
                // Removing the pending run before posting restarts the 300 ms wait. Turning
                // through three values quickly gives three selecting calls and one endSelect with
                // the last value.
                removeCallbacks(mEndSelect);
                postDelayed(mEndSelect, 300);
            }
        });
    }

    public void refreshData(ArrayList<AreaEntity> data) {
        mData = data;
        // An empty list shows one blank row, giving a range of 0 to 0, and getAreaProv then
        // returns null.
        String[] names = data.isEmpty() ? new String[]{""} : new String[data.size()];
        for (int i = 0; i < data.size(); i++) {
            names[i] = data.get(i).getName();
        }
        // Cleared before the range changes so the picker never indexes into the previous, possibly
        // shorter, name array.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(names.length - 1);
        setDisplayedValues(names);
        setValue(0);
    }

    public AreaEntity getAreaProv() {
        return mData.isEmpty() ? null : mData.get(getValue());
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mListener = listener;
    }

    public interface OnSelectListener {
        void endSelect(int id, AreaEntity areaProvEntity);

        void selecting(int id, AreaEntity areaProvEntity);
    }
}
