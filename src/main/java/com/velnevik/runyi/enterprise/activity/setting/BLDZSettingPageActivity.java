/*
 * Runs the system settings screen: it shows the current cache size and version name, opens the
 * push and About screens, and clears caches after a confirmation dialog. getCacheSize runs on the
 * UI thread, while clearCache runs in an AsyncTask's background step and the size is recomputed
 * once it finishes. When started with the "worktableflush" extra set to true, leaving by the
 * header back button, the system back key or a swipe-back drag sends a "worktable" broadcast
 * through ListenerManager.
 */
package com.velnevik.runyi.enterprise.activity.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.FileUtil;
import com.velnevik.icolleague2.utils.PackageUtils;
import com.velnevik.icolleague2.utils.log.LogUtil;
import com.velnevik.icolleague2.utils.net.listen.Ilisten.ListenerManager;
import com.velnevik.icolleague2.view.CustomDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.DecimalFormat;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public class BLDZSettingPageActivity extends BaseActivity {
    private TextView mTitleTv;
    private TextView mBackTv;

    /**
     * Rows of the settings list: cache clearing, push settings and About.
     */
    private RelativeLayout cleanChace;
    private RelativeLayout push;
    private RelativeLayout about;
    /**
     * Holds the most recent confirmation dialog so onDestroy can cancel it.
     */
    private CustomDialog cleanDialog;
    private TextView mCacheTv;//设置缓存文字
    private TextView aboutTv;//设置关于版本号
    /**
     * Read from the intent in initData; false when the extra is absent, which suppresses every
     * "worktable" broadcast.
     */
    private boolean worktableflush = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_setting_page);
        initView();
        initData();
        initListener();
        // 处理手势（侧滑）返回时通知工作台刷新
        getSwipeBackLayout().addSwipeListener(new SwipeBackLayout.SwipeListener() {
            public void onScrollStateChange(int state, float scrollPercent) {
                // Fires at the start of each drag, before it is known whether the swipe will
                // actually close the screen.
                if (state == SwipeBackLayout.STATE_DRAGGING) {
                    if(worktableflush){
                        ListenerManager.getInstance().sendBroadCast(
                                "worktable");
                    }
                }
            }

            public void onEdgeTouch(int edgeFlag) {
            }

            public void onScrollOverThreshold() {
            }

        });
    }

    private void initView() {
        mTitleTv = (TextView) findViewById(R.id.header_bar_tv_title);
        mBackTv = (TextView) findViewById(R.id.header_bar_tv_back);

        push = (RelativeLayout) findViewById(R.id.activity_icrunyi_setting_tuisong);
        cleanChace = (RelativeLayout) findViewById(R.id.activity_icrunyi_setting_cleanChace);
        about = (RelativeLayout) findViewById(R.id.activity_icrunyi_setting_about);

        mCacheTv = (TextView) this.findViewById(R.id.activity_icrunyi_setting_cleanChace_data);
        aboutTv = (TextView) this.findViewById(R.id.activity_icrunyi_setting_about_version);

    }

    private void initData() {
        worktableflush = getIntent().getBooleanExtra("worktableflush",false);
        mTitleTv.setText("系统设置");
        mBackTv.setVisibility(View.VISIBLE);
        mBackTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                backClick();
            }
        });

        aboutTv.setText(""+PackageUtils.getVersionName(this));
        // Computed on the UI thread here, walking every cached directory before the screen is
        // shown.
        mCacheTv.setText(this.getCacheSize());
    }

    @Override
    public void onBackPressed() {
        // Routed through backClick so the system back key also sends the broadcast.
        backClick();
    }

    /**
     * Shared by the header back button and the system back key: sends the broadcast when
     * requested, then finishes.
     */
    private void backClick(){
        if(worktableflush){
            ListenerManager.getInstance().sendBroadCast(
                    "worktable");
        }
        finish();
    }

    /**
     * 获取缓存的大小
     */
    private String getCacheSize() {
        File headImgDir = ImageLoader.getInstance().getDiskCache().getDirectory();
        File cameraPhotoDir = new File(FileUtil.getImageTempPath());
        File attachDir = new File(FileUtil.DIRPATH_FILE);
        // Sums four locations: the image loader's disk cache, the camera temp folder, the
        // attachment folder and the app cache dir, each measured by FileUtil.getFileSize.
        long fileSize = FileUtil.getFileSize(headImgDir) + FileUtil.getFileSize(cameraPhotoDir) + FileUtil.getFileSize(attachDir) + FileUtil.getFileSize(this.getCacheDir());
        // Converts bytes to megabytes; this is computed before the -1 check.
        double l = fileSize / 1024.0 / 1024.0;
        String fileSizeStr;
        // Only a total of exactly -1 gives "0M"; any other total, including 0, goes through the
        // formatter.
        if (fileSize == -1) {
            fileSizeStr = "0M";
        } else {
            // The "#.00" pattern drops the leading zero below 1, and the branch below puts it
            // back. For example, 524288 bytes gives 0.5, formatted ".50" and returned as "0.50M".
            // 3145728 bytes gives "3.00M", and 0 bytes gives "0.00M".
            DecimalFormat df = new DecimalFormat("#.00");
            String s = df.format(l);
            if (l < 1) {
                fileSizeStr = "0" + s + "M";
            } else {
                fileSizeStr = s + "M";
            }
        }
        return fileSizeStr;
    }

    /**
     * 清除缓存
     */
    private void clearCache() {
        // Runs on the AsyncTask worker thread, so it must not touch views; the caller refreshes
        // the size text afterwards in onPostExecute.
        ImageLoader.getInstance().clearDiskCache();
        FileUtil.deleteFiles(FileUtil.getImageTempPath());
        FileUtil.deleteFiles(FileUtil.DIRPATH_FILE);
        File file = this.getCacheDir();
        if(file != null && file.exists() && file.isDirectory()){
            // Only the cache dir's direct children are deleted here. File.delete removes a
            // subdirectory only if it is already empty, which is why the webviewCache folder is
            // also handled recursively below.
            for (File item : file.listFiles()) {
                item.delete();
            }
            // Deleting the cache dir itself succeeds only once all of its entries are gone.
            file.delete();
        }
        FileUtil.deleteFiles(LogUtil.getInstance().getLogConfig().getCrashLogPath());

        // 删除webview 数据库
        try {
            // deleteDatabase returns false rather than throwing when a database is missing. The
            // catch covers any other exception so the remaining deletions still run.
            deleteDatabase("webview.db");
            deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }

        File webviewCacheDir = new File(getCacheDir().getAbsolutePath()+"/webviewCache");

        //删除webview 缓存目录
        if(webviewCacheDir.exists()){
            deleteFile(webviewCacheDir);
        }

        //删除webview 缓存 缓存目录
        File webviewCacheDir2 = new File(getFilesDir().getParent()+"/app_webview");
        if(webviewCacheDir2.exists()){
            deleteFile(webviewCacheDir2);
        }

        //删除webview 缓存 缓存目录
        File webviewCacheDir3 = new File(getFilesDir().getParent()+"/app_database");
        if(webviewCacheDir3.exists()){
            deleteFile(webviewCacheDir3);
        }

        File webviewCacheDir4 = new File(getFilesDir().getParent()+"/cache");
        if(webviewCacheDir4.exists()){
            deleteFile(webviewCacheDir4);
        }

        CookieSyncManager.createInstance(this);
        CookieManager cookieManager= CookieManager.getInstance();
        // Clears every cookie in the WebView cookie store, both session and persistent.
        cookieManager.removeAllCookie();
    }

    /**
     * 递归删除文件或目录（包括目录本身）
     */
    public void deleteFile(File file) {
        if (file.exists()) { // 判断文件是否存在
            if (file.isFile()) { // 判断是否是文件
                file.delete(); // 删除文件
            } else if (file.isDirectory()) { // 否则如果它是一个目录
                File[] files = file.listFiles(); // 声明目录下所有的文件 files[];
                for (int i = 0; i < files.length; i++) { // 遍历目录下所有的文件
                    deleteFile(files[i]); // 把每个文件用这个方法进行迭代
                }
            }
            // For a plain file this is a second delete call after the one above has already
            // removed it.
            file.delete();
        }
    }

    @Override
    protected void onDestroy() {
        if (cleanDialog != null) {
            // Cancelling here keeps the confirmation dialog from outliving the activity's window.
            cleanDialog.cancel();
        }
        super.onDestroy();
    }

    private void initListener() {
        cleanChace.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // A new AsyncTask is built on every click because one instance can be executed
                // only once.
                AsyncTask<String, Void, Void> clean = new AsyncTask<String, Void, Void>() {
                    @Override
                    protected void onPreExecute() {
                        // onPreExecute and onPostExecute run on the UI thread, so the progress
                        // dialog and the size text are updated there, while the deletion stays in
                        // doInBackground.
                        DialogUtil.getInstance().showProgressDialog(
                                BLDZSettingPageActivity.this, "清除缓存中...");
                    }

                    @Override
                    protected Void doInBackground(String... params) {
                        clearCache();
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        DialogUtil.getInstance().cancelProgressDialog();
                        mCacheTv.setText(getCacheSize());
                    }
                };

                cleanDialog = null;
                CustomDialog.Builder customBuilder = new CustomDialog.Builder(
                        BLDZSettingPageActivity.this);
                customBuilder
                        .setTitle("提示")
                        .setMessage("是否清除缓存？")
                        .setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                    }
                                })
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        // Only the confirm button starts the task; cancelling
                                        // dismisses the dialog without deleting anything.
                                        clean.execute("");
                                        dialog.dismiss();
                                    }
                                });
                cleanDialog = customBuilder.create();
                cleanDialog.show();

            }
        });

        push.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Opens the push settings screen with no extras and no result expected; the About
                // row below works the same way.
                Intent intent = new Intent(BLDZSettingPageActivity.this, BLDZSettingPagePushActivity.class);
                startActivity(intent);
            }
        });

        about.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(BLDZSettingPageActivity.this, BLDZSettingPageAboutActivity.class);
                startActivity(intent);
            }
        });
    }
}
