package com.velnevik.icolleague2.cmp.message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.FilePathUtil;

import java.io.File;
import com.velnevik.icolleague2.utils.FileUtil;

/**
 * 录制视频：交给系统相机录制到视频目录，录好后以 path 返回文件路径。
 */
public class VideoActivity extends BaseActivity {

    private static final int REQUEST_VIDEO = 1;
    private static final int MAX_SECONDS = 10;

    private File videoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File dir = new File(FilePathUtil.getInstance().getVideoPath());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        videoFile = new File(dir, System.currentTimeMillis() + ".mp4");
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtil.getCameraOutputUri(this, videoFile));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, MAX_SECONDS);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_VIDEO);
        } else {
            DialogUtil.showToast(this, "系统摄像头被禁用!");
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_VIDEO && resultCode == RESULT_OK && videoFile.exists()) {
            Intent result = new Intent();
            result.putExtra("path", videoFile.getAbsolutePath());
            setResult(RESULT_OK, result);
        }
        finish();
    }
}
