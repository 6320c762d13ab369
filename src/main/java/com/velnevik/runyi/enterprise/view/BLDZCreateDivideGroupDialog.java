/*
 * Shows a centered dialog with one text field for a new group name and passes the user's choice to
 * a DialogCallback. OK validates the text and forwards it to createDivideGroup only if it passes
 * every check; otherwise it shows a toast. Cancel forwards to cancelDivideGroup. Neither button
 * dismisses the dialog, so the callback decides when it closes.
 */
package com.velnevik.runyi.enterprise.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.lanvolor.R;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.util.BLDZRegularCheckUtil;

/**
 * 创建分组对话框
 */
public class BLDZCreateDivideGroupDialog extends Dialog {
    private Context mContext;
    private EditText mDivideGroupName;//分组名称
    private DialogCallback mDialogCallback;

    public interface DialogCallback {
        public void cancelDivideGroup();

        public void createDivideGroup(String groupName);
    }

    /**
     * The callback may be null; then both buttons do nothing at all, not even validation.
     */
    public BLDZCreateDivideGroupDialog(Context context, DialogCallback dialogCallback) {
        super(context, R.style.BldzUploadPictureDialog);
        this.mContext = context;
        this.mDialogCallback = dialogCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        // Inflated without a parent; the wrap_content params are supplied at setContentView.
        View rootView = LayoutInflater.from(mContext).inflate(
                R.layout.bldz_create_divide_group_dialog, null);
        initView(rootView);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        setContentView(rootView, params);
    }

    private void initView(View rootView) {
        // The listener reads mDivideGroupName, which is assigned at the end of initView. This
        // works because a click can only happen after initView has finished.
        rootView.findViewById(R.id.ok_create_divide_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialogCallback != null) {
                    String divideName = mDivideGroupName.getText().toString();
                    // Whitespace-only input counts as empty and is rejected.
                    if (TextUtils.isEmpty(divideName.trim())) {
                        DialogUtil.showToast(mContext, "请输入合法字符，不能为空，或者不可以空格形式");
                    } else if (divideName.trim().length() > 100) {
                        DialogUtil.showToast(mContext, "分组名称不能超过100个文字!");
                    } else if (BLDZRegularCheckUtil.containsEmoji(divideName)) {
                        DialogUtil.showToast(mContext, "分组名称不能含有表情符号!");
                    } else {
                        // Forwards the untrimmed text, so " A " reaches the callback with its
                        // spaces.
                        mDialogCallback.createDivideGroup(mDivideGroupName.getText().toString());
                    }
                }
            }
        });
        rootView.findViewById(R.id.cancel_create_divide_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialogCallback != null) {
                    // The callback is responsible for dismissing the dialog.
                    mDialogCallback.cancelDivideGroup();
                }
            }
        });
        mDivideGroupName = (EditText) rootView.findViewById(R.id.create_divide_group_name);
    }
}
