package com.velnevik.runyi.enterprise.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 高度包裹全部条目的 ListView（嵌套在滚动控件中使用）
 */
public class BLDZWrapHeightListView extends ListView {

    public BLDZWrapHeightListView(Context context) {
        super(context);
    }

    public BLDZWrapHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BLDZWrapHeightListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
