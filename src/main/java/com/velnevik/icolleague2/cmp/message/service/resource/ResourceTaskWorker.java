/*
 * Runs one upload or download of a ResourceTask over HttpURLConnection on whatever thread executes
 * it. The caller sets the task, and the client through the constructor or setter, before run. run
 * opens the connection with buildConnection, then hands off to executeDownload or executeUpload
 * according to the task's method. Both transfers move data in chunks of bufferSize bytes and
 * report progress to the client through notifyProgress. Whether the transfer returns or throws,
 * run stores the outcome in the task's ResourceTaskResult, disconnects, and passes the worker and
 * the task to the client's taskFinishedListen.
 */
package com.velnevik.icolleague2.cmp.message.service.resource;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.velnevik.icolleague2.cmp.message.service.bean.UploadResponseBean;
import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;
import com.velnevik.icolleague2.utils.log.LogLevel;
import com.velnevik.icolleague2.utils.log.LogUtil;

import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 *
 * @description 资源上传和下载工作类
 */

public class ResourceTaskWorker implements Runnable {

    /**
     * Set by run before either transfer starts; both transfer methods read the connection from
     * this field, not from a parameter.
     */
    private HttpURLConnection httpURLConnection;
    private ResourceTask resourceTask;
    private ICResourceClient iCResourceClient;
    private String sessionKey;
    /**
     * Chunk size in bytes for reads and writes; run replaces it with the task's own size when that
     * is positive.
     */
    private int bufferSize = 2048;

    public ResourceTaskWorker() {
    }

    public ResourceTaskWorker(ICResourceClient iCResourceClient) {
        this.iCResourceClient = iCResourceClient;
    }

    /**
     * Empty override that releases nothing; the connection is closed only in run's finally block.
     */
    @Override
    public void finalize() throws Throwable {
    }

    public void setICResourceClient(ICResourceClient iCResourceClient) {
        this.iCResourceClient = iCResourceClient;
    }

    public void setResourceTask(ResourceTask resourceTask) {
        this.resourceTask = resourceTask;
    }

    @Override
    public void run() {
        InputStream is = null;
        boolean isSet = false;
        FileOutputStream fos = null;
        boolean fosSet = false;
        OutputStream os = null;
        boolean osSet = false;
        // The transfer methods fill this result object in place, and it is written back to the
        // task in finally.
        ResourceTaskResult result = resourceTask.getResult();
        ResourceTaskMethod taskMethod = resourceTask.getMethod();
        String url = resourceTask.getUrl();
        // A zero or negative task size keeps the current value. Because the field is overwritten,
        // a worker reused for another task keeps the earlier size unless the new task sets its
        // own.
        if (resourceTask.getBufferSize() > 0) {
            bufferSize = resourceTask.getBufferSize();
        }
        try {
            httpURLConnection = buildConnection(url, taskMethod);// 建立连接
            // A method other than DOWNLOAD or UPLOAD opens a connection but transfers nothing, and
            // the result goes back as the task supplied it.
            if (ResourceTaskMethod.DOWNLOAD.equals(taskMethod)) {// 下载
                executeDownload(os, fos, is, result);
            } else if (ResourceTaskMethod.UPLOAD.equals(taskMethod)) {// 上传
                executeUpload(is, result);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (ResourceTaskMethod.DOWNLOAD.equals(taskMethod)) {
                LogUtil.getInstance().info(LogLevel.DEBUG, resourceTask.getTempAttachId() + "下载失败");
            } else if (ResourceTaskMethod.UPLOAD.equals(taskMethod)) {
                LogUtil.getInstance().info(LogLevel.DEBUG, resourceTask.getTempAttachId() + "上传失败");
            }
            result.setResult(false);
            result.setExceptionInfo(e.getMessage());
        } finally {
            try {
                if (osSet) {
                    os.close();
                }
                if (fosSet) {
                    fos.close();
                }

                if (isSet) {
                    is.close();
                }
                // Disconnect runs after success and failure alike; an IOException while closing is
                // printed and does not stop the callback below.
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            resourceTask.setResult(result);
            // The client is called on this worker's thread in every outcome, after the result is
            // attached, so it can read success, info and attach id from the task.
            iCResourceClient.taskFinishedListen(this, resourceTask);
        }

    }

    /**
     * Writes a multipart/form-data body by hand and reads the server's reply as JSON. A rich-text
     * task sends two text parts, type and cont. Any other task sends a file part named after the
     * URL-encoded file name, then a type part, and a time part for audio. Each separator line is
     * two dashes, the boundary and CRLF; the closing line adds two more dashes before CRLF.
     */
    private void executeUpload(InputStream is, ResourceTaskResult result) throws IOException {
        String boundaryStart = "--";
        String boundary = "ERoSOfY8d8fvKD10Xg_nUJw0y8xmQqGavyAS";
        String boundaryEnd = "\r\n";
        // Replaces the Content-Type set in buildConnection, because a multipart body is split on
        // the boundary declared in this header.
        httpURLConnection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);// 将boundary赋值给Content-Type头
        DataOutputStream ds = new DataOutputStream(httpURLConnection.getOutputStream());
        ds.writeBytes(boundaryStart + boundary + boundaryEnd);
        String fileName = resourceTask.getSourceFileName();
        String filePath = resourceTask.getSourceFilePath();
        if (resourceTask.getMimeType() != null
                && resourceTask.getMimeType().equals(IcolleagueProtocol.AttachmmentType.RICHTEXT)) {
            ds.writeBytes("Content-Disposition: form-data; name=\"type\"" + boundaryEnd);
            ds.writeBytes("Content-Type: text/plain; charset=ISO-8859-1" + boundaryEnd);
            ds.writeBytes("Content-Transfer-Encoding: 8bit" + boundaryEnd);
            ds.writeBytes(boundaryEnd);
            // The type value is the enum's number, written as decimal ASCII text.
            ds.writeBytes(resourceTask.getMimeType().getNumber() + "");
            ds.writeBytes(boundaryEnd);
            ds.writeBytes(boundaryStart + boundary + boundaryEnd);
            ds.writeBytes("Content-Disposition: form-data; name=\"cont\"" + boundaryEnd);
            ds.writeBytes("Content-Type: text/plain; charset=UTF-8" + boundaryEnd);
            ds.writeBytes("Content-Transfer-Encoding: 8bit" + boundaryEnd);
            ds.writeBytes(boundaryEnd);
            // cont is sent as UTF-8 bytes rather than through writeBytes, which keeps only the low
            // byte of each char.
            ds.write(resourceTask.getCont().getBytes("UTF-8"));
            ds.writeBytes(boundaryEnd);
            ds.writeBytes(boundaryStart + boundary + boundaryStart + boundaryEnd);
        } else {
            // Encoding keeps the name within ASCII for writeBytes; for example, a space becomes a
            // plus sign and non-ASCII characters become percent-escaped UTF-8 bytes.
            fileName = URLEncoder.encode(fileName, "utf-8");
            ds.writeBytes("Content-Disposition: form-data; name=\"" + fileName + "\";filename=\""
                    + fileName + "\"" + boundaryEnd);
            ds.writeBytes("Content-Type:application/octet-stream" + boundaryEnd);
            ds.writeBytes("Content-Transfer-Encoding: binary" + boundaryEnd);
            ds.writeBytes(boundaryEnd);
            FileInputStream fileStream = new FileInputStream(filePath);
            try {
            // The byte count from available() serves as the total length when computing progress.
            float fileLen = fileStream.available();
            float current = 0;//进度条
            int length = -1;
            byte[] buffer = new byte[bufferSize];
            LogUtil.getInstance().info(LogLevel.DEBUG, "upTask上传任务进行中 ： attachID : " + resourceTask.getTempAttachId());
            int lastPercent = 0;
            while ((length = fileStream.read(buffer)) != -1) {
                ds.write(buffer, 0, length);
                current += length;//进度条
                int percent = (int) ((current / fileLen) * 100);
                // 进度变化超过1%才通知
                if (percent - lastPercent > 1) {
                    notifyProgress(current, fileLen);
                    lastPercent = percent;
                }
            }
            ds.writeBytes(boundaryEnd);
            ds.writeBytes(boundaryStart + boundary + boundaryEnd);
            ds.writeBytes("Content-Disposition: form-data; name=\"type\"" + boundaryEnd);
            ds.writeBytes("Content-Type: text/plain; charset=ISO-8859-1" + boundaryEnd);
            ds.writeBytes("Content-Transfer-Encoding: 8bit" + boundaryEnd);
            ds.writeBytes(boundaryEnd);
            ds.writeBytes(resourceTask.getMimeType().getNumber() + "");
            ds.writeBytes(boundaryEnd);
            if (resourceTask.getMimeType() != null
                    && resourceTask.getMimeType().equals(IcolleagueProtocol.AttachmmentType.AUDIO)) {
                ds.writeBytes(boundaryStart + boundary + boundaryEnd);
                ds.writeBytes("Content-Disposition: form-data; name=\"time\"" + boundaryEnd);
                ds.writeBytes("Content-Type: text/plain; charset=ISO-8859-1" + boundaryEnd);
                ds.writeBytes("Content-Transfer-Encoding: 8bit" + boundaryEnd);
                ds.writeBytes(boundaryEnd);
                // The audio length string is sent with one byte per char.
                ds.writeBytes(resourceTask.getAudioLenght());
                ds.writeBytes(boundaryEnd);
                ds.writeBytes(boundaryStart + boundary + boundaryStart + boundaryEnd);
            } else {
                ds.writeBytes(boundaryStart + boundary + boundaryStart + boundaryEnd);
            }
            } finally {
                fileStream.close();
            }
        }
        // Flushing pushes the whole body out before getInputStream waits for the response; an
        // error status makes getInputStream throw, and run then marks the task failed.
        ds.flush();
        InputStream inputStream = httpURLConnection.getInputStream();
        final StringBuilder b = new StringBuilder();
        int ch;
        // Bytes are mapped one to one onto chars until the end of the stream.
        while ((ch = inputStream.read()) != -1) {
            b.append((char) ch);
        }
        UploadResponseBean uploadRes = null;
        // A reply that fails to parse is printed and leaves uploadRes null, so the result keeps
        // its earlier value and only the raw text is recorded.
        try {
            Gson gson = new Gson();
            uploadRes = gson.fromJson(b.toString(), UploadResponseBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (uploadRes != null) {
            // Success depends only on the code field equalling the string "1000"; the HTTP status
            // matters only in that an error status throws earlier.
            result.setResult(TextUtils.equals(uploadRes.code, "1000"));

            resourceTask.setSourceFilePath(filePath);
            if (uploadRes.data != null) {
                // The server's attach id is copied onto the task when the reply carries data, so
                // the client can read it in taskFinishedListen.
                resourceTask.setAttachId(uploadRes.data.attachId);
            }

            LogUtil.getInstance().info(LogLevel.DEBUG, "upTask上传任务完成 ：" + result.isResult() + " attachID : " + resourceTask.getTempAttachId());
        }

        // The raw reply is kept as result info whether or not it parsed.
        result.setInfo(b.toString());
        ds.close();
    }

    /**
     * Streams the response body into the file at the task's source path when the status is 200,
     * then records success or failure with a fixed message.
     */
    private void executeDownload(OutputStream os, FileOutputStream fos, InputStream is,
                                 ResourceTaskResult result) throws IOException {
        // Nothing is written to the request body; the output stream is flushed before the response
        // code is read.
        httpURLConnection.getOutputStream().flush();
        // Any status other than 200, such as 204 or 206, is recorded as failure without reading
        // the body.
        if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {// 连接成功
            LogUtil.getInstance().info(LogLevel.DEBUG, "downTask attachId:" + resourceTask.getTempAttachId() + "下载服务器连接成功，ResponseCode() == 200");
            httpURLConnection.getContentType();
            InputStream inputStream = httpURLConnection.getInputStream();
            // Creates or truncates the target file; a failure here throws to run, which marks the
            // task failed.
            FileOutputStream fileOut = new FileOutputStream(resourceTask.getSourceFilePath());
            try {
            int len;
            LogUtil.getInstance().info(LogLevel.DEBUG, "downTask attachId:" + resourceTask.getTempAttachId() + "文件下载中");
            // When the server sends no Content-Length this is -1, the percent comes out negative
            // and never rises 2 above lastPercent, so no progress is sent.
            float fileLen = httpURLConnection.getContentLength();//进度条
            float current = 0;//进度条
            byte[] buffer = new byte[bufferSize];
            int lastPercent = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                fileOut.write(buffer, 0, len);
                current += len;//进度条
                int percent = (int)((current / fileLen) * 100);
                // 进度变化超过1%才通知
                if (percent - lastPercent > 1) {
                    notifyProgress(current, fileLen);
                    lastPercent = percent;
                }

            }
            } finally {
                // Closing in finally releases the file even when a read or write throws midway;
                // the partly written file is left on disk.
                fileOut.close();
            }

            LogUtil.getInstance().info(LogLevel.DEBUG, "downTask attachId:" + resourceTask.getTempAttachId() + "文件下载成功");
            StringBuffer b = new StringBuffer();
            b.append("文件下载成功");
            result.setResult(true);
            result.setInfo(b.toString());
            resourceTask.setSourceFilePath(resourceTask.getSourceFilePath());
        } else {
            StringBuffer b = new StringBuffer();
            b.append("文件下载失败");
            result.setResult(false);
            result.setInfo(b.toString());
        }
    }

    /**
     * Reads resourceTask for the Content-Type, so setResourceTask must be called before this.
     */
    public HttpURLConnection buildConnection(String url, ResourceTaskMethod method)
            throws IOException {
        URL connectionUrl = new URL(url);
        HttpURLConnection connection = (HttpURLConnection)connectionUrl.openConnection();
        // The HTTP verb comes from the method's attr value. setDoOutput(true) matters for both
        // paths, since each calls getOutputStream.
        connection.setRequestMethod(method.getAttr());
        // Both limits are 60000 ms, one minute for connecting and for each blocking read.
        connection.setReadTimeout(60000);
        connection.setConnectTimeout(60000);
        connection.setUseCaches(false);
        connection.setRequestProperty("Charset", "UTF-8");
        connection.setRequestProperty("Connection", "Keep-Alive");
        connection.setRequestProperty("Content-Type", resourceTask.getMime());// 设置报文请求头
        connection.setDoOutput(true);
        connection.setDoInput(true);
        return connection;
    }

    /**
     * Progress is forwarded only while the client reports a non-null first task chat id, and is
     * dropped otherwise. The value is recomputed as a whole percent; for example, 6144 of 10000
     * bytes gives 61.
     */
    private void notifyProgress(float current, float length) {
        if (null != iCResourceClient.getFirstTaskChatId()) {
                iCResourceClient.notifyProgress(resourceTask, (int)((current / length) * 100));
        }
    }

}
