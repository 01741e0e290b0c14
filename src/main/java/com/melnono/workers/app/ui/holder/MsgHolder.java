/*
 * Renders orders in a message-list row built from item_msg_list. create wraps each view in the
 * inner ViewHolder, initView caches its ten text views, and onBindData copies an OrderEntity into
 * them. The layout ids match those of OrderHolder's row, but the outstanding amount here is worked
 * out from two entity fields rather than read directly.
 */
package com.melnono.workers.app.ui.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.frame.weigt.recycle.IViewHolder;
import com.base.frame.weigt.recycle.XViewHolder;
import com.melnono.workers.app.R;
import com.melnono.workers.app.entity.OrderEntity;
import com.melnono.workers.app.utils.StrUtils;

public class MsgHolder extends IViewHolder {

    @Override
    protected XViewHolder create(View view, RecyclerView.Adapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_msg_list;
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
            // Total and received money are shown as the strings the entity holds. The outstanding
            // figure is whatever StrUtils.subtract returns for the order money and the money
            // already received.
            mTvTotalPrice.setText(itemData.getOrderMoney());
            mTvYjsMoney.setText(itemData.getHasGetMoney());
            mTvDjsMoney.setText(StrUtils.subtract(itemData.getOrderMoney(),itemData.getHasGetMoney()));
            // Hospital, department and bed number share one line after the 医院 label, with two
            // spaces between them. For example, hospital A, department B and bed 3 give 医院：A  B
            // 3.
            mTvYyName.setText("医院：" + itemData.getHostpital() + "  "+itemData.getDepartment()+"  " +itemData.getBedNumber());
            mTvTime.setText(itemData.getServiceStartTime());
            mTvManger.setText(itemData.getManager());

        }


    }
}
