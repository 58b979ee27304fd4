/*
 * Application subclass that, on process start, installs the crash handler, initialises SPUtil,
 * opens the "config" preferences with one shared editor and starts JPush, then exposes itself and
 * those preferences through static fields. It also keeps a static list of activities that callers
 * add and remove, so clearActivity can finish them all at once, plus helpers that classify the
 * active network and look up the current process name.
 */
package com.garrelix.patientwa.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.jpush.android.api.JPushInterface;

import com.garrelix.patientwa.utils.CrashHandler;
import com.garrelix.patientwa.utils.SPUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class App extends Application {
    public static App application;
    //SharedPreferences是android中的一个轻量级的存储类，用来保存应用的一些常用配置，
    public static SharedPreferences SP;
    /**
     * One editor is shared app-wide, so edits from any caller pile up together until someone
     * commits or applies them.
     */
    public static SharedPreferences.Editor EDIT;
    private static List<Activity> lists = new ArrayList<>();

    /**
     * Finishes every registered activity, then empties the list; activities are only tracked if
     * they called addActivity.
     */
    public static void clearActivity() {
        if (lists != null) {
            for (Activity activity : lists) {
                activity.finish();
            }
            lists.clear();
        }
    }

    //将Activity移除集合
    public void removeActivity(Activity activity) {
        lists.remove(activity);
    }

    //向activity集合中添加Activity
    public void addActivity(Activity activity) {
        lists.add(activity);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        CrashHandler.getInstance().init(getApplicationContext());//统一捕获处理异常
        SPUtil.init(getApplicationContext());//SharePreferences管理类
        SP = getSharedPreferences("config", MODE_PRIVATE);//数据存储，实现简单快捷、高效的存储方式
        EDIT = SP.edit();
        JPushInterface.init(this); //极光推送初始化
        JPushInterface.setDebugMode(true);
        int pid = android.os.Process.myPid();
        String processAppName = getAppName(pid);
        // Comparing the current process name with the package name is how the main process is told
        // apart from other processes of this app.
        if (processAppName != null && processAppName.equalsIgnoreCase(getPackageName())) {
            return;
        }
    }


    /**
     * 获取网络类型
     *
     * @return -1代表没有网络连接，1代表WIFI网络，2代表GPRS/CDMA等，3代表CMNET网络连接
     */
    public int getNetworkType() {
        int netType = -1;
        ConnectivityManager connMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo == null) {
            return netType;
        }
        int nType = networkInfo.getType();
        // Mobile networks split on the extra info: an APN reported as "cmnet" in any letter case
        // gives 3, any other or missing value gives 2. WIFI gives 1, and any other type keeps -1.
        if (nType == ConnectivityManager.TYPE_MOBILE) { // "CMNET"
            if (networkInfo.getExtraInfo() != null && networkInfo.getExtraInfo().toLowerCase().equals("cmnet")) {
                netType = 3;
            } else {
                netType = 2;
            }
        } else if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = 1;
        }
        return netType;
    }

    /**
     * Scans the running app processes for the given pid and returns its name, or null when no
     * entry matches.
     */
    private String getAppName(int pID) {
        String processName = null;
        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List l = am.getRunningAppProcesses();
        Iterator i = l.iterator();
        PackageManager pm = this.getPackageManager();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
            try {
                if (info.pid == pID) {
                    processName = info.processName;
                    return processName;
                }
            } catch (Exception e) {

            }
        }
        return processName;
    }
}
