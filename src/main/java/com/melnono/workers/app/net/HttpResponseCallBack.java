/*
 * Receives a request's outcome: the success body, or an error code and message, then completion.
 */
package com.melnono.workers.app.net;

public interface HttpResponseCallBack {
    void onSuccess(String result);

    void onFailed(int errCode, String msg);

    void onFinished();
}
