/*
 * Shows departments by name, one freshly inflated row per position, with a single row highlighted
 * as selected. The selected index is held in lastClick, which starts at 0, so the first row is
 * highlighted before any choice is made. setChoiced changes it, and getView compares each position
 * against it to choose the light_green or gray_green background.
 */
package com.garrelix.patientwa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrelix.patientwa.R;
import com.garrelix.patientwa.network.bean.DoctorListBean;

import java.util.List;

public class DepartListAdatper extends BaseAdapter {
    Context context;
    List<DoctorListBean> mlist;
    /**
     * Index of the highlighted row. It is never checked against the list size, so a value outside
     * 0..getCount()-1 leaves every row gray_green.
     */
    int lastClick = 0;
    public DepartListAdatper(Context context, List<DoctorListBean> mlist){
        this.context = context;
        this.mlist = mlist;
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    /**
     * Only stores the index. Rows show the new highlight when getView next builds them.
     */
    public void setChoiced(int position){
        lastClick = position;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position index rather than the DoctorListBean at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        final ViewHolder holder = new ViewHolder();
        view = LayoutInflater.from(context).inflate(R.layout.item_departlist,null);
        holder.name = view.findViewById(R.id.tv_depart);
        view.setTag(holder);

        // The text is set from the bean at this position on every call, because the row is always
        // newly inflated and has no earlier content to keep.
        holder.name.setText(mlist.get(position).getName());
        if (lastClick==position){
            holder.name.setBackground(context.getResources().getDrawable(R.drawable.light_green));
        }else {
            holder.name.setBackground(context.getResources().getDrawable(R.drawable.gray_green));
        }
        return view;
    }


    public static class ViewHolder {
        public TextView name; //科室名称
    }
}
