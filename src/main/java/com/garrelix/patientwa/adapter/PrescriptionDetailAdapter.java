/*
 * Turns a list of DrugListBean prescription lines into ListView rows: the count and items come
 * straight from the list, and getView builds each row from item_pre_detail, binds its text views
 * into a ViewHolder and copies the bean's fields into them. The list is held by reference, so
 * callers that change it must notify the adapter themselves.
 */
package com.garrelix.patientwa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrelix.patientwa.R;
import com.garrelix.patientwa.network.bean.DrugListBean;

import java.util.List;

public class PrescriptionDetailAdapter extends BaseAdapter {

    private Context context;
    private List<DrugListBean> mList;


    public PrescriptionDetailAdapter(Context mContext, List<DrugListBean> mList) {
        this.context = mContext;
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
        // The position doubles as the id, so ids stay stable only while the list order does not
        // change.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the recycled view argument is overwritten, so
        // the holder set as tag is never read back.
        ViewHolder holder = new ViewHolder();
        view = LayoutInflater.from(context).inflate(R.layout.item_pre_detail, null);
        holder.tv_drugname = (TextView) view.findViewById(R.id.tv_drugname);
        holder.tv_drugmeasure = (TextView) view.findViewById(R.id.tv_drugmeasure);
        holder.tv_drugspecification = (TextView) view.findViewById(R.id.tv_drugspecification);
        holder.tv_drugdosemeasure = (TextView) view.findViewById(R.id.tv_drugdosemeasure);
        holder.tv_drugdoseunit = (TextView) view.findViewById(R.id.tv_drugdoseunit);
        holder.tv_drugtotal = (TextView) view.findViewById(R.id.tv_drugtotal);
        holder.tv_totalunits = (TextView) view.findViewById(R.id.tv_totalunits);
        holder.tv_drugfrequency = (TextView) view.findViewById(R.id.tv_drugfrequency);
        holder.tv_drugdose = (TextView) view.findViewById(R.id.tv_drugdose);
        holder.tv_anti_comments = (TextView) view.findViewById(R.id.tv_anti_comments);
        view.setTag(holder);
        holder.tv_drugname.setText(mList.get(i).getAppr_drug_name());
        holder.tv_drugmeasure.setText(mList.get(i).getDrug_form());
        holder.tv_drugspecification.setText(mList.get(i).getStandard_desc());
        holder.tv_drugdosemeasure.setText(mList.get(i).getDosage());
        // This view shows the total charge, not a unit, despite its name.
        holder.tv_drugdoseunit.setText(mList.get(i).getTotal_charge());
        holder.tv_drugtotal.setText(mList.get(i).getTotal_dosage());
        holder.tv_totalunits.setText(mList.get(i).getTotal_dosage_unit());
        holder.tv_drugfrequency.setText(mList.get(i).getMedicine_freq_name());
        // String concatenation turns a null comment into the literal text null after the fixed
        // prefix, and the antibacterial note below behaves the same way.
        holder.tv_drugdose.setText("嘱托:" + mList.get(i).getComments());
        holder.tv_anti_comments.setText("抗菌药说明:" + mList.get(i).getAnti_comments());
        return view;
    }

    class ViewHolder {
        TextView tv_drugname;//药名
        TextView tv_drugmeasure;//剂型
        TextView tv_drugspecification;//规格
        TextView tv_drugdosemeasure;//剂量
        TextView tv_drugdoseunit;//确认价格
        TextView tv_drugtotal;//总量
        TextView tv_totalunits;//总量单位
        TextView tv_drugfrequency;//频率
        TextView tv_drugdose;//嘱托
        TextView tv_anti_comments;
        TextView tv_dose;
    }
}
