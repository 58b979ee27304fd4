/*
 * Displays image URLs in rows, loading each one with Glide after trimming surrounding whitespace.
 * Tapping a row starts ImagePlusActivity with the whole URL list under "img_list" and the tapped
 * index under "position". Rows and click listeners are rebuilt on every getView call.
 */
package com.garrelix.patientwa.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garrelix.patientwa.R;
import com.garrelix.patientwa.inquiry.ImagePlusActivity;

import java.util.ArrayList;

public class InquiryDetailDetailAdapter extends BaseAdapter {
    Context context;
    ArrayList<String> mlist;
    public InquiryDetailDetailAdapter(Context context, ArrayList<String> mlist){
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder = new ViewHolder();
        view = LayoutInflater.from(context).inflate(R.layout.item_inquirydetail,null);
        holder.img_inquirydetail = view.findViewById(R.id.img_inquirydetail);
        view.setTag(holder);
        // trim only affects the string passed to Glide. The list keeps its untrimmed entries, and
        // those are what the click sends on.
        Glide.with(context).load(mlist.get(position).trim()).into(holder.img_inquirydetail);
        // 点击图片打开大图浏览
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, ImagePlusActivity.class);
                // The full list is sent, not just this image, and position is the final parameter
                // captured by the listener. Tapping the third row therefore sends 2.
                intent.putStringArrayListExtra("img_list", mlist);
                intent.putExtra("position", position);
                // No new-task flag is added to the intent, so the context given to this adapter
                // needs to be an Activity for this start to succeed.
                context.startActivity(intent);
            }
        });
        return view;
    }
    class ViewHolder {
        public ImageView img_inquirydetail;
    }
}
