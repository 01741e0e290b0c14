// Stand-in for the unserved com.base.frame library: a RecyclerView holder that finds its views once and binds one item.
package com.base.frame.weigt.recycle;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class XViewHolder<T> extends RecyclerView.ViewHolder {

    protected T itemData;

    public XViewHolder(View itemView, RecyclerView.Adapter adapter) {
        super(itemView);
        initView(itemView);
    }

    protected abstract void initView(View view);

    protected abstract void onBindData(T itemData);

    void bind(T data) {
        itemData = data;
        onBindData(data);
    }
}
