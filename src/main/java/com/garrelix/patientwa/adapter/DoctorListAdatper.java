/*
 * Builds one card per doctor record with name, title, hospital, department, introduction and a
 * round avatar loaded by Glide. Each card embeds a grid of consultation options, driven by a
 * DoctorListGvAdatper over that record's seeMapList. Rows alternate backgrounds by position
 * parity, and the inner rounded drawable takes the opposite tone so each card stands out from its
 * backdrop. The embedded grid is left unpressed, disabled and unclickable, so it only displays the
 * options. setChoiced stores a position in lastClick.
 */
package com.garrelix.patientwa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.garrelix.patientwa.R;
import com.garrelix.patientwa.network.bean.DoctorListsBean;
import com.garrelix.patientwa.network.bean.ImageDoctorBean;
import com.garrelix.patientwa.utils.StringUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Arrays;
import java.util.List;

public class DoctorListAdatper extends BaseAdapter {
    Context context;
    List<DoctorListsBean.RecordsBean> mlist;
    int lastClick = 0;
    public DoctorListAdatper(Context context, List<DoctorListsBean.RecordsBean> mlist){
        this.context = context;
        this.mlist = mlist;
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    public void setChoiced(int position){
        lastClick = position;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0, whatever its position.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        final ViewHolder holder = new ViewHolder();
        view = LayoutInflater.from(context).inflate(R.layout.item_doctorlist,null);
        holder.tv_doctorlist_name = view.findViewById(R.id.tv_doctorlist_name);
        holder.tv_doctorlist_posi = view.findViewById(R.id.tv_doctorlist_posi);
        holder.tv_doctorlist_hosp = view.findViewById(R.id.tv_doctorlist_hosp);
        holder.tv_doctorlist_depart = view.findViewById(R.id.tv_doctorlist_depart);
        holder.tv_doctorlist_info = view.findViewById(R.id.tv_doctorlist_info);
        holder.gv_doctorlist_inquiry = view.findViewById(R.id.gv_doctorlistinquiry);
        holder.itemBgLayout = view.findViewById(R.id.itemBgLayout);
        holder.itemLayout = view.findViewById(R.id.itemLayout);
        holder.img_doctorlist = view.findViewById(R.id.img_doctorlist);
        view.setTag(holder);

        // 奇偶行交替背景
        if (position%2==0){
            // Even positions such as 0 and 2 get a white backdrop with the gray rounded card.
            holder.itemBgLayout.setBackgroundResource(R.color.white);
            holder.itemLayout.setBackgroundResource(R.drawable.corner_gray_bottom_layout);
        }else {
            // Odd positions such as 1 and 3 swap the pair: bggray backdrop with the white rounded
            // card.
            holder.itemBgLayout.setBackgroundResource(R.color.bggray);
            holder.itemLayout.setBackgroundResource(R.drawable.corner_white_bottom_layout);
        }

        // Each text view takes one field of the record at this position. TextView shows a null
        // value as empty text, so missing fields leave blanks rather than failing.
        holder.tv_doctorlist_name.setText(mlist.get(position).getDocName());
        holder.tv_doctorlist_posi.setText(mlist.get(position).getTitleName());
        holder.tv_doctorlist_hosp.setText(mlist.get(position).getHospitalName());
        holder.tv_doctorlist_depart.setText(mlist.get(position).getDeptName());
        holder.tv_doctorlist_info.setText(mlist.get(position).getDocContent());


        //创建属性
        RequestOptions options = new RequestOptions();
        //占位图
        options.placeholder(R.drawable.doctorhead);
        // docPhoto holds a JSON array of image objects, not a plain URL. Only the first entry is
        // loaded. A blank field or an empty array leaves the doctorhead placeholder from the layout.
        String url=mlist.get(position).getDocPhoto();
        if(!StringUtil.isEmpty(url)) {
            // Gson parses the whole field as an ImageDoctorBean array. Text that is not a JSON
            // array makes fromJson throw, and building this row then fails.
            List<ImageDoctorBean> datas = Arrays.asList(new Gson().fromJson(url, ImageDoctorBean[].class));
            if (datas.size()>0) {
                // Glide ties the request to the context, and the placeholder in options shows
                // while the first image loads.
                Glide.with(context).load(datas.get(0).getUrl()).apply(options).into(holder.img_doctorlist);//显示 图片
            }
        }

        // A new grid adapter is built for each row over that record's own list, so a card shows
        // only its own doctor's options.
        DoctorListGvAdatper adatper = new DoctorListGvAdatper(context,mlist.get(position).getSeeMapList());
        holder.gv_doctorlist_inquiry.setAdapter(adatper);
        holder.gv_doctorlist_inquiry.setPressed(false);//不选中
        holder.gv_doctorlist_inquiry.setEnabled(false);//不可用
        holder.gv_doctorlist_inquiry.setClickable(false);//不可点击
        return view;
    }

    /**
     * Holds the views found in one inflated row. It is tagged on the view, although each getView
     * call finds the views again into a new holder.
     */
    public static class ViewHolder {
        public TextView tv_doctorlist_name; //医生名称
        public TextView tv_doctorlist_posi;//职称
        public TextView tv_doctorlist_hosp;//医院
        public TextView tv_doctorlist_depart;//部门
        public TextView tv_doctorlist_info;//个人简介
        public GridView gv_doctorlist_inquiry;//咨询方式
        public LinearLayout itemBgLayout;
        public LinearLayout itemLayout;
        public CircleImageView img_doctorlist;
    }
}
