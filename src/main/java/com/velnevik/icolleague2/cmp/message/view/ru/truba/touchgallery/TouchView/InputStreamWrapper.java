package com.velnevik.icolleague2.cmp.message.view.ru.truba.touchgallery.TouchView;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取时回报进度的输入流（下载大图时显示进度）。总长度未知（<= 0）时不回报。
 */
public class InputStreamWrapper extends BufferedInputStream {

    public interface InputStreamProgressListener {
        void onProgress(float progressValue, long bytesLoaded, long bytesTotal);
    }

    private final long total;
    private long loaded;
    private InputStreamProgressListener listener;

    public InputStreamWrapper(InputStream in, int size, long total) {
        super(in, size);
        this.total = total;
    }

    public void setProgressListener(InputStreamProgressListener listener) {
        this.listener = listener;
    }

    private void onRead(long count) {
        if (count <= 0) {
            return;
        }
        loaded += count;
        if (listener != null && total > 0) {
            listener.onProgress(Math.min(1f, (float) loaded / total), loaded, total);
        }
    }

    @Override
    public synchronized int read() throws IOException {
        int b = super.read();
        if (b >= 0) {
            onRead(1);
        }
        return b;
    }

    @Override
    public synchronized int read(byte[] buffer, int offset, int length) throws IOException {
        int count = super.read(buffer, offset, length);
        onRead(count);
        return count;
    }

    @Override
    public synchronized long skip(long n) throws IOException {
        long skipped = super.skip(n);
        onRead(skipped);
        return skipped;
    }
}
