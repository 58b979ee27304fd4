/*
 * Broadcast receiver that branches on JPush intent action strings, logging the intent's extras
 * first through printBundle. For a received notification it parses the EXTRA JSON and logs its
 * Questionid. For an opened notification it reads moduleId from that JSON and starts
 * NewsDetailActivity with the id, title and alert text. Registration, custom message, rich push
 * and connection actions are only logged. Any exception thrown in the whole method is caught, its
 * stack trace printed and its message shown as a toast.
 */
package com.garrelix.patientwa.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.garrelix.patientwa.mine.NewsDetailActivity;
import com.garrelix.patientwa.utils.StringUtil;
import com.garrelix.patientwa.utils.ToastUtil;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义通知
 */

public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            Bundle bundle = intent.getExtras();
            // printBundle runs before any action check, so it walks every extra for every action.
            Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                // Bundle.getInt returns 0 when the id key is absent.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");

                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

                String content = bundle.getString("cn.jpush.android.EXTRA");
                if (!StringUtil.isEmpty(content)) {
                    JSONObject contentJB = null;
                    try {
                        contentJB = new JSONObject(content);
                        // An empty object such as "{}" skips the lookup; a missing Questionid
                        // makes getString throw, and the empty catch below drops that silently.
                        if (contentJB.length() > 0) {
                            String questionId = contentJB.getString("Questionid");
                            Log.e("======Questionid", questionId);
                            // Only "19000" and "18000" are told apart, and each one just writes a
                            // log line; other ids fall through with nothing done.
                            if ("19000".equals(questionId)) {
                                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的1900: ");
                            }
                            if ("18000".equals(questionId)) {
                                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的1800: ");
                            }
                        }
                    } catch (JSONException e) {

                    }
                }
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
                String content = bundle.getString("cn.jpush.android.EXTRA");
                String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
                String text = bundle.getString("cn.jpush.android.ALERT");

                if (!StringUtil.isEmpty(content)) {
                    JSONObject contentJB = null;
                    try {
                        contentJB = new JSONObject(content);
                        if (contentJB.length() > 0) {
                            // If moduleId is missing, getString throws JSONException, so no
                            // activity starts and only the second log line is written.
                            String id = contentJB.getString("moduleId");
                            Intent i = new Intent(context, NewsDetailActivity.class);
                            // The moduleId value travels under the extra key "orderid"; for
                            // example EXTRA {"moduleId":"42"} gives orderid "42".
                            i.putExtra("orderid", id);
                            i.putExtra("title", title);
                            i.putExtra("content", text);

                            // A receiver's context is not an activity, so Android needs
                            // FLAG_ACTIVITY_NEW_TASK to start an activity from here.
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(i);

                            Log.d(TAG, "[MyReceiver] 用户点击打开了通知数据1：");
                        }
                    } catch (JSONException e) {
                        Log.d(TAG, "[MyReceiver] 用户点击打开了通知数据2：");
                    }
                }
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // The connection flag is read from the intent with a default of false when it is
                // missing.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Log.d(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            // Exceptions are reported to the user as a toast carrying the exception message rather
            // than being rethrown.
            e.printStackTrace();
            ToastUtil.showToast(context, e.getMessage());
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds one "\nkey:..., value:..." line per extra. The int notification id and boolean
        // connection flag are read with their typed getters, because getString returns null for
        // values that are not strings. EXTRA is expanded into one line per JSON key, so
        // {"moduleId":"5"} adds "\nkey:cn.jpush.android.EXTRA, value: [moduleId - 5]". An empty
        // EXTRA is skipped with a log line, and invalid JSON adds nothing.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.d(TAG, "This message has no Extra data 此消息没有额外的数据");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Log.d(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        // A bundle with no keys yields an empty string.
        return sb.toString();
    }


}
