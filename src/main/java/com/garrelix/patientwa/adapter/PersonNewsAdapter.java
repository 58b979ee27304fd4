/*
 * Feeds a ListView with one row per element of a raw list. Each getView call inflates
 * item_person_news afresh and tags it with an empty ViewHolder, so no list data reaches the row's
 * text views and the passed convertView is not reused.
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

public class PersonNewsAdapter extends BaseAdapter {
    Context context;
    List mlist;

    public PersonNewsAdapter(Context mcontext, List list) {
        this.context = mcontext;
        this.mlist = list;
    }

    @Override
    public int getCount() {
        // Row count follows the list size, so a null list passed to the constructor makes this
        // throw.
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_person_news, null);
        view.setTag(holder);
        return view;
    }

    class ViewHolder {
        TextView name;
        TextView job;
        TextView time;
        TextView tv_wenzhenstate;
        TextView content;
    }
}
