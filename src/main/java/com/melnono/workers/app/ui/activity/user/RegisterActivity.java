/*
 * Registration screen: it collects a phone number, an SMS code and a password. It requests the
 * code with a GET that carries the phone, then submits all three values by POST and closes itself
 * when the server reports success. initViews wires four clickable views to the single onClick
 * switch and builds one TimeCountUtil around the code button. That timer is started only after a
 * code reply of 200. Both requests read the EditText fields at click time, so nothing is cached
 * between them.
 */
package com.melnono.workers.app.ui.activity.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.frame.utils.XToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.HttpParams;
import com.melnono.workers.app.R;
import com.melnono.workers.app.base.BaseActivity;
import com.melnono.workers.app.net.HttpResponseCallBack;
import com.melnono.workers.app.net.HttpUtils;
import com.melnono.workers.app.net.ResultData;
import com.melnono.workers.app.utils.DialogUtils;
import com.melnono.workers.app.utils.TimeCountUtil;

/**
 * 注册界面
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private ImageView btBack;
    private EditText etMobile, etPwd, etCode;
    private TextView btCode, btOpen;
    private LinearLayout btLogin;

    /**
     * Created once in initViews and reused by every successful code request; its start is called
     * only from the code-success branch of onClick.
     */
    private TimeCountUtil timeCountUtil;


    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initViews() {
        btBack = findViewById(R.id.bt_back);
        etMobile = findViewById(R.id.et_mobile);
        etPwd = findViewById(R.id.et_pwd);
        etCode = findViewById(R.id.et_code);
        btCode = findViewById(R.id.bt_code);
        btOpen = findViewById(R.id.bt_open);
        btLogin = findViewById(R.id.bt_login);

        // The arguments are this activity, 60000, 1000 and the code button that the timer drives.
        timeCountUtil = new TimeCountUtil(this, 60000, 1000, btCode);

        btBack.setOnClickListener(this);
        btCode.setOnClickListener(this);
        btOpen.setOnClickListener(this);
        btLogin.setOnClickListener(this);
    }

    /**
     * Nothing is loaded for this screen, so the form starts empty.
     */
    @Override
    public void getData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // bt_login falls through to bt_back, so both only finish this activity and send
            // nothing.
            case R.id.bt_login:
            case R.id.bt_back:
                finish();
                break;
            case R.id.bt_code:
                // Only emptiness is checked, so a non-empty value in any format is sent as the
                // phone parameter.
                if (TextUtils.isEmpty(etMobile.getText().toString())) {
                    XToastUtil.showToast(this, getString(R.string.input_mobile));
                    return;
                }

                HttpParams params = new HttpParams();
                params.put("phone", etMobile.getText().toString());
                // No loading dialog is passed (null) and onFailed is empty, so a failed code
                // request shows no message to the user.
                HttpUtils.get(this, "https://nursing-app.example/common/getCode", params, null,
                        new HttpResponseCallBack() {
                            @Override
                            public void onFailed(int code, String failedMsg) {

                            }

                            @Override
                            public void onSuccess(String result) {
                                ResultData resultData = new Gson().fromJson(result, ResultData.class);
                                // Here success is a code of 200, while the register reply below is
                                // judged by 0. A null parse result does nothing, and any other
                                // code toasts the server's msg text without starting the timer.
                                if (resultData != null) {
                                    if (resultData.getCode() == 200) {
                                        //成功,开始倒计时
                                        timeCountUtil.start();
                                        XToastUtil.showToast(RegisterActivity.this, getString(R.string.code_sucess));
                                    } else {
                                        XToastUtil.showToast(RegisterActivity.this, resultData.getMsg());
                                    }
                                }
                            }

                            @Override
                            public void onFinished() {

                            }
                        });
                break;
            case R.id.bt_open:
                // Checks run in the order phone, code, password, and the first empty field shows
                // its prompt and stops. With all three fields empty, only the phone prompt
                // appears.
                if (TextUtils.isEmpty(etMobile.getText().toString())) {
                    XToastUtil.showToast(this, getString(R.string.input_mobile));
                    return;
                }
                if (TextUtils.isEmpty(etCode.getText().toString())) {
                    XToastUtil.showToast(this, getString(R.string.input_code));
                    return;
                }
                if (TextUtils.isEmpty(etPwd.getText().toString())) {
                    XToastUtil.showToast(this, getString(R.string.input_pwd));
                    return;
                }

                HttpParams params1 = new HttpParams();
                params1.put("phone", etMobile.getText().toString());
                params1.put("code", etCode.getText().toString());
                params1.put("password", etPwd.getText().toString());
                // A load dialog built here with the registering text is handed to HttpUtils.post
                // together with the three form values.
                HttpUtils.post(RegisterActivity.this, "https://nursing-app.example/nursing/register", params1,
                        DialogUtils.showLoadDialog(this, getString(R.string.registering)),
                        new HttpResponseCallBack() {
                            @Override
                            public void onFailed(int code, String failedMsg) {

                            }

                            @Override
                            public void onSuccess(String result) {
                                // A null body does nothing. Otherwise a code of 0 toasts the
                                // success text and finishes the screen, and any other code toasts
                                // the server's msg and keeps the form filled for another try.
                                if (result != null) {
                                    ResultData mData = new Gson()
                                            .fromJson(result,
                                                    new TypeToken<ResultData>() {
                                                    }.getType());
                                    if (mData.getCode() == 0) {
                                        XToastUtil.showToast(RegisterActivity.this, "注册成功");
                                        finish();
                                    } else {
                                        XToastUtil.showToast(RegisterActivity.this, mData.getMsg());
                                    }
                                }
                            }

                            @Override
                            public void onFinished() {

                            }
                        });
                break;
        }
    }
}
