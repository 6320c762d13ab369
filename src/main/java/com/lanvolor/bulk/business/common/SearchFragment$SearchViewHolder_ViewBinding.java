/*
 * Binds the four views of SearchFragment.SearchViewHolder from a source view and forwards text
 * changes in the search field to the holder's onChange; unbind undoes all of it. The field view
 * and its TextWatcher are kept in fields so that unbind can detach exactly the watcher that was
 * added.
 */
package com.lanvolor.bulk.business.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvolor.R;

public class SearchFragment$SearchViewHolder_ViewBinding implements Unbinder {
  private SearchFragment.SearchViewHolder target;

  private View view2131820587;

  private TextWatcher view2131820587TextWatcher;

  @UiThread
  public SearchFragment$SearchViewHolder_ViewBinding(SearchFragment.SearchViewHolder target,
      View source) {
    this.target = target;

    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", AppCompatTextView.class);
    View view;
    // The et_search lookup is held in a local so that the same view can be cast for etSearch and
    // can also receive the watcher.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onChange'");
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", AppCompatEditText.class);
    view2131820587 = view;
    view2131820587TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onChange(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131820587TextWatcher);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", AppCompatImageView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment.SearchViewHolder target = this.target;
    // Clearing target first makes a second unbind call throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddress = null;
    target.etSearch = null;
    target.tvDelete = null;
    target.tvSearch = null;

    ((TextView) view2131820587).removeTextChangedListener(view2131820587TextWatcher);
    view2131820587TextWatcher = null;
    view2131820587 = null;
  }
}
