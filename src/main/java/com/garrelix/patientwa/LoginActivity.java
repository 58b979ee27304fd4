/*
 * Runs the phone-and-code login screen. The phone field is checked as the user types. The code
 * button sends a code request and, on success, starts a 60-second countdown that blocks new
 * requests. The login button sends phone and code once the agreement box is ticked. A successful
 * login stores the returned token, patient id and phone through SPUtil, registers the id as the
 * JPush alias via mHandler2, stops the countdown and replaces this screen with MainActivity.
 */
package com.garrelix.patientwa;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.garrelix.patientwa.base.BaseActivity;
import com.garrelix.patientwa.network.BasesResponse;
import com.garrelix.patientwa.network.PostObserver;
import com.garrelix.patientwa.network.RequestUtils;
import com.garrelix.patientwa.network.bean.LoginBean;
import com.garrelix.patientwa.utils.NumberJudgeUtils;
import com.garrelix.patientwa.utils.SPUtil;
import com.garrelix.patientwa.utils.StringUtil;
import com.garrelix.patientwa.utils.ToastUtil;

import java.util.Set;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.et_loginmobile)
    EditText etLoginmobile;
    @BindView(R.id.et_loginpass)
    EditText etLoginpass;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.bt_getcode)
    TextView btGetcode;
    @BindView(R.id.cb_login)
    CheckBox cbLogin;
    @BindView(R.id.layout_login_phone)
    LinearLayout loginPhoneLayout;
    @BindView(R.id.layout_login_code)
    LinearLayout loginCodeLayout;
    @BindView(R.id.img_login_phone)
    ImageView imgPhone;
    @BindView(R.id.img_login_code)
    ImageView imgCode;

    /**
     * Set in onCreate to this activity and used as the context for toasts raised inside the
     * listeners.
     */
    Context mContext;
    String phone;
    /**
     * Mirrors the agreement checkbox; login() refuses to send any request while it is false.
     */
    boolean isSelect = false;
    String code;
    private String TAG = LoginActivity.class.getName();
    private static final int MSG_SET_ALIAS = 1001;
    private boolean isFinish;//是否完成验证码的倒计时
    /**
     * Each message carries the alias in obj; handling it calls JPush with that alias and no tags,
     * and mAliasCallback receives the result. Both the first attempt and the delayed retry pass
     * through here.
     */
    private final Handler mHandler2 = new Handler() {
        @SuppressLint("LongLogTag")
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            Log.d(TAG, "设置激光推送的别名-mHandler2");
            JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must happen before any use of the annotated view fields, or they stay null.
        ButterKnife.bind(this);
        mContext=this;

    }

    @Override
    protected void initView() {
        super.initView();
        // While focused, the phone row gets the shine drawable and the colored icon; when focus
        // leaves, it goes back to white with the gray icon. The code field's listener below does
        // the same for its own row.
        etLoginmobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    loginPhoneLayout.setBackground(getResources().getDrawable(R.drawable.shine));
                    imgPhone.setImageResource(R.drawable.login_mobile);
                } else {
                    loginPhoneLayout.setBackground(getResources().getDrawable(R.color.white));
                    imgPhone.setImageResource(R.drawable.login_mobile_gray);
                }

            }
        });
        // Both branches store isChecked, so isSelect always equals the current checkbox state.
        cbLogin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isSelect = isChecked;
                } else {
                    isSelect = isChecked;
                }
            }
        });

        etLoginmobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The format is checked only at exactly 11 characters, so no toast appears while
                // the number is still being typed; entries of other lengths are left to the button
                // checks.
                if (s.length() == 11) {
                    if (!NumberJudgeUtils.isMobileNO(etLoginmobile.getText().toString())) {
                        ToastUtil.showToast(mContext, "手机号格式不正确，请输入正确手机号");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etLoginpass.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    loginCodeLayout.setBackground(getResources().getDrawable(R.drawable.shine));
                    imgCode.setImageResource(R.drawable.login_pass);
                } else {
                    loginCodeLayout.setBackground(getResources().getDrawable(R.color.white));
                    imgCode.setImageResource(R.drawable.login_pass_gray);
                }

            }
        });

    }

    @OnClick(R.id.tv_login)
    public void onViewClicked() {
        // pwdvilidInput shows its own toast on failure, so nothing more is done here when it
        // returns false.
        if (pwdvilidInput()) {
            login();
        }
    }

    /**
     * Handler for the code button. Its checks run in order: empty field, then a length other than
     * 11, then isMobileNO. The first failure shows a toast and returns, so getCode runs only for
     * an 11-character number that passes the format test.
     */
    @OnClick(R.id.bt_getcode)
    public void onViewClicked(View v) {
        if (v.getId() == R.id.bt_getcode) {

            /*验证电话号码是否符合要求*/
            if (StringUtil.isEmpty(etLoginmobile.getText().toString())) {
                ToastUtil.showToast(mContext, "请输入手机号");
                return;
            } else if (etLoginmobile.getText().toString().length()!=11){
                ToastUtil.showToast(mContext,"请输入11位数手机号");
                return;
            }else{
                   if (!NumberJudgeUtils.isMobileNO(etLoginmobile.getText().toString())) {
                       ToastUtil.showToast(mContext, "手机号格式错误,无法获取手机验证码");
                       return;
                   } else {
                       getCode();
                   }

               }

            }


        }



    /**
     * Returns true only when the phone is present with exactly 11 characters and the code field is
     * non-empty. The first failing check sets the message shown in a long Toast. The phone format
     * itself is not tested here, only its length.
     */
    public boolean pwdvilidInput() {
        String tips = "";
        if (StringUtil.isEmpty(etLoginmobile.getText().toString())) {
            tips = "手机号不能为空";
        } else if (etLoginmobile.getText().toString().length()!=11){
            tips = "请输入11位号码";
        }else if (StringUtil.isEmpty(etLoginpass.getText().toString())) {
            tips = "请输入验证码";
        }

        if (StringUtil.isEmpty(tips)) {
            return true;
        } else {
            Toast.makeText(this, tips, Toast.LENGTH_LONG).show();
            return false;
        }
    }


    CountDownTimer countDownTimer;

    public void count() {
        // Runs for 60 seconds with a tick every second. Each tick disables the button, so further
        // code requests are blocked until onFinish enables it again.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                isFinish=false;
                // Rounds the remaining seconds and subtracts one. At the start millisUntilFinished
                // is about 60000, giving 60 - 1 = 59 shown; near 1500 it gives round(1.5) - 1 = 1.
                btGetcode.setText((Math.round((double)millisUntilFinished/(double)1000)-1) + "秒");
                btGetcode.setEnabled(false);
            }

            @Override
            public void onFinish() {
                isFinish=true;
                btGetcode.setBackground(getResources().getDrawable(R.drawable.getcode_select));
                btGetcode.setText("获取验证码");
                btGetcode.setEnabled(true);
            }
        };
        countDownTimer.start();
    }

    /**
     * 获取手机验证码
     */
    private void getCode() {
        // The trimmed number is kept in phone, which login() reads from the field again before
        // sending.
        phone = etLoginmobile.getText().toString().trim();
        RequestUtils.sendcode(this, phone, new PostObserver<BasesResponse>(this) {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtil.showToast(LoginActivity.this, errorMsg);
            }

            @Override
            public void onNext(BasesResponse login) {
                // A response counts as success when its code is 0 or 200; any other code shows the
                // server message and no countdown starts.
                if (login.getCode() != 0&&login.getCode()!=200) {
                    ToastUtil.showToast(LoginActivity.this, login.getMsg());
                } else {
                    // The gray background marks the waiting state; onFinish later restores the
                    // selectable background.
                    btGetcode.setBackground(getResources().getDrawable(R.drawable.getcode_nor));
                    count();
                }

            }
        });
    }


    @Override
    protected void onPause() {
        // JPush is told of the pause before the superclass call runs.
        JPushInterface.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 登陆
     */
    private void login() {
        // If the agreement box is not ticked, only a toast is shown and no request is made.
        if(!isSelect){
            ToastUtil.showToast(getBaseContext(),"请选择同意并遵守用户协议");
        }else{
            // The number is read from the field here too, so the login goes with the number shown.
            phone = etLoginmobile.getText().toString().trim();
            code = etLoginpass.getText().toString().trim();
            RequestUtils.login(this, phone, code, new PostObserver<LoginBean>(this) {
                @Override
                public void onNext(LoginBean login) {
                    // Uses the same success rule as the code request: a code of 0 or 200.
                    if (login.getCode() != 0&&login.getCode()!=200) {
                        ToastUtil.showToast(LoginActivity.this, login.getMsg());
                    } else {

//                登陆成功后保存相关信息
                        String token = login.getToken();
                        String member_id = login.getPtId();

                        // The alias is requested before the values are stored; the request runs
                        // later, through a message to mHandler2.
                        setAlias(member_id);
//              保存在SPUtil中
                        SPUtil.putString("member_id", member_id);
                        SPUtil.putString("token", token);
                        SPUtil.putString("linkPhone", phone);

//                关闭计时器
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
//                结束Activity
                        LoginActivity.this.finishAffinity();
                        startActivity(new Intent(getBaseContext(), MainActivity.class));
                    }
                }
                @Override
                public void onFailure(Throwable e, String errorMsg) {
                    ToastUtil.showToast(LoginActivity.this, errorMsg);
                }

            });

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // countDownTimer is null when no code was ever requested; the empty catch absorbs the
            // resulting exception so destruction carries on.
            countDownTimer.cancel();
        }catch (Exception e){

        }
    }


    // 极光推送设置别名alias，推送用
    private void setAlias(String member_id) {

        // Passes member_id as the message object, so mHandler2 uses it as the alias.
        mHandler2.sendMessage(mHandler2.obtainMessage(MSG_SET_ALIAS, member_id));
        Log.d(TAG, "设置Jpush推送的别名alias=" + member_id);

    }

    /**
     * Receives JPush's result for each alias request. Code 0 is logged as success. Code 6002, a
     * timeout according to its log text, re-posts the same alias to mHandler2 after 1000 * 60 =
     * 60000 ms. Any other code is logged as an error with no retry.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    Log.i(TAG, "Set tag and alias success" + "极光推送别名设置成功");
                    break;
                case 6002:
                    Log.i(TAG, "Failed to set alias and tags due to timeout. Try again after 60s.极光推送别名设置失败，60秒后重试");
                    mHandler2.sendMessageDelayed(mHandler2.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;
                default:
                    String logs = "极光推送设置失败，Failed with errorCode = " + code;
                    Log.e(TAG, logs);
            }
        }
    };
}
