/*
 * A plain RecyclerView adapter over a list of strings. It inflates item_order_bg_code for each row
 * and caches five text views in a static holder. The list reference is kept as passed in, so later
 * changes to it appear only after the adapter is notified.
 */
package com.melnono.workers.app.ui.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melnono.workers.app.R;

import java.util.List;

public class OrderBGCodeAdapter extends RecyclerView.Adapter<OrderBGCodeAdapter.BaseHolder> {
    private Context mContext;
    private List<String> list;

    public OrderBGCodeAdapter(Context mContext, List<String> data) {
        this.mContext = mContext;
        this.list = data;
    }

    @NonNull
    @Override
    public BaseHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // Inflating with a null parent means the row root's layout_ attributes are not applied,
        // and RecyclerView gives the row default layout params.
        return new BaseHolder(LayoutInflater.from(mContext).inflate(R.layout.item_order_bg_code, null));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder baseHolder, int i) {

    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is created or bound.
        return list == null ? 0 : list.size();
    }


    /**
     * Static holder that finds the five text views once per inflated row.
     */
    public static class BaseHolder extends RecyclerView.ViewHolder{

        TextView mTvTime;
        TextView mTvLx;
        TextView mTvYy;
        TextView mTvKeshi;
        TextView mTvFwsj;
public BaseHolder(View rootView) {
    super(rootView);
  this.mTvTime = rootView.findViewById(R.id.tv_time);
  this.mTvLx = rootView.findViewById(R.id.tv_lx);
  this.mTvYy = rootView.findViewById(R.id.tv_yy);
  this.mTvKeshi = rootView.findViewById(R.id.tv_keshi);
  this.mTvFwsj = rootView.findViewById(R.id.tv_fwsj);
}
}
}
