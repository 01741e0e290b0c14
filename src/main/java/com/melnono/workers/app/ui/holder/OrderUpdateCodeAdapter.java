/*
 * Shows a timeline of order change records in a RecyclerView, one row per ChangeRecodeEntity from
 * the list given at construction. onCreateViewHolder inflates the record layout and BaseHolder
 * looks up its four views once; onBindViewHolder then fills them from the entity at that position.
 * The row at position 0 gets a blue marker and the entity's After values, while every later row
 * gets a gray marker and the Before values. The list is kept as passed in, so a caller that
 * changes it must notify the adapter itself.
 */
package com.melnono.workers.app.ui.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnono.workers.app.R;
import com.melnono.workers.app.entity.ChangeRecodeEntity;
import com.melnono.workers.app.utils.StrUtils;

import java.util.List;

public class OrderUpdateCodeAdapter extends RecyclerView.Adapter<OrderUpdateCodeAdapter.BaseHolder> {
    /**
     * Records in display order; may be null, in which case getItemCount reports 0 and nothing is
     * bound.
     */
    private List<ChangeRecodeEntity> list;
    private Context mContext;

    public OrderUpdateCodeAdapter(Context context, List<ChangeRecodeEntity> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_escort_record, null);
        return new BaseHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        final ChangeRecodeEntity entity = list.get(position);
        // The top row hides mViewOne and shows mViewTwo, the reverse of every other row, and is
        // drawn in blue to stand out from the gray rows below.
        if (position == 0) {
            holder.mViewOval.setBackgroundResource(R.drawable.bg_bule_oval);
            holder.mViewOne.setVisibility(View.INVISIBLE);
            holder.mViewTwo.setVisibility(View.VISIBLE);
            holder.mTvPhLx.setTextColor(Color.parseColor("#207DFF"));
            // Five text lines: change time, care type and self-care type (turned into labels by
            // StrUtils), hospital, department with bed number, and the service time interval;
            // hospital and department print the stored id values as they are.
            holder.mTvPhLx.setText("变更时间：" + entity.getCreateTime() + "\n" +
                    "陪护类型：" + StrUtils.getCareTypeText(entity.getCareTypeAfter()) + "\t\t" + "自理类型：" + StrUtils.getPatientStatusText(entity.getPatientStatusAfter()) + "\n" +
                    "医院：" + entity.getHospitalIdAfter() + "\n" +
                    "科室：" + entity.getDepartmentIdAfter() + "\t\t" + "床号：" + entity.getBedNumberAfter() + "\n" +
                    "服务时间：" + StrUtils.getTimeIntervalText(entity.getTimeIntervalAfter()));
        } else {
            // Later rows read the Before fields, so each one shows the order's values as they were
            // before that change.
            holder.mViewOval.setBackgroundResource(R.drawable.bg_gray_oval);
            holder.mTvPhLx.setTextColor(Color.parseColor("#6F6F6F"));
            holder.mViewOne.setVisibility(View.VISIBLE);
            holder.mViewTwo.setVisibility(View.INVISIBLE);
            holder.mTvPhLx.setText("变更时间：" + entity.getCreateTime() + "\n" +
                    "陪护类型：" + StrUtils.getCareTypeText(entity.getCareTypeBefore()) + "\t\t" + "自理类型：" + StrUtils.getPatientStatusText(entity.getPatientStatusBefore()) + "\n" +
                    "医院：" + entity.getHospitalIdBefore() + "\n" +
                    "科室：" + entity.getDepartmentIdBefore() + "\t\t" + "床号：" + entity.getBedNumberBefore() + "\n" +
                    "服务时间：" + StrUtils.getTimeIntervalText(entity.getTimeIntervalBefore()));
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return list == null ? 0 : list.size();
    }

    /**
     * Caches the row's views when it is inflated, so binding does not repeat findViewById.
     */
    public class BaseHolder extends RecyclerView.ViewHolder {
        View mViewOne;
        ImageView mViewOval;
        View mViewTwo;
        TextView mTvPhLx;

        public BaseHolder(View itemView) {
            super(itemView);
            mViewOne = itemView.findViewById(R.id.view_one);
            mViewOval = itemView.findViewById(R.id.view_oval);
            mViewTwo = itemView.findViewById(R.id.view_two);
            mTvPhLx = itemView.findViewById(R.id.tv_ph_lx);
        }
    }
}
