// Stand-in for Android-PickerView (com.bigkoo.pickerview), not served by any Maven registry.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;

import java.util.ArrayList;

/** Dialog with one wheel of options; 确定 reports the index of the picked option. */
public class SingleSelectionOptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1);
    }

    private final Context mContext;
    private ArrayList<T> mItems = new ArrayList<>();
    private boolean mCyclic;
    private boolean mCancelable = true;
    private OnOptionsSelectListener mListener;
    private NumberPicker mWheel;
    private Dialog mDialog;

    public SingleSelectionOptionsPickerView(Context context) {
        mContext = context;
    }

    public void setPicker(ArrayList<T> optionsItems) {
        mItems = optionsItems == null ? new ArrayList<T>() : optionsItems;
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
    }

    public void setCancelable(boolean cancelable) {
        mCancelable = cancelable;
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        mListener = listener;
    }

    /** The index the wheel shows (0 before the dialog was built). */
    public int getCurrentItem() {
        return mWheel == null ? 0 : mWheel.getValue();
    }

    private Dialog build(int themeResId) {
        mWheel = new NumberPicker(mContext);
        String[] labels = new String[Math.max(1, mItems.size())];
        labels[0] = "";
        for (int i = 0; i < mItems.size(); i++) labels[i] = String.valueOf(mItems.get(i));
        mWheel.setDisplayedValues(null);
        mWheel.setMinValue(0);
        mWheel.setMaxValue(labels.length - 1);
        mWheel.setDisplayedValues(labels);
        mWheel.setWrapSelectorWheel(mCyclic);
        mWheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mDialog = PickerDialogs.create(mContext, themeResId, mWheel, new PickerDialogs.OnConfirm() {
            @Override
            public void onConfirm() {
                if (mListener != null && !mItems.isEmpty()) mListener.onOptionsSelect(mWheel.getValue());
            }
        }, mCancelable);
        return mDialog;
    }

    public void show() {
        build(0).show();
    }

    public void onShowDialog(int width, int height) {
        onShowDialog(width, height, 0);
    }

    /** Shows the picker in a window of the given size (px) and dialog theme. */
    public void onShowDialog(int width, int height, int themeResId) {
        Dialog dialog = build(themeResId);
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT,
                    height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public void dismiss() {
        if (mDialog != null) mDialog.dismiss();
    }
}
