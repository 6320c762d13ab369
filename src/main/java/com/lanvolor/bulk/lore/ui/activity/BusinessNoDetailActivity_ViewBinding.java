/*
 * Connects BusinessNoDetailActivity's view fields to views in its layout by resource id, and sends
 * clicks on the back text, the share button and the follow button to onLeftBack, onShareClick and
 * onAttentionClick. The constructor looks up each view under a root view, stores it on the
 * activity, and keeps the three clickable views so their listeners can be removed. unbind clears
 * all of these and may run only once.
 */
package com.lanvolor.bulk.lore.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolor.R;

public class BusinessNoDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind nulls it, and a second unbind call then throws.
   */
  private BusinessNoDetailActivity target;

  /**
   * These three fields hold the clickable views so unbind can detach their listeners.
   */
  private View view2131296670;

  private View view2131297235;

  private View view2131296354;

  /**
   * Searches the whole window through its decor view; the content view must already be set.
   */
  @UiThread
  public BusinessNoDetailActivity_ViewBinding(BusinessNoDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired call throws, naming the field, if its id is missing or the view has an
   * unexpected type, so the layout must contain all of these ids.
   */
  @UiThread
  public BusinessNoDetailActivity_ViewBinding(final BusinessNoDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.header_bar_tv_back, "field 'headerBarTvBack' and method 'onLeftBack'");
    target.headerBarTvBack = Utils.castView(view, R.id.header_bar_tv_back, "field 'headerBarTvBack'", TextView.class);
    view2131296670 = view;
    // The debouncing listener ignores a repeat tap that comes before the first is let through.
    // This keeps onLeftBack from calling finish more than once from a single burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onShareClick'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", TextView.class);
    view2131297235 = view;
    // Share taps call onShareClick, which reads the profile fields cached so far.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick();
      }
    });
    target.headerBarLayoutBack = Utils.findRequiredViewAsType(source, R.id.header_bar_layout_back, "field 'headerBarLayoutBack'", RelativeLayout.class);
    target.headerBarRoot = Utils.findRequiredViewAsType(source, R.id.header_bar_root, "field 'headerBarRoot'", RelativeLayout.class);
    target.headerIv = Utils.findRequiredViewAsType(source, R.id.header_iv, "field 'headerIv'", ImageView.class);
    target.levelIv = Utils.findRequiredViewAsType(source, R.id.level_iv, "field 'levelIv'", ImageView.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'headLayout'", RelativeLayout.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.pageLevelTv = Utils.findRequiredViewAsType(source, R.id.page_level_tv, "field 'pageLevelTv'", TextView.class);
    target.fansCountTv = Utils.findRequiredViewAsType(source, R.id.fans_count_tv, "field 'fansCountTv'", TextView.class);
    // The follow button is bound the same way, and its tap goes to onAttentionClick.
    view = Utils.findRequiredView(source, R.id.attention_tv, "field 'attentionTv' and method 'onAttentionClick'");
    target.attentionTv = Utils.castView(view, R.id.attention_tv, "field 'attentionTv'", TextView.class);
    view2131296354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttentionClick();
      }
    });
    // The remaining fields are display-only with no listeners.
    target.introduction = Utils.findRequiredViewAsType(source, R.id.introduction, "field 'introduction'", TextView.class);
    target.bldzContentLayout = Utils.findRequiredViewAsType(source, R.id.bldz_content_layout, "field 'bldzContentLayout'", RelativeLayout.class);
    target.pageContent = Utils.findRequiredViewAsType(source, R.id.page_content, "field 'pageContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessNoDetailActivity target = this.target;
    // Checking and nulling target first makes a repeated unbind fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerBarTvBack = null;
    target.share = null;
    target.headerBarLayoutBack = null;
    target.headerBarRoot = null;
    target.headerIv = null;
    target.levelIv = null;
    target.headLayout = null;
    target.nameTv = null;
    target.pageLevelTv = null;
    target.fansCountTv = null;
    target.attentionTv = null;
    target.introduction = null;
    target.bldzContentLayout = null;
    target.pageContent = null;

    // The listeners capture target, so detaching them stops the views from holding on to the
    // activity.
    view2131296670.setOnClickListener(null);
    view2131296670 = null;
    view2131297235.setOnClickListener(null);
    view2131297235 = null;
    view2131296354.setOnClickListener(null);
    view2131296354 = null;
  }
}
