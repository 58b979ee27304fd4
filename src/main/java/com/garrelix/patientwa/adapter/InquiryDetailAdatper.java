/*
 * Shows a list of strings as plain text rows, reusing the item_doctorgv layout and its
 * tv_doctorgv_inquiry text view. No constructor assigns context or mlist, so both package-visible
 * fields must be set before the adapter is attached to a view.
 */
package com.garrelix.patientwa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrelix.patientwa.R;

import java.util.List;

public class InquiryDetailAdatper extends BaseAdapter {
    Context context;
    List<String> mlist;

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        // Always returns null, so item lookups through this adapter yield nothing.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder = new ViewHolder();
        view = LayoutInflater.from(context).inflate(R.layout.item_doctorgv, null);
        holder.tv_content = view.findViewById(R.id.tv_doctorgv_inquiry);
        // The row is tagged null, so the holder built here is not kept with the view.
        view.setTag(null);
        holder.tv_content.setText(mlist.get(position));
        return view;
    }
    class ViewHolder {
        public TextView tv_content;
    }
}
