/*
 * An EditText that removes an insert when the whole text is judged to contain emoji. It also cuts
 * non-blank text to a limit set by setMaxLength, which is 200 if never set. onTextChanged stores
 * the edit's span for afterTextChanged, which then deletes that span or shortens the text.
 */
package com.velnevik.runyi.enterprise.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.velnevik.util.BLDZRegularCheckUtil;

/**
 * 过滤表情输入并限制输入长度
 */
public class EditTextNoEmoji extends EditText {
    private int MAXLEGHT = 200;
    private String number;
    private int mLength;
    private int mCount;

    public EditTextNoEmoji(Context context) {
        super(context);
        initListener();
    }

    public EditTextNoEmoji(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListener();
    }

    public EditTextNoEmoji(Context context, AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initListener();
    }

    /**
     * Only later edits are checked against the new limit. Text already longer than max stays until
     * the next change.
     */
    public void setMaxLength(int max) {
        MAXLEGHT = max;
    }

    private void initListener() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                number = EditTextNoEmoji.this.getText().toString();
                // Counts the characters from the edit's start to the end. afterTextChanged deletes
                // the mCount inserted ones there when an emoji is found.
                mLength = number.length() - start;
                mCount = count;
            }

            @Override
            public void afterTextChanged(Editable s) {
                number = s.toString();
                if (BLDZRegularCheckUtil.isEmoji(number)) {
                    Editable edit = EditTextNoEmoji.this.getText();
                    edit.delete(s.length() - mLength, s.length() - mLength + mCount);
                }
                if (s.toString().trim().length() > 0) {
                    // For example, with a limit of 10, a paste that reaches 12 non-blank
                    // characters keeps the first 10. setText runs this watcher again with the
                    // shorter text before the cursor is moved to its end.
                    if (s.length() > MAXLEGHT) {
                        number = s.toString().substring(0, MAXLEGHT);
                        EditTextNoEmoji.this.setText(number);
                        EditTextNoEmoji.this.setSelection(number.length());
                    }
                }
            }
        });
    }
}
