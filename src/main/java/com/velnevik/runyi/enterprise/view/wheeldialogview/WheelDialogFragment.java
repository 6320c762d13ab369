package com.velnevik.runyi.enterprise.view.wheeldialogview;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * 底部滚轮选择对话框：滚轮显示给定选项，左按钮（取消）和右按钮（确定）回调当前选中值
 */
public class WheelDialogFragment extends DialogFragment {

    private static final String DIALOG_WHEEL = "dialog_wheel";
    private static final String DIALOG_LEFT = "dialog_left";
    private static final String DIALOG_RIGHT = "dialog_right";
    private static final String DIALOG_BACK = "dialog_back";
    private static final String DIALOG_CANCELABLE = "dialog_cancelable";
    private static final String DIALOG_CANCELABLE_TOUCH_OUT_SIDE = "dialog_cancelable_touch_out_side";

    public interface OnWheelDialogListener {
        /** 左按钮，参数为当前选中值 */
        void onClickLeft(String value);

        /** 右按钮，参数为当前选中值 */
        void onClickRight(String value);

        /** 滚动选中值变化 */
        void onValueChanged(String value);
    }

    private String[] mItems;
    private OnWheelDialogListener mListener;
    private NumberPicker mPicker;

    /**
     * @param items                   选项
     * @param left                    左按钮文字
     * @param right                   右按钮文字
     * @param backCancelable          返回键可关闭
     * @param cancelable              可取消
     * @param cancelableTouchOutSide  点外部可关闭
     */
    public static WheelDialogFragment newInstance(String[] items, String left, String right, boolean backCancelable,
                                                  boolean cancelable, boolean cancelableTouchOutSide) {
        WheelDialogFragment fragment = new WheelDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArray(DIALOG_WHEEL, items);
        bundle.putString(DIALOG_LEFT, left);
        bundle.putString(DIALOG_RIGHT, right);
        bundle.putBoolean(DIALOG_BACK, backCancelable);
        bundle.putBoolean(DIALOG_CANCELABLE, cancelable);
        bundle.putBoolean(DIALOG_CANCELABLE_TOUCH_OUT_SIDE, cancelableTouchOutSide);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setWheelDialogListener(OnWheelDialogListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Bundle args = getArguments();
        if (args != null) {
            setCancelable(args.getBoolean(DIALOG_BACK) || args.getBoolean(DIALOG_CANCELABLE));
            dialog.setCanceledOnTouchOutside(args.getBoolean(DIALOG_CANCELABLE_TOUCH_OUT_SIDE));
        }
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ScreenUtil.getScreenWidth(getActivity()), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        mItems = args == null ? null : args.getStringArray(DIALOG_WHEEL);
        if (mItems == null) {
            mItems = new String[0];
        }
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout buttons = new LinearLayout(getActivity());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button left = new Button(getActivity());
        left.setText(args == null ? null : args.getString(DIALOG_LEFT));
        Button right = new Button(getActivity());
        right.setText(args == null ? null : args.getString(DIALOG_RIGHT));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        buttons.addView(left, lp);
        buttons.addView(right, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        mPicker = new NumberPicker(getActivity());
        mPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        if (mItems.length > 0) {
            mPicker.setMinValue(0);
            mPicker.setMaxValue(mItems.length - 1);
            mPicker.setDisplayedValues(mItems);
            mPicker.setWrapSelectorWheel(false);
        }
        mPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (mListener != null) {
                    mListener.onValueChanged(getCurrentValue());
                }
            }
        });
        root.addView(mPicker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClickLeft(getCurrentValue());
                }
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClickRight(getCurrentValue());
                }
            }
        });
        return root;
    }

    private String getCurrentValue() {
        if (mItems == null || mItems.length == 0 || mPicker == null) {
            return "";
        }
        return mItems[mPicker.getValue()];
    }
}
