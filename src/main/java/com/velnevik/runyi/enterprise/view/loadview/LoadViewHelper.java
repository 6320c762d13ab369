/*
 * Swaps a host view's content for status screens (loading, error, empty with or without retry) and
 * back again. Each show method inflates a fresh layout through the IVaryViewHelper, fills in its
 * texts, image or click handler, and hands it to showLayout. restore asks the helper to put the
 * original content back.
 */
package com.velnevik.runyi.enterprise.view.loadview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvolor.R;

public class LoadViewHelper {

    private IVaryViewHelper helper;

    public LoadViewHelper(View view) {
        // Wraps the given view in a VaryViewHelper, which then does the inflating and swapping.
        this(new VaryViewHelper(view));
    }

    public LoadViewHelper(IVaryViewHelper helper) {
        super();
        this.helper = helper;

    }

    public void showError(View.OnClickListener onClickListener) {
        View layout = helper.inflate(R.layout.load_error);
        TextView button = (TextView) layout
                .findViewById(R.id.retry_button);
        // The retry button runs the caller's listener.
        button.setOnClickListener(onClickListener);
        helper.showLayout(layout);
    }

    public void showEmpty(View.OnClickListener onClickListener) {
        View layout = helper.inflate(R.layout.load_empty);
        TextView button = (TextView) layout
                .findViewById(R.id.retry_button);
        button.setOnClickListener(onClickListener);
        helper.showLayout(layout);
    }

    public void showEmpty(int imgResId, String content) {
        View layout = helper.inflate(R.layout.load_empty);
        TextView button = (TextView) layout
                .findViewById(R.id.retry_button);
        // INVISIBLE hides the retry button but keeps its space in the layout.
        button.setVisibility(View.INVISIBLE);
        ImageView imageView = (ImageView) layout
                .findViewById(R.id.empty_image);
        TextView contentText = (TextView) layout.findViewById(R.id.empty_text);
        contentText.setGravity(4);
        imageView.setImageResource(imgResId);
        contentText.setText(content);
        helper.showLayout(layout);
    }

    /**
     * Reuses the empty layout, turning the retry button into a custom action with its own label
     * and the empty text into the title.
     */
    public void showIntentionEmpty(String title , String btntext , View.OnClickListener onClickListener) {
        View layout = helper.inflate(R.layout.load_empty);
        TextView button = (TextView) layout
                .findViewById(R.id.retry_button);
        button.setText(btntext);
        button.setOnClickListener(onClickListener);
        TextView titletv = (TextView) layout.findViewById(R.id.empty_text);
        titletv.setText(title);
        helper.showLayout(layout);
    }

    public void showLoading() {
        View layout = helper.inflate(R.layout.load_ing);
        helper.showLayout(layout);
    }

    public void showEmptyNoRetry() {
        View layout = helper.inflate(R.layout.load_empty_no_retry);
        // Replaces the inflated layout's params so the view takes only the size of its content.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(layoutParams);
        helper.showLayout(layout);
    }

    /**
     * Undoes any show method by handing back to the helper's restoreView.
     */
    public void restore() {
        helper.restoreView();
    }
}
