/*
 * Checks that opening a pushed notification leads to the news detail screen only when the
 * broadcast's extra JSON carries a moduleId. Each case builds the opened-notification broadcast
 * and sends it through the application. It then runs the main looper and reads the one activity
 * start that the receiving code queued, if there is one.
 */
package com.garrelix.patientwa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.garrelix.patientwa.mine.NewsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private static final String OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    /**
     * Builds an opened-notification broadcast with a fixed title and alert. The extra is added
     * only when the argument is non-null, so passing null covers the missing-extra case.
     */
    private Intent opened(String extra) {
        Intent intent = new Intent(OPENED);
        intent.putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "停诊通知");
        intent.putExtra("cn.jpush.android.ALERT", "明日门诊暂停");
        if (extra != null) {
            intent.putExtra("cn.jpush.android.EXTRA", extra);
        }
        return intent;
    }

    /**
     * sendBroadcast only queues delivery on the main looper, so idling it runs the receivers
     * before the started activity is read. getNextStartedActivity also removes that intent, so
     * each call sees only its own start, or null.
     */
    private Intent send(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void openedNotificationWithModuleIdShowsTheNotice() {
        // Clears earlier log lines so the check below sees only what this broadcast logged.
        ShadowLog.clear();
        Intent started = send(opened("{\"moduleId\":\"2\"}"));

        assertEquals(NewsDetailActivity.class.getName(), started.getComponent().getClassName());
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, started).setup().get();
        assertEquals("停诊通知", ((TextView) detail.findViewById(R.id.tv_messdetail_title)).getText().toString());
        // The alert body appears behind three tab characters, while the title appears unchanged.
        assertEquals("\t\t\t明日门诊暂停", ((TextView) detail.findViewById(R.id.tv_messdetail_content)).getText().toString());
        // MyReceiver hears the same broadcast through the stand-in's base class
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JIGUANG")) {
            // One matching line anywhere is enough; |= keeps a match once it is found.
            logged |= "{\"moduleId\":\"2\"}".equals(item.msg);
        }
        assertTrue(logged);
    }

    @Test
    public void openedNotificationWithoutUsableExtrasOpensNothing() {
        // Four shapes with no usable moduleId: the extra missing, no extras at all, text that is
        // not JSON, and JSON with another key. None of them may start an activity.
        assertNull(send(opened(null)));
        assertNull(send(new Intent(OPENED)));
        assertNull(send(opened("not json")));
        assertNull(send(opened("{\"Questionid\":\"19000\"}")));
    }
}
