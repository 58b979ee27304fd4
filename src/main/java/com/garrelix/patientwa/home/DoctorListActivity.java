/*
 * Shows a grid of departments and a list of doctors: picking a department reloads the doctor list,
 * and picking a doctor opens DoctorDetailActivity. loadData fetches the departments with the
 * stored token, puts an all-departments entry first and at once requests page 1 for it. doctorlist
 * then fetches that department's doctors, filtered by the flag read in initView, swaps the empty
 * panel for the list and keeps the response in doctorListsBean. Both click handlers index into
 * state set by these responses (mlist for the grid, doctorListsBean for the list), so they depend
 * on those requests having completed first.
 */
package com.garrelix.patientwa.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrelix.patientwa.Constant;
import com.garrelix.patientwa.LoginActivity;
import com.garrelix.patientwa.R;
import com.garrelix.patientwa.adapter.DepartListAdatper;
import com.garrelix.patientwa.adapter.DoctorListAdatper;
import com.garrelix.patientwa.base.BaseActivity;
import com.garrelix.patientwa.network.BaseResponse;
import com.garrelix.patientwa.network.PostObserver;
import com.garrelix.patientwa.network.RequestUtils;
import com.garrelix.patientwa.network.bean.DoctorListBean;
import com.garrelix.patientwa.network.bean.DoctorListsBean;
import com.garrelix.patientwa.utils.SPUtil;
import com.garrelix.patientwa.utils.ToastUtil;

import java.util.ArrayList;

public class DoctorListActivity extends BaseActivity {
    @BindView(R.id.lv_doctor)
    ListView lvDoctor;
    @BindView(R.id.gv_doctorlist)
    GridView gvDoctorlist;
    @BindView(R.id.lin_doctornodata)
    LinearLayout lin_doctornodata;
    @BindView(R.id.lin_doctorlist)
    LinearLayout lin_doctorlist;
    /**
     * Department entries backing the grid; index n here is grid position n, including the entry
     * inserted at 0.
     */
    ArrayList<DoctorListBean> mlist;
    DepartListAdatper departListAdatper;
    DoctorListAdatper doctorListAdatper;
    /**
     * Filter sent as a string with every doctor request; it is read from the launching intent in
     * initView and is 4 when that extra is absent.
     */
    int flag = 0;
    /**
     * Latest doctor-list response; list positions index its records because the list adapter is
     * built from those same records.
     */
    DoctorListsBean doctorListsBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_list);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleView();
        flag = getIntent().getIntExtra("flag", 4);
        lvDoctor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getBaseContext(), DoctorDetailActivity.class);
                startActivity(intent);
            }
        });
        gvDoctorlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Highlights the tapped department, then reloads page 1 of doctors for its id;
                // tapping position 0 sends the empty id of the all-departments entry.
                departListAdatper.setChoiced(position);
                departListAdatper.notifyDataSetChanged();
                doctorlist(mlist.get(position).getId(), 1);
            }
        });
        // Copies the chosen doctor into Constant statics for other screens and also passes the
        // record as a Serializable extra, so the record type must implement Serializable.
        lvDoctor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getBaseContext(), DoctorDetailActivity.class);
                intent.putExtra("info", doctorListsBean.getRecords().get(position));
                Constant.DOCTOR_DEPO = doctorListsBean.getRecords().get(position).getTitleName();
                Constant.DOCTOR_HEAD = doctorListsBean.getRecords().get(position).getDocPhoto();
                Constant.DOCTOR_NAME = doctorListsBean.getRecords().get(position).getDocName();
                Constant.DOCTOR_ID = doctorListsBean.getRecords().get(position).getId();
                startActivity(intent);
            }
        });
    }

    @Override
    protected void setUpTitleView() {
        super.setUpTitleView();
        titleTextView.setText("医生列表");

    }

    @Override
    protected void loadData() {
        super.loadData();
        // The token falls back to an empty string when none is stored, and the request is still
        // sent.
        RequestUtils.getdepart(this, SPUtil.getString("token", ""), new PostObserver<BaseResponse<ArrayList<DoctorListBean>>>(this) {
            @Override
            public void onNext(BaseResponse<ArrayList<DoctorListBean>> response) {
                // Codes 0 and 200 both count as success; any other code sends the user to
                // LoginActivity and closes this screen, while a success with null data changes
                // nothing.
                if (response.getCode() == 0 || response.getCode() == 200) {
                    if (response.getData() != null) {
                        mlist = response.getData();
                        // Leading "all departments" entry with an empty id
                        DoctorListBean doctorListBean = new DoctorListBean();
                        doctorListBean.setId("");
                        doctorListBean.setName("全部");
                        // Inserting at 0 shifts each server department up by one; for example, the
                        // first returned department moves to grid position 1.
                        mlist.add(0, doctorListBean);
                        departListAdatper = new DepartListAdatper(DoctorListActivity.this, mlist);
                        gvDoctorlist.setAdapter(departListAdatper);
                        // Loads doctors for all departments right away, so the list is filled
                        // before any tap.
                        doctorlist(mlist.get(0).getId(), 1);
                    }
                } else {
                    Intent intent = new Intent(getBaseContext(), LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(Throwable e, String msg) {
                ToastUtil.showToast(getBaseContext(), msg);
            }
        });
    }

    public void doctorlist(String id, int page) {
        RequestUtils.getdoctorlist(this, SPUtil.getString("token", ""), id, String.valueOf(flag), page, new PostObserver<BaseResponse<DoctorListsBean>>(this) {
            @Override
            public void onNext(BaseResponse<DoctorListsBean> response) {
                // A null payload leaves both panels and the previous list as they were.
                if (response.getData() != null) {
                    lin_doctornodata.setVisibility(View.GONE);
                    lin_doctorlist.setVisibility(View.VISIBLE);
                    // Each response builds a new adapter that replaces the old one rather than
                    // updating it.
                    doctorListAdatper = new DoctorListAdatper(DoctorListActivity.this, response.getData().getRecords());

                    lvDoctor.setAdapter(doctorListAdatper);
                    // Stored after the adapter is set; list clicks read records from this object,
                    // so it must match what the list shows.
                    doctorListsBean = response.getData();
                }
            }

            @Override
            public void onFailure(Throwable e, String msg) {
                ToastUtil.showToast(DoctorListActivity.this, msg);

            }
        });

    }
}
