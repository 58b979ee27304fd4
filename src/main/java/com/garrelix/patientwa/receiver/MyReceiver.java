/*
 * JPush message receiver that overrides the SDK callbacks for connection changes, registration,
 * alias results, notification arrival and opening, and custom messages. Each override first calls
 * the superclass method and then writes a log line at error level under tag "JIGUANG". It starts
 * no activity and keeps no state.
 */
package com.garrelix.patientwa.receiver;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

/**
 * 自定义接收器
 */
public class MyReceiver extends JPushMessageReceiver {
    private static final String TAG = "JIGUANG";

    /**
     * 连接状态的回调方法。区别于 onRegister 注册状态，
     */
    @Override
    public void onConnected(Context context, boolean connected) {
        super.onConnected(context, connected);
        Log.e(TAG, "onConnected");

    }

    /**
     * 注册状态的返回 registrationId。
     */
    @Override
    public void onRegister(Context context, String registrationId) {
        super.onRegister(context, registrationId);
        // The id is appended directly after "onRegister" with no separator.
        Log.e(TAG, "onRegister" + registrationId);

    }

    /**
     * 绑定别名的返回结果。
     */
    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
        // Logs the whole JPushMessage through its toString.
        Log.e(TAG, jPushMessage.toString());
    }

    /**
     * 通知到达
     */
    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageArrived(context, notificationMessage);
        Log.e(TAG, notificationMessage.toString());
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageOpened(context, notificationMessage);
        // Only the notification's extras string is logged here, not the whole message as in
        // onNotifyMessageArrived.
        Log.e(TAG, notificationMessage.notificationExtras);
    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);
        Log.e(TAG, "onMessage");
    }
}
