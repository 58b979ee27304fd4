/*
 * Backs a picture grid from a list of path strings held by reference. Changes the caller makes to
 * that list show after a refresh. getCount adds one trailing cell only while the list is below the
 * limit. getView uses the position to choose between a picture cell and an add cell. Each cell is
 * inflated fresh from item_grid_pic.
 */
package com.garrelix.patientwa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garrelix.patientwa.MainConstant;
import com.garrelix.patientwa.R;

import java.util.List;

/**
 * Picked pictures (local paths); while there are fewer than MAX_SELECT_PIC_NUM a "+" cell comes
 * last, so a tap on the last cell means "add".
 */
public class GridViewAdapter extends BaseAdapter {
    Context context;
    List<String> mlist;

    public GridViewAdapter(Context context, List<String> mlist) {
        this.context = context;
        this.mlist = mlist;
    }

    @Override
    public int getCount() {
        // If MAX_SELECT_PIC_NUM were 9, 3 paths give 4 cells (the last is the add cell) and 9
        // paths give 9 cells with no add cell.
        return mlist.size() < MainConstant.MAX_SELECT_PIC_NUM ? mlist.size() + 1 : mlist.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the path at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_grid_pic, parent, false);
        ImageView pic = view.findViewById(R.id.iv_grid_pic);
        TextView add = view.findViewById(R.id.tv_grid_add);
        // A position equal to mlist.size() exists only when getCount added the extra cell. That
        // cell keeps just the add label; every other cell hides the label and lets Glide load its
        // path.
        if (position < mlist.size()) {
            add.setVisibility(View.GONE);
            Glide.with(context).load(mlist.get(position)).into(pic);
        } else {
            pic.setVisibility(View.GONE);
        }
        return view;
    }
}
