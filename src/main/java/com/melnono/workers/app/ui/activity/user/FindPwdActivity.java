/*
 * Resets a password using the phone number and an SMS code. The code button checks the phone
 * field, requests a code with a GET, and starts timeCountUtil only when the reply code is 200. The
 * submit button checks phone, code and password, and that both password fields match. It then
 * posts them with a loading dialog. On a 200 reply it caches the returned user info and opens
 * MainActivity. The server msg is shown after the post whatever the code.
 */
package com.melnono.workers.app.ui.activity.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.base.frame.utils.IntentUtil;
import com.base.frame.utils.XToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.HttpParams;
import com.melnono.workers.app.R;
import com.melnono.workers.app.base.BaseActivity;
import com.melnono.workers.app.entity.UserInfoEntity;
import com.melnono.workers.app.net.HttpResponseCallBack;
import com.melnono.workers.app.net.HttpUtils;
import com.melnono.workers.app.net.ResultData;
import com.melnono.workers.app.ui.activity.MainActivity;
import com.melnono.workers.app.utils.DialogUtils;
import com.melnono.workers.app.utils.TimeCountUtil;
import com.melnono.workers.app.utils.UserInfoUtils;

//找回密码
public class FindPwdActivity extends BaseActivity implements View.OnClickListener {
    private EditText etMobile;
    private EditText etCode;
    private TextView btCode;
    private EditText etPwd;
    private EditText etSurePwd;
    /**
     * Receives btCode, a 60000 total and a 1000 step; it is started only after a code request
     * returns 200.
     */
    private TimeCountUtil timeCountUtil;
    private TextView btOpen;

    @Override
    public void initViews() {
        etMobile = findViewById(R.id.et_mobile);
        etCode = findViewById(R.id.et_code);
        btCode = findViewById(R.id.bt_code);
        etPwd = findViewById(R.id.et_pwd);
        etSurePwd = findViewById(R.id.et_sure_pwd);
        btOpen = findViewById(R.id.bt_open);
        btOpen.setOnClickListener(this);
        btCode.setOnClickListener(this);
        timeCountUtil = new TimeCountUtil(FindPwdActivity.this, 60000, 1000, btCode);
    }

    @Override
    public void getData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_open:
                // Checks run in a fixed order and stop at the first failure, so one toast appears:
                // empty phone, empty code, empty password, then mismatch.
                if (TextUtils.isEmpty(etMobile.getText().toString())) {
                    XToastUtil.showToast(FindPwdActivity.this, getString(R.string.input_mobile));
                    return;
                }
                if (TextUtils.isEmpty(etCode.getText().toString())) {
                    XToastUtil.showToast(FindPwdActivity.this, getString(R.string.input_code));
                    return;
                }
                if (TextUtils.isEmpty(etPwd.getText().toString())) {
                    XToastUtil.showToast(FindPwdActivity.this, getString(R.string.input_pwd));
                    return;
                }
                // TextUtils.equals compares the two texts, so an empty confirmation against a
                // filled password fails here and needs no check of its own.
                if (!TextUtils.equals(etPwd.getText().toString(), etSurePwd.getText().toString())) {
                    XToastUtil.showToast(FindPwdActivity.this, "两次输入的密码不一致");
                    return;
                }
                HttpParams httpParams = new HttpParams();
                // The phone number is sent under the key userName, the same key the login screen
                // uses.
                httpParams.put("userName", etMobile.getText().toString());
                httpParams.put("password", etPwd.getText().toString());
                httpParams.put("code", etCode.getText().toString());
                HttpUtils.post(FindPwdActivity.this, "https://nursing-app.example/nursing/forget", httpParams, DialogUtils.showLoadDialog(FindPwdActivity.this, getString(R.string.logining)), new HttpResponseCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        ResultData<UserInfoEntity> resultData = new Gson().fromJson(result, new TypeToken<ResultData<UserInfoEntity>>() {
                        }.getType());
                        // On 200 the returned UserInfoEntity is cached through UserInfoUtils
                        // before MainActivity starts and this screen finishes; the msg toast below
                        // runs for every code.
                        if (resultData.getCode() == 200) {
                            UserInfoUtils.cacheUserInfo(resultData.getData());
                            IntentUtil.redirectToNextActivity(FindPwdActivity.this, MainActivity.class);
                            finish();
                        }
                        XToastUtil.showToast(FindPwdActivity.this, resultData.getMsg());
                    }

                    @Override
                    public void onFailed(int code, String failedMsg) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
                break;
            case R.id.bt_code:
                if (TextUtils.isEmpty(etMobile.getText().toString())) {
                    XToastUtil.showToast(FindPwdActivity.this, getString(R.string.input_mobile));
                    return;
                }
                HttpParams httpParams1 = new HttpParams();
                httpParams1.put("phone", etMobile.getText().toString());
                // The code request is a GET carrying only the phone and no dialog; a null reply
                // shows nothing.
                HttpUtils.get(FindPwdActivity.this, "https://nursing-app.example/common/getCode", httpParams1, null, new HttpResponseCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        // Parsed into the raw ResultData class, since only code and msg are read
                        // here.
                        ResultData resultData = new Gson().fromJson(result, ResultData.class);
                        if (resultData != null) {
                            if (resultData.getCode() == 200) {
                                // Starting the countdown only in this branch leaves the button
                                // untouched when the server refuses the request.
                                timeCountUtil.start();
                                XToastUtil.showToast(FindPwdActivity.this, getString(R.string.code_sucess));
                            } else {
                                XToastUtil.showToast(FindPwdActivity.this, resultData.getMsg());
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
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_find_pwd;
    }
}
