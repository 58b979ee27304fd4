/*
 * Lists the DiseBean entries of an inquiry. Each row is a fresh item_inquiry_dise view showing the
 * entry's name. Count and items follow the list passed in, so an empty list gives no rows.
 */
package com.garrelix.patientwa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrelix.patientwa.R;
import com.garrelix.patientwa.network.bean.DiseBean;

import java.util.List;

/**
 * Diagnoses of an inquiry, one name per row.
 */
public class InquiryDetailGvAdatper extends BaseAdapter {
    Context context;
    List<DiseBean> mlist;

    public InquiryDetailGvAdatper(Context context, List<DiseBean> mlist) {
        this.context = context;
        this.mlist = mlist;
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_inquiry_dise, parent, false);
        TextView name = view.findViewById(R.id.tv_dise_name);
        // A null name shows as an empty row, because TextView treats null text as empty.
        name.setText(mlist.get(position).getName());
        return view;
    }
}
