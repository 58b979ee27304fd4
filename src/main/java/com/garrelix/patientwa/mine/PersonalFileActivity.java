/*
 * Shows the signed-in patient's profile, read once from the server. loadData sends the stored
 * token and member id; on code 0 or 200 each text view is filled from one UserInfoBean field, and
 * on failure the message is shown as a toast. The layout is set and views bound in onCreate before
 * initView sets up the title bar, whose text comes from setUpTitleView.
 */
package com.garrelix.patientwa.mine;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrelix.patientwa.R;
import com.garrelix.patientwa.base.BaseActivity;
import com.garrelix.patientwa.network.BaseResponse;
import com.garrelix.patientwa.network.PostObserver;
import com.garrelix.patientwa.network.RequestUtils;
import com.garrelix.patientwa.network.bean.UserInfoBean;
import com.garrelix.patientwa.utils.SPUtil;
import com.garrelix.patientwa.utils.ToastUtil;

public class PersonalFileActivity extends BaseActivity {
    @BindView(R.id.tv_patientname)
    TextView tvPatientname;
    @BindView(R.id.tv_patientsex)
    TextView tvPatientsex;
    @BindView(R.id.lin_patientsex)
    LinearLayout linPatientsex;
    @BindView(R.id.tv_patientage)
    TextView tvPatientage;
    @BindView(R.id.lin_patientage)
    LinearLayout linPatientage;
    @BindView(R.id.tv_patientarea)
    TextView tvPatientarea;
    @BindView(R.id.lin_patientarea)
    LinearLayout linPatientarea;
    @BindView(R.id.et_patientdetailarea)
    TextView etPatientdetailarea;
    @BindView(R.id.tv_patientbirthday)
    TextView tvPatientbirthday;
    @BindView(R.id.lin_patientbirthday)
    LinearLayout linPatientbirthday;
    @BindView(R.id.tv_patientidcard)
    TextView tvPatientidcard;
    @BindView(R.id.lin_patientidcard)
    LinearLayout linPatientidcard;
    @BindView(R.id.tv_patientinsurance)
    TextView tvPatientinsurance;
    @BindView(R.id.lin_patientinsurancetype)
    LinearLayout linPatientinsurancetype;
    @BindView(R.id.lin_patientname)
    LinearLayout linPatientname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personalile);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleView();
    }


    /**
     * Only delegates to the base class, so the title bar is set up as it is there.
     */
    @Override
    protected void initTitleView() {
        super.initTitleView();
    }

    @Override
    protected void setUpTitleView() {
        super.setUpTitleView();
        titleTextView.setText("个人档案");
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Both values come from SPUtil with "" as the default, so a user who is not signed in
        // still sends a request, with empty fields.
        RequestUtils.getuserinfoact(PersonalFileActivity.this, SPUtil.getString("token", ""), SPUtil.getString("member_id", ""),
                new PostObserver<BaseResponse<UserInfoBean>>(this) {
                    @Override
                    public void onFailure(Throwable e, String message) {
                        // Uses the base context for the toast rather than the activity itself.
                        ToastUtil.showToast(PersonalFileActivity.this.getBaseContext(),message);
                    }
                    @Override
                    public void onNext(BaseResponse<UserInfoBean> userInfoBeanBaseResponse) {
                        // Any other code leaves every field showing what the layout had, with no
                        // message to the user.
                        if (userInfoBeanBaseResponse.getCode() == 0 || userInfoBeanBaseResponse.getCode() == 200) {
                            // The name field shows getPtNo: ptNo is the field the patient's name
                            // is sent under (sendpatientinfo) and read from on the inquiry screens.
                            tvPatientname.setText(userInfoBeanBaseResponse.getData().getPtNo());
                            // Age, district, address, birthday, id number, sex name and insurance
                            // class name each go into their own view in the order the layout lists
                            // them.
                            tvPatientage.setText(userInfoBeanBaseResponse.getData().getPtAge());
                            tvPatientarea.setText(userInfoBeanBaseResponse.getData().getPtDistrict());
                            etPatientdetailarea.setText(userInfoBeanBaseResponse.getData().getPtAddress());
                            tvPatientbirthday.setText(userInfoBeanBaseResponse.getData().getBirthday());
                            tvPatientidcard.setText(userInfoBeanBaseResponse.getData().getIdNo());
                            tvPatientsex.setText(userInfoBeanBaseResponse.getData().getGeName());
                            tvPatientinsurance.setText(userInfoBeanBaseResponse.getData().getInsClassName());
                        }
                    }
                });
    }
}
