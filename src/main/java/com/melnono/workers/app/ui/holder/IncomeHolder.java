/*
 * Renders one income record per RecyclerView row. create wraps each inflated item_income_list view
 * in the inner ViewHolder; its initView looks up the text views and onBindData fills them from an
 * InComeEntity. Those fields stay null until initView has run, so binding depends on that lookup
 * coming first.
 */
package com.melnono.workers.app.ui.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.frame.weigt.recycle.IViewHolder;
import com.base.frame.weigt.recycle.XViewHolder;
import com.melnono.workers.app.R;
import com.melnono.workers.app.entity.InComeEntity;

public class IncomeHolder extends IViewHolder {

    @Override
    protected XViewHolder create(View view, RecyclerView.Adapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_income_list;
    }

    public class ViewHolder extends XViewHolder<InComeEntity> {
        private TextView tvOrderNum;
        private TextView tvMoney;
        private TextView tvTimeOneTitle;
        private TextView tvTimeOne;
        private TextView tvWorkTimeTitle;
        private TextView tvWorkTime;
        private TextView tvGongzi;
        private LinearLayout re;
        private TextView tvTime;

        public ViewHolder(View itemView, RecyclerView.Adapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void initView(View view) {
            tvOrderNum = view.findViewById(R.id.tv_order_num);
            tvMoney = view.findViewById(R.id.tv_money);
            tvTimeOneTitle = view.findViewById(R.id.tv_time_one_title);
            tvTimeOne = view.findViewById(R.id.tv_time_one);
            tvWorkTimeTitle = view.findViewById(R.id.tv_work_time_title);
            tvWorkTime = view.findViewById(R.id.tv_work_time);
            tvGongzi = view.findViewById(R.id.tv_gongzi);
            tvTime = view.findViewById(R.id.tv_time);
        }

        @Override
        protected void onBindData(InComeEntity itemData) {
            // Values are concatenated as given. A money value of 150 shows as +150, a day money of
            // 200 shows as 200元/天, and the work period is shown as start-end.
            tvOrderNum.setText("订单号：" + itemData.getOrderId());
            tvMoney.setText("+" + itemData.getMoney());
            tvGongzi.setText(itemData.getDayMoney() + "元/天");
            tvTime.setText(itemData.getStartTime() + "-" + itemData.getEndTime());
            // The captions for arrival time and work hours are set on every bind along with their
            // values.
            tvTimeOneTitle.setText("到账时间：");
            tvTimeOne.setText(itemData.getArrivalTime());
            tvWorkTimeTitle.setText("工时：");
            tvWorkTime.setText(itemData.getWorkDays());
        }
    }


}
