/*
 * Shows the logged-in member's inquiry list. loadData requests it with the token and member_id
 * saved in SPUtil; a response code of 0 or 200 either fills the ListView through InquiryAdapter
 * or, when the records are empty, swaps it for the no-data view, and any other code opens
 * LoginActivity. Tapping a row uses the stored records to open PatientBasicInfoActivity for
 * askState "0" or InquiryDetailActivity otherwise. ButterKnife binds the views in onCreateView and
 * unbinds them in onDestroyView.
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
import com.garrelix.patientwa.network.bean.InquiryListBean;
import com.garrelix.patientwa.utils.SPUtil;
import com.garrelix.patientwa.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CommonFragment extends BaseFragment {


    @BindView(R.id.lv_myfragment)
    ListView lvMyfragment;
    Unbinder unbinder;

    @BindView(R.id.lin_nodata)
    LinearLayout linNodata;
    InquiryAdapter inquiryAdapter;
    /**
     * Kept in step with the adapter's data so click positions index the same records; it stays
     * empty until a load succeeds.
     */
    List<InquiryListBean.PageBean.RecordsBean> recordsBean = new ArrayList<>();

    @Override
    protected int getLayoutID() {
        return R.layout.commonfragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so onDestroyView can clear the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void initView(View view) {
        super.initView(view);
        lvMyfragment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For askState "0" the row's seeCode is stored globally in Constant.SEE_CODE
                // before basic info opens with flag 1. Both branches pass the record id as
                // orderid.
                if (recordsBean.get(position).getAskState().equals("0")) {
                    Constant.SEE_CODE= recordsBean.get(position).getSeeCode();
                    Intent intent = new Intent(getContext(), PatientBasicInfoActivity.class);
                    intent.putExtra("orderid", recordsBean.get(position).getId());
                    intent.putExtra("flag", 1);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), InquiryDetailActivity.class);
                    intent.putExtra("orderid", recordsBean.get(position).getId());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        RequestUtils.getwenzhenlist(this, SPUtil.getString("token", ""), "1", SPUtil.getString("member_id", ""), 1, "2000", new PostObserver<InquiryListBean>(getActivity()) {
            @Override
            public void onNext(InquiryListBean value) {
                if (value.getCode() == 0 || value.getCode() == 200) {
                    // On an empty page the previous adapter and recordsBean are left in place,
                    // only hidden behind the no-data view.
                    if (value.getPage().getRecords().size() == 0) {
                        lvMyfragment.setVisibility(View.GONE);
                        linNodata.setVisibility(View.VISIBLE);
                    } else {
                        lvMyfragment.setVisibility(View.VISIBLE);
                        linNodata.setVisibility(View.GONE);
                        //刷新UI
                        inquiryAdapter = new InquiryAdapter(getActivity(), value.getPage().getRecords());
                        lvMyfragment.setAdapter(inquiryAdapter);
                        // Replaced after setAdapter, and both refer to the same records list, so
                        // positions from the click listener match the rows shown.
                        recordsBean = value.getPage().getRecords();
                    }
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));//跳转到登录页面
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                // A failure only shows its message as a toast, and the list keeps what it last
                // showed.
                ToastUtil.showToast(getActivity(), errorMsg);//字符串提示
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
