/*
 * Base observer for one request. Subclasses implement onNext and onFailure, while onSubscribe and
 * onComplete do nothing. onError sorts the Throwable by type into a fixed message, then calls
 * onFailure with both the Throwable and the message.
 */
package com.garrelix.patientwa.network;

import android.content.Context;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * Observer of one request: the answer goes to onNext, any failure to onFailure with a message a
 * user can read.
 */
public abstract class PostObserver<T> implements Observer<T> {
    public PostObserver(Context context) {
    }

    /**
     * In this class it is called only from onError, with the original Throwable and the message
     * chosen there.
     */
    public abstract void onFailure(Throwable e, String errorMsg);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        String msg;
        // Checks run in order and the first match wins. Connect and unknown-host failures share
        // one message; anything unmatched gets the general message.
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            msg = "网络连接失败，请检查网络";
        } else if (e instanceof SocketTimeoutException) {
            msg = "网络连接超时，请稍后重试";
        } else if (e instanceof HttpException) {
            // An HTTP 404 reply gives the server-error text with (404) appended.
            msg = "服务器错误(" + ((HttpException) e).code() + ")";
        } else if (e instanceof JsonParseException) {
            msg = "数据解析错误";
        } else {
            msg = "请求失败，请稍后重试";
        }
        onFailure(e, msg);
    }

    @Override
    public void onComplete() {
    }
}
