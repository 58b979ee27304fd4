/*
 * Lists the user's notices fetched from the server and opens NewsDetailActivity for a tapped row.
 * loadData requests the list with the stored token; on a success code the records go both into
 * mlist and into a new NoticeListAdapter, so a row's position is also its index in mlist. A tap
 * passes only that record's title and content to the detail screen, and a failed request shows its
 * message as a toast.
 */
package com.garrelix.patientwa.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrelix.patientwa.R;
import com.garrelix.patientwa.adapter.NoticeListAdapter;
import com.garrelix.patientwa.base.BaseActivity;
import com.garrelix.patientwa.network.BaseResponse;
import com.garrelix.patientwa.network.PostObserver;
import com.garrelix.patientwa.network.RequestUtils;
import com.garrelix.patientwa.network.bean.NoticeListBean;
import com.garrelix.patientwa.utils.SPUtil;
import com.garrelix.patientwa.utils.ToastUtil;

import java.util.List;

public class PersonNewsActivity extends BaseActivity {
    @BindView(R.id.lv_messagelist)
    ListView lvMessagelist;
    /**
     * Null until the first successful response; it holds the same records the adapter shows.
     */
    List<NoticeListBean.RecordsBean> mlist;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_news);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleView();
        lvMessagelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes mlist directly, which only holds because adapter and mlist
                // are built from the same records list.
                Intent intent = new Intent(getBaseContext(),NewsDetailActivity.class);
                intent.putExtra("title",mlist.get(i).getTitle());
                intent.putExtra("content",mlist.get(i).getContent());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void setUpTitleView() {
        super.setUpTitleView();
        titleTextView.setText("消息");
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Sends the token saved under "token" ("" if none) along with the fixed arguments "1" and
        // "200".
        RequestUtils.getnoticelist(PersonNewsActivity.this, SPUtil.getString("token", ""), "1","200",
                new PostObserver<BaseResponse<NoticeListBean>>(this) {

                    @Override
                    public void onNext(BaseResponse<NoticeListBean> response) {
                        // Codes 0 and 200 both count as success; any other code leaves the list as
                        // it was and shows nothing.
                        if (response.getCode() == 0 ||response.getCode()==200){
                            mlist = response.getData().getRecords();
                            NoticeListAdapter noticeListAdapter = new NoticeListAdapter(PersonNewsActivity.this,response.getData().getRecords());
                            lvMessagelist.setAdapter(noticeListAdapter);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String message) {
                        // Network or parse failures surface only as a toast with the observer's
                        // message.
                        ToastUtil.showToast(PersonNewsActivity.this ,message);
                    }
                });

    }
}
