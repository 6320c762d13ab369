/*
 * Edits a count and a unit price in a modal dialog built by the nested Builder. The Builder
 * inflates the price layout, prefills both fields and the unit labels, and wires the confirm and
 * cancel views to DialogInterface listeners. getCount and getPrice read the two fields back as
 * numbers. The steps match BldzMaintainDialog.Builder.createOrderDialog, without its editor-action
 * hook.
 */
package com.velnevik.runyi.enterprise.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.icolleague2.utils.DisplayUtil;

public class BldzPriceDialog extends Dialog {
    private TextView mCancelTv;
    private TextView mSureTv;
    public EditText mModifyEdit;
    private EditText order_count_etc;
    private EditText order_price_edt;//单价
    private TextView tv_unit1;
    private TextView tv_unit2;
    private String mOldNumber;

    public BldzPriceDialog(Context context, int theme) {
        super(context, theme);
    }

    public Double getCount() {
        // An empty field gives 0.0; otherwise the text is parsed with parseDouble, which throws
        // NumberFormatException on text such as a lone "." that the decimal keyboard still allows.
        return TextUtils.isEmpty(order_count_etc.getText().toString()) ? 0 : Double.parseDouble(order_count_etc.getText().toString());
    }
    public Double getPrice() {
        // Same rule as getCount, applied to the price field.
        return TextUtils.isEmpty(order_price_edt.getText().toString()) ? 0 : Double.parseDouble(order_price_edt.getText().toString());
    }

    public void onShowDialog() {
        Window dialogWindow = this.getWindow();
    }

    public String getNumber() {
        return mModifyEdit.getText().toString();
    }

    /**
     * Set the listeners before create; a listener set afterwards is not attached to a dialog that
     * is already built.
     */
    public static class Builder {
        private Context context;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Set the Dialog negativeButton click listener
         *
         * @param listener
         */
        public void setNegativeButtonClickListener(DialogInterface.OnClickListener listener) {
            this.negativeButtonClickListener = listener;
        }

        /**
         * Set the Dialog positiveButton click listener
         *
         * @param listener
         */
        public void setPositiveButtonClickListener(DialogInterface.OnClickListener listener) {
            this.positiveButtonClickListener = listener;
        }

        /**
         * Create the custom dialog
         */
        public BldzPriceDialog create(String oldnumber, String price, String unit1) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Declared final so the button callbacks can pass this dialog to the listeners.
            final BldzPriceDialog dialog = new BldzPriceDialog(context, R.style.customDialog);

            View layout = inflater.inflate(R.layout.bldz_modify_price_layout, null);
            // The width comes from DisplayUtil.dip2px(context, 300) and the height wraps the
            // content.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(DisplayUtil.dip2px(context, 300), ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.order_count_etc = (EditText) layout.findViewById(R.id.order_count_etc);
            dialog.order_count_etc.setText(oldnumber);
            dialog.order_price_edt = (EditText) layout.findViewById(R.id.order_price_edt);
            dialog.order_price_edt.setText(price);
            //填充数据
            dialog.tv_unit1 = (TextView) layout.findViewById(R.id.tv_unit1);
            dialog.tv_unit2 = (TextView) layout.findViewById(R.id.tv_unit2);
            dialog.tv_unit1.setText(unit1);
            // String concatenation turns a null unit into the text "null", so the label would read
            // "元/null".
            dialog.tv_unit2.setText("元/"+unit1);

            // Both fields get a numeric keyboard with a decimal point.
            dialog.order_count_etc.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            dialog.order_price_edt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

            dialog.mSureTv = (TextView) layout.findViewById(R.id.icry_modify_buynumber_sure_tv);
            dialog.mCancelTv = (TextView) layout.findViewById(R.id.icry_modify_buynumber_cancel_tv);

            // Without a positive listener, the confirm view has no click handler.
            if (positiveButtonClickListener != null) {
                dialog.mSureTv.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The listener receives this dialog and BUTTON_POSITIVE; dismissing the
                        // dialog is left to the listener.
                        positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
            }

            if (negativeButtonClickListener != null) {
                dialog.mCancelTv.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                });
            }
            // This final setContentView makes the 300-wide layout the dialog's whole content.
            dialog.setContentView(layout, new ViewGroup.LayoutParams(DisplayUtil.dip2px(context, 300), ViewGroup.LayoutParams.WRAP_CONTENT));
            return dialog;
        }

    }
}
