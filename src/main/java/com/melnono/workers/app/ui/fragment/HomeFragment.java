/*
 * Drives a home screen that shows earnings and order counts, the latest order card, and a switch
 * between taking orders and resting. lazyLoad fetches the statistics and then calls refreshData
 * for the latest order. Pull-to-refresh repeats both, and a Handler runnable re-runs refreshData
 * every 10 seconds while a token is stored. refreshData turns the order's status text into the
 * shared status field. onClick reads that field to open an OnUpDialog, and upOn reads it to update
 * the card after a submit. jieXiu and the statistics reply both feed jieDanStatus, which restyles
 * the two toggle buttons.
 */
package com.melnono.workers.app.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.frame.utils.IntentUtil;
import com.base.frame.utils.XDateUtil;
import com.base.frame.utils.XToastUtil;
import com.base.frame.weigt.recycle.XDefRefreshLoadView;
import com.base.frame.weigt.recycle.XRefreshLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.HttpParams;
import com.melnono.workers.app.Contrast;
import com.melnono.workers.app.R;
import com.melnono.workers.app.base.BaseFragment;
import com.melnono.workers.app.entity.HomeEntity;
import com.melnono.workers.app.entity.JieDanTimerEntity;
import com.melnono.workers.app.entity.OrderEntity;
import com.melnono.workers.app.net.HttpResponseCallBack;
import com.melnono.workers.app.net.HttpUtils;
import com.melnono.workers.app.net.ResultData;
import com.melnono.workers.app.ui.activity.order.MsgActivity;
import com.melnono.workers.app.ui.activity.order.OrderAllActivity;
import com.melnono.workers.app.ui.activity.order.OrderInfoActivity;
import com.melnono.workers.app.ui.activity.user.InComeActivity;
import com.melnono.workers.app.ui.activity.user.UncollectedActivity;
import com.melnono.workers.app.utils.DialogUtils;
import com.melnono.workers.app.utils.OnUpDialog;
import com.melnono.workers.app.utils.SharedCacheUtils;
import com.melnono.workers.app.utils.StrUtils;
import com.melnono.workers.app.utils.SystemBarUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;

/**
 * The layout is named by the xUtils ContentView annotation, and views are bound by id in
 * onViewCreated. The fragment itself handles clicks and the pull-to-refresh callbacks.
 */
@ContentView(R.layout.fragment_home)
public class HomeFragment extends BaseFragment implements View.OnClickListener, XRefreshLayout.PullLoadMoreListener {

    private View statusBar;
    private RelativeLayout btUser;
    private TextView tvLjMoney;
    private TextView tv_zr_money;
    private TextView tv_by_money;
    private TextView tv_total_num;
    private LinearLayout btZjQb;
    private LinearLayout btZjZthk;
    private TextView tvZjZthk;
    private LinearLayout btZjYhq;
    private TextView tvZjYhq;
    private TextView btOrder;
    private TextView tvOrderNum;
    private TextView tvPfType;
    private TextView tvName;
    private TextView tvTotalMoney;
    private TextView tvQkMoney;
    private TextView tvInfo;
    private TextView tvYyName;
    private TextView tvTime;
    private LinearLayout btOpen;
    private LinearLayout btXiuxi;
    private TextView tvState;
    private ImageView mIvJiedan;
    private TextView mTvJiedan;
    private ImageView mIvXixi;
    private TextView mTvXiuxi;
    private RelativeLayout reOrder;
    private TextView btStatus;
    private ImageView btMsg;
    private XRefreshLayout mXRefreshLayout;
    /**
     * Decides what the status button does. "2" opens the dialog that submits with "上户", "3" opens
     * the one that submits with "下户", and "" gives no action. It starts as "1", which matches
     * neither branch in onClick, so the button does nothing until refreshData has set it. Only
     * string literals are ever assigned, so it is never null.
     */
    private String status = "1";
    /**
     * Created without a Looper argument, so posted runnables run on the looper of the thread that
     * constructs the fragment.
     */
    private Handler handler = new Handler();
    private TextView tv_am_pm;

    private Map<String, String> map = new HashMap<>();
    private String orderId;
    /**
     * Holds the rejection dialog from setJuJue. While it is non-null, later polls do not show
     * another one; upOn clears it after a successful submit so a new rejection can show again.
     */
    private Dialog dialog;
    private OrderEntity orderEntity;
    /**
     * Patient type of the latest order, passed into every OnUpDialog this class opens.
     */
    private String patientType;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        statusBar = view.findViewById(R.id.statusBar);
        SystemBarUtils.setStatusBarColor(getActivity(), statusBar);
        btUser = view.findViewById(R.id.bt_user);
        tv_am_pm = view.findViewById(R.id.tv_am_pm);
        tvLjMoney = view.findViewById(R.id.tv_lj_money);
        tv_zr_money = view.findViewById(R.id.tv_zr_money);
        tv_by_money = view.findViewById(R.id.tv_by_money);
        tv_total_num = view.findViewById(R.id.tv_total_num);
        btZjQb = view.findViewById(R.id.bt_zj_qb);
        btZjZthk = view.findViewById(R.id.bt_zj_zthk);
        tvZjZthk = view.findViewById(R.id.tv_zj_zthk);
        btZjYhq = view.findViewById(R.id.bt_zj_yhq);
        tvZjYhq = view.findViewById(R.id.tv_zj_yhq);
        btOrder = view.findViewById(R.id.bt_order);
        tvOrderNum = view.findViewById(R.id.tv_order_num);
        tvPfType = view.findViewById(R.id.tv_pf_type);
        tvName = view.findViewById(R.id.tv_name);
        tvTotalMoney = view.findViewById(R.id.tv_total_money);
        tvQkMoney = view.findViewById(R.id.tv_qk_money);
        tvInfo = view.findViewById(R.id.tv_info);
        tvYyName = view.findViewById(R.id.tv_yy_name);
        tvTime = view.findViewById(R.id.tv_time);
        btOpen = view.findViewById(R.id.bt_open);
        btXiuxi = view.findViewById(R.id.bt_xiuxi);
        tvState = view.findViewById(R.id.tv_state);
        reOrder = view.findViewById(R.id.re_order);
        btStatus = view.findViewById(R.id.bt_status);
        btMsg = view.findViewById(R.id.bt_msg);
        mXRefreshLayout = view.findViewById(R.id.mXRefreshLayout);
        mXRefreshLayout.setRefreshViewHolder(new XDefRefreshLoadView(getActivity(), false, true));
        mXRefreshLayout.setOnPullLoadMoreListener(this);
        btOpen.setOnClickListener(this);
        btXiuxi.setOnClickListener(this);
        tvLjMoney.setOnClickListener(this);
        tv_zr_money.setOnClickListener(this);
        tv_by_money.setOnClickListener(this);
        btZjZthk.setOnClickListener(this);
        btZjQb.setOnClickListener(this);
        btOrder.setOnClickListener(this);
        btStatus.setOnClickListener(this);
        reOrder.setOnClickListener(this);
        btMsg.setOnClickListener(this);
        mIvJiedan = view.findViewById(R.id.iv_jiedan);
        mTvJiedan = view.findViewById(R.id.tv_jiedan);
        mIvXixi = view.findViewById(R.id.iv_xixi);
        mTvXiuxi = view.findViewById(R.id.tv_xiuxi);
        // Picks the greeting by hour of day. Hours 0–4 and 19–23 give "晚上好", 12–18 give "下午好", and
        // 5–11 fall to the else branch. For example, at 9:30 the hour is 9, no explicit list
        // matches, and "早上好" is shown.
        Calendar calendar = Calendar.getInstance();
        int i = calendar.get(Calendar.HOUR_OF_DAY);
        if (i == 0 || i == 1 || i == 2 || i == 3 || i == 4) {
            tv_am_pm.setText("晚上好");
        } else if (i == 19 || i == 20 || i == 21 || i == 22 || i == 23) {
            tv_am_pm.setText("晚上好");
        } else if (i == 12 || i == 13 || i == 14 || i == 15 || i == 16 || i == 17 || i == 18) {
            tv_am_pm.setText("下午好");
        } else {
            tv_am_pm.setText("早上好");
        }

        //首次进入时获取新订单提示
        boolean isFirst = SharedCacheUtils.get(Contrast.isFirst, true);
        // isFirst defaults to true when nothing is stored, so the order-start prompt is requested
        // until jieDanTimer gets a usable reply. The 10-second poll below is scheduled only when a
        // non-empty token is stored.
        if (isFirst)
            jieDanTimer();
        //已登录时每10秒刷新当前订单
        if (!TextUtils.isEmpty(SharedCacheUtils.get(Contrast.TOKEN, "")))
            handler.postDelayed(runnable, 10000);
    }

    /**
     * Fires two independent requests: the statistics post and refreshData. Their replies can
     * arrive in either order. Only refreshData's onFinished stops the refresh indicators.
     */
    @Override
    protected void lazyLoad() {

        //我的统计
        HttpUtils.postMsg(getActivity(), Contrast.index, new HttpParams(), new HttpResponseCallBack() {
            @Override
            public void onSuccess(String s) {
                // The body is read as a ResultData wrapping HomeEntity. Code 0 fills the figures
                // and sets the toggle from getOrderStatus; any other code, or a failed request,
                // leaves everything as it was.
                ResultData<HomeEntity> data = new Gson().fromJson(s, new TypeToken<ResultData<HomeEntity>>() {
                }.getType());
                if (data != null) {
                    if (data.getCode() == 0) {
                        tvLjMoney.setText(data.getData().getTotalMoney()); //累计收益
                        tv_zr_money.setText(data.getData().getYestodayMoney());
                        tv_by_money.setText(data.getData().getMonthMoney());
                        tv_total_num.setText(data.getData().getTotalOrder());
                        tvZjZthk.setText(data.getData().getOrderFinish());
                        tvZjYhq.setText(data.getData().getOrdering());
                        //接单状态
                        jieDanStatus(data.getData().getOrderStatus());
                    }
                }
            }

            @Override
            public void onFailed(int i, String s) {

            }

            @Override
            public void onFinished() {

            }
        });

        //获取最近一单
        refreshData();
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // Loads the latest order and fills the order card. It runs from lazyLoad and every 10
        // seconds from runnable, and it sets status, which decides the status button's action.
        HttpUtils.get(getActivity(), Contrast.index_order, new HttpParams(), null, new HttpResponseCallBack() {
            @Override
            public void onSuccess(String s) {
                // Any exception from JSON parsing or view updates is caught and dropped, leaving
                // the card in whatever state it had reached.
                try {
                    // Either an empty body or a missing or non-object "data" field hides the card
                    // and clears status, so the status button then has no action.
                    if (!TextUtils.isEmpty(s)) {
                        JSONObject jsonObject = new JSONObject(s);
                        JSONObject dataObject = jsonObject.optJSONObject("data");
                        if (dataObject == null) {
                            reOrder.setVisibility(View.GONE);
                            status = "";
                        } else {
                            // The same body is parsed a second time with Gson into the typed
                            // wrapper. A non-zero code or null data leaves the card as the
                            // previous poll left it.
                            ResultData<OrderEntity> data = new Gson().fromJson(s, new TypeToken<ResultData<OrderEntity>>() {
                            }.getType());
                            if (data != null) {
                                if (data.getCode() == 0) {
                                    if (data.getData() != null) {
                                        reOrder.setVisibility(View.VISIBLE);
                                        orderEntity = data.getData();
                                        orderId = data.getData().getOrderId();
                                        tvOrderNum.setText("订单号：" + data.getData().getOrderId());
                                        tvPfType.setText(data.getData().getType());
                                        tvName.setText(data.getData().getPatientName());
                                        tvTotalMoney.setText(StrUtils.getPoint(data.getData().getUnGet())); //待收入
                                        tvQkMoney.setText(StrUtils.getPoint(data.getData().getHasGet())); //已收入
                                        tvInfo.setText("科室：" + data.getData().getDepartment() + " | 床号：" + data.getData().getBedNumber());
                                        tvYyName.setText("医院：" + data.getData().getHostpital());
                                        tvTime.setText("下单时间：" + data.getData().getServiceStartTime());
                                        patientType = data.getData().getPatientType();
                                        // An empty status text leaves the button, the state label
                                        // and status unchanged from the previous poll.
                                        if (!TextUtils.isEmpty(data.getData().getOrderStatus())) {
                                            // The exact matches are tested before the contains()
                                            // tests for the rejection texts. "待下户" maps to status
                                            // "3", and "待上户" maps to "2".
                                            if (data.getData().getOrderStatus().equals("待下户")) {
                                                btStatus.setText("去下户");
                                                tvState.setText("进行中");
                                                btStatus.setVisibility(View.VISIBLE);
                                                status = "3";
                                            } else if (data.getData().getOrderStatus().equals("待上户")) {
                                                btStatus.setText("去上户");
                                                tvState.setText("待上户");
                                                btStatus.setVisibility(View.VISIBLE);
                                                status = "2";
                                            } else if (data.getData().getOrderStatus().contains("上户被驳回")) {
                                                btStatus.setText("去上户");
                                                tvState.setText("待上户");
                                                btStatus.setVisibility(View.VISIBLE);
                                                status = "2";
                                                // setJuJue shows a dialog only when none is held, so
                                                // polling every 10 seconds does not stack copies.
                                                setJuJue("1");
                                            } else if (data.getData().getOrderStatus().contains("下户被驳回")) {
                                                btStatus.setText("去下户");
                                                tvState.setText("进行中");
                                                btStatus.setVisibility(View.VISIBLE);
                                                status = "3";
                                                setJuJue("2");
                                            } else {
                                                tvState.setText(data.getData().getOrderStatus());
                                                btStatus.setVisibility(View.GONE);
                                                btStatus.setText("");
                                                status = "";
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        reOrder.setVisibility(View.GONE);
                        status = "";
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailed(int i, String s) {
            }

            @Override
            public void onFinished() {
                // Stops both the refresh and the load-more indicators once the request ends. The
                // silent polls from runnable also reach here.
                mXRefreshLayout.endRefreshing();
                mXRefreshLayout.endLoadingMore();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // A fresh Bundle is made for each click; only the two income entries fill it with "title"
        // and "url".
        Bundle bundle = new Bundle();
        if (v.getId() == R.id.bt_open) {
            jieXiu("0", "接单中");
        } else if (v.getId() == R.id.bt_xiuxi) {
            jieXiu("1", "休息中");
        } else if (v.getId() == R.id.tv_lj_money) {
            bundle.putString("title", getString(R.string.ljsy));
            bundle.putString("url", Contrast.getSettlement);
            IntentUtil.redirectToNextActivity(getActivity(), InComeActivity.class, bundle);
        } else if (v.getId() == R.id.tv_zr_money) {
            IntentUtil.redirectToNextActivity(getActivity(), UncollectedActivity.class);
        } else if (v.getId() == R.id.tv_by_money) {
            bundle.putString("title", getString(R.string.benyue_money));
            bundle.putString("url", Contrast.getMonSettlement);
            IntentUtil.redirectToNextActivity(getActivity(), InComeActivity.class, bundle);
        } else if (v.getId() == R.id.bt_zj_zthk) {
            IntentUtil.redirectToNextActivity(getActivity(), OrderAllActivity.class);
        } else if (v.getId() == R.id.bt_zj_qb) {
            IntentUtil.redirectToNextActivity(getActivity(), OrderAllActivity.class);
        } else if (v.getId() == R.id.bt_order) {
            IntentUtil.redirectToNextActivity(getActivity(), OrderAllActivity.class);
        } else if (v.getId() == R.id.bt_status) {
            // Status "2" opens OnUpDialog with "1" and submits with remarks "上户". Status "3" opens
            // it with "" and submits with "下户". Any other value ignores the click.
            if (!TextUtils.isEmpty(status) && status.equals("2")) {
                OnUpDialog onUpDialog = new OnUpDialog(getActivity(), "1", patientType);
                onUpDialog.setOnClickDataListener(new OnUpDialog.OnClickDataListener() {
                    @Override
                    public void onSuccess() {
                        // The time text is year + date + a space + hour + minute from the dialog.
                        // upOn parses it with the pattern "yyyy年MM月dd日 HH时mm分", so the joined
                        // getter text must take that form.
                        upOn("提交成功", onUpDialog.getYear() + onUpDialog.getDate() + " " + onUpDialog.getHour()+onUpDialog.getMinute(), "上户");
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
                onUpDialog.show();
            } else if (!TextUtils.isEmpty(status) && status.equals("3")) {
                OnUpDialog onUpDialog = new OnUpDialog(getActivity(), "", patientType);
                onUpDialog.setOnClickDataListener(new OnUpDialog.OnClickDataListener() {
                    @Override
                    public void onSuccess() {
                        upOn("提交成功", onUpDialog.getYear() + onUpDialog.getDate() + " " + onUpDialog.getHour()+onUpDialog.getMinute(), "下户");
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
                onUpDialog.show();
            }
        } else if (v.getId() == R.id.re_order) {
            // orderId is null until refreshData has loaded an order.
            IntentUtil.redirectToNextActivity(getActivity(), OrderInfoActivity.class, "id", orderId);
        } else if (v.getId() == R.id.bt_msg) {
            IntentUtil.redirectToNextActivity(getActivity(), MsgActivity.class);

        }
    }

    /**
     * 切换接单/休息状态
     *
     * @param s   状态 0 接单，1 休息
     * @param msg 成功提示
     */
    private void jieXiu(String s, String msg) {
        // Sends s as "status". On success the buttons are restyled locally from s rather than
        // re-fetched. Inside onSuccess, s is this method's argument; only onFailed's own parameter
        // of the same name hides it there.
        HttpParams httpParams = new HttpParams();
        httpParams.put("status", s);
        HttpUtils.get(getActivity(), Contrast.index_order_jiedan, httpParams, null, new HttpResponseCallBack() {
            @Override
            public void onSuccess(String result) {
                // Parsed as a raw ResultData. A non-zero code shows the server message and leaves
                // the buttons as they were.
                ResultData resultData = new Gson().fromJson(result, ResultData.class);
                if (resultData != null) {
                    if (resultData.getCode() == 0) {
                        XToastUtil.showToast(getActivity(), msg);
                        //接单状态
                        jieDanStatus(s);
                    } else {
                        XToastUtil.showToast(getActivity(), resultData.getMsg());
                    }
                }
            }

            @Override
            public void onFailed(int i, String s) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Re-posts itself after each run, which gives a poll every 10 seconds until removeCallbacks
     * runs in onDestroyView or onDestroy.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            refreshData();
            handler.postDelayed(this, 10000);
        }
    };


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the polls once the view is gone, since refreshData writes to the view fields.
        // removeCallbacks does nothing when no post is pending. runnable is never reassigned, so
        // the null check always passes.
        if (runnable != null) {
            handler.removeCallbacks(runnable);//关闭定时器处理
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Same removal again; after onDestroyView has run it has no further effect.
        if (runnable != null) {
            handler.removeCallbacks(runnable);//关闭定时器处理
        }
    }

    /**
     * s is "1" for a rejected check-in and "2" for a rejected check-out. The dialog's callback
     * opens the matching OnUpDialog, with "1" and "上户" or with "" and "下户". Any value other than
     * "1" takes the check-out branch.
     */
    private void setJuJue(String s) {
        if (dialog == null) {
            // The callback's code and id arguments are not read.
            dialog = DialogUtils.showBoHuiDialog(getActivity(), s, (code, id) -> {
                if (s.equals("1")) {
                    OnUpDialog onUpDialog = new OnUpDialog(getActivity(), "1", patientType);
                    onUpDialog.setOnClickDataListener(new OnUpDialog.OnClickDataListener() {
                        @Override
                        public void onSuccess() {
                            upOn("提交成功", onUpDialog.getYear() + onUpDialog.getDate() + " " + onUpDialog.getHour()+onUpDialog.getMinute(), "上户");
                        }

                        @Override
                        public void onDismiss() {

                        }
                    });
                    onUpDialog.show();
                } else {
                    OnUpDialog onUpDialog = new OnUpDialog(getActivity(), "", patientType);
                    onUpDialog.setOnClickDataListener(new OnUpDialog.OnClickDataListener() {
                        @Override
                        public void onSuccess() {
                            upOn("提交成功", onUpDialog.getYear() + onUpDialog.getDate() + " " + onUpDialog.getHour()+onUpDialog.getMinute(), "下户");
                        }

                        @Override
                        public void onDismiss() {

                        }
                    });
                    onUpDialog.show();
                }
            });
            dialog.show();
        }
    }

    /**
     * "0" and "2" both show the taking-orders look, and "1" shows the resting look; any other
     * value leaves both buttons untouched. The two buttons are always styled as opposites: one
     * filled with bg_blue_big and the other outlined with bg_blue_kong.
     */
    private void jieDanStatus(String s) {
        //接单状态 0、2 接单中，1 休息中
        if (s.equals("0") || s.equals("2")) {
            //接单中
            btOpen.setBackgroundResource(R.drawable.bg_blue_big);
            mTvJiedan.setText("自动接单中");
            mTvJiedan.setTextColor(getResources().getColor(R.color.white));
            mIvJiedan.setImageResource(R.mipmap.ic_jiedan_f);
            btXiuxi.setBackgroundResource(R.drawable.bg_blue_kong);
            mTvXiuxi.setTextColor(getResources().getColor(R.color.main_color));
            mTvXiuxi.setText("休息");
            mIvXixi.setImageResource(R.mipmap.ic_xiuxi_t);
        } else if (s.equals("1")) {
            //休息中
            btOpen.setBackgroundResource(R.drawable.bg_blue_kong);
            mTvJiedan.setTextColor(getResources().getColor(R.color.main_color));
            mTvJiedan.setText("自动接单");
            mIvJiedan.setImageResource(R.mipmap.ic_jiedan_t);
            btXiuxi.setBackgroundResource(R.drawable.bg_blue_big);
            mTvXiuxi.setText("休息中");
            mTvXiuxi.setTextColor(getResources().getColor(R.color.white));
            mIvXixi.setImageResource(R.mipmap.ic_xiuxi);
        }
    }

    /**
     * Pull-to-refresh re-runs both requests in lazyLoad.
     */
    @Override
    public void onRefresh() {
        lazyLoad();
    }

    @Override
    public boolean onLoadMore() {
        return false;
    }


    /**
     * Requests the order-start prompt. Only a code-0 reply with data clears isFirst and shows the
     * dialog, so a failure is retried on the next onViewCreated. The dialog's callback does
     * nothing.
     */
    private void jieDanTimer() {
        HttpUtils.get(getActivity(), Contrast.jiedan_start, new HttpParams(), null, new HttpResponseCallBack() {
            @Override
            public void onSuccess(String s) {
                ResultData<JieDanTimerEntity> data = new Gson().fromJson(s, new TypeToken<ResultData<JieDanTimerEntity>>() {
                }.getType());
                if (data != null) {
                    if (data.getCode() == 0) {
                        if (data.getData() != null) {
                            SharedCacheUtils.put(Contrast.isFirst, false);
                            DialogUtils.showJieDanDialog(getActivity(), data.getData(), (code, id) -> {

                            });
                        }
                    }
                }
            }

            @Override
            public void onFailed(int i, String s) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Submits a check-in or check-out for orderId with remarks "上户" or "下户" and the chosen time.
     * On code 0 it toasts msg, clears dialog so a later rejection can show again, and uses status
     * to hide the button and set the waiting label.
     */
    final void upOn(String msg, String str, String remarks) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("orderId", orderId);
        httpParams.put("remarks", remarks);
        // Text in the "yyyy年MM月dd日 HH时mm分" form is reparsed and sent as "yyyy-MM-dd HH:mm:ss".
        // Because no seconds are parsed, "08时30分" goes out as "08:30:00".
        httpParams.put("date", XDateUtil.getStringByFormat(XDateUtil.getDateByFormat(str, "yyyy年MM月dd日 HH时mm分"), "yyyy-MM-dd HH:mm:ss"));
        Log.i("ppp", "unOn: " + str + "---" + XDateUtil.getStringByFormat(XDateUtil.getDateByFormat(str, "yyyy年MM月dd日 HH时mm分"), "yyyy-MM-dd HH:mm:ss"));
        HttpUtils.post(getActivity(), Contrast.on_up_option, httpParams, new HttpResponseCallBack() {
            @Override
            public void onSuccess(String s) {
                ResultData data = new Gson().fromJson(s, new TypeToken<ResultData>() {
                }.getType());
                if (data != null) {
                    if (data.getCode() == 0) {
                        XToastUtil.showToast(getActivity(), msg);
                        dialog = null;
                        // The first block clears status, so the "3" check below cannot also fire
                        // on the same reply. Status "2" gives "待病患确认上户" and "3" gives "待病患确认下户".
                        // The next poll can overwrite these labels from the server.
                        if (status.equals("2")) {
                            btStatus.setVisibility(View.GONE);
                            tvState.setText("待病患确认上户");
                            status = "";
                        }
                        if (status.equals("3")) {
                            btStatus.setVisibility(View.GONE);
                            tvState.setText("待病患确认下户");
                            status = "";
                        }
                    } else {
                        XToastUtil.showToast(getActivity(), data.getMsg());
                    }
                }
            }

            @Override
            public void onFailed(int i, String s) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 下户提交
     */
    static class CheckOutListener implements OnUpDialog.OnClickDataListener {
        /**
         * Holds the fragment and the dialog explicitly, since a static nested class has no outer
         * instance from which to call upOn.
         */
        final HomeFragment homeFragment;
        final OnUpDialog onUpDialog;

        CheckOutListener(final HomeFragment homeFragment, final OnUpDialog onUpDialog) {
            this.homeFragment = homeFragment;
            this.onUpDialog = onUpDialog;
        }

        /**
         * 提交成功
         */
        @Override
        public void onSuccess() {
            // Does the same as the anonymous check-out listeners: it sends the dialog's time text
            // with remarks "下户" and the toast "提交成功".
            homeFragment.upOn("提交成功",
                    onUpDialog.getYear() + onUpDialog.getDate() + " " + onUpDialog.getHour() + onUpDialog.getMinute(),
                    "下户");
        }

        @Override
        public void onDismiss() {

        }
    }
}
