/*
 * Binds QuestionHomeActivity's view fields to the views of its layout by id, and clears them again
 * in unbind. Construction looks up each view under the source view and assigns it to the matching
 * field. unbind sets every bound field to null and may run only once, since a second call throws.
 */
package com.lanvolor.bulk.hub.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvolor.R;
import com.ralvato.framework.widget.smartrefreshlayout.BallPulseHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Holds the activity only from construction until unbind, which drops the reference.
 */
public class QuestionHomeActivity_ViewBinding implements Unbinder {
  private QuestionHomeActivity target;

  @UiThread
  public QuestionHomeActivity_ViewBinding(QuestionHomeActivity target) {
    // With no explicit source, views are looked up under the window's decor view, which contains
    // the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionHomeActivity_ViewBinding(QuestionHomeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, and the
    // quoted field name appears in that error.
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    target.chatTv = Utils.findRequiredViewAsType(source, R.id.bldz_circle_chat, "field 'chatTv'", TextView.class);
    target.contactTv = Utils.findRequiredViewAsType(source, R.id.bldz_circle_contact, "field 'contactTv'", TextView.class);
    target.circleTv = Utils.findRequiredViewAsType(source, R.id.bldz_circle_circle, "field 'circleTv'", TextView.class);
    target.findTv = Utils.findRequiredViewAsType(source, R.id.bldz_circle_find, "field 'findTv'", TextView.class);
    target.messageCount = Utils.findRequiredViewAsType(source, R.id.message_count, "field 'messageCount'", TextView.class);
    target.circleFanceButton = Utils.findRequiredViewAsType(source, R.id.circle_fance_button, "field 'circleFanceButton'", Button.class);
    target.unreadLayout = Utils.findRequiredViewAsType(source, R.id.Unread_layout, "field 'unreadLayout'", LinearLayout.class);
    target.unreadTv = Utils.findRequiredViewAsType(source, R.id.Unread_tv, "field 'unreadTv'", TextView.class);
    target.qustionRecycle = Utils.findRequiredViewAsType(source, R.id.recycler_question_answer, "field 'qustionRecycle'", RecyclerView.class);
    target.ballPulseHeader = Utils.findRequiredViewAsType(source, R.id.refresh_header, "field 'ballPulseHeader'", BallPulseHeader.class);
    target.mAdd = Utils.findRequiredViewAsType(source, R.id.add_new, "field 'mAdd'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The header back view is bound as an ImageView here, so in this layout that id must be an
    // ImageView.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.header_bar_tv_back, "field 'ivBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionHomeActivity target = this.target;
    // A second call fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that this binding no longer refers to the activity.
    this.target = null;

    target.rightTv = null;
    target.chatTv = null;
    target.contactTv = null;
    target.circleTv = null;
    target.findTv = null;
    target.messageCount = null;
    target.circleFanceButton = null;
    target.unreadLayout = null;
    target.unreadTv = null;
    target.qustionRecycle = null;
    target.ballPulseHeader = null;
    target.mAdd = null;
    target.refreshLayout = null;
    target.ivBack = null;
  }
}
