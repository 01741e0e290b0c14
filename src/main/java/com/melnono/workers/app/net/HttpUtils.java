/*
 * Sends the app's HTTP requests through one shared OkHttp client and hands each result to an
 * HttpResponseCallBack on the main thread. The public methods build a query string, a url-encoded
 * form, a JSON body or a multipart upload. Each routes its URL through server() and passes the
 * request to send(), which shows the optional dialog, adds the stored token and enqueues the call.
 * finish() then closes the dialog and picks the callback.
 */
package com.melnono.workers.app.net;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.melnono.workers.app.Contrast;
import com.melnono.workers.app.utils.SharedCacheUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpUtils {

    /**
     * Every request shares this client. AppTestBase reads this field by the name client through
     * reflection to wait for running calls, so renaming it breaks those tests.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Bound to the main looper so that callbacks, which OkHttp fires on its own threads, run where
     * views may be touched.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void get(Context context, String url, HttpParams params, Dialog dialog, HttpResponseCallBack callBack) {
        HttpUrl.Builder builder = server(url).newBuilder();
        // Each value of a key becomes its own parameter, so a key a with values 1 and 2 gives
        // a=1&a=2; post does the same with form fields.
        for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
            for (String value : entry.getValue()) {
                builder.addQueryParameter(entry.getKey(), value);
            }
        }
        send(new Request.Builder().url(builder.build()), dialog, callBack);
    }

    public static void getMsg(Context context, String url, HttpParams params, Dialog dialog, HttpResponseCallBack callBack) {
        get(context, url, params, dialog, callBack);
    }

    public static void post(Context context, String url, HttpParams params, HttpResponseCallBack callBack) {
        post(context, url, params, null, callBack);
    }

    public static void postMsg(Context context, String url, HttpParams params, HttpResponseCallBack callBack) {
        post(context, url, params, null, callBack);
    }

    public static void post(Context context, String url, HttpParams params, Dialog dialog, HttpResponseCallBack callBack) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
            for (String value : entry.getValue()) {
                form.add(entry.getKey(), value);
            }
        }
        send(new Request.Builder().url(server(url)).post(form.build()), dialog, callBack);
    }

    public static void postJson(Context context, String url, Map<String, Object> map, Dialog dialog, HttpResponseCallBack callBack) {
        RequestBody body = RequestBody.create(new Gson().toJson(map), MediaType.get("application/json; charset=utf-8"));
        send(new Request.Builder().url(server(url)).post(body), dialog, callBack);
    }

    public static void uploadFile(Context context, String path, HttpResponseCallBack callBack) {
        uploadFile(context, new File(path), callBack);
    }

    public static void uploadFile(Context context, File file, HttpResponseCallBack callBack) {
        // One form part named file, carrying the file's name and raw bytes; no dialog is shown for
        // uploads.
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(file, MediaType.get("application/octet-stream")))
                .build();
        send(new Request.Builder().url(server(Contrast.upload_file)).post(body), null, callBack);
    }

    /**
     * Keeps the given URL's path and query. When the api.server property is set and non-empty, it
     * swaps in that server's scheme, host and port; the tests set the property to reach their
     * local server.
     */
    private static HttpUrl server(String url) {
        HttpUrl httpUrl = HttpUrl.get(url);
        String server = System.getProperty("api.server");
        if (TextUtils.isEmpty(server)) {
            return httpUrl;
        }
        HttpUrl base = HttpUrl.get(server);
        return httpUrl.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
    }

    private static void send(Request.Builder builder, Dialog dialog, HttpResponseCallBack callBack) {
        if (dialog != null) {
            dialog.show();
        }
        // An empty stored token, as after logout, sends no token header at all.
        String token = SharedCacheUtils.get(Contrast.TOKEN, "");
        if (!TextUtils.isEmpty(token)) {
            builder.header("token", token);
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure reaches finish as code -1 with the exception message;
                // String.valueOf turns a null message into the text null.
                handler.post(() -> finish(dialog, callBack, -1, String.valueOf(e.getMessage()), null));
            }

            @Override
            public void onResponse(Call call, Response response) {
                int code = response.code();
                String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    // If reading the body fails, for example when the connection closes before the
                    // promised Content-Length arrives, the call is reported through onFailure as
                    // code -1. The finally block still closes the response before that return.
                    onFailure(call, e);
                    return;
                } finally {
                    response.close();
                }
                handler.post(() -> finish(dialog, callBack, code, response.message(), body));
            }
        });
    }

    private static void finish(Dialog dialog, HttpResponseCallBack callBack, int code, String msg, String body) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // Only exactly 200 counts as success; any other status, and -1, go to onFailed, and
        // onFinished runs after either.
        if (code == 200) {
            callBack.onSuccess(body);
        } else {
            callBack.onFailed(code, msg);
        }
        callBack.onFinished();
    }
}
