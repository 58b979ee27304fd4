/*
 * Lets the user pick up to a set number of images from the list passed in the intent, then sends
 * the picks back through EventBus. Each tap flips an item's isSelected flag and adds it to or
 * removes it from selectedImgs, which is keyed by imageId; the finish button's label shows the
 * running count against the limit. Pressing finish posts an ImageEvent carrying fromType and the
 * selected items and closes the screen, while cancel closes it without posting anything.
 */
package com.garrelix.patientwa.mine;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.garrelix.patientwa.R;
import com.garrelix.patientwa.adapter.ImageGridAdapter;
import com.garrelix.patientwa.network.bean.ImageEvent;
import com.garrelix.patientwa.network.bean.ImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ImageChooseActivity extends Activity {
    private GridView mGridView;
    private ImageGridAdapter mAdapter;
    private Button mFinishBtn;
    private TextView mBucketNameTv;
    private String mBucketName;
    private List<ImageItem> mDataList = new ArrayList<>();
    /**
     * Selected items keyed by imageId; its size is the count checked against availableSize and
     * shown on the finish button.
     */
    private HashMap<String, ImageItem> selectedImgs = new HashMap<>();
    private TextView cancelTv;
    private int availableSize;
    /**
     * Read from the intent (0 if absent) and returned unchanged in the ImageEvent so the receiver
     * can tell which screen asked for images.
     */
    int fromType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fromType = getIntent().getIntExtra(ImageBucketChooseActivity.EXTRA_FROM_TYPE, 0);
        setContentView(R.layout.act_image_choose);
        // A missing "image_list" extra gives null, which is swapped for an empty list so the
        // adapter and clicks still work.
        mDataList = (List<ImageItem>) getIntent().getSerializableExtra("image_list");
        if (mDataList == null) {
            mDataList = new ArrayList<ImageItem>();
        }
        mBucketName = getIntent().getStringExtra("buck_name");
        if (TextUtils.isEmpty(mBucketName)) {
            mBucketName = "请选择";
        }
        // Upper limit on selections; defaults to 1 when the caller does not pass it.
        availableSize = getIntent().getIntExtra("can_add_image_size", 1);
        initView();
        initListener();
    }

    private void initView() {
        mBucketNameTv = (TextView) findViewById(R.id.pic_title);
        mBucketNameTv.setText(mBucketName);
        mGridView = (GridView) findViewById(R.id.gridview);
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mAdapter = new ImageGridAdapter(ImageChooseActivity.this, mDataList);
        mGridView.setAdapter(mAdapter);
        mFinishBtn = (Button) findViewById(R.id.finish_btn);
        cancelTv = (TextView) findViewById(R.id.action);
        // Label starts at the selected count over the limit, e.g. "完成(0/3)" when three images may
        // be added.
        mFinishBtn.setText("完成(" + selectedImgs.size() + "/" + availableSize + ")");
        mAdapter.notifyDataSetChanged();
    }

    private void initListener() {
        mFinishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the selected values even when none are chosen, so the receiver may get an
                // empty collection.
                EventBus.getDefault().post(new ImageEvent(fromType, selectedImgs.values()));
                finish();
            }
        });
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageItem item = mDataList.get(position);
                if (item.isSelected) {
                    item.isSelected = false;
                    selectedImgs.remove(item.imageId);
                } else {
                    // With availableSize 3 and three already chosen, a fourth tap shows the toast
                    // and returns before any flag, map or label changes.
                    if (selectedImgs.size() >= availableSize) {
                        Toast.makeText(ImageChooseActivity.this, "最多选择" +
                                availableSize + "张图片", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    item.isSelected = true;
                    // put replaces any earlier item with the same imageId, so the map holds one
                    // entry per id.
                    selectedImgs.put(item.imageId, item);
                }
                mFinishBtn.setText("完成(" + selectedImgs.size() + "/" + availableSize + ")");
                mAdapter.notifyDataSetChanged();
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
