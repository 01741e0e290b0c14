/*
 * Shows the pending-settlement bill list. One GET with no parameters fills an XRecyclerView whose
 * rows are drawn by UnCollectHolder, and pull-to-refresh repeats that same request. A reply is
 * shown when it parses and its error_code is 0; otherwise the list is emptied and the no-data text
 * is shown. onLoadMore makes no request, so the list holds only what the last getData call
 * returned.
 */
package com.melnono.workers.app.ui.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.base.frame.weigt.recycle.XRecyclerView;
import com.base.frame.weigt.recycle.XRefreshLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.HttpParams;
import com.melnono.workers.app.R;
import com.melnono.workers.app.base.BaseActivity;
import com.melnono.workers.app.entity.InComeEntity;
import com.melnono.workers.app.net.HttpResponseCallBack;
import com.melnono.workers.app.net.HttpUtils;
import com.melnono.workers.app.net.ResultData;
import com.melnono.workers.app.ui.holder.UnCollectHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 待收账单
 */
public class UncollectedActivity extends BaseActivity implements View.OnClickListener, XRefreshLayout.PullLoadMoreListener {


    private ImageView btBack;
    private TextView tvTitle, mTvNoData;
    private XRecyclerView mRecycler;
    private LinearLayout mLin;

    @Override
    public int getLayoutId() {
        return R.layout.activity_blue_list;
    }

    @Override
    public void initViews() {
        btBack = findViewById(R.id.bt_back);
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.wait_money));
        mRecycler = findViewById(R.id.mRecycler);
        mLin = findViewById(R.id.lin);
        btBack.setOnClickListener(this);

        // UnCollectHolder is bound once here, and getData afterwards only swaps the data list
        // behind it.
        mRecycler.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        mRecycler.getAdapter().bindHolder(new UnCollectHolder());
        mRecycler.setOnPullLoadMoreListener(this);

        // The lin container of the shared list layout is hidden on this screen.
        mLin.setVisibility(View.GONE);
        mTvNoData = findViewById(R.id.tv_no_data);
    }

    @Override
    public void getData() {
        HttpUtils.get(this, "https://nursing-app.example/app/order/laterSettlement", new HttpParams(), null,
                new HttpResponseCallBack() {
                    @Override
                    public void onFailed(int code, String failedMsg) {

                    }

                    @Override
                    public void onSuccess(String result) {
                        ResultData<List<InComeEntity>> resultData = new Gson().fromJson(result, new TypeToken<ResultData<List<InComeEntity>>>() {
                        }.getType());
                        // This reply is judged by error_code, not code. A value of 0 shows the
                        // returned list and hides tvNoData, while a null parse or any other value
                        // clears the list to an empty ArrayList and shows tvNoData.
                        if (resultData != null && resultData.getError_code() == 0) {
                            mRecycler.getAdapter().setData(0, resultData.getData());
                            mTvNoData.setVisibility(View.GONE);
                        } else {
                            mRecycler.getAdapter().setData(0, new ArrayList<>());
                            mTvNoData.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFinished() {
                        // Called when the request ends, so the pull-to-refresh indicator started
                        // through onRefresh is stopped.
                        mRecycler.setPullLoadMoreCompleted();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_back:
                finish();
                break;
        }
    }

    /**
     * Pull-to-refresh reloads the whole list through getData.
     */
    @Override
    public void onRefresh() {
        getData();
    }

    /**
     * No request is made for further rows; the single response from getData is the whole list.
     */
    @Override
    public boolean onLoadMore() {
        return false;
    }
}
