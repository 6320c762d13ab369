/*
 * Builds a fixed-width dialog that shows a title, a company and an applicant name, with an
 * editable phone number and two buttons. Callers set the positive and negative
 * DialogInterface.OnClickListener on a Builder and then call create. create inflates the layout,
 * fills each view and wires the buttons to the stored listeners. After the user acts, getPhone
 * reads back the phone number as entered.
 */
package com.velnevik.runyi.enterprise.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.icolleague2.utils.DisplayUtil;

/**
 * 合案具体 参与用户弹框
 **/
public class BldzTakePartDialog extends Dialog {
    private TextView title,company,apply_name;
    public EditText mModifyEdit;
    private EditText phone_num;
    private TextView mCancelTv, mSureTv;

    public BldzTakePartDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Returns the current text of the phone field, whether or not the user edited it. phone_num is
     * assigned only inside Builder.create, so this works only on dialogs made there.
     */
    public String getPhone(){
        return   phone_num.getText().toString();
    }


    public void onShowDialog(){
        this.getWindow();
    }

    /**
     * Holds the two button listeners until create runs. Each setter must be called before create,
     * because create wires a button only if its listener is non-null at that moment.
     */
    public static class Builder {

        private Context context;
        private OnClickListener positiveButtonClickListener;
        private OnClickListener negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public void setNegativeButtonClickListener(OnClickListener negativeButtonClickListener) {
            this.negativeButtonClickListener = negativeButtonClickListener;
        }

        public void setPositiveButtonClickListener(OnClickListener positiveButtonClickListener) {
            this.positiveButtonClickListener = positiveButtonClickListener;
        }

        @SuppressLint("InflateParams")
        public BldzTakePartDialog create(String title, String company, String apply_name, String phoneNum) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final BldzTakePartDialog dialog = new BldzTakePartDialog(context, R.style.customDialog);
            View layout = inflater.inflate(R.layout.bldz_take_part_layout, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(DisplayUtil.dip2px(context, 300), ViewGroup.LayoutParams
                    .WRAP_CONTENT));
            dialog.mCancelTv = (TextView) layout.findViewById(R.id.icry_modify_buynumber_cancel_tv);
            dialog.mSureTv = (TextView) layout.findViewById(R.id.icry_modify_buynumber_sure_tv);
            dialog.title = (TextView) layout.findViewById(R.id.textView34);
            dialog.title.setText(title);
            dialog.company = (TextView) layout.findViewById(R.id.company);
            dialog.company.setText(company);
            dialog.apply_name = (TextView) layout.findViewById(R.id.apply_name);
            dialog.apply_name.setText(apply_name);
            dialog.phone_num = (EditText) layout.findViewById(R.id.phone_num);
            dialog.phone_num.setText(phoneNum);


            // The callbacks pass the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE. Nothing here
            // dismisses the dialog, so a listener must call dismiss itself if the dialog should
            // close. A button with no listener does nothing when tapped.
            if (positiveButtonClickListener != null) {
                dialog.mSureTv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        positiveButtonClickListener.onClick(dialog, DialogInterface
                                .BUTTON_POSITIVE);
                    }
                });
            }
            if (negativeButtonClickListener != null) {
                dialog.mCancelTv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        negativeButtonClickListener.onClick(dialog, DialogInterface
                                .BUTTON_NEGATIVE);
                    }
                });
            }
            // The layout becomes the dialog's content. Its width is 300 passed through
            // DisplayUtil.dip2px, and its height wraps its children.
            dialog.setContentView(layout, new ViewGroup.LayoutParams(DisplayUtil.dip2px(context, 300), ViewGroup.LayoutParams
                    .WRAP_CONTENT));
            return dialog;
        }
    }

}
