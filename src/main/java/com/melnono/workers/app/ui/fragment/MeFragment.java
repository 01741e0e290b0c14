/*
 * Shows the worker's account screen: it binds header and statistic views, fills them from two
 * server requests, and routes taps to other screens. lazyLoad sends an order-summary request and a
 * profile request independently, and each success callback writes into the view fields found in
 * onViewCreated, so those fields must be bound before lazyLoad runs. A failed request leaves the
 * views as they were. The fragment stays registered on the default EventBus from onCreate until
 * onDestroy, and any non-null NurseInfoEntity posted there re-runs lazyLoad to refresh both
 * requests.
 */
package com.melnono.workers.app.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.frame.utils.IntentUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.HttpParams;
import com.makeramen.roundedimageview.RoundedImageView;
import com.melnono.workers.app.R;
import com.melnono.workers.app.base.BaseFragment;
import com.melnono.workers.app.entity.NurseInfoEntity;
import com.melnono.workers.app.entity.NurseInfoNewEntity;
import com.melnono.workers.app.entity.UserCenterEntity;
import com.melnono.workers.app.net.HttpResponseCallBack;
import com.melnono.workers.app.net.HttpUtils;
import com.melnono.workers.app.net.ResultData;
import com.melnono.workers.app.ui.activity.WebHtmlActivity;
import com.melnono.workers.app.ui.activity.order.OrderAllActivity;
import com.melnono.workers.app.ui.activity.trian.MyTrainListActivity;
import com.melnono.workers.app.ui.activity.user.AboutActivity;
import com.melnono.workers.app.ui.activity.user.AdviceActivity;
import com.melnono.workers.app.ui.activity.user.InComeActivity;
import com.melnono.workers.app.ui.activity.user.LoginActivity;
import com.melnono.workers.app.ui.activity.user.UncollectedActivity;
import com.melnono.workers.app.ui.activity.user.UserInfoActivity;
import com.melnono.workers.app.utils.SystemBarUtils;
import com.melnono.workers.app.utils.UserInfoUtils;
import com.melnono.workers.app.utils.XImageUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.fragment_me)
public class MeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * View references looked up by id in onViewCreated rather than injected; they stay null until
     * then, and the lazyLoad callbacks write into the tv fields.
     */
    private View statusBar;
    private RelativeLayout btUser;
    private RoundedImageView ivHead;
    private TextView tvUserName;
    private TextView tvMobile;
    private LinearLayout btZjQb;
    private TextView tvZjMoney;
    private LinearLayout btZjZthk;
    private TextView tvZjZthk;
    private LinearLayout btZjYhq;
    private TextView tvZjYhq;
    private TextView btShouru;
    private LinearLayout btCj;
    private TextView tvCjNum;
    private LinearLayout btBysr;
    private TextView tvBysr;
    private LinearLayout btLjsr;
    private TextView tvLjsr;
    private LinearLayout btDqdd;
    private TextView tvDqdd;
    private LinearLayout btDsk;
    private TextView tvDsk;
    private LinearLayout btYsk;
    private TextView tvYsk;
    private TextView btOrder;
    private LinearLayout btAllOrder;
    private LinearLayout btQiankuan;
    private TextView btTrain;
    private TextView btAbout;
    private TextView btAdvice;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //注册事件
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        statusBar = view.findViewById(R.id.statusBar);
        // Colours the placeholder view at the top of the layout so the content sits below the
        // system status bar.
        SystemBarUtils.setStatusBarColor(getActivity(), statusBar);

        btUser = view.findViewById(R.id.bt_user);
        ivHead = view.findViewById(R.id.iv_head);
        tvUserName = view.findViewById(R.id.tv_user_name);
        tvMobile = view.findViewById(R.id.tv_mobile);
        btZjQb = view.findViewById(R.id.bt_zj_qb);
        tvZjMoney = view.findViewById(R.id.tv_zj_money);
        btZjZthk = view.findViewById(R.id.bt_zj_zthk);
        tvZjZthk = view.findViewById(R.id.tv_zj_zthk);
        btZjYhq = view.findViewById(R.id.bt_zj_yhq);
        tvZjYhq = view.findViewById(R.id.tv_zj_yhq);
        btShouru = view.findViewById(R.id.bt_shouru);
        btCj = view.findViewById(R.id.bt_cj);
        tvCjNum = view.findViewById(R.id.tv_cj_num);
        btBysr = view.findViewById(R.id.bt_bysr);
        tvBysr = view.findViewById(R.id.tv_bysr);
        btLjsr = view.findViewById(R.id.bt_ljsr);
        tvLjsr = view.findViewById(R.id.tv_ljsr);
        btDqdd = view.findViewById(R.id.bt_dqdd);
        tvDqdd = view.findViewById(R.id.tv_dqdd);
        btDsk = view.findViewById(R.id.bt_dsk);
        tvDsk = view.findViewById(R.id.tv_dsk);
        btYsk = view.findViewById(R.id.bt_ysk);
        tvYsk = view.findViewById(R.id.tv_ysk);
        btOrder = view.findViewById(R.id.bt_order);
        btAllOrder = view.findViewById(R.id.bt_all_order);
        btQiankuan = view.findViewById(R.id.bt_qiankuan);
        btTrain = view.findViewById(R.id.bt_train);
        btAbout = view.findViewById(R.id.bt_about);
        btAdvice = view.findViewById(R.id.bt_advice);

        // These three views are wired by id only and not kept in fields, because nothing else in
        // the fragment touches them.
        view.findViewById(R.id.bt_edit).setOnClickListener(this);
        view.findViewById(R.id.bt_xieyi).setOnClickListener(this);
        view.findViewById(R.id.bt_zhengce).setOnClickListener(this);

        // Every clickable view routes to the single onClick below, which tells them apart by id;
        // the tv fields are display-only.
        btAllOrder.setOnClickListener(this);
        btQiankuan.setOnClickListener(this);
        btUser.setOnClickListener(this);
        btOrder.setOnClickListener(this);
        btAbout.setOnClickListener(this);
        btAdvice.setOnClickListener(this);
        btTrain.setOnClickListener(this);
        btLjsr.setOnClickListener(this);
        btShouru.setOnClickListener(this);
        btCj.setOnClickListener(this);
        btDsk.setOnClickListener(this);
        btYsk.setOnClickListener(this);
        btBysr.setOnClickListener(this);
    }

    @Override
    protected void lazyLoad() {
        // Order-summary request, sent through getMsg with empty parameters; its result only feeds
        // the statistic text views.
        HttpUtils.getMsg(getActivity(), "https://app-server.example/app/order/center", new HttpParams(), null, new HttpResponseCallBack() {

            @Override
            public void onSuccess(String result) {
                // An empty body, a null parse result, a non-zero code or null data all skip the
                // update, so the views keep their previous text.
                if (!TextUtils.isEmpty(result)) {
                    ResultData<UserCenterEntity> resultData = new Gson().fromJson(result, new TypeToken<ResultData<UserCenterEntity>>() {
                    }.getType());
                    if (resultData != null && resultData.getCode() == 0) {
                        if (resultData.getData() != null) {
                            // The comprehensive value is shown unless it is empty or exactly "0";
                            // for example "0" and "" both fall back to the fixed text, while "4.8"
                            // is shown as is.
                            if (!TextUtils.isEmpty(resultData.getData().getComprehensive()) && !TextUtils.equals("0", resultData.getData().getComprehensive())) {
                                tvZjYhq.setText(resultData.getData().getComprehensive());
                            } else {
                                tvZjYhq.setText("4");
                            }
                            // The remaining statistics are copied straight from the response into
                            // their text views with no fallback.
                            tvZjMoney.setText(resultData.getData().getOrderNum());
                            tvCjNum.setText(resultData.getData().getOrderNum());
                            tvBysr.setText(resultData.getData().getMonthMoney());
                            tvDqdd.setText(resultData.getData().getOrdering());
                            tvLjsr.setText(resultData.getData().getTotalMoney());
                            tvDsk.setText(resultData.getData().getNoMoney());
                            tvYsk.setText(resultData.getData().getHasMoney());
                        }

                    }
                }
            }

            // Failures are ignored here: no message is shown and the views keep whatever they last
            // displayed.
            @Override
            public void onFailed(int code, String failedMsg) {

            }

            @Override
            public void onFinished() {

            }
        });


        // Profile request, sent by post alongside the first one; neither waits for the other, so
        // they may complete in either order.
        HttpUtils.post(getActivity(), "https://app-server.example/app/order/getInfo", new HttpParams(), null, new HttpResponseCallBack() {

            @Override
            public void onSuccess(String result) {
                // Unlike the first request there is no empty-body check; Gson returns null for
                // empty input, so the null check below still covers it.
                ResultData<NurseInfoNewEntity> resultData = new Gson().fromJson(result, new TypeToken<ResultData<NurseInfoNewEntity>>() {
                }.getType());

                if (resultData != null && resultData.getCode() == 0) {
                    if (resultData.getData() != null) {
                        // The avatar is loaded only when an image path is present; otherwise the
                        // current image is left in place.
                        if (resultData.getData().getUser()!=null&&!TextUtils.isEmpty(resultData.getData().getUser().getImage())){
                            XImageUtils.load(getActivity(), XImageUtils.getImgUrl(resultData.getData().getUser().getImage()), ivHead);
                        }
                        if (resultData.getData().getUser() != null) {
                            // The name line falls back to the phone number; for example with an
                            // empty name and a phone value, both the name and mobile views show
                            // that phone.
                            if(!TextUtils.isEmpty(resultData.getData().getUser().getName())){
                                tvUserName.setText(resultData.getData().getUser().getName());
                            }else{
                                tvUserName.setText(resultData.getData().getUser().getPhone());
                            }
                            tvMobile.setText(resultData.getData().getUser().getPhone());
                        }
                    }
                }
            }

            @Override
            public void onFailed(int code, String failedMsg) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    @Override
    public void onClick(View view) {
        // The bundle is filled and passed only by the three InComeActivity branches; the other
        // branches ignore it.
        Bundle bundle = new Bundle();
        // Three different entries open the same order list with no extras.
        if (view.getId() == R.id.bt_all_order || view.getId() == R.id.bt_order || view.getId() == R.id.bt_cj) {
            IntentUtil.redirectToNextActivity(getActivity(), OrderAllActivity.class);
        } else if (view.getId() == R.id.bt_qiankuan) {
            // Same order list, opened with a title extra taken from a string resource.
            IntentUtil.redirectToNextActivity(getActivity(), OrderAllActivity.class, "title", getString(R.string.no_pay));
        } else if (view.getId() == R.id.bt_user) {
            IntentUtil.redirectToNextActivity(getActivity(), UserInfoActivity.class);
        } else if (view.getId() == R.id.bt_about) {
            IntentUtil.redirectToNextActivity(getActivity(), AboutActivity.class);
        }else if (view.getId() == R.id.bt_advice) {
            IntentUtil.redirectToNextActivity(getActivity(), AdviceActivity.class);
        }else if (view.getId() == R.id.bt_train) {
            IntentUtil.redirectToNextActivity(getActivity(), MyTrainListActivity.class);
        } else if (view.getId() == R.id.bt_shouru || view.getId() == R.id.bt_ljsr) {
            bundle.putString("title", getString(R.string.ljsy));
            bundle.putString("url", "https://app-server.example/app/order/getSettlement");
            IntentUtil.redirectToNextActivity(getActivity(), InComeActivity.class,bundle);
        } else if (view.getId() == R.id.bt_ysk) {
            bundle.putString("title", getString(R.string.pay_money));
            bundle.putString("url", "https://app-server.example/app/order/hadSettlement");
            IntentUtil.redirectToNextActivity(getActivity(), InComeActivity.class,bundle);
        } else if (view.getId() == R.id.bt_dsk) {
            IntentUtil.redirectToNextActivity(getActivity(), UncollectedActivity.class);
        }else if (view.getId() == R.id.bt_edit) {
            // Clears the stored user info, opens the login screen, then finishes the host activity
            // so pressing back does not return to this screen.
            UserInfoUtils.clearUserInfo();
            IntentUtil.redirectToNextActivity(getActivity(), LoginActivity.class);
            getActivity().finish();
        }else if (view.getId() == R.id.bt_bysr) {
            bundle.putString("title", getString(R.string.benyue_money));
            bundle.putString("url", "https://app-server.example/app/order/getMonSettlement");
            IntentUtil.redirectToNextActivity(getActivity(), InComeActivity.class,bundle);
        }else if(view.getId()==R.id.bt_xieyi){
            // Both agreement entries open WebHtmlActivity; this one passes a fixed title extra,
            // while the next passes nothing.
            IntentUtil.redirectToNextActivity(getActivity(), WebHtmlActivity.class,"title","服务协议");
        }else if(view.getId()==R.id.bt_zhengce){
            IntentUtil.redirectToNextActivity(getActivity(), WebHtmlActivity.class);
        }
    }

    /**
     * 事件通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NurseInfoEntity itemEvent) {
        // The event's contents are not read; any non-null event just reloads both requests.
        if(itemEvent!=null){
            lazyLoad();
        }
    }


    @Override
    public void onDestroy() {
        // Unregisters to match the registration in onCreate, so events stop reaching this fragment
        // once it is destroyed.
        super.onDestroy();

        //取消注册事件
        EventBus.getDefault().unregister(this);
    }
}
