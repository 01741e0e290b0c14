// Stand-in for the unserved com.base.frame library: caches a row's child views in a SparseArray kept in the row's tag.
package com.base.frame.weigt;

import android.util.SparseArray;
import android.view.View;

public class XBaseViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        SparseArray<View> holder = (SparseArray<View>) view.getTag();
        if (holder == null) {
            holder = new SparseArray<>();
            view.setTag(holder);
        }
        View child = holder.get(id);
        if (child == null) {
            child = view.findViewById(id);
            holder.put(id, child);
        }
        return (T) child;
    }
}
