/*
 * Renders a patient's consultation history. Each row shows the doctor's name and title, the
 * department, the patient's stated appeal, the consultation kind with its time, and a status
 * label. It also shows a doctor avatar taken from a JSON image array and loaded by Glide. Every
 * field comes from the record at the row's position, and rows are inflated anew and alternate
 * white and bggray backdrops by parity. getItem returns the record itself, while getItemId returns
 * the position.
 */
package com.garrelix.patientwa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.garrelix.patientwa.R;
import com.garrelix.patientwa.network.bean.ImageDoctorBean;
import com.garrelix.patientwa.network.bean.InquiryListBean;
import com.garrelix.patientwa.utils.StringUtil;

import java.util.Arrays;
import java.util.List;

public class InquiryAdapter extends BaseAdapter {
    private List<InquiryListBean.PageBean.RecordsBean> mList;
    private Context context;

    public InquiryAdapter(Context context, List<InquiryListBean.PageBean.RecordsBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new holder and row are made on every call, so the incoming view argument is
        // overwritten before it is used.
        ViewHolder holder = new ViewHolder();
        view = LayoutInflater.from(context).inflate(R.layout.item_wenzhendoc, null);
        holder.itemBgLayout=view.findViewById(R.id.itemBgLayout);
        holder.itemLayout = view.findViewById(R.id.itemLayout);
        holder.name = view.findViewById(R.id.item_patient_name);
        holder.job = view.findViewById(R.id.item_patient_job);
        holder.content = view.findViewById(R.id.item_patient_content);
        holder.time = view.findViewById(R.id.item_doc_time);
        holder.tv_wenzhenstate=view.findViewById(R.id.tv_wenzhenstate);
        holder.itemDocImg = view.findViewById(R.id.itemDocImg);
        view.setTag(holder);
        // 奇偶行交替背景
        if (i%2==0){
            // Even rows get a white backdrop with the gray rounded card. Odd rows below swap to
            // bggray with the white card, giving alternating stripes.
            holder.itemBgLayout.setBackgroundResource(R.color.white);
            holder.itemLayout.setBackgroundResource(R.drawable.corner_gray_bottom_layout);
        }else {
            holder.itemBgLayout.setBackgroundResource(R.color.bggray);
            holder.itemLayout.setBackgroundResource(R.drawable.corner_white_bottom_layout);
        }
        //创建属性
        RequestOptions options = new RequestOptions();
        //占位图
        options.placeholder(R.drawable.img_doctor);

        // docHeadImg is a JSON array of images. Only the first is shown, and a blank field or an
        // empty array keeps the img_doctor placeholder.
        String url=mList.get(i).getDocHeadImg();
        if(!StringUtil.isEmpty(url)) {
            // Malformed JSON in docHeadImg makes Gson throw, and this row then fails to build.
            List<ImageDoctorBean> datas = Arrays.asList(new Gson().fromJson(url, ImageDoctorBean[].class));
            if (datas.size()>0) {
                Glide.with(context).load(datas.get(0).getUrl()).apply(options).into(holder.itemDocImg);//显示 图片
            }
        }

        // Name and title are separated by two spaces. A null title is replaced by 无, so a doctor
        // without a title reads "name  无".
        holder.name.setText(mList.get(i).getDocName()+"  "+ (mList.get(i).getTitleName()==null?"无":mList.get(i).getTitleName()));
        holder.job.setText(mList.get(i).getDeptName());
        holder.content.setText(mList.get(i).getPaUserAppeal());
        // A seeCode of exactly "1" labels the row as an ordinary consultation with its pay time.
        // Any other code falls to the video branch and shows the video time instead.
        if (mList.get(i).getSeeCode().equals("1")){
            // The ternary mixes the char 无 with the time value, and string concatenation prints
            // either one as text, so a null pay time reads 无 after the label.
            holder.time.setText("普通问诊\r\r\r\r\r"+(mList.get(i).getPayTime()==null?'无':mList.get(i).getPayTime()));//时间
        }else {
            // Same pattern as above, using the video time, so a null video time also reads 无.
            holder.time.setText("视频问诊\r\r\r\r\r" + (mList.get(i).getVideoTime()==null?'无':mList.get(i).getVideoTime()));//时间
        }
        // State 4 is a cancelled order, as on the detail screen. An unlisted state leaves the
        // layout's default text, because the row is freshly inflated.
        if (mList.get(i).getAskState().equals("0")){
            // The checks compare exact strings, so a state with surrounding spaces or another
            // value sets no label here.
            holder.tv_wenzhenstate.setText("待问诊");
        }
        else if (mList.get(i).getAskState().equals("1")){
            holder.tv_wenzhenstate.setText("待接诊");
        }
        else if (mList.get(i).getAskState().equals("4")){
            holder.tv_wenzhenstate.setText("已取消");
        }
        else if (mList.get(i).getAskState().equals("2")){
            holder.tv_wenzhenstate.setText("已接诊");
        }
        else if (mList.get(i).getAskState().equals("3")){
            holder.tv_wenzhenstate.setText("已完成");
        }
        return view;
    }

    /**
     * itemBgLayout is typed RelativeLayout, so the itemBgLayout view in item_wenzhendoc must be a
     * RelativeLayout, or the assignment in getView throws ClassCastException.
     */
    class ViewHolder {
        RelativeLayout itemBgLayout;//大背景
        LinearLayout itemLayout;
        ImageView itemDocImg;
        TextView name;
        TextView job;
        TextView content;
        TextView time;
        TextView tv_wenzhenstate;
    }
}
