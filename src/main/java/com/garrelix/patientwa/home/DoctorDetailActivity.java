/*
 * Shows one doctor's profile, passed in whole as the "info" extra, and lets the user choose a
 * consultation service before buying it. initView fills the text views, loads the first photo from
 * the docPhoto JSON, and may preselect the first service, then hands the service list to a grid. A
 * preselection or a tap on an enabled ordinary or video service writes price, inquiry, the button
 * text and icon, and the shared static Constant.SEE_CODE. The send button reads price and inquiry
 * and opens PurchaseServiceActivity, or shows a toast when nothing has been chosen.
 */
package com.garrelix.patientwa.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.garrelix.patientwa.Constant;
import com.garrelix.patientwa.R;
import com.garrelix.patientwa.adapter.DoctorDetailAdatper;
import com.garrelix.patientwa.base.BaseActivity;
import com.garrelix.patientwa.network.bean.DoctorListsBean;
import com.garrelix.patientwa.network.bean.ImageDoctorBean;
import com.garrelix.patientwa.utils.StringUtil;
import com.garrelix.patientwa.utils.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Arrays;
import java.util.List;

public class DoctorDetailActivity extends BaseActivity {


    @BindView(R.id.lin_doctordetail_send)
    LinearLayout linDoctordetailSend;
    @BindView(R.id.tv_doctordetail_name)
    TextView tvDoctordetailName;
    @BindView(R.id.tv_doctordetail_deposi)
    TextView tvDoctordetailDeposi;
    @BindView(R.id.tv_doctordetail_hosp)
    TextView tvDoctordetailHosp;
    @BindView(R.id.tv_doctordetail_good)
    TextView tvDoctordetailGood;
    @BindView(R.id.tv_doctordetail_intro)
    TextView tvDoctordetailIntro;
    @BindView(R.id.gv_doctordetail)
    GridView gv_doctordetail;
    @BindView(R.id.tv_doctordetail_send)
    TextView tv_doctordetail_send;
    @BindView(R.id.img_doctordetail)
    ImageView img_doctordetail;
    @BindView(R.id.tv_doctordetail_depart)
    TextView tv_doctordetail_depart;

    @BindView(R.id.img_doctordetail_head)
    CircleImageView img_doctordetail_head;
    DoctorDetailAdatper doctorDetailAdatper;
    /**
     * Read once from the "info" extra in initView; every later handler reads its service list.
     */
    DoctorListsBean.RecordsBean doctorListsBean;
    /**
     * Both stay null until a service is selected; the send handler tests price to decide whether a
     * selection exists.
     */
    String inquiry;
    String price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_detail);
        // Must follow setContentView so that the ids resolve in this activity's layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleView();
        // If the "info" extra is absent this is null and the next line throws a
        // NullPointerException.
        doctorListsBean = (DoctorListsBean.RecordsBean) getIntent().getSerializableExtra("info");
        tvDoctordetailName.setText(doctorListsBean.getDocName());
        tvDoctordetailHosp.setText(doctorListsBean.getHospitalName());
        tvDoctordetailIntro.setText(doctorListsBean.getDocContent());
        tvDoctordetailDeposi.setText(doctorListsBean.getTitleName());
        tvDoctordetailGood.setText(doctorListsBean.getProfessional());
        tv_doctordetail_depart.setText(doctorListsBean.getDeptName());

        // The placeholder shows until Glide finishes loading, and it stays if no URL is applied.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.doctorhead);
        String docPhoto = doctorListsBean.getDocPhoto();
        if (!StringUtil.isEmpty(docPhoto)) {
            // Malformed JSON in docPhoto makes Gson throw JsonSyntaxException here.
            Gson gson = new Gson();
            // docPhoto holds a JSON array of image objects; only the first URL is shown, and the
            // placeholder stays if the field is blank or the array is empty.
            List<ImageDoctorBean> list = Arrays.asList(gson.fromJson(docPhoto, ImageDoctorBean[].class));


            if (list.size() > 0) {
                Glide.with(this)
                        .load(list.get(0).getUrl())
                        .apply(options)
                        .into(img_doctordetail_head);
            }
        }


        // Preselects the first service only when it is enabled (status 1) and named as ordinary or
        // video consultation, as a grid tap on it would.
        if (doctorListsBean.getSeeMapList().size() > 0) {
            // Only index 0 is checked. For example, a list whose first entry is an enabled video
            // service sets the button to its price and SEE_CODE to "4". Unlike a tap, this path
            // does not call setChoiced on the adapter.
            if (doctorListsBean.getSeeMapList().get(0).getStatus() == 1 && doctorListsBean.getSeeMapList().get(0).getName().equals("普通问诊")) {
                tv_doctordetail_send.setText("发起普通问诊(" + doctorListsBean.getSeeMapList().get(0).getPrice() + "元/次)");
                price = doctorListsBean.getSeeMapList().get(0).getPrice();
                inquiry = doctorListsBean.getSeeMapList().get(0).getName();
                img_doctordetail.setImageDrawable(getResources().getDrawable(R.drawable.zhenduan));
                // Same shared static value that a grid tap on this service writes, so a later
                // screen reads one value whichever way it was chosen.
                Constant.SEE_CODE = "1";
            } else if (doctorListsBean.getSeeMapList().get(0).getStatus() == 1 && doctorListsBean.getSeeMapList().get(0).getName().equals("视频问诊")) {
                tv_doctordetail_send.setText("发起视频问诊(" + doctorListsBean.getSeeMapList().get(0).getPrice() + "元/次)");
                img_doctordetail.setImageDrawable(getResources().getDrawable(R.drawable.shipin));
                price = doctorListsBean.getSeeMapList().get(0).getPrice();
                inquiry = doctorListsBean.getSeeMapList().get(0).getName();
                Constant.SEE_CODE = "4";
            }
        }

        // The adapter gets the same list, so grid position i is seeMapList index i in the click
        // handler.
        doctorDetailAdatper = new DoctorDetailAdatper(this, doctorListsBean.getSeeMapList());
        gv_doctordetail.setAdapter(doctorDetailAdatper);

        gv_doctordetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on disabled services, or on ones with another name, fall through with no
                // change and keep the previous selection.
                if (doctorListsBean.getSeeMapList().get(position).getName().equals("普通问诊") && doctorListsBean.getSeeMapList().get(position).getStatus() == 1) {
                    doctorDetailAdatper.setChoiced(position);
                    // Redraws the grid so the newly chosen position is shown as selected.
                    doctorDetailAdatper.notifyDataSetChanged();
                    tv_doctordetail_send.setText("发起普通问诊(" + doctorListsBean.getSeeMapList().get(position).getPrice() + "元/次)");
                    price = doctorListsBean.getSeeMapList().get(position).getPrice();
                    inquiry = doctorListsBean.getSeeMapList().get(position).getName();
                    img_doctordetail.setImageDrawable(getResources().getDrawable(R.drawable.zhenduan));
                    Constant.SEE_CODE = "1";

                } else if (doctorListsBean.getSeeMapList().get(position).getName().equals("视频问诊") && doctorListsBean.getSeeMapList().get(position).getStatus() == 1) {
                    doctorDetailAdatper.setChoiced(position);
                    doctorDetailAdatper.notifyDataSetChanged();
                    tv_doctordetail_send.setText("发起视频问诊(" + doctorListsBean.getSeeMapList().get(position).getPrice() + "元/次)");
                    price = doctorListsBean.getSeeMapList().get(position).getPrice();
                    inquiry = doctorListsBean.getSeeMapList().get(position).getName();
                    img_doctordetail.setImageDrawable(getResources().getDrawable(R.drawable.shipin));
                    Constant.SEE_CODE = "4";


                }
            }
        });

    }

    /**
     * Sets the activity title on the title view that initTitleView prepared.
     */
    @Override
    protected void setUpTitleView() {
        super.setUpTitleView();
        titleTextView.setText("医生详情");
    }

    @OnClick(R.id.lin_doctordetail_send)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lin_doctordetail_send:
                // Only an enabled service is ever chosen (preselected or tapped), and choosing it
                // sets price; price and inquiry carry whatever the last selection set.
                if (doctorListsBean.getSeeMapList().size() > 0) {
                    // Example: the first service is disabled and the user taps nothing, so price
                    // stays null and the toast is shown.
                    if (price != null) {
                        // Purchase needs the doctor's name, title and id, plus the price and
                        // service name from the last selection.
                        Intent intent = new Intent(getApplicationContext(), PurchaseServiceActivity.class);
                        intent.putExtra("name", doctorListsBean.getDocName());
                        intent.putExtra("titlename", doctorListsBean.getTitleName());
                        intent.putExtra("price", price);
                        intent.putExtra("doctorid", doctorListsBean.getId());
                        intent.putExtra("inquiry", inquiry);
                        startActivity(intent);
                    } else {
                        ToastUtil.showToast(DoctorDetailActivity.this, "暂未开通问诊服务");
                    }
                } else {
                    ToastUtil.showToast(DoctorDetailActivity.this, "暂未开通问诊服务");
                }

                break;
        }
    }
}
