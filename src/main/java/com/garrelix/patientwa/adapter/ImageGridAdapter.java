/*
 * Shows album pictures in a grid. Each cell is inflated from item_image_choose, and Glide loads
 * the item's sourcePath into it. The mark takes one of two drawables from the item's isSelected
 * flag. The list is held by reference and the flag is read on every getView, so toggling
 * isSelected on an item and refreshing the adapter redraws its mark.
 */
package com.garrelix.patientwa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garrelix.patientwa.R;
import com.garrelix.patientwa.network.bean.ImageItem;

import java.util.List;

/**
 * Pictures of an album, each with a mark that shows whether it is selected.
 */
public class ImageGridAdapter extends BaseAdapter {
    Context context;
    List<ImageItem> mlist;

    public ImageGridAdapter(Context context, List<ImageItem> mlist) {
        this.context = context;
        this.mlist = mlist;
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the ImageItem itself, so item-click code can read its path and flag directly.
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_image_choose, parent, false);
        ImageView image = view.findViewById(R.id.iv_choose_image);
        ImageView mark = view.findViewById(R.id.iv_choose_mark);
        ImageItem item = mlist.get(position);
        Glide.with(context).load(item.sourcePath).into(image);
        // Only the drawable changes with the flag; the mark view is always visible.
        mark.setImageResource(item.isSelected ? R.drawable.pic_selected : R.drawable.pic_unselected);
        return view;
    }
}
