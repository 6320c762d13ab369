/*
 * Lists recorded short videos for an AdapterView. Each row shows a thumbnail, except the
 * placeholder entry whose path equals CREATE_VIDEO_PATH_KEY, which shows a create button instead.
 * itemClick stores the tapped index. On each refresh only that row plays its video inline, and
 * every other bound row is stopped. getBeforeClickIndexValue reads that index and
 * cleanCurrentClickIndexValue clears it. openDeleteModel and closeDeleteModel toggle a mode in
 * which every row after the first gets a delete button that removes both the file and the entry.
 */
package com.velnevik.icolleague2.cmp.message.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.ralvato.messages.R;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.icolleague2.view.roundview.RoundedImageView;
import com.velnevik.smallvideo.views.TextureVideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoMomentHistoryAdapter extends BaseAdapter {
    public final static String CREATE_VIDEO_PATH_KEY = "create_video_path_key";
    private Context mContext;
    private List<VideoBean> mVideoList = new ArrayList<>();
    /**
     * Index of the row that plays; -1 means none. Deletions shift it so it stays on the same
     * video.
     */
    private int mCurrentPosition = -1;
    private boolean isOpenDeleteVideoModel = false;

    public VideoMomentHistoryAdapter(Context context, List<VideoBean> videoList) {
        this.mContext = context;
        // The given list replaces the default one without copying, so deletions also shrink the
        // caller's list.
        this.mVideoList = videoList;
    }

    @Override
    public int getCount() {
        return mVideoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mVideoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_video_history_layout, null);
            viewHolder.createVideoBt = convertView.findViewById(R.id.action_moment_create_bt);
            viewHolder.videoPic = convertView.findViewById(R.id.video_pic);
            viewHolder.videoPic.setCornerRadius(DisplayUtil.dip2px(mContext, 6));
            viewHolder.sendPlayLayout = convertView.findViewById(R.id.send_play_layout);
            viewHolder.videoView = convertView.findViewById(R.id.play_video_view);
            viewHolder.videoView.setScaleType(TextureVideoView.ScaleType.CENTER_CROP);
            viewHolder.deleteVideo = convertView.findViewById(R.id.delete_video);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final VideoBean videoBean = mVideoList.get(position);
        if (videoBean.getVideoPath().equals(CREATE_VIDEO_PATH_KEY)) {
            viewHolder.createVideoBt.setVisibility(View.VISIBLE);
        } else {
            viewHolder.createVideoBt.setVisibility(View.GONE);
            viewHolder.videoPic.setImageBitmap(videoBean.getVideoBitmap());
        }

        // Binding starts playback for the selected row. All other rows are stopped on each rebind,
        // so at most the chosen row plays.
        if (mCurrentPosition == position) {
            viewHolder.sendPlayLayout.setVisibility(View.VISIBLE);
            viewHolder.videoView.setDataSource(videoBean.getVideoPath());
            viewHolder.videoView.play();
        } else {
            viewHolder.sendPlayLayout.setVisibility(View.INVISIBLE);
            viewHolder.videoView.stop();
        }

        if (isOpenDeleteVideoModel && position != 0) {     // 首项不显示删除按钮
            viewHolder.deleteVideo.setVisibility(View.VISIBLE);
            viewHolder.deleteVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is the one captured at bind time. Calling notifyDataSetChanged
                    // rebinds every row, so the listeners get fresh indices after a removal. An
                    // empty path deletes nothing.
                    String videoPath = videoBean.getVideoPath();
                    if (!TextUtils.isEmpty(videoPath)) {
                        File deFile = new File(videoPath);
                        deFile.delete();
                        mVideoList.remove(position);
                        // Example: with index 3 playing, deleting index 1 shifts the selection to
                        // 2, so the same video keeps playing. Deleting index 3 resets it to -1 and
                        // stops playback. Deleting index 5 leaves it unchanged.
                        if (mCurrentPosition == position) {
                            mCurrentPosition = -1;
                        } else if (mCurrentPosition > position) {
                            mCurrentPosition--;
                        }
                        notifyDataSetChanged();
                    }
                }
            });
        } else {
            viewHolder.deleteVideo.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void openDeleteModel() {
        isOpenDeleteVideoModel = true;
        notifyDataSetChanged();
    }

    public void closeDeleteModel() {
        isOpenDeleteVideoModel = false;
        notifyDataSetChanged();
    }

    /**
     * 获取上一次点击保存的index值
     */
    public int getBeforeClickIndexValue() {
        return mCurrentPosition;
    }

    /**
     * 清空之前点击的index值
     */
    public void cleanCurrentClickIndexValue() {
        this.mCurrentPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * Only the position is kept. The refresh makes getView start that row's video and stop the
     * previous one.
     */
    public void itemClick(AdapterView<?> parent, View view, int position, long id) {
        this.mCurrentPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Stored as the row view's tag so recycled rows skip findViewById.
     */
    class ViewHolder {
        RoundedImageView videoPic;
        View createVideoBt;
        TextureVideoView videoView;
        View sendPlayLayout;
        View deleteVideo;
    }

    /**
     * getView reads only the path, which it also uses as the create-button marker, and the
     * thumbnail bitmap.
     */
    public static class VideoBean {
        String videoFileName;
        String videoPath;
        Bitmap videoBitmap;

        public String getVideoFileName() {
            return videoFileName;
        }

        public void setVideoFileName(String videoFileName) {
            this.videoFileName = videoFileName;
        }

        public String getVideoPath() {
            return videoPath;
        }

        public void setVideoPath(String videoPath) {
            this.videoPath = videoPath;
        }

        public Bitmap getVideoBitmap() {
            return videoBitmap;
        }

        public void setVideoBitmap(Bitmap videoBitmap) {
            this.videoBitmap = videoBitmap;
        }
    }
}
