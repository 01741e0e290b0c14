/*
 * Shows a list of evaluation tags, one string per row in item_order_evaluate_code_child, with a
 * background colour chosen by row position.
 */
package com.melnono.workers.app.ui.holder;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melnono.workers.app.R;

import java.util.List;

public class OrderEvaluateAdapter extends RecyclerView.Adapter<OrderEvaluateAdapter.BaseHolder> {
    private Context mContext;
    private List<String> list;

    public OrderEvaluateAdapter(Context mContext, List<String> data) {
        this.mContext = mContext;
        this.list = data;
    }

    @NonNull
    @Override
    public BaseHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        return new BaseHolder(LayoutInflater.from(mContext).inflate(R.layout.item_order_evaluate_code_child, null));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder baseHolder, int i) {
        // RecyclerView only binds positions below getItemCount, which is 0 for a null list, so
        // list.get here never runs on a null list.
        String data = list.get(i);
        baseHolder.mTvRead.setText(data);
        Log.i("ppp", "onBindViewHolder: " + data);
        // Positions 0 to 3 get yellow, green, red and blue backgrounds, in that order. From
        // position 4 on no background is set, so the row keeps whatever background its view
        // already had.
        if (i == 0) {
            baseHolder.mTvRead.setBackgroundResource(R.drawable.bg_yellow);
        } else if (i == 1) {
            baseHolder.mTvRead.setBackgroundResource(R.drawable.bg_green_four);
        } else if (i == 2) {
            baseHolder.mTvRead.setBackgroundResource(R.drawable.bg_red);
        } else if (i == 3) {
            baseHolder.mTvRead.setBackgroundResource(R.drawable.bg_blue_little);
        }

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    /**
     * Non-static inner holder that caches only the tv_tag text view.
     */
    public class BaseHolder extends RecyclerView.ViewHolder{

        TextView mTvRead;
        public BaseHolder(View rootView) {
            super(rootView);
            this.mTvRead = rootView.findViewById(R.id.tv_tag);
        }
    }
}
