// Stand-in for the unserved com.base.frame library: one row type of an XRecyclerViewAdapter (its layout and its holder).
package com.base.frame.weigt.recycle;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class IViewHolder {

    protected Context mContext;

    public abstract int getLayout();

    protected abstract XViewHolder create(View view, RecyclerView.Adapter adapter);
}
