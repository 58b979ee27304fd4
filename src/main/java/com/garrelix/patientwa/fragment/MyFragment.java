/*
 * Lists the signed-in member's inquiry records, opens a different screen for a record depending on
 * its askState, and reloads when an InquiryEvent arrives. loadData asks the server with the token
 * and member_id saved in SPUtil, and fills the list or shows the empty panel. A success code is 0
 * or 200; any other code sends the user to LoginActivity. The ButterKnife binding is made in
 * onCreateView and released in onDestroyView. EventBus registration is made in initView and
 * released in onDestroy.
 */
package com.garrelix.patientwa.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garrelix.patientwa.Constant;
import com.garrelix.patientwa.LoginActivity;
import com.garrelix.patientwa.R;
import com.garrelix.patientwa.adapter.InquiryAdapter;
import com.garrelix.patientwa.base.BaseFragment;
import com.garrelix.patientwa.home.PatientBasicInfoActivity;
import com.garrelix.patientwa.inquiry.InquiryDetailActivity;
import com.garrelix.patientwa.network.PostObserver;
import com.garrelix.patientwa.network.RequestUtils;
import com.garrelix.patientwa.network.bean.InquiryEvent;
import com.garrelix.patientwa.network.bean.InquiryListBean;
import com.garrelix.patientwa.utils.SPUtil;
import com.garrelix.patientwa.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的-问诊记录
 */

public class MyFragment extends BaseFragment {
    /**
     * Rebuilt on every successful, non-empty load rather than updated in place.
     */
    InquiryAdapter inquiryAdapter;

    /**
     * Set in onCreateView and used in onDestroyView to release the bound views.
     */
    Unbinder unbinder;
    @BindView(R.id.lv_myfragment)
    ListView lvMyfragment;
    @BindView(R.id.lin_nodata)
    LinearLayout lin_nodata;

    @Override
    protected int getLayoutID() {
        return R.layout.myfragment;
    }
    /**
     * Backs the item clicks by position; it starts empty and is replaced by the server's list on
     * each non-empty load.
     */
    List<InquiryListBean.PageBean.RecordsBean> recordsBean=new ArrayList<>();

    @Override
    public void initView(View contentView) {
        super.initView(contentView);

        // Registration here is paired with unregister in onDestroy; registering twice without
        // unregistering makes EventBus throw.
        EventBus.getDefault().register(this);
        lvMyfragment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // An askState of "0" copies the doctor and order details into Constant's static
                // fields and opens PatientBasicInfoActivity with flag 1; any other state opens
                // InquiryDetailActivity with the order id only.
                if(recordsBean.get(position).getAskState().equals("0")){
                    Constant.DOCTOR_NAME=recordsBean.get(position).getDocName();
                    Constant.DOCTOR_DEPO=recordsBean.get(position).getTitleName();
                    Constant.DOCTOR_HEAD=recordsBean.get(position).getDocHeadImg();
                    Constant.DOCTOR_ID=recordsBean.get(position).getDoctorId();
                    Constant.ORDER_ID=recordsBean.get(position).getId();
                    Constant.SEE_CODE=recordsBean.get(position).getSeeCode();
                    Intent intent=new Intent(getContext(), PatientBasicInfoActivity.class);
                    intent.putExtra("orderid",recordsBean.get(position).getId());
                    intent.putExtra("flag",1);
                    startActivity(intent);
                }else{

                    Intent intent=new Intent(getContext(), InquiryDetailActivity.class);
                    intent.putExtra("orderid",recordsBean.get(position).getId());
                    startActivity(intent);
                }

            }
        });

    }

    @Override
    protected void loadData() {
        super.loadData();

        // Sends the stored token and member_id; when either is not saved, an empty string is sent
        // in its place.
        RequestUtils.getwenzhenlist(MyFragment.this,SPUtil.getString("token", ""),"",SPUtil.getString("member_id", ""), 1, "2000",new PostObserver<InquiryListBean>(getActivity()) {
            @Override
            public void onNext(InquiryListBean bean) {
                // Codes 0 and 200 both count as success; any other code opens LoginActivity
                // instead of changing the list.
                if(bean.getCode()==0||bean.getCode()==200){
                    // An empty page hides the list and shows the no-data panel; recordsBean keeps
                    // its previous contents, but the hidden list cannot be clicked.
                    if(bean.getPage().getRecords().size()==0){
                        lvMyfragment.setVisibility(View.GONE);
                        lin_nodata.setVisibility(View.VISIBLE);
                    }else{
                        lvMyfragment.setVisibility(View.VISIBLE);
                        lin_nodata.setVisibility(View.GONE);
                        inquiryAdapter=new InquiryAdapter(getActivity(),bean.getPage().getRecords());
                        lvMyfragment.setAdapter(inquiryAdapter);
                        // Assigning the same list the adapter shows keeps click positions matching
                        // the rows on screen.
                        recordsBean=bean.getPage().getRecords();
                    }

                }else{
                    startActivity(new Intent(getActivity(),LoginActivity.class));
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                // Network or parse failures only show a toast with the message; the list keeps
                // what it showed before.
                ToastUtil.showToast(getActivity(),errorMsg);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields to the view that the base class inflated.
        unbinder= ButterKnife.bind(this,view);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView so the destroyed fragment gets no more events.
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();


        // Clears lvMyfragment and lin_nodata; a second unbind on the same binding throws.
        unbinder.unbind();
    }

    @Subscribe
    public void onEvent(InquiryEvent event) {
        loadData();
    }
}
