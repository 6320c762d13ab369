/*
 * Binds a PendPayOrderFragment's fields to views found under a root view, and sends clicks on
 * three chooser text views to the fragment's OnClick method. The constructor does all the lookups
 * and listener setup. unbind undoes them and may succeed only once per binding.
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

public class PendPayOrderFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind, which sets this to null so that a second unbind call can be
   * detected.
   */
  private PendPayOrderFragment target;

  /**
   * Keeps the clickable view so unbind can detach its listener after the fragment's own field has
   * been nulled.
   */
  private View viewChooseName;

  private View viewChooseDate;

  private View viewChooseAddress;

  @UiThread
  public PendPayOrderFragment_ViewBinding(final PendPayOrderFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is not a ListView; the quoted text names the field in
    // that error.
    target.mDataLv = Utils.findRequiredViewAsType(source, R.id.lv_faster_transfer, "field 'mDataLv'", ListView.class);
    target.mRefreshView =Utils.findRequiredViewAsType(source, R.id.bldz_faster_transfer_xrefreshview, "field 'mRefreshView'", XRefreshView.class);
    // Looked up first and cast separately, because this one view is both stored in a field and
    // given a click listener.
    view = Utils.findRequiredView(source, R.id.tv_choose_product_name, "field 'tvChooseName' and method 'OnClick'");
    target.tvChooseName = Utils.castView(view, R.id.tv_choose_product_name, "field 'tvChooseName'", TextView.class);
    viewChooseName = view;
    // The anonymous listener captures the final target. All three listeners call the same OnClick,
    // so the fragment must tell them apart by the view it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose_date, "field 'tvChooseDate' and method 'OnClick'");
    target.tvChooseDate = Utils.castView(view, R.id.tv_choose_date, "field 'tvChooseDate'", TextView.class);
    viewChooseDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose_address, "field 'tvChooseAddress' and method 'OnClick'");
    target.tvChooseAddress = Utils.castView(view, R.id.tv_choose_address, "field 'tvChooseAddress'", TextView.class);
    viewChooseAddress = view;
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
    PendPayOrderFragment target = this.target;
    // A second unbind lands here, because the first one already cleared target.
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

    // Detaching the listeners drops the views' references to the fragment held through the
    // anonymous listeners.
    viewChooseName.setOnClickListener(null);
    viewChooseName = null;
    viewChooseDate.setOnClickListener(null);
    viewChooseDate = null;
    viewChooseAddress.setOnClickListener(null);
    viewChooseAddress = null;
  }
}
