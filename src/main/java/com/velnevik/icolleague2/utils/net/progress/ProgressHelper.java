package com.velnevik.icolleague2.utils.net.progress;

import com.velnevik.icolleague2.utils.net.listen.UIProgressListener;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 给请求体加上上传进度监听
 */
public class ProgressHelper {

	/**
	 * 包装请求体，写出时把进度报给 listener；listener 为空时原样返回
	 */
	public static RequestBody addProgressRequestListener(RequestBody requestBody, UIProgressListener listener) {
		if (listener == null) {
			return requestBody;
		}
		return new ProgressRequestBody(requestBody, listener);
	}

	/**
	 * 统计已写出字节数的请求体
	 */
	private static class ProgressRequestBody extends RequestBody {
		private final RequestBody requestBody;
		private final UIProgressListener listener;

		ProgressRequestBody(RequestBody requestBody, UIProgressListener listener) {
			this.requestBody = requestBody;
			this.listener = listener;
		}

		@Override
		public MediaType contentType() {
			return requestBody.contentType();
		}

		@Override
		public long contentLength() throws IOException {
			return requestBody.contentLength();
		}

		@Override
		public void writeTo(BufferedSink sink) throws IOException {
			final long contentLength = contentLength();
			Sink countingSink = new ForwardingSink(sink) {
				long bytesWritten = 0L;

				@Override
				public void write(Buffer source, long byteCount) throws IOException {
					super.write(source, byteCount);
					bytesWritten += byteCount;
					listener.onProgress(bytesWritten, contentLength, bytesWritten == contentLength);
				}
			};
			BufferedSink bufferedSink = Okio.buffer(countingSink);
			requestBody.writeTo(bufferedSink);
			bufferedSink.flush();
		}
	}
}
