/*
 * Shows a paged training list with pull-to-refresh and load-more. The page and totalPage fields
 * drive the paging: onRefresh resets to page 1, onLoadMore advances only while page is below
 * totalPage, and both call lazyLoad, which requests that page and either replaces the adapter data
 * (page 1) or appends to it. When a later page fails or returns a bad result, page is stepped
 * back, so the next load-more asks for the same page again.
 */
package com.melnono.workers.app.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.base.frame.utils.XToastUtil;
import com.base.frame.weigt.recycle.XRecyclerView;
import com.base.frame.weigt.recycle.XRefreshLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melnono.workers.app.Contrast;
import com.melnono.workers.app.R;
import com.melnono.workers.app.base.BaseFragment;
import com.melnono.workers.app.entity.TrainEntity;
import com.melnono.workers.app.net.HttpResponseCallBack;
import com.melnono.workers.app.net.HttpUtils;
import com.melnono.workers.app.net.ResultData;
import com.melnono.workers.app.net.ResultPageData;
import com.melnono.workers.app.ui.holder.TrainHolder;
import com.melnono.workers.app.utils.SystemBarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 培训列表
 */
@ContentView(R.layout.fragment_list)
public class TrainFragment extends BaseFragment implements XRefreshLayout.PullLoadMoreListener {

    /**
     * Views here are injected by xUtils from the ContentView layout, so they are ready by the time
     * onViewCreated runs.
     */
    @ViewInject(R.id.statusBar)
    private View statusBar;

    @ViewInject(R.id.mRecycler)
    private XRecyclerView mRecycler;

    /**
     * Page numbers start at 1; onLoadMore increments page before the request, and it is rolled
     * back if that request fails.
     */
    private int page = 1;//列表正常页数

    /**
     * Stays 0 until the first good response, so onLoadMore returns false before any page has
     * loaded.
     */
    private int totalPage = 0;//总页数

    @ViewInject(R.id.tv_title)
    private TextView tvTitle;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        SystemBarUtils.setStatusBarColor(getActivity(), statusBar);

        //列表初始化
        mRecycler.getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycler.getAdapter().bindHolder(new TrainHolder());
        mRecycler.setOnPullLoadMoreListener(this);

        tvTitle.setText(getString(R.string.trian));
    }

    /**
     * 加载培训列表数据
     */
    @Override
    protected void lazyLoad() {
        // The request body asks for the current page with a fixed row count from Contrast.SIZE and
        // an empty keyword.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("rows", Contrast.SIZE);
        map.put("keyword", "");
        HttpUtils.postJson(getActivity(), "https://app-server.example/train/list", map, null, new HttpResponseCallBack() {

            @Override
            public void onSuccess(String result) {
                ResultData<ResultPageData<TrainEntity>> resultData = new Gson().fromJson(result, new TypeToken<ResultData<ResultPageData<TrainEntity>>>() {}.getType());
                if (resultData != null && resultData.getCode() == 0 && resultData.getData() != null) {
                    //服务端返回的标识为0
                    totalPage = resultData.getData().getPages();
                    // An empty list on page 1 clears the adapter; on a later page it adds nothing,
                    // and page keeps the advanced value.
                    if (resultData.getData().getList() != null && resultData.getData().getList().size() > 0) {
                        //加载的是第一页覆盖，加载第N页则添加
                        if (page == 1) {
                            mRecycler.getAdapter().setData(0, resultData.getData().getList());
                        } else {
                            mRecycler.getAdapter().addDataAll(0, resultData.getData().getList());
                        }
                    } else if (page == 1) {
                        mRecycler.getAdapter().setData(0, new ArrayList<>());
                    }
                } else if (page == 1) {
                    mRecycler.getAdapter().setData(0, new ArrayList<>());
                } else {
                    page--;
                }

                // Ends the refresh or load-more indicator on every success path, including the
                // empty and rollback cases.
                mRecycler.setPullLoadMoreCompleted();

            }

            @Override
            public void onFailed(int code, String failedMsg) {
                // Network failures use the same rollback, and page never drops below 1.
                if (page > 1) {
                    page--;
                }
                XToastUtil.showToast(mRecycler.getContext(), failedMsg);
                mRecycler.setPullLoadMoreCompleted();
            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onRefresh() {
        page = 1;
        lazyLoad();
    }

    @Override
    public boolean onLoadMore() {
        // For example with totalPage 3, pages 2 and 3 are fetched, and at page 3 this returns
        // false without sending a request.
        if (page < totalPage) {
            page++;
            lazyLoad();
            return true;
        } else {
            return false;
        }
    }
}
