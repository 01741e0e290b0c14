/*
 * Base adapter for list views. Subclasses supply the row layout id and fill each row in
 * handleItem, while this class inflates rows, stores a ViewHolder in each row's tag and serves
 * items from a single list. setList swaps the list and requests a redraw. The ViewHolder caches
 * findViewById results per row, so a recycled row does not search its views again.
 */
package com.melnono.workers.app.ui.holder;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class XBaseAdapter<T> extends BaseAdapter {

    private final Context mContext;
    private List<T> mList = new ArrayList<>();

    public XBaseAdapter(Context context) {
        this.mContext = context;
    }

    public abstract void handleItem(int position, T item, ViewHolder holder, boolean isScrolling);

    public abstract int getItemLayoutId();

    /**
     * Stores the caller's list itself, so later changes to it appear only after another
     * notifyDataSetChanged. A null list is accepted and gives a count of 0.
     */
    public void setList(List<T> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return mList;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        // Unlike getCount, this method has no null guard.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(getItemLayoutId(), parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        // On this path, isScrolling is always passed as false.
        handleItem(position, mList.get(position), (ViewHolder) convertView.getTag(), false);
        return convertView;
    }

    public static class ViewHolder {
        private final View mItemView;
        private final SparseArray<View> mViews = new SparseArray<>();

        ViewHolder(View itemView) {
            this.mItemView = itemView;
        }

        /**
         * An id that is not found gets cached as null, so it is searched again on the next call.
         * type.cast throws ClassCastException when the found view is not an instance of V.
         */
        public <V extends View> V get(int id, Class<V> type) {
            View view = mViews.get(id);
            if (view == null) {
                view = mItemView.findViewById(id);
                mViews.put(id, view);
            }
            return type.cast(view);
        }
    }
}
