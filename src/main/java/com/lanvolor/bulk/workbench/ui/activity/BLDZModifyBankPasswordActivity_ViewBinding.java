/*
 * Wires BLDZModifyBankPasswordActivity to its layout. The constructor looks up the three password
 * fields and the two buttons by id, assigns them to the activity's fields, and routes clicks on
 * both buttons to onViewClicked through DebouncingOnClickListener. The button views are kept in
 * fields so that unbind can remove their listeners. unbind clears every binding and throws if it
 * is called a second time.
 */
package com.lanvolor.bulk.workbench.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvolor.R;

public class BLDZModifyBankPasswordActivity_ViewBinding implements Unbinder {
  private BLDZModifyBankPasswordActivity target;

  private View view2131822487;

  private View view2131822960;

  @UiThread
  public BLDZModifyBankPasswordActivity_ViewBinding(BLDZModifyBankPasswordActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BLDZModifyBankPasswordActivity_ViewBinding(final BLDZModifyBankPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception when the view is missing or has another type, instead
    // of leaving the field null.
    target.mOldPwd = Utils.findRequiredViewAsType(source, R.id.bldz_modify_password_oldpassword_edit, "field 'mOldPwd'", EditText.class);
    target.mNewPwd = Utils.findRequiredViewAsType(source, R.id.bldz_modify_password_newpassword_edit, "field 'mNewPwd'", EditText.class);
    target.mSurePwd = Utils.findRequiredViewAsType(source, R.id.bldz_modify_password_surepassword_edit, "field 'mSurePwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bldz_modify_password_suremodify_btn, "field 'mSureModifyBtn' and method 'onViewClicked'");
    target.mSureModifyBtn = Utils.castView(view, R.id.bldz_modify_password_suremodify_btn, "field 'mSureModifyBtn'", Button.class);
    view2131822487 = view;
    // The debouncing listener ignores a click that arrives before the previous one has finished
    // being handled, so a fast double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bldz_modify_password_setpwd_btn, "field 'mSetPwdBtn' and method 'onViewClicked'");
    target.mSetPwdBtn = Utils.castView(view, R.id.bldz_modify_password_setpwd_btn, "field 'mSetPwdBtn'", Button.class);
    view2131822960 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BLDZModifyBankPasswordActivity target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOldPwd = null;
    target.mNewPwd = null;
    target.mSurePwd = null;
    target.mSureModifyBtn = null;
    target.mSetPwdBtn = null;

    // Removing the listeners and dropping the stored views means the activity is no longer held
    // through them.
    view2131822487.setOnClickListener(null);
    view2131822487 = null;
    view2131822960.setOnClickListener(null);
    view2131822960 = null;
  }
}
