/*
 * Shows the order list from the server with pull-to-refresh and load-more, using OrderHolder rows
 * and an optional screen title from the "title" extra. Each request sends page and rows as a JSON
 * body, together with a load dialog built at call time. Refresh resets page to 1 and replaces the
 * list. Load-more increments page and appends. A failure on a later page rolls page back so the
 * same page is retried.
 */
package com.melnono.workers.app.ui.activity.order;

import android.text.TextUtils;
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
import com.melnono.workers.app.base.BaseActivity;
import com.melnono.workers.app.entity.OrderEntity;
import com.melnono.workers.app.net.HttpResponseCallBack;
import com.melnono.workers.app.net.HttpUtils;
import com.melnono.workers.app.net.ResultData;
import com.melnono.workers.app.net.ResultPageData;
import com.melnono.workers.app.ui.holder.OrderHolder;
import com.melnono.workers.app.utils.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OrderAllActivity extends BaseActivity implements XRefreshLayout.PullLoadMoreListener {

    private TextView mBtRight;
    private XRecyclerView mMrecycler;
    /**
     * One-based page for the current request; totalPage stays 0 until a successful response, so
     * load-more does nothing before then.
     */
    private int page = 1;
    private int totalPage = 0;
    private TextView mTvNoData;

    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    public void initViews() {
        mBtRight = findViewById(R.id.bt_right);
        mMrecycler = findViewById(R.id.mRecycler);
        mTvNoData = findViewById(R.id.tv_no_data);
        // bt_right only gets its colour here; this class sets no text or click handler on it.
        mBtRight.setTextColor(getResources().getColor(R.color.color_red));
        mMrecycler.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        mMrecycler.getAdapter().bindHolder(new OrderHolder());
        mMrecycler.setOnPullLoadMoreListener(this);
        String title = getIntent().getStringExtra("title");
        // Without a non-empty title extra, setTitle is not called at all.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }

    }

    @Override
    public void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("rows", Contrast.SIZE);
        // DialogUtils.showLoadDialog builds a new load dialog for every request, including refresh
        // and load-more. The dialog is handed to HttpUtils along with the callback.
        HttpUtils.postJson(OrderAllActivity.this, "https://service.example/app/order/orderList", map,
                DialogUtils.showLoadDialog(OrderAllActivity.this, getString(R.string.reading)), new HttpResponseCallBack() {

                    @Override
                    public void onSuccess(String result) {
                        ResultData<ResultPageData<OrderEntity>> orderData = new Gson().fromJson(result,
                                new TypeToken<ResultData<ResultPageData<OrderEntity>>>() {
                                }.getType());
                        // Example: a first response with pages 4 and 10 orders sets totalPage to 4
                        // and replaces the list; a later page with orders is appended through
                        // addDataAll.
                        if (orderData.getCode() == 0 && orderData.getData() != null) {
                            totalPage = orderData.getData().getPages();
                            if (orderData.getData().getList() != null && orderData.getData().getList().size() > 0) {
                                mTvNoData.setVisibility(View.GONE);
                                if (page == 1) {
                                    mMrecycler.getAdapter().setData(0, orderData.getData().getList());
                                } else {
                                    mMrecycler.getAdapter().addDataAll(0, orderData.getData().getList());
                                }
                            } else if (page == 1) {
                                mMrecycler.getAdapter().setData(0, new ArrayList<>());
                                mTvNoData.setVisibility(View.VISIBLE);
                            }
                        } else if (page == 1) {
                            mMrecycler.getAdapter().setData(0, new ArrayList<>());
                            mTvNoData.setVisibility(View.VISIBLE);
                        } else {
                            page--;
                        }

                        // Runs on every success path so the pull indicator stops; onFailed does
                        // the same.
                        mMrecycler.setPullLoadMoreCompleted();
                    }

                    @Override
                    public void onFailed(int code, String failedMsg) {
                        // page never drops below 1 here.
                        if (page > 1) {
                            page--;
                        }
                        XToastUtil.showToast(OrderAllActivity.this, failedMsg);
                        mMrecycler.setPullLoadMoreCompleted();
                    }

                    @Override
                    public void onFinished() {

                    }
                });

    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the next response replace the list instead of appending to it.
        page = 1;
        getData();

    }

    @Override
    public boolean onLoadMore() {
        // Returns false without a request once page reaches totalPage, for example page 4 of 4.
        if (page < totalPage) {
            page++;
            getData();
            return true;
        }
        return false;
    }

}
