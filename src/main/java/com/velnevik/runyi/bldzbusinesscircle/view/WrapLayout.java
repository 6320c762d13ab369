package com.velnevik.runyi.bldzbusinesscircle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velnevik.runyi.enterprise.view.customview.EFlowLayout;

/**
 * 自动换行的标签布局（EFlowLayout）：setData 为每个文字建一个标签（按钮或文字样式，见 setStyle），一行放不下就换到下一行；
 * 点击第 n 个标签回调 MarkClickListener.clickMark(n)。
 */
public class WrapLayout extends EFlowLayout {

    /**
     * 标签用按钮样式
     */
    public static final int BUTTON_STYLE = 1;
    private static final int TEXT_STYLE = 0;

    private int style = TEXT_STYLE;
    private MarkClickListener markClickListener;

    public interface MarkClickListener {
        void clickMark(int position);
    }

    public WrapLayout(Context context) {
        super(context);
    }

    public WrapLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setMarkClickListener(MarkClickListener markClickListener) {
        this.markClickListener = markClickListener;
    }

    /**
     * @param data    标签文字
     * @param txtSize 文字大小（sp）
     */
    public void setData(String[] data, int txtSize, int leftPadding, int topPadding, int rightPadding, int bottomPadding,
                        int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        removeAllViews();
        if (data == null) {
            return;
        }
        for (int i = 0; i < data.length; i++) {
            final int position = i;
            TextView mark = style == BUTTON_STYLE ? new Button(getContext()) : new TextView(getContext());
            mark.setText(data[i]);
            mark.setTextSize(TypedValue.COMPLEX_UNIT_SP, txtSize);
            mark.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
            mark.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (markClickListener != null) {
                        markClickListener.clickMark(position);
                    }
                }
            });
            MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
            addView(mark, lp);
        }
        requestLayout();
    }
}
