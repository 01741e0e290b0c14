// Stand-in for the unserved com.base.frame library: the multi-type adapter of XRecyclerView, one data list per bound IViewHolder.
package com.base.frame.weigt.recycle;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class XRecyclerViewAdapter extends RecyclerView.Adapter<XViewHolder> {

    private final List<IViewHolder> mHolders = new ArrayList<>();
    private final List<List<Object>> mData = new ArrayList<>();

    public void bindHolder(IViewHolder... holders) {
        for (IViewHolder holder : holders) {
            mHolders.add(holder);
            mData.add(new ArrayList<>());
        }
    }

    public void setData(int type, List<?> data) {
        mData.get(type).clear();
        addDataAll(type, data);
    }

    public void addDataAll(int type, List<?> data) {
        mData.get(type).addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (List<Object> list : mData) {
            count += list.size();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[0];
    }

    @NonNull
    @Override
    public XViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        IViewHolder holder = mHolders.get(viewType);
        holder.mContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(holder.getLayout(), parent, false);
        return holder.create(view, this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull XViewHolder holder, int position) {
        int[] at = locate(position);
        holder.bind(mData.get(at[0]).get(at[1]));
    }

    private int[] locate(int position) {
        int type = 0;
        while (position >= mData.get(type).size()) {
            position -= mData.get(type).size();
            type++;
        }
        return new int[]{type, position};
    }
}
