/*
 * Lists the user's training records from the server in an XRecyclerView, with a no-data label for
 * empty or failed results. initViews binds TrainHolder to the adapter and registers this activity
 * for pull events. getData posts with empty params and, on each response, replaces the whole list
 * starting at position 0. Pull-to-refresh simply calls getData again, and loading more pages does
 * nothing.
 */
package com.melnono.workers.app.ui.activity.trian;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.base.frame.weigt.recycle.XRecyclerView;
import com.base.frame.weigt.recycle.XRefreshLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.HttpParams;
import com.melnono.workers.app.Contrast;
import com.melnono.workers.app.R;
import com.melnono.workers.app.base.BaseActivity;
import com.melnono.workers.app.entity.TrainEntity;
import com.melnono.workers.app.net.HttpResponseCallBack;
import com.melnono.workers.app.net.HttpUtils;
import com.melnono.workers.app.net.ResultData;
import com.melnono.workers.app.ui.holder.TrainHolder;

import java.util.ArrayList;
import java.util.List;

public class MyTrainListActivity extends BaseActivity implements XRefreshLayout.PullLoadMoreListener{
    private XRecyclerView mRecycler;
    private TextView mTvNoData;

    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    public void initViews() {
        mRecycler = findViewById(R.id.mRecycler);
        mRecycler.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        mRecycler.getAdapter().bindHolder(new TrainHolder());
        mRecycler.setOnPullLoadMoreListener(this);
        mTvNoData = findViewById(R.id.tv_no_data);
    }

    @Override
    public void getData() {
        HttpParams params = new HttpParams();
        HttpUtils.post(this, Contrast.my_train_recode, params, null, new HttpResponseCallBack() {
            @Override
            public void onSuccess(String response) {
              try {
                  Gson gson = new Gson();
                  ResultData<List<TrainEntity>> entity = gson.fromJson(response,
                          new TypeToken<ResultData<List<TrainEntity>>>() {
                          }.getType());
                  // Code 0 with a non-empty list shows the items. Code 0 with null or empty data,
                  // and any other code, both clear the list and show the no-data label, so stale
                  // rows do not survive a refresh.
                  if (entity.getCode() == 0 && entity.getData() != null) {
                      if (entity.getData() != null && entity.getData().size()>0 ) {
                          mTvNoData.setVisibility(View.GONE);
                          mRecycler.getAdapter().setData(0, entity.getData());
                      }else {
                          mRecycler.getAdapter().setData(0, new ArrayList<TrainEntity>());
                          mTvNoData.setVisibility(View.VISIBLE);
                      }
                  }else {
                      mRecycler.getAdapter().setData(0, new ArrayList<TrainEntity>());
                      mTvNoData.setVisibility(View.VISIBLE);
                  }
                  mRecycler.setPullLoadMoreCompleted();
              }catch (Exception e){
                  mTvNoData.setVisibility(View.VISIBLE);
              }

            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {

            }

            @Override
            public void onFinished() {
                // Ends the pull spinner here as well as in onSuccess; onFailed itself changes
                // nothing on screen.
                mRecycler.setPullLoadMoreCompleted();
            }
        });
    }

    @Override
    public boolean onLoadMore() {

        // Returning false without sending a request means there is no paging: every load fetches
        // the full list.
        return false;
    }

    @Override
    public void onRefresh() {

        getData();
    }
}
