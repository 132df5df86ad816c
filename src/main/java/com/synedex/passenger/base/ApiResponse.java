/*
 * Holds one reply as Gson fills it and exposes each field twice, by its own getter and by the
 * matching BaseResponse override, so both read the same value.
 */
package com.synedex.passenger.base;

import com.quabenix.http.BaseResponse;

/**
 * The server's answer {"code":0,"msg":"ok","data":...}; code 0 means success.
 */
public class ApiResponse<T> extends BaseResponse<T> {

    private int code;

    private String msg;

    private T data;

    public ApiResponse() {
    }

    /**
     * Builds a reply with null data. NetworkService uses it to turn a failed LiveData call into a
     * code and message.
     */
    public ApiResponse(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    @Override
    public boolean isSuccess() {
        return code == 0;
    }

    @Override
    public T getResponseData() {
        return data;
    }

    @Override
    public int getResponseCode() {
        return code;
    }

    @Override
    public String getResponseMsg() {
        return msg;
    }
}
