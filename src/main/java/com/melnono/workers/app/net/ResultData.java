/*
 * Generic response wrapper holding code, error_code, msg and a typed data payload; it is
 * read-only, with data null and the ints 0 when absent.
 */
package com.melnono.workers.app.net;

public class ResultData<T> {

    private int code;
    private int error_code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public int getError_code() {
        return error_code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
