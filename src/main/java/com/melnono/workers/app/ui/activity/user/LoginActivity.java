/*
 * Signs in with phone and password. getData fills the phone field from the TELL value saved by an
 * earlier login. The login button checks both fields and posts them with a loading dialog. The
 * reply is first read as raw JSON for code and msg, and only a code-0 reply is parsed again with
 * Gson. On success the returned token and the entered phone are cached and MainActivity is opened.
 * The other two buttons open the password reset and registration screens.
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
import com.melnono.workers.app.Contrast;
import com.melnono.workers.app.R;
import com.melnono.workers.app.base.BaseActivity;
import com.melnono.workers.app.net.HttpResponseCallBack;
import com.melnono.workers.app.net.HttpUtils;
import com.melnono.workers.app.net.ResultData;
import com.melnono.workers.app.ui.activity.MainActivity;
import com.melnono.workers.app.utils.DialogUtils;
import com.melnono.workers.app.utils.SharedCacheUtils;

import org.json.JSONException;
import org.json.JSONObject;

//登录
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText etMobile;
    private EditText etPwd;
    private TextView btOpen;
    private TextView btFind;
    private TextView btZhu;

    @Override
    public void initViews() {
        etMobile = findViewById(R.id.et_mobile);
        etPwd = findViewById(R.id.et_pwd);
        btOpen = findViewById(R.id.bt_open);
        btFind = findViewById(R.id.bt_find);
        btZhu = findViewById(R.id.bt_zhu);
        btOpen.setOnClickListener(this);
        btFind.setOnClickListener(this);
        btZhu.setOnClickListener(this);
    }

    @Override
    public void getData() {
        // An empty or absent cached phone leaves the field as the layout set it.
        if (!TextUtils.isEmpty(SharedCacheUtils.get(Contrast.TELL, ""))) {
            etMobile.setText(SharedCacheUtils.get(Contrast.TELL, ""));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_open:
                if (TextUtils.isEmpty(etMobile.getText().toString())) {
                    XToastUtil.showToast(LoginActivity.this, getString(R.string.input_mobile));
                    return;
                }
                if (TextUtils.isEmpty(etPwd.getText().toString())) {
                    XToastUtil.showToast(LoginActivity.this, getString(R.string.input_pwd));
                    return;
                }
                HttpParams httpParams = new HttpParams();
                // The phone is sent under userName, matching the reset screen.
                httpParams.put("userName", etMobile.getText().toString());
                httpParams.put("password", etPwd.getText().toString());
                HttpUtils.post(LoginActivity.this, "https://nursing-app.example/nursing/appLogin", httpParams, DialogUtils.showLoadDialog(LoginActivity.this, getString(R.string.logining)), new HttpResponseCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            // optInt and optString give 0 and an empty string when a key is
                            // missing, so a reply without code takes the code-0 branch; a body
                            // that is not JSON throws JSONException, which is only printed.
                            JSONObject object = new JSONObject(result);
                            int errCode = object.optInt("code");
                            String reason = object.optString("msg");
                            if (errCode == 0) {
                                ResultData<String> resultData = new Gson().fromJson(result, new TypeToken<ResultData<String>>() {
                                }.getType());
                                // The data string of a code-0 reply is stored as TOKEN, and the
                                // phone is stored as TELL so the next visit fills it in. The phone
                                // text is read again here, after the reply has arrived.
                                if (resultData != null && resultData.getCode() == 0) {
                                    SharedCacheUtils.put(Contrast.TOKEN, resultData.getData());
                                    SharedCacheUtils.put(Contrast.TELL, etMobile.getText().toString());
                                    IntentUtil.redirectToNextActivity(LoginActivity.this, MainActivity.class);
                                    XToastUtil.showToast(LoginActivity.this, getString(R.string.login_sucess));
                                    finish();
                                }
                            } else {
                                // Any non-zero code shows the server msg and caches nothing.
                                XToastUtil.showToast(LoginActivity.this, reason);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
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
            // Reset and register need no input and just open their screens.
            case R.id.bt_find:
                IntentUtil.redirectToNextActivity(LoginActivity.this, FindPwdActivity.class);
                break;
            case R.id.bt_zhu:
                IntentUtil.redirectToNextActivity(LoginActivity.this, RegisterActivity.class);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }
}
