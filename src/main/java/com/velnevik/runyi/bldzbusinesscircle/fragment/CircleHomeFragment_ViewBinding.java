/*
 * Binds CircleHomeFragment's view fields to views found by id under a given root view, and clears
 * them again on unbind. The constructor looks up each id with Utils.findRequiredViewAsType and
 * stores the result on the target. unbind nulls the same fields and drops the target reference.
 * Construction must come first, and unbind works only once per binding object.
 */
package com.velnevik.runyi.bldzbusinesscircle.fragment;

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

public class CircleHomeFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value marks a binding that is already
     * cleared.
     */
    private CircleHomeFragment target;

    @UiThread
    public CircleHomeFragment_ViewBinding(CircleHomeFragment target, View source) {
        this.target = target;

        // Each lookup fails with an exception if the id is missing or the view has another type;
        // the quoted text names the field in that message.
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
    }

    @Override
    @CallSuper
    public void unbind() {
        CircleHomeFragment target = this.target;
        // A second unbind call ends here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing each field stops the fragment from holding its old views; the list matches the
        // constructor's lookups one for one.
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
    }
}
