/*
 * WebView for rich-text editing that wraps its keyboard input connection so that deletes arrive as
 * DEL key events. A one-character backward delete becomes a DEL down/up pair, and every DEL key
 * event is sent through a separate BaseInputConnection on this view; all other calls go to the
 * WebView's own connection. If building the wrapper throws, the WebView's plain connection is
 * returned.
 */
package com.velnevik.runyi.enterprise.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.webkit.WebView;

/**
 * 富文本WebView
 */
public class BLDZRichEditorWebView extends WebView {

    /**
     * The four-argument WebView constructor exists only from API 21, so callers must check the API
     * level before using it.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BLDZRichEditorWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
    }


    public BLDZRichEditorWebView(Context context) {
        super(context);
    }

    public BLDZRichEditorWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BLDZRichEditorWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Cleared before super.onCreateInputConnection is called inside the wrapper, so the
        // WebView can still fill in outAttrs itself.
        outAttrs.actionLabel = null;
        outAttrs.inputType = 0;
        InputConnection con;
        try {
            // fullEditor false gives a connection with no editable text of its own; its
            // sendKeyEvent dispatches the key to this view much like a hardware key.
            final InputConnection con1 = new BaseInputConnection(this, false);
            // mutable true allows the target to be replaced later through setTarget.
            con = new InputConnectionWrapper(super.onCreateInputConnection(outAttrs), true) {
                @Override
                public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                    // deleteSurroundingText(1, 0) is treated as backspace
                    if (beforeLength == 1 && afterLength == 0) {
                        // backspace: send DEL key down and up
                        return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
                    }
                    return super.deleteSurroundingText(beforeLength, afterLength);
                }

                @Override
                public boolean sendKeyEvent(KeyEvent event) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                        // DEL key events go through a plain BaseInputConnection
                        return con1.sendKeyEvent(event);
                    }
                    return super.sendKeyEvent(event);
                }
            };
        } catch (Exception e) {
            con = super.onCreateInputConnection(outAttrs);
        }
        return con;
    }
}
