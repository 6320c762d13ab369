/*
 * Binds the fragment's layout views. The constructor finds the three RecyclerViews and the submit
 * TextView in the source view and stores them in the fragment's fields. It also routes clicks on
 * the submit view to selectSubmit. unbind undoes all of this, and calling it a second time throws
 * an IllegalStateException.
 */
package com.lanvolor.bulk.lore.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolor.R;

public class CategorySelectFragment_ViewBinding implements Unbinder {
  private CategorySelectFragment target;

  /**
   * Kept so unbind can remove the click listener after the fragment's own field is nulled.
   */
  private View view2131823237;

  @UiThread
  public CategorySelectFragment_ViewBinding(final CategorySelectFragment target, View source) {
    this.target = target;

    View view;
    target.rvOne = Utils.findRequiredViewAsType(source, R.id.rv_one, "field 'rvOne'", RecyclerView.class);
    target.rvTwo = Utils.findRequiredViewAsType(source, R.id.rv_two, "field 'rvTwo'", RecyclerView.class);
    target.rvThree = Utils.findRequiredViewAsType(source, R.id.rv_three, "field 'rvThree'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.select_submit, "field 'selectSubmit' and method 'selectSubmit'");
    target.selectSubmit = Utils.castView(view, R.id.select_submit, "field 'selectSubmit'", TextView.class);
    view2131823237 = view;
    // ButterKnife's debouncing listener drops clicks that come in rapid succession, so
    // selectSubmit cannot fire twice from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectSubmit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CategorySelectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the null check above.
    this.target = null;

    target.rvOne = null;
    target.rvTwo = null;
    target.rvThree = null;
    target.selectSubmit = null;

    view2131823237.setOnClickListener(null);
    view2131823237 = null;
  }
}
