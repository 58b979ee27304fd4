/*
 * Collects a new patient's basic details on one form and sends them as string extras to
 * RegularVisitsActivity once every required field is set. Each row click goes through
 * onViewClicked. It opens a centered PopupWindow with an input box for name, age or ID number, an
 * AlertDialog list for sex or insurance, a DatePickerDialog, or a CityPicker, and each one writes
 * its result straight into the row's TextView. Those TextViews are the only form state: submit
 * reads them back and treats a field as unfilled while it still shows the prompt "请输入" or "请选择".
 */
package com.garrelix.patientwa.home;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lljjcoder.citypickerview.widget.CityPicker;
import com.garrelix.patientwa.MainActivity;
import com.garrelix.patientwa.R;
import com.garrelix.patientwa.base.BaseActivity;
import com.garrelix.patientwa.utils.IDCard;
import com.garrelix.patientwa.utils.ToastUtil;
import com.garrelix.patientwa.utils.Utils;

import java.text.ParseException;

//输入新患者基本信息
public class PatientBasicInfoActivity extends BaseActivity {


    @BindView(R.id.lin_patientname)
    LinearLayout linPatientname;
    @BindView(R.id.lin_patientsex)
    LinearLayout linPatientsex;
    @BindView(R.id.lin_patientage)
    LinearLayout linPatientage;
    @BindView(R.id.lin_patientbirthday)
    LinearLayout linPatientbirthday;
    @BindView(R.id.lin_patientidcard)
    LinearLayout linPatientidcard;
    @BindView(R.id.lin_patientarea)
    LinearLayout linPatientarea;
    @BindView(R.id.et_patientdetailarea)
    EditText etPatientdetailarea;
    @BindView(R.id.lin_patientinsurancetype)
    LinearLayout linPatientinsurancetype;
    @BindView(R.id.tv_patientsex)
    TextView tvPatientsex;
    @BindView(R.id.tv_patientage)
    TextView tvPatientage;
    @BindView(R.id.tv_patientbirthday)
    TextView tvPatientbirthday;
    @BindView(R.id.tv_patientidcard)
    TextView tvPatientidcard;
    @BindView(R.id.tv_patientarea)
    TextView tvPatientarea;
    @BindView(R.id.tv_patientname)
    TextView tvPatientname;
    @BindView(R.id.tv_patientinsurance)
    TextView tvPatientinsurance;
    @BindView(R.id.lin_submit)
    LinearLayout lin_submit;
    /**
     * Holds the popup opened last, because each show method replaces it. The cancel and confirm
     * listeners dismiss through this field, so they act on the latest popup.
     */
    PopupWindow popupWindow;
    /**
     * Set to this activity in onCreate. Submit toasts use it, while the popup toasts use
     * getBaseContext().
     */
    Context mContext;
    EditText et_idcard;
    /**
     * Rebuilt on every showarea call, so no picker state carries over between openings.
     */
    CityPicker cityPicker;
    /**
     * Read from the launching intent's "flag" extra and 0 when absent. A value of 0 makes leaving
     * start a fresh MainActivity, and any other value just finishes this screen.
     */
    int flag;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_basic_info);
        // Binding must follow setContentView, because the views are looked up in the content just
        // set; before it the annotated fields are null.
        ButterKnife.bind(this);
        mContext = this;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleView();
        // getIntExtra returns 0 when the caller sent no "flag", which selects the MainActivity
        // path on back.
        flag = getIntent().getIntExtra("flag",0);
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAffinity closes this activity and the activities below it in the task that
                // share its affinity before MainActivity starts, so back does not reveal earlier
                // screens.
                if (flag==0){
                    finishAffinity();
                    Intent intent = new Intent(getBaseContext(), MainActivity.class);
                    startActivity(intent);
                }
                else {
                    finish();
                }
            }
        });
    }


    protected void initTitleView() {
        super.initTitleView();

    }

    protected void setUpTitleView() {
        super.setUpTitleView();
        titleTextView.setText("患者基本信息");
    }

    /**
     * Dims the whole activity window to alpha 0.4 while a popup shows and restores 1.0 on dismiss.
     * It must run after popupWindow is assigned, because it installs the dismiss listener on that
     * field.
     */
    private void addBackground() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = 0.4f;
        getWindow().setAttributes(layoutParams);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                layoutParams.alpha = 1.0f;
                getWindow().setAttributes(layoutParams);
            }
        });
    }

    /**
     * 姓名
     */
    private void showShadow() {
        // The listeners are attached before the PopupWindow exists; this works because they read
        // popupWindow only when clicked.
        View contentView
                = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.layout_name, null, false);
        LinearLayout lin_namecancel = contentView.findViewById(R.id.lin_namecancel);
        LinearLayout lin_namesure = contentView.findViewById(R.id.lin_namesure);
        final EditText et_intputname = contentView.findViewById(R.id.et_intputname);
        lin_namecancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            popupWindow.dismiss();
            }
        });
        lin_namesure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed, so whitespace-only text counts as empty: the popup stays open
                // with a toast. Otherwise the trimmed text replaces the row text.
                if(et_intputname.getText().toString().trim().equals("")){
                    ToastUtil.showToast(getBaseContext(),"请输入姓名");
                }else{
                    tvPatientname.setText(et_intputname.getText().toString().trim());
                    popupWindow.dismiss();
                }
            }
        });
        // Focusable is also what lets the EditText inside the popup take keyboard input.
        popupWindow = new PopupWindow(contentView,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT, true);//true是点击窗口消失
        addBackground();
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_patient_basic_info,null);
        popupWindow.showAtLocation(rootView, Gravity.CENTER,0,0);

    }
    /**
     * 年龄
     */
    private void showShadowage() {
        // Same pattern as the name popup. Any non-blank trimmed text is accepted as the age, so "
        // 35 " is stored as "35".
        View contentView
                = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.layout_age, null, false);
        LinearLayout lin_agecancel = contentView.findViewById(R.id.lin_agecancel);
        LinearLayout lin_agesure = contentView.findViewById(R.id.lin_agesure);
        final EditText et_intputage = contentView.findViewById(R.id.et_intputage);
        lin_agecancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        lin_agesure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(et_intputage.getText().toString().trim().equals("")){
                    ToastUtil.showToast(getBaseContext(),"请输入年龄");
                }else{
                    tvPatientage.setText(et_intputage.getText().toString().trim());
                    popupWindow.dismiss();
                }
            }
        });
        popupWindow = new PopupWindow(contentView,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT, true);//true是点击窗口消失
        addBackground();
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_patient_basic_info,null);
        popupWindow.showAtLocation(rootView, Gravity.CENTER,0,0);

    }

    /**
     * Covers all nine clickable views. et_patientdetailarea has no case, so a click on the address
     * box falls through the switch. The name, age and ID popups open only when Utils.isFastClick()
     * returns true, while sex, birthday, area and insurance open on every click.
     */
    @OnClick({R.id.lin_patientname, R.id.lin_patientsex, R.id.lin_patientage, R.id.lin_patientbirthday, R.id.lin_patientidcard, R.id.lin_patientarea, R.id.et_patientdetailarea, R.id.lin_patientinsurancetype, R.id.lin_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lin_patientname:
                //点击名字输入框弹窗，同时背景变暗
                if (Utils.isFastClick()) {
                    showShadow();
                }
                break;
            case R.id.lin_patientsex:
                change_sex();
                break;
            case R.id.lin_patientage:
                if (Utils.isFastClick()) {
                    showShadowage();
                }
                break;
            case R.id.lin_patientbirthday:
                showbirthday();
                break;
            case R.id.lin_patientidcard:
                if(Utils.isFastClick()){
                    showShadowidcard();
                }
                break;
            case R.id.lin_patientarea:
                showarea();
                break;
            case R.id.lin_patientinsurancetype:
                change_type();
                break;
            //提交
            case R.id.lin_submit:
                Log.e("aaa", tvPatientname.getText().toString());
                // Checks run in a fixed order and stop at the first unfilled field, so only one
                // toast shows. For example, with sex and age both unset only "请选择性别" appears. The
                // detailed address is not checked and can be passed empty.
                if (tvPatientname.getText().toString().equals("请输入")) {
                    ToastUtil.showToast(mContext, "请输入患者姓名");
                } else if (tvPatientsex.getText().toString().equals("请选择")) {
                    ToastUtil.showToast(mContext, "请选择性别");
                } else if (tvPatientage.getText().toString().equals("请输入")) {
                    ToastUtil.showToast(mContext, "请输入年龄");
                } else if (tvPatientbirthday.getText().toString().equals("请选择")) {
                    ToastUtil.showToast(mContext, "请选择出生日期");
                } else if (tvPatientidcard.getText().toString().equals("请输入")) {
                    ToastUtil.showToast(mContext, "请输入身份证号");
                } else if (tvPatientinsurance.getText().toString().equals("请选择")) {
                    ToastUtil.showToast(mContext, "请选择保险类别");
                } else if (tvPatientarea.getText().toString().equals("请选择")) {
                    ToastUtil.showToast(mContext, "请选择所在地区");
                } else {
                    // Each value is sent as the displayed string, for example birthday "2000年2月2日"
                    // and area "江苏省-常州市-天宁区". finish() then removes this form from the back stack.
                    Intent intent = new Intent(getBaseContext(), RegularVisitsActivity.class);
                    intent.putExtra("name", tvPatientname.getText().toString());
                    intent.putExtra("age", tvPatientage.getText().toString());
                    intent.putExtra("birthday", tvPatientbirthday.getText().toString());
                    intent.putExtra("idcard", tvPatientidcard.getText().toString());
                    intent.putExtra("insurance", tvPatientinsurance.getText().toString());
                    intent.putExtra("sex", tvPatientsex.getText().toString());
                    intent.putExtra("area", tvPatientarea.getText().toString());
                    intent.putExtra("address", etPatientdetailarea.getText().toString());
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }

    /**
     * 出生日期
     */
    public void showbirthday() {
        // DatePickerDialog months are 0-based, so the initial 2000, 1, 2 shows 2 February 2000.
        // month + 1 turns the callback value back into the usual number, so picking that date
        // gives "2000年2月2日".
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                tvPatientbirthday.setText(year + "年" + (month + 1) + "月" + dayOfMonth + "日");
            }
        }, 2000, 1, 2).show();
    }

    /**
     * 所在地区
     */
    public void showarea() {
        // Builds a three-level picker preset to 江苏省 / 常州市 / 天宁区, with only the province wheel
        // cyclic and seven visible items per wheel.
        cityPicker = new CityPicker.Builder(this)
                .textSize(14)
                .title("地址选择")
                .titleBackgroundColor("#FFFFFF")
                .confirTextColor("#696969")
                .cancelTextColor("#696969")
                .province("江苏省")
                .city("常州市")
                .district("天宁区")
                .textColor(Color.parseColor("#000000"))
                .provinceCyclic(true)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(7)
                .itemPadding(10)
                .onlyShowProvinceAndCity(false)
                .build();
        if (cityPicker.isShow()) {
            cityPicker.hide();
        } else {
            cityPicker.show();
        }
        cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
            @Override
            public void onSelected(String... citySelected) {
                // The varargs are read as province, city, district and code. The label joins the
                // first three, trimmed, with "-", giving for example "江苏省-常州市-天宁区".
                String province = citySelected[0];
                String city = citySelected[1];
                String district = citySelected[2];
                String code = citySelected[3];
                tvPatientarea.setText(province.trim() + "-" + city.trim() + "-" + district.trim());
            }
        });
    }

    /**
     * 性别
     */
    public void change_sex() {
        // Index 0 sets 男 and any other index sets 女. An item list in an AlertDialog closes itself
        // once an item is tapped.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(new String[]{"男", "女"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    tvPatientsex.setText("男");
                } else {
                    tvPatientsex.setText("女");
                }
            }
        });
        builder.show();
    }
    /**
     * 身份证号窗口
     */
    private void showShadowidcard() {
        // Same popup pattern as name and age, but a non-blank number is stored only when
        // IDCard.IDCardValidate accepts it.
        View contentView
                = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.layout_idcard, null, false);
        LinearLayout lin_idcardcancel = contentView.findViewById(R.id.lin_idcardcancel);
        LinearLayout lin_idcardsure = contentView.findViewById(R.id.lin_idcardsure);
        // The ID card popup stores its EditText in the field et_idcard, and the confirm
        // listener reads it from there.
        et_idcard = contentView.findViewById(R.id.et_idcard);
        lin_idcardcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        lin_idcardsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // The empty check runs first, then IDCardValidate. A birth date it cannot
                    // parse (ParseException) is refused like any wrong number.
                    IDCard idCard = new IDCard();
                if(et_idcard.getText().toString().trim().equals("")){
                    ToastUtil.showToast(getBaseContext(),"请输入身份证号");
                }else{
                    try {
                        if(idCard.IDCardValidate(et_idcard.getText().toString().trim())){
                            tvPatientidcard.setText(et_idcard.getText().toString().trim());
                            popupWindow.dismiss();
                        }else{
                            ToastUtil.showToast(getBaseContext(),"请输入正确的身份证号");
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                        ToastUtil.showToast(getBaseContext(),"请输入正确的身份证号");
                    }

                }
            }
        });
        popupWindow = new PopupWindow(contentView,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT, true);//true是点击窗口消失
        addBackground();
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_patient_basic_info,null);
        popupWindow.showAtLocation(rootView, Gravity.CENTER,0,0);
        // Runs after the popup is shown. A number already accepted is copied back into the box so
        // reopening the row lets the user edit it; while the row still shows the prompt, the box
        // starts empty.
        if (!tvPatientidcard.getText().toString().trim().equals("请输入")){
            et_idcard.setText(tvPatientidcard.getText().toString());
        }
    }

    /**
     * 保险类别
     */
    public void change_type() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog labels and the setText strings must stay in step, since index which picks the
        // matching string (3 gives 新型农村合作医疗). The final else covers index 6, 其他.
        builder.setItems(new String[]{"社会基本医疗保险", "商业医疗保险", "大病统筹", "新型农村合作医疗", "城镇居民基本医疗保险", "公费医疗", "其他"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    tvPatientinsurance.setText("社会基本医疗保险");
                } else if (which == 1) {
                    tvPatientinsurance.setText("商业医疗保险");
                } else if (which == 2) {
                    tvPatientinsurance.setText("大病统筹");
                } else if (which == 3) {
                    tvPatientinsurance.setText("新型农村合作医疗");
                } else if (which == 4) {
                    tvPatientinsurance.setText("城镇居民基本医疗保险");
                } else if (which == 5) {
                    tvPatientinsurance.setText("公费医疗");
                } else {
                    tvPatientinsurance.setText("其他");
                }
            }
        });
        builder.show();

    }
    //重写返回监听事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Applies the same flag rule as the title back button on the back key-down, then still
        // passes the event to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (flag==0){
                finishAffinity();
                Intent intent = new Intent(getBaseContext(), MainActivity.class);
                startActivity(intent);
            }
            else {
                finish();
            }// 返回
        }
        return super.onKeyDown(keyCode, event);
    }

}
