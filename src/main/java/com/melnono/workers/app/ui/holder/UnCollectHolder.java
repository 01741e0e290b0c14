/*
 * Shows income records that have not yet been collected, using the base recycle framework:
 * IViewHolder gives the income row layout and creates the inner ViewHolder, which caches its views
 * in initView and fills them from an InComeEntity in onBindData.
 */
package com.melnono.workers.app.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.frame.weigt.recycle.IViewHolder;
import com.base.frame.weigt.recycle.XViewHolder;
import com.melnono.workers.app.R;
import com.melnono.workers.app.entity.InComeEntity;

public class UnCollectHolder extends IViewHolder {

    @Override
    public int getLayout() {
        return R.layout.item_income_list;
    }

    @Override
    protected XViewHolder create(View itemView, RecyclerView.Adapter adapter) {
        return new ViewHolder(itemView, adapter);
    }

    public class ViewHolder extends XViewHolder<InComeEntity> {
        private ImageView mIv;
        private TextView mTvOrderNum;
        private TextView mTvMoney;
        private TextView mTvGongzi;
        private TextView mTvTime;

        public ViewHolder(View itemView, RecyclerView.Adapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void initView(View itemView) {
            mIv = itemView.findViewById(R.id.iv);
            mTvOrderNum = itemView.findViewById(R.id.tv_order_num);
            mTvMoney = itemView.findViewById(R.id.tv_money);
            mTvGongzi = itemView.findViewById(R.id.tv_gongzi);
            mTvTime = itemView.findViewById(R.id.tv_time);
            // The icon is the same for every row, so it is set once when the view is created
            // rather than on each bind.
            mIv.setImageResource(R.mipmap.ic_ni_collect);
        }


        @Override
        protected void onBindData(InComeEntity itemData) {
            // The order number gets a label prefix, the money is shown exactly as the entity gives
            // it, the daily wage gets a per-day unit suffix, and the period prints start and end
            // joined by a hyphen.
            mTvOrderNum.setText("订单号：" + itemData.getOrderId());
            mTvMoney.setText(itemData.getMoney());
            mTvGongzi.setText(itemData.getDayMoney() + "元/天");
            mTvTime.setText(itemData.getStartTime() + "-" + itemData.getEndTime());
        }

    }
}
