/*
 * Full-screen player for a single video with a round progress bar. It plays either a serialized
 * MessageUiVo from EXTRA_VODEO_URL or a video described by separate id, name and size extras.
 */
package com.velnevik.icolleague2.cmp.message.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ralvato.messages.R;
import com.velnevik.icolleague2.cmp.message.service.vo.MessageUiVo;
import com.velnevik.icolleague2.cmp.message.view.LittleVideoView;
import com.velnevik.icolleague2.view.RoundProgressBar;

public class ScreenPalyAcitivity extends Activity {
    /**
     * Key for the serialized MessageUiVo; the other path reads "videoId", "videoName" and
     * "fileSize".
     */
    public static String EXTRA_VODEO_URL = "vodeo_url";
    private LittleVideoView videoView;
    private RoundProgressBar mRoundProgressBar;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_paly);
        intView();
    }

    public void intView(){
       mRoundProgressBar = (RoundProgressBar) this.findViewById(R.id.message_roundProgressBar);
        videoView = (LittleVideoView)this.findViewById(R.id.ScreenVideo);
        videoView.setVisibility(View.VISIBLE);
        // The progress bar is attached before either play call.
        videoView.setRoundProgressBar(mRoundProgressBar);
        MessageUiVo vo = (MessageUiVo) getIntent().getSerializableExtra(EXTRA_VODEO_URL );
        // The MessageUiVo takes priority; the id-based extras are read only when it is absent.
        if(vo != null){
            videoView.playVideo(vo,false);
        }else{
            String videoId = getIntent().getStringExtra("videoId");
            String videoName = getIntent().getStringExtra("videoName");
            long size = getIntent().getLongExtra("fileSize",0);
            // With no MessageUiVo and an empty id, nothing plays.
            if(!TextUtils.isEmpty(videoId)){
                videoView.playVideoByUrl(videoId,videoName,size,false);
            }
        }

    }
}
