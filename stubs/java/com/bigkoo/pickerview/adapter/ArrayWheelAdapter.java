// Stand-in for the unserved Android-PickerView library (com.bigkoo.pickerview): the items of a WheelView.
package com.bigkoo.pickerview.adapter;

import java.util.List;

public class ArrayWheelAdapter<T> {

    private final List<T> mItems;

    public ArrayWheelAdapter(List<T> items) {
        mItems = items;
    }

    public int getItemsCount() {
        return mItems.size();
    }

    /**
     * An index out of range throws here, whereas the library returns an empty string.
     */
    public T getItem(int index) {
        return mItems.get(index);
    }
}
