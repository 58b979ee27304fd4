/*
 * Shows one notice's title and content taken from the intent that started it. The layout is set
 * and views bound in onCreate, and initView fills the two text views from the extras "title" and
 * "content"; the title bar text is set in setUpTitleView. loadData adds nothing beyond the base
 * class.
 */
package com.garrelix.patientwa.mine;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrelix.patientwa.R;
import com.garrelix.patientwa.base.BaseActivity;

public class NewsDetailActivity extends BaseActivity {

    @BindView(R.id.tv_messdetail_title)
    TextView tvMessdetailTitle;
    @BindView(R.id.tv_messdetail_content)
    TextView tvMessdetailContent;

    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleView();
        id = getIntent().getStringExtra("id");
        String title = getIntent().getStringExtra("title");
        // Three tab characters are put before the content as a first-line indent.
        String text = "\t\t\t"+getIntent().getStringExtra("content");
        tvMessdetailTitle.setText(title);
        tvMessdetailContent.setText(text);

    }
    @Override
    protected void setUpTitleView() {
        super.setUpTitleView();
        titleTextView.setText("消息详情");
    }

    @Override
    protected void loadData() {
        super.loadData();
    }
}
