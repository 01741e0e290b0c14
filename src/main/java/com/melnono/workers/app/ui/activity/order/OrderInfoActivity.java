/*
 * Shows one order's details and lets the worker record going on or off service for it. getData
 * sends five independent requests: order info, on-service records, signing records, care-change
 * records and the evaluation. Each callback fills only its own section, so they can arrive in any
 * order. The order-info reply sets status and patientType, which onClick uses to open OnUpDialog.
 * upOn checks the chosen time against startTime (taken from the on-service records), posts it, and
 * on success runs getData again so every section and the action button are refreshed.
 */
package com.melnono.workers.app.ui.activity.order;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.frame.utils.IntentUtil;
import com.base.frame.utils.XDateUtil;
import com.base.frame.utils.XToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.HttpParams;
import com.melnono.workers.app.R;
import com.melnono.workers.app.base.BaseActivity;
import com.melnono.workers.app.entity.ChangeRecodeEntity;
import com.melnono.workers.app.entity.EvaluateCodeEntity;
import com.melnono.workers.app.entity.OnUpEntity;
import com.melnono.workers.app.entity.OrderEntity;
import com.melnono.workers.app.entity.SignCodeEntity;
import com.melnono.workers.app.net.HttpResponseCallBack;
import com.melnono.workers.app.net.HttpUtils;
import com.melnono.workers.app.net.ResultData;
import com.melnono.workers.app.ui.holder.OrderEvaluateAdapter;
import com.melnono.workers.app.ui.holder.OrderSHCodeAdapter;
import com.melnono.workers.app.ui.holder.OrderSignCodeAdapter;
import com.melnono.workers.app.ui.holder.OrderUpdateCodeAdapter;
import com.melnono.workers.app.utils.OnUpDialog;
import com.melnono.workers.app.utils.StrUtils;
import com.melnono.workers.app.utils.TelUtils;

import java.util.Arrays;
import java.util.List;

/**
 * Each section below is filled by its own response handler in getData; nothing is cleared before a
 * reload, so views keep whatever the last successful response set.
 */
public class OrderInfoActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mBtBack;
    private TextView mTvName;
    private TextView mTvMobile;
    private TextView mTvOrderNum;
    private TextView btUpOn;
    private TextView mTvInfo;
    private TextView mTvArea;
    private TextView mTvOrderTimes;
    private TextView mTvYyPh;
    private TextView mTvNewQian;
    private TextView mTvTotalMoney;
    private TextView mTvJsMoney;
    private TextView mTvWjsMoney;
    private RecyclerView mRecycleSh;
    private LinearLayout mLinShanghu;
    private RecyclerView mRecycleQy;
    private LinearLayout mLinQianyu;
    private TextView mBtJq;
    private RecyclerView mRecyclePj;//评价
    private LinearLayout mLinPingjia;
    /**
     * Read from the launching intent's "id" extra in initViews and sent with every request,
     * including the upOn submission.
     */
    private String orderId;
    private TextView mTvManager;
    private TextView mTvManagerTell;
    private OrderEntity orderEntity;
    /**
     * Banner value from the evaluation response, passed on under the "jin" extra; it stays null
     * until that response arrives.
     */
    private String jinQi;
    /**
     * Praise-letter value from the evaluation response, passed on under the "gan" extra; it stays
     * null until that response arrives.
     */
    private String ganXieXin;
    private RecyclerView mRecycleUpdate;
    private LinearLayout mLinPeihuCode;
    private RatingBar mMratingbar;
    private TextView mTvFwtd;
    private RatingBar mMratingbar1;
    private TextView mTvZyjn;
    private RatingBar mMratingbar2;
    private TextView mTvYryb;
    private TextView mTvRemark;
    private TextView bt_ganxiexin;
    private TextView tv_ping_one;
    private TextView tv_ping_two;
    private TextView tv_ping_three;
    private TextView mTvPinfenTitle;
    private LinearLayout mLinPjPingfen;
    private TextView tvPjnr;
    private LinearLayout lin_fwtd;
    private LinearLayout lin_zyjn;
    private LinearLayout lin_yryb;
    /**
     * Set by the order-info handler: "2" when waiting to go on service, "3" when waiting to go
     * off, "" otherwise. It is null before that reply, and then tapping the action button does
     * nothing.
     */
    private String status;
    /**
     * Start time of the first on-service record; upOn compares it as a string against the chosen
     * off-service time.
     */
    private String startTime;
    /**
     * Patient type from the order info, passed unchanged to OnUpDialog.
     */
    private String patientType;

    /**
     * Layout inflated for this screen; every view looked up in initViews must exist in it.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_order_info;
    }

    /**
     * Binds views, click listeners and list layouts, and reads orderId. getData relies on orderId
     * being set here first.
     */
    @Override
    public void initViews() {
        mBtBack = findViewById(R.id.bt_back);
        mTvName = findViewById(R.id.tv_name);
        mTvMobile = findViewById(R.id.tv_mobile);
        mTvOrderNum = findViewById(R.id.tv_order_num);
        mTvInfo = findViewById(R.id.tv_info);
        mTvArea = findViewById(R.id.tv_area);
        mTvOrderTimes = findViewById(R.id.tv_order_times);
        mTvYyPh = findViewById(R.id.tv_yy_ph);
        mTvNewQian = findViewById(R.id.tv_new_qian);
        mTvTotalMoney = findViewById(R.id.tv_total_money);
        mTvJsMoney = findViewById(R.id.tv_js_money);
        mTvWjsMoney = findViewById(R.id.tv_wjs_money);
        mRecycleSh = findViewById(R.id.recycle_sh);
        mLinShanghu = findViewById(R.id.lin_shanghu);
        mRecycleQy = findViewById(R.id.recycle_qy);
        mLinQianyu = findViewById(R.id.lin_qianyu);
        mBtJq = findViewById(R.id.bt_jq);//锦旗
        mRecyclePj = findViewById(R.id.mRecycler_pj);
        mLinPingjia = findViewById(R.id.lin_pingjia);
        mTvManager = findViewById(R.id.tv_manager);
        mTvManagerTell = findViewById(R.id.tv_manager_tell);
        btUpOn = findViewById(R.id.bt_up_on);
        orderId = getIntent().getStringExtra("id");
        mRecycleSh.setLayoutManager(new LinearLayoutManager(this));
        mRecycleQy.setLayoutManager(new LinearLayoutManager(this));
        // Evaluation labels are shown as a three-column grid of tags.
        mRecyclePj.setLayoutManager(new GridLayoutManager(this, 3));
        // Fixed size tells the list that adapter changes will not change its own size. Nested
        // scrolling is turned off so the list does not scroll separately from the page.
        mRecycleSh.setHasFixedSize(true);
        mRecycleSh.setNestedScrollingEnabled(false);
        mRecycleQy.setHasFixedSize(true);
        mRecycleQy.setNestedScrollingEnabled(false);
        mRecyclePj.setHasFixedSize(true);
        mRecyclePj.setNestedScrollingEnabled(false);
        btUpOn.setOnClickListener(this);
        mRecycleUpdate = findViewById(R.id.recycle_update);
        mLinPeihuCode = findViewById(R.id.lin_peihu_code);
        mRecycleUpdate.setLayoutManager(new LinearLayoutManager(this));
        mMratingbar = findViewById(R.id.mRatingBar);
        mTvFwtd = findViewById(R.id.tv_fwtd);
        mMratingbar1 = findViewById(R.id.mRatingBar1);
        mTvZyjn = findViewById(R.id.tv_zyjn);
        mMratingbar2 = findViewById(R.id.mRatingBar2);
        mTvYryb = findViewById(R.id.tv_yryb);
        mTvRemark = findViewById(R.id.tv_remark);
        bt_ganxiexin = findViewById(R.id.bt_ganxiexin);
        mBtBack.setOnClickListener(this);
        bt_ganxiexin.setOnClickListener(this);
        mBtJq.setOnClickListener(this);
        mTvManagerTell.setOnClickListener(this);
        mTvPinfenTitle = findViewById(R.id.tv_pinfen_title);
        mLinPjPingfen = findViewById(R.id.lin_pj_pingfen);
        tvPjnr = findViewById(R.id.tv_pjnr);
        lin_fwtd = findViewById(R.id.lin_fwtd);
        lin_zyjn = findViewById(R.id.lin_zyjn);
        lin_yryb = findViewById(R.id.lin_yryb);
        tv_ping_one = findViewById(R.id.tv_ping_one);
        tv_ping_two = findViewById(R.id.tv_ping_two);
        tv_ping_three = findViewById(R.id.tv_ping_three);
    }

    /**
     * Sends all five section requests back to back without waiting for any of them. Every onFailed
     * and onFinished is empty, so a failed request leaves its section exactly as it was.
     */
    @Override
    public void getData() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("orderId", orderId);
        HttpUtils.get(this, "https://service.example/app/order/getOrderInfo",
                httpParams, null,
                new HttpResponseCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        Gson gson = new Gson();
                        ResultData<OrderEntity> data = gson.fromJson(result,
                                new TypeToken<ResultData<OrderEntity>>() {
                                }.getType());
                        // Views are updated only for code 0 with a non-null body. Any other reply
                        // leaves the header unchanged.
                        if (data.getCode() == 0 && data.getData() != null) {
                            orderEntity = data.getData();
                            mTvOrderNum.setText("订单号：" + orderEntity.getOrderId());
                            mTvYyPh.setText(orderEntity.getType());
                            mTvMobile.setText(orderEntity.getPhone());
                            mTvName.setText(orderEntity.getPatientName());
                            mTvTotalMoney.setText(StrUtils.getPoint(orderEntity.getTotal()));
                            mTvJsMoney.setText(StrUtils.getPoint(orderEntity.getHasGet()));
                            mTvWjsMoney.setText(StrUtils.getPoint(orderEntity.getUnGet()));
                            // Missing gender or age becomes an empty string, so the text can read
                            // like " | 30".
                            mTvInfo.setText(StrUtils.getEmptyValue(orderEntity.getGender(), "")
                                    + " | " + StrUtils.getEmptyValue(orderEntity.getAge(), ""));
                            mTvArea.setText(orderEntity.getHostpital() + "  " + orderEntity.getDepartment()
                                    + "  " + orderEntity.getBedNumber());
                            mTvOrderTimes.setText("下单时间：" + orderEntity.getServiceStartTime());
                            mTvManager.setText("项目经理:" + orderEntity.getManager());
                            mTvManagerTell.setText(orderEntity.getManagerPhone());
                            patientType = orderEntity.getPatientType();
                            // Maps the status text to the button and to the status field. Example:
                            // "待下户" shows "去下户" and sets status "3". "待上户" shows "去上户" with the
                            // label "进行中" and sets status "2". Any other text hides the button and
                            // clears status. An empty status changes nothing, so status keeps its
                            // previous value across reloads.
                            if (!TextUtils.isEmpty(data.getData().getOrderStatus())) {
                                if (data.getData().getOrderStatus().equals("待下户")) {
                                    mTvNewQian.setText("待下户");
                                    btUpOn.setText("去下户");
                                    btUpOn.setVisibility(View.VISIBLE);
                                    // The on-service section is made visible here even if the
                                    // records request returns no rows.
                                    mLinShanghu.setVisibility(View.VISIBLE);
                                    status = "3";
                                } else if (data.getData().getOrderStatus().equals("待上户")) {
                                    btUpOn.setText("去上户");
                                    mTvNewQian.setText("进行中");
                                    btUpOn.setVisibility(View.VISIBLE);
                                    mLinShanghu.setVisibility(View.VISIBLE);
                                    status = "2";
                                } else {
                                    mTvNewQian.setText(orderEntity.getOrderStatus());
                                    btUpOn.setVisibility(View.GONE);
                                    status = "";
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailed(int state, String failedMsg) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
        //获取上户记录
        HttpParams httpParams1 = new HttpParams();
        httpParams1.put("orderId", orderId);
        // Fetches the on-service records. Only this handler wraps parsing in try/catch, so any
        // parse error is dropped and the section stays as it was.
        HttpUtils.post(this, "https://service.example/app/order/upAccountRecord",
                httpParams1,
                new HttpResponseCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            Gson gson = new Gson();
                            ResultData<List<OnUpEntity>> data = gson.fromJson(result,
                                    new TypeToken<ResultData<List<OnUpEntity>>>() {
                                    }.getType());
                            if (data != null) {
                                // Needs a non-empty list whose first item is non-null. An empty
                                // list leaves the section's visibility unchanged rather than
                                // hiding it.
                                if (data.getCode() == 0 && data.getData() != null && data
                                        .getData().size() > 0 && data.getData().get(0) != null) {
                                    mLinShanghu.setVisibility(View.VISIBLE);
                                    // Index 0 is the first record in the order the server
                                    // returned. Its start time becomes the lower bound checked in
                                    // upOn.
                                    startTime = data.getData().get(0).getStartTime();
                                    mRecycleSh.setAdapter(new OrderSHCodeAdapter(OrderInfoActivity.this, data.getData()));
                                }
                            }
                        } catch (Exception e) {

                        }

                    }

                    @Override
                    public void onFailed(int state, String failedMsg) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
        //获取签约记录
        HttpParams httpParams2 = new HttpParams();
        httpParams2.put("orderId", orderId);
        // Fetches signing records. An empty list hides the section, but a non-zero code leaves it
        // as it was.
        HttpUtils.post(this, "https://service.example/app/order/signRecord",
                httpParams2,
                new HttpResponseCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        Gson gson = new Gson();
                        ResultData<List<SignCodeEntity>> data = gson.fromJson(result,
                                new TypeToken<ResultData<List<SignCodeEntity>>>() {
                                }.getType());
                        if (data.getCode() == 0 && data.getData() != null) {
                            if (data.getData().size() > 0) {
                                mLinQianyu.setVisibility(View.VISIBLE);
                                mRecycleQy.setAdapter(new OrderSignCodeAdapter(OrderInfoActivity.this, data.getData()));
                            } else {
                                mLinQianyu.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int state, String failedMsg) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
        //获取照护变更记录
        HttpParams httpParams3 = new HttpParams();
        // This endpoint takes the order id under the key "id" instead of "orderId".
        httpParams3.put("id", orderId);
        HttpUtils.get(this, "https://service.example/app/managerV2/orderChange/record",
                httpParams3, null,
                new HttpResponseCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        Gson gson = new Gson();
                        ResultData<List<ChangeRecodeEntity>> data = gson.fromJson(result,
                                new TypeToken<ResultData<List<ChangeRecodeEntity>>>() {
                                }.getType());
                        // Unlike the signing section, this one is also hidden when the reply code
                        // is not zero.
                        if (data.getCode() == 0 && data.getData() != null) {
                            if (data.getData().size() > 0) {
                                mLinPeihuCode.setVisibility(View.VISIBLE);
                                mRecycleUpdate.setAdapter(new OrderUpdateCodeAdapter(
                                        OrderInfoActivity.this, data.getData()));
                            } else {
                                mLinPeihuCode.setVisibility(View.GONE);
                            }
                        } else {
                            mLinPeihuCode.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailed(int state, String failedMsg) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
        //获取评价记录
        HttpParams httpParams4 = new HttpParams();
        httpParams4.put("orderId", orderId);
        HttpUtils.get(this, "https://service.example/app/order/evaluate",
                httpParams4, null,
                new HttpResponseCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        Gson gson = new Gson();
                        ResultData<EvaluateCodeEntity> data = gson.fromJson(result,
                                new TypeToken<ResultData<EvaluateCodeEntity>>() {
                                }.getType());
                        // The whole evaluation block is shown only for code 0 with a body;
                        // otherwise it is hidden.
                        if (data.getCode() == 0 && data.getData() != null) {
                            mLinPingjia.setVisibility(View.VISIBLE);

                            // When all three scores are zero, the rating title and rating block
                            // are hidden. Each row below is still hidden or shown on its own.
                            if (data.getData().getAttitude() == 0 && data.getData().getSkill() == 0 && data.getData().getAppearance() == 0) {
                                mTvPinfenTitle.setVisibility(View.GONE);
                                mLinPjPingfen.setVisibility(View.GONE);
                            }

                            // A score above zero fills its bar and label, so 4 gives a rating of 4
                            // and the text "4分". Zero or a negative score hides that row.
                            if (data.getData().getAttitude() > 0) {
                                mMratingbar.setRating(data.getData().getAttitude());
                                mTvFwtd.setText(data.getData().getAttitude() + "分");
                                lin_fwtd.setVisibility(View.VISIBLE);
                            } else {
                                lin_fwtd.setVisibility(View.GONE);
                            }

                            if (data.getData().getSkill() > 0) {
                                mMratingbar1.setRating(data.getData().getSkill());
                                mTvZyjn.setText(data.getData().getSkill() + "分");
                                lin_zyjn.setVisibility(View.VISIBLE);
                            } else {
                                lin_zyjn.setVisibility(View.GONE);
                            }

                            if (data.getData().getAppearance() > 0) {
                                mMratingbar2.setRating(data.getData().getAppearance());
                                mTvYryb.setText(data.getData().getAppearance() + "分");
                                lin_yryb.setVisibility(View.VISIBLE);
                            } else {
                                lin_yryb.setVisibility(View.GONE);
                            }

                            // Empty review content is shown as "无".
                            mTvRemark.setText("备　　注：" + StrUtils.getEmptyValue(data.getData().getContent(), "无"));
                            jinQi = data.getData().getBanner();
                            ganXieXin = data.getData().getPraiseLetter();
                            // An empty banner turns the button gray and disables it. Nothing in
                            // this class turns it back on after a later reload.
                            if (TextUtils.isEmpty(data.getData().getBanner())) {
                                mBtJq.setBackgroundResource(R.drawable.bg_gray_soild_shen);
                                mBtJq.setEnabled(false);
                                mBtJq.setTextColor(Color.parseColor("#ffffff"));
                            }
                            if (TextUtils.isEmpty(data.getData().getPraiseLetter())) {
                                bt_ganxiexin.setBackgroundResource(R.drawable.bg_gray_soild_shen);
                                bt_ganxiexin.setTextColor(Color.parseColor("#ffffff"));
                                bt_ganxiexin.setEnabled(false);
                            }
                            // Labels arrive as one comma-separated string. "a,b,c" becomes three
                            // grid items. String.split drops trailing empty pieces, so "a,b,"
                            // gives two items.
                            if (!TextUtils.isEmpty(data.getData().getLabel())) {
                                tvPjnr.setVisibility(View.VISIBLE);
                                mRecyclePj.setAdapter(new OrderEvaluateAdapter(
                                        OrderInfoActivity.this, Arrays.asList(data.getData().getLabel().split(","))));
                            } else {
                                tvPjnr.setVisibility(View.GONE);
                                // Only the grid is hidden here. The evaluation section itself
                                // stays visible.
                                mRecyclePj.setVisibility(View.GONE);
                            }

                        } else {
                            mLinPingjia.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailed(int state, String failedMsg) {
                    }

                    @Override
                    public void onFinished() {

                    }
                });

    }

    /**
     * Routes clicks by view id. The action button acts only when status is "2" or "3".
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_back) {
            finish();
        } else if (v.getId() == R.id.bt_up_on) {
            // Status "2" opens the dialog with mode "1" and, on confirm, submits the "上户" remark.
            if (!TextUtils.isEmpty(status) && status.equals("2")) {
                OnUpDialog onUpDialog = new OnUpDialog(OrderInfoActivity.this, "1", patientType);
                onUpDialog.setOnClickDataListener(new OnUpDialog.OnClickDataListener() {

                    @Override
                    public void onSuccess() {
                        // The dialog's year, date, hour and minute strings are joined into one
                        // text that upOn parses with the pattern "yyyy年MM月dd日 HH时mm分". The parts
                        // must therefore carry those unit characters, with a single space between
                        // the date and the time.
                        upOn("提交成功", onUpDialog.getYear() + onUpDialog.getDate() + " " + onUpDialog.getHour() + onUpDialog.getMinute(), "上户");
                    }

                    @Override
                    public void onDismiss() {
                    }
                });
                onUpDialog.show();
            } else if (!TextUtils.isEmpty(status) && status.equals("3")) {
                // Status "3" opens the dialog with an empty mode and, on confirm, submits the "下户"
                // remark.
                OnUpDialog onUpDialog = new OnUpDialog(OrderInfoActivity.this, "", patientType);
                onUpDialog.setOnClickDataListener(new OnUpDialog.OnClickDataListener() {
                    @Override
                    public void onSuccess() {
                        upOn("提交成功", onUpDialog.getYear() + onUpDialog.getDate() + " " + onUpDialog.getHour() + onUpDialog.getMinute(), "下户");
                    }

                    @Override
                    public void onDismiss() {
                    }
                });
                onUpDialog.show();
            }
        } else if (v.getId() == R.id.tv_manager_tell) {
            // Dials the number shown in the manager field, which the order-info reply filled. If
            // no number has been set, a toast says the phone cannot be empty.
            if (!TextUtils.isEmpty(mTvManagerTell.getText().toString())) {
                TelUtils.callPhoneDialog(this, mTvManagerTell.getText().toString());
            } else {
                XToastUtil.showToast(this, "电话不能为空");
            }
        } else if (v.getId() == R.id.bt_jq) {
            // The banner value is passed as-is, so it is null if the evaluation has not loaded
            // yet.
            IntentUtil.redirectToNextActivity(this, JinQiActivity.class, "jin", jinQi);
        } else if (v.getId() == R.id.bt_ganxiexin) {
            IntentUtil.redirectToNextActivity(this, GanXieXinActivity.class, "gan", ganXieXin);
        }
    }

    /**
     * Submits an on-service or off-service time for this order. hint is the toast shown on
     * success, time is the dialog text and remarks is "上户" or "下户".
     */
    private void upOn(String hint, String time, String remarks) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("orderId", orderId);
        httpParams.put("remarks", remarks);
        // Reformats the dialog text into "yyyy-MM-dd HH:mm:ss" for the request.
        String s = XDateUtil.getStringByFormat(XDateUtil.getDateByFormat(time, "yyyy年MM月dd日 HH时mm分"), "yyyy-MM-dd HH:mm:ss");
        httpParams.put("date", s);
        // compareTo is a character-by-character comparison. It matches time order only when
        // startTime uses the same zero-padded layout. Example: on the same day, "… 08:30:00"
        // against "… 07:00:00" gives a positive result, so a toast is shown and nothing is posted.
        // The check is skipped for "上户" and when startTime is null.
        if (remarks.equals("下户") && startTime != null && startTime.compareTo(s) > 0) {
            XToastUtil.showToast(OrderInfoActivity.this, "下户时间不能小于上户时间");
            return;
        }

        HttpUtils.post(this, "https://service.example/app/order/upAccount", httpParams,
                new HttpResponseCallBack() {
                    @Override
                    public void onSuccess(String result) {

                        Gson gson = new Gson();
                        // Parsed as a raw ResultData because only the code and message are read.
                        ResultData data = gson.fromJson(result, new TypeToken<ResultData>() {
                        }.getType());
                        // On code 0, getData reloads every section so the status label and action
                        // button reflect the new state, and then the success hint is shown.
                        // Otherwise the server's message is shown.
                        if (data.getCode() == 0) {

                            getData();
                            XToastUtil.showToast(OrderInfoActivity.this, hint);

                        } else {
                            XToastUtil.showToast(OrderInfoActivity.this, data.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(int state, String failedMsg) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }
}
