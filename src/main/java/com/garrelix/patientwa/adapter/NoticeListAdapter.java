/*
 * Lists announcements. Each row shows the title, content and send time of the record at its
 * position in the three text views of item_news. Rows are inflated anew on every call and filled
 * straight from the list, so edits to the list appear whenever rows are rebuilt. getItem returns
 * null, so the adapter gives no record back by position.
 */
package com.garrelix.patientwa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrelix.patientwa.R;
import com.garrelix.patientwa.network.bean.NoticeListBean;

import java.util.List;

/**
 * 公告的适配器
 */
public class NoticeListAdapter extends BaseAdapter {
    Context context;
    List<NoticeListBean.RecordsBean> mlist;
    public NoticeListAdapter(Context context, List<NoticeListBean.RecordsBean> mlist){
        this.context = context;
        this.mlist = mlist;
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder = new ViewHolder();
        view = LayoutInflater.from(context).inflate(R.layout.item_news,null);
        holder.tv_noticetitle = view.findViewById(R.id.tv_noticetitle);
        holder.tv_noticecontext = view.findViewById(R.id.tv_noticecontext);
        holder.tv_noticetime = view.findViewById(R.id.tv_noticetime);
        view.setTag(holder);
        // The values are passed to setText unchanged, and TextView shows a null field as empty.
        holder.tv_noticetitle.setText(mlist.get(position).getTitle());
        holder.tv_noticecontext.setText(mlist.get(position).getContent());
        // sendTime is displayed exactly as the record holds it; no date formatting happens here.
        holder.tv_noticetime.setText(mlist.get(position).getSendTime());
        return view;
    }
    /**
     * Holds the three text views of one row and is tagged on that row's view.
     */
    public class ViewHolder{
        TextView tv_noticetitle;
        TextView tv_noticecontext;
        TextView tv_noticetime;
    }
}
