package com.velnevik.icolleague2.emotion;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevik.emotion.EmotionType;
import com.velnevik.emotion.EmotionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情面板：在给定的 LinearLayout 中列出全部表情，点击把“[名称]”插入输入框光标处（有图片时显示图片），
 * 最后一格为删除键。
 */
public class FaceViewPagerManager {

    private static final String DELETE_KEY = "⌫";
    private static final int COLUMNS = 7;

    private final Context context;
    private final LinearLayout faceLayout;
    private final EditText editText;
    private final List<String> items = new ArrayList<String>();

    public FaceViewPagerManager(Context context, LinearLayout faceLayout, EditText editText) {
        this.context = context;
        this.faceLayout = faceLayout;
        this.editText = editText;
    }

    public void init() {
        items.clear();
        items.addAll(EmotionUtil.getInstance().getEmotionKeys());
        items.add(DELETE_KEY);

        GridView gridView = new GridView(context);
        gridView.setNumColumns(COLUMNS);
        gridView.setGravity(Gravity.CENTER);
        gridView.setAdapter(new FaceAdapter());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String key = items.get(position);
                if (DELETE_KEY.equals(key)) {
                    deleteOne();
                } else {
                    insert(key);
                }
            }
        });
        faceLayout.removeAllViews();
        faceLayout.addView(gridView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void insert(String key) {
        SpannableString spannable = new SpannableString(key);
        Drawable drawable = EmotionUtil.getInstance().getEmotionDrawable(context, key, EmotionType.MESSAGE_LIST.getSizeDp());
        if (drawable != null) {
            spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), 0, key.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        Editable editable = editText.getText();
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        editable.replace(Math.min(start, end), Math.max(start, end), spannable);
    }

    /** 删除光标前的一个字符；光标前是完整表情时整个删除 */
    private void deleteOne() {
        Editable editable = editText.getText();
        int cursor = editText.getSelectionStart();
        if (cursor <= 0) {
            return;
        }
        String before = editable.subSequence(0, cursor).toString();
        if (before.endsWith("]")) {
            int open = before.lastIndexOf('[');
            if (open >= 0 && EmotionUtil.getInstance().getEmotionFile(before.substring(open)) != null) {
                editable.delete(open, cursor);
                return;
            }
        }
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
    }

    private class FaceAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String key = items.get(position);
            int size = (int) (32 * context.getResources().getDisplayMetrics().density);
            Drawable drawable = DELETE_KEY.equals(key) ? null
                    : EmotionUtil.getInstance().getEmotionDrawable(context, key, 28);
            if (drawable != null) {
                ImageView imageView = new ImageView(context);
                imageView.setImageDrawable(drawable);
                imageView.setLayoutParams(new AbsListViewParams(size));
                return imageView;
            }
            TextView textView = new TextView(context);
            textView.setText(key);
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(new AbsListViewParams(size));
            return textView;
        }
    }

    private static class AbsListViewParams extends android.widget.AbsListView.LayoutParams {
        AbsListViewParams(int height) {
            super(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
    }
}
