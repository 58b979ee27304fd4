package com.garrelix.patientwa.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.util.Log;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * For the call screen: an uncaught exception is logged and shown in a dialog with its stack trace;
 * the dialog's button ends the process.
 */
public class UnhandledExceptionHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "UnhandledException";
    private final Activity activity;

    public UnhandledExceptionHandler(Activity activity) {
        // The activity stays referenced for as long as this handler is installed.
        this.activity = activity;
    }

    @Override
    public void uncaughtException(Thread thread, final Throwable e) {
        Log.e(TAG, "uncaught exception in " + thread.getName(), e);
        // The dialog has to be built on the UI thread, whichever thread failed. From a background
        // thread this method returns at once and that thread ends.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TextView text = new TextView(activity);
                // The full trace, causes included.
                text.setText(Log.getStackTraceString(e));
                ScrollView scrollView = new ScrollView(activity);
                scrollView.addView(text);
                // Not cancelable, so the exit button is the only way out.
                new AlertDialog.Builder(activity)
                        .setTitle("程序出错")
                        .setView(scrollView)
                        .setCancelable(false)
                        .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Ends the whole process, not just this screen.
                                System.exit(1);
                            }
                        })
                        .show();
            }
        });
        // The main thread's loop has ended with the exception; run it again so the dialog works.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // loop() does not return while it runs, so the failed main thread stays here until
            // exit.
            Looper.loop();
        }
    }
}
