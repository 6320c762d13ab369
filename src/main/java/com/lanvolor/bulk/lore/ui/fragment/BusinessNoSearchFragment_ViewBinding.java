/*
 * Binds BusinessNoSearchFragment's views by id into its fields and fails when a required view is
 * missing or has the wrong type. Clicks on the add-article image go to onAdd through a debouncing
 * listener. unbind clears the fields and the listener, and a second call throws.
 */
package com.lanvolor.bulk.lore.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolor.R;
import com.flyco.tablayout.SlidingTabLayout;

public class BusinessNoSearchFragment_ViewBinding implements Unbinder {
  private BusinessNoSearchFragment target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View addArticleView;

  @UiThread
  public BusinessNoSearchFragment_ViewBinding(final BusinessNoSearchFragment target, View source) {
    this.target = target;

    View view;
    target.bldzSearchIv = Utils.findRequiredViewAsType(source, R.id.bldz_search_iv, "field 'bldzSearchIv'", ImageView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    target.cleanSearchIv = Utils.findRequiredViewAsType(source, R.id.clean_search_iv, "field 'cleanSearchIv'", ImageView.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", RelativeLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    // The description string goes into the error message when the view is missing or cannot be
    // cast.
    view = Utils.findRequiredView(source, R.id.add_article, "field 'addArticle' and method 'onAdd'");
    target.addArticle = Utils.castView(view, R.id.add_article, "field 'addArticle'", ImageView.class);
    addArticleView = view;
    // ButterKnife's debouncing listener suppresses rapid repeated clicks before calling onAdd.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessNoSearchFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that the bindings count as released even though
    // the view fields are reset afterwards.
    this.target = null;

    target.bldzSearchIv = null;
    target.searchEt = null;
    target.cleanSearchIv = null;
    target.searchLayout = null;
    target.tabLayout = null;
    target.pager = null;
    target.addArticle = null;

    addArticleView.setOnClickListener(null);
    addArticleView = null;
  }
}
