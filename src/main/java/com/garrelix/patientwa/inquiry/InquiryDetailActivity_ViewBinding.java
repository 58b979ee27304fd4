/*
 * Connects InquiryDetailActivity's view fields to the views of an inflated layout and sends taps
 * on five of them to the activity's onViewClicked. The constructor looks up each view by resource
 * id and stores it in the target's field. It fails at once if a view is missing or is of the wrong
 * class. unbind reverses this by nulling those fields and removing the click listeners. The
 * binding keeps its own references to the five clickable views, so their listeners can still be
 * detached after the target's fields are cleared. Construct once per inflated layout and call
 * unbind at most once, on the UI thread.
 */
package com.garrelix.patientwa.inquiry;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrelix.patientwa.R;
import com.garrelix.patientwa.view.CustListView;
import com.garrelix.patientwa.view.MyGridView;

import de.hdodenhof.circleimageview.CircleImageView;

public class InquiryDetailActivity_ViewBinding<T extends InquiryDetailActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  protected T target;

  /**
   * Kept apart from target.tvInqdetbs so unbind can remove its listener; the other four View
   * fields below do the same for their own views.
   */
  private View tvInqdetbsView;

  private View tvInqdetyxxView;

  private View tvInqdetsysView;

  private View tvInqdetotherView;

  private View linPrescdetailView;

  @UiThread
  public InquiryDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: findRequiredView fetches it untyped, castView checks its
    // class for the target field, and the same untyped reference then receives the listener.
    View view;
    target.tvInquiryDetailName = Utils.findRequiredViewAsType(source, R.id.tv_inquiry_detail_name, "field 'tvInquiryDetailName'", TextView.class);
    target.tvInquiryDetailSex = Utils.findRequiredViewAsType(source, R.id.tv_inquiry_detail_sex, "field 'tvInquiryDetailSex'", TextView.class);
    target.tvInquiryDetailAge = Utils.findRequiredViewAsType(source, R.id.tv_inquiry_detail_age, "field 'tvInquiryDetailAge'", TextView.class);
    target.inquiryImgGridview = Utils.findRequiredViewAsType(source, R.id.inquiry_img_gridview, "field 'inquiryImgGridview'", MyGridView.class);
    view = Utils.findRequiredView(source, R.id.tv_inqdetbs, "field 'tvInqdetbs' and method 'onViewClicked'");
    target.tvInqdetbs = Utils.castView(view, R.id.tv_inqdetbs, "field 'tvInqdetbs'", TextView.class);
    tvInqdetbsView = view;
    // DebouncingOnClickListener drops further clicks on debounced views until its posted re-enable
    // runs, so a quick double tap triggers one action; the captured final target keeps the
    // activity reachable from this view until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners pass the tapped view itself, so onViewClicked has to tell them apart
        // by that view, for example by its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_inqdetyxx, "field 'tvInqdetyxx' and method 'onViewClicked'");
    target.tvInqdetyxx = Utils.castView(view, R.id.tv_inqdetyxx, "field 'tvInqdetyxx'", TextView.class);
    tvInqdetyxxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_inqdetsys, "field 'tvInqdetsys' and method 'onViewClicked'");
    target.tvInqdetsys = Utils.castView(view, R.id.tv_inqdetsys, "field 'tvInqdetsys'", TextView.class);
    tvInqdetsysView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_inqdetother, "field 'tvInqdetother' and method 'onViewClicked'");
    target.tvInqdetother = Utils.castView(view, R.id.tv_inqdetother, "field 'tvInqdetother'", TextView.class);
    tvInqdetotherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvInquirydetailPreill = Utils.findRequiredViewAsType(source, R.id.tv_inquirydetail_preill, "field 'tvInquirydetailPreill'", TextView.class);
    target.tvInquirydetailPrehis = Utils.findRequiredViewAsType(source, R.id.tv_inquirydetail_prehis, "field 'tvInquirydetailPrehis'", TextView.class);
    target.tvInquriydetailDispose = Utils.findRequiredViewAsType(source, R.id.tv_inquriydetail_dispose, "field 'tvInquriydetailDispose'", TextView.class);
    // The quoted string only describes the field in error messages; the assignment is what binds,
    // so field names may mix camel case and underscores freely.
    target.tv_inqudetail_comcont = Utils.findRequiredViewAsType(source, R.id.tv_inqudetail_comcont, "field 'tv_inqudetail_comcont'", TextView.class);
    target.tv_inqudetail_docname = Utils.findRequiredViewAsType(source, R.id.tv_inqudetail_docname, "field 'tv_inqudetail_docname'", TextView.class);
    target.tv_inqudetail_docsex = Utils.findRequiredViewAsType(source, R.id.tv_inqudetail_docsex, "field 'tv_inqudetail_docsex'", TextView.class);
    target.tv_inqudetail_docage = Utils.findRequiredViewAsType(source, R.id.tv_inqudetail_docage, "field 'tv_inqudetail_docage'", TextView.class);
    target.tvInquiryDetailStatename = Utils.findRequiredViewAsType(source, R.id.tv_inquiry_detail_statename, "field 'tvInquiryDetailStatename'", TextView.class);
    target.tvInquiryDetailState = Utils.findRequiredViewAsType(source, R.id.tv_inquiry_detail_state, "field 'tvInquiryDetailState'", TextView.class);
    target.imgInquirydelDoct = Utils.findRequiredViewAsType(source, R.id.img_inquirydel_doct, "field 'imgInquirydelDoct'", CircleImageView.class);
    target.tv_inquirydetail_zs = Utils.findRequiredViewAsType(source, R.id.tv_inquirydetail_zs, "field 'tv_inquirydetail_zs'", TextView.class);
    target.gv_inquirydet = Utils.findRequiredViewAsType(source, R.id.gv_inquirydet, "field 'gv_inquirydet'", CustListView.class);
    target.refuse_layout = Utils.findRequiredViewAsType(source, R.id.refuse_layout, "field 'refuse_layout'", LinearLayout.class);
    target.tv_inquirydetail_cancel = Utils.findRequiredViewAsType(source, R.id.tv_inquirydetail_cancel, "field 'tv_inquirydetail_cancel'", TextView.class);
    // The one clickable LinearLayout; castView is told LinearLayout, so a different view class
    // under this id throws here.
    view = Utils.findRequiredView(source, R.id.lin_prescdetail, "field 'lin_prescdetail' and method 'onViewClicked'");
    target.lin_prescdetail = Utils.castView(view, R.id.lin_prescdetail, "field 'lin_prescdetail'", LinearLayout.class);
    linPrescdetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lin_doctor_cfinfo = Utils.findRequiredViewAsType(source, R.id.lin_doctor_cfinfo, "field 'lin_doctor_cfinfo'", LinearLayout.class);
    target.lin_videotime = Utils.findRequiredViewAsType(source, R.id.lin_videotime, "field 'lin_videotime'", LinearLayout.class);
    target.tv_videotime = Utils.findRequiredViewAsType(source, R.id.tv_videotime, "field 'tv_videotime'", TextView.class);
    target.tv_inquirytime = Utils.findRequiredViewAsType(source, R.id.tv_inquirytime, "field 'tv_inquirytime'", TextView.class);
    target.tv_videotimename = Utils.findRequiredViewAsType(source, R.id.tv_videotimename, "field 'tv_videotimename'", TextView.class);
    target.tvRiskestimates = Utils.findRequiredViewAsType(source, R.id.tv_riskestimates, "field 'tvRiskestimates'", TextView.class);
    target.tvHealthreproduce = Utils.findRequiredViewAsType(source, R.id.tv_healthreproduce, "field 'tvHealthreproduce'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the null check and all the clearing below use one reference.
    T target = this.target;
    // A second call finds null here and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the inflated views be collected while the activity object lives on;
    // activity code touching these fields after unbind sees null.
    target.tvInquiryDetailName = null;
    target.tvInquiryDetailSex = null;
    target.tvInquiryDetailAge = null;
    target.inquiryImgGridview = null;
    target.tvInqdetbs = null;
    target.tvInqdetyxx = null;
    target.tvInqdetsys = null;
    target.tvInqdetother = null;
    target.tvInquirydetailPreill = null;
    target.tvInquirydetailPrehis = null;
    target.tvInquriydetailDispose = null;
    target.tv_inqudetail_comcont = null;
    target.tv_inqudetail_docname = null;
    target.tv_inqudetail_docsex = null;
    target.tv_inqudetail_docage = null;
    target.tvInquiryDetailStatename = null;
    target.tvInquiryDetailState = null;
    target.imgInquirydelDoct = null;
    target.tv_inquirydetail_zs = null;
    target.gv_inquirydet = null;
    target.refuse_layout = null;
    target.tv_inquirydetail_cancel = null;
    target.lin_prescdetail = null;
    target.lin_doctor_cfinfo = null;
    target.lin_videotime = null;
    target.tv_videotime = null;
    target.tv_inquirytime = null;
    target.tv_videotimename = null;
    target.tvRiskestimates = null;
    target.tvHealthreproduce = null;

    // Removing each listener drops its captured reference to target; the view is then cleared so
    // this binding no longer holds it either.
    tvInqdetbsView.setOnClickListener(null);
    tvInqdetbsView = null;
    tvInqdetyxxView.setOnClickListener(null);
    tvInqdetyxxView = null;
    tvInqdetsysView.setOnClickListener(null);
    tvInqdetsysView = null;
    tvInqdetotherView.setOnClickListener(null);
    tvInqdetotherView = null;
    linPrescdetailView.setOnClickListener(null);
    linPrescdetailView = null;

    // Cleared last, after the listeners are gone, so any later call is caught by the check above.
    this.target = null;
  }
}
