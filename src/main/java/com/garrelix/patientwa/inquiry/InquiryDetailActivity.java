/*
 * Shows the details of one inquiry order, fetched from the server by the order id passed in the
 * launching intent. initView reads the intent extras "flag", "orderid" and "video", and loadData
 * sends the request with the stored token and that order id, so it relies on initView having run
 * first. On a success code, the callback fills the status header, the doctor card, the case record
 * texts, the disease list, the doctor avatar and four picture lists, and keeps the response in a
 * field for the prescription click. Tab clicks swap which picture list the grid shows. The title
 * back button and the hardware back key share one rule based on flag.
 */
package com.garrelix.patientwa.inquiry;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.garrelix.patientwa.MainActivity;
import com.garrelix.patientwa.R;
import com.garrelix.patientwa.adapter.InquiryDetailDetailAdapter;
import com.garrelix.patientwa.adapter.InquiryDetailGvAdatper;
import com.garrelix.patientwa.base.BaseActivity;
import com.garrelix.patientwa.network.PostObserver;
import com.garrelix.patientwa.network.RequestUtils;
import com.garrelix.patientwa.network.bean.DiseBean;
import com.garrelix.patientwa.network.bean.ImageDoctorBean;
import com.garrelix.patientwa.network.bean.InquiryDetailBean;
import com.garrelix.patientwa.utils.SPUtil;
import com.garrelix.patientwa.utils.StringUtil;
import com.garrelix.patientwa.utils.ToastUtil;
import com.garrelix.patientwa.view.CustListView;
import com.garrelix.patientwa.view.MyGridView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InquiryDetailActivity extends BaseActivity {

    @BindView(R.id.tv_inquiry_detail_name)
    TextView tvInquiryDetailName;
    @BindView(R.id.tv_inquiry_detail_age)
    TextView tvInquiryDetailAge;
    @BindView(R.id.tv_inquiry_detail_sex)
    TextView tvInquiryDetailSex;
    @BindView(R.id.tv_inquiry_detail_state)
    TextView tvInquiryDetailState;
    @BindView(R.id.tv_inquiry_detail_statename)
    TextView tvInquiryDetailStatename;
    @BindView(R.id.img_inquirydel_doct)
    CircleImageView imgInquirydelDoct;
    @BindView(R.id.tv_inqudetail_docname)
    TextView tv_inqudetail_docname;
    @BindView(R.id.tv_inqudetail_docsex)
    TextView tv_inqudetail_docsex;
    @BindView(R.id.tv_inqudetail_docage)
    TextView tv_inqudetail_docage;
    @BindView(R.id.tv_inquirydetail_zs)
    TextView tv_inquirydetail_zs;
    @BindView(R.id.tv_inquirydetail_preill)
    TextView tvInquirydetailPreill;
    @BindView(R.id.tv_inquirydetail_prehis)
    TextView tvInquirydetailPrehis;
    @BindView(R.id.tv_inquriydetail_dispose)
    TextView tvInquriydetailDispose;
    @BindView(R.id.tv_riskestimates)
    TextView tvRiskestimates;
    @BindView(R.id.tv_healthreproduce)
    TextView tvHealthreproduce;
    @BindView(R.id.gv_inquirydet)
    CustListView gv_inquirydet;
    @BindView(R.id.inquiry_img_gridview)
    MyGridView inquiryImgGridview;
    /**
     * Set in onCreate to this activity and used as the context for the disease list adapter built
     * in the response callback.
     */
    Context mContext;
    @BindView(R.id.tv_inqdetbs)
    TextView tvInqdetbs;
    @BindView(R.id.tv_inqdetyxx)
    TextView tvInqdetyxx;
    @BindView(R.id.tv_inqdetsys)
    TextView tvInqdetsys;
    @BindView(R.id.tv_inqdetother)
    TextView tvInqdetother;
    @BindView(R.id.lin_prescdetail)
    LinearLayout lin_prescdetail;
    @BindView(R.id.tv_inquirydetail_cancel)
    TextView tv_inquirydetail_cancel;
    @BindView(R.id.tv_inquirytime)
    TextView tv_inquirytime;
    @BindView(R.id.tv_videotime)
    TextView tv_videotime;
    @BindView(R.id.lin_videotime)
    LinearLayout lin_videotime;
    @BindView(R.id.tv_videotimename)
    TextView tv_videotimename;
    @BindView(R.id.refuse_layout)
    LinearLayout refuse_layout;
    @BindView(R.id.lin_doctor_cfinfo)
    LinearLayout lin_doctor_cfinfo;

    @BindView(R.id.tv_inqudetail_comcont)
    TextView tv_inqudetail_comcont;

    /**
     * Each of these four lists is filled from one comma-separated URL field of the case record.
     * The four tab views in onViewClicked pick which list backs the picture grid, and the case
     * picture list is shown first.
     */
    ArrayList<String> casePicList = new ArrayList<>();
    ArrayList<String> checkReportPicList = new ArrayList<>();
    ArrayList<String> imgCheckReportPicList = new ArrayList<>();
    ArrayList<String> otherPicList = new ArrayList<>();
    /**
     * Replaced by a fresh adapter each time a tab is clicked, so it always wraps the list
     * currently shown in the grid.
     */
    InquiryDetailDetailAdapter inquiryDetailDetailAdapter;


    /**
     * Read from the "orderid" intent extra in initView and sent as the order key of the detail
     * request.
     */
    String orderid;
    /**
     * Starts as an empty bean and is replaced by the response in onNext. The prescription row
     * click reads its recipel and audit state.
     */
    InquiryDetailBean inquiryDetailbean = new InquiryDetailBean();

    /**
     * Comes from the "flag" intent extra, which defaults to 0. A value of 1 makes both back paths
     * open MainActivity and finish this screen instead of the normal back step.
     */
    int flag;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_detail);
        // Binding has to follow setContentView, because ButterKnife looks up the @BindView ids in
        // the layout that was just inflated.
        ButterKnife.bind(this);
        mContext = this;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleView();
        // An absent extra gives 0, which means the normal back behaviour.
        flag = getIntent().getIntExtra("flag", 0);
        orderid = getIntent().getStringExtra("orderid");
        // Putting the constant first keeps a missing "video" extra from throwing; anything other
        // than "1" hides the video time row.
        if ("1".equals(getIntent().getStringExtra("video"))) {
            lin_videotime.setVisibility(View.VISIBLE);
        } else {
            lin_videotime.setVisibility(View.GONE);
        }
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With flag 1, MainActivity is started and this activity finishes, so the user
                // goes to the main screen instead of back to whatever launched this one.
                if(flag==1){
                    startActivity(new Intent(getBaseContext(),MainActivity.class));
                    finish();
                }else{
                    onBackPressed();
                }



            }
        });
    }

    @Override
    protected void setUpTitleView() {
        super.setUpTitleView();
        titleTextView.setText("问诊详情");
    }

    @Override
    protected void loadData() {
        super.loadData();
        //网络请求
        RequestUtils.getwenzhendetail(this, SPUtil.getString("token", ""), orderid, new PostObserver<InquiryDetailBean>(this) {
            @Override
            public void onNext(InquiryDetailBean inquiryDetailBean) {
                // Both 0 and 200 count as success; any other code only shows the server message as
                // a toast.
                if (inquiryDetailBean.getCode() == 0 || inquiryDetailBean.getCode() == 200) {
                    inquiryDetailbean = inquiryDetailBean;
                    // The prescription row is shown only when a recipel object exists and the
                    // audit state is "0" or "1". These are the two states onViewClicked handles. A
                    // null or any other audit state hides the row.
                    if (inquiryDetailBean.getRecipel() != null && inquiryDetailBean.getData().getAuditState() != null && inquiryDetailBean.getData().getAuditState().equals("1")) {
                        lin_prescdetail.setVisibility(View.VISIBLE);
                    } else if (inquiryDetailBean.getRecipel() != null && inquiryDetailBean.getData().getAuditState() != null && inquiryDetailBean.getData().getAuditState().equals("0")) {
                        lin_prescdetail.setVisibility(View.VISIBLE);
                    } else {
                        lin_prescdetail.setVisibility(View.GONE);
                    }
                    //问询的状态
                    if ("0".equals(inquiryDetailBean.getData().getAskState())) {
                        //状态为0代表待问诊
                        tvInquiryDetailStatename.setText("您还没有问诊");
                        tvInquiryDetailState.setText("待问诊");
                        lin_doctor_cfinfo.setVisibility(View.GONE);
                        refuse_layout.setVisibility(View.GONE);
                    } else if ("1".equals(inquiryDetailBean.getData().getAskState())) {
                        //1 代表待接诊
                        tvInquiryDetailStatename.setText("请您耐心等待医生接诊");
                        tvInquiryDetailState.setText("待接诊");
                        refuse_layout.setVisibility(View.GONE);
                        lin_doctor_cfinfo.setVisibility(View.GONE);
                    } else if ("2".equals(inquiryDetailBean.getData().getAskState())) {
                        //2 代表已接诊
                        if ("1".equals(getIntent().getStringExtra("video"))) {
                            //2代表拒绝
                            if ("1".equals(inquiryDetailBean.getData().getVideoState())) {
                                tvInquiryDetailStatename.setText("医生已经接诊了,并且同意了您的期望视频时间");
                                tv_videotimename.setText("视频的时间:");
                            } else if ("2".equals(inquiryDetailBean.getData().getVideoState())) {
                                tvInquiryDetailStatename.setText("医生已经接诊了,但是您的期望的视频时间医生可能会不方便,我们的客服会帮您重新预约时间");
                                tv_videotimename.setText("您期望视频的时间:");
                            }else if("3".equals(inquiryDetailBean.getData().getVideoState())){
                                tvInquiryDetailStatename.setText("客服已帮您重新预约了视频问诊的时间");
                                tv_videotimename.setText("视频的时间:");
                            }
                            tvInquiryDetailState.setText("已接诊");
                            // The doctor info card appears only when isSend is "1". The refusal
                            // layout stays hidden in both cases while the order is accepted.
                            if(inquiryDetailBean.getData().getIsSend().equals("1")){
                                lin_doctor_cfinfo.setVisibility(View.VISIBLE);
                                refuse_layout.setVisibility(View.GONE);
                            }else {
                                lin_doctor_cfinfo.setVisibility(View.GONE);
                                refuse_layout.setVisibility(View.GONE);
                            }

                        } else {
                            tvInquiryDetailStatename.setText("医生已经接诊了,医生会及时为您诊断");
                            tvInquiryDetailState.setText("已接诊");
                            if(inquiryDetailBean.getData().getIsSend().equals("1")){
                                lin_doctor_cfinfo.setVisibility(View.VISIBLE);
                                refuse_layout.setVisibility(View.GONE);
                            }else {
                                lin_doctor_cfinfo.setVisibility(View.GONE);
                                refuse_layout.setVisibility(View.GONE);
                            }
                        }

                    } else if ("3".equals(inquiryDetailBean.getData().getAskState())) {
                        //3 代表已完成
                        tvInquiryDetailStatename.setText("医生已经为您进行了诊断");
                        tvInquiryDetailState.setText("已完成");
                        lin_doctor_cfinfo.setVisibility(View.VISIBLE);
                        refuse_layout.setVisibility(View.GONE);
                    } else if ("4".equals(inquiryDetailBean.getData().getAskState())) {
                        //4 表示已取消
                        tvInquiryDetailStatename.setText("您好,医生取消您的普通问诊服务,您可以重新发起或者对其他医生进行问诊,您本次的费用我们会及时退回给您");
                        tvInquiryDetailState.setText("已取消");
                        lin_doctor_cfinfo.setVisibility(View.GONE);
                        refuse_layout.setVisibility(View.VISIBLE);
                    }

                    //病症的列表
                    if (inquiryDetailBean.getCaseRecord().getDiseasesJson() != null) {
                        String result = inquiryDetailBean.getCaseRecord().getDiseasesJson();
                        Gson gson = new Gson();
                        List<DiseBean> list = Arrays.asList(gson.fromJson(result, DiseBean[].class));
                        InquiryDetailGvAdatper inquiryDetailGvAdatper = new InquiryDetailGvAdatper(mContext, list);
                        gv_inquirydet.setAdapter(inquiryDetailGvAdatper);
                    }

                    //风险分析提示
                    tvRiskestimates.setText(inquiryDetailBean.getCaseRecord().getPrognosis());
                    //健康宣教
                    tvHealthreproduce.setText(inquiryDetailBean.getCaseRecord().getHealthsay());

                    //视频的时间
                    tv_videotime.setText(inquiryDetailBean.getData().getVideoTime());
                    //患者名
                    tvInquiryDetailName.setText(inquiryDetailBean.getCaseRecord().getPtNo());
                    //性别
                    tvInquiryDetailSex.setText(inquiryDetailBean.getCaseRecord().getGeName());
                    //年龄
                    tvInquiryDetailAge.setText(inquiryDetailBean.getCaseRecord().getPtAge() + "岁");
                    // A null appeal shows "无" ("none") instead of an empty line.
                    if (inquiryDetailBean.getCaseRecord().getPaUserAppeal() == null) {
                        tv_inqudetail_comcont.setText("无");
                    } else {
                        tv_inqudetail_comcont.setText(inquiryDetailBean.getCaseRecord().getPaUserAppeal());
                    }


                    //医生头像
                    RequestOptions requestOptions = new RequestOptions();
                    requestOptions.placeholder(R.drawable.img_doctor);
                    // The doctor avatar field is also a JSON array string; only the first image's
                    // URL is loaded. An empty array keeps the placeholder, and a blank field skips
                    // loading entirely.
                    if (!StringUtil.isEmpty(inquiryDetailBean.getCaseRecord().getDocHeadImg())) {
                        String dochead = inquiryDetailBean.getCaseRecord().getDocHeadImg();
                        Gson gson = new Gson();
                        List<ImageDoctorBean> listresult = Arrays.asList(gson.fromJson(dochead, ImageDoctorBean[].class));
                        if (listresult.size() > 0) {
                            Glide.with(InquiryDetailActivity.this).load(listresult.get(0).getUrl()).apply(requestOptions).into(imgInquirydelDoct);
                        }
                    }
                    //主诉
                    tv_inquirydetail_zs.setText(inquiryDetailBean.getCaseRecord().getComplaintContent());
                    //现病史
                    tvInquirydetailPreill.setText(inquiryDetailBean.getCaseRecord().getPresentIllness());
                    //既往史
                    tvInquirydetailPrehis.setText(inquiryDetailBean.getCaseRecord().getPastHistory());
                    //过敏史
                    tvInquriydetailDispose.setText(inquiryDetailBean.getCaseRecord().getAllergicHistory());
                    //医生名字
                    tv_inqudetail_docname.setText(inquiryDetailBean.getCaseRecord().getDocName());
                    //科室名
                    tv_inqudetail_docsex.setText(inquiryDetailBean.getCaseRecord().getDeptName());
                    //职位名称
                    tv_inqudetail_docage.setText(inquiryDetailBean.getCaseRecord().getTitleName());
                    //取消原因
                    tv_inquirydetail_cancel.setText(inquiryDetailBean.getData().getRefuseCause());
                    //时间
                    tv_inquirytime.setText("时间：" + inquiryDetailBean.getData().getPayTime());

                    //下面的图片
                    try {
                        // One URL per comma-separated piece; for example, "a.jpg,b.jpg" adds two
                        // entries. A null field throws inside the try, so the list stays empty and
                        // the grid gets no images. An empty string adds one empty entry, because
                        // splitting "" returns a single empty string.
                        String casePics = inquiryDetailBean.getCaseRecord().getPaCasePic();
                        String[] casePicUrls = casePics.split(",");
                        for (int i = 0; i < casePicUrls.length; i++) {
                            casePicList.add(casePicUrls[i]);
                            Log.e("bbbb", casePicUrls[i]);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // The grid starts on the case picture list, matching the tab that
                    // onViewClicked treats as the first.
                    inquiryDetailDetailAdapter = new InquiryDetailDetailAdapter(InquiryDetailActivity.this, casePicList);
                    Log.e("aaaaa", casePicList.toString());
                    inquiryImgGridview.setAdapter(inquiryDetailDetailAdapter);

                    // All three report lists share one try block; a null field gives its list no
                    // entries and the later lists are still filled.
                    try {
                        String checkReportPics = inquiryDetailBean.getCaseRecord().getPaCheckReportPic();
                        // A null field turns into an empty array instead of throwing. split drops
                        // trailing empty pieces but keeps inner ones, so "a,,b" gives three
                        // entries with an empty one in the middle.
                        String[] checkReportPicUrls = checkReportPics == null ? new String[0] : checkReportPics.split(",");
                        for (int i = 0; i < checkReportPicUrls.length; i++) {
                            checkReportPicList.add(checkReportPicUrls[i]);
                        }

                        String imgCheckReportPics = inquiryDetailBean.getCaseRecord().getPaImgCheckReportPic();
                        String[] imgCheckReportPicUrls = imgCheckReportPics == null ? new String[0] : imgCheckReportPics.split(",");
                        for (int i = 0; i < imgCheckReportPicUrls.length; i++) {
                            imgCheckReportPicList.add(imgCheckReportPicUrls[i]);
                        }

                        String otherPics = inquiryDetailBean.getCaseRecord().getPaOtherPic();
                        String[] otherPicUrls = otherPics == null ? new String[0] : otherPics.split(",");
                        for (int i = 0; i < otherPicUrls.length; i++) {
                            otherPicList.add(otherPicUrls[i]);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else {
                    ToastUtil.showToast(getBaseContext(), inquiryDetailBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtil.showToast(getBaseContext(), errorMsg);
            }
        });
    }

    /**
     * Each picture tab binds the grid to a new adapter over its own list. It then gives the
     * clicked tab the selected drawable (inquirydetail_bgg) and resets the other three to
     * inquirydetail_bg, so exactly one tab looks selected. The prescription row click branches on
     * the audit state of the stored response.
     */
    @OnClick({R.id.tv_inqdetbs, R.id.tv_inqdetyxx, R.id.tv_inqdetsys, R.id.tv_inqdetother, R.id.lin_prescdetail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_inqdetbs:
                // Rebuilding the adapter instead of changing its data is what switches the grid to
                // another list.
                inquiryDetailDetailAdapter = new InquiryDetailDetailAdapter(this, casePicList);
                inquiryImgGridview.setAdapter(inquiryDetailDetailAdapter);
                tvInqdetbs.setBackgroundResource(R.drawable.inquirydetail_bgg);
                tvInqdetyxx.setBackgroundResource(R.drawable.inquirydetail_bg);
                tvInqdetsys.setBackgroundResource(R.drawable.inquirydetail_bg);
                tvInqdetother.setBackgroundResource(R.drawable.inquirydetail_bg);
                break;
            case R.id.tv_inqdetyxx:
                inquiryDetailDetailAdapter = new InquiryDetailDetailAdapter(this, checkReportPicList);
                inquiryImgGridview.setAdapter(inquiryDetailDetailAdapter);
                tvInqdetbs.setBackgroundResource(R.drawable.inquirydetail_bg);
                tvInqdetyxx.setBackgroundResource(R.drawable.inquirydetail_bgg);
                tvInqdetsys.setBackgroundResource(R.drawable.inquirydetail_bg);
                tvInqdetother.setBackgroundResource(R.drawable.inquirydetail_bg);
                break;
            case R.id.tv_inqdetsys:
                inquiryDetailDetailAdapter = new InquiryDetailDetailAdapter(this, imgCheckReportPicList);
                inquiryImgGridview.setAdapter(inquiryDetailDetailAdapter);
                tvInqdetbs.setBackgroundResource(R.drawable.inquirydetail_bg);
                tvInqdetyxx.setBackgroundResource(R.drawable.inquirydetail_bg);
                tvInqdetsys.setBackgroundResource(R.drawable.inquirydetail_bgg);
                tvInqdetother.setBackgroundResource(R.drawable.inquirydetail_bg);
                break;
            case R.id.tv_inqdetother:
                inquiryDetailDetailAdapter = new InquiryDetailDetailAdapter(this, otherPicList);
                inquiryImgGridview.setAdapter(inquiryDetailDetailAdapter);
                tvInqdetbs.setBackgroundResource(R.drawable.inquirydetail_bg);
                tvInqdetyxx.setBackgroundResource(R.drawable.inquirydetail_bg);
                tvInqdetsys.setBackgroundResource(R.drawable.inquirydetail_bg);
                tvInqdetother.setBackgroundResource(R.drawable.inquirydetail_bgg);
                break;
            case R.id.lin_prescdetail:
                //处方审核的过程分类
                if (inquiryDetailbean.getRecipel() != null && inquiryDetailbean.getData().getAuditState() != null && inquiryDetailbean.getData().getAuditState().equals("0")) {
                    //审核为0的时候
                    ToastUtil.showToast(getBaseContext(), "您好，医生为您开具的处方，药师正在审核中，请您耐心等待");
                } else if (inquiryDetailbean.getRecipel() != null && inquiryDetailbean.getData().getAuditState() != null && inquiryDetailbean.getData().getAuditState().equals("1")) {
                    Intent intent = new Intent(getBaseContext(), PrescripDetailsActivity.class);
                    // The whole response bean travels as the "prescrip" extra. For putExtra to
                    // accept it, the bean type must be Serializable or Parcelable.
                    intent.putExtra("prescrip", inquiryDetailbean);
                    startActivity(intent);
                }

                break;
        }
    }

    /**
     * The hardware back key follows the same flag rule as the title back button. Other keys go to
     * the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:// 返回键
                if(flag==1){
                    startActivity(new Intent(getBaseContext(),MainActivity.class));
                    finish();
                }else{
                    onBackPressed();
                }



                // Handled here, so the superclass does not run the back action a second time.
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
