/*
 * Collects a consultation request (patient details from the launching Intent, a complaint text, up
 * to four groups of images and, for some consultation types, an appointment time) and posts it to
 * the server. Each of the four image grids keeps a pair of lists: the local paths shown in the
 * grid, and the URLs returned by uploading each path as soon as it is picked. The field posi
 * records which grid was last tapped, so picker and preview results arriving in onActivityResult
 * update the matching pair. submit joins the URL lists into comma-separated strings and, on a
 * success code, moves to SubmitSuccessActivity, while back navigation goes through a confirm
 * popup.
 */
package com.garrelix.patientwa.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.Permission;
import com.luck.picture.lib.permissions.RxPermissions;
import com.garrelix.patientwa.Constant;
import com.garrelix.patientwa.MainActivity;
import com.garrelix.patientwa.MainConstant;
import com.garrelix.patientwa.R;
import com.garrelix.patientwa.adapter.GridViewAdapter;
import com.garrelix.patientwa.base.BaseActivity;
import com.garrelix.patientwa.network.BasesResponse;
import com.garrelix.patientwa.network.PostObserver;
import com.garrelix.patientwa.network.RequestUtils;
import com.garrelix.patientwa.network.bean.ImageDoctorBean;
import com.garrelix.patientwa.network.bean.InquiryEvent;
import com.garrelix.patientwa.network.bean.UploadBean;
import com.garrelix.patientwa.utils.CustomDatePicker;
import com.garrelix.patientwa.utils.DateFormatUtils;
import com.garrelix.patientwa.utils.PictureSelectorConfig;
import com.garrelix.patientwa.utils.SPUtil;
import com.garrelix.patientwa.utils.StringUtil;
import com.garrelix.patientwa.utils.ToastUtil;
import com.garrelix.patientwa.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RegularVisitsActivity extends BaseActivity {
    @BindView(R.id.gv_bingshi)
    GridView gvBingshi;
    @BindView(R.id.et_mysuqiu)
    EditText etMysuqiu;
    @BindView(R.id.lin_visitsubmit)
    LinearLayout linVisitsubmit;
    @BindView(R.id.tv_timeintro)
    TextView tv_timeintro;
    @BindView(R.id.gv_report)
    GridView gvReport;
    @BindView(R.id.gv_other)
    GridView gvOther;
    @BindView(R.id.gv_experimentreport)
    GridView gvExperimentreport;
    @BindView(R.id.tv_doctorname)
    TextView tvDoctorname;
    @BindView(R.id.tv_doctordeposi)
    TextView tvDoctordeposi;
    @BindView(R.id.img_reguvisits)
    CircleImageView img_reguvisits;
    @BindView(R.id.img_inquiry_back)
    ImageView imgInquiryBack;
    @BindView(R.id.tv_inquiry_title)
    TextView tv_inquiry_title;
    @BindView(R.id.lin_inquiry_selecttime)
    LinearLayout lin_inquiry_selecttime;
    @BindView(R.id.lin_regular_linvisit_time)
    LinearLayout regular_linvisit_time;

    /**
     * Copied from the launching Intent's extras in initView; getStringExtra yields null for any
     * extra that was not supplied, and submit forwards these values unchanged.
     */
    String name, sex, birthday, area, idcard, age, insurance, doctorname, doctorposi, address;
    @BindView(R.id.tv_regular_linvisit_time)
    TextView tv_regular_linvisit_time;
    /**
     * Each adapter is built over its own path list, and the code calls notifyDataSetChanged on it
     * after every change to that list.
     */
    GridViewAdapter reportadapter;
    GridViewAdapter tabreportadapter;
    GridViewAdapter otheradapter;

    @BindView(R.id.scr_regularvisits)
    ScrollView scr_regularvisits;
    /**
     * Holds whichever popup was built last, either the leave confirmation or the time notice;
     * addBackground and the button handlers read this field, so it must be assigned before
     * addBackground runs.
     */
    PopupWindow popupWindow;
    /**
     * Read once in onCreate and sent with every image upload and with submit.
     */
    String token;
    String id;
    Context mContext;
    /**
     * Built in initTimerPicker and opened from the time row or from the time notice's confirm
     * button.
     */
    private CustomDatePicker mTimerPicker;
    GridViewAdapter mGridViewAddImgAdapter;
    /**
     * Local paths shown in gvBingshi. A path is added before its upload answers and removed again
     * if the upload is rejected or fails.
     */
    private ArrayList<String> mPicList = new ArrayList<>();
    private ArrayList<String> reprotPicList = new ArrayList<>();
    private ArrayList<String> tabreprotPicList = new ArrayList<>();
    private ArrayList<String> otherPicList = new ArrayList<>();
    /**
     * Receives URLs in the order uploads succeed, not the order images were picked: if a then b
     * are picked and b answers first, this list reads [urlB, urlA]. submit sends these lists, not
     * the path lists.
     */
    private ArrayList<String> mPicListUrl = new ArrayList<>();
    private ArrayList<String> reprotPicListUrl = new ArrayList<>();
    private ArrayList<String> tabreprotPicListUrl = new ArrayList<>();
    private ArrayList<String> otherPicListUrl = new ArrayList<>();
    // the URL each uploaded local path got, so that a preview's delete keeps the URLs of the rest
    private HashMap<String, String> uploadedUrls = new HashMap<>();
    /**
     * Which grid was tapped last: 0 gvBingshi, 1 gvReport, 2 gvExperimentreport, 3 gvOther.
     * refreshAdapter, viewPluImg and onActivityResult all branch on it.
     */
    int posi = 0;
    /**
     * Stays empty until a time is picked, so a consultation without a time sends an empty string.
     */
    String videoTime = "";
    /**
     * Counts taps on the time row; onViewClicked and showTime compare it with 0 and 1 to decide
     * whether the notice popup or the picker opens.
     */
    int flag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regular_visits);
        ButterKnife.bind(this);
        // An absent key yields the empty default, which is then sent as the token.
        token = SPUtil.getString("token", "");
        id = SPUtil.getString("member_id", "");
        mContext = this;
        // Scrolls the form to 20 pixels from its top once layout allows.
        scr_regularvisits.smoothScrollTo(0, 20);
        // initGridView attaches the four adapters and their tap handlers, and initTimerPicker
        // builds the picker that the time row opens.
        initGridView();
        initTimerPicker();

    }

    @OnClick({R.id.lin_visitsubmit, R.id.tv_timeintro,R.id.lin_regular_linvisit_time,R.id.img_inquiry_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lin_visitsubmit:
                // submit runs only when Utils.isFastClick returns true for this tap.
                if (Utils.isFastClick()) {
                    submit();
                }
                break;
            case R.id.lin_regular_linvisit_time:
                // First tap (flag 0) shows the time notice and leaves flag at 1, so the notice's
                // confirm opens the picker. Any later tap opens the picker directly, preselecting
                // the label's current text, and raises flag further.
                if (flag==0){
                    showTime();
                }else {
                    mTimerPicker.show(tv_regular_linvisit_time.getText().toString());
                }
                flag++;
                break;
            case R.id.tv_timeintro:
                // Always shows the notice, but its confirm opens the picker only while flag is
                // exactly 1.
                showTime();
                break;
            case R.id.img_inquiry_back:
                // The back arrow asks for confirmation through a popup instead of finishing
                // directly.
                showShadow();
                break;

        }

    }

    private void initTimerPicker() {
        // The earliest selectable time is the current moment, formatted by long2Str.
        String beginTime = DateFormatUtils.long2Str(System.currentTimeMillis(), true);
        Calendar calendar1 = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so adding 3 puts the latest selectable month two calendar
        // months ahead: with MONTH 2 (March) the string holds month 5 (May). Day, hour and minute
        // are copied from now.
        String endTime = calendar1.get(Calendar.YEAR) + "-" + (calendar1.get(Calendar.MONTH) + 3) + "-" + calendar1.get(Calendar.DAY_OF_MONTH)+" "+calendar1.get(Calendar.HOUR_OF_DAY)+":"+calendar1.get(Calendar.MINUTE);
        mTimerPicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // Appends ":00" to the formatted pick, and videoTime keeps the same trimmed text,
                // so the value sent with submit matches the label.
                tv_regular_linvisit_time.setText(DateFormatUtils.long2Str(timestamp, true) + ":00");
                videoTime = tv_regular_linvisit_time.getText().toString().trim();
            }
        }, beginTime, endTime);
        // Cancelable lets the picker close without a choice, which leaves the label and videoTime
        // unchanged.
        mTimerPicker.setCancelable(true);
        mTimerPicker.setCanShowPreciseTime(true);
        mTimerPicker.setScrollLoop(true);
        mTimerPicker.setCanShowAnim(true);
    }

    @Override
    protected void initView() {
        super.initView();
        // Every extra read here is a String; a missing one leaves its field null.
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        sex = intent.getStringExtra("sex");
        birthday = intent.getStringExtra("birthday");
        area = intent.getStringExtra("area");
        idcard = intent.getStringExtra("idcard");
        insurance = intent.getStringExtra("insurance");
        age = intent.getStringExtra("age");
        doctorname = intent.getStringExtra("doctorname");
        doctorposi = intent.getStringExtra("titlename");
        address = intent.getStringExtra("address");
        // The header shows the Constant values, not the doctorname and titlename extras read
        // above.
        tvDoctorname.setText(Constant.DOCTOR_NAME);
        tvDoctordeposi.setText(Constant.DOCTOR_DEPO);
        RequestOptions options = new RequestOptions();
        // The placeholder shows while the image loads and remains if no image URL is found.
        options.placeholder(R.drawable.doctorhead);

        // DOCTOR_HEAD is parsed as a JSON array of ImageDoctorBean; only the first entry's URL is
        // shown. A blank field or an empty array leaves the placeholder.
        if (!StringUtil.isEmpty(Constant.DOCTOR_HEAD)) {
            Gson gson = new Gson();
            // A string that is not a JSON array makes Gson throw here.
            ImageDoctorBean[] images = gson.fromJson(Constant.DOCTOR_HEAD, ImageDoctorBean[].class);
            List<ImageDoctorBean> imageDoctorBeanList = Arrays.asList(images);
            if (imageDoctorBeanList.size() > 0) {
                Glide.with(this).load(imageDoctorBeanList.get(0).getUrl()).apply(options).into(img_reguvisits);
            }
        }
        // Logs SEE_CODE, which must be non-null since equals is called on it next.
        Log.e("aaaaa", Constant.SEE_CODE);
        // SEE_CODE "1" gets one title with the time selector hidden; every other code gets the
        // second title and shows the selector.
        if (Constant.SEE_CODE.equals("1")) {
            tv_inquiry_title.setText("普通问诊");
            lin_inquiry_selecttime.setVisibility(View.GONE);
        } else {
            tv_inquiry_title.setText("视频问诊");
            lin_inquiry_selecttime.setVisibility(View.VISIBLE);
        }


    }

    public void submit() {
        // A time is required only for SEE_CODE "4": while the label still holds the exact prompt
        // compared here, submission stops with a toast.
        if (Constant.SEE_CODE.equals("4")) {
            if (tv_regular_linvisit_time.getText().toString().equals("选择时间")) {
                ToastUtil.showToast(mContext, "请选择时间");
                return;
            }
        }

        // Only the exact empty string is rejected; a complaint made of spaces passes.
        if (etMysuqiu.getText().toString().equals("")) {
            ToastUtil.showToast(mContext, "请输入诉求");
            return;
        }
        // ArrayList.toString gives "[u1, u2]", so stripping the brackets leaves "u1, u2", a
        // comma-and-space list; an empty list becomes "". A URL that itself contains a bracket
        // loses it too.
        String piclist = mPicListUrl.toString().replace("[", "").replace("]", "");
        String other = otherPicListUrl.toString().replace("[", "").replace("]", "");
        String tabreport = tabreprotPicListUrl.toString().replace("[", "").replace("]", "");
        String report = reprotPicListUrl.toString().replace("[", "").replace("]", "");
        // member_id is read again here rather than taken from the id field set in onCreate.
        String memberId = SPUtil.getString("member_id", "");
        // The grid strings go in the order piclist, other, report, tabreport, matching the
        // position of each parameter in sendpatientinfo.
        RequestUtils.sendpatientinfo(this, this.token, Constant.SEE_CODE, Constant.ORDER_ID, memberId, Constant.DOCTOR_ID, name, sex, age, address, birthday, idcard,
                piclist, other, report, tabreport, etMysuqiu.getText().toString(), area, insurance, videoTime, new PostObserver<BasesResponse>(this) {
                    @Override
                    public void onNext(BasesResponse response) {
                        // Both 0 and 200 count as success; any other code shows the server message
                        // and keeps the form open.
                        if (response.getCode() == 0 || response.getCode() == 200) {
                            // The event is posted before the activities close, so its subscribers
                            // see it while the task is being cleared; finishAffinity then finish
                            // drops this screen and those below it before SubmitSuccessActivity
                            // starts with the returned order id.
                            EventBus.getDefault().post(new InquiryEvent());
                            finishAffinity();
                            Intent intent = new Intent(getBaseContext(), SubmitSuccessActivity.class);
                            intent.putExtra("askOrderId", response.getAskOrderId());
                            startActivity(intent);
                            finish();
                        } else {
                            ToastUtil.showToast(mContext, response.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        // errorMsg comes from PostObserver and is shown as is.
                        ToastUtil.showToast(mContext, errorMsg);
                    }
                });

    }

    private void initGridView() {
        // gvBingshi's adapter is built over mPicList.
        mGridViewAddImgAdapter = new GridViewAdapter(this, mPicList);
        gvBingshi.setAdapter(mGridViewAddImgAdapter);
        // Each tap first requests storage permission, and the preview or picker opens only once it
        // is granted.
        gvBingshi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SuppressLint("CheckResult")
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                //打开预览
                new RxPermissions(RegularVisitsActivity.this)
                        .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) {
                                if (permission.granted) {
                                    // posi is set only on grant, so a denied request leaves posi
                                    // naming the grid tapped before. The last child is treated as
                                    // the add tile unless the list is already full, in which case
                                    // it is a picture and opens the preview.
                                    posi = 0;
                                    //有此权限
                                    if (position == parent.getChildCount() - 1) {
                                        //点击“+”号添加图片,判断下最大数量
                                        if (mPicList.size() == MainConstant.MAX_SELECT_PIC_NUM) {
                                            //去预览
                                            viewPluImg(position);
                                        } else {
                                            //从这里选择照片可能是+号图标
                                            selectPic(MainConstant.MAX_SELECT_PIC_NUM - mPicList.size());

                                        }
                                    } else {
                                        //去预览
                                        viewPluImg(position);
                                    }
                                } else {
                                    // Denial shows a toast and changes no list.
                                    Toast.makeText(RegularVisitsActivity.this, "拒绝", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

            }
        });

        // Same flow as gvBingshi, for reprotPicList with posi 1.
        reportadapter = new GridViewAdapter(this, reprotPicList);
        gvReport.setAdapter(reportadapter);
        gvReport.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SuppressLint("CheckResult")
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                //打开预览
                new RxPermissions(RegularVisitsActivity.this)
                        .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) {
                                if (permission.granted) {
                                    // Marks gvReport as the target of the coming picker or preview
                                    // result.
                                    posi = 1;
                                    //有此权限
                                    if (position == parent.getChildCount() - 1) {
                                        //点击“+”号添加图片,判断下最大数量
                                        if (reprotPicList.size() == MainConstant.MAX_SELECT_PIC_NUM) {
                                            //去预览
                                            viewPluImg(position);
                                        } else {
                                            //从这里选择照片可能是+号图标
                                            selectPic(MainConstant.MAX_SELECT_PIC_NUM - reprotPicList.size());

                                        }
                                    } else {
                                        //去预览
                                        viewPluImg(position);
                                    }
                                } else {
                                    Toast.makeText(RegularVisitsActivity.this, "拒绝", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

            }
        });
        // Same flow, for tabreprotPicList with posi 2.
        tabreportadapter = new GridViewAdapter(this, tabreprotPicList);
        gvExperimentreport.setAdapter(tabreportadapter);
        gvExperimentreport.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SuppressLint("CheckResult")
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                //打开预览
                new RxPermissions(RegularVisitsActivity.this)
                        .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) {
                                if (permission.granted) {
                                    // Marks gvExperimentreport as the target of the coming result.
                                    posi = 2;
                                    //有此权限
                                    if (position == parent.getChildCount() - 1) {
                                        //点击“+”号添加图片,判断下最大数量
                                        if (tabreprotPicList.size() == MainConstant.MAX_SELECT_PIC_NUM) {
                                            //去预览
                                            viewPluImg(position);
                                        } else {
                                            //从这里选择照片可能是+号图标
                                            selectPic(MainConstant.MAX_SELECT_PIC_NUM - tabreprotPicList.size());

                                        }
                                    } else {
                                        //去预览
                                        viewPluImg(position);
                                    }
                                } else {
                                    Toast.makeText(RegularVisitsActivity.this, "拒绝", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

            }
        });
        // Same flow, for otherPicList with posi 3.
        otheradapter = new GridViewAdapter(this, otherPicList);
        gvOther.setAdapter(otheradapter);
        gvOther.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SuppressLint("CheckResult")
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                //打开预览
                new RxPermissions(RegularVisitsActivity.this)
                        .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) {
                                if (permission.granted) {
                                    // Marks gvOther as the target of the coming result.
                                    posi = 3;
                                    //有此权限
                                    if (position == parent.getChildCount() - 1) {
                                        //点击“+”号添加图片,判断下最大数量
                                        if (otherPicList.size() == MainConstant.MAX_SELECT_PIC_NUM) {
                                            //去预览
                                            viewPluImg(position);
                                        } else {
                                            //从这里选择照片可能是+号图标
                                            selectPic(MainConstant.MAX_SELECT_PIC_NUM - otherPicList.size());

                                        }
                                    } else {
                                        //去预览
                                        viewPluImg(position);
                                    }
                                } else {
                                    Toast.makeText(RegularVisitsActivity.this, "拒绝", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

            }
        });
    }

    /**
     * Sends the path list of the grid named by posi to PlusImageActivity; a posi outside 0 to 3
     * adds no list.
     */
    private void viewPluImg(int position) {
        Intent intent = new Intent(this, PlusImageActivity.class);
        if (posi == 0) {
            intent.putStringArrayListExtra("img_list", mPicList);
        } else if (posi == 1) {
            intent.putStringArrayListExtra("img_list", reprotPicList);
        } else if (posi == 2) {
            intent.putStringArrayListExtra("img_list", tabreprotPicList);
        } else if (posi == 3) {
            intent.putStringArrayListExtra("img_list", otherPicList);
        }
        // The tapped cell's index, which is also the index of its path in the list sent.
        intent.putExtra("position", position);
        // REQUEST_CODE_MAIN pairs with the branch in onActivityResult that expects
        // RESULT_CODE_VIEW_IMG and an "img_list" extra.
        startActivityForResult(intent, MainConstant.REQUEST_CODE_MAIN);
    }

    /**
     * size is the number of free slots: with MAX_SELECT_PIC_NUM allowed and 2 already in the grid,
     * the picker may return at most MAX_SELECT_PIC_NUM minus 2 more.
     */
    private void selectPic(int size) {
        PictureSelectorConfig.initMultiConfig(this, size);
    }

    /**
     * Adds each returned image to the grid named by posi and uploads it at once. The path shows
     * immediately, and the upload answer later adds its URL or takes the path back out.
     */
    private void refreshAdapter(List<LocalMedia> localMedias) {
        for (LocalMedia localMedia : localMedias) {
            // Only items with a compressed copy are used, and the compressed path is what is shown
            // and uploaded; any other item is skipped.
            if (localMedia.isCompressed()) {
                final String localpath = localMedia.getCompressPath();
                if (posi == 0) {
                    // Added before the upload starts so the picture shows at once; the URL arrives
                    // asynchronously in onNext.
                    mPicList.add(localpath);
                    RequestUtils.upImagView(this, token, localpath, new PostObserver<UploadBean>(this) {
                        @Override
                        public void onNext(UploadBean uploadBean) {
                            if (uploadBean.getCode() == 0 || uploadBean.getCode() == 200) {
                                Log.e("aaa", uploadBean.getUrl());
                                mPicListUrl.add(uploadBean.getUrl());
                                // Recording the pair lets urlsOf rebuild the URL list after images
                                // are removed in the preview.
                                uploadedUrls.put(localpath, uploadBean.getUrl());
                            } else {
                                ToastUtil.showToast(getBaseContext(), uploadBean.getMsg());
                                // A rejected upload takes the path back out, so the grid never
                                // keeps a picture without a URL.
                                mPicList.remove(localpath);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e, String errorMsg) {
                            ToastUtil.showToast(mContext, errorMsg);
                            mPicList.remove(localpath);
                        }
                    });
                    // Notifies for the path just added; the upload has not answered at this point.
                    mGridViewAddImgAdapter.notifyDataSetChanged();
                } else if (posi == 1) {
                    // Same add, upload and rollback steps, for the report grid.
                    reprotPicList.add(localpath);
                    RequestUtils.upImagView(this, token, localpath, new PostObserver<UploadBean>(this) {
                        @Override
                        public void onNext(UploadBean uploadBean) {
                            if (uploadBean.getCode() == 0 || uploadBean.getCode() == 200) {
                                Log.e("aaa", uploadBean.getUrl());
                                reprotPicListUrl.add(uploadBean.getUrl());
                                uploadedUrls.put(localpath, uploadBean.getUrl());
                            } else {
                                ToastUtil.showToast(getBaseContext(), uploadBean.getMsg());
                                reprotPicList.remove(localpath);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e, String errorMsg) {
                            ToastUtil.showToast(mContext, errorMsg);
                            reprotPicList.remove(localpath);
                        }
                    });
                    reportadapter.notifyDataSetChanged();
                } else if (posi == 2) {
                    // Same steps for the experiment report grid.
                    tabreprotPicList.add(localpath);
                    RequestUtils.upImagView(this, token, localpath, new PostObserver<UploadBean>(this) {
                        @Override
                        public void onNext(UploadBean uploadBean) {
                            if (uploadBean.getCode() == 0 || uploadBean.getCode() == 200) {
                                Log.e("aaa", uploadBean.getUrl());

                                tabreprotPicListUrl.add(uploadBean.getUrl());
                                uploadedUrls.put(localpath, uploadBean.getUrl());
                            } else {
                                ToastUtil.showToast(getBaseContext(), uploadBean.getMsg());
                                tabreprotPicList.remove(localpath);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e, String errorMsg) {
                            ToastUtil.showToast(mContext, errorMsg);
                            tabreprotPicList.remove(localpath);
                        }
                    });
                    tabreportadapter.notifyDataSetChanged();

                } else if (posi == 3) {
                    // Same steps for the other grid.
                    otherPicList.add(localpath);
                    RequestUtils.upImagView(this, token, localpath, new PostObserver<UploadBean>(this) {
                        @Override
                        public void onNext(UploadBean uploadBean) {
                            if (uploadBean.getCode() == 0 || uploadBean.getCode() == 200) {
                                Log.e("aaa", uploadBean.getUrl());
                                otherPicListUrl.add(uploadBean.getUrl());
                                uploadedUrls.put(localpath, uploadBean.getUrl());
                            } else {
                                ToastUtil.showToast(getBaseContext(), uploadBean.getMsg());
                                otherPicList.remove(localpath);
                            }

                        }

                        @Override
                        public void onFailure(Throwable e, String errorMsg) {
                            ToastUtil.showToast(mContext, errorMsg);
                            otherPicList.remove(localpath);
                        }
                    });
                    otheradapter.notifyDataSetChanged();
                }
            }

        }
        // Logs only the gvBingshi list, whichever grid was updated.
        Log.e("aaaa", mPicList.toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results are handled only when the result is RESULT_OK.
        if (resultCode == RESULT_OK) {
            Log.e("aaaaa", "bbbb");
            // Results under request code 188 are read with PictureSelector.obtainMultipleResult
            // and added to the grid named by posi.
            if (requestCode == 188) {
                Log.e("aaaaa", "bbbb");
                refreshAdapter(PictureSelector.obtainMultipleResult(data));
            }
        }

        // Runs whether or not RESULT_OK matched above, since RESULT_CODE_VIEW_IMG is not
        // RESULT_OK. The grid's local list is replaced with the returned list, and its URL list
        // with the upload URLs of those paths.
        if (requestCode == MainConstant.REQUEST_CODE_MAIN && resultCode == MainConstant.RESULT_CODE_VIEW_IMG) {
            // posi still names the grid whose cell opened the preview, since only a granted tap
            // changes it.
            Log.e("aaaaa", "cccc");
            // The preview returns the full list that remains after its deletions.
            ArrayList<String> list = data.getStringArrayListExtra("img_list");
            if (posi == 0) {
                mPicList.clear();
                mPicList.addAll(list);
                mPicListUrl.clear();
                // Rebuilt from uploadedUrls so that removed pictures drop their URLs and the rest
                // keep theirs, e.g. paths [a, c] give [url of a, url of c].
                mPicListUrl.addAll(urlsOf(list));
                mGridViewAddImgAdapter.notifyDataSetChanged();
            } else if (posi == 1) {
                reprotPicList.clear();
                reprotPicList.addAll(list);
                reprotPicListUrl.clear();
                reprotPicListUrl.addAll(urlsOf(list));
                reportadapter.notifyDataSetChanged();
            } else if (posi == 2) {
                tabreprotPicList.clear();
                tabreprotPicList.addAll(list);
                tabreprotPicListUrl.clear();
                tabreprotPicListUrl.addAll(urlsOf(list));
                tabreportadapter.notifyDataSetChanged();
            } else if (posi == 3) {
                otherPicList.clear();
                otherPicList.addAll(list);
                otherPicListUrl.clear();
                otherPicListUrl.addAll(urlsOf(list));
                otheradapter.notifyDataSetChanged();
            }
        }

    }

    /** The upload URLs of these local paths; a path whose upload has not answered yet has none. */
    private ArrayList<String> urlsOf(List<String> paths) {
        // Example: with paths [a, c] and the map holding a and b, the result is [url of a]; c's
        // URL is appended later by its own onNext if that upload succeeds.
        ArrayList<String> urls = new ArrayList<>();
        for (String path : paths) {
            if (uploadedUrls.containsKey(path)) {
                urls.add(uploadedUrls.get(path));
            }
        }
        return urls;
    }

    private void addBackground() {
        // Dims the activity window to 40 percent alpha behind the popup.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);

        // Restores full alpha on any dismissal, so each button handler only needs to call dismiss.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });

    }

    private void showShadow() {
        // Builds the leave confirmation popup.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.layout_leavesubmit, null, false);
        LinearLayout lin_leavesubmitcancel;
        LinearLayout lin_leavesubmitsure;
        lin_leavesubmitcancel = contentView.findViewById(R.id.lin_leavesubmitcancel);
        lin_leavesubmitsure = contentView.findViewById(R.id.lin_leavesubmitsure);
        lin_leavesubmitcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // lin_leavesubmitcancel dismisses the popup, closes this task's activities and
                // starts MainActivity, discarding the form.
                popupWindow.dismiss();
                finishAffinity();
                startActivity(new Intent(getBaseContext(), MainActivity.class));
            }
        });
        lin_leavesubmitsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // lin_leavesubmitsure only closes the popup and keeps the form.
                popupWindow.dismiss();
            }
        });
        // The last argument makes the popup focusable, so it takes touches and key events while
        // shown.
        popupWindow = new PopupWindow(contentView, ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, true);
        // Must follow the assignment above, since addBackground registers its listener on the
        // popupWindow field.
        addBackground();//添加阴影
        // A fresh inflation of the activity layout used only as the anchor for showAtLocation.
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_regular_visits, null);
        popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }

    /**
     * Shows the notice popup for the time row, reusing the popupWindow field and the same dimming.
     */
    private void showTime() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.layout_time, null, false);
        TextView tv_timesure;
        tv_timesure = contentView.findViewById(R.id.tv_timesure);
        tv_timesure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                // The picker opens from here only on the notice shown by the first time-row tap;
                // opened from tv_timeintro later, confirm just closes it.
                if (flag == 1){
                    mTimerPicker.show(tv_regular_linvisit_time.getText().toString());
                }
            }
        });
        popupWindow = new PopupWindow(contentView, ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, true);
        addBackground();//添加阴影
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_regular_visits, null);
        popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back shows the leave confirmation on key down; the event is still passed to the
        // superclass and its result returned.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            showShadow();
        }
        return super.onKeyDown(keyCode, event);
    }
}
