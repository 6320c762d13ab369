/*
 * Dialog for editing a quantity. The Builder inflates a 300-wide layout, fills the field with the
 * formatted old number, and wires plus and minus buttons that change the value by one. It also
 * wires confirm and cancel buttons to the caller's listeners, and a Done action that hides the
 * keyboard. The caller reads the result with getNumber. Set the listeners before calling
 * create(oldnumber).
 */
package com.velnevik.runyi.enterprise.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.icolleague2.utils.SoftInputUtil;
import com.velnevik.util.BLDZFormattingUtil;

/**
 * 数量的修改框
 */
public class BLDZModifyReceiptDialog extends Dialog {
    /**
     * Public and assigned by the Builder; null until create has run.
     */
    public EditText mModifyEdit;
    private TextView mSureTv, mCancelTv, mAddTv, mDeleteTv;//确认取消
    private String mOldNumber;

    public BLDZModifyReceiptDialog(Context context, int theme) {
        super(context, theme);
    }

    public BLDZModifyReceiptDialog(Context context) {
        super(context);
    }

    public void onShowDialog() {
        getWindow();
    }

    /**
     * 获取输入的数量
     */
    public String getNumber() {

        // Returns the field text as it stands, possibly empty; it is not parsed or checked here.
        return mModifyEdit.getText().toString();
    }

    public static class Builder {
        private Context context;
        private OnClickListener positiveButtonClickListener, negativeButtonClickListener;


        public Builder(Context context) {
            this.context = context;
        }

        public void setNegativeButtonClickListener(OnClickListener listener) {
            this.negativeButtonClickListener = listener;
        }

        public void setPositiveButtonClickListener(OnClickListener listener) {
            this.positiveButtonClickListener = listener;
        }

        @SuppressLint("InflateParams")
        public BLDZModifyReceiptDialog create(String oldnumber) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final BLDZModifyReceiptDialog dialog = new BLDZModifyReceiptDialog(context, R.style.customDialog);

            View layout = inflater.inflate(R.layout.bldz_modify_buynumber_layout, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    DisplayUtil.dip2px(context, 300), ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.mModifyEdit = (EditText) layout.findViewById(R.id.bldz_receipt_number_edit);
            dialog.mAddTv = (TextView) layout.findViewById(R.id.bldz_receipt_number_add_btn);
            dialog.mDeleteTv = (TextView) layout.findViewById(R.id.bldz_receipt_number_add_delete);
            dialog.mCancelTv = (TextView) layout.findViewById(R.id.icry_modify_buynumber_cancel_tv);
            dialog.mSureTv = (TextView) layout.findViewById(R.id.icry_modify_buynumber_sure_tv);
            dialog.mOldNumber = oldnumber;

            //设置手输入数字
            dialog.mModifyEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            // A null or empty old number leaves the field blank and the keyboard closed.
            if (!TextUtils.isEmpty(oldnumber)) {
                dialog.mModifyEdit.setText(BLDZFormattingUtil.formatterNumber(BLDZFormattingUtil.insertComma(String.valueOf(oldnumber), 2)));
                SoftInputUtil.showSoftInputMode(context, dialog.mModifyEdit);
            }
            if (positiveButtonClickListener != null) {
                dialog.mSureTv.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        positiveButtonClickListener.onClick(dialog,
                                DialogInterface.BUTTON_POSITIVE);
                    }
                });
            }

            if (negativeButtonClickListener != null) {
                dialog.mCancelTv.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        negativeButtonClickListener.onClick(dialog,
                                DialogInterface.BUTTON_NEGATIVE);
                    }
                });
            }

            dialog.mAddTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String numberStr = dialog.mModifyEdit.getText().toString();
                    double number;
                    if (!TextUtils.isEmpty(numberStr)) {
                        // Double.valueOf needs plain decimal text, and text it cannot parse throws
                        // NumberFormatException. Example: "2.5" becomes 3.5, which is rendered as
                        // "3.5" before formatting; an empty field gives 1.
                        number = Double.valueOf(numberStr) + 1;
                    } else {
                        number = 1;
                    }
                    dialog.mModifyEdit.setText(BLDZFormattingUtil.formatterNumber(BLDZFormattingUtil.insertComma(String.valueOf(number), 2)));
                }

            });

            dialog.mDeleteTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String numberStr = dialog.mModifyEdit.getText().toString();
                    double number;
                    if (!TextUtils.isEmpty(numberStr)) {
                        number = Double.valueOf(numberStr);
                        // Subtracts only when the value is above zero, so 3 becomes 2 and 0 stays
                        // 0; an empty field gives 0.
                        if (number > 0) {
                            number = number - 1;
                        }
                    } else {
                        number = 0;
                    }
                    dialog.mModifyEdit.setText(BLDZFormattingUtil.formatterNumber(BLDZFormattingUtil.insertComma(String.valueOf(number), 2)));

                }
            });
            dialog.mModifyEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        SoftInputUtil.hideSoftInputMode(context, dialog.mModifyEdit);
                    }
                    // Returning false lets the editor's own Done handling run as well.
                    return false;
                }
            });

            dialog.setContentView(layout, new ViewGroup.LayoutParams(
                    DisplayUtil.dip2px(context, 300), ViewGroup.LayoutParams.WRAP_CONTENT));
            return dialog;
        }
    }
}
