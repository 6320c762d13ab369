package com.velnevik.runyi.bldzbusinesscircle.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lanvolor.R;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.runyi.bldzbusinesscircle.view.photopick.bean.ImageInfo;

import java.io.File;
import java.util.ArrayList;

/**
 * 选图页：列出手机上的图片（新的在前），勾选至多 "maxNum" 张（默认 9），"完成" 把选中的图片以
 * "selectedImglist" 带回（RESULT_OK）。传入的 "selectedImglist" 是已选的图片。
 */
public class BLDZPhotoPickerActivity extends BaseActivity {

    public static final String EXTRA_SELECTED = "selectedImglist";
    public static final String EXTRA_MAX_NUM = "maxNum";
    private static final int DEFAULT_MAX_NUM = 9;

    private final ArrayList<ImageInfo> allImages = new ArrayList<>();
    private ArrayList<ImageInfo> selected = new ArrayList<>();
    private int maxNum;
    private TextView doneTv;
    private PhotoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_photo_picker);
        ArrayList<ImageInfo> preset = getIntent().getParcelableArrayListExtra(EXTRA_SELECTED);
        if (preset != null) {
            selected = new ArrayList<>(preset);
        }
        maxNum = getIntent().getIntExtra(EXTRA_MAX_NUM, DEFAULT_MAX_NUM);

        TextView title = (TextView) findViewById(R.id.header_bar_tv_title);
        title.setText("选择图片");
        findViewById(R.id.header_bar_tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        doneTv = (TextView) findViewById(R.id.header_bar_tv_more);
        doneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putParcelableArrayListExtra(EXTRA_SELECTED, selected);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        showDoneText();

        loadImages();
        GridView gridView = (GridView) findViewById(R.id.bldz_photo_picker_grid);
        findViewById(R.id.bldz_photo_picker_empty).setVisibility(allImages.isEmpty() ? View.VISIBLE : View.GONE);
        adapter = new PhotoAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(allImages.get(position));
            }
        });
    }

    private void loadImages() {
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).exists()) {
                    allImages.add(new ImageInfo(new File(path)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void toggle(ImageInfo info) {
        if (selected.contains(info)) {
            selected.remove(info);
        } else if (selected.size() >= maxNum) {
            Toast.makeText(this, "最多只能选择" + maxNum + "张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            selected.add(info);
        }
        showDoneText();
        adapter.notifyDataSetChanged();
    }

    private void showDoneText() {
        doneTv.setText("完成(" + selected.size() + "/" + maxNum + ")");
    }

    private class PhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return allImages.size();
        }

        @Override
        public ImageInfo getItem(int position) {
            return allImages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(BLDZPhotoPickerActivity.this).inflate(R.layout.bldz_photo_picker_item, parent, false);
            }
            ImageView imageView = (ImageView) convertView.findViewById(R.id.bldz_photo_picker_image);
            CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.bldz_photo_picker_check);
            ImageInfo info = allImages.get(position);
            Glide.with(BLDZPhotoPickerActivity.this).load(info.getImageFile()).centerCrop().into(imageView);
            checkBox.setChecked(selected.contains(info));
            return convertView;
        }
    }
}
