package com.velnevik.icolleague2.cmp.message.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velnevik.base.tools.JQFileOpenHelper;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.cmp.message.service.core.MessageBizControl;
import com.velnevik.icolleague2.cmp.message.service.resource.IResourceObserver;
import com.velnevik.icolleague2.cmp.message.service.resource.ResourceMessage;
import com.velnevik.icolleague2.cmp.message.service.resource.ResourceMessageSubject;
import com.velnevik.icolleague2.cmp.message.service.resource.ResourceTask;
import com.velnevik.icolleague2.cmp.message.service.resource.ResourceTaskMethod;
import com.velnevik.icolleague2.cmp.message.service.vo.MessageUiVo;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;
import com.velnevik.icolleague2.utils.ConfigUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.FilePathUtil;

import java.io.File;
import java.util.Date;

/**
 * 文件消息的下载页（messageUiVo）：已下载的文件直接打开，否则下载到文件目录并显示进度，下载完成后打开。
 */
public class FileDownloadActivity extends BaseActivity implements IResourceObserver {

    private MessageUiVo messageUiVo;
    private File localFile;
    private ProgressBar progressBar;
    private Button actionBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messageUiVo = (MessageUiVo) getIntent().getSerializableExtra("messageUiVo");
        if (messageUiVo == null) {
            finish();
            return;
        }
        String fileName = TextUtils.isEmpty(messageUiVo.getFileName()) ? messageUiVo.getAttachId() : new File(messageUiVo.getFileName()).getName();
        if (!TextUtils.isEmpty(messageUiVo.getFilePath()) && new File(messageUiVo.getFilePath()).exists()) {
            localFile = new File(messageUiVo.getFilePath());
        } else {
            localFile = new File(FilePathUtil.getInstance().getFilePath(), fileName);
        }
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);
        TextView nameTv = new TextView(this);
        nameTv.setTextSize(16);
        nameTv.setText(fileName);
        root.addView(nameTv);
        TextView sizeTv = new TextView(this);
        sizeTv.setText(Formatter.formatFileSize(this, messageUiVo.getFileSize()));
        root.addView(sizeTv);
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setVisibility(View.GONE);
        root.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        actionBtn = new Button(this);
        actionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDownloaded()) {
                    JQFileOpenHelper.open(FileDownloadActivity.this, localFile);
                } else {
                    download();
                }
            }
        });
        root.addView(actionBtn);
        setContentView(root);
        refreshButton();
    }

    private boolean isDownloaded() {
        return localFile.exists() && localFile.length() > 0
                && (messageUiVo.getFileSize() <= 0 || localFile.length() >= messageUiVo.getFileSize());
    }

    private void refreshButton() {
        actionBtn.setText(isDownloaded() ? "打开文件" : "下载");
    }

    private void download() {
        File dir = localFile.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        String attachId = messageUiVo.getAttachId();
        ResourceTask task = new ResourceTask();
        task.setAdded(new Date());
        task.setMessageId(messageUiVo.getMessageId());
        task.setChatId(messageUiVo.getChatId());
        task.setTempAttachId(attachId);
        task.setAttachId(attachId);
        task.setSourceFilePath(localFile.getAbsolutePath());
        task.setMethod(ResourceTaskMethod.DOWNLOAD);
        task.setUrl(ConfigUtil.getInst().getDownloadUrl(attachId));
        task.setMimeType(IcolleagueProtocol.AttachmmentType.APPLICATION);
        ResourceMessageSubject.getInstance().addObserver(this, attachId, messageUiVo.getMessageId());
        // 进度只回报给当前打开的会话
        MessageBizControl.getInstance().getIcResourceControl().setFirstTaskChatId(messageUiVo.getChatId());
        MessageBizControl.getInstance().getIcResourceControl().download(messageUiVo.getChatId(), task);
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);
        actionBtn.setEnabled(false);
    }

    @Override
    public void notifyMessage(ResourceMessage resourceMessage) {
        if (!resourceMessage.isFinish()) {
            progressBar.setProgress(resourceMessage.getProgress());
            return;
        }
        progressBar.setVisibility(View.GONE);
        actionBtn.setEnabled(true);
        if (resourceMessage.isSuccess()) {
            refreshButton();
            JQFileOpenHelper.open(this, localFile);
        } else {
            localFile.delete();
            DialogUtil.showToast(this, "下载失败");
            refreshButton();
        }
    }

    @Override
    protected void onDestroy() {
        if (messageUiVo != null) {
            ResourceMessageSubject.getInstance().removeObserver(messageUiVo.getAttachId(), messageUiVo.getMessageId(), this);
        }
        super.onDestroy();
    }
}
