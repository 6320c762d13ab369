package com.velnevik.runyi.bldzbusinesscircle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

/**
 * 自动换行的标签布局：setData 为每个文字建一个标签（按钮或文字样式，见 setStyle），一行放不下就换到下一行；
 * 点击第 n 个标签回调 MarkClickListener.clickMark(n)。
 */
public class WrapLayout extends ViewGroup {

    /**
     * 标签用按钮样式
     */
    public static final int BUTTON_STYLE = 1;
    private static final int TEXT_STYLE = 0;

    private int style = TEXT_STYLE;
    private MarkClickListener markClickListener;
    private int leftMargin;
    private int topMargin;
    private int rightMargin;
    private int bottomMargin;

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
        this.leftMargin = leftMargin;
        this.topMargin = topMargin;
        this.rightMargin = rightMargin;
        this.bottomMargin = bottomMargin;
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
            addView(mark, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int totalHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth() + leftMargin + rightMargin;
            int h = child.getMeasuredHeight() + topMargin + bottomMargin;
            if (lineWidth > 0 && lineWidth + w > maxWidth) {
                totalHeight += lineHeight;
                usedWidth = Math.max(usedWidth, lineWidth);
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += w;
            lineHeight = Math.max(lineHeight, h);
        }
        totalHeight += lineHeight;
        usedWidth = Math.max(usedWidth, lineWidth);
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : usedWidth + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + leftMargin + w + rightMargin > maxRight) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            int left = x + leftMargin;
            int top = y + topMargin;
            child.layout(left, top, left + w, top + h);
            x = left + w + rightMargin;
            lineHeight = Math.max(lineHeight, h + topMargin + bottomMargin);
        }
    }
}
