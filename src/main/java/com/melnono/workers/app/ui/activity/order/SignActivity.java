/*
 * Shows a contract fetched from the server and passes the current order and contract ids on to
 * SignTwoActivity for the signature step. initViews reads the order id from the launching intent
 * and registers with EventBus. getData then requests the contract, stores its id in heTongId and
 * shows its two text parts. The confirm button only moves on once heTongId is set. A
 * ContrastEntity posted on EventBus, which SignTwoActivity sends after a successful signing,
 * closes this screen, and the registration is undone in onDestroy.
 */
package com.melnono.workers.app.ui.activity.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.base.frame.utils.IntentUtil;
import com.base.frame.utils.XToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.HttpParams;
import com.melnono.workers.app.Contrast;
import com.melnono.workers.app.R;
import com.melnono.workers.app.base.BaseActivity;
import com.melnono.workers.app.entity.ContrastEntity;
import com.melnono.workers.app.net.HttpResponseCallBack;
import com.melnono.workers.app.net.HttpUtils;
import com.melnono.workers.app.net.ResultData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SignActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTvTitle;
    private TextView mBtSure;
    private String orderId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign;
    }

    @Override
    public void initViews() {
        mTvTitle = findViewById(R.id.tv_title);
        mBtSure = findViewById(R.id.bt_sure);
        mBtSure.setOnClickListener(this);

        // The launcher passes the order id under the key "id"; it is forwarded unchanged as
        // "orderId" to the next screen.
        orderId = getIntent().getStringExtra("id");
        //注册事件
        EventBus.getDefault().register(this);
    }

    @Override
    public void getData() {
        HttpParams params = new HttpParams();
        HttpUtils.get(this, Contrast.get_contract, params, null, new HttpResponseCallBack() {
            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                ResultData<ContrastEntity> entity = gson.fromJson(response,
                        new TypeToken<ResultData<ContrastEntity>>() {
                        }.getType());
                // Only a response with code 0 fills in the contract. On any other code, or on
                // failure, heTongId stays null and the confirm button keeps refusing to proceed.
                if (entity != null && entity.getCode() == 0) {
                    heTongId = entity.getData().getId();
                    // The nurse and patient content parts are joined with a line break into the
                    // one TextView.
                    mTvTitle.setText(entity.getData().getContentNure() + "\n" + entity.getData().getContentPatient());
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Contract id from the last successful fetch. It is null until the getData callback succeeds,
     * which is exactly what onClick checks before moving on.
     */
    private String heTongId;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_sure:
                if (TextUtils.isEmpty(heTongId)) {
                    XToastUtil.showToast(this, "合同未加载，请稍后再试");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("orderId", orderId);
                bundle.putString("hid", heTongId);
                IntentUtil.redirectToNextActivity(this, SignTwoActivity.class, bundle);
                break;
        }
    }

    /**
     * Runs on the main thread because it calls finish(). Any non-null ContrastEntity, including
     * the empty one SignTwoActivity posts, closes this screen as well.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ContrastEntity itemEvent) {
        if (itemEvent != null) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initViews; without it EventBus would keep a reference to
        // the destroyed activity and still deliver events to it.
        EventBus.getDefault().unregister(this);
    }
}
