/*
 * Binds training course rows for the base recycle framework: IViewHolder supplies the row layout
 * and creates the inner ViewHolder, which finds its views once in initView and fills them for each
 * item in onBindData. Tapping a row hands its TrainEntity to TrainContentDetailsActivity through a
 * sticky EventBus event and then opens that screen.
 */
package com.melnono.workers.app.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.frame.utils.IntentUtil;
import com.base.frame.weigt.recycle.IViewHolder;
import com.base.frame.weigt.recycle.XViewHolder;
import com.melnono.workers.app.R;
import com.melnono.workers.app.entity.TrainEntity;
import com.melnono.workers.app.ui.activity.trian.TrainContentDetailsActivity;
import com.melnono.workers.app.utils.XImageUtils;

import org.greenrobot.eventbus.EventBus;

public class TrainHolder extends IViewHolder {

    @Override
    public int getLayout() {
        return R.layout.item_train_list;
    }
    @Override
    protected XViewHolder create(View itemView, RecyclerView.Adapter adapter) {
        return new ViewHolder(itemView, adapter);
    }

    public class ViewHolder extends XViewHolder<TrainEntity> implements View.OnClickListener {
        private ImageView mIvPiv;
        private TextView mTvTitle;
        private TextView mTvName;

        public ViewHolder(View itemView, RecyclerView.Adapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void initView(View itemView) {
            mIvPiv = itemView.findViewById(R.id.iv_piv);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvName = itemView.findViewById(R.id.tv_name);
            // The whole row is the click target, handled by this holder's onClick.
            itemView.setOnClickListener(this);
        }


        @Override
        protected void onBindData(TrainEntity itemData) {
            // The cover comes from the entity's resource path, turned into a full image URL by
            // XImageUtils, and is drawn with corner radius 10.
            XImageUtils.loadRound(mContext, XImageUtils.getImgUrl(itemData.getResourcePath()), mIvPiv, 10);
            mTvTitle.setText(itemData.getTitle());
            // Doctor, level and hospital share one line, for example "Name | Level | Hospital".
            mTvName.setText(itemData.getDoctor() + " | " + itemData.getDoctorLevel() + " | " + itemData.getDoctorHospital());
        }

        @Override
        public void onClick(View view) {
            // Posted sticky before starting the activity, so the event is still delivered when the
            // new screen registers with EventBus after it opens; itemData is the entity last bound
            // to this holder.
            EventBus.getDefault().postSticky(itemData);
            IntentUtil.redirectToNextActivity(mContext, TrainContentDetailsActivity.class);
        }
    }
}
