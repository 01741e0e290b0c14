/*
 * Renders the order list. create wraps each item_order_list view in the inner ViewHolder, initView
 * caches its text views, and onBindData fills them from an OrderEntity and makes the whole row
 * open that order's detail screen. The row shows order number, service type, patient, three money
 * amounts, hospital line, time, manager and a status text.
 */
package com.melnono.workers.app.ui.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.frame.utils.IntentUtil;
import com.base.frame.weigt.recycle.IViewHolder;
import com.base.frame.weigt.recycle.XViewHolder;
import com.melnono.workers.app.R;
import com.melnono.workers.app.entity.OrderEntity;
import com.melnono.workers.app.ui.activity.order.OrderInfoActivity;

public class OrderHolder extends IViewHolder {

    @Override
    protected XViewHolder create(View view, RecyclerView.Adapter adapter) {
        return new ViewHolder(view, adapter);
    }


    @Override
    public int getLayout() {
        return R.layout.item_order_list;
    }

    public class ViewHolder extends XViewHolder<OrderEntity> {
        private TextView mTvOrderNum;
        private TextView mTvPfType;
        private TextView mTvName;
        private TextView mTvState;
        private TextView mTvYyName;
        private TextView mTvTime;
        private TextView mTvManger;
        private TextView mTvTotalPrice;
        private TextView mTvYjsMoney;
        private TextView mTvDjsMoney;

        public ViewHolder(View itemView, RecyclerView.Adapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void initView(View view) {
            mTvOrderNum = view.findViewById(R.id.tv_order_num);
            mTvPfType = view.findViewById(R.id.tv_pf_type);
            mTvName = view.findViewById(R.id.tv_name);
            mTvState = view.findViewById(R.id.tv_state);
            mTvYyName = view.findViewById(R.id.tv_yy_name);
            mTvTime = view.findViewById(R.id.tv_time);
            mTvManger = view.findViewById(R.id.tv_manger);
            mTvTotalPrice = view.findViewById(R.id.tv_total_price);
            mTvYjsMoney = view.findViewById(R.id.tv_yjs_money);
            mTvDjsMoney = view.findViewById(R.id.tv_djs_money);

        }

        @Override
        protected void onBindData(OrderEntity itemData) {
            mTvOrderNum.setText("订单号：" + itemData.getOrderId());
            mTvPfType.setText(itemData.getType());
            mTvName.setText(itemData.getPatientName());
            // All three amounts come from the entity as ready-made strings; nothing is computed in
            // this holder.
            mTvTotalPrice.setText(itemData.getTotal());
            mTvYjsMoney.setText(itemData.getHasGet());
            mTvDjsMoney.setText(itemData.getUnGet());
            mTvYyName.setText("医院：" + itemData.getHostpital() + "  "+itemData.getDepartment()+"  " +itemData.getBedNumber());
            // With a non-empty end time, the row shows the period as start-end under 订单周期.
            // Otherwise it shows only the start under 下单时间, so a start of 08:00 with no end gives
            // 下单时间：08:00.
            if (!TextUtils.isEmpty(itemData.getServiceEndTime())) {
                mTvTime.setText("订单周期：" + itemData.getServiceStartTime() + "-" + itemData.getServiceEndTime());
            } else {
                mTvTime.setText("下单时间：" + itemData.getServiceStartTime());
            }
            mTvManger.setText("业务经理:" + itemData.getManager());
            // Paid orders are shown as waiting for the worker to start
            if (!TextUtils.isEmpty(itemData.getOrderStatus())) {
                // contains matches any status that includes 已付费 anywhere in its text, not just an
                // exact match.
                if (itemData.getOrderStatus().contains("已付费")){
                    mTvState.setText("待上户");
                }else {
                    mTvState.setText(itemData.getOrderStatus());
                }
            } else {
                // A null or empty status clears the text, so a reused row does not keep the
                // previous order's status.
                mTvState.setText("");
            }

            // The listener is set again on each bind, so a click opens OrderInfoActivity with the
            // currently bound order id under the key id.
            itemView.setOnClickListener(v -> {
                IntentUtil.redirectToNextActivity(mContext, OrderInfoActivity.class, "id", itemData.getOrderId());
            });
        }


    }

    private String getValues(String info) {
        if (TextUtils.isEmpty(info) || info == null || info.equals("null")) {
            return "0";
        }
        return info;
    }
}
