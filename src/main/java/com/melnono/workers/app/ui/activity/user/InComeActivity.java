/*
 * Lists income records fetched from the URL passed in the "url" extra. With a "title" extra it is
 * a plain titled list and hides the month picker. Without one it shows cumulative income, sends
 * the chosen month as selectMonth and sums every record's money into the total label. getData also
 * runs on pull-to-refresh and after each month pick, and load-more does nothing. Each successful
 * fetch replaces the list from position 0.
 */
package com.melnono.workers.app.ui.activity.user;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.base.frame.weigt.recycle.XRecyclerView;
import com.base.frame.weigt.recycle.XRefreshLayout;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.HttpParams;
import com.melnono.workers.app.R;
import com.melnono.workers.app.base.BaseActivity;
import com.melnono.workers.app.entity.InComeEntity;
import com.melnono.workers.app.net.HttpResponseCallBack;
import com.melnono.workers.app.net.HttpUtils;
import com.melnono.workers.app.net.ResultData;
import com.melnono.workers.app.ui.holder.IncomeHolder;
import com.melnono.workers.app.utils.StrUtils;

import java.util.ArrayList;
import java.util.List;

//收益明细
public class InComeActivity extends BaseActivity implements View.OnClickListener, XRefreshLayout.PullLoadMoreListener {

    private XRecyclerView mRecycler;
    private TextView tvDate;
    private TextView tvTotalMoney;
    private TextView mTvNoData;
    private ImageView btBack;
    private TextView tvTitle;
    /**
     * A non-empty title selects the titled-list mode and an empty or missing one selects the
     * cumulative mode; getData tests the same field, so both stay in step.
     */
    private String title;
    private String urlFrom;
    private LinearLayout mLin;

    /**
     * A time inside the chosen month as epoch milliseconds, not necessarily its first day; it is
     * only sent in cumulative mode.
     */
    private long selectMonth;//选择的月份

    @Override
    public void initViews() {
        btBack = findViewById(R.id.bt_back);
        tvTitle = findViewById(R.id.tv_title);
        tvDate = findViewById(R.id.tv_date);
        tvTotalMoney = findViewById(R.id.tv_total_money);
        mRecycler = findViewById(R.id.mRecycler);
        mLin = findViewById(R.id.lin);
        btBack.setOnClickListener(this);
        mLin.setOnClickListener(this);
        mRecycler.getRecyclerView().setLayoutManager(new LinearLayoutManager(InComeActivity.this));
        mRecycler.getAdapter().bindHolder(new IncomeHolder());
        mRecycler.setOnPullLoadMoreListener(this);
        title = getIntent().getStringExtra("title");
        urlFrom = getIntent().getStringExtra("url");
        mTvNoData = findViewById(R.id.tv_no_data);

        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            mLin.setVisibility(View.GONE);
        } else {
            //累计收益页面
            tvDate.setText(StrUtils.getSystemTime("yyyy年MM月"));
            selectMonth = System.currentTimeMillis();
            tvTitle.setText(getString(R.string.ljsy));//累计收益
            mLin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getData() {
        HttpParams httpParams = new HttpParams();
        if (TextUtils.isEmpty(title)){
            httpParams.put("selectMonth",selectMonth);
        }
        HttpUtils.get(InComeActivity.this, urlFrom, httpParams, null, new HttpResponseCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    ResultData<List<InComeEntity>> resultData = new Gson().fromJson(result, new TypeToken<ResultData<List<InComeEntity>>>() {
                    }.getType());
                    // Success is read from error_code being 0; any other value, or a null reply,
                    // clears the list and shows the empty label.
                    if (resultData != null && resultData.getError_code() == 0) {
                        if (resultData.getData() != null && resultData.getData().size() > 0) {
                            // If the first record is null or has an empty orderId, the reply
                            // counts as empty: the label is shown and setData is skipped, so the
                            // rows already on screen are not replaced.
                            if (resultData.getData().get(0)==null|| TextUtils.isEmpty(resultData.getData().get(0).getOrderId())){
                                mTvNoData.setVisibility(View.VISIBLE);
                            }else {
                                mRecycler.getAdapter().setData(0, resultData.getData());
                                mTvNoData.setVisibility(View.GONE);
                            }
                            // Only in cumulative mode: each record's money string is folded into a
                            // running total with StrUtils.add, starting from "0", and the result
                            // is shown with a yuan sign.
                            if (TextUtils.isEmpty(title)) {
                                String totalMoney = "0";
                                //收益总和计算
                                for (int i = 0; i < resultData.getData().size(); i++) {
                                        totalMoney = StrUtils.add(totalMoney,resultData.getData().get(i).getMoney());
                                }
                                tvTotalMoney.setText("￥" + totalMoney);
                            }
                        }else {
                            mRecycler.getAdapter().setData(0,new ArrayList<>());
                            mTvNoData.setVisibility(View.VISIBLE);
                        }
                    }else {
                        mRecycler.getAdapter().setData(0, new ArrayList<>());
                        mTvNoData.setVisibility(View.VISIBLE);
                    }
                }catch (Exception e){
                }
            }

            @Override
            public void onFailed(int code, String failedMsg) {

            }

            @Override
            public void onFinished() {
                // Ends the pull-refresh state of mRecycler once the request reports it has
                // finished.
                mRecycler.setPullLoadMoreCompleted();
            }
        });

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_back) {
            finish();
        } else if (v.getId() == R.id.lin) {
            // A new picker is built on each tap. On confirm it updates the label and selectMonth,
            // then fetches again at once.
            TimePickerView pvTime = new TimePickerBuilder(this, (date, v1) -> {
                tvDate.setText(StrUtils.getSystemTime("yyyy年MM月", date));
                selectMonth = date.getTime();
                getData();
            }).setType(new boolean[]{true, true, false, false, false, false})// 只显示年和月
                    .setCancelText("取消")//取消按钮文字
                    .setSubmitText("确定")//确认按钮文字
                    .setContentTextSize(16)//滚轮文字大小
                    .setTitleSize(16)//标题文字大小
                    .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                    .isCyclic(true)//是否循环滚动
                    .setTitleColor(Color.parseColor("#333333"))//标题文字颜色
                    .setSubmitColor(Color.parseColor("#2F5AFF"))//确定按钮文字颜色
                    .setCancelColor(Color.parseColor("#666666"))//取消按钮文字颜色
                    .setTitleBgColor(Color.WHITE)//标题背景颜色
                    .setBgColor(Color.WHITE)//滚轮背景颜色
                    .setLabel("", "月", "日", "时", "分", "秒")
                    .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                    .build();
            pvTime.show();


        }

    }

    @Override
    public void onRefresh() {
        getData();
    }

    @Override
    public boolean onLoadMore() {
        // Load-more makes no request; all records come from a single getData call.
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_blue_list;
    }

}
