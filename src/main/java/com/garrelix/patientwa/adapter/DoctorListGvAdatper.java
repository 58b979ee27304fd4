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

/**
 * Adapter for the grid inside a doctor card, listing the consultation options with price in yuan.
 */
public class DoctorListGvAdatper extends BaseAdapter {
    Context context;
    List<DoctorListsBean.RecordsBean.SeeMapListBean> mlist;
    public DoctorListGvAdatper(Context context, List<DoctorListsBean.RecordsBean.SeeMapListBean> mlist){
        this.context = context;
        this.mlist = mlist;
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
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
        view = LayoutInflater.from(context).inflate(R.layout.item_doctorgv,null);
        holder.name = view.findViewById(R.id.tv_doctorgv_inquiry);

        view.setTag(holder);
        // Only options with status 1 are shown. Other options stay in the grid with their text set
        // but hidden with GONE, so they take no space.
        if (mlist.get(position).getStatus()==1){
            holder.name.setVisibility(View.VISIBLE);
        }else {
            holder.name.setVisibility(View.GONE);
        }
        // No separator between the parts, e.g. name "图文" and price 20 give "图文20元".
        holder.name.setText(mlist.get(position).getName()+mlist.get(position).getPrice()+"元");

        return view;
    }



    public static class ViewHolder {
            public TextView name;
        }
}
