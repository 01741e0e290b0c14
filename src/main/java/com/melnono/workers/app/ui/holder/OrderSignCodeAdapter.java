/*
 * Lists the signing records of an order. Each SignCodeEntity fills one item_order_sign_code row
 * with the signing time, the day wage and the service time slot derived from its type code.
 */
package com.melnono.workers.app.ui.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melnono.workers.app.R;
import com.melnono.workers.app.entity.SignCodeEntity;
import com.melnono.workers.app.utils.StrUtils;

import java.util.List;

public class OrderSignCodeAdapter extends RecyclerView.Adapter<OrderSignCodeAdapter.BaseHolder> {
    private Context mContext;
    private List<SignCodeEntity> list;

    public OrderSignCodeAdapter(Context mContext, List<SignCodeEntity> data) {
        this.mContext = mContext;
        this.list = data;
    }

    @NonNull
    @Override
    public BaseHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        return new BaseHolder(LayoutInflater.from(mContext).inflate(R.layout.item_order_sign_code, null));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder baseHolder, int i) {

        SignCodeEntity entity = list.get(i);
        baseHolder.tvTime.setText("签约时间：" + entity.getStartTime());
        // The day money is formatted by StrUtils.getPoint and suffixed with /天 (per day) after the
        // 工资单价 label.
        baseHolder.tvGz.setText("工资单价：" + StrUtils.getPoint(entity.getDayMoney()) + "/天");
        // Type: "0" all day, "1" evening, "2" daytime
        if (!TextUtils.isEmpty(entity.getType())) {
            // Types are compared as strings, so the code must arrive as the text 0, 1 or 2. An
            // empty or other value leaves tvDay unchanged, which on a reused row means it still
            // shows the previous item's slot.
            if (TextUtils.equals("0", entity.getType())) {
                baseHolder.tvDay.setText("服务时间：全天");
            } else if (TextUtils.equals("1", entity.getType())) {
                baseHolder.tvDay.setText("服务时间：晚上(19:00~21:00)");
            } else if (TextUtils.equals("2", entity.getType())) {
                baseHolder.tvDay.setText("服务时间：白天(9:00~21:00)");
            }
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, so binding never reads from it.
        return list == null ? 0 : list.size();
    }


    /**
     * Non-static inner holder that finds the row's five views once, in its constructor.
     */
    public class BaseHolder extends RecyclerView.ViewHolder {

        TextView tvTime;
        TextView tvGz;
        TextView tvSign;
        TextView tvDay;
        TextView bt_sign;

        public BaseHolder(View rootView) {
            super(rootView);
            this.tvTime = rootView.findViewById(R.id.tv_time);
            this.tvGz = rootView.findViewById(R.id.tv_gz);
            this.tvSign = rootView.findViewById(R.id.tv_sign);
            this.tvDay = rootView.findViewById(R.id.tv_day);
            this.bt_sign = rootView.findViewById(R.id.bt_sign);
        }
    }
}
