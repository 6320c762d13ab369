/*
 * Binds a PendSellOrderFragment to its layout. The constructor finds each required view in the
 * source view and stores it in the fragment's fields. It also attaches click listeners to the
 * three filter text views, and each listener forwards to the fragment's OnClick. Those three views
 * are also kept here so unbind can detach their listeners. unbind reverses the binding, may run
 * only once, and leaves the fragment's view fields null.
 */
package com.lanvolor.bulk.fasttransfer.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.lanvolor.R;

public class PendSellOrderFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; null means the bindings were already cleared.
   */
  private PendSellOrderFragment target;

  /**
   * Product-name view, kept only so unbind can remove its listener.
   */
  private View view2131823819;

  /**
   * Date view, kept for the same reason.
   */
  private View view2131823822;

  /**
   * Address view, kept for the same reason.
   */
  private View view2131823824;

  @UiThread
  public PendSellOrderFragment_ViewBinding(PendSellOrderFragment target, View source) {
    this.target = target;

    // The quoted text names the field in the error ButterKnife raises when the id is missing or
    // the view has another type.
    target.mDataLv = Utils.findRequiredViewAsType(source, R.id.lv_faster_transfer, "field 'mDataLv'", ListView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.bldz_faster_transfer_xrefreshview, "field 'mRefreshView'", XRefreshView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_choose_product_name, "field 'tvChooseName' and method 'OnClick'");
    target.tvChooseName = Utils.castView(view, R.id.tv_choose_product_name, "field 'tvChooseName'", TextView.class);
    view2131823819 = view;
    // All three listeners call the same target.OnClick, so the fragment must tell the views apart
    // by the View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose_date, "field 'tvChooseDate' and method 'OnClick'");
    target.tvChooseDate = Utils.castView(view, R.id.tv_choose_date, "field 'tvChooseDate'", TextView.class);
    view2131823822 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose_address, "field 'tvChooseAddress' and method 'OnClick'");
    target.tvChooseAddress = Utils.castView(view, R.id.tv_choose_address, "field 'tvChooseAddress'", TextView.class);
    view2131823824 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.rlLayout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rlLayout'", LinearLayout.class);
    target.ivBrand = Utils.findRequiredViewAsType(source, R.id.iv_brand_Flag, "field 'ivBrand'", ImageView.class);
    target.ivDate = Utils.findRequiredViewAsType(source, R.id.iv_date_flag, "field 'ivDate'", ImageView.class);
    target.ivPlace = Utils.findRequiredViewAsType(source, R.id.iv_place_flag, "field 'ivPlace'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PendSellOrderFragment target = this.target;
    // Nulling target first makes a second unbind fail here instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDataLv = null;
    target.mRefreshView = null;
    target.tvChooseName = null;
    target.tvChooseDate = null;
    target.tvChooseAddress = null;
    target.rlLayout = null;
    target.ivBrand = null;
    target.ivDate = null;
    target.ivPlace = null;

    // Removing the listeners drops the anonymous classes that captured target, so the views no
    // longer reach the fragment.
    view2131823819.setOnClickListener(null);
    view2131823819 = null;
    view2131823822.setOnClickListener(null);
    view2131823822 = null;
    view2131823824.setOnClickListener(null);
    view2131823824 = null;
  }
}
