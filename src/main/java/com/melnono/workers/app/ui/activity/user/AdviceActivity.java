/*
 * Collects a feedback text, a contact phone and up to nine images, then posts them as one form.
 * Tapping a grid cell opens PictureSelector. Each chosen image is uploaded in its own request, and
 * the path the server returns is appended to uploadFileAdapter, which is the only place uploaded
 * paths are kept. The submit button checks both text fields, joins the stored paths with
 * StrUtils.listToString and posts the form. A reply code of 0 closes the screen. Uploads and
 * submit are independent, so an image whose upload has not yet succeeded is not part of the
 * submitted list.
 */
package com.melnono.workers.app.ui.activity.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.base.frame.utils.XToastUtil;
import com.base.frame.weigt.XGridViewForScrollView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.HttpParams;
import com.melnono.workers.app.R;
import com.melnono.workers.app.base.BaseActivity;
import com.melnono.workers.app.entity.UploadEntity;
import com.melnono.workers.app.net.HttpResponseCallBack;
import com.melnono.workers.app.net.HttpUtils;
import com.melnono.workers.app.net.ResultData;
import com.melnono.workers.app.ui.holder.UploadFileAdapter;
import com.melnono.workers.app.utils.StrUtils;

import java.util.ArrayList;
import java.util.List;

//投诉建议
public class AdviceActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {


    private EditText etInfo;
    private XGridViewForScrollView mGrid;
    private EditText mEtMobile;
    private TextView btOpen;

    /**
     * Holds the server paths of uploaded images; the size of its path list drives both the
     * nine-image limit and the submitted image parameter.
     */
    private UploadFileAdapter uploadFileAdapter;

    @Override
    public void initViews() {
        etInfo = findViewById(R.id.et_info);
        mGrid = findViewById(R.id.mGrid);
        mEtMobile = findViewById(R.id.et_mobile);
        btOpen = findViewById(R.id.bt_open);
        uploadFileAdapter = new UploadFileAdapter(AdviceActivity.this);
        mGrid.setAdapter(uploadFileAdapter);

        mGrid.setOnItemClickListener(this);
        btOpen.setOnClickListener(this);
    }

    @Override
    public void getData() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position is not looked at, so every cell tap goes through this limit check
        // first; with 9 or more stored paths the picker is not opened.
        if (uploadFileAdapter.getPath() != null && uploadFileAdapter.getPath().size() >= 9) {
            XToastUtil.showToast(AdviceActivity.this, "最多上传9张图片");
            return;
        }

        PictureSelector.create(AdviceActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .isCamera(true)
                .maxSelectNum(9 - uploadFileAdapter.getPath().size())
                .minSelectNum(1)
                .selectionMode(PictureConfig.MULTIPLE)
                .imageSpanCount(4)
                .isPreviewImage(false)
                .isEnableCrop(false)
                .isCompress(true)
                .minimumCompressSize(100)
                .cutOutQuality(90)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                if (resultCode == RESULT_OK) {
                    // Uses the compressed copy when the picker made one and the real path
                    // otherwise, sending each file in its own upload call.
                    List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                    for (int i = 0; i < images.size(); i++) {
                        if (images.get(i).isCompressed()) {
                            // Paths are appended in the order the success callbacks arrive, one
                            // upload per image.
                            uploadImg(images.get(i).getCompressPath());
                        } else {
                            uploadImg(images.get(i).getRealPath());
                        }
                    }
                }
                break;


        }
    }


    private void uploadImg(String filePath) {
        HttpUtils.uploadFile(AdviceActivity.this, filePath, new HttpResponseCallBack() {
            @Override
            public void onSuccess(String result) {
                ResultData<String> resultData = new Gson().fromJson(result, new TypeToken<ResultData<String>>() {
                }.getType());
                // Only code 0 counts as success: the returned data string becomes the image path
                // and the grid is redrawn. A non-null reply with another code shows its msg, and a
                // null reply is ignored.
                if (resultData != null && resultData.getCode() == 0) {
                    UploadEntity uploadEntity = new UploadEntity();
                    uploadEntity.path = resultData.getData();
                    uploadFileAdapter.addPath(uploadEntity);
                    uploadFileAdapter.notifyDataSetChanged();
                } else if (resultData != null) {
                    XToastUtil.showToast(AdviceActivity.this, resultData.getMsg());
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
    public void onClick(View v) {
        // Both fields must be non-empty and are checked in this order, stopping at the first empty
        // one; the phone's format is not checked.
        if (TextUtils.isEmpty(etInfo.getText().toString())) {
            XToastUtil.showToast(AdviceActivity.this, "请填写您的反馈及建议");
            return;
        }
        if (TextUtils.isEmpty(mEtMobile.getText().toString())) {
            XToastUtil.showToast(AdviceActivity.this, "留下您的联系方式");
            return;
        }
        HttpParams httpParams = new HttpParams();
        httpParams.put("opinion", etInfo.getText().toString());
        httpParams.put("phone", mEtMobile.getText().toString());
        // The image parameter is added only when at least one upload has succeeded; it carries all
        // stored paths joined by StrUtils.listToString.
        if (uploadFileAdapter != null && uploadFileAdapter.getPath() != null
                && uploadFileAdapter.getPath().size() > 0) {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < uploadFileAdapter.getPath().size(); i++) {
                list.add(uploadFileAdapter.getPath().get(i).path);
            }
            httpParams.put("image", StrUtils.listToString(list));
        }
        // Null is passed where the other screens pass a loading dialog. A reply code of 0 toasts
        // success and finishes the activity; any other code shows the server msg and keeps the
        // form.
        HttpUtils.post(this, "https://nursing-app.example/app/order/feedback", httpParams, null, new HttpResponseCallBack() {
            @Override
            public void onSuccess(String result) {
                ResultData<String> resultData = new Gson().fromJson(result, new TypeToken<ResultData<String>>() {
                }.getType());
                if (resultData.getCode() == 0) {
                    XToastUtil.showToast(AdviceActivity.this, "提交成功");
                    finish();
                } else {
                    XToastUtil.showToast(AdviceActivity.this, resultData.getMsg());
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
    public int getLayoutId() {
        return R.layout.activity_advice;
    }
}
