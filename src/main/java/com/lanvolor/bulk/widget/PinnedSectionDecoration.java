package com.lanvolor.bulk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

/**
 * 分组悬停头：above the first item of every group a header with the group's first line is
 * drawn, and the header of the group at the top stays pinned there, pushed up by the next one.
 */
public class PinnedSectionDecoration extends RecyclerView.ItemDecoration {

    /**
     * Group id and header text per adapter position.
     */
    public interface DecorationCallback extends com.lanvolor.bulk.widget.DecorationCallback {
    }

    private final DecorationCallback callback;
    private final Paint textPaint;
    private final Paint backgroundPaint;
    private final int headerHeight;
    private final int textOffsetX;
    private final Paint.FontMetrics fontMetrics;

    public PinnedSectionDecoration(Context context, DecorationCallback decorationCallback) {
        this.callback = decorationCallback;
        float density = context.getResources().getDisplayMetrics().density;
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;

        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.parseColor("#f2f2f2"));

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(13 * scaledDensity);
        textPaint.setTextAlign(Paint.Align.LEFT);
        fontMetrics = textPaint.getFontMetrics();

        headerHeight = (int) (32 * density);
        textOffsetX = (int) (15 * density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int pos = parent.getChildAdapterPosition(view);
        if (pos == RecyclerView.NO_POSITION) {
            return;
        }
        if (isFirstInGroup(pos)) {
            outRect.top = headerHeight;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        int itemCount = state.getItemCount();
        int childCount = parent.getChildCount();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        long preGroupId;
        long groupId = -1;
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(view);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            preGroupId = groupId;
            groupId = callback.getGroupId(position);
            if (groupId < 0 || groupId == preGroupId) {
                continue;
            }
            String text = callback.getGroupFirstLine(position);
            if (TextUtils.isEmpty(text)) {
                continue;
            }
            // The header sits above its item, but never above the top edge while the group is
            // still on screen; the next group's header pushes it up.
            int viewBottom = view.getBottom();
            float textY = Math.max(headerHeight, view.getTop());
            if (position + 1 < itemCount) {
                long nextGroupId = callback.getGroupId(position + 1);
                if (nextGroupId != groupId && viewBottom < textY) {
                    textY = viewBottom;
                }
            }
            c.drawRect(left, textY - headerHeight, right, textY, backgroundPaint);
            float baseline = textY - headerHeight / 2f - (fontMetrics.ascent + fontMetrics.descent) / 2f;
            c.drawText(text, left + textOffsetX, baseline, textPaint);
        }
    }

    private boolean isFirstInGroup(int pos) {
        if (pos == 0) {
            return true;
        }
        return callback.getGroupId(pos - 1) != callback.getGroupId(pos);
    }
}
