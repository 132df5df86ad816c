package com.quabenix.http;

/**
 * What httpLiveData and stateLiveData need from a server answer. Written in Java so that
 * Kotlin callers may use isSuccess both as a call and as a property.
 */
public abstract class BaseResponse<T> {

    public abstract boolean isSuccess();

    public abstract T getResponseData();

    public abstract int getResponseCode();

    public abstract String getResponseMsg();
}
