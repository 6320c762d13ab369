/*
 * An EditText that removes newly inserted text when the whole content is judged to contain emoji.
 * It also cuts non-blank content to MAXLEGHT characters. A single TextWatcher shares state across
 * its callbacks. onTextChanged records where the latest edit starts and how many characters it
 * added, and afterTextChanged uses those values to delete exactly that inserted span.
 */
package com.velnevik.runyi.enterprise.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.velnevik.util.BLDZRegularCheckUtil;

public class ContainsEmojiEditText extends EditText {
    private String inputAfterText;
    private int cursorPos;
    private boolean resetText;
    private Context mContext;
    public static final int MAXLEGHT = 200;
    private int mIndex ;
    private int mLength;
    private int mCount;

    public ContainsEmojiEditText(Context context) {
        super(context);
        mContext = context;
        initEditText();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initEditText();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initEditText();
    }

    private void initEditText() {
        addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                if (!resetText) {
                    cursorPos = getSelectionEnd();
                    // 这里用s.toString()而不直接用s是因为如果用s，
                    // 那么，inputAfterText和s在内存中指向的是同一个地址，s改变了，
                    // inputAfterText也就改变了，那么表情过滤就失败了
                    inputAfterText = s.toString();
                }
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                inputAfterText = s.toString();
                // mLength counts the characters from the edit's start to the new end. It still
                // holds in afterTextChanged because the length does not change between the two
                // calls. Example: inserting 2 characters at index 1 of "ab" gives a 4-character
                // text, mLength 3 and mCount 2.
                mLength = inputAfterText.length() - start;
                mCount = count;
            }

            public void afterTextChanged(Editable s) {
                inputAfterText = s.toString();
                // The whole text is checked. On a match, the mCount characters inserted at the
                // edit's start are removed.
                if(BLDZRegularCheckUtil.isEmoji(inputAfterText)){
                    // With the example above, s.length() - mLength is 1, so delete(1, 3) removes
                    // the two inserted characters. Deleting from the Editable runs this watcher
                    // again for the shortened text.
                    s.delete(s.length() - mLength, s.length() - mLength + mCount);
                }
                // Whitespace-only text is never cut to the limit. setText re-enters this watcher
                // with the shortened text, and the cursor is put after it.
                if(s.toString().trim().length()>0) {
                    if (s.length() > MAXLEGHT) {
                        inputAfterText = s.toString().substring(0, MAXLEGHT);
                        ContainsEmojiEditText.this.setText(inputAfterText);
                        ContainsEmojiEditText.this.setSelection(inputAfterText.length());
                    }
                }
            }
        });
    }

}
