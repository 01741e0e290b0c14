// Stand-in for the unserved AllenVersionChecker library (com.allenliu.versionchecklib): the update dialog that downloads the new package into the cache dir.
package com.allenliu.versionchecklib.v2.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadBuilder {

    private final UIData mUiData;
    private ForceUpdateListener mForceUpdateListener;
    private boolean mForceRedownload;

    public DownloadBuilder(UIData uiData) {
        mUiData = uiData;
    }

    public DownloadBuilder setForceUpdateListener(ForceUpdateListener listener) {
        mForceUpdateListener = listener;
        return this;
    }

    public DownloadBuilder setForceRedownload(boolean forceRedownload) {
        mForceRedownload = forceRedownload;
        return this;
    }

    public void executeMission(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(mUiData.title)
                .setMessage(mUiData.content)
                .setCancelable(mForceUpdateListener == null)
                .setPositiveButton("下载", (dialog, which) -> download(context))
                .setNegativeButton("取消", (dialog, which) -> {
                    if (mForceUpdateListener != null) {
                        mForceUpdateListener.onShouldForceUpdate();
                    }
                })
                .show();
    }

    private void download(Context context) {
        File file = new File(context.getCacheDir(), "update.apk");
        if (file.exists() && !mForceRedownload) {
            Toast.makeText(context, "安装包已下载", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(context, "正在下载", Toast.LENGTH_SHORT).show();
        Handler main = new Handler(Looper.getMainLooper());
        Request request = new Request.Builder().url(mUiData.downloadUrl).build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (response) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        out.write(response.body().bytes());
                    }
                    // After the download this stub only shows a toast; the real library goes on to
                    // open the package installer.
                    main.post(() -> Toast.makeText(context, "下载完成", Toast.LENGTH_SHORT).show());
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }
        });
    }
}
