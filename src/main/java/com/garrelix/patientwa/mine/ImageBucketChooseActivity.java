/*
 * Groups the device's images by album name and lists each album with its picture count. onCreate
 * first calls loadBuckets, which fills the buckets map from one MediaStore query. It then builds a
 * label list and a name list from the map's keys, so a row's position maps straight to its album.
 * Tapping a row passes that album's items, its name and the pick limit on to ImageChooseActivity
 * and closes this screen.
 */
package com.garrelix.patientwa.mine;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garrelix.patientwa.R;
import com.garrelix.patientwa.network.bean.ImageItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The device's image albums (MediaStore); a tap opens ImageChooseActivity on that album's
 * pictures, passing on the pick limit.
 */
public class ImageBucketChooseActivity extends Activity {
    public static final String EXTRA_FROM_TYPE = "from_type";

    /**
     * Insertion-ordered, so albums appear in the order their first image was met. With the
     * DATE_ADDED DESC query, the album holding the newest image comes first.
     */
    private LinkedHashMap<String, ArrayList<ImageItem>> buckets = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_bucket_choose);
        loadBuckets();
        // Key order is fixed once loading ends, so names and labels share indexes. Row n of the
        // list is album names.get(n).
        final List<String> names = new ArrayList<>(buckets.keySet());
        List<String> labels = new ArrayList<>();
        for (String name : names) {
            // An album named Camera holding 12 images shows as Camera(12).
            labels.add(name + "(" + buckets.get(name).size() + ")");
        }
        ListView listView = (ListView) findViewById(R.id.bucket_list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String name = names.get(position);
                Intent intent = new Intent(ImageBucketChooseActivity.this, ImageChooseActivity.class);
                // ArrayList and ImageItem are both Serializable, so the album's items travel as a
                // Serializable extra.
                intent.putExtra("image_list", buckets.get(name));
                intent.putExtra("buck_name", name);
                // Passes on the caller's limit, or 1 when the caller gave none.
                intent.putExtra("can_add_image_size", getIntent().getIntExtra("can_add_image_size", 1));
                startActivity(intent);
                // Finishing here means back from the next screen does not return to this list.
                finish();
            }
        });
        ((TextView) findViewById(R.id.bucket_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void loadBuckets() {
        // The column order fixes the indexes read below: 0 is the id, 1 the file path, 2 the album
        // name.
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // query may return null; the map then stays empty and the list shows no rows.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            ImageItem item = new ImageItem();
            item.imageId = cursor.getString(0);
            item.sourcePath = cursor.getString(1);
            String name = cursor.getString(2);
            // An album's first image creates its list and later ones append, so each album keeps
            // the newest-first order. A null album name is a valid key and shows as null(n).
            if (!buckets.containsKey(name)) {
                buckets.put(name, new ArrayList<ImageItem>());
            }
            buckets.get(name).add(item);
        }
        cursor.close();
    }
}
