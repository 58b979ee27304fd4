/*
 * Lists the consultation options of one doctor. Each row shows an option's name and price joined
 * by two spaces, for example name "X" and price 30 give "X  30". One row is marked as chosen:
 * lastClick starts at 0, setChoiced moves it, and getView paints the matching row basecolor and
 * all others lightblue. Rows are inflated anew on every call, so the colour always follows the
 * current lastClick.
 */
package com.garrelix.patientwa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrelix.patientwa.R;
import com.garrelix.patientwa.network.bean.DoctorListsBean;

import java.util.List;

public class DoctorDetailAdatper extends BaseAdapter {
    Context context;
    List<DoctorListsBean.RecordsBean.SeeMapListBean> mlist;
    int lastClick = 0;
    public DoctorDetailAdatper(Context context, List<DoctorListsBean.RecordsBean.SeeMapListBean> mlist){
        this.context = context;
        this.mlist = mlist;
    }

    /**
     * Stores the index only. An index outside the list leaves every row lightblue, and the change
     * appears when rows are rebuilt.
     */
    public void setChoiced(int position){
        lastClick = position;
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the SeeMapListBean; getItemId returns the same number.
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
        view = LayoutInflater.from(context).inflate(R.layout.item_doctordetail,null);
        holder.name = view.findViewById(R.id.tv_doctordetail_inquiry);
        view.setTag(holder);
        holder.name.setText(mlist.get(position).getName()+"  "+mlist.get(position).getPrice());
        if (lastClick==position){
            holder.name.setBackgroundResource(R.color.basecolor);
        }else {
            holder.name.setBackgroundResource(R.color.lightblue);
        }
        return view;
    }
    public static class ViewHolder {
        public TextView name;
    }
}
