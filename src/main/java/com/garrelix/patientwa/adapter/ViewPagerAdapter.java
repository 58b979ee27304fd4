/*
 * Supplies ViewPager pages that each show one image URL from the list in a zoomable PhotoView,
 * loaded through Glide. The inflated page view itself is the key object, which is why
 * isViewFromObject compares by identity and destroyItem removes it directly.
 */
package com.garrelix.patientwa.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.garrelix.patientwa.R;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class ViewPagerAdapter extends PagerAdapter {
    private List<String> imgList;
    private Context context;

    public ViewPagerAdapter(Context mcontext, List<String> list) {
        this.context = mcontext;
        this.imgList = list;

    }

    @Override
    public int getCount() {
        return imgList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View inflate = getItemView(R.layout.view_pager_img);
        PhotoView img_iv = (PhotoView) inflate.findViewById(R.id.img_iv);
        // Whitespace around the URL is trimmed before loading, and a null entry would throw here.
        Glide.with(context).load(imgList.get(position).trim()).into(img_iv);
        container.addView(inflate);
        return inflate;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private View getItemView(int id) {
        return LayoutInflater.from(context).inflate(id, null, false);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes ViewPager rebuild all pages after
        // notifyDataSetChanged instead of keeping stale images.
        return POSITION_NONE;
    }
}
