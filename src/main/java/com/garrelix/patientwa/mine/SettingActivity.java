/*
 * Settings screen that, when its view is initialised, shows the size of the app's database folder
 * as a cache figure, a sign-in or sign-out label chosen by whether a member id is stored, and the
 * installed version name. Clicks on five bound views go through onViewClicked: clearing the cache
 * deletes the database files and resets the figure, two rows open other activities, and the
 * sign-out entry shows a centred confirmation popup that dims the window. Confirming clears stored
 * token, phone and member id, closes the task's activities and opens LoginActivity. The BindView
 * fields are only filled after ButterKnife.bind in onCreate.
 */
package com.garrelix.patientwa.mine;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrelix.patientwa.LoginActivity;
import com.garrelix.patientwa.R;
import com.garrelix.patientwa.base.BaseActivity;
import com.garrelix.patientwa.utils.DataCleanManager;
import com.garrelix.patientwa.utils.SPUtil;

import java.io.File;

public class SettingActivity extends BaseActivity {


    @BindView(R.id.title_left_imageview)
    ImageView titleLeftImageview;
    @BindView(R.id.title_textview)
    TextView titleTextview;
    @BindView(R.id.title_right_imageview)
    ImageView titleRightImageview;
    @BindView(R.id.titlelayout)
    RelativeLayout titlelayout;
    @BindView(R.id.rl_settingcache)
    RelativeLayout rlSettingcache;
    @BindView(R.id.rl_settingupdate)
    RelativeLayout rlSettingupdate;
    @BindView(R.id.rl_settingaboutus)
    RelativeLayout rlSettingaboutus;
    @BindView(R.id.tv_exitlogin)
    TextView tvExitlogin;

    /**
     * Replaced on every showShadow call; the popup's button listeners and the dismiss listener all
     * act on whichever popup this field holds at that moment.
     */
    PopupWindow popupWindow;
    @BindView(R.id.tv_set_cache)
    TextView tvSetcache;
    @BindView(R.id.tv_currentversion)
    TextView tv_currentversion;
    @BindView(R.id.rl_settingvideo)
    RelativeLayout rlSettingvideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Must follow setContentView, since binding searches the content view just set.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleView();
        getcache();
        // An empty member_id, also the default when none is stored, is taken as signed out, so the
        // button offers sign-in; any other value shows sign-out. The click handler opens the
        // sign-out popup in both cases.
        if (SPUtil.getString("member_id", "").equals("")) {
            tvExitlogin.setText("登录");
        } else {
            tvExitlogin.setText("退出登录");
        }
        tv_currentversion.setText(getVersionName());
    }

    public void cleancachedata(){
        // Deletes the files directly in the app's databases folder, e.g.
        // /data/data/<package>/databases, then removes search.db by name. The label is set to zero
        // without measuring again.
        DataCleanManager.deleteFilesByDirectory(new File("/data/data" + "/" + getPackageName() + "/databases"));
        DataCleanManager.cleanDatabaseByName(this,"search.db");
        tvSetcache.setText("0.0KB");
    }

    public void getcache(){
        try {
            // Measures the same folder that cleancachedata empties, so the figure shown is what a
            // clean would remove.
            String cacheText =DataCleanManager.getFormatSize(DataCleanManager.getFolderSize(new File("/data/data" + "/" + getPackageName() + "/databases")));
            // A zero-byte result is rewritten to the text cleancachedata shows, so an empty folder
            // reads the same either way.
            if(cacheText.equals("0.0Byte")){
                cacheText = "0.0KB";
            }
            tvSetcache.setText(cacheText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setUpTitleView() {
        super.setUpTitleView();
        // titleTextView is inherited, not this class's bound titleTextview field.
        titleTextView.setText("设置");
    }

    /**
     * finishAffinity, reached from here through showShadow, needs API 16 (Jelly Bean).
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @OnClick({R.id.rl_settingcache, R.id.rl_settingupdate, R.id.rl_settingaboutus, R.id.tv_exitlogin, R.id.rl_settingvideo})
    public void onViewClicked(View view) {
        // Dispatch is by the clicked view's id, since the binding routes all five views to this
        // one method.
        switch (view.getId()) {
            case R.id.rl_settingcache:
                cleancachedata();  //清除数据库缓存数据
                break;
            case R.id.rl_settingvideo:
                Intent intent1 = new Intent(getBaseContext(), ConnectActivity.class);
                startActivity(intent1);
                break;
            case R.id.rl_settingupdate:
                break;
            case R.id.rl_settingaboutus:
                Intent intent = new Intent(getApplicationContext(), AboutUsActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_exitlogin:
                showShadow();
                break;
        }
    }

    private void addBackground() {
        // Alpha 0.4 dims the activity behind the popup; the dismiss listener restores full opacity
        // however the popup closes.
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.alpha = 0.4f;
        this.getWindow().setAttributes(lp);

        // Needs popupWindow already assigned, which is why showShadow calls this only after
        // creating it.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = SettingActivity.this.getWindow().getAttributes();
                lp.alpha = 1f;
                SettingActivity.this.getWindow().setAttributes(lp);
            }
        });
    }

    private void showShadow() {
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupWindowView = mLayoutInflater.inflate(R.layout.layout_exitlogin, null, false);
        //得到布局中的控件
        LinearLayout exitcancel = (LinearLayout) popupWindowView.findViewById(R.id.lin_exitlogincancel);
        LinearLayout exitsure = (LinearLayout) popupWindowView.findViewById(R.id.lin_exitloginsure);
        exitcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        exitsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first restores window alpha; finishAffinity then closes this activity
                // and those below it sharing its affinity, and blanking member_id makes the next
                // settings screen show sign-in.
                popupWindow.dismiss();
                finishAffinity();
                SPUtil.putString("token", "");
                SPUtil.putString("linkPhone", "");
                SPUtil.putString("member_id", "");
                Intent intent = new Intent(getBaseContext(), LoginActivity.class);
                startActivity(intent);
            }
        });
        // Passing true makes the popup focusable, so it takes input while shown.
        popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        addBackground();

        View rootview = LayoutInflater.from(this).inflate(R.layout.activity_setting, null);
        // Centred with zero x and y offsets; the parent given is a newly inflated copy of the
        // settings layout.
        popupWindow.showAtLocation(rootview, Gravity.CENTER, 0, 0);
    }

    private String getVersionName() {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        // getPackageName()是你当前类的包名，0代表是获取版本信息
        PackageInfo packInfo = null;
        try {
            // Flags 0 requests basic package info, which includes versionName.
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packInfo.versionName;
    }

}
