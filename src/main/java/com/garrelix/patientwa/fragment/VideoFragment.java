/*
 * Shows the signed-in member's inquiry list in a ListView, with a no-data panel in its place when
 * the list is empty. loadData asks the server through RequestUtils.getwenzhenlist using the token
 * and member_id stored in SPUtil, and fills an InquiryAdapter from the reply. A row tap picks a
 * screen by the row's ask state: "0" opens PatientBasicInfoActivity and writes the shared static
 * Constant.SEE_CODE, and any other state opens InquiryDetailActivity. The bound views must exist
 * before initView or onNext touch them; they are bound in onCreateView and released in
 * onDestroyView.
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

public class VideoFragment extends BaseFragment {
    @BindView(R.id.lin_nodata)
    LinearLayout linNodata;
    /**
     * Holds the binding made in onCreateView so that onDestroyView can release it.
     */
    Unbinder unbinder;
    @BindView(R.id.lv_myfragment)
    ListView lvMyfragment;
    InquiryAdapter inquiryAdapter;
    /**
     * The list the click handler indexes; onNext swaps in the same list given to the adapter, so
     * row position i is element i here.
     */
    List<InquiryListBean.PageBean.RecordsBean> recordsBean = new ArrayList<>();

    @Override
    protected int getLayoutID() {
        return R.layout.videofragment;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);


        lvMyfragment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null ask state would throw here, since equals is called on it.
                if (recordsBean.get(position).getAskState().equals("0")) {
                    // Sets the shared static SEE_CODE to this row's value before the activity
                    // starts, overwriting any earlier value.
                    Constant.SEE_CODE = recordsBean.get(position).getSeeCode();
                    Intent intent = new Intent(getContext(), PatientBasicInfoActivity.class);
                    intent.putExtra("orderid", recordsBean.get(position).getId());
                    intent.putExtra("flag", 1);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), InquiryDetailActivity.class);
                    intent.putExtra("orderid", recordsBean.get(position).getId());
                    // The detail screen gets the string "1" under "video", while the other branch
                    // passes the int 1 under "flag".
                    intent.putExtra("video", "1");
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        //获取问诊数据
        RequestUtils.getwenzhenlist(VideoFragment.this, SPUtil.getString("token", ""), "4", SPUtil.getString("member_id", ""), 1, "2000", new PostObserver<InquiryListBean>(getActivity()) {
            @Override
            public void onNext(InquiryListBean inquiryListBean) {
                // Codes 0 and 200 both count as success; any other code opens LoginActivity
                // instead of showing data.
                if (inquiryListBean.getCode() == 0 || inquiryListBean.getCode() == 200) {
                    // On an empty result only visibility changes; the adapter and recordsBean keep
                    // whatever they held before.
                    if (inquiryListBean.getPage().getRecords().size() == 0) {
                        lvMyfragment.setVisibility(View.GONE);
                        linNodata.setVisibility(View.VISIBLE);
                    } else {
                        lvMyfragment.setVisibility(View.VISIBLE);
                        linNodata.setVisibility(View.GONE);
                        // Each successful reply builds a fresh adapter rather than updating the
                        // old one.
                        inquiryAdapter = new InquiryAdapter(getActivity(), inquiryListBean.getPage().getRecords());
                        lvMyfragment.setAdapter(inquiryAdapter);
                        recordsBean = inquiryListBean.getPage().getRecords();
                    }
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                // On failure the server's message is shown as a toast and the current list stays
                // as it is.
                ToastUtil.showToast(getActivity(), errorMsg);
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs on the view returned by super, so the @BindView fields point into this
        // fragment's layout.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; after this they are null until the next onCreateView.
        unbinder.unbind();
    }
}
