/*
 * Shows one prescription from an InquiryDetailBean passed in the launching intent under
 * "prescrip". That bean fills the patient line, prescribing doctor and auditing pharmacist. When a
 * prescription record is present, it also fills the validity, time, photo and drug list. onCreate
 * inflates the layout and binds the fields; initView then reads the extra and fills them in.
 */
package com.garrelix.patientwa.inquiry;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.garrelix.patientwa.R;
import com.garrelix.patientwa.adapter.PrescriptionDetailAdapter;
import com.garrelix.patientwa.base.BaseActivity;
import com.garrelix.patientwa.network.bean.DrugListBean;
import com.garrelix.patientwa.network.bean.InquiryDetailBean;

import java.util.Arrays;
import java.util.List;

public class PrescripDetailsActivity extends BaseActivity {
    private Context mContext;
    @BindView(R.id.pre_detail_listView)
    ListView mListView;
    @BindView(R.id.tv_predet_name)
    TextView tv_predet_name;//用户姓名 性别 年龄
    @BindView(R.id.tv_prescription_validity)
    TextView tvPrescriptionValidity;//处方有效期
    @BindView(R.id.img_presphoto)
    ImageView img_presphoto;//处方照片
    @BindView(R.id.tv_prescripdetail_evol)
    TextView tv_prescripdetail_evol;//开处方医生
    @BindView(R.id.tv_prescripdetail_phar)
    TextView tv_prescripdetail_phar;//审方药师
    @BindView(R.id.tv_prescripdetail_time)
    TextView tv_prescripdetail_time;//开处方时间

    private PrescriptionDetailAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prescrip_details);
        // Binding has to follow setContentView, since the annotated fields are looked up in the
        // layout just inflated.
        ButterKnife.bind(this);
        mContext=this;

    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleView();

        // The extra must be present and carry a case record, since their getters are called here
        // without checks.
        InquiryDetailBean inquiryDetailBean = (InquiryDetailBean) getIntent().getSerializableExtra("prescrip");
        tv_predet_name.setText("姓名:" + inquiryDetailBean.getCaseRecord().getPtNo() + "  " +"性别:"+ inquiryDetailBean.getCaseRecord().getGeName() + "  " + "年龄:"+inquiryDetailBean.getCaseRecord().getPtAge());
        tv_prescripdetail_evol.setText(inquiryDetailBean.getCaseRecord().getDocName());
        tv_prescripdetail_phar.setText(inquiryDetailBean.getAuditDocName());
        // Without a prescription record, the validity, time, photo and list keep whatever the
        // layout gives them.
        if (inquiryDetailBean.getRecipel()!= null) {
            // For example, 7 effective days shows as the validity label, then 7, then the day
            // unit.
            tvPrescriptionValidity.setText("处方有效期："+inquiryDetailBean.getRecipel().getPresEffecDays()+"天");
            tv_prescripdetail_time.setText(inquiryDetailBean.getRecipel().getPresTime());
            Glide.with(PrescripDetailsActivity.this).load(inquiryDetailBean.getRecipel().getPresPhoto()).into(img_presphoto);
            // The drug list arrives as a JSON array string; Gson maps each element to a
            // DrugListBean, so a two-element array yields two list rows. Arrays.asList wraps that
            // array in a fixed-size list, so adding or removing through it throws
            // UnsupportedOperationException.
            String drugListJson=inquiryDetailBean.getRecipel().getDrugList();
            if (drugListJson!=null) {
                DrugListBean[] drugListBeens = new Gson().fromJson(drugListJson, DrugListBean[].class);
                List<DrugListBean> drugListBeenList = Arrays.asList(drugListBeens);
                adapter = new PrescriptionDetailAdapter(PrescripDetailsActivity.this, drugListBeenList);
                mListView.setAdapter(adapter);
            }
        }

    }

    @Override
    protected void setUpTitleView() {
        super.setUpTitleView();
        titleTextView.setText("处方详情");
    }
}
