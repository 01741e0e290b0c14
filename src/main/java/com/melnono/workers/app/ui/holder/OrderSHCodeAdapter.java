/*
 * Lists the on-duty records of an order. Each OnUpEntity fills one item_order_sh_code row with
 * name, phone, money formatted by StrUtils.getPoint, a line of personal details and a start or
 * start-to-end time line.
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
import com.melnono.workers.app.entity.OnUpEntity;
import com.melnono.workers.app.utils.StrUtils;

import java.util.List;

public class OrderSHCodeAdapter extends RecyclerView.Adapter<OrderSHCodeAdapter.BaseHolder> {
    private Context mContext;
    private List<OnUpEntity> list;

    public OrderSHCodeAdapter(Context mContext, List<OnUpEntity> data) {
        this.mContext = mContext;
        this.list = data;
    }

    @NonNull
    @Override
    public BaseHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        return new BaseHolder(LayoutInflater.from(mContext).inflate(R.layout.item_order_sh_code, null));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder baseHolder, int i) {
        OnUpEntity entity = list.get(i);
        // A null entry is skipped entirely, so its row keeps the text of whatever item that holder
        // showed before.
        if (entity != null) {
            baseHolder.mTvName.setText(entity.getName());
            baseHolder.mTvMobile.setText(entity.getPhone());
            baseHolder.mTvTotalPrice.setText(StrUtils.getPoint(entity.getMoney()));
            baseHolder.mTvUserInfo.setText("性别：" + entity.getGender() + "　年龄：" + entity.getAge() + "　籍贯:" + entity.getPlace());
            // When getEdnTime is non-empty, both ends are shown joined by ~ under 上下户时间. Otherwise
            // only the start is shown, under 上户时间.
            if (!TextUtils.isEmpty(entity.getEdnTime())) {
                baseHolder.mTvTimes.setText("上下户时间：" + entity.getStartTime() + "~" + entity.getEdnTime());
            } else {
                baseHolder.mTvTimes.setText("上户时间：" + entity.getStartTime());
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields 0 rows, so onBindViewHolder never reads from it.
        return list == null ? 0 : list.size();
    }


    /**
     * Static holder that looks up the five text views once, when the row is created.
     */
    public static class BaseHolder extends RecyclerView.ViewHolder {

        TextView mTvName;
        TextView mTvMobile;
        TextView mTvTotalPrice;
        TextView mTvUserInfo;
        TextView mTvTimes;

        public BaseHolder(View rootView) {
            super(rootView);
            mTvName = rootView.findViewById(R.id.tv_name);
            mTvMobile = rootView.findViewById(R.id.tv_mobile);
            mTvTotalPrice = rootView.findViewById(R.id.tv_total_price);
            mTvUserInfo = rootView.findViewById(R.id.tv_user_info);
            mTvTimes = rootView.findViewById(R.id.tv_times);
        }
    }
}
