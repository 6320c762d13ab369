/*
 * Shows one page of a viewer: either a zoomable image or a playing video, taken from a MessageUiVo
 * passed in the arguments. onCreateView sets up both views, and onActivityCreated calls
 * showImageOrVideoView, which reveals only the view that matches the message's mime type. For an
 * image, ImageLoadTask downloads the original attachment on a worker thread, drives the progress
 * bar, and onPostExecute shows the bitmap or a placeholder. For a video, playback starts at once,
 * onResume restarts it and onPause stops it. Inside ScanPhotoAndVideoActivity, isPlayDelay
 * compares this page's index with the host's current page, so pages that are not in front are
 * started with the delay flag set.
 */
package com.velnevik.icolleague2.cmp.message.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.ralvato.messages.R;
import com.velnevik.icolleague2.cmp.message.activity.ScanPhotoAndVideoActivity;
import com.velnevik.icolleague2.cmp.message.model.MimeType;
import com.velnevik.icolleague2.cmp.message.service.vo.MessageUiVo;
import com.velnevik.icolleague2.cmp.message.view.CustomLittleVideoView;
import com.velnevik.icolleague2.cmp.message.view.ru.truba.touchgallery.TouchView.InputStreamWrapper;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.ConfigUtil;
import com.velnevik.icolleague2.view.photoview.PhotoViewAttacher;
import com.velnevik.smallvideo.views.TextureVideoView;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 展示单张图片或单个视频的页面
 */
public class LookPhotoOrVideoFragment extends Fragment {
    /**
     * Adds pinch-zoom and tap handling to mImageView; update() has to be called after each new
     * image so it recomputes its matrix.
     */
    private PhotoViewAttacher mAttacher;
    private CustomLittleVideoView mVideoView;

    private ImageView mImageView;
    private ProgressBar progressBar;
    /**
     * Read from the arguments in onCreate; its mime type decides between the image path and the
     * video path everywhere in this class.
     */
    private MessageUiVo mCurrentMessage;
    /**
     * Set by showImageOrVideoView for both kinds of message, and handed to the long-press dialog.
     */
    private String attachId;

    /**
     * Only the downloaded bitmap is kept here, so onDestroy can recycle it; the placeholder bitmap
     * is not stored.
     */
    private Bitmap bitmap;

    /**
     * This page's index, compared with the host's current page in isPlayDelay.
     */
    private int mPageIndex;
    /**
     * 获得一个图片或者是视频，根据信息类型展示就可以
     * 静态工厂方法需要一个int型的值来初始化fragment的参数
     */
    public static LookPhotoOrVideoFragment newInstance(MessageUiVo messageUiVo,int pageIndex) {
        LookPhotoOrVideoFragment f = new LookPhotoOrVideoFragment();
        Bundle args = new Bundle();
        // The message travels as a Serializable argument, so MessageUiVo has to be serializable
        // for this to work.
        args.putSerializable("Look_message", messageUiVo);
        args.putInt("pageIndex",pageIndex);
        f.setArguments(args);
        return f;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCurrentMessage = (MessageUiVo) getArguments().getSerializable("Look_message");
        mPageIndex = getArguments().getInt("pageIndex");
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.image_and_video_detail_fragment, container, false);
        mImageView = (ImageView) v.findViewById(R.id.image);
        // FIT_CENTER is the starting scale type; onPostExecute later switches the image view to
        // CENTER or MATRIX depending on the result.
        mAttacher = new PhotoViewAttacher(mImageView);
        mAttacher.setScaleType(ImageView.ScaleType.FIT_CENTER);

        progressBar = (ProgressBar) v.findViewById(R.id.loading);

        mVideoView =  (CustomLittleVideoView) v.findViewById(R.id.video_v);
        mVideoView.setScaleType(TextureVideoView.ScaleType.FITXY);
        // Tapping the video finishes the host activity, the same as tapping a photo.
        mVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return v;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // By this point the views from onCreateView exist and getActivity() is attached, which the
        // visibility switch and isPlayDelay both rely on.
        super.onActivityCreated(savedInstanceState);
        //播放视频还是图片
        showImageOrVideoView();
    }
    @Override
    public void onDestroy() {
        // Recycling frees the bitmap's pixel memory; the field is cleared so it is never recycled
        // twice.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        super.onDestroy();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground replays the video through reStartVideo, which pairs with
        // the stop in onPause.
        reStartVideo();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopVideo();
    }


    public void stopVideo() {
        // Only video messages have anything to stop; for images this does nothing.
        if(mCurrentMessage.getMimeType().equals(MimeType.VIDEO)){//类型为视频
            mVideoView.stop();
        }
    }
    /***
     * 重新开始播放视频
     */
    public void reStartVideo() {
        if(mCurrentMessage.getMimeType().equals(MimeType.VIDEO)) { //类型为视频
            // The scale type is set again before each replay.
            mVideoView.setScaleType(TextureVideoView.ScaleType.FITXY);
            if(mCurrentMessage!=null){
                mVideoView.playVideo(mCurrentMessage,false,isPlayDelay(),true);
            }else {
                // Fallback that reads the video id, name and size (size defaults to 0) from the
                // host's intent extras, and plays only when the id is non-empty.
                String videoId = getActivity().getIntent().getStringExtra("videoId");
                String videoName = getActivity().getIntent().getStringExtra("videoName");
                long size = getActivity().getIntent().getLongExtra("fileSize",0);

                if(!TextUtils.isEmpty(videoId)){
                    mVideoView.playVideoDelay(videoId,videoName,size,true,isPlayDelay());
                }
            }

        }
    }

    /**
     * The result is true only when the host is a ScanPhotoAndVideoActivity whose current page
     * differs from mPageIndex. For example, with the host on page 2, page 3 gets true and page 2
     * gets false. Any other host, or no host at all, gives false.
     */
    private boolean isPlayDelay(){
        boolean isPlayDelay = true;
        if(getActivity()!=null){
            if(getActivity() instanceof ScanPhotoAndVideoActivity){
                if(mPageIndex ==((ScanPhotoAndVideoActivity) getActivity()).getPageIndex()){
                    isPlayDelay = false;
                }
            }else{
                isPlayDelay = false;
            }

        }else{
            isPlayDelay = false;
        }
        return isPlayDelay;
    }
    /**
     * A tap on the photo finishes the activity. A long press opens the bottom dialog with attachId
     * and returns false, so the event is not marked as consumed.
     */
    private void initListeners(){
        mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                getActivity().finish();
            }
        });
        mAttacher.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showDialog(v.getContext(), attachId);
                return false;
            }
        });
    }

    /**
     * The take button dismisses the dialog and starts the transmit activity from this fragment
     * with request code 5, so the result comes back to this fragment; the cancel button only
     * dismisses the dialog.
     */
    protected void showDialog(Context context, String url) {
        final Dialog dlg = new Dialog(context,
            R.style.MMTheme_DataSheet);
        LinearLayout layout1 = (LinearLayout) LayoutInflater.from(context)
            .inflate(R.layout.shop_dialog, null);
        layout1.setMinimumWidth(10000);

        Button takeBtn = (Button) layout1.findViewById(R.id.dialog_btn_take);
        Button cancelBtn = (Button) layout1
            .findViewById(R.id.dialog_btn_cancel);
        // 普通逻辑
        takeBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dlg.dismiss();
                Intent memberIntent = ICContext.getInstance()
                    .getIcryController().getTransmitActivity(getActivity());
                startActivityForResult(memberIntent, 5);
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        Window w = dlg.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        final int cMakeBottom = -1000;
        lp.y = cMakeBottom;
        // The layout attributes go to the window before the content is set and the dialog is
        // shown, placing it against the bottom of the screen.
        lp.gravity = Gravity.BOTTOM;
        dlg.onWindowAttributesChanged(lp);
        // A touch outside the dialog cancels it.
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(layout1);
        dlg.show();
    }

    /***
     * 根据当前信息，判断这是一个图片还是一个视频
     */
    public synchronized void showImageOrVideoView() {
        // Both views are hidden first, so only the one matching the mime type becomes visible; any
        // other mime type leaves both hidden.
        mVideoView.setVisibility(View.INVISIBLE);
        mImageView.setVisibility(View.INVISIBLE);

        if(mCurrentMessage.getMimeType().equals(MimeType.IMAGE)) { //类型为图片
            mImageView.setVisibility(View.VISIBLE);

            attachId = mCurrentMessage.getAttachId();
            // With an empty attachId nothing is downloaded and no tap or long-press listeners are
            // attached.
            if (!TextUtils.isEmpty(attachId)) {
                String url = ConfigUtil.getInst().getDownloadUrl(attachId, "org");
                // The download URL comes from ConfigUtil with the attachment id and the "org"
                // argument, and the task fetches it off the UI thread.
                new ImageLoadTask().execute(url);

                //屏幕事件监听
                initListeners();
            }
        }else if(mCurrentMessage.getMimeType().equals(MimeType.VIDEO)) {
            mVideoView.setVisibility(View.VISIBLE);
            if (mCurrentMessage != null) {
                attachId = mCurrentMessage.getAttachId();
                mVideoView.playVideo(mCurrentMessage,false,isPlayDelay(),true);

            }else{
               String videoId =  getActivity().getIntent().getStringExtra("videoId");
                String videoName =  getActivity().getIntent().getStringExtra("videoName");
                long size = getActivity().getIntent().getLongExtra("fileSize",0);

                if(!TextUtils.isEmpty(videoId)){
                    mVideoView.playVideoDelay(videoId,videoName,size,true,isPlayDelay());
                }
            }

        }

    }

    /**
     * Downloads and decodes the image on a worker thread and reports progress as a percentage.
     * onPostExecute then runs on the UI thread, showing the bitmap or a placeholder.
     */
    public class ImageLoadTask extends AsyncTask<String, Integer, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... strings) {
            String url = strings[0];
            Bitmap bm = null;
            InputStream is = null;
            InputStreamWrapper bis = null;
            try {
                URL aURL = new URL(url);
                URLConnection conn = aURL.openConnection();
                // Asking for the identity encoding keeps the server from compressing the body, so
                // the content length matches the bytes actually read and can serve as the progress
                // total.
                conn.setRequestProperty("Accept-Encoding", "identity");
                conn.connect();

                is = conn.getInputStream();
                // getContentLength returns -1 when the server sends no length, and that value is
                // passed on as the total.
                int totalLen = conn.getContentLength();
                bis = new InputStreamWrapper(is, 8192, totalLen);
                bis.setProgressListener(new InputStreamWrapper.InputStreamProgressListener() {
                    @Override
                    public void onProgress(float progressValue, long bytesLoaded, long bytesTotal) {
                        // The fraction is turned into a percentage, so 0.45 is published as 45.
                        publishProgress((int)(progressValue*100));
                    }
                });
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inTempStorage = new byte[100*1024];
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inPurgeable = true;
                // With RGB_565 at 2 bytes per pixel and a sample size of 2, a 4000×3000 image
                // decodes to 2000×1500, which is 2000 × 1500 × 2 = 6,000,000 bytes instead of
                // 48,000,000 at full size in ARGB_8888.
                options.inSampleSize =2;
                options.inInputShareable = true;
                bm = BitmapFactory.decodeStream(bis, null, options);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The wrapper is closed before the raw stream, and errors while closing are only
                // logged.
                try {
                    if (bis != null) {
                        bis.close();
                    }
                    if (is != null) {
                        is.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return bm;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            mImageView.setVisibility(View.VISIBLE);

            // A failed download shows the no_photo drawable, centred without scaling.
            if (bitmap == null) {
                mImageView.setScaleType(ImageView.ScaleType.CENTER);
                Bitmap bitmap1 = BitmapFactory.decodeResource(mImageView.getResources(), R.drawable.no_photo);
                mImageView.setImageBitmap(bitmap1);
                mAttacher.update();

            } else  {
                //使用sampleSize已达到压缩效果
                mImageView.setScaleType(ImageView.ScaleType.MATRIX);
                LookPhotoOrVideoFragment.this.bitmap = bitmap;
                mImageView.setImageBitmap(bitmap);
                mAttacher.update();
            }
            // The progress bar is hidden whether the download succeeded or not.
            progressBar.setVisibility(View.GONE);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // Receives the percentage published from the wrapper's progress callback.
            progressBar.setProgress(values[0]);
        }
    }
}
