/*
 * Collects a handwritten signature on a LinePathView and submits it for the order. initViews takes
 * orderId and hid from the intent extras that SignActivity sets. On confirm, the drawn bitmap is
 * written as a PNG into a cache folder and that file is uploaded. Only when the upload returns
 * code 0 is the returned path sent, with both ids, to the signing endpoint. A successful signing
 * posts an empty ContrastEntity on EventBus so SignActivity closes, then finishes this screen; the
 * cancel button clears the drawing and restores the pen settings.
 */
package com.melnono.workers.app.ui.activity.order;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.base.frame.utils.XToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melnono.workers.app.Contrast;
import com.melnono.workers.app.R;
import com.melnono.workers.app.base.BaseActivity;
import com.melnono.workers.app.entity.ContrastEntity;
import com.melnono.workers.app.net.HttpResponseCallBack;
import com.melnono.workers.app.net.HttpUtils;
import com.melnono.workers.app.net.ResultData;
import com.melnono.workers.app.utils.LinePathView;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SignTwoActivity extends BaseActivity implements View.OnClickListener {
    private TextView mBtCancel;
    private TextView mBtSure;
    private LinePathView mMlinepathview;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_two;
    }

    @Override
    public void initViews() {
        mMlinepathview = findViewById(R.id.mLinePathView);
        mBtSure = findViewById(R.id.bt_sure);
        mBtSure.setOnClickListener(this);
        mBtCancel = findViewById(R.id.bt_cancel);
        mBtCancel.setOnClickListener(this);

        orderId = getIntent().getStringExtra("orderId");
        hid = getIntent().getStringExtra("hid");
    }

    @Override
    public void getData() {

    }

    /**
     * Both ids are copied from the launching intent in initViews and sent unchanged as orderId and
     * contractId in postData.
     */
    private String orderId;
    private String hid;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_cancel:
                // clear() is followed by reset() so that the board returns to a white background,
                // black pen and stroke width 15 after each clear.
                mMlinepathview.clear();
                reset();
                break;
            case R.id.bt_sure:
                // getTouched() stops an empty board from being submitted; nothing is saved or
                // uploaded until the user has drawn something.
                if (!mMlinepathview.getTouched()) {
                    XToastUtil.showToast(this, "请签名");
                    return;
                }
                // Only saveFile can throw IOException here. upload runs asynchronously, so its
                // network errors arrive through the callback and never reach this catch.
                try {
                    // 保存签名图片后上传，再提交签约数据
                    upload(saveFile(mMlinepathview.getSignBitMap(), createPath(), "sign.png"));
                } catch (IOException e) {
                    e.printStackTrace();
                    XToastUtil.showToast(this, "签名保存失败");
                }

                break;
        }
    }

    private void upload(File file) {
        HttpUtils.uploadFile(SignTwoActivity.this, file, new HttpResponseCallBack() {
            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                ResultData<String> data = gson.fromJson(response,
                        new TypeToken<ResultData<String>>() {
                        }.getType());
                // A non-zero code shows the server message. A null parse result shows nothing and
                // leaves the signature unsent.
                if (data != null && data.getCode() == 0) {
                    // The data field holds the server-side path of the uploaded image. postData
                    // reads it from return_path, so it has to be assigned before that call.
                    return_path = data.getData();
                    postData();
                } else if (data != null) {
                    XToastUtil.showToast(SignTwoActivity.this, data.getMsg());
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                XToastUtil.showToast(SignTwoActivity.this, errorMsg);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Set only by a successful upload, and postData is only called right after it is assigned.
     */
    private String return_path;

    private void postData() {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("contractId", hid);
        params.put("nursingImagePath", return_path);

        HttpUtils.postJson(this, Contrast.sign_yue, params, null, new HttpResponseCallBack() {
            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                ResultData<String> data = gson.fromJson(response,
                        new TypeToken<ResultData>() {
                        }.getType());
                // The code 0 branch both notifies SignActivity and finishes, so one successful
                // signing closes both screens.
                if (data.getCode() == 0) {
                    XToastUtil.showToast(SignTwoActivity.this, "签约成功");
                    EventBus.getDefault().post(new ContrastEntity());
                    finish();
                } else {
                    XToastUtil.showToast(SignTwoActivity.this, data.getMsg());
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                XToastUtil.showToast(SignTwoActivity.this, errorMsg);
            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * 保存图片到文件
     *
     * @param bit      应保存的bitmap
     * @param path     文件件路径
     * @param fileName 文件名
     * @return 保存后的文件
     * @throws IOException 写入失败
     */
    public static File saveFile(Bitmap bit, String path, String fileName) throws IOException {
        // mkdir creates only the last level of the path. If it cannot, opening the stream below
        // throws IOException to the caller.
        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }
        // Because the name is fixed, each save overwrites the previous sign.png in the same
        // folder.
        File f = new File(path, fileName);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f));
        // PNG is lossless, so the quality value 80 has no effect on the written bytes.
        bit.compress(Bitmap.CompressFormat.PNG, 80, bos);
        bos.flush();
        bos.close();
        return f;
    }

    /**
     * 图片保存路径
     *
     * @return 保存路径返回
     */
    private String createPath() {
        String dataPath;
        // The external cache is used when storage is mounted and internal files otherwise. In both
        // cases a works subfolder is appended, and both locations are app-specific storage.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            dataPath = getExternalCacheDir().getPath() + File.separator + "/works/";
        else
            dataPath = getFilesDir() + File.separator + "/works/";
        return dataPath;
    }

    /**
     * 重置版图
     */
    private void reset() {
        // The background is set both for the drawing itself (setBackColor) and for the view
        // (setBackgroundColor).
        mMlinepathview.setBackColor(Color.WHITE);
        mMlinepathview.setPaintWidth(15);
        mMlinepathview.setPenColor(Color.BLACK);
        mMlinepathview.setBackgroundColor(Color.WHITE);
    }

    /*
     * 对图片进行转码
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        // Returns null when the bitmap is null. Otherwise it returns the PNG bytes encoded with
        // NO_WRAP, so the Base64 text contains no line breaks.
        String result = null;
        ByteArrayOutputStream bos = null;
        try {
            if (bitmap != null) {
                bos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 80, bos);
                bos.flush();
                bos.close();
                byte[] bitmapByte = bos.toByteArray();
                result = Base64.encodeToString(bitmapByte, Base64.NO_WRAP);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bos != null) {
                    bos.flush();
                    bos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return result;
    }

}
