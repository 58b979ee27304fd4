/*
 * Shows and edits the user's profile: avatar, nickname, phone and area. initView fills the views
 * from a UserInfoBean passed as the "info" extra and from stored values. onViewClicked sends each
 * row tap to a picture-source popup, a nickname popup or a city picker. Nickname and area edits go
 * through update and avatar images through uploadPic, and a success code from either posts a
 * UserInfoEvent on the default EventBus. A camera shot's file path is kept in a field until
 * onActivityResult, picked images arrive as an ImageEvent, and the EventBus registration made in
 * onCreate is dropped in onDestroy.
 */
package com.garrelix.patientwa.mine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lljjcoder.citypickerview.widget.CityPicker;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.garrelix.patientwa.Constant;
import com.garrelix.patientwa.R;
import com.garrelix.patientwa.base.BaseActivity;
import com.garrelix.patientwa.network.BaseResponse;
import com.garrelix.patientwa.network.PostObserver;
import com.garrelix.patientwa.network.RequestUtils;
import com.garrelix.patientwa.network.bean.ImageEvent;
import com.garrelix.patientwa.network.bean.ImageItem;
import com.garrelix.patientwa.network.bean.UploadBean;
import com.garrelix.patientwa.network.bean.UserInfoBean;
import com.garrelix.patientwa.network.bean.UserInfoEvent;
import com.garrelix.patientwa.utils.BitmapUtil;
import com.garrelix.patientwa.utils.SPUtil;
import com.garrelix.patientwa.utils.ToastUtil;
import com.garrelix.patientwa.view.PopSelectPic;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Collection;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action1;

public class UserInfoActivity extends BaseActivity implements PopSelectPic.PopSelectBtnClickListener {
    /**
     * Request code for the camera intent; onActivityResult matches on the same value, so the two
     * must stay equal.
     */
    private static final int TAKE_PICTURE = 0;
    /**
     * Output file of the latest camera launch, set in takePhoto and read in onActivityResult,
     * since the camera result intent does not carry it.
     */
    private String path="";
    @BindView(R.id.tv_userinfo_nike)
    TextView tvUserinfoNike;
    /**
     * Preference key under which the current nickname is cached, written both at load time and
     * after a nickname edit.
     */
    private String keyprefName = "name";
    /**
     * Default shared preferences and one editor created from them in initView; every nickname
     * write goes through this shared editor.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    CityPicker cityPicker;
    UserInfoBean userInfoBean;
    Context mContext;


    @BindView(R.id.title_left_imageview)
    ImageView titleLeftImageview;
    @BindView(R.id.title_textview)
    TextView titleTextview;
    @BindView(R.id.title_right_imageview)
    ImageView titleRightImageview;
    @BindView(R.id.titlelayout)
    RelativeLayout titlelayout;
    @BindView(R.id.lin_userinfo_photo)
    LinearLayout linUserinfoPhoto;
    @BindView(R.id.lin_userinfo_nike)
    LinearLayout linUserinfoNike;
    @BindView(R.id.lin_userinfo_mobile)
    LinearLayout linUserinfoMobile;
    @BindView(R.id.lin_userinfo_area)
    LinearLayout linUserinfoArea;
    @BindView(R.id.lin_userinfo)
    LinearLayout linUserinfo;
    @BindView(R.id.tv_userinfo_area)
    TextView tvUserinfoArea;
    @BindView(R.id.tv_userinfo_mobile)
    TextView tvUserinfoMobile;
    @BindView(R.id.profile_image)
    CircleImageView profileImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        // Registering here makes onEvent receive ImageEvent posts; it must be paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        mContext=this;

    }
    @Override
    protected void initView() {
        super.initView();
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sharedPreferences.edit();
        tvUserinfoMobile.setText(SPUtil.getString("linkPhone",""));
        // If the "info" extra is absent the bean is null, and the first call on it throws inside
        // the try, so the avatar keeps its placeholder and the area and nickname stay unset.
        userInfoBean = (UserInfoBean) getIntent().getSerializableExtra("info");
        try {
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.img_touxiang);
            Glide.with(this).load(userInfoBean.getHeadImg()).apply(options).into(profileImage);
            tvUserinfoArea.setText(userInfoBean.getPtDistrict());
            tvUserinfoNike.setText(userInfoBean.getNickName());
            // commit writes synchronously, so the cached nickname is stored before the rest of
            // initView runs.
            editor.putString(keyprefName,userInfoBean.getNickName());
            editor.commit();
        }catch (Exception e){
            e.printStackTrace();
        }
        initTitleView();
    }
    @Override
    protected void initTitleView() {
        super.initTitleView();
        titleTextView.setText("个人信息");
    }

    /**
     * The mobile row is bound but its case does nothing, so only photo, nickname and area taps
     * act.
     */
    @OnClick({R.id.lin_userinfo_photo, R.id.lin_userinfo_nike, R.id.lin_userinfo_mobile, R.id.lin_userinfo_area})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lin_userinfo_photo:
                new PopSelectPic(this,linUserinfo).setCallBack(this);
                break;
            case R.id.lin_userinfo_nike:
                showShadow();


                break;
            case R.id.lin_userinfo_mobile:
                break;
            case R.id.lin_userinfo_area:
                // The picker is rebuilt on every tap with a three-level province, city and
                // district layout preset to the shown defaults; the province wheel wraps around,
                // the others do not.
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
//监听选择点击事件及返回结果
                if(cityPicker.isShow()){
                    cityPicker.hide();
                }else {
                    cityPicker.show();
                }

                // The listener is set after show(), and it only runs once the user confirms a
                // choice.
                cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
                    @Override
                    public void onSelected(String... citySelected) {
                        //省份
                        String province = citySelected[0];
                        //城市
                        String city = citySelected[1];
                        //区县（如果设定了两级联动，那么该项返回空）
                        String district = citySelected[2];
                        //邮编
                        String code = citySelected[3];

                        // Joins the trimmed parts with hyphens, for example "江苏省", "常州市" and "天宁区"
                        // become "江苏省-常州市-天宁区"; the postal code in index 3 is read but not shown.
                        tvUserinfoArea.setText(province.trim() + "-" + city.trim() + "-" + district.trim());
                        // Sends only the area; the empty nickname tells the request nothing about
                        // the name.
                        update("","",tvUserinfoArea.getText().toString());

                    }
                });
                break;

        }
    }
    /**
     * Sends the edited fields with the stored token and member_id; the intro argument is not
     * passed to the request.
     */
    public void update(String nickname,String intro,String ptdistrict){
        RequestUtils.updateuserinfo(this, SPUtil.getString("token",""),SPUtil.getString("member_id",""),nickname,ptdistrict,new PostObserver<com.garrelix.patientwa.network.BaseResponse>(this){

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtil.showToast(getBaseContext(),errorMsg);
            }

            @Override
            public void onNext(BaseResponse data) {
                // Both 0 and 200 count as success; any other code is ignored without a message,
                // and only transport failures reach onFailure.
                if(data.getCode() == 0||data.getCode() == 200){
                    EventBus.getDefault().post(new UserInfoEvent());
                }
            }
        });
    }
    PopupWindow popupWindow;

    /**
     * Dims the whole window to 40% opacity while the popup is open and restores full opacity on
     * dismiss. It reads popupWindow, so it must run after that field is assigned.
     */
    private void addBackground() {
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        //设置透明度为0.4
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //关闭的时候背景变亮
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Builds a centered nickname dialog as a focusable PopupWindow, so the EditText can take
     * keyboard input and a tap outside closes it.
     */
    private void showShadow() {
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        View viewPopUp = mLayoutInflater.inflate(R.layout.layout_nickname, null, false);
        LinearLayout lin_cancel = (LinearLayout) viewPopUp.findViewById(R.id.lin_nicknamecancel);
        LinearLayout lin_surce = (LinearLayout)viewPopUp.findViewById(R.id.lin_nicknamesure);
        EditText et_intputnickname = (EditText)viewPopUp.findViewById(R.id.et_intputnickname);
        lin_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        lin_surce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String nickname = et_intputnickname.getText().toString();
                // An empty entry only shows a hint toast and leaves the popup open;
                // whitespace-only text is accepted.
                if(nickname.equals("")){
                    ToastUtil.showToast(getBaseContext(),"请填写昵称");
                }else {
                    // The label and the cached preference change at once, before the server
                    // replies, so they show the new name even if the request fails.
                    tvUserinfoNike.setText(nickname);
                    update(et_intputnickname.getText().toString(),"","");
                    editor.putString(keyprefName, nickname);
                    editor.commit();
                    popupWindow.dismiss();
                }

            }
        });
        // The listeners above read popupWindow only when clicked, after this assignment.
        popupWindow = new PopupWindow(viewPopUp, ViewGroup.LayoutParams
                .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        addBackground();
        LayoutInflater inflater = LayoutInflater.from(UserInfoActivity.this);
        // A fresh, unattached copy of the screen layout is inflated just to serve as the anchor
        // for showAtLocation.
        final View view = inflater.inflate(R.layout.activity_user_info, null);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onTakePhotoClick() {
        takePhoto();
    }

    @Override
    public void onSelectPicClick() {
        pickPicture();
    }

    private void pickPicture() {

        final RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits true only when the permission is granted, otherwise the user gets a
        // toast asking to enable it.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {//同意权限
                            Intent intent = new Intent(mContext, ImageBucketChooseActivity.class);
                            // Caps the chooser at one image. Because it is started with
                            // startActivity, nothing returns to onActivityResult; this class takes
                            // picked images only in onEvent.
                            intent.putExtra("can_add_image_size", getAvailableSize());
                            startActivity(intent);
                        } else {//拒绝权限,提醒重新打开
                            ToastUtil.showToast(mContext, "请打开提示对应权限,否则功能无法使用");

                        }
                    }
                });

    }

    /**
     * Runs the captured file through BitmapUtil.handleImage with 200 and uploads the path it
     * returns instead of the raw camera file.
     */
    private void initImageFiles(ImageItem imageItem) {
        String   file =BitmapUtil.handleImage(mContext, imageItem.sourcePath,200);
        uploadPic(file);
        Log.e("bbbbb", file);

    }

    private int getAvailableSize() {
        return 1;
    }

    /**
     * Uploads the given file path as the avatar; on success it posts UserInfoEvent but does not
     * change profileImage itself.
     */
    private void uploadPic(String file) {
        RequestUtils.uphead(this, SPUtil.getString("token", ""), SPUtil.getString("member_id", ""),file, new PostObserver<UploadBean>(this) {
            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtil.showToast(getBaseContext(),errorMsg);
            }

            @Override
            public void onNext(UploadBean bean) {

                if( bean.getCode() == 0||bean.getCode() == 200){
                    Log.e("aaaa","bbbb");
                    EventBus.getDefault().post(new UserInfoEvent());
                }
            }
        });
    }

    public void takePhoto() {


        final RxPermissions rxPermissions = new RxPermissions(this);
        // Asks for storage and camera together; the single boolean is true only when both are
        // granted.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {//同意拍照权限

                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // The millisecond timestamp name makes each shot a new file under
                            // Constant.SAVE_PIC_PATH.
                            File file = new File(Constant.SAVE_PIC_PATH, String.valueOf(System.currentTimeMillis()) + ".jpg");
                            //如果路径不存在，需要去创建
                            if (!file.exists()) {
                                // Creates the directory when the file is new, or deletes an
                                // existing file of the same name so the camera writes a fresh one.
                                file.getParentFile().mkdirs();
                            } else if (file.exists()) {
                                file.delete();
                            }
                            path = file.getPath();
                            Uri uriForFile = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(UserInfoActivity.this, "com.garrelix.patientwa.fileProvider", file) : Uri.fromFile(file);
// 判断是使用Uri还是Uir的封装类
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
                            startActivityForResult(intent, TAKE_PICTURE);

                        } else {//拒绝拍照权限,提醒重新打开
                            ToastUtil.showToast(mContext, "请打开提示对应权限,否则功能无法使用");

                        }
                    }
                });

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case TAKE_PICTURE:

                // A cancelled capture returns another result code and leaves path unused until the
                // next shot replaces it.
                if(resultCode==RESULT_OK){
                    ImageItem imageItem = new ImageItem();

                    imageItem.sourcePath = path;
                    Log.e("bbbbb","aaaaa");
                    initImageFiles(imageItem);
                }

        }


    }
    @Subscribe
    public void onEvent(ImageEvent imageEvent) {
        if (imageEvent == null) return;


        Collection<ImageItem> data = imageEvent.getCollection();
        FileInputStream fis = null;
        // Each item is uploaded in turn, and fis is overwritten each time, so the preview below
        // decodes the last item whose file could be opened; an item whose file is missing is
        // logged and skipped.
        for(ImageItem imageItem:data) {
            Log.e("aaaa", "sourcePath=" + imageItem.getSourcePath());
            try {
        fis = new FileInputStream(imageItem.getSourcePath());
                uploadPic(imageItem.getSourcePath());

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Decodes the avatar preview directly from the local stream, not from any server reply.
        Bitmap  bitmap = BitmapFactory.decodeStream(fis);
        profileImage.setImageBitmap(bitmap);

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
